package mobi.garbedor.app;

import android.app.Application;

import mobi.garbedor.app.ui.splash.Auth;

/**
 * The app's start: loads the signed-in session that the sign-in service left.
 */
public class GarbedorApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Auth.load(this);
    }
}
