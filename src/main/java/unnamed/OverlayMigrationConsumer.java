/*
 * Cursor consumer for the SQLite overlay migration manager. It passes each row cursor, together
 * with a stored accumulator, to one of two static row handlers picked by id.
 */
package unnamed;

import android.database.Cursor;

import com.google.firebase.firestore.local.SQLiteOverlayMigrationManager;
import com.google.firebase.firestore.util.Consumer;

import java.util.HashSet;

public final class OverlayMigrationConsumer implements Consumer {
    public final int id;
    /**
     * The type depends on id: a Boolean array for 0 and a HashSet otherwise. The same instance is
     * passed with every row accepted.
     */
    public final Object accumulator;

    public OverlayMigrationConsumer(Object obj, int i) {
        this.id = i;
        this.accumulator = obj;
    }

    @Override
    public final void accept(Object obj) {
        // A target whose type does not match its id throws ClassCastException on the first row,
        // not at construction.
        switch (this.id) {
            case 0:
                SQLiteOverlayMigrationManager.c((Boolean[]) this.accumulator, (Cursor) obj);
                return;
            default:
                SQLiteOverlayMigrationManager.b((HashSet) this.accumulator, (Cursor) obj);
                return;
        }
    }
}
