/*
 * Stand-in for the adjoe ad SDK (io.adjoe.sdk), which is not rebuilt here. Only the members the
 * app calls.
 */
package io.adjoe.sdk;

public class AdjoeException extends Exception {
    public AdjoeException(String message) {
        super(message);
    }
}
