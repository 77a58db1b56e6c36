/*
 * Lets callers catch Throwable broadly yet still rethrow fatal JVM errors untouched.
 */
package unnamed;

public class FatalErrors {
    /** Rethrows the errors no one should catch: VirtualMachineError, ThreadDeath and LinkageError. */
    public static void throwIfFatal(Throwable error) {
        // OutOfMemoryError is rethrown, while an IOException returns normally and is left to the
        // caller.
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        } else if (error instanceof ThreadDeath) {
            throw (ThreadDeath) error;
        } else if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }
}
