/*
 * A Guava Supplier holding a TrackSelector. On each get, it returns ExoPlayer.Builder.s of the
 * selector for mode 0 and ExoPlayer.Builder.m for any other mode.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import com.google.common.base.Supplier;

public final class TrackSelectorSupplier implements Supplier {
    /**
     * The selector is captured once and passed unchanged to whichever builder method runs.
     */
    public final TrackSelector trackSelector;
    public final int mode;

    public TrackSelectorSupplier(TrackSelector trackSelector, int i) {
        this.mode = i;
        this.trackSelector = trackSelector;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.mode) {
            case 0:
                return ExoPlayer.Builder.s(this.trackSelector);
            default:
                return ExoPlayer.Builder.m(this.trackSelector);
        }
    }
}
