/*
 * Captures a string, a list and a WorkSpecDao_Impl so that a later call with a SQLiteConnection
 * can run one of three static DAO members, picked by an integer fixed at construction. The
 * captured values go first and the connection last, in the same order for all three members. The
 * member's result is returned unchanged.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkSpecDao_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class WorkSpecQueryFunction implements Function1 {
    /** Selects which {@link WorkSpecDao_Impl} query {@link #invoke(Object)} delegates to. */
    public final int variant;
    public final String query;
    public final List args;
    public final WorkSpecDao_Impl dao;

    public WorkSpecQueryFunction(String str, List list, WorkSpecDao_Impl workSpecDao_Impl, int variant) {
        this.variant = variant;
        this.query = str;
        this.args = list;
        this.dao = workSpecDao_Impl;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return WorkSpecDao_Impl.K(this.query, this.args, this.dao, (SQLiteConnection) obj);
            case 1:
                return WorkSpecDao_Impl.L(this.query, this.args, this.dao, (SQLiteConnection) obj);
            // Any variant other than 0 or 1 ends up here.
            default:
                return WorkSpecDao_Impl.M(this.query, this.args, this.dao, (SQLiteConnection) obj);
        }
    }
}
