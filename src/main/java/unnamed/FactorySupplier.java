/*
 * Guava Supplier that builds its object only when get is called, choosing by kind between two
 * AsynchronousMediaCodecAdapter.Factory helpers and two Striped helpers, each given the stored
 * size.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

public final class FactorySupplier implements Supplier {
    public final int kind;
    public final int size;

    /**
     * Size comes before kind, so swapping the arguments silently selects a different helper.
     */
    public FactorySupplier(final int size, final int kind) {
        this.kind = kind;
        this.size = size;
    }

    @Override
    public final Object get() {
        switch(this.kind) {
        case 0:
            return AsynchronousMediaCodecAdapter.Factory.b(this.size);
        case 1:
            return AsynchronousMediaCodecAdapter.Factory.a(this.size);
        case 2:
            return Striped.a(this.size);
        default:
            return Striped.c(this.size);
        }
    }
}
