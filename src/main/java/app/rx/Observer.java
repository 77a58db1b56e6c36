package app.rx;

/**
 * Receives what an observable emits.
 */
public interface Observer<T> {
}
