/*
 * Implementers take a SingleObserver per subscribe call, the single-value counterpart of
 * Subscribable.
 */
package app.rx;

public interface SingleSubscribable<T> {
    void subscribe(SingleObserver<? super T> observer);
}
