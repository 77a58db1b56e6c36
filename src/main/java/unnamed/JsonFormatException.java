/*
 * Unchecked wrapper for parse failures, whose message is the cause's toString.
 */
package unnamed;

/**
 * JSON text that does not fit the type it is read as.
 */
public class JsonFormatException extends RuntimeException {
    public JsonFormatException(Throwable cause) {
        super(cause);
    }
}
