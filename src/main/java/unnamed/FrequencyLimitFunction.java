/*
 * A Function1 that captures a string and a collection. When invoked with a SQLiteConnection, it
 * passes all three to FrequencyLimitDao_Impl.b for mode 0 or to FrequencyLimitDao_Impl.d
 * otherwise, and returns that result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.urbanairship.automation.limits.storage.FrequencyLimitDao_Impl;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public final class FrequencyLimitFunction implements Function1 {
    public final String text;
    public final Collection items;
    public final int mode;

    /**
     * The collection is kept by reference, so changes made to it before invoke are seen by the DAO
     * call.
     */
    public FrequencyLimitFunction(String str, Collection collection, int i) {
        this.mode = i;
        this.text = str;
        this.items = collection;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return FrequencyLimitDao_Impl.b(this.text, this.items, (SQLiteConnection) obj);
            default:
                return FrequencyLimitDao_Impl.d(this.text, this.items, (SQLiteConnection) obj);
        }
    }
}
