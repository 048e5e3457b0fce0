// Stand-in for the Apptimize SDK (not served here): keeps the user attributes the app sets for
// segmentation. No experiment server is reached, so they choose no variant.
package com.apptimize;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Apptimize {

    private static final Map<String, Object> userAttributes = new ConcurrentHashMap<>();

    private Apptimize() {
    }

    public static void setUserAttribute(String name, String value) {
        put(name, value);
    }

    public static void setUserAttribute(String name, boolean value) {
        put(name, value);
    }

    private static void put(String name, Object value) {
        if (name == null) {
            return;
        }
        if (value == null) {
            userAttributes.remove(name);
        } else {
            userAttributes.put(name, value);
        }
    }
}
