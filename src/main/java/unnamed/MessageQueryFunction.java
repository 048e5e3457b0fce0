/*
 * Binds a string and the message DAO to one of seven static DAO helpers, so the pair can run later
 * against a SQLiteConnection supplied by the caller. Kind selects the helper for 0 to 5, and any
 * other value uses B. Each helper receives the string, the DAO and the connection in that order.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.urbanairship.messagecenter.MessageDao_Impl;

import kotlin.jvm.functions.Function1;

/**
* Runs one of several message DAO operations on a connection, selected by kind.
*/
public final class MessageQueryFunction implements Function1 {
    public final int   kind;
    public final MessageDao_Impl daoImpl;
    public final String     query;

    public MessageQueryFunction(String str, MessageDao_Impl messageDao_Impl, int i) {
        this.kind = i;
        this.query = str;
        this.daoImpl = messageDao_Impl;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        MessageDao_Impl messageDao_Impl = this.daoImpl;
        String str = this.query;
        // The argument is cast once before the switch, so a non-connection argument throws
        // ClassCastException for every kind.
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                return MessageDao_Impl.E(str, messageDao_Impl, sQLiteConnection);
            case 1:
                return MessageDao_Impl.O(str, messageDao_Impl, sQLiteConnection);
            case 2:
                return MessageDao_Impl.F(str, messageDao_Impl, sQLiteConnection);
            case 3:
                return MessageDao_Impl.H(str, messageDao_Impl, sQLiteConnection);
            case 4:
                return MessageDao_Impl.V(str, messageDao_Impl, sQLiteConnection);
            case 5:
                return MessageDao_Impl.y(str, messageDao_Impl, sQLiteConnection);
            default:
                return MessageDao_Impl.B(str, messageDao_Impl, sQLiteConnection);
        }
    }
}
