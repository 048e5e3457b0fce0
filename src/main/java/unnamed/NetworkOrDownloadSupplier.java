/*
 * A Guava Supplier that defers one of two three-argument calls. Selector 0 calls AbstractNetwork
 * with two untyped values, and every other selector calls SegmentDownloader with a DataSource and
 * a DataSpec. Each get() repeats the call, because nothing is memoized.
 */
package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.offline.SegmentDownloader;

import com.google.common.base.Supplier;
import com.google.common.graph.AbstractNetwork;

public final class NetworkOrDownloadSupplier implements Supplier {
    // Selects which target method this instance dispatches to.
    public final int switching_field;
    public final Object first;
    public final Object second;
    public final Object third;

    public NetworkOrDownloadSupplier(Object obj, int i, Object obj2, Object obj3) {
        this.switching_field = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.switching_field) {
            case 0:
                // Second and third are passed uncast, so only first has to be an AbstractNetwork
                // in this case.
                return AbstractNetwork.f((AbstractNetwork) this.first, this.second, this.third);
            default:
                return SegmentDownloader.a((SegmentDownloader) this.first, (DataSource) this.second, (DataSpec) this.third);
        }
    }
}
