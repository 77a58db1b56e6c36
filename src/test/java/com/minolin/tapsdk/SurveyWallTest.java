/*
 * Opens the survey wall the way the orchestrator's page would and checks how it behaves. open
 * first plays the page's window.open through the WebChromeClient, with a message whose target
 * Handler records the WebView handed back, or has no target. It then shows the wall with
 * CONFIGURATION, starts TRWebViewActivity from the intent that produced, and finds the toolbar and
 * the wall's WebView in its layout. Later steps report states to the orchestrator and read the
 * last script it evaluated on its page, since that is how the wall talks back. Main-looper idles
 * run the posted work before each assertion.
 */
package com.minolin.tapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import com.minolin.tapsdk.webview.TRWebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The survey wall, opened by the orchestrator's page as the survey server would. */
@RunWith(RobolectricTestRunner.class)
public class SurveyWallTest {
    /**
     * The frame gives x, y and width but no height, so the wall's height stays MATCH_PARENT.
     */
    private static final String CONFIGURATION = "{\"navigationBar\": {\"title\": \"Surveys\", \"backgroundColor\": \"#336699\","
            + " \"abandonNavItem\": {\"title\": \"Leave?\", \"abandonModal\": {\"message\": \"Progress is lost\", \"actionTitle\": \"Leave\","
            + " \"dismissTitle\": \"Stay\"}}}, \"webview\": {\"scrolling\": 1, \"frame\": {\"x\": 10, \"y\": 20, \"width\": 300}}}";

    /**
     * WebViews delivered through the transport message of the simulated window.open.
     */
    private final List<WebView> transported = new ArrayList<>();
    private TROrchestrator orchestrator;
    private TRWebViewActivity activity;
    private Toolbar toolbar;
    private WebView webView;

    /** The page's window.open (its message with a target or none), then the survey wall with its configuration. */
    private void open(boolean withTarget) {
        orchestrator = MinoLin.INSTANCE.getOrchestrator();
        WebView page = orchestrator.getWebView();
        Handler target = withTarget ? new Handler(Looper.getMainLooper(), message -> transported.add(((WebView.WebViewTransport) message.obj).getWebView())) : null;
        // Not a dialog, started by a user gesture; the transport starts empty for the wall to
        // fill.
        shadowOf(page).getWebChromeClient().onCreateWindow(page, false, true, Message.obtain(target, 0, page.new WebViewTransport()));
        orchestrator.showSurveyWall(CONFIGURATION);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(TRWebViewActivity.class, intent).setup().get();
        // The content view's first child holds the toolbar at index 0 and the WebView at index 1.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        toolbar = (Toolbar) layout.getChildAt(0);
        webView = (WebView) layout.getChildAt(1);
        // Runs the queued transport message and other posted work before tests inspect state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastScript() {
        return shadowOf(orchestrator.getWebView()).getLastEvaluatedJavascript();
    }

    private void report(String type) {
        orchestrator.reportState("{\"type\": \"" + type + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickClose() {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton in the toolbar, which is how the close or navigation icon
            // is reached.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    @Test
    public void opensFramedByItsConfigurationAndReportsNavigation() {
        open(true);
        assertEquals(List.of(webView), transported);
        assertEquals("Surveys", toolbar.getTitle().toString());
        // "#336699" becomes the opaque ARGB colour 0xFF336699.
        assertEquals(0xFF336699, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertNotNull(toolbar.getNavigationIcon());
        float density = Resources.getSystem().getDisplayMetrics().density;
        ViewGroup.MarginLayoutParams frame = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        // Frame values are in dp and scaled by screen density: at density 2, width 300 gives 600
        // px and y 20 gives a top margin of 40.
        assertEquals((int) (300 * density), frame.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.height);
        assertEquals((int) (20 * density), frame.topMargin);

        // The reload control is the toolbar's last child.
        TextView reload = (TextView) toolbar.getChildAt(toolbar.getChildCount() - 1);
        assertEquals("Reload", reload.getText().toString());
        reload.performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        webView.loadUrl("https://survey.test/wall?q='x'");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        // Single quotes in the URL are backslash-escaped inside the single-quoted JavaScript
        // argument; the two other arguments are the text 'null'.
        assertEquals("handleSurveyWallRedirect('https://survey.test/wall?q=\\'x\\'', 'null', 'null')", lastScript());
    }

    @Test
    public void withoutATargetTheOrchestratorHearsTargetWasNull() {
        open(false);
        assertTrue(transported.isEmpty());
        // With no target the wall still opens, but the orchestrator receives an SDK event carrying
        // the error text.
        assertTrue(lastScript().startsWith("captureSdkEvent(0, 4, '{"));
        assertTrue(lastScript().contains("WebViewTransport - Target Was Null"));
    }

    @Test
    public void backAsksToCloseTheWallAndCloseStateFinishes() {
        open(true);
        activity.onBackPressed();
        // Back only asks the page to close; the activity finishes after the page reports a close
        // state.
        assertEquals("closeSurveyWall()", lastScript());
        assertFalse(activity.isFinishing());

        report("close");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void abandonDialogLoadsTheUrlTheOrchestratorReturns() {
        open(true);
        report("showAbandonButton");
        clickClose();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Progress is lost", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog asks the page for an abandon URL; the answer comes back through
        // the evaluation callback.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("abandonSurvey()", lastScript());
        // The page returns a quoted JSON string, and the wall loads it without the quotes.
        shadowOf(orchestrator.getWebView()).getLastEvaluatedJavascriptCallback().onReceiveValue("\"https://survey.test/abandoned\"");
        assertEquals("https://survey.test/abandoned", shadowOf(webView).getLastLoadedUrl());

        report("showCloseButton");
        clickClose();
        // After showCloseButton the same button closes the wall directly, with no dialog.
        assertEquals("closeSurveyWall()", lastScript());
    }

    private static WebResourceRequest request(String url) {
        // A main-frame GET with a user gesture, as a tapped link would give.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void seekGgLinksOpenOutsideOthersStayInTheWall() {
        open(true);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Links to the first request's host open outside through ACTION_VIEW and are consumed.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://seek.gg/offer/1")));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://seek.gg/offer/1", outside.getDataString());

        // The first other URL is loaded by the client itself and consumed; later ones return false
        // and load normally in the wall.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://survey.test/first")));
        assertEquals("https://survey.test/first", webView.getUrl());
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://survey.test/next")));
    }
}
