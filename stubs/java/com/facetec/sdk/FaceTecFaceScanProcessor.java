/*
 * Stand-in for the FaceTec SDK (com.facetec.sdk), a device SDK that is not rebuilt here: no camera,
 * no liveness check. Only the members the app calls.
 */
package com.facetec.sdk;

public interface FaceTecFaceScanProcessor {
    void processSessionWhileFaceTecSDKWaits(FaceTecSessionResult sessionResult, FaceTecFaceScanResultCallback faceScanResultCallback);
}
