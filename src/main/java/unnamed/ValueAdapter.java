/*
 * Base for per-type JSON converters: read consumes one value, write emits one.
 */
package unnamed;

import java.io.IOException;

/**
 * Reads and writes values of one type as JSON.
 */
public abstract class ValueAdapter<T> {
    public abstract T read(JsonInput in) throws IOException;

    public abstract void write(JsonOutput out, T value) throws IOException;
}
