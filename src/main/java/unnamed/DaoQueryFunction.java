/*
 * Runs one of two WorkSpecDao_Impl helpers on an ArrayMap passed at call time, reusing the DAO and
 * SQLiteConnection captured at construction; type 0 selects one helper and any other value the
 * other.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;

public final class DaoQueryFunction implements Function1 {
    // Selects which DAO query this instance runs.
    public final int type;
    public final SQLiteConnection connection;
    public final WorkSpecDao_Impl dao;

    public DaoQueryFunction(WorkSpecDao_Impl dao, SQLiteConnection connection, int type) {
        this.type = type;
        this.dao = dao;
        this.connection = connection;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        WorkSpecDao_Impl workSpecDao_Impl = this.dao;
        SQLiteConnection sQLiteConnection = this.connection;
        // The argument must be an androidx ArrayMap; any other Map type fails at this cast before
        // either helper runs.
        ArrayMap arrayMap = (ArrayMap) obj;
        switch (this.type) {
            case 0:
                return WorkSpecDao_Impl.q(workSpecDao_Impl, sQLiteConnection, arrayMap);
            default:
                return WorkSpecDao_Impl.n(workSpecDao_Impl, sQLiteConnection, arrayMap);
        }
    }
}
