/*
 * Stand-in for the FaceTec SDK (com.facetec.sdk), a device SDK that is not rebuilt here: no camera,
 * no liveness check. Only the members the app calls.
 */
package com.facetec.sdk;

/** Keeps what the processor answered for one session. */
public class FaceTecFaceScanResultCallback {
    public boolean cancelled;
    public boolean proceeded;
    public String nextStep;

    public void cancel() {
        cancelled = true;
    }

    public void proceedToNextStep(String scanResultBlob) {
        proceeded = true;
        nextStep = scanResultBlob;
    }
}
