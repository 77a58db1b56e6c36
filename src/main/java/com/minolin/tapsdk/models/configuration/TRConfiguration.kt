/*
 * Models the configuration JSON handed to the survey wall screen. Every property defaults to null,
 * so JSON that omits any key at any depth still decodes, and the screen sees null there.
 */
package com.minolin.tapsdk.models.configuration

import kotlinx.serialization.Serializable

/** How the survey wall screen looks: its navigation bar and its web view's frame. */
@Serializable
data class TRConfiguration(val navigationBar: TRNavigationBar? = null, val webview: TRWebViewConfiguration? = null)

@Serializable
data class TRNavigationBar(val title: String? = null, val backgroundColor: String? = null, val abandonNavItem: TRAbandonNavItem? = null)

@Serializable
data class TRAbandonNavItem(val title: String? = null, val abandonModal: TRAbandonModal? = null)

@Serializable
data class TRAbandonModal(val message: String? = null, val actionTitle: String? = null, val dismissTitle: String? = null)

@Serializable
data class TRWebViewConfiguration(val scrolling: Int? = null, val frame: TRFrame? = null, val layer: TRLayer? = null)

/**
 * Each edge and size is separate, so a frame with only width set leaves x, y and height null.
 */
@Serializable
data class TRFrame(val x: Float? = null, val y: Float? = null, val width: Float? = null, val height: Float? = null)

@Serializable
data class TRLayer(val cornerRadius: Float? = null)
