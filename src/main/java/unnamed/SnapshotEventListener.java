/*
 * A Firestore EventListener that passes each event value and its error to a static handler chosen
 * by selector. Selectors 0 and 1 treat target as a Context and the value as a QuerySnapshot,
 * sending them to onLobbySnapshot and onLobbyListSnapshot on SocialLobbyObserver. Any other value
 * treats target as a Runnable and the value as Void and calls FirebaseFirestore.h.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.qualadex.android.social.SocialLobbyObserver;

public final class SnapshotEventListener implements EventListener {
    public final int selector;
    public final Object target;

    public SnapshotEventListener(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override // com.google.firebase.firestore.EventListener
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        // The exception is passed on untouched, so each handler gets both the value and the error
        // and decides how to treat a failed event.
        switch (this.selector) {
            case 0:
                SocialLobbyObserver.onLobbySnapshot((Context) this.target, (QuerySnapshot) obj, firebaseFirestoreException);
                return;
            case 1:
                SocialLobbyObserver.onLobbyListSnapshot((Context) this.target, (QuerySnapshot) obj, firebaseFirestoreException);
                return;
            default:
                FirebaseFirestore.h((Runnable) this.target, (Void) obj, firebaseFirestoreException);
                return;
        }
    }
}
