/*
 * Static session fields that stay null until load runs.
 */
package mobi.garbedor.app.ui.splash;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in session: the preferences the sign-in service writes (token, user_name, user_id)
 * and the user they name.
 */
public class Auth {
    public static SharedPreferences prefs;
    public static String userName;
    public static String userId;

    public static void load(Context context) {
        prefs = context.getSharedPreferences("auth", Context.MODE_PRIVATE);
        userName = prefs.getString("user_name", "");
        // Missing keys read as empty strings, so after load neither name nor id is ever null.
        userId = prefs.getString("user_id", "");
    }
}
