/*
 * Routes a single argument, together with the stored storage object, to one of two static
 * JavaDataStorage calls.
 */
package unnamed;

import android.content.Context;

import androidx.datastore.core.CorruptionException;

import com.google.firebase.datastorage.JavaDataStorage;

import kotlin.jvm.functions.Function1;

public final class JavaDataStorageFunction implements Function1 {
    public final int mode;
    public final JavaDataStorage storage;

    public JavaDataStorageFunction(JavaDataStorage javaDataStorage, int i) {
        this.mode = i;
        this.storage = javaDataStorage;
    }

    /**
     * Mode 0 expects a CorruptionException and calls b; any other mode expects a Context and calls
     * a. The mode must match what the caller passes, or the cast throws.
     */
    public final Object invoke(Object obj) {
        int i = this.mode;
        JavaDataStorage javaDataStorage = this.storage;
        switch (i) {
            case 0:
                return JavaDataStorage.b(javaDataStorage, (CorruptionException) obj);
            default:
                return JavaDataStorage.a(javaDataStorage, (Context) obj);
        }
    }
}
