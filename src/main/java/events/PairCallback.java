/*
 * Callback taking two ints per call, with no return value.
 */
package events;

public interface PairCallback {
    void accept(int first, int second);
}
