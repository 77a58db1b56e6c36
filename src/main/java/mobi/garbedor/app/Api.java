/*
 * Static helpers all offer requests build on. Every URL is apiBase plus a path, and apiBase is
 * mutable, so changing it moves all later requests.
 */
package mobi.garbedor.app;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import unnamed.Md5Util;

/**
 * The API's address and the small helpers the offer requests share.
 */
public class Api {
    public static final String apiKey = "garbedor-android";
    /** The API's base address, the one setting a run points at its server. */
    public static String apiBase = "http://localhost:8080/";

    public static String apiUrl(String path) {
        return apiBase + path;
    }

    public static String buildUrl(String zone) {
        // Form encoding turns zone "a b&c" into "a+b%26c", so the query cannot break apart.
        return apiUrl("offers?zone=" + encode(zone));
    }

    /** The request signature: MD5 of the data followed by the secret. */
    public static String hash(String secret, String data) {
        // Data comes first: secret "s" with data "abc" hashes the text "abcs".
        return Md5Util.md5Hex(data + secret);
    }

    public static RetryPolicy retryPolicy() {
        // Each call returns a new policy, since a Volley policy keeps its own request's retry
        // count. The first timeout is 45000 ms.
        return new DefaultRetryPolicy(45000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    public static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
