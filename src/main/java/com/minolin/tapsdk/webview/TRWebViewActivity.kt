/*
 * Shows a survey-wall page in a WebView under a toolbar and reports page loads, load errors and
 * user choices to the orchestrator as JavaScript calls. onCreate must call setupConfig first,
 * because the toolbar and the layout code read the lateinit config. initWebView builds the WebView
 * and passes it back through the WebViewTransport in MinoLin's pending message. The orchestrator
 * then drives a shared callback that sets backButtonState. That state decides whether back or the
 * close icon asks the page to close or opens the abandon dialog.
 */
package com.minolin.tapsdk.webview

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toolbar
import androidx.core.content.ContextCompat
import com.minolin.tapsdk.R
import com.minolin.tapsdk.MinoLin
import com.minolin.tapsdk.callback.TRSurveyInterface
import com.minolin.tapsdk.models.configuration.TRConfiguration
import com.minolin.tapsdk.state.TRWebViewState
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject

internal class TRWebViewActivity : Activity() {

    private lateinit var webView: WebView
    /**
     * Assigned only when the intent carries a "configuration" extra; without it, the first read in
     * setupToolbar throws UninitializedPropertyAccessException.
     */
    private lateinit var config: TRConfiguration
    /**
     * Starts as ShowCloseButton in configureWebViewCallback; after that only the orchestrator
     * callback changes it.
     */
    private lateinit var backButtonState: TRWebViewState

    private val json = Json {
        ignoreUnknownKeys = true
    }

