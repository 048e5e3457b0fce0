/*
 * Function1 that, given a SQLiteConnection, runs one of two MessageDao_Impl operations for a
 * captured MessageData: executeMessageWrite for kind 0 and executeMessageChange for any other
 * kind.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.qualadex.android.assistant.database.dao.MessageDao_Impl;
import com.qualadex.android.assistant.database.model.MessageData;

import kotlin.jvm.functions.Function1;

public final class MessageDaoInvoker implements Function1 {
    public final int kind;
    public final MessageData message;
    public final MessageDao_Impl dao;

    public MessageDaoInvoker(MessageDao_Impl messageDao_Impl, MessageData messageData, int kind) {
        this.kind = kind;
        this.dao = messageDao_Impl;
        this.message = messageData;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument is cast before the switch, so a non-connection value fails with
        // ClassCastException whatever the kind. The result is whatever the DAO method returns.
        SQLiteConnection connection = (SQLiteConnection) value;
        switch (this.kind) {
            case 0:
                return MessageDao_Impl.executeMessageWrite(this.dao, this.message, connection);
            default:
                return MessageDao_Impl.executeMessageChange(this.dao, this.message, connection);
        }
    }
}
