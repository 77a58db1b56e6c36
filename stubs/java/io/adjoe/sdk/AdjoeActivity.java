/*
 * Stand-in for the adjoe ad SDK (io.adjoe.sdk), which is not rebuilt here. Only the members the
 * app calls.
 */
package io.adjoe.sdk;

import android.app.Activity;

/** Keeps the usage-permission result it was given (null until then). */
public class AdjoeActivity extends Activity {
    public Boolean usagePermissionAccepted;
}
