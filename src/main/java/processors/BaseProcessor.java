package processors;

/**
 * Base of the classes that process a face-scan session's result.
 */
public abstract class BaseProcessor {
}
