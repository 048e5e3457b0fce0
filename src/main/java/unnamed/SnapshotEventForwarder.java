/*
 * Adapts Firestore snapshot listeners: onEvent forwards each snapshot or error to one of three
 * static handlers, together with three stored objects. Mode 0 handles document snapshots and mode
 * 1 query snapshots, and each stores two TaskCompletionSources and a Source. Every other mode
 * stores a listener, a RealtimePipeline and its listen options, and handles ViewSnapshots.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.RealtimePipeline;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.core.ViewSnapshot;

public final class SnapshotEventForwarder implements EventListener {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Mode is the second constructor parameter, between first and second, unlike the field order.
     */
    public SnapshotEventForwarder(Object first, int mode, Object second, Object third) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onEvent(Object arg, FirebaseFirestoreException exception) {
        switch (this.mode) {
            case 0 -> {
                // The snapshot and exception from Firestore are passed unchanged, so either one
                // can be null, depending on what the listener receives.
                DocumentReference.i((TaskCompletionSource) this.first, (TaskCompletionSource) this.second, (Source) this.third, (DocumentSnapshot) arg, exception);
            }
            case 1 -> {
                Query.d((TaskCompletionSource) this.first, (TaskCompletionSource) this.second, (Source) this.third, (QuerySnapshot) arg, exception);
            }
            default -> {
                // Here first is the caller's own EventListener rather than a completion source, so
                // this branch passes events on instead of completing tasks.
                RealtimePipeline.e((EventListener) this.first, (RealtimePipeline) this.second, (RealtimePipeline.ListenOptions) this.third, (ViewSnapshot) arg, exception);
            }
        }
    }
}
