/*
 * Wraps a MediaSource.Factory in a Guava Supplier. Each get passes the factory to one of four
 * static ExoPlayer.Builder helpers chosen by kind and returns whatever that helper returns.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.base.Supplier;

public final /* synthetic */ class ExoPlayerBuilderSupplier implements Supplier {
    public final /* synthetic */ int kind;
    public final /* synthetic */ MediaSource.Factory factory;

    public /* synthetic */ ExoPlayerBuilderSupplier(MediaSource.Factory factory, int kind) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.j(this.factory);
            case 1:
                return ExoPlayer.Builder.p(this.factory);
            case 2:
                return ExoPlayer.Builder.c(this.factory);
            default:
                return ExoPlayer.Builder.h(this.factory);
        }
    }
}
