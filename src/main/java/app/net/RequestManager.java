/*
 * Holds one object of varying type in value, chosen by the int kind. Each constructor fills value
 * differently: a Volley request queue, the sensor service, a map, an AtomicLong counter, a string
 * list, a pattern cache, a connection pool, a set, or a given object. Each method casts value to
 * the one type it needs, so calling a method meant for another kind throws ClassCastException. The
 * static get keeps one process-wide kind-0 instance whose value is the request queue, and enqueue
 * routes requests into it. hash and md5 turn a string into a digest string.
 */
package app.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import counters.Addable;

import events.Emitter;
import events.PairCallback;

import io.adjoe.sdk.AdjoeActivity;
import io.adjoe.sdk.AdjoeException;
import io.adjoe.sdk.AdjoeUsageManagerCallback;
import io.adjoe.sdk.p1;
import io.adjoe.sdk.q1_2;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;

import metadata.PatternDescription;

import mobi.garbedor.app.Api;

import pool.ConnectionPoolCore;

import regex.PatternCache;

import scheduling.TaskScheduler;

import unnamed.StringBuilders;

public class RequestManager implements PairCallback, AdjoeUsageManagerCallback, Addable {
    /**
     * Created lazily by get and then shared by all callers.
     */
    public static RequestManager instance;
    /**
     * Static, so getQueue can build a queue from any instance. Only the Context constructor sets
     * it, and only for a kind other than 4.
     */
    public static Context appContext;
    /**
     * toString checks only kind 9; the other methods rely on value's type rather than on this
     * field.
     */
    public int kind;
    public Object value;

    public RequestManager(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public RequestManager(Context context, int kind) {
        this.kind = kind;
        if(kind != 4) {
            appContext = context;
            // value is still null here, so getQueue creates the Volley queue right away from the
            // application context.
            value = getQueue();
        } else {
            // Kind 4 stores the sensor service and leaves appContext unchanged.
            value = context.getSystemService(Context.SENSOR_SERVICE);
        }
    }

    public RequestManager(ConnectionPoolCore value) {
        this.kind = 12;
        this.value = value;
    }

    public RequestManager(int kind) {
        this.kind = kind;
        // Kinds not listed here, including 0, leave value null. For those, getQueue creates a
        // queue on first use if appContext is set.
        switch (kind) {
            case 6:
                this.value = new HashMap();
                return;
            case 8:
                this.value = new AtomicLong();
                return;
            case 9:
                this.value = new ArrayList();
                return;
            case 10:
                this.value = new PatternCache(100);
                return;
            case 12:
                this.value = new ConnectionPoolCore(TaskScheduler.DEFAULT, 5, 5L, TimeUnit.MINUTES);
                return;
            case 13:
                value = new LinkedHashSet();
                return;
            default:
                return;
        }
    }

    public RequestManager(int size, long duration, TimeUnit timeUnit) {
        // The delegated constructor already sets kind 12, so the next line only repeats it.
        this(new ConnectionPoolCore(TaskScheduler.DEFAULT, size, duration, timeUnit));
        this.kind = 12;
    }

    /**
     * Being synchronized means concurrent first calls create a single instance. The context given
     * on later calls is ignored.
     */
    public static synchronized RequestManager get(Context context) {
        if (instance == null) {
            instance = new RequestManager(context, 0);
        }
        return instance;
    }

    @Override
    public void accept(int first, int second) {
        // This needs value to be an Emitter, which only the (Object, int) constructor can supply.
        // Both ints are boxed into one array.
        Emitter.emit((Emitter) this.value, new Integer[]{first, second});
    }

    @Override
    public void add(long delta) {
        ((AtomicLong) this.value).getAndAdd(delta);
    }

    public void enqueue(Request request) {
        // This replaces any retry policy that was set on the request before.
        request.setRetryPolicy(Api.retryPolicy());
        getQueue().add(request);
    }

    public RequestManager append(Object value) {
        ((ArrayList<String>) this.value).add(String.valueOf(value));
        return this;
    }

    public RequestManager addPair(String name, Object value) {
        ((ArrayList<String>) this.value).add(name + "=" + value);
        return this;
    }

    public RequestQueue getQueue() {
        if (this.value == null) {
            // appContext must already be set, or this throws NullPointerException.
            this.value = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return (RequestQueue) this.value;
    }

    public boolean matchesFilter(CharSequence split, PatternDescription description, boolean acceptPrefix) {
        String pattern = description.pattern;
        // An empty pattern returns false without touching the cache.
        if (pattern.length() == 0) {
            return false;
        }

        Matcher matcher = ((PatternCache) value).getPattern(pattern).matcher(split);
        // A match of only the start counts when acceptPrefix is set.
        if (!matcher.lookingAt()) {
            // For example, pattern "ab" on "abc" matches at the start but not the whole input, so
            // the result is acceptPrefix. On "xab", lookingAt fails and the result is false.
            return false;
        } else if (matcher.matches()) {
            return true;
        } else {
            return acceptPrefix;
        }
    }

    @Override
    public void onUsagePermissionAccepted() {
        // value must be the activity. Acceptance reports true to it, and an error reports false
        // after logging.
        q1_2.a((AdjoeActivity) this.value, true);
    }

    @Override
    public void onUsagePermissionError(AdjoeException adjoeException) {
        p1.h("AdjoeJSI", StringBuilders.startingWith("An error occurred while requesting the usage permission: ").append(adjoeException.getMessage()).toString(), adjoeException);
        q1_2.a((AdjoeActivity) this.value, false);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 9:
                return ((ArrayList<String>) this.value).toString();
            default:
                // Kinds other than 9 use Object's default string.
                return super.toString();
        }
    }

    // Falls back to a local MD5 digest when the library hash fails.
    public String hash(String value) {
        String result;
        try {
            result = com.ironsource.sdk.utils.c.a(value);
        } catch (Exception e) {
            e.printStackTrace();
            // md5 returns an empty string if it fails, so this path yields a string rather than
            // throwing.
            result = md5(value);
        }
        return result;
    }

    public String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex
            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                // 0xFF & b maps the signed byte to 0–255. For example, byte -1 gives "ff" and byte
                // 10 gives "a", padded to "0a". The result is 32 hex characters.
                String h = Integer.toHexString(0xFF & b);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return (hexString.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached only after an exception was caught above.
        return "";
    }
}
