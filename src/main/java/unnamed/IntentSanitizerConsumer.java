/*
 * A stateless consumer that runs one of five single-argument actions chosen by kind. Kinds 0 and 1
 * pass a String to two IntentSanitizer helpers, kinds 2 and 3 pass a FirestoreClient to two
 * PersistentCacheIndexManager helpers, and any other kind calls deleteAllFieldIndexes on the given
 * client.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

import com.google.firebase.firestore.PersistentCacheIndexManager;
import com.google.firebase.firestore.core.FirestoreClient;

public final class IntentSanitizerConsumer implements Consumer {

    public final int kind;

    public IntentSanitizerConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object arg) {
        switch (this.kind) {
            case 0:
                IntentSanitizer.a((String) arg);
                return;
            case 1:
                IntentSanitizer.b((String) arg);
                return;
            case 2:
                PersistentCacheIndexManager.b((FirestoreClient) arg);
                return;
            case 3:
                PersistentCacheIndexManager.a((FirestoreClient) arg);
                return;
            // Covers kind 4 and every value outside 0 to 3.
            default:
                ((FirestoreClient) arg).deleteAllFieldIndexes();
                return;
        }
    }
}
