/*
 * Checks how subscribe treats errors thrown from subscribeActual. Helpers build an observable or
 * single whose subscribeActual throws a given Throwable, and thrownBy returns what escapes. The
 * observable wraps ordinary exceptions in a NullPointerException after reporting them to the error
 * hook, which logs under the ErrorHooks tag. It passes a NullPointerException and fatal errors
 * through unchanged. The single wraps ordinary exceptions too, but never calls the hook, and lets
 * fatal errors escape.
 */
package app.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** subscribe's null check, wrapping, fatal errors and error hook. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
    private static AbstractObservable<String> observableThrowing(Throwable error) {
        return new AbstractObservable<String>() {
            @Override
            public void subscribeActual(Observer<? super String> observer) {
                throwUnchecked(error);
            }
        };
    }

    private static AbstractSingle<String> singleThrowing(Throwable error) {
        return new AbstractSingle<String>() {
            @Override
            public void subscribeActual(SingleObserver<? super String> observer) {
                throwUnchecked(error);
            }
        };
    }

    /**
     * The cast is erased, so any Throwable, checked or not, leaves without a throws clause at the
     * call site.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void throwUnchecked(Throwable error) throws E {
        throw (E) error;
    }

    private static Throwable thrownBy(Runnable subscribe) {
        try {
            subscribe.run();
        } catch (Throwable thrown) {
            return thrown;
        }
        // Reaching this line means subscribe returned normally, which these tests treat as a
        // failure.
        throw new AssertionError("nothing thrown");
    }

    @Test
    public void observableWrapsErrorsAfterTheHookAndLetsFatalOnesEscape() {
        // An empty body compiles only because every Observer method has a default.
        Observer<String> observer = new Observer<String>() { };
        try {
            observableThrowing(null).subscribe(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("observer is null", e.getMessage());
        }

        Exception failure = new java.io.IOException("boom");
        Throwable wrapped = thrownBy(() -> observableThrowing(failure).subscribe(observer));
        assertTrue(wrapped instanceof NullPointerException);
        assertSame(failure, wrapped.getCause());
        // The hook saw the original exception before it was wrapped.
        assertSame(failure, ShadowLog.getLogsForTag("ErrorHooks").get(0).throwable);

        NullPointerException npe = new NullPointerException("as is");
        assertSame(npe, thrownBy(() -> observableThrowing(npe).subscribe(observer)));
        StackOverflowError fatal = new StackOverflowError();
        assertSame(fatal, thrownBy(() -> observableThrowing(fatal).subscribe(observer)));
        // Only the one wrapped exception reached the hook; the NullPointerException and the fatal
        // error did not.
        assertEquals(1, ShadowLog.getLogsForTag("ErrorHooks").size());
    }

    @Test
    public void singleWrapsErrorsWithoutTheHookAndLetsFatalOnesEscape() {
        SingleObserver<String> observer = new SingleObserver<String>() { };
        IllegalStateException failure = new IllegalStateException("boom");
        Throwable wrapped = thrownBy(() -> singleThrowing(failure).subscribe(observer));
        assertEquals("subscribeActual failed", wrapped.getMessage());
        assertSame(failure, wrapped.getCause());
        // No hook call for a single, unlike the observable case.
        assertTrue(ShadowLog.getLogsForTag("ErrorHooks").isEmpty());

        LinkageError fatal = new LinkageError();
        assertSame(fatal, thrownBy(() -> singleThrowing(fatal).subscribe(observer)));
        ThreadDeath death = new ThreadDeath();
        assertSame(death, thrownBy(() -> singleThrowing(death).subscribe(observer)));
    }
}
