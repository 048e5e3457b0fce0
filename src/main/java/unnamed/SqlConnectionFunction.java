/*
 * One-argument function that carries a single long and, when invoked, passes it with the argument
 * to one of eleven static routines chosen by kind. Each branch casts the argument to a
 * SupportSQLiteDatabase, an AutomationScheduleData or a SQLiteConnection, so each kind fixes what
 * callers must pass in. A wrong argument type surfaces as ClassCastException only when invoke
 * runs.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.impl.model.WorkSpecDao_Impl;

import com.qualadex.android.assistant.database.dao.MessageDao_Impl;
import com.qualadex.android.assistant.database.dao.ThreadDao_Impl;
import com.urbanairship.automation.engine.AutomationEngine;
import com.urbanairship.automation.engine.AutomationScheduleData;

import kotlin.jvm.functions.Function1;

public final class SqlConnectionFunction implements Function1{
    public final long value;
    /**
     * Kinds 0 and 1 expect a SupportSQLiteDatabase, 2 and 3 an AutomationScheduleData, and 4
     * onward, including the default, a SQLiteConnection.
     */
    public final int kind;

    public SqlConnectionFunction(long initialValue, int i) {
        this.kind = i;
        this.value = initialValue;
    }

    @Override
    public final Object invoke(Object input) {
        int i = this.kind;
        // Every branch passes the long first, ahead of the input.
        long value = this.value;
        switch (i) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.c(value, (SupportSQLiteDatabase) input);
            case 1:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.g(value, (SupportSQLiteDatabase) input);
            case 2:
                return AutomationEngine.n(value, (AutomationScheduleData) input);
            case 3:
                return AutomationEngine.b(value, (AutomationScheduleData) input);
            case 4:
                return MessageDao_Impl.queryLastResponseIdForThread(value, (SQLiteConnection) input);
            case 5:
                return MessageDao_Impl.deleteMessageById(value, (SQLiteConnection) input);
            case 6:
                return MessageDao_Impl.clearInAppMessageFlagById(value, (SQLiteConnection) input);
            case 7:
                return MessageDao_Impl.countThreadMessages(value, (SQLiteConnection) input);
            case 8:
                return ThreadDao_Impl.invokeForThreadId(value, (SQLiteConnection) input);
            case 9:
                return ThreadDao_Impl.invokeOtherForThreadId(value, (SQLiteConnection) input);
            // Any kind above 9, or below 0, ends here in WorkSpecDao_Impl.I.
            default:
                return WorkSpecDao_Impl.I(value, (SQLiteConnection) input);
        }
    }
}
