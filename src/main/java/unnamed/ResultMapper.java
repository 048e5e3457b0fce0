/*
 * Function1 that pairs a stored Function0 with an incoming value. Kind 0 passes a display result
 * to an inbox helper, other kinds pass a SQLite connection to a RoomDatabase helper, and the
 * helper's result is returned.
 */
package unnamed;

public final class ResultMapper implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 function;

    public ResultMapper(int kind, kotlin.jvm.functions.Function0 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object value) {
        switch (this.kind) {
            case 0:
                return com.urbanairship.messagecenter.Inbox.a(this.function, (com.urbanairship.android.layout.analytics.DisplayResult) value);
            default:
                return androidx.room.RoomDatabase.a(this.function, (androidx.sqlite.SQLiteConnection) value);
        }
    }
}
