// Stand-in for the Apptimize SDK (not served here): a dynamic variable. With no experiment server,
// each one answers the default the app gives it, unless test code has set a variant's value for it.
package com.apptimize;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApptimizeVar<T> {

    private static final Map<String, Object> variantValues = new ConcurrentHashMap<>();

    private final String name;
    private final T defaultValue;

    private ApptimizeVar(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** Test code only: the value a variant gives the named variable; null takes it back to its default. */
    public static void setVariantValue(String name, Object value) {
        if (value == null) {
            variantValues.remove(name);
        } else {
            variantValues.put(name, value);
        }
    }

    public static ApptimizeVar<Boolean> createBoolean(String name, Boolean defaultValue) {
        return new ApptimizeVar<>(name, defaultValue);
    }

    public static ApptimizeVar<Integer> createInteger(String name, Integer defaultValue) {
        return new ApptimizeVar<>(name, defaultValue);
    }

    public static ApptimizeVar<String> createString(String name, String defaultValue) {
        return new ApptimizeVar<>(name, defaultValue);
    }

    public static ApptimizeVar<List<Integer>> createListOfIntegers(String name, List<Integer> defaultValue) {
        return new ApptimizeVar<>(name, defaultValue);
    }

    public static ApptimizeVar<Map<String, Integer>> createMapOfIntegers(String name, Map<String, Integer> defaultValue) {
        return new ApptimizeVar<>(name, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public T value() {
        return variantValues.containsKey(name) ? (T) variantValues.get(name) : defaultValue;
    }
}