    private fun initWebView() {
        webView = WebView(this).apply {
            with(settings) {
                // JavaScript is required for the page to reach the "Android" interface registered
                // below.
                javaScriptEnabled = true
            }

            addJavascriptInterface(TRSurveyInterface(), "Android")

            val message = MinoLin.childWebViewMessage()
            (message?.obj as WebView.WebViewTransport?)?.webView = this
            // sendToTarget needs a target, so without one the failure is reported as an SDK event
            // instead.
            if (message?.target != null) {
                message.sendToTarget()
            }else{
                val payload = JSONObject(mapOf(
                    "message" to "WebViewTransport - Target Was Null",
                    "class_name" to TRWebViewActivity::class.java.simpleName
                ))
                // The payload JSON is placed inside a single-quoted JS string literal.
                MinoLin.orchestrator?.evaluateJavascript("captureSdkEvent(0, 4, '${payload}', true)",)
            }


            webViewClient = object : WebViewClient() {
                // Escapes a value embedded in a single-quoted JavaScript string.
                private fun String.escapeJs(): String =
                    replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r")

                // Example: a description of can't load becomes can\'t load. Backslashes are
                // replaced first so the backslashes added later are not doubled.
                private fun sendNavigationMessage(
                    view: WebView?,
                    error: WebResourceError? = null
                ) {
                    // With no error, code and description are null, so a finished page sends
                    // handleSurveyWallRedirect('<url>', 'null', 'null').
                    val code = error?.errorCode
                    val description = error?.description
                    // This is the view's current page URL, which may differ from the request that
                    // failed.
                    val url = view?.url

                    val js =
                        "handleSurveyWallRedirect('${url.toString().escapeJs()}', '${description.toString().escapeJs()}', '$code')"
                    Log.d("TROrchestrator", js)
                    MinoLin.orchestrator?.evaluateJavascript(js)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    sendNavigationMessage(view)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // This overload fires for any failed resource request, not only the main page,
                    // so one page can report several errors.
                    sendNavigationMessage(view, error)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    val url = request.url.toString()

                    Log.d(
                        "WebViewClient",
                        "OVERRIDE URL LOADING: $url"
                    )
                    // Any URL containing this text leaves the WebView for an external handler. The
                    // method returns true even when no app can open it, so the WebView never loads
                    // it.
                    if (url.contains("https://seek.gg")) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            view.context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Log.d(
                                "WebViewClient",
                                "Activity Not Found: ${e.message}"
                            )
                        }
                        return true
                    } else {
                        // Load the URL normally in the WebView
                        if (view.url == null) {
                            view.loadUrl(request.url.toString())
                            return true
                        }
                        return false
                    }
                }
            }
        }
    }

    private fun setupConfig() {
        // Missing extras or a missing key leave config unassigned.
        intent.extras?.apply {
            getString("configuration")?.let {
                config = json.decodeFromString(it)
            }
        }
    }

    private fun setupToolbar(toolbar: Toolbar) {
        // With no navigationBar the toolbar stays empty but is still added to the layout.
        config.navigationBar?.let {
            toolbar.apply {
                title = it.title
                // parseColor throws IllegalArgumentException when the configured color string is
                // not in a format it accepts.
                background = ColorDrawable(Color.parseColor(it.backgroundColor))
                navigationIcon = ContextCompat.getDrawable(this@TRWebViewActivity, R.drawable.tr_nav_close)
                // Here `it` is the clicked View, which shadows the navigationBar `it`.
                setNavigationOnClickListener { onNavigationClick(this@TRWebViewActivity, it) }
                val reloadNavItem = TextView(context).apply {
                    text = "Reload"
                    gravity = Gravity.END
                    setOnClickListener { view -> onReloadClick(this@TRWebViewActivity, view) }
                }

                val reloadNavItemLayoutParams = Toolbar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.END
                ).apply {
                    // 16 dp at density 2.0 gives a 32 px end margin.
                    marginEnd = reloadNavItem.context.dpToPx(16)
                }
                reloadNavItem.layoutParams = reloadNavItemLayoutParams
                addView(reloadNavItem)
            }
        }
    }

    private fun configureWebView() {
        webView.apply {
            isVerticalScrollBarEnabled = true
            isHorizontalScrollBarEnabled = true

            // This overrides the line above: vertical scrolling stays on only when scrolling
            // equals 1. Horizontal scrolling stays on in every case.
            isVerticalScrollBarEnabled = config.webview?.scrolling == 1
            // Frame values are in dp. A width of 300 at density 3.0 becomes 900 px, and a missing
            // width or height becomes MATCH_PARENT.
            layoutParams = RelativeLayout.LayoutParams(
                    config.webview?.frame?.width.withDensity() ?: ViewGroup.LayoutParams.MATCH_PARENT,
                    config.webview?.frame?.height.withDensity() ?: ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                leftMargin = config.webview?.frame?.x.withDensity() ?: 0
                topMargin = config.webview?.frame?.y.withDensity() ?: 0
            }

            config.webview?.layer?.let {
                // Only the corner radius is set on this background drawable.
                background = GradientDrawable().apply {
                    it.cornerRadius?.let { radius ->
                        cornerRadius = radius.toFloat()
                    }
                }
            }
        }
    }

    private fun configureWebViewCallback() {
        backButtonState = TRWebViewState.ShowCloseButton
        // Replaces any earlier callback; onDestroy clears it.
        MinoLin.orchestratorWebViewCallback = minoLinWebViewCallback@{ state ->
            when (state) {
                is TRWebViewState.CloseWebView -> {
                    finish()
                    return@minoLinWebViewCallback
                }
                TRWebViewState.ShowAbandonButton -> {
                    Log.i("MainActivity", "init success")
                    backButtonState = TRWebViewState.ShowAbandonButton
                }
                TRWebViewState.ShowCloseButton -> {
                    Log.d("MainActivity", "Placement is Ready to be shown")
                    backButtonState = TRWebViewState.ShowCloseButton
                }
                is TRWebViewState.UpdateWebViewDimensions -> {
                    // Dimension updates are ignored while this activity is open.
                    return@minoLinWebViewCallback
                }
            }
        }
    }

    private fun showAbandonDialog() {
        AlertDialog.Builder(this).apply {
            setTitle(config.navigationBar?.abandonNavItem?.title)
            setMessage(config.navigationBar?.abandonNavItem?.abandonModal?.message)
            setPositiveButton(config.navigationBar?.abandonNavItem?.abandonModal?.actionTitle) { di, i ->
                confirmAbandonSurvey(this@TRWebViewActivity, di, i)
            }
            setNegativeButton(
                config.navigationBar?.abandonNavItem?.abandonModal?.dismissTitle
            ) { di, i -> dismissAbandonDialog(di, i) }
            create().show()
        }
    }

    /**
     * super is not called, so back never finishes the activity itself. Closing happens only when
     * the orchestrator later sends CloseWebView.
     */
    override fun onBackPressed() {
        val orchestrator = MinoLin.orchestrator

        if (backButtonState == TRWebViewState.ShowCloseButton){
            orchestrator?.evaluateJavascript("closeSurveyWall()")
        } else {
            showAbandonDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = Toolbar(this)

        // The order matters: config before the toolbar and layout code that read it, and
        // initWebView before configureWebView, which styles the WebView.
        setupConfig()
        setupToolbar(toolbar)
        initWebView()
        configureWebViewCallback()
        configureWebView()

        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            )
        }

        layout.let {
            it.addView(toolbar)
            it.addView(webView)
        }
        setContentView(layout)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TRWebViewActivity::class.java.simpleName, "DESTROYED!!!")
        // The shared callback would otherwise keep this destroyed activity.
        MinoLin.orchestratorWebViewCallback = null
        // The WebView always has a parent here, because onCreate adds it to the layout.
        val parent = webView.parent as ViewGroup
        parent.removeView(webView)
        webView.destroy()
    }

    private fun Context.dpToPx(dp: Int): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        ).toInt()

    /**
     * Null frame values stay null so callers can fall back to defaults. Density comes from the
     * system display metrics, not from this activity's resources.
     */
    private fun Float?.withDensity(): Int? {
        val density = Resources.getSystem().displayMetrics.density
        return this?.let { (it * density).toInt() }
    }

    companion object {
        /**
         * Uses the same rule as onBackPressed: ask the page to close, or confirm abandonment
         * first.
         */
        internal fun onNavigationClick(activity: TRWebViewActivity, view: View) {
            val orchestrator = MinoLin.orchestrator
            if (activity.backButtonState == TRWebViewState.ShowCloseButton) {
                orchestrator?.evaluateJavascript("closeSurveyWall()")
            } else {
                activity.showAbandonDialog()
            }
        }

        internal fun onReloadClick(activity: TRWebViewActivity, view: View) {
            activity.webView.reload()
        }

        internal fun confirmAbandonSurvey(
            activity: TRWebViewActivity,
            di: DialogInterface,
            i: Int
        ) {
            val orchestrator = MinoLin.orchestrator

            // Quotes are stripped from the script result, and the page loads it only if URLUtil
            // accepts it as a URL. A null or invalid result leaves the page unchanged.
            orchestrator?.evaluateJavascript("abandonSurvey()") { decodedUrl ->
                decodedUrl?.let {
                    val sanitizedUrl = it.replace("\"", "")
                    if (URLUtil.isValidUrl(sanitizedUrl)) {
                        activity.webView.loadUrl(sanitizedUrl)
                    }
                }
            }
        }

        internal fun dismissAbandonDialog(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }
}
