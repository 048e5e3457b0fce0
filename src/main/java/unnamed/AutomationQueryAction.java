/*
 * Binds a query string and an AutomationDao_Impl into a one-argument function that is called with
 * an open SQLiteConnection. Kind 0 calls AutomationDao_Impl.h and any other value calls i, and
 * each gets the same query, DAO and connection.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.urbanairship.automation.engine.AutomationDao_Impl;

import kotlin.jvm.functions.Function1;

// DAO query action
public final class AutomationQueryAction implements Function1 {
    public final int kind;
    public final String query;
    public final AutomationDao_Impl dao;

    public AutomationQueryAction(final String query, final AutomationDao_Impl dao, final int kind) {
        this.kind = kind;
        this.query = query;
        this.dao = dao;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                return AutomationDao_Impl.h(this.query, this.dao, (SQLiteConnection)o);
            }
            default: {
                return AutomationDao_Impl.i(this.query, this.dao, (SQLiteConnection)o);
            }
        }
    }
}
