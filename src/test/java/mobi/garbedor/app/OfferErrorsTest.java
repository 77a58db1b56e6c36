/*
 * Runs every test once per screen, the Android screen against the dingads_android zone and the
 * survey screen against dingads_survey. Each test serves a generated data document with a request
 * limit, one user "t" whose his list holds 2, and the zone's offers. It then opens the screen with
 * a token and checks the toast and which views are shown. The server is stopped after each test.
 */
package mobi.garbedor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import java.util.Arrays;
import java.util.Collection;

import mobi.garbedor.app.ui.more.AndroidActivity;
import mobi.garbedor.app.ui.more.SurveyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The error paths of both handler kinds: OfferResponseHandler (the Android screen) and
 * SurveyResponseHandler (the survey screen).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class OfferErrorsTest {
    /**
     * A complete offer with id 1; tests copy it or change its id to build other cases.
     */
    private static final String GOOD = "{\"offer_id\": 1, \"title\": \"A\", \"kpi\": {\"en\": \"a\"}, \"payments\": [{\"revenue\": 0.1}],"
            + " \"logo\": \"l\", \"link\": \"https://t.test/?o=1\"}";

    /**
     * Each run is named after its screen class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][]{
                {AndroidActivity.class, "dingads_android"},
                {SurveyActivity.class, "dingads_survey"},
        });
    }

    private final Class<? extends Activity> screen;
    private final String zone;
    private ApiServer server;

    public OfferErrorsTest(Class<? extends Activity> screen, String zone) {
        this.screen = screen;
        this.zone = zone;
    }

    private Activity open(int limit, String offers, String token) throws Exception {
        // For limit 0 and no offers on the Android screen this serves {"limit": 0, "users": {"t":
        // {"his": [2]}}, "zones": {"dingads_android": []}}.
        server = ScreenRun.serve("{\"limit\": " + limit + ", \"users\": {\"t\": {\"his\": [2]}}, \"zones\": {\"" + zone + "\": " + offers + "}}");
        return ScreenRun.open(server, screen, token);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tooManyRequestsShowsTheNetworkError() throws Exception {
        // A limit of 0 makes the request too many; the network error toast shows and the loader is
        // hidden.
        Activity activity = open(0, "[]", "t");
        assertEquals(text(R.string.err_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_loader).getVisibility());
    }

    @Test
    public void otherHttpErrorsOnlyHideTheProgressBar() throws Exception {
        // An unknown token gives some other HTTP error: no toast, only the loader hidden.
        Activity activity = open(100, "[]", "unknown");
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_loader).getVisibility());
    }

    @Test
    public void badOfferShowsTheDataErrorAndKeepsTheListHidden() throws Exception {
        // The second offer lacks required fields; the valid row is kept, one item, but the list
        // stays hidden behind the data error toast.
        Activity activity = open(100, "[" + GOOD + ", {\"offer_id\": 3, \"title\": \"B\"}]", "t");
        assertEquals(text(R.string.err_server_data), ShadowToast.getTextOfLatestToast());
        RecyclerView list = activity.findViewById(R.id.list_dynamic_offers);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void noRowsAfterSkippingShowsNotFound() throws Exception {
        // A null entry and an offer whose id 2 is in the user's his list both yield no row, so the
        // adapter is empty and the not-found toast shows.
        Activity activity = open(100, "[null, " + GOOD.replace("\"offer_id\": 1", "\"offer_id\": 2") + "]", "t");
        assertEquals(text(R.string.rec_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.list_dynamic_offers)).getAdapter().getItemCount());
    }
}
