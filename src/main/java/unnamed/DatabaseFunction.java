/*
 * Binds an int to one of five static database helpers, so the result can be passed where a
 * one-argument function over a database or connection is expected. Kinds 0 to 2 cast the argument
 * to SupportSQLiteDatabase for the auto-closing helpers. Kind 3 and the default cast it to
 * SQLiteConnection for the work-spec DAO.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;

/**
* Runs one of several database operations with a fixed int value, selected by kind.
*/
public final class DatabaseFunction implements Function1 {
    public final int kind;
    public final int value;

    /**
     * The parameter order is swapped against the fields: the first parameter becomes value and the
     * second becomes kind, so new DatabaseFunction(5, 3) runs WorkSpecDao_Impl.g with 5.
     */
    public DatabaseFunction(int i, int i2) {
        this.kind = i2;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        int i2 = this.value;
        switch (i) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.h(i2, (SupportSQLiteDatabase) obj);
            case 1:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.j(i2, (SupportSQLiteDatabase) obj);
            case 2:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.k(i2, (SupportSQLiteDatabase) obj);
            case 3:
                return WorkSpecDao_Impl.g(i2, (SQLiteConnection) obj);
            default:
                return WorkSpecDao_Impl.C(i2, (SQLiteConnection) obj);
        }
    }
}
