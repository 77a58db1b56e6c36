/*
 * reportState decodes into these by the JSON "type" field, kotlinx's default discriminator. Every
 * case is an object, so extra keys carry nothing through; for example, updateDimensions brings no
 * sizes.
 */
package com.minolin.tapsdk.state

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What the orchestrator's page asks of the survey wall screen, by "type". */
@Serializable
sealed class TRWebViewState {
    @Serializable
    @SerialName("close")
    object CloseWebView : TRWebViewState()

    @Serializable
    @SerialName("showAbandonButton")
    object ShowAbandonButton : TRWebViewState()

    @Serializable
    @SerialName("showCloseButton")
    object ShowCloseButton : TRWebViewState()

    @Serializable
    @SerialName("updateDimensions")
    object UpdateWebViewDimensions : TRWebViewState()
}
