/*
 * Keeps a regular expression's text as given, uncompiled and unchecked.
 */
package metadata;

/**
 * A filter given as a regular expression.
 */
public class PatternDescription {
    public final String pattern;

    public PatternDescription(String pattern) {
        this.pattern = pattern;
    }
}
