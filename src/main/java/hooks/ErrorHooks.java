/*
 * Logs an error with its stack trace at error level under tag ErrorHooks.
 */
package hooks;

import android.util.Log;

public class ErrorHooks {
    /** Reports an error that reached no one else, no more. */
    public static void onError(Throwable error) {
        Log.e("ErrorHooks", "Undeliverable error", error);
    }
}
