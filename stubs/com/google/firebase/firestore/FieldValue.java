// Stand-in for Firebase Firestore (not served here): a write that works from the stored value:
// add to a number, stamp the time, add to or take from a list, or remove the field.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class FieldValue {

    static final Object REMOVED = new Object();

    private enum Kind { INCREMENT, SERVER_TIMESTAMP, ARRAY_UNION, ARRAY_REMOVE, DELETE }

    private final Kind kind;
    private final Object operand;

    private FieldValue(Kind kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    public static FieldValue increment(long value) {
        return new FieldValue(Kind.INCREMENT, value);
    }

    public static FieldValue increment(double value) {
        return new FieldValue(Kind.INCREMENT, value);
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue(Kind.SERVER_TIMESTAMP, null);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(Kind.ARRAY_UNION, FirebaseFirestore.normalize(Arrays.asList(elements)));
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(Kind.ARRAY_REMOVE, FirebaseFirestore.normalize(Arrays.asList(elements)));
    }

    public static FieldValue delete() {
        return new FieldValue(Kind.DELETE, null);
    }

    /** The new value for a field that holds current (null when absent); REMOVED drops the field. */
    Object applyTo(Object current) {
        switch (kind) {
            case INCREMENT:
                if (!(current instanceof Number)) {
                    return operand;
                }
                if (current instanceof Long && operand instanceof Long) {
                    return (Long) current + (Long) operand;
                }
                return ((Number) current).doubleValue() + ((Number) operand).doubleValue();
            case SERVER_TIMESTAMP:
                // Stamps the device clock at once, while Firestore's local snapshot reads the
                // field as null until the server's time arrives.
                return new Date();
            case ARRAY_UNION: {
                List<Object> list = current instanceof List ? new ArrayList<>((List<?>) current) : new ArrayList<>();
                for (Object element : (List<?>) operand) {
                    if (!list.contains(element)) {
                        list.add(element);
                    }
                }
                return list;
            }
            case ARRAY_REMOVE: {
                List<Object> list = current instanceof List ? new ArrayList<>((List<?>) current) : new ArrayList<>();
                list.removeAll((List<?>) operand);
                return list;
            }
            default:
                return REMOVED;
        }
    }
}
