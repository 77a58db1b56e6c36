/*
 * subscribe rejects a null observer and then calls the subclass's subscribeActual. Any failure
 * other than NullPointerException is checked for fatal errors, reported to ErrorHooks, and
 * rethrown wrapped in a NullPointerException.
 */
package app.rx;

import java.util.Objects;

import hooks.ErrorHooks;
import unnamed.FatalErrors;

public abstract class AbstractObservable<T> implements Subscribable<T> {

    @Override
    public final void subscribe(Observer<? super T> observer) {
        Objects.requireNonNull(observer, "observer is null");

        try {
            subscribeActual(observer);
        } catch (NullPointerException ex) {
            // A NullPointerException passes through unchanged and is not reported to ErrorHooks.
            throw ex;
        } catch (Throwable ex) {
            // Fatal errors are rethrown here and never reach the hook.
            FatalErrors.throwIfFatal(ex);
            ErrorHooks.onError(ex);
            // Only a NullPointerException may leave subscribe, so any other failure is wrapped in one.
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(ex);
            throw npe;
        }
    }

    public abstract void subscribeActual(Observer<? super T> observer);
}
