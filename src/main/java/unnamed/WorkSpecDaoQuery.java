/*
 * Binds a work id and a long value so one of three work-spec data-access routines can run later on
 * a caller-supplied SQLite connection. The routine's result is returned unchanged.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;

public final class WorkSpecDaoQuery implements Function1 {
    public final int kind;
    public final long value;
    public final String id;

    /**
     * The constructor takes value before id, but run passes id first, so keep the argument order
     * in mind when adding a case.
     */
    public WorkSpecDaoQuery(int kind, long value, String id) {
        this.kind = kind;
        this.value = value;
        this.id = id;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object result;
        int kind = this.kind;
        String id = this.id;
        long value = this.value;
        SQLiteConnection connection = (SQLiteConnection) obj;
        // 0 and 1 are explicit; any other value, including a negative one, takes the third
        // routine.
        switch (kind) {
            case 0:
                result = WorkSpecDao_Impl.s(id, value, connection);
                return result;
            case 1:
                result = WorkSpecDao_Impl.y(id, value, connection);
                return result;
            default:
                result = WorkSpecDao_Impl.w(id, value, connection);
                return result;
        }
    }
}
