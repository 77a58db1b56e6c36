/*
 * Runs a face-scan enrollment. The constructor launches the SDK session with a token from the
 * server. When the scan ends, the SDK calls processSessionWhileFaceTecSDKWaits on this instance.
 * That method cancels the callback if the scan did not complete, and otherwise posts the scan to
 * the "face-enroll" endpoint. It sends the request through the shared RequestManager queue. Every
 * path through the two Volley listeners ends in one proceedToNextStep call, either with "OK" or
 * with null.
 */
package app.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facetec.sdk.FaceTecFaceScanProcessor;
import com.facetec.sdk.FaceTecFaceScanResultCallback;
import com.facetec.sdk.FaceTecSDK;
import com.facetec.sdk.FaceTecSessionActivity;
import com.facetec.sdk.FaceTecSessionResult;
import com.facetec.sdk.FaceTecSessionStatus;

import java.util.HashMap;
import java.util.Map;

import mobi.garbedor.app.ui.splash.Auth;
import mobi.garbedor.app.Api;

import org.json.JSONException;
import org.json.JSONObject;

import processors.BaseProcessor;
import requests.HeaderUtils;
import unnamed.StringBuilders;

public class FaceEnrollSession extends BaseProcessor implements FaceTecFaceScanProcessor {
    /**
     * Kept so the scan handler can get the shared RequestManager when the SDK calls back later.
     */
    public Context ctx;
    public boolean started = false;

    public FaceEnrollSession(String sessionTokenFromNetwork, Context context, RequestQueue requestQueue) {
        ctx = context;
        // Creating the object starts the session, and this instance is registered as the processor
        // that receives the result.
        FaceTecSessionActivity.createAndLaunchSession(ctx, this, sessionTokenFromNetwork);
    }

    @Override
    public void processSessionWhileFaceTecSDKWaits(final FaceTecSessionResult sessionResult, final FaceTecFaceScanResultCallback faceScanResultCallback) {
        // For any status other than successful completion, the callback is cancelled before any
        // request is built.
        if(sessionResult.getStatus() != FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
            faceScanResultCallback.cancel();
            return;
        }

        JSONObject parameters = new JSONObject();
        // A JSONException while filling the body is ignored, so the request is still sent with the
        // fields put before the failure.
        try {
            parameters.put("faceScan", sessionResult.getFaceScanBase64());
            // Only the first element of each audit-trail array is sent, so each array must hold at
            // least one image. The catch below handles only JSONException.
            parameters.put("auditTrailImage", sessionResult.getAuditTrailCompressedBase64()[0]);
            parameters.put("lowQualityAuditTrailImage", sessionResult.getLowQualityAuditTrailCompressedBase64()[0]);
            // The same session-based User-Agent string also goes into the request headers in
            // getHeaders.
            parameters.put("User-Agent", FaceTecSDK.createFaceTecAPIUserAgentString(sessionResult.getSessionId()));
        } catch (JSONException e) {
        }

        String url = Api.apiUrl("face-enroll");
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, parameters,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // org.json getBoolean also accepts the strings "true" and "false". Any
                            // other value throws and falls to the catch.
                            boolean success = response.getBoolean("success");
                            // A true success flag passes "OK" to the next step and false passes
                            // null. A response without the flag passes null as well.
                            faceScanResultCallback.proceedToNextStep(success ? "OK" : null);
                        } catch (JSONException e) {
                            faceScanResultCallback.proceedToNextStep(null);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP error also passes null, so the SDK still moves on to
                        // its next step.
                        faceScanResultCallback.proceedToNextStep(null);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                // The headers match AuthenticatedJsonRequest, except that credentials come from
                // the static Auth.prefs and a User-Agent entry is added.
                HashMap<String, String> headers = new HashMap<String, String>();
                StringBuilder bearer = StringBuilders.startingWith("Bearer ");
                HeaderUtils.putAuthHeaders(Auth.prefs, bearer, headers, "Authorization", "pkgName", "com.example.client");
                headers.put("hash", Api.hash(com.ironsource.adapters.adcolony.a_2.n(1023, headers, "versionCode", "YOUR_HASH_SECRET"),
                        "com.example.client".concat(":").concat(String.valueOf(1023))));
                // This is added after the hash is computed, so it is not in the map that a_2.n
                // received.
                headers.put("User-Agent", FaceTecSDK.createFaceTecAPIUserAgentString(sessionResult.getSessionId()));
                return headers;
            }

        };
        // Going through RequestManager sets Api.retryPolicy on the request and creates the shared
        // queue if it does not exist yet.
        RequestManager.get(ctx).enqueue(request);
    }
}
