/*
 * One-argument function run against a SQLiteConnection that carries an owner object, an extra
 * object and a long, and dispatches on kind to one of five static database routines in the cache,
 * message and thread DAOs. The owner and extra fields are typed Object, so each kind fixes which
 * concrete types they must hold, and a mismatch only shows up as ClassCastException when invoke
 * runs. Every branch treats the argument given to invoke as the connection.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.qualadex.android.assistant.database.dao.MessageDao_Impl;
import com.qualadex.android.assistant.database.dao.ThreadDao_Impl;
import com.qualadex.android.assistant.database.model.MessageRating;
import com.qualadex.android.assistant.database.model.MessageStatus;
import com.qualadex.android.assistant.database.model.MessageType;
import com.urbanairship.cache.CacheDao_Impl;

import java.util.Date;

import kotlin.jvm.functions.Function1;

public final class DaoTransactionFunction implements Function1{
    public final Object extra;
    public final Object owner;
    public final long value;
    public final int kind;

    /**
     * General constructor: the caller must pair kind with matching owner and extra types; for
     * example, kind 2 needs a MessageDao_Impl and a MessageStatus.
     */
    public DaoTransactionFunction(Object ownerObject, Object extraObject, long initialValue, int i) {
        this.kind = i;
        this.owner = ownerObject;
        this.extra = extraObject;
        this.value = initialValue;
    }

    /**
     * Shortcut for kind 1: owner is the DAO, extra is the message type, and value is passed first
     * to countThreadMessagesByType.
     */
    public DaoTransactionFunction(long initialValue, MessageDao_Impl dao, MessageType threadType) {
        this.kind = 1;
        this.value = initialValue;
        this.owner = dao;
        this.extra = threadType;
    }

    @Override
    public final Object invoke(Object connection) {
        int i = this.kind;
        long value = this.value;
        Object extra = this.extra;
        Object owner = this.owner;
        // Kinds 0 to 3 are explicit; any other value, such as 4, falls to the thread DAO branch,
        // which needs a String owner and a Date extra.
        switch (i) {
            case 0:
                // Argument order differs per target: here the long sits between the two strings.
                return CacheDao_Impl.b((String) owner, value, (String) extra, (SQLiteConnection) connection);
            case 1:
                return MessageDao_Impl.countThreadMessagesByType(value, (MessageDao_Impl) owner, (MessageType) extra, (SQLiteConnection) connection);
            case 2:
                return MessageDao_Impl.updateMessageStatusById((MessageDao_Impl) owner, (MessageStatus) extra, value, (SQLiteConnection) connection);
            case 3:
                return MessageDao_Impl.updateMessageRatingById((MessageDao_Impl) owner, (MessageRating) extra, value, (SQLiteConnection) connection);
            default:
                return ThreadDao_Impl.invokeWithDate((String) owner, (Date) extra, value, (SQLiteConnection) connection);
        }
    }
}
