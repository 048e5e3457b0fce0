package com.qualadex.android.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes a zero number or an empty string as JSON null (left out unless nulls are serialized), so
 * an unset id, type or time is not sent as a value.
 */
public class EmptyOrZeroValueAsJsonNullSerializer implements JsonSerializer<Object> {
    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null
                || (src instanceof Number && ((Number) src).doubleValue() == 0)
                || (src instanceof CharSequence && ((CharSequence) src).length() == 0)) {
            return JsonNull.INSTANCE;
        }
        return context.serialize(src);
    }
}
