/*
 * Serializable error code with its message, as a TRPlacement carries it.
 */
package com.minolin.tapsdk.models

import kotlinx.serialization.Serializable

@Serializable
data class TRError(val code: Int, val message: String)
