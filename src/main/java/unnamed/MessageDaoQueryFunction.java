/*
 * Binds a numeric id and a DAO so that one of six message queries or deletes can run later on a
 * SQLite connection the caller hands in. The same id goes to every helper, and which record or
 * thread it selects is up to the helper chosen by kind. The helper's result is returned unchanged
 * as Object.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.qualadex.android.assistant.database.dao.MessageDao_Impl;

import kotlin.jvm.functions.Function1;

public final class MessageDaoQueryFunction implements Function1 {
    // Selects which DAO statement is run on the connection.
    public final int kind;
    public final MessageDao_Impl dao;
    public final long id;

    public MessageDaoQueryFunction(long id, MessageDao_Impl messageDao_Impl, int i) {
        this.kind = i;
        this.id = id;
        this.dao = messageDao_Impl;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a SQLiteConnection. Kinds 0 to 4 are named, and any other value,
        // such as 5 or 99, runs getLatestMessageForThread.
        switch (this.kind) {
            case 0:
                return MessageDao_Impl.getMessage(this.id, this.dao, (SQLiteConnection) obj);
            case 1:
                return MessageDao_Impl.getMessagesForThread(this.id, this.dao, (SQLiteConnection) obj);
            case 2:
                return MessageDao_Impl.deleteMessage(this.id, this.dao, (SQLiteConnection) obj);
            case 3:
                return MessageDao_Impl.deleteMessagesForThread(this.id, this.dao, (SQLiteConnection) obj);
            case 4:
                return MessageDao_Impl.getMessageCountForThread(this.id, this.dao, (SQLiteConnection) obj);
            default:
                return MessageDao_Impl.getLatestMessageForThread(this.id, this.dao, (SQLiteConnection) obj);
        }
    }
}
