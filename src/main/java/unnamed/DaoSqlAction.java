/*
 * Turns a static WorkSpecDao_Impl helper into a Function1 over an SQLiteConnection. The string key
 * and the DAO are bound ahead of time, so the caller supplies only the connection when it invokes.
 * The kind chosen at construction picks one of seven helpers, and every helper receives the same
 * (key, dao, connection) arguments.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;

public final class DaoSqlAction implements Function1 {
    public final int kind;
    public final WorkSpecDao_Impl dao;
    public final String key;

    public DaoSqlAction(String str, WorkSpecDao_Impl workSpecDao_Impl, int i) {
        this.kind = i;
        this.key = str;
        this.dao = workSpecDao_Impl;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object result;
        switch (this.kind) {
            case 0:
                return WorkSpecDao_Impl.N(this.key, this.dao, (SQLiteConnection) obj);
            case 1:
                result = WorkSpecDao_Impl.G(this.key, this.dao, (SQLiteConnection) obj);
                return result;
            case 2:
                result = WorkSpecDao_Impl.Q(this.key, this.dao, (SQLiteConnection) obj);
                return result;
            case 3:
                result = WorkSpecDao_Impl.P(this.key, this.dao, (SQLiteConnection) obj);
                return result;
            case 4:
                result = WorkSpecDao_Impl.J(this.key, this.dao, (SQLiteConnection) obj);
                return result;
            case 5:
                return WorkSpecDao_Impl.m(this.key, this.dao, (SQLiteConnection) obj);
            default:
                return WorkSpecDao_Impl.S(this.key, this.dao, (SQLiteConnection) obj);
        }
    }
}
