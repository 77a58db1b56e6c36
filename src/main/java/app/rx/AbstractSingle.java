package app.rx;

import unnamed.FatalErrors;

public abstract class AbstractSingle<T> implements SingleSubscribable<T> {
    /**
     * Final, so subclasses cannot skip the wrapping; their work goes in subscribeActual.
     */
    @Override
    public final void subscribe(SingleObserver<? super T> observer) {
        try {
            subscribeActual(observer);
        }
        catch (NullPointerException ex) {
            throw ex;
        }
        catch (Throwable e) {
            // Fatal errors are rethrown as they are; others are wrapped without reaching any error
            // hook.
            FatalErrors.throwIfFatal(e);
            // Only a NullPointerException may leave subscribe, so any other failure is wrapped in one.
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    public abstract void subscribeActual(SingleObserver<? super T> observer);
}
