/*
 * Runs once per process before any activity, so Auth's static user fields are filled before offer
 * screens build links from them.
 */
package mobi.garbedor.app;

import android.app.Application;

import com.minolin.tapsdk.MinoLin;

import mobi.garbedor.app.ui.splash.Auth;

/**
 * The app's start: loads the signed-in session that the sign-in service left and starts the survey
 * wall SDK.
 */
public class GarbedorApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Auth.load(this);
        MinoLin.start(this);
    }
}
