/*
 * A Runnable that captures one target object and one boolean, and when run passes both to one of
 * nine static methods chosen by kind. The boolean goes through unchanged in every case; only the
 * cast on the object differs, so the object must match the type the chosen case expects. All three
 * fields are final, so running the same instance again repeats the identical call.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.preload.PreCacheHelper;

import com.google.android.material.internal.ViewUtils;
import com.google.firebase.firestore.core.FirestoreClient;
import com.qualadex.android.assistant.fragment.MiraFragment;
import com.qualadex.android.social.SocialLobbyManager;
import com.qualadex.android.ui.ContentWebView;
import com.urbanairship.android.layout.widget.TouchAwareWebView;

public final class RunnableDispatcher2 implements Runnable {
    public final int kind;
    public final Object object;
    public final boolean val;

    public RunnableDispatcher2(int i, Object obj, boolean z) {
        this.kind = i;
        this.object = obj;
        this.val = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Copies the fields into locals before the switch; the values cannot change in between
        // because every field is final.
        int i = this.kind;
        boolean z = this.val;
        Object obj = this.object;
        switch (i) {
            case 0:
                AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher) obj, z);
                return;
            case 1:
                ContentWebView.reloadContent((ContentWebView) obj, z);
                return;
            case 2:
                DownloadHelper.d((DownloadHelper) obj, z);
                return;
            case 3:
                FirestoreClient.u((FirestoreClient) obj, z);
                return;
            case 4:
                MiraFragment.applyFlag((MiraFragment) obj, z);
                return;
            case 5:
                PreCacheHelper.c((PreCacheHelper) obj, z);
                return;
            case 6:
                // Case 6 takes a Context, not a manager instance, so any Context subclass can be
                // captured for it.
                SocialLobbyManager.applyFlag((Context) obj, z);
                return;
            case 7:
                TouchAwareWebView.VideoListenerInterface.c((TouchAwareWebView) obj, z);
                return;
            default:
                // Every kind above 7 and every negative kind reaches this default and needs a
                // View.
                ViewUtils.a((View) obj, z);
                return;
        }
    }
}
