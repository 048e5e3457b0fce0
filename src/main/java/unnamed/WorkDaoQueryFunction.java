/*
 * Binds a work spec id and an integer so that one of four WorkManager DAO statements can run later
 * on a SQLite connection the caller supplies. Kinds 0 and 1 go to the system id DAO and the others
 * to the work spec DAO. Each call receives the id, the integer and the connection, in that order.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.SystemIdInfoDao_Impl;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;

public final class WorkDaoQueryFunction implements Function1 {
    // Selects which DAO statement is run on the connection.
    public final int kind;
    public final String workSpecId;
    public final int value;

    public WorkDaoQueryFunction(String workSpecId, int value, int kind) {
        this.kind = kind;
        this.workSpecId = workSpecId;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any kind other than 0, 1 or 2 runs WorkSpecDao_Impl.A, so kind 3 and kind 7 behave
        // alike.
        switch (this.kind) {
            case 0:
                return SystemIdInfoDao_Impl.a(this.workSpecId, this.value, (SQLiteConnection) obj);
            case 1:
                return SystemIdInfoDao_Impl.d(this.workSpecId, this.value, (SQLiteConnection) obj);
            case 2:
                return WorkSpecDao_Impl.f(this.workSpecId, this.value, (SQLiteConnection) obj);
            default:
                return WorkSpecDao_Impl.A(this.workSpecId, this.value, (SQLiteConnection) obj);
        }
    }

    /**
     * Takes its parameters in the reverse order of the main constructor and fixes kind at 2, which
     * routes invoke to WorkSpecDao_Impl.f.
     */
    public WorkDaoQueryFunction(int value, String workSpecId) {
        this.kind = 2;
        this.value = value;
        this.workSpecId = workSpecId;
    }
}
