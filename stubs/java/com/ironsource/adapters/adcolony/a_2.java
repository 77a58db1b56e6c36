/*
 * Stand-in for the ironSource AdColony adapter's helper a_2, which no registry serves: only the
 * member the app calls.
 */
package com.ironsource.adapters.adcolony;

import java.util.Map;

public class a_2 {
    /** Puts the number under the key and returns the last argument. */
    public static String n(int number, Map<String, String> map, String key, String last) {
        map.put(key, String.valueOf(number));
        return last;
    }
}
