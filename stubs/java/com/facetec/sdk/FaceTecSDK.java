/*
 * Stand-in for the FaceTec SDK (com.facetec.sdk), a device SDK that is not rebuilt here: no camera,
 * no liveness check. Only the members the app calls.
 */
package com.facetec.sdk;

public class FaceTecSDK {
    /**
     * Fixed text plus the session id, unlike FaceTec's SDK, which builds its own agent string.
     */
    public static String createFaceTecAPIUserAgentString(String sessionId) {
        return "facetec|sdk|android|stand-in|" + sessionId;
    }
}
