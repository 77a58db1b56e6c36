package com.minolin.tapsdk.models

import kotlinx.serialization.Serializable

/** A survey wall placement by its tag; an error placement carries its error. */
@Serializable
data class TRPlacement(val tag: String, val error: TRError? = null)
