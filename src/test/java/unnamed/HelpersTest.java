/*
 * Pins the present behavior of the app's helpers under Robolectric: the text, map, log and library
 * helpers of MessageFormats, Md5Util, WeakMessageHandler and the toString of ClickArea. Log output
 * is read back from ShadowLog by tag, and the JavaScript handed to a WebView is read from its
 * shadow. That way each check sees the helper's side effect where the helper returns nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.core.click.ClickArea;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.measurement.internal.zzfr;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.Protobuf;
import com.minolin.tapsdk.MinoLin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** MessageFormats, Md5Util, WeakMessageHandler and ClickArea as they are. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void textAndNumberHelpers() {
        assertEquals(10f, MessageFormats.lerpScaled(5, 2, 3, 1), 0f);
        assertEquals(3100, MessageFormats.hashMix("a", 3, 31));
        assertEquals("VIDEO_AD_ASYNC", MessageFormats.adTypeName(2));
        assertEquals("VIDEO_REWARDED_AD_ASYNC", MessageFormats.adTypeName(4));
        // adTypeName(5) must throw a NullPointerException. If it returns instead, the
        // AssertionError raised next is not caught by the catch below, so the test fails.
        try {
            MessageFormats.adTypeName(5);
            throw new AssertionError("no exception");
        } catch (NullPointerException expected) {
        }
        // appendMixed extends this builder in place and appends null as the text "null", which
        // gives "a1b2c3null" before buildTwo adds "!" and an empty string.
        StringBuilder sb = MessageFormats.newBuilderIntMiddle("a", 1, "b");
        MessageFormats.appendMixed(sb, 2, "c", 3, null);
        assertEquals("a1b2c3null!", MessageFormats.buildTwo(sb, "!", ""));
        assertEquals("x7", MessageFormats.concatLong("x", 7));
        assertEquals(4, MessageFormats.createIntArray().length);
        assertEquals("v", MessageFormats.singleBundle("k", "v").getString("k"));
        Fragment fragment = new Fragment();
        assertEquals("<" + fragment + ">", MessageFormats.concatFragment("<", fragment, ">"));
    }

    @Test
    public void mapListAndLogHelpers() {
        HashMap<Object, Object> map = new HashMap<>();
        // The expected map shows each key taking the number just before it, so the second "a",
        // with 3, replaces the first, with 1.
        MessageFormats.putFourEntries(1, map, "a", 2, "b", 3, "a", 4, "c");
        assertEquals(Map.of("a", 3, "b", 2, "c", 4), map);
        ArrayList<String> old = new ArrayList<>(List.of("o"));
        // Returns a new list holding "e" and leaves the old list in the map under key 9.
        assertEquals(List.of("e"), MessageFormats.putAndNewList(9, map, old, 4, "e"));
        assertSame(old, map.get(9));

        // ShadowLog keeps entries per tag in call order, so index 0 under "T" is this call and
        // index 1 is the next one. The measurement message lands under its own tag.
        MessageFormats.appendAndWarn(new StringBuilder("pre-"), "warn", "T");
        MessageFormats.logWarning("a", "b", "T");
        MessageFormats.logDebugMessage(new zzfr(), "measured");
        assertEquals("pre-warn", ShadowLog.getLogsForTag("T").get(0).msg);
        assertEquals("ab", ShadowLog.getLogsForTag("T").get(1).msg);
        assertEquals("measured", ShadowLog.getLogsForTag("Measurement").get(0).msg);
    }

    @Test
    public void servedLibraryHelpersAndTheEventReporter() {
        FieldDescriptor descriptor = MessageFormats.withProtoTag(3, FieldDescriptor.builder("name"));
        assertEquals(3, descriptor.getProperty(Protobuf.class).tag());

        Object wrapped = new Object();
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(ObjectWrapper.wrap(wrapped).asBinder());
        // Rewinds the parcel so that readWrapper reads from the start rather than from past the
        // written binder.
        parcel.setDataPosition(0);
        assertSame(wrapped, ObjectWrapper.unwrap(MessageFormats.readWrapper(parcel)));

        MessageFormats.reportEvent(1, 2, "{\"e\":1}", true);
        // The event is expected as a captureSdkEvent call with the JSON text in single quotes,
        // read back as the last script the orchestrator's WebView evaluated.
        assertEquals("captureSdkEvent(1, 2, '{\"e\":1}', true)",
                shadowOf(MinoLin.INSTANCE.getOrchestrator().getWebView()).getLastEvaluatedJavascript());
    }

    @Test
    public void md5HexIsUpperCaseAndEmptyForNoText() {
        // The MD5 digest of "abc" in upper-case hex. Empty and null text both give an empty
        // string, not the digest of zero bytes.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Util.md5Hex("abc"));
        assertEquals("", Md5Util.md5Hex(""));
        assertEquals("", Md5Util.md5Hex(null));
    }

    @Test
    public void weakMessageHandlerDeliversToALiveCallback() {
        List<Integer> received = new ArrayList<>();
        WeakMessageHandler.MessageCallback callback = message -> received.add(message.what);
        WeakMessageHandler handler = new WeakMessageHandler(Looper.getMainLooper(), callback);
        handler.sendEmptyMessage(7);
        shadowOf(Looper.getMainLooper()).idle();
        // A direct call with a null message must add nothing, so the list holds only the 7
        // delivered through the looper.
        handler.handleMessage(null);
        assertEquals(List.of(7), received);
    }

    @Test
    public void clickAreaListsUpperAreasFirst() {
        // The other flags keep their default of true, and toString lists the upper areas first,
        // then the lower, button and video areas.
        ClickArea area = new ClickArea();
        area.clickLowerContentArea = false;
        assertEquals("ClickArea{clickUpperContentArea=true, clickUpperNonContentArea=true, clickLowerContentArea=false,"
                + " clickLowerNonContentArea=true, clickButtonArea=true, clickVideoArea=true}", area.toString());
    }
}
