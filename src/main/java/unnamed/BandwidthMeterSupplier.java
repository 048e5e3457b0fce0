/*
 * Wraps a BandwidthMeter as a Guava Supplier, returning it through a builder-side static method
 * picked by a fixed case index; each get call makes a fresh call to that method.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

import com.google.common.base.Supplier;

public final class BandwidthMeterSupplier implements Supplier {
    public final int caseIndex;
    public final BandwidthMeter bandwidthMeter;

    public BandwidthMeterSupplier(BandwidthMeter bandwidthMeter, int caseIndex) {
        this.caseIndex = caseIndex;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public final Object get() {
        // Index 0 uses DefaultPreloadManager.Builder.b, 1 uses ExoPlayer.Builder.t, and any other
        // value, for example 2, uses ExoPlayer.Builder.i.
        switch (this.caseIndex) {
            case 0:
                return DefaultPreloadManager.Builder.b(this.bandwidthMeter);
            case 1:
                return ExoPlayer.Builder.t(this.bandwidthMeter);
            default:
                return ExoPlayer.Builder.i(this.bandwidthMeter);
        }
    }
}
