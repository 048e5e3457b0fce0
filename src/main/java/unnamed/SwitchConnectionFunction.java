/*
 * A Kotlin one-argument function that runs one DAO routine against the SQLite connection it is
 * given, passing a stored string and list before the connection. caseIndex 0 and 1 select
 * AutomationDao_Impl.e and AutomationDao_Impl.a, 2 selects EventsDao_Impl.f, and any other value
 * selects MessageDao_Impl.J. The routine's result is returned as is. The name and list are
 * captured at construction, so each instance repeats the same call with the same arguments.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.urbanairship.automation.engine.AutomationDao_Impl;
import com.urbanairship.messagecenter.MessageDao_Impl;
import com.urbanairship.meteredusage.EventsDao_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SwitchConnectionFunction implements Function1 {
    // Selects which DAO query runs on the connection.
    public final int caseIndex;
    public final String name;
    public final List items;

    public SwitchConnectionFunction(final String name, final List items, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.name = name;
        this.items = items;
    }

    @Override
    public final Object invoke(final Object o) {
        final int caseIndex = this.caseIndex;
        final List items = this.items;
        final String name = this.name;
        // The argument must be an SQLiteConnection. It is cast before the switch, so a wrong type
        // fails whichever branch would run.
        final SQLiteConnection sqLiteConnection = (SQLiteConnection)o;
        switch (caseIndex) {
            default: {
                // Reached for caseIndex 3 or above and for negative values.
                return MessageDao_Impl.J(name, items, sqLiteConnection);
            }
            case 2: {
                return EventsDao_Impl.f(name, items, sqLiteConnection);
            }
            case 1: {
                return AutomationDao_Impl.a(name, items, sqLiteConnection);
            }
            case 0: {
                return AutomationDao_Impl.e(name, items, sqLiteConnection);
            }
        }
    }
}
