/*
 * Supplies a value built from one LoadControl through a Guava Supplier, picking among three
 * builder helpers by kind. The LoadControl is captured once, so each get call passes the same
 * instance.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;

import com.google.common.base.Supplier;

public final class LoadControlSupplier implements Supplier {
    // Selects which builder callback supplies the value.
    public final int kind;
    public final LoadControl loadControl;

    public LoadControlSupplier(LoadControl loadControl, int i) {
        this.kind = i;
        this.loadControl = loadControl;
    }

    @Override
    public final Object get() {
        // Kind 0 goes to the preload manager builder, kind 1 to ExoPlayer.Builder.g, and any other
        // value to ExoPlayer.Builder.v.
        switch (this.kind) {
            case 0:
                return DefaultPreloadManager.Builder.c(this.loadControl);
            case 1:
                return ExoPlayer.Builder.g(this.loadControl);
            default:
                return ExoPlayer.Builder.v(this.loadControl);
        }
    }
}
