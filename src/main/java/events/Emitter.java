/*
 * Wraps one Consumer. The static emit calls its accept on the caller's thread, so a null emitter
 * or receiver throws NullPointerException.
 */
package events;

import java.util.function.Consumer;

/**
 * Hands what it is given to its receiver.
 */
public class Emitter {
    public final Consumer<Object> receiver;

    public Emitter(Consumer<Object> receiver) {
        this.receiver = receiver;
    }

    public static void emit(Emitter emitter, Object value) {
        emitter.receiver.accept(value);
    }
}
