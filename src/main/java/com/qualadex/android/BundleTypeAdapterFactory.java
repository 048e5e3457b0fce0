/*
 * Gson consults create for every type, and the adapter it builds for Bundle types pairs write,
 * which turns each key into a JSON value, with read, which rebuilds a Bundle from that object. A
 * round trip can change value types: ints come back as longs, and non-primitive values come back
 * as strings.
 */
package com.qualadex.android;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lets Gson write a {@link Bundle} as a JSON object of its keys (numbers, booleans and strings as
 * such, any other value as its string form) and read such an object back.
 */
public class BundleTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson this factory does not handle the type, so Gson asks its other
        // factories.
        if (!Bundle.class.isAssignableFrom(type.getRawType())) {
            return null;
        }
        return (TypeAdapter<T>) new TypeAdapter<Bundle>() {
            @Override
            public void write(JsonWriter out, Bundle bundle) throws IOException {
                if (bundle == null) {
                    out.nullValue();
                    return;
                }
                out.beginObject();
                for (String key : bundle.keySet()) {
                    out.name(key);
                    Object value = bundle.get(key);
                    if (value == null) {
                        out.nullValue();
                    } else if (value instanceof Number) {
                        out.value((Number) value);
                    } else if (value instanceof Boolean) {
                        out.value((Boolean) value);
                    } else {
                        // Arrays, nested Bundles and other objects become their String.valueOf
                        // text, so read gives them back as plain strings, not as the original
                        // structure.
                        out.value(String.valueOf(value));
                    }
                }
                out.endObject();
            }

            @Override
            public Bundle read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                Bundle bundle = new Bundle();
                in.beginObject();
                while (in.hasNext()) {
                    String key = in.nextName();
                    switch (in.peek()) {
                        case NUMBER:
                            // The number is read as text so its shape decides the Bundle type:
                            // "42" parses as a long and is stored with putLong, while "4.5" makes
                            // Long.parseLong throw and is stored as the double 4.5.
                            String number = in.nextString();
                            try {
                                bundle.putLong(key, Long.parseLong(number));
                            } catch (NumberFormatException e) {
                                bundle.putDouble(key, Double.parseDouble(number));
                            }
                            break;
                        case BOOLEAN:
                            bundle.putBoolean(key, in.nextBoolean());
                            break;
                        case STRING:
                            bundle.putString(key, in.nextString());
                            break;
                        // JSON nulls, arrays and nested objects are skipped, so their keys are
                        // missing from the rebuilt Bundle.
                        default:
                            in.skipValue();
                            break;
                    }
                }
                in.endObject();
                return bundle;
            }
        };
    }
}
