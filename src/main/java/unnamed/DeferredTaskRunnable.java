/*
 * Runnable that captures the arguments of one of two deferred operations, either a Firestore
 * local-store step or a media offline license step, and runs it later by passing them to a static
 * method. Which constructor built the instance fixes kind, and so fixes the real type of each
 * Object field.
 */
package unnamed;

public final class DeferredTaskRunnable implements Runnable {
    /**
     * 0 when built by the LocalStore constructor and 1 by the OfflineLicenseHelper one; run treats
     * any nonzero value as the license case.
     */
    public final int kind;
    public final java.lang.Object owner;
    /**
     * An int forwarded unchanged to either static method, in a different argument position for
     * each.
     */
    public final int index;
    /**
     * Holds a NamedQuery for kind 0 and a byte array for kind 1.
     */
    public final java.lang.Object payload;
    /**
     * Holds a TargetData for kind 0 and a SettableFuture for kind 1.
     */
    public final java.lang.Object target;
    /**
     * Holds an ImmutableSortedSet for kind 0 and a Format for kind 1.
     */
    public final java.lang.Object extra;

    public DeferredTaskRunnable(com.google.firebase.firestore.local.LocalStore owner, com.google.firebase.firestore.bundle.NamedQuery payload, com.google.firebase.firestore.local.TargetData target, int index, com.google.firebase.database.collection.ImmutableSortedSet extra) {
        this.kind = 0;
        this.owner = owner;
        this.payload = payload;
        this.target = target;
        this.index = index;
        this.extra = extra;
    }

    public DeferredTaskRunnable(androidx.media3.exoplayer.drm.OfflineLicenseHelper owner, int index, byte[] payload, com.google.common.util.concurrent.SettableFuture target, androidx.media3.common.Format extra) {
        this.kind = 1;
        this.owner = owner;
        this.index = index;
        this.payload = payload;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.google.firebase.firestore.local.LocalStore.i((com.google.firebase.firestore.local.LocalStore) this.owner, (com.google.firebase.firestore.bundle.NamedQuery) this.payload, (com.google.firebase.firestore.local.TargetData) this.target, this.index, (com.google.firebase.database.collection.ImmutableSortedSet) this.extra);
                return;
            default:
                androidx.media3.exoplayer.drm.OfflineLicenseHelper.d((androidx.media3.exoplayer.drm.OfflineLicenseHelper) this.owner, this.index, (byte[]) this.payload, (com.google.common.util.concurrent.SettableFuture) this.target, (androidx.media3.common.Format) this.extra);
                return;
        }
    }
}
