/*
 * Creates a StringBuilder that already holds the given text.
 */
package unnamed;

public class StringBuilders {
    public static StringBuilder startingWith(String text) {
        return new StringBuilder(text);
    }
}
