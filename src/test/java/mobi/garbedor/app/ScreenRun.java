/*
 * Prepares and drives one offer screen under Robolectric. signIn points Api at a stub server and
 * stores the token's session, open then builds the activity and waits on its loader, and await
 * idles the main looper so that Volley's replies can run there. serve starts a server from JSON
 * text written to a temporary file. signIn has to run before the activity is built, because it
 * sets the shared base URL and the session that the start reads.
 */
package mobi.garbedor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import apiserver.ApiServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs an offer screen as the host does: the stub API server, the session of the token's user loaded
 * by the app's start, the activity started by intent, and its main looper run until the reply is shown.
 */
public final class ScreenRun {
    public static ApiServer serve(String data) throws Exception {
        Path file = Files.createTempFile("offers", ".json");
        Files.writeString(file, data);
        return new ApiServer(file, 0);
    }

    public static <A extends Activity> A open(ApiServer server, Class<A> screen, String token) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(server, token);
        A activity = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
        View bar = activity.findViewById(R.id.progress_loader);
        // Waits only until the loader stops being VISIBLE, so INVISIBLE and GONE both end the
        // wait. If time runs out, the activity is still returned.
        await(() -> bar.getVisibility() != View.VISIBLE);
        return activity;
    }

    /**
     * Points the app at the server and writes the session the sign-in service would leave for this
     * token's user, which the app's start then loads.
     */
    public static SharedPreferences signIn(ApiServer server, String token) throws Exception {
        Api.apiBase = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        // An unknown token yields no user, and the session is then stored with an empty name and
        // id. A data file without "users" throws instead.
        JSONObject user = server.data.getJSONObject("users").optJSONObject(token);
        // commit writes synchronously, so the values are in place before onCreate reads them
        // below.
        app.getSharedPreferences("auth", 0).edit().putString("token", token)
                .putString("user_name", user == null ? "" : user.optString("name"))
                .putString("user_id", user == null ? "" : user.optString("id")).commit();
        // Runs onCreate again by hand, after Robolectric's own start, so that the app loads the
        // session just written.
        app.onCreate();
        return app.getSharedPreferences("auth", 0);
    }

    /** Runs the main looper, where Volley delivers its replies, until done or ten seconds pass. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each pause, so a condition that is already true returns
        // at once without idling. Otherwise each round sleeps 20 ms and idles the looper, for up
        // to 10000 ms, which is about 500 rounds.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
