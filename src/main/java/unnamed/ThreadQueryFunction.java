/*
 * Kotlin function that captures a boxed id. Given a database connection, it either fetches or
 * deletes the matching thread through ThreadDao_Impl, depending on the index.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.qualadex.android.assistant.database.dao.ThreadDao_Impl;

import kotlin.jvm.functions.Function1;

public final class ThreadQueryFunction implements Function1 {
    public final int index;
    /**
     * May be null. It is forwarded without unboxing, so no NullPointerException arises in this
     * class.
     */
    public final Integer number;

    public ThreadQueryFunction(int index, Integer num) {
        this.index = index;
        this.number = num;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int index = this.index;
        Integer num = this.number;
        SQLiteConnection connection = (SQLiteConnection) obj;
        // 0 fetches by id; any other value deletes by id.
        switch (index) {
            case 0:
                return ThreadDao_Impl.fetchById(num, connection);
            default:
                return ThreadDao_Impl.deleteById(num, connection);
        }
    }
}
