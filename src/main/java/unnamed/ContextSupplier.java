/*
 * Adapts a stored Android context into a Guava Supplier: each get call passes that same context to
 * one of several media component factories chosen by the id and returns whatever that factory
 * builds.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.audio.AudioFocusManager;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;

import com.google.common.base.Supplier;

public final class ContextSupplier implements Supplier {
    public final Context context;
    public final int classId;

    public ContextSupplier(Context context, int i) {
        this.classId = i;
        this.context = context;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        int i = this.classId;
        Context context = this.context;
        // Ids 0 to 7 map one to one onto the cases below; every other id, including negative ones,
        // uses the last builder call.
        switch (i) {
            case 0:
                return AudioFocusManager.b(context);
            case 1:
                return DefaultPreloadManager.Builder.a(context);
            case 2:
                return DefaultPreloadManager.Builder.d(context);
            case 3:
                return ExoPlayer.Builder.b(context);
            case 4:
                return ExoPlayer.Builder.e(context);
            case 5:
                return ExoPlayer.Builder.d(context);
            case 6:
                return ExoPlayer.Builder.u(context);
            case 7:
                return ExoPlayer.Builder.l(context);
            default:
                return ExoPlayer.Builder.k(context);
        }
    }
}
