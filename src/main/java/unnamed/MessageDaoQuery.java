/*
 * Binds a name and a set of values so a query against the message store can run later on whatever
 * SQLite connection the caller supplies. The selector picks one of four static data-access
 * routines, and that routine's result is returned unchanged.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.urbanairship.messagecenter.MessageDao_Impl;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class MessageDaoQuery implements Function1 {
    public final int kind;
    public final String name;
    public final Set values;

    public MessageDaoQuery(String name, Set values, int kind) {
        this.kind = kind;
        this.name = name;
        this.values = values;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object result;
        int kind = this.kind;
        Set values = this.values;
        String name = this.name;
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Selectors 0, 1 and 2 are explicit and any other value runs the fourth routine; all four
        // receive the same three arguments in the same order.
        switch (kind) {
            case 0:
                result = MessageDao_Impl.L(name, values, connection);
                return result;
            case 1:
                result = MessageDao_Impl.D(name, values, connection);
                return result;
            case 2:
                result = MessageDao_Impl.G(name, values, connection);
                return result;
            default:
                result = MessageDao_Impl.S(name, values, connection);
                return result;
        }
    }
}
