/*
 * Compiles each regex once and reuses it under the cache's lock.
 */
package regex;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Compiled patterns by their text, at most size of them: the least recently used goes first.
 */
public class PatternCache {
    public final Map<String, Pattern> patterns;

    public PatternCache(int size) {
        patterns = new LinkedHashMap<String, Pattern>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Pattern> eldest) {
                // size() is the map's count and size is the constructor's cap. With cap 2, asking
                // for a, b, a, c drops b.
                return size() > size;
            }
        };
    }

    public synchronized Pattern getPattern(String regex) {
        // A syntax error throws PatternSyntaxException and stores nothing.
        return patterns.computeIfAbsent(regex, Pattern::compile);
    }
}
