/*
 * A one-argument function carrying a fixed boolean. Selector 0 hands the flag and a
 * SupportSQLiteDatabase to AutoClosingRoomOpenHelper, and any other selector hands it and a
 * State.Pager to PagerModel.f.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.urbanairship.android.layout.environment.State;
import com.urbanairship.android.layout.model.PagerModel;

import kotlin.jvm.functions.Function1;

public final class BooleanArgFunction implements Function1 {
    public final boolean flag;
    public final int selector;

    public BooleanArgFunction(boolean z, int i) {
        this.flag = z;
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must match the branch chosen by selector, or the cast throws
        // ClassCastException.
        switch (this.selector) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.i(this.flag, (SupportSQLiteDatabase) obj);
            default:
                return PagerModel.f(this.flag, (State.Pager) obj);
        }
    }
}
