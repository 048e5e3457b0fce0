/*
 * Kotlin function that captures a RawWorkInfoDao_Impl and an SQLiteConnection. When invoked with
 * an ArrayMap, it hands all three to one of two static DAO helpers chosen by index and returns
 * that helper's result.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.RawWorkInfoDao_Impl;

import kotlin.jvm.functions.Function1;

public final class WorkInfoQueryFunction implements Function1 {
    /**
     * Fixed at construction, so an instance should be invoked only while this connection is still
     * open.
     */
    public final SQLiteConnection connection;
    /**
     * 0 calls RawWorkInfoDao_Impl.e; any other value calls a, with the same arguments.
     */
    public final int index;
    public final RawWorkInfoDao_Impl impl;

    public WorkInfoQueryFunction(RawWorkInfoDao_Impl rawWorkInfoDao_Impl, SQLiteConnection connection, int index) {
        this.index = index;
        this.impl = rawWorkInfoDao_Impl;
        this.connection = connection;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int index = this.index;
        SQLiteConnection connection = this.connection;
        RawWorkInfoDao_Impl rawWorkInfoDao_Impl = this.impl;
        ArrayMap arrayMap = (ArrayMap) obj;
        switch (index) {
            case 0:
                return RawWorkInfoDao_Impl.e(rawWorkInfoDao_Impl, connection, arrayMap);
            default:
                return RawWorkInfoDao_Impl.a(rawWorkInfoDao_Impl, connection, arrayMap);
        }
    }
}
