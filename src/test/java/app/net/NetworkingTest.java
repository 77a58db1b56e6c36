/*
 * Drives the app.net request and face-enrolment classes under Robolectric against a stub API
 * server rebuilt from the same data file before each test. start also sets static fields on
 * FaceTecSessionActivity that decide what the simulated scan returns; tests change them before
 * enrolling. Later tests check the several RequestManager constructors, each of which gives the
 * object a different behaviour. Static state such as those fields and Api.apiBase outlives a test,
 * so setup must reset what a test relies on.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import apiserver.ApiServer;

import com.android.volley.Request;
import com.facetec.sdk.FaceTecFaceScanResultCallback;
import com.facetec.sdk.FaceTecSessionActivity;
import com.facetec.sdk.FaceTecSessionStatus;
import com.sun.net.httpserver.HttpServer;

import events.Emitter;

import io.adjoe.sdk.AdjoeActivity;
import io.adjoe.sdk.AdjoeException;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import metadata.PatternDescription;

import mobi.garbedor.app.ScreenRun;
import mobi.garbedor.app.Api;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pool.ConnectionPoolCore;

import regex.PatternCache;

import unnamed.Md5Util;

/** app.net against the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkingTest {
    private ApiServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        // A fresh server per test keeps request counts and stored scans from leaking between
        // tests.
        server = new ApiServer(Path.of("stubs/offers.json"), 0);
        app = RuntimeEnvironment.getApplication();
        // Defaults for the simulated scan: a non-empty scan text and a completed session.
        FaceTecSessionActivity.scan = "face";
        FaceTecSessionActivity.status = FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY;
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void authenticatedRequestReachesTheApiThroughTheSharedQueue() throws Exception {
        // signIn returns the preferences holding the token; the request takes them to build its
        // auth header.
        SharedPreferences session = ScreenRun.signIn(server, "token-ana");
        List<JSONObject> replies = new ArrayList<>();
        AuthenticatedJsonRequest request = new AuthenticatedJsonRequest(Request.Method.GET, Api.buildUrl("dingads_ios"), null,
                replies::add, error -> { }, session);
        RequestManager.get(app).enqueue(request);
        // The same RequestManager comes back for the application and for an activity's context, so
        // every screen shares one queue.
        assertSame(RequestManager.get(app), RequestManager.get(Robolectric.setupActivity(android.app.Activity.class)));
        // Delivery is asynchronous, so the test waits for the listener before asserting.
        ScreenRun.await(() -> !replies.isEmpty());

        assertEquals("Sky Racer", replies.get(0).getJSONArray("offers").getJSONObject(0).getString("title"));
        // The request sets its own timeout of 45000 ms, 45 seconds.
        assertEquals(45000, request.getRetryPolicy().getCurrentTimeout());
        Map<String, String> headers = request.getHeaders();
        assertEquals("Bearer token-ana", headers.get("Authorization"));
        assertEquals("com.example.client", headers.get("pkgName"));
        assertEquals("1023", headers.get("versionCode"));
        // The hash header is the MD5 hex of package name, a colon and version code followed by the
        // appended constant, here "com.example.client:1023" plus it.
        assertEquals(Md5Util.md5Hex("com.example.client:1023YOUR_HASH_SECRET"), headers.get("hash"));
    }

    @Test
    public void withoutATokenThe401ReachesTheErrorListenerAfterOneRetry() throws Exception {
        // An empty token makes the server answer 401.
        SharedPreferences session = ScreenRun.signIn(server, "");
        List<Integer> errors = new ArrayList<>();
        RequestManager.get(app).enqueue(new AuthenticatedJsonRequest(Request.Method.GET, Api.buildUrl("dingads_ios"), null,
                reply -> { }, error -> errors.add(error.networkResponse.statusCode), session));
        ScreenRun.await(() -> !errors.isEmpty());
        assertEquals(List.of(401), errors);
        // Request counts are keyed by token; 2 for the empty token means the first call plus one
        // retry before the error listener ran.
        assertEquals(2, (int) server.requestCounts.get(""));
    }

    private FaceTecFaceScanResultCallback enroll(String token) throws Exception {
        ScreenRun.signIn(server, token);
        return scan();
    }

    private FaceTecFaceScanResultCallback scan() throws Exception {
        // Constructing the session starts the scan; the test reads the callback the session
        // activity keeps as lastCallback.
        new FaceEnrollSession("session-1", app, null);
        FaceTecFaceScanResultCallback callback = FaceTecSessionActivity.lastCallback;
        // A scan ends either by proceeding or by cancelling; the test waits for either.
        ScreenRun.await(() -> callback.proceeded || callback.cancelled);
        return callback;
    }

    @Test
    public void completedScanIsEnrolled() throws Exception {
        FaceTecFaceScanResultCallback callback = enroll("token-ana");
        assertEquals("OK", callback.nextStep);
        // The server stores the submitted scan under the user's faceScan key.
        assertEquals("ZmFjZQ==", server.data.getJSONObject("users").getJSONObject("token-ana").getString("faceScan"));
    }

    @Test
    public void refusedOrFailedEnrolmentGivesNull() throws Exception {
        // An empty scan text is refused by the server, yet the callback still proceeds, with no
        // next step.
        FaceTecSessionActivity.scan = "";
        FaceTecFaceScanResultCallback refused = enroll("token-ana");
        assertTrue(refused.proceeded);
        assertNull(refused.nextStep);

        FaceTecSessionActivity.scan = "face";
        // A token the server does not know makes enrolment fail the same way.
        FaceTecFaceScanResultCallback failed = enroll("unknown");
        assertTrue(failed.proceeded);
        assertNull(failed.nextStep);

        // A reply that carries an error body and no success flag.
        HttpServer errorBody = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A server on a free loopback port that answers 200 with an error body and no success
        // flag.
        errorBody.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("{\"error\": \"try again\"}".getBytes());
            }
        });
        errorBody.start();
        ScreenRun.signIn(server, "token-ana");
        // Points later API calls at the error server; the next scan posts there.
        Api.apiBase = "http://localhost:" + errorBody.getAddress().getPort() + "/";
        FaceTecFaceScanResultCallback noFlag = scan();
        errorBody.stop(0);
        assertTrue(noFlag.proceeded);
        assertNull(noFlag.nextStep);
    }

    @Test
    public void otherStatusCancelsAndSendsNothing() throws Exception {
        // Any status other than completed cancels the callback and sends no request at all.
        FaceTecSessionActivity.status = FaceTecSessionStatus.USER_CANCELLED;
        FaceTecFaceScanResultCallback callback = enroll("token-ana");
        assertTrue(callback.cancelled);
        assertFalse(callback.proceeded);
        assertTrue(server.requestCounts.isEmpty());
    }

    @Test
    public void pairCallbackCounterAndListBuilder() {
        List<Object> received = new ArrayList<>();
        // Kind 1 with an Emitter turns accept(3, 4) into one emitted Object[] holding both values.
        new RequestManager(new Emitter(received::add), 1).accept(3, 4);
        assertEquals(List.of(3, 4), List.of((Object[]) received.get(0)));

        RequestManager counter = new RequestManager(8);
        // Kind 8 keeps a running AtomicLong total: 5 then -2 gives 3.
        counter.add(5);
        counter.add(-2);
        assertEquals(3L, ((java.util.concurrent.atomic.AtomicLong) counter.value).get());

        // Kind 9 builds a list text: addPair gives "a=1", append adds 2, giving "[a=1, 2]".
        assertEquals("[a=1, 2]", new RequestManager(9).addPair("a", 1).append(2).toString());
    }

    @Test
    public void matchesFilterTakesWholeMatchesAndPrefixesOnlyWhenAsked() {
        RequestManager filter = new RequestManager(10);
        // An empty pattern never matches, even with prefixes allowed.
        assertFalse(filter.matchesFilter("", new PatternDescription(""), true));
        assertTrue(filter.matchesFilter("abc", new PatternDescription("a.c"), false));
        // Without the prefix flag the whole input must match, so "abcd" fails "a.c"; with it,
        // "abcd" passes but "xabc" fails, because the match must start at the beginning.
        assertFalse(filter.matchesFilter("abcd", new PatternDescription("a.c"), false));
        assertTrue(filter.matchesFilter("abcd", new PatternDescription("a.c"), true));
        assertFalse(filter.matchesFilter("xabc", new PatternDescription("a.c"), true));
    }

    @Test
    public void patternCacheKeepsAtMostItsSize() {
        PatternCache cache = new PatternCache(2);
        cache.getPattern("a");
        cache.getPattern("b");
        // Touching "a" again makes "b" the least recent, so adding "c" to the size-2 cache evicts
        // "b" and leaves "a", "c".
        cache.getPattern("a");
        cache.getPattern("c");
        assertEquals(List.of("a", "c"), new ArrayList<>(cache.patterns.keySet()));
    }

    @Test
    public void usagePermissionResultReachesTheAdjoeActivity() {
        AdjoeActivity accepted = new AdjoeActivity();
        // Kind 1 holding an activity forwards the permission result to it: accepted sets the flag,
        // an error leaves it false.
        new RequestManager((Object) accepted, 1).onUsagePermissionAccepted();
        assertTrue(accepted.usagePermissionAccepted);

        AdjoeActivity refused = new AdjoeActivity();
        new RequestManager((Object) refused, 1).onUsagePermissionError(new AdjoeException("denied"));
        assertFalse(refused.usagePermissionAccepted);
    }

    @Test
    public void hashIsTheLibraryDigestWithMd5AsFallback() {
        RequestManager manager = new RequestManager(0);
        // hash gives a 64-hex-digit digest, md5 a 32-hex-digit one, and a null input hashes to an
        // empty string.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", manager.hash("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", manager.md5("abc"));
        assertEquals("", manager.hash(null));
    }

    @Test
    public void kind12HoldsAConnectionPool() {
        ConnectionPoolCore pool = (ConnectionPoolCore) new RequestManager(3, 2, TimeUnit.SECONDS).value;
        assertEquals(3, pool.maxIdleConnections);
        // 2 seconds of keep-alive are stored as 2,000,000,000 nanoseconds.
        assertEquals(2_000_000_000L, pool.keepAliveNanos);
        assertEquals(12, new RequestManager(12).kind);
    }
}
