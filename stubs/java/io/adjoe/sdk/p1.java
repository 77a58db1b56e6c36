/*
 * Stand-in for the adjoe ad SDK (io.adjoe.sdk), which is not rebuilt here. Only the members the
 * app calls.
 */
package io.adjoe.sdk;

import android.util.Log;

public class p1 {
    /** Logs an error. */
    public static void h(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
