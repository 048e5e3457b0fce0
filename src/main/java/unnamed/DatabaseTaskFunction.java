/*
 * Binds one string argument and a case number; on invoke it casts the incoming object to the type
 * that case expects and passes both to a static helper on a DAO, database wrapper, layout state or
 * embedded observer. Most cases take a SQLiteConnection, while cases 0, 1, 13, 25 and 26 take an
 * AirshipEmbeddedInfo, SupportSQLiteDatabase, State.Layout or WorkDatabase instead. The helper's
 * result is returned unchanged, so its meaning is up to the caller.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.DependencyDao_Impl;
import androidx.work.impl.model.PreferenceDao_Impl;
import androidx.work.impl.model.SystemIdInfoDao_Impl;
import androidx.work.impl.model.WorkNameDao_Impl;
import androidx.work.impl.utils.StatusRunnable;

import com.urbanairship.analytics.data.EventDao_Impl;
import com.urbanairship.android.layout.environment.LayoutState;
import com.urbanairship.android.layout.environment.State;
import com.urbanairship.automation.engine.AutomationDao_Impl;
import com.urbanairship.automation.limits.storage.FrequencyLimitDao_Impl;
import com.urbanairship.cache.CacheDao_Impl;
import com.urbanairship.embedded.AirshipEmbeddedInfo;
import com.urbanairship.embedded.AirshipEmbeddedObserver;
import com.urbanairship.messagecenter.MessageDao_Impl;
import com.urbanairship.meteredusage.EventsDao_Impl;

import kotlin.jvm.functions.Function1;

public final class DatabaseTaskFunction implements Function1 {
    /**
     * The single string held for later; every branch passes it as the first argument to its
     * helper.
     */
    public final String argument;
    /**
     * Named cases run from 0 to 28; any other number, including negatives or values above 28,
     * falls through to WorkNameDao_Impl.a.
     */
    public final int type;

    public DatabaseTaskFunction(String str, int type) {
        this.type = type;
        this.argument = str;
    }

    public final Object invoke(Object obj) {
        int type = this.type;
        String str = this.argument;
        // Each branch does its own cast, so an object of the wrong type for the chosen case throws
        // ClassCastException at invoke rather than at construction, while a null argument passes
        // every cast and reaches the helper as null.
        switch (type) {
            case 0:
                return AirshipEmbeddedObserver.a(str, (AirshipEmbeddedInfo) obj);
            case 1:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.l(str, (SupportSQLiteDatabase) obj);
            case 2:
                return AutomationDao_Impl.g(str, (SQLiteConnection) obj);
            case 3:
                return CacheDao_Impl.d(str, (SQLiteConnection) obj);
            case 4:
                return DependencyDao_Impl.c(str, (SQLiteConnection) obj);
            case 5:
                return DependencyDao_Impl.a(str, (SQLiteConnection) obj);
            case 6:
                return DependencyDao_Impl.d(str, (SQLiteConnection) obj);
            case 7:
                return DependencyDao_Impl.e(str, (SQLiteConnection) obj);
            case 8:
                return EventDao_Impl.h(str, (SQLiteConnection) obj);
            case 9:
                return EventDao_Impl.e(str, (SQLiteConnection) obj);
            case 10:
                return EventsDao_Impl.d(str, (SQLiteConnection) obj);
            case 11:
                return FrequencyLimitDao_Impl.h(str, (SQLiteConnection) obj);
            case 12:
                return FrequencyLimitDao_Impl.a(str, (SQLiteConnection) obj);
            case 13:
                return LayoutState.d(str, (State.Layout) obj);
            case 14:
                return MessageDao_Impl.T(str, (SQLiteConnection) obj);
            case 15:
                return MessageDao_Impl.R(str, (SQLiteConnection) obj);
            case 16:
                return MessageDao_Impl.U(str, (SQLiteConnection) obj);
            case 17:
                return MessageDao_Impl.P(str, (SQLiteConnection) obj);
            case 18:
                return MessageDao_Impl.M(str, (SQLiteConnection) obj);
            case 19:
                // Cases 19 and 21 use the imported androidx.work PreferenceDao_Impl, while 20, 22,
                // 23 and 24 spell out the com.urbanairship.preferences class in full; the two
                // share a simple name, so the qualified name is what keeps them apart.
                return PreferenceDao_Impl.b(str, (SQLiteConnection) obj);
            case 20:
                return com.urbanairship.preferences.PreferenceDao_Impl.d(str, (SQLiteConnection) obj);
            case 21:
                return PreferenceDao_Impl.a(str, (SQLiteConnection) obj);
            case 22:
                return com.urbanairship.preferences.PreferenceDao_Impl.e(str, (SQLiteConnection) obj);
            case 23:
                return com.urbanairship.preferences.PreferenceDao_Impl.h(str, (SQLiteConnection) obj);
            case 24:
                return com.urbanairship.preferences.PreferenceDao_Impl.c(str, (SQLiteConnection) obj);
            case 25:
                // Cases 25 and 26 receive the whole WorkDatabase rather than a single connection.
                return StatusRunnable.a(str, (WorkDatabase) obj);
            case 26:
                return StatusRunnable.b(str, (WorkDatabase) obj);
            case 27:
                return SystemIdInfoDao_Impl.b(str, (SQLiteConnection) obj);
            case 28:
                return WorkNameDao_Impl.b(str, (SQLiteConnection) obj);
            default:
                return WorkNameDao_Impl.a(str, (SQLiteConnection) obj);
        }
    }
}
