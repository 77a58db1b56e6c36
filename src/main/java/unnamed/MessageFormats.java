/*
 * Small static helpers that build strings with StringBuilder, map ad type codes to names, and fill
 * maps, lists and bundles. Others forward calls to Android logging, a reporting singleton and Play
 * services objects. None of them hold state of their own. Helpers taking a StringBuilder mutate it
 * in place, while the newBuilder ones return a fresh builder for further appends.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.measurement.internal.zzfr;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class MessageFormats
{
    /**
     * Returns (a - b) * c + d, so (5, 3, 2, 1) gives 2 * 2 + 1 = 5.
     */
    public static float lerpScaled(final float a, final float b, final float c, final float d) {
        return (a - b) * c + d;
    }

    /**
     * Maps codes 1 to 4 to names; any other code reaches throw null, which raises a
     * NullPointerException.
     */
    public static String adTypeName(final int n) {
        if (n == 1) {
            return "VIDEO_AD";
        }
        if (n == 2) {
            return "VIDEO_AD_ASYNC";
        }
        if (n == 3) {
            return "VIDEO_REWARDED_AD";
        }
        if (n != 4) {
            throw null;
        }
        return "VIDEO_REWARDED_AD_ASYNC";
    }

    public static FieldDescriptor withProtoTag(final int i, final FieldDescriptor.Builder builder) {
        // Attaches a protobuf tag property with the given number, then builds the descriptor.
        return builder.withProperty(AtProtobuf.builder().tag(i).build()).build();
    }

    public static String concatFour(final int capacity, final String str, final String str2, final String str3, final String str4) {
        // capacity only sizes the initial buffer; longer results still grow it.
        final StringBuilder sb = new StringBuilder(capacity);
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    public static StringBuilder newBuilderFive(final String str, final String str2, final String str3, final String str4, final String str5) {
        // Returns the builder rather than a string so callers can keep appending.
        final StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        sb.append(str5);
        return sb;
    }

    public static void appendMixed(final StringBuilder sb, final int i, final String str, final int i2, final String str2) {
        sb.append(i);
        sb.append(str);
        sb.append(i2);
        sb.append(str2);
    }

    public static int[] createIntArray() {
        // Delegates to IntArrays with a size argument of 4.
        return IntArrays.create(4);
    }

    public static IObjectWrapper readWrapper(final Parcel parcel) {
        // The parcel is recycled after the binder is read, so the caller must not touch it again.
        final IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static void appendThree(final StringBuilder sb, final String s, final String s2, final String s3) {
        sb.append(s);
        sb.append(s2);
        sb.append(s3);
    }

    public static void appendFour(final StringBuilder sb, final String s, final String s2, final String s3, final String s4) {
        sb.append(s);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    public static String buildTwo(final StringBuilder sb, final String str, final String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static void reportEvent(final int n, final int n2, final String s, final boolean b) {
        // Forwards all four arguments unchanged to the reporter held by the AppServices singleton.
        services.AppServices.getInstance().getReporter().report(n, n2, s, b);
    }

    public static void logDebugMessage(final zzfr service, final String s) {
        // Passes s along the call chain that starts at service.zzay().
        service.zzay().zzd().zza(s);
    }

    public static String buildFour(final StringBuilder sb, final String str, final String str2, final String str3, final String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    public static void appendAndWarn(final StringBuilder sb, final String s, final String tag) {
        sb.append(s);
        // Logs the whole builder contents, including anything appended before this call.
        Log.w(tag, sb.toString());
    }

    public static void appendClassName(final Class clazz, final StringBuilder sb, final String s) {
        sb.append(clazz.getName());
        sb.append(s);
    }

    public static void putFourEntries(final int i, final HashMap hashMap, final String s, final int i2, final String s2, final int i3, final String s3, final int i4, final String s4) {
        // The first int pairs with s, the ints are boxed as values, and a later equal key
        // overwrites an earlier one.
        hashMap.put(s, i);
        hashMap.put(s2, i2);
        hashMap.put(s3, i3);
        hashMap.put(s4, i4);
    }

    public static String buildLong(final StringBuilder sb, final long n, final String s) {
        // The long goes before s, and the builder's full contents are returned.
        sb.append(n);
        sb.append(s);
        return sb.toString();
    }

    public static StringBuilder newBuilderIntMiddle(final String s, final int i, final String str) {
        final StringBuilder sb = new StringBuilder();
        sb.append(s);
        // The int is placed between the two strings.
        sb.append(i);
        sb.append(str);
        return sb;
    }

    public static String concatTwo(final int capacity, final String str, final String str2) {
        final StringBuilder sb = new StringBuilder(capacity);
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static Bundle singleBundle(final String s, final String value) {
        // Creates a new Bundle holding one string entry under key s.
        final Bundle bundle = new Bundle();
        bundle.putString(s, value);
        return bundle;
    }

    public static String concatLong(final String s, final long n) {
        return s + n;
    }

    public static String concatFragment(final String s, final Fragment fragment, final String s2) {
        // The fragment is rendered through its toString.
        return s + fragment + s2;
    }

    public static ArrayList putAndNewList(final int n, final HashMap hashMap, final ArrayList c, final int initialCapacity, final String e) {
        // Stores c under boxed n, then returns a fresh list holding only e; the map does not
        // receive the new list.
        hashMap.put(n, c);
        final ArrayList list = new ArrayList(initialCapacity);
        list.add(e);
        return list;
    }

    public static void appendWithLong(final StringBuilder sb, final String s, final long n, final String s2) {
        sb.append(s);
        sb.append(n);
        sb.append(s2);
    }

    public static void logWarning(final String s, final String str, final String tag) {
        // The tag is the last parameter; the message is s followed by str.
        Log.w(tag, s + str);
    }

    public static void appendIntSegments(final StringBuilder sb, final String s, final String s2, final int i, final String s3) {
        // s and s2 come before the int, s3 after it.
        sb.append(s);
        sb.append(s2);
        sb.append(i);
        sb.append(s3);
    }

    public static String concatFile(final String s, final File file) {
        // The file is rendered through its toString, which for File is its path.
        return s + file;
    }

    public static int hashMix(final String s, final int n, final int n2) {
        // Overflow wraps as int arithmetic, e.g. "a" hashes to 97, so ("a", 1, 31) gives 98 * 31 =
        // 3038.
        return (s.hashCode() + n) * n2;
    }

    public static StringBuilder newBuilderThree(final String s, final String s2, final String s3) {
        final StringBuilder sb = new StringBuilder();
        sb.append(s);
        sb.append(s2);
        sb.append(s3);
        return sb;
    }

    public static String buildThree(final StringBuilder sb, final String str, final String str2, final String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }
}
