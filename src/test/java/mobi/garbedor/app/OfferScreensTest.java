/*
 * Opens each offer screen against a local stub server and checks its list of offers, the title and
 * reward of the first row, and the tracking link that a tap on that row starts. It then recreates
 * the screen and checks that one Volley cache dispatcher and four network dispatchers have been
 * added since the screen opened. The parameterized runner builds one test instance for each row of
 * screens() and passes that row to the constructor. The server the test starts is shut down in
 * stop() after each run.
 */
package mobi.garbedor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;

import mobi.garbedor.app.ui.more.AndroidActivity;
import mobi.garbedor.app.ui.more.ComputerActivity;
import mobi.garbedor.app.ui.more.HangActivity;
import mobi.garbedor.app.ui.more.IOSActivity;
import mobi.garbedor.app.ui.more.SurveyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

/** Each screen lists its zone's offers from the stub server as shipped. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class OfferScreensTest {
    /**
     * Each row gives the screen class, the id of its list view, the expected titles joined by "|",
     * and the reward text and offer id expected in the first row. The name pattern puts the class
     * into each test's name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][]{
                {AndroidActivity.class, R.id.list_dynamic_offers, "Tile Quest|Farm Days", "2500", "101"},
                {ComputerActivity.class, R.id.list_computer_offers, "Desk Planner", "4000", "201"},
                {HangActivity.class, R.id.list_dynamic_offers, "Hang Poll", "300", "301"},
                {IOSActivity.class, R.id.list_ios_offers, "Sky Racer", "7500", "401"},
                {SurveyActivity.class, R.id.list_dynamic_offers, "Shopping Survey", "1200", "501"},
        });
    }

    private final Class<? extends Activity> screen;
    private final int listId;
    private final String titles;
    private final String firstReward;
    private final String firstId;
    private ApiServer server;

    public OfferScreensTest(Class<? extends Activity> screen, int listId, String titles, String firstReward, String firstId) {
        this.screen = screen;
        this.listId = listId;
        this.titles = titles;
        this.firstReward = firstReward;
        this.firstId = firstId;
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheZonesOffersAndOpensALinkOnTap() throws Exception {
        // Port 0 lets the system pick a free port, and the data path is resolved from the working
        // directory of the test run.
        server = new ApiServer(Path.of("stubs/offers.json"), 0);
        // Counted before the screen opens, so that the final check measures only the dispatcher
        // threads started after this point.
        long before = dispatchers();
        Activity activity = ScreenRun.open(server, screen, "token-ana");

        RecyclerView list = activity.findViewById(listId);
        // split takes a regular expression, so the bar is escaped. "Tile Quest|Farm Days" gives
        // two titles, so the adapter must then hold two items.
        String[] expected = titles.split("\\|");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_loader).getVisibility());
        assertEquals(expected.length, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(expected[0], ((TextView) row.findViewById(R.id.offer_title)).getText().toString());
        assertEquals(firstReward, ((TextView) row.findViewById(R.id.offer_reward)).getText().toString());

        row.performClick();
        // The tap must start an activity whose data is the tracking link carrying this row's offer
        // id.
        assertEquals("https://track.offers.test/click?o=" + firstId + "&sub2=ana+maria_7",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Rotating builds the screen again; only the new instance's cache and four network
        // dispatchers stay running.
        activity.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // await returns quietly when its ten seconds run out, so it is the assert below that fails
        // the test if the count never reaches that value.
        ScreenRun.await(() -> dispatchers() == before + 5);
        assertEquals(before + 5, dispatchers());
    }

    /**
     * Counts every live thread in the JVM that is a Volley cache or network dispatcher, whichever
     * queue started it.
     */
    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread instanceof CacheDispatcher || thread instanceof NetworkDispatcher).count();
    }
}
