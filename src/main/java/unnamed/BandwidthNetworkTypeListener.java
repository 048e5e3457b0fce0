/*
 * Forwards network type changes from a NetworkTypeObserver to one of two bandwidth meter classes.
 * The meter is held as a plain Object and cast only at call time, so the selector must match the
 * meter's actual type.
 */
package unnamed;

import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter;

public final class BandwidthNetworkTypeListener implements NetworkTypeObserver.Listener {

    // Chooses which bandwidth meter type is notified.
    public final int selector;
    public final Object meter;

    public BandwidthNetworkTypeListener(Object meter, int selector) {
        this.selector = selector;
        this.meter = meter;
    }

    @Override
    public final void onNetworkTypeChanged(int i) {
        int selector = this.selector;
        Object obj = this.meter;
        // Selector 0 expects a DefaultBandwidthMeter and any other value expects an
        // ExperimentalBandwidthMeter; a mismatch throws ClassCastException on the first network
        // change.
        switch (selector) {
            case 0:
                DefaultBandwidthMeter.a((DefaultBandwidthMeter) obj, i);
                return;
            default:
                ExperimentalBandwidthMeter.a((ExperimentalBandwidthMeter) obj, i);
                return;
        }
    }
}
