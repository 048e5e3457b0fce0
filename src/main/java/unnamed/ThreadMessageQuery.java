/*
 * A deferred DAO query over assistant threads and messages. It holds the DAO, a MessageType, a
 * MessageStatus and an optional Integer limit, and runs against whatever SQLiteConnection invoke
 * is given. Kind 0 calls queryThreadsByMessageTypeAndStatus and any other value calls
 * queryMessagesByTypeAndStatus; both get the same four stored values in the same order, plus the
 * connection.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.qualadex.android.assistant.database.dao.ThreadDao_Impl;
import com.qualadex.android.assistant.database.model.MessageStatus;
import com.qualadex.android.assistant.database.model.MessageType;

import kotlin.jvm.functions.Function1;

public final class ThreadMessageQuery implements Function1 {

    public final int kind;
    public final ThreadDao_Impl dao;
    public final MessageType messageType;
    public final MessageStatus messageStatus;
    /**
     * Boxed, so null passes through unchanged to the DAO helper, which decides what a missing
     * limit means.
     */
    public final Integer limit;

    public ThreadMessageQuery(ThreadDao_Impl dao,
                              MessageType messageType,
                              MessageStatus messageStatus,
                              Integer limit,
                              int kind) {
        this.kind = kind;
        this.dao = dao;
        this.messageType = messageType;
        this.messageStatus = messageStatus;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object connection) {
        switch (kind) {
            case 0:
                ThreadDao_Impl dao0 = dao;
                MessageType type0 = messageType;
                MessageStatus status0 = messageStatus;
                Integer limit0 = limit;
                // The connection is cast on each call rather than stored, so one instance can run
                // the same filter on different connections.
                SQLiteConnection c0 = (SQLiteConnection) connection;
                return ThreadDao_Impl.queryThreadsByMessageTypeAndStatus(dao0, type0, status0, limit0, c0);
            default:
                ThreadDao_Impl dao1 = dao;
                MessageType type1 = messageType;
                MessageStatus status1 = messageStatus;
                Integer limit1 = limit;
                SQLiteConnection c1 = (SQLiteConnection) connection;
                return ThreadDao_Impl.queryMessagesByTypeAndStatus(dao1, type1, status1, limit1, c1);
        }
    }
}
