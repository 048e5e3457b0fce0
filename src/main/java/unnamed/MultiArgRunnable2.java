/*
 * Defers one of two four-argument calls, chosen by selector. 0 calls the overlay-cache helper, and
 * any other value calls the Uploader helper. Each receives owner, arg, intArg and extra in that
 * order.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.firebase.firestore.local.SQLiteDocumentOverlayCache;

import java.util.Map;

public final class MultiArgRunnable2 implements Runnable {
    public final /* synthetic */ Object arg;
    public final /* synthetic */ Object extra;
    public final /* synthetic */ int intArg;
    public final /* synthetic */ Object owner;
    public final /* synthetic */ int selector;

    /**
     * The int argument comes first and the selector second, unlike the field order. For example,
     * (5, 0, cache, bytes, map) runs SQLiteDocumentOverlayCache.a(cache, bytes, 5, map).
     */
    public /* synthetic */ MultiArgRunnable2(int i, int i2, Object obj, Object obj2, Object obj3) {
        this.selector = i2;
        this.owner = obj;
        this.arg = obj2;
        this.intArg = i;
        this.extra = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.selector;
        Object obj = this.extra;
        int i2 = this.intArg;
        Object obj2 = this.arg;
        Object obj3 = this.owner;
        switch (i) {
            case 0:
                SQLiteDocumentOverlayCache.a((SQLiteDocumentOverlayCache) obj3, (byte[]) obj2, i2, (Map) obj);
                return;
            default:
                Uploader.i((Uploader) obj3, (TransportContext) obj2, i2, (Runnable) obj);
                return;
        }
    }
}
