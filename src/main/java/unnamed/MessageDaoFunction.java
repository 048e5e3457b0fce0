/*
 * Turns a by-id message query into a Kotlin function of a SQLiteConnection: type 0 calls
 * selectById and any other value deleteById, both with the stored id and DAO. The connection comes
 * from the caller, so the work runs on whatever connection it supplies.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.qualadex.android.assistant.database.dao.MessageDao_Impl;

import kotlin.jvm.functions.Function1;

public final class MessageDaoFunction implements Function1 {
    public final int type;
    public final MessageDao_Impl dao;
    public final Integer id;

    public MessageDaoFunction(Integer id, MessageDao_Impl dao, int type) {
        this.type = type;
        this.id = id;
        this.dao = dao;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        switch (this.type) {
            case 0:
                return MessageDao_Impl.selectById(this.id, this.dao, (SQLiteConnection) connection);
            default:
                return MessageDao_Impl.deleteById(this.id, this.dao, (SQLiteConnection) connection);
        }
    }
}
