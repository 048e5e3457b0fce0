/*
 * Runs one of eighteen WorkManager DAO queries, keyed by a string fixed at construction, on a
 * SQLiteConnection supplied when invoke is called. The index picks the DAO method: 0 and 1 use
 * WorkProgressDao_Impl, 2 to 14 use WorkSpecDao_Impl, and 15, 16 and every other value use
 * WorkTagDao_Impl.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkProgressDao_Impl;
import androidx.work.impl.model.WorkSpecDao_Impl;
import androidx.work.impl.model.WorkTagDao_Impl;

import kotlin.jvm.functions.Function1;

public final class WorkQueryFunction implements Function1 {
    public final /* synthetic */ int index;
    /**
     * The same string goes to every query this object runs; only the connection changes between
     * calls.
     */
    public final /* synthetic */ String value;

    public /* synthetic */ WorkQueryFunction(String str, int i) {
        this.index = i;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.index;
        String str = this.value;
        SQLiteConnection _connection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                return WorkProgressDao_Impl.b(str, _connection);
            case 1:
                return WorkProgressDao_Impl.a(str, _connection);
            case 2:
                return WorkSpecDao_Impl.O(str, _connection);
            case 3:
                return WorkSpecDao_Impl.F(str, _connection);
            case 4:
                return WorkSpecDao_Impl.e(str, _connection);
            // Three WorkSpecDao_Impl methods, at indices 5, 10 and 12, return an int. It is boxed
            // with Integer.valueOf because invoke must return an Object, so a result of 3 comes
            // back as Integer 3.
            case 5:
                return Integer.valueOf(WorkSpecDao_Impl.p(str, _connection));
            case 6:
                return WorkSpecDao_Impl.j(str, _connection);
            case 7:
                return WorkSpecDao_Impl.U(str, _connection);
            case 8:
                return WorkSpecDao_Impl.T(str, _connection);
            case 9:
                return WorkSpecDao_Impl.r(str, _connection);
            case 10:
                return Integer.valueOf(WorkSpecDao_Impl.o(str, _connection));
            case 11:
                return WorkSpecDao_Impl.D(str, _connection);
            case 12:
                return Integer.valueOf(WorkSpecDao_Impl.h(str, _connection));
            case 13:
                return WorkSpecDao_Impl.u(str, _connection);
            case 14:
                return WorkSpecDao_Impl.k(str, _connection);
            case 15:
                return WorkTagDao_Impl.c(str, _connection);
            case 16:
                return WorkTagDao_Impl.b(str, _connection);
            // Reached for index 17 and for any value outside 0 to 16.
            default:
                return WorkTagDao_Impl.d(str, _connection);
        }
    }
}
