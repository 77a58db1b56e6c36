/*
 * Prints what one screen shows when run against the stub data.
 */
package mobi.garbedor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, its host here, against the stub API server serving
 * stubs/offers.json (or the file -Ddata names) with its first user signed in, opens the screen
 * -Dscreen names (AndroidActivity, ComputerActivity, HangActivity, IOSActivity or SurveyActivity),
 * prints its rows and toasts, then taps the first row and prints the link it opens. Left out of
 * the test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() throws Exception {
        ApiServer server = new ApiServer(Path.of(System.getProperty("data", "stubs/offers.json")), 0);
        // The first user key in the data file supplies the sign-in token.
        String token = server.data.getJSONObject("users").keys().next();
        String name = System.getProperty("screen", "AndroidActivity");
        // The screen name must be a class in the ui.more package that extends Activity, or forName
        // or asSubclass throws.
        Activity activity = ScreenRun.open(server, Class.forName("mobi.garbedor.app.ui.more." + name).asSubclass(Activity.class), token);
        // The server is stopped once open returns; everything printed after comes from the screen
        // as already loaded.
        server.stop();

        // Each screen uses one of three list ids; the first one found is used.
        RecyclerView list = activity.findViewById(R.id.list_dynamic_offers);
        if (list == null) list = activity.findViewById(R.id.list_computer_offers);
        if (list == null) list = activity.findViewById(R.id.list_ios_offers);
        System.out.println(name + " (" + (list.isShown() ? "list shown" : "list hidden") + "), rows:");
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            System.out.println("  " + ((TextView) row.itemView.findViewById(R.id.offer_title)).getText()
                    + " | " + ((TextView) row.itemView.findViewById(R.id.offer_description)).getText()
                    + " | reward " + ((TextView) row.itemView.findViewById(R.id.offer_reward)).getText());
        }
        // Prints each of the three known error messages that appeared as a toast.
        for (int message : new int[]{R.string.err_network, R.string.err_server_data, R.string.rec_not_found}) {
            if (ShadowToast.showedToast(activity.getString(message))) System.out.println("toast: " + activity.getString(message));
        }
        if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
            // Tapping the first row starts an activity; its data string is the link the row opens.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            System.out.println("tap on row 1 opens: " + opened.getDataString());
        }
    }
}
