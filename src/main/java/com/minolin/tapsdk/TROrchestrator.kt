/*
 * Owns one WebView that runs the SDK's orchestrating page. Kotlin callers drive the page through
 * evaluateJavascript. The page calls back only through the three @JavascriptInterface methods.
 * State reports arrive on WebView's bridge thread, are decoded there, and are posted to the main
 * looper for MinoLin's callback.
 */
package com.minolin.tapsdk

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.minolin.tapsdk.state.TRWebViewState
import com.minolin.tapsdk.webview.TRWebViewActivity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Runs the survey server's orchestrating page in its own WebView: evaluates the scripts the SDK
 * sends it, and takes the page's calls under the global name "TROrchestrator": a request for a
 * child window, the survey wall to show, and the states the page reports.
 */
class TROrchestrator(private val context: Context) {
    private val json = Json { ignoreUnknownKeys = true }
    private val mainHandler = Handler(Looper.getMainLooper())

    val webView: WebView = WebView(context).apply {
        settings.javaScriptEnabled = true
        // Both this and multiple-window support must be on for the page's window.open to reach
        // onCreateWindow.
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportMultipleWindows(true)
        addJavascriptInterface(this@TROrchestrator, "TROrchestrator")
        webChromeClient = object : WebChromeClient() {
            // The page's window.open: its message waits for the survey wall screen's WebView.
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                MinoLin.pendingChildWebViewMessage = resultMsg
                // Returning true tells WebView the window will be made, so whoever takes the
                // message must send it with the new WebView set in its WebViewTransport.
                return true
            }
        }
    }

    fun evaluateJavascript(script: String) = webView.evaluateJavascript(script, null)

    /**
     * The callback gets the script's result as JSON text, such as null when there is no value.
     */
    fun evaluateJavascript(script: String, resultCallback: (String?) -> Unit) =
        webView.evaluateJavascript(script) { resultCallback(it) }

    /** Opens the survey wall screen with the configuration JSON the page gives. */
    @JavascriptInterface
    fun showSurveyWall(configuration: String) {
        // When MinoLin.start builds this, context is the application context, which cannot start
        // an activity without NEW_TASK.
        context.startActivity(Intent(context, TRWebViewActivity::class.java)
            .putExtra("configuration", configuration)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** A state the page reports as JSON, such as {"type":"close"}, for the state callback. */
    @JavascriptInterface
    fun reportState(state: String) {
        // This runs on WebView's bridge thread. Malformed JSON or an unknown type throws here,
        // before anything is posted, while extra keys are ignored.
        val decoded: TRWebViewState = json.decodeFromString(state)
        mainHandler.post { MinoLin.orchestratorWebViewCallback?.invoke(decoded) }
    }
}
