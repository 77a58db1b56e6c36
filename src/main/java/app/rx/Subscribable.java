/*
 * Implementers deliver their values to each Observer passed to subscribe.
 */
package app.rx;

public interface Subscribable<T> {
    void subscribe(Observer<? super T> observer);
}
