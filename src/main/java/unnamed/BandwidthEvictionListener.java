/*
 * Serves two unrelated callback interfaces from one object that pairs a long with a target. As a
 * dialog dismiss listener it forwards to WidgetStartFragment.onDialogDismissed; as a sample
 * eviction function it forwards to SlidingWeightedAverageBandwidthStatistic.a. The interface a
 * caller uses decides how target is cast.
 */
package unnamed;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import com.qualadex.android.dialog.BaseDialogFragment;
import com.qualadex.android.fragment.WidgetStartFragment;

import java.util.Deque;

public final class BandwidthEvictionListener implements SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction, BaseDialogFragment.OnDismissListener {
    /**
     * Passed unchanged as the first argument on both paths.
     */
    public final long duration;
    // A WidgetStartFragment when used as a dismiss listener, a Clock when used for sample eviction.
    public final Object target;

    public BandwidthEvictionListener(long j, Object obj) {
        this.duration = j;
        this.target = obj;
    }

    @Override // com.qualadex.android.dialog.BaseDialogFragment.OnDismissListener
    public void onDismiss(Object obj) {
        WidgetStartFragment.onDialogDismissed(this.duration, (WidgetStartFragment) this.target, obj);
    }

    /**
     * Returns the helper's boolean for the deque of samples. Calling this on an instance built
     * with a WidgetStartFragment throws ClassCastException.
     */
    @Override // androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction
    public boolean shouldEvictSample(Deque deque) {
        return SlidingWeightedAverageBandwidthStatistic.a(this.duration, (Clock) this.target, deque);
    }
}
