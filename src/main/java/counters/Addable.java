/*
 * One method taking a long delta; implementers choose what it changes.
 */
package counters;

public interface Addable {
    void add(long delta);
}
