/*
 * Adapts a database step into a Kotlin one-argument function. When invoked with a connection, it
 * passes the captured automation DAO and list, plus that connection, to one of two static DAO
 * helpers chosen by an index fixed at construction, and returns that helper's result unchanged.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.urbanairship.automation.engine.AutomationDao_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class AutomationQueryFunction implements Function1 {
    public final AutomationDao_Impl dao;
    /**
     * 0 routes invoke to AutomationDao_Impl.d; every other value, negatives included, routes to j.
     */
    public final int index;
    public final List items;

    public AutomationQueryFunction(AutomationDao_Impl automationDao_Impl, List list, int index) {
        this.index = index;
        this.dao = automationDao_Impl;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int index = this.index;
        List list = this.items;
        AutomationDao_Impl automationDao_Impl = this.dao;
        // The argument must be an SQLiteConnection, or the cast throws ClassCastException before
        // either helper runs.
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (index) {
            case 0:
                return AutomationDao_Impl.d(automationDao_Impl, list, connection);
            default:
                return AutomationDao_Impl.j(automationDao_Impl, list, connection);
        }
    }
}
