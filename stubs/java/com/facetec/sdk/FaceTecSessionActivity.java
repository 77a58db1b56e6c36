/*
 * Stand-in for the FaceTec SDK (com.facetec.sdk), a device SDK that is not rebuilt here: no camera,
 * no liveness check. Only the members the app calls.
 */
package com.facetec.sdk;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The session screen: instead of a camera it takes the scan a run gives it (scan and status) and
 * hands the processor the result at once, with a callback that keeps the answer (lastCallback).
 */
public class FaceTecSessionActivity {
    public static String scan = "";
    public static FaceTecSessionStatus status = FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY;
    public static FaceTecFaceScanResultCallback lastCallback;

    /**
     * Calls the processor at once with the static scan and status, where the FaceTec SDK first
     * runs a camera session.
     */
    public static void createAndLaunchSession(Context context, FaceTecFaceScanProcessor processor, String sessionToken) {
        String faceScan = Base64.encodeToString(scan.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        FaceTecSessionResult result = new FaceTecSessionResult(status, faceScan, new String[]{faceScan}, sessionToken);
        lastCallback = new FaceTecFaceScanResultCallback();
        processor.processSessionWhileFaceTecSDKWaits(result, lastCallback);
    }
}
