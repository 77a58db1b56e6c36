package app.rx;

/**
 * Receives the one value, or the error, of a single.
 */
public interface SingleObserver<T> {
}
