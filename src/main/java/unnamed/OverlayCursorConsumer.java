/*
 * A Firestore Consumer that receives a Cursor and passes it to one of three static
 * SQLiteDocumentOverlayCache methods selected by mode. The cursor travels with a captured
 * SQLiteDocumentOverlayCache, BackgroundQueue and result map.
 */
package unnamed;

import android.database.Cursor;

import com.google.firebase.firestore.local.SQLiteDocumentOverlayCache;
import com.google.firebase.firestore.util.BackgroundQueue;
import com.google.firebase.firestore.util.Consumer;

import java.util.HashMap;
import java.util.Map;

public final class OverlayCursorConsumer implements Consumer {
    public final SQLiteDocumentOverlayCache cache;
    public final BackgroundQueue queue;
    /**
     * The map is shared by reference with the caller. For modes 0 and 1 it must be a HashMap
     * because accept casts it, while the default branch accepts any Map.
     */
    public final Map results;
    public final int mode;

    public OverlayCursorConsumer(SQLiteDocumentOverlayCache sQLiteDocumentOverlayCache, BackgroundQueue backgroundQueue, Map map, int i) {
        this.mode = i;
        this.cache = sQLiteDocumentOverlayCache;
        this.queue = backgroundQueue;
        this.results = map;
    }

    @Override // com.google.firebase.firestore.util.Consumer
    public final void accept(Object obj) {
        // Every call reuses the same cache, queue and map, so one instance fed several cursors
        // passes all of them the same map.
        switch (this.mode) {
            case 0:
                SQLiteDocumentOverlayCache.b(this.cache, this.queue, (HashMap) this.results, (Cursor) obj);
                return;
            case 1:
                SQLiteDocumentOverlayCache.f(this.cache, this.queue, (HashMap) this.results, (Cursor) obj);
                return;
            default:
                SQLiteDocumentOverlayCache.d(this.cache, this.queue, this.results, (Cursor) obj);
                return;
        }
    }
}
