/*
 * Stand-in for the FaceTec SDK (com.facetec.sdk), a device SDK that is not rebuilt here: no camera,
 * no liveness check. Only the members the app calls.
 */
package com.facetec.sdk;

public class FaceTecSessionResult {
    private final FaceTecSessionStatus status;
    private final String faceScan;
    private final String[] auditTrail;
    private final String sessionId;

    public FaceTecSessionResult(FaceTecSessionStatus status, String faceScan, String[] auditTrail, String sessionId) {
        this.status = status;
        this.faceScan = faceScan;
        this.auditTrail = auditTrail;
        this.sessionId = sessionId;
    }

    public FaceTecSessionStatus getStatus() {
        return status;
    }

    public String getFaceScanBase64() {
        return faceScan;
    }

    public String[] getAuditTrailCompressedBase64() {
        return auditTrail;
    }

    public String[] getLowQualityAuditTrailCompressedBase64() {
        // Returns the same array as the full audit trail, unlike the SDK, which gives separate
        // low-quality images.
        return auditTrail;
    }

    public String getSessionId() {
        return sessionId;
    }
}
