/*
 * Kotlin one-argument function that treats its argument as a SQLiteConnection. It runs static
 * MessageDao_Impl method z (kind 0) or A (any other kind) with the stored DAO and returns that
 * method's result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.urbanairship.messagecenter.MessageDao_Impl;

import kotlin.jvm.functions.Function1;

public final class MessageDaoConnectionFunction implements Function1 {
    public final int kind;
    public final MessageDao_Impl dao;

    public MessageDaoConnectionFunction(MessageDao_Impl messageDao_Impl, int i) {
        this.kind = i;
        this.dao = messageDao_Impl;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MessageDao_Impl.z(this.dao, (SQLiteConnection) obj);
            default:
                return MessageDao_Impl.A(this.dao, (SQLiteConnection) obj);
        }
    }
}
