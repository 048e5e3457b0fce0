/*
 * Stateless Firestore Function that maps its input through one of eight operations picked by kind.
 * The operations are client network and pending-write calls, component and executor factories, and
 * SQLite cursor readers.
 */
package unnamed;

public final class FirestoreFunctionDispatcher implements com.google.firebase.firestore.util.Function {
    /**
     * 0 to 2 expect a FirestoreClient, 3 expects settings, 4 an Executor, and 5 upward a Cursor;
     * values above 7 and all negatives behave like 7.
     */
    public final int kind;

    public FirestoreFunctionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object value) {
        switch (this.kind) {
            case 0:
                return ((com.google.firebase.firestore.core.FirestoreClient) value).waitForPendingWrites();
            case 1:
                return ((com.google.firebase.firestore.core.FirestoreClient) value).enableNetwork();
            case 2:
                return ((com.google.firebase.firestore.core.FirestoreClient) value).disableNetwork();
            case 3:
                return com.google.firebase.firestore.core.ComponentProvider.defaultFactory((com.google.firebase.firestore.FirebaseFirestoreSettings) value);
            case 4:
                return com.google.firebase.firestore.FirebaseFirestore.i((java.util.concurrent.Executor) value);
            case 5:
                return com.google.firebase.firestore.local.SQLiteGlobalsCache.a((android.database.Cursor) value);
            case 6:
                return com.google.firebase.firestore.local.SQLitePersistence.a((android.database.Cursor) value);
            default:
                return com.google.firebase.firestore.local.SQLitePersistence.b((android.database.Cursor) value);
        }
    }
}
