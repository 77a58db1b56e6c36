/*
 * Stand-in for the adjoe ad SDK (io.adjoe.sdk), which is not rebuilt here. Only the members the
 * app calls.
 */
package io.adjoe.sdk;

public class q1_2 {
    /** Passes the usage-permission result to the adjoe activity. */
    public static void a(AdjoeActivity activity, boolean accepted) {
        activity.usagePermissionAccepted = accepted;
    }
}
