/*
 * A query callback that holds SQL text, a RoomRawQuery and a RawWorkInfoDao_Impl, and when given a
 * SQLiteConnection runs one of three DAO helpers, chosen by kind 0, kind 1 or any other value. The
 * captured query stays fixed while the connection comes in on each call, so one instance can run
 * on several connections.
 */
package unnamed;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.RawWorkInfoDao_Impl;

import kotlin.jvm.functions.Function1;

public final class RawWorkInfoQuery implements Function1 {

    public final int kind;
    public final String sql;
    public final RoomRawQuery query;
    public final RawWorkInfoDao_Impl dao;

    public RawWorkInfoQuery(String sql, RoomRawQuery query, RawWorkInfoDao_Impl dao, int kind) {
        this.kind = kind;
        this.sql = sql;
        this.query = query;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object connection) {
        switch (kind) {
            case 0:
                return RawWorkInfoDao_Impl.d(sql, query, dao, (SQLiteConnection) connection);
            case 1:
                return RawWorkInfoDao_Impl.b(sql, query, dao, (SQLiteConnection) connection);
            default:
                return RawWorkInfoDao_Impl.c(sql, query, dao, (SQLiteConnection) connection);
        }
    }
}
