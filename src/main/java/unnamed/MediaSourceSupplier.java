/*
 * Adapts two static factory helpers to a Guava Supplier. On get, the wrapped Supplier and media3
 * Consumer go to ProgressiveMediaSource.Factory.b for kind 0, or to
 * SingleSampleMediaSource.Factory.a otherwise. Each get makes a fresh call, because nothing is
 * cached here.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.SingleSampleMediaSource;

import com.google.common.base.Supplier;

public final class MediaSourceSupplier implements Supplier {
    public final int kind;
    public final Supplier supplier;
    public final Consumer consumer;

    public MediaSourceSupplier(Supplier supplier, Consumer consumer, int i) {
        this.kind = i;
        this.supplier = supplier;
        this.consumer = consumer;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return ProgressiveMediaSource.Factory.b(supplier, consumer);
            default:
                return SingleSampleMediaSource.Factory.a(supplier, consumer);
        }
    }
}
