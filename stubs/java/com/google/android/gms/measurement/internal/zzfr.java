/*
 * Stand-in for Google's measurement service (com.google.android.gms.measurement.internal.zzfr), an
 * analytics service that no registry serves and that is not rebuilt here: only the chain the app
 * calls, zzay().zzd().zza(message), which logs the message.
 */
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzfr {
    private final Monitor monitor = new Monitor();

    public Monitor zzay() {
        return monitor;
    }

    public static class Monitor {
        private final Channel debug = new Channel();

        public Channel zzd() {
            return debug;
        }
    }

    public static class Channel {
        public void zza(String message) {
            Log.d("Measurement", message);
        }
    }
}
