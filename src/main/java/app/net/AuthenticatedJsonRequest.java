/*
 * Sends a Volley JSON request that carries authentication headers on every send. getHeaders builds
 * a fresh map each time: HeaderUtils fills it from the stored preferences with the "Bearer "
 * prefix and the package name, and then a "hash" header is added, computed by Api.hash.
 */
package app.net;

import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import mobi.garbedor.app.Api;

import org.json.JSONObject;

import requests.HeaderUtils;
import unnamed.StringBuilders;

public class AuthenticatedJsonRequest extends JsonObjectRequest {
    /**
     * getHeaders passes this to HeaderUtils on each call.
     */
    public final SharedPreferences preferences;

    public AuthenticatedJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener, SharedPreferences preferences) {
        super(method, url, jsonRequest, listener, errorListener);
        this.preferences = preferences;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The map is new on each call, and headers from the superclass are not merged into it.
        HashMap<String, String> headers = new HashMap<String, String>();
        StringBuilder bearer = StringBuilders.startingWith("Bearer ");
        HeaderUtils.putAuthHeaders(preferences, bearer, headers, "Authorization", "pkgName", "com.example.client");
        // This runs after putAuthHeaders, so the map passed to a_2.n already holds the auth
        // entries. The second argument to Api.hash is the string "com.example.client:1023".
        headers.put("hash", Api.hash(com.ironsource.adapters.adcolony.a_2.n(1023, headers, "versionCode", "YOUR_HASH_SECRET"),
                "com.example.client".concat(":").concat(String.valueOf(1023))));
        return headers;
    }
}
