/*
 * A Runnable that performs one OfflineLicenseHelper step using a stored DRM session, helper and
 * SettableFuture, chosen by caseIndex: 0 runs OfflineLicenseHelper.e, 1 runs
 * OfflineLicenseHelper.a, and anything else runs OfflineLicenseHelper.c. Every branch passes
 * session, helper and future in that order, whichever constructor filled them.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import com.google.common.util.concurrent.SettableFuture;

public final class SwitchDrmRunnable implements Runnable {
    // Selects which license helper task runs.
    public final int caseIndex;
    public final OfflineLicenseHelper helper;
    public final DrmSession session;
    public final SettableFuture future;

    /**
     * General constructor. Its parameters come in the order helper, future, session, unlike the
     * order in which run() passes them.
     */
    public SwitchDrmRunnable(final OfflineLicenseHelper helper, final SettableFuture future, final DrmSession session, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.helper = helper;
        this.future = future;
        this.session = session;
    }

    /**
     * A shortcut that always sets caseIndex to 1, so run() calls OfflineLicenseHelper.a.
     */
    public SwitchDrmRunnable(final DrmSession session, final OfflineLicenseHelper helper, final SettableFuture future) {
        this.caseIndex = 1;
        this.helper = helper;
        this.session = session;
        this.future = future;
    }

    @Override
    public final void run() {
        final int caseIndex = this.caseIndex;
        final DrmSession session = this.session;
        final SettableFuture future = this.future;
        final OfflineLicenseHelper helper = this.helper;
        switch (caseIndex) {
            // For example, caseIndex 2 lands here and calls c.
            default: {
                OfflineLicenseHelper.c(session, helper, future);
                return;
            }
            case 1: {
                OfflineLicenseHelper.a(session, helper, future);
                return;
            }
            case 0: {
                OfflineLicenseHelper.e(session, helper, future);
                return;
            }
        }
    }
}
