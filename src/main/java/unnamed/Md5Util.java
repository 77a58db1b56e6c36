/*
 * Computes an uppercase hexadecimal MD5 of a string's UTF-8 bytes using one shared MessageDigest.
 * It returns an empty string for null or empty input or when MD5 is unavailable.
 */
package unnamed;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util
{
    public final static MessageDigest digest;
    static {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
            // without md5 the digest stays null and md5Hex returns ""
        }
        digest = messageDigest;
    }
    public static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static String md5Hex(String str) {
        if ((digest == null) || (TextUtils.isEmpty(str))) {
            return "";
        }
        byte[] bytes = str.getBytes(Charset.forName("UTF-8"));
        byte[] digestData;
        // The shared digest is not thread-safe, so every call serializes on the class.
        synchronized (Md5Util.class) {
            digestData = digest.digest(bytes);
        }
        if (digestData != null && digestData.length != 0) {
            // Two hex characters per byte, giving 32 characters for the 16-byte MD5 result.
            char[] hex = new char[digestData.length << 1];
            int i = 0;
            for (byte b : digestData) {
                // The high nibble comes first, then the low one; the masks undo sign extension, so
                // byte -1 gives 15 and 15, written as FF.
                hex[i++] = hexDigits[(b & 240) >> 4];
                hex[i++] = hexDigits[b & 15];
            }
            return new String(hex);
        }
        return null;
    }
}
