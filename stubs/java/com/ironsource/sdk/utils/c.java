/*
 * Stand-in for the ironSource SDK's utility c, which no registry serves: only the member the app
 * calls.
 */
package com.ironsource.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class c {
    /** Lower-case hex SHA-256 digest of the text's UTF-8 bytes. */
    public static String a(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
