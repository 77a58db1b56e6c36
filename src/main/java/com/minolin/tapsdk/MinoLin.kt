/*
 * Holds the SDK's global state in one Kotlin object. start must run first, because orchestrator
 * stays null until then, and calling it again replaces the orchestrator. The orchestrator's
 * WebView stores a window.open message here. childWebViewMessage returns that message and clears
 * the field, so a second call gets null.
 */
package com.minolin.tapsdk

import android.content.Context
import android.os.Message
import com.minolin.tapsdk.state.TRWebViewState

/**
 * The survey wall SDK's shared state: its orchestrator, the orchestrator's state callback and the
 * child-window message the orchestrator's page asked for, which waits for the survey wall screen.
 */
object MinoLin {
    var orchestrator: TROrchestrator? = null
    var orchestratorWebViewCallback: ((TRWebViewState) -> Unit)? = null
    var pendingChildWebViewMessage: Message? = null

    /** The SDK's start: creates its orchestrator. */
    @JvmStatic
    fun start(context: Context) {
        orchestrator = TROrchestrator(context.applicationContext)
    }

    /** Hands the pending child-window message over, once. */
    fun childWebViewMessage(): Message? = pendingChildWebViewMessage.also { pendingChildWebViewMessage = null }
}
