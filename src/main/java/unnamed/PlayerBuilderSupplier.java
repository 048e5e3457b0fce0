/*
 * Guava Supplier that, on each get call, passes the stored RenderersFactory to one of five static
 * builder helpers and returns the result, so the factory can be applied later rather than at
 * construction.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;

import com.google.common.base.Supplier;

public final class PlayerBuilderSupplier implements Supplier {
    public final int kind;
    public final RenderersFactory factory;

    public PlayerBuilderSupplier(RenderersFactory renderersFactory, int i) {
        this.kind = i;
        this.factory = renderersFactory;
    }

    /**
     * Kind 0 goes to DefaultPreloadManager.Builder.e; kinds 1, 2 and 3 go to ExoPlayer.Builder a,
     * f and q; anything else goes to n. A fresh call is made on every get.
     */
    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return DefaultPreloadManager.Builder.e(this.factory);
            case 1:
                return ExoPlayer.Builder.a(this.factory);
            case 2:
                return ExoPlayer.Builder.f(this.factory);
            case 3:
                return ExoPlayer.Builder.q(this.factory);
            default:
                return ExoPlayer.Builder.n(this.factory);
        }
    }
}
