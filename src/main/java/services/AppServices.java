/*
 * Eager singleton whose one Reporter forwards events as script calls into MinoLin's orchestrator
 * page.
 */
package services;

import com.minolin.tapsdk.MinoLin;
import com.minolin.tapsdk.TROrchestrator;

/**
 * The app's shared services. Its reporter hands events to the survey wall SDK's orchestrator.
 */
public class AppServices {
    private static final AppServices instance = new AppServices();
    private final Reporter reporter = new Reporter();

    public static AppServices getInstance() {
        return instance;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public static class Reporter {
        /** Sent as the orchestrator's captureSdkEvent(n, n2, 's', b); nothing while there is none. */
        public void report(int n, int n2, String s, boolean b) {
            // INSTANCE is how Java reaches the Kotlin object; the orchestrator stays null until
            // MinoLin.start runs.
            TROrchestrator orchestrator = MinoLin.INSTANCE.getOrchestrator();
            if (orchestrator != null) {
                // Runs on the caller's thread, which must be the WebView's. report(1, 2, "x",
                // true) evaluates captureSdkEvent(1, 2, 'x', true).
                orchestrator.evaluateJavascript("captureSdkEvent(" + n + ", " + n2 + ", '" + s + "', " + b + ")");
            }
        }
    }
}
