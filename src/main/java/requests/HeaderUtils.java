/*
 * Fills request header maps with the session token and package name.
 */
package requests;

import android.content.SharedPreferences;

import java.util.Map;

public class HeaderUtils {
    /**
     * Puts the bearer builder completed with the session's token under authKey, and the package
     * name under pkgKey.
     */
    public static void putAuthHeaders(SharedPreferences prefs, StringBuilder bearer, Map<String, String> headers,
                                      String authKey, String pkgKey, String pkgName) {
        // The builder itself is appended to: prefix "Bearer " and token "abc" give "Bearer abc",
        // and a missing token adds nothing.
        headers.put(authKey, bearer.append(prefs.getString("token", "")).toString());
        headers.put(pkgKey, pkgName);
    }
}
