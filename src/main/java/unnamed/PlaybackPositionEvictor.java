/*
 * Holds one fixed long and feeds it to two unrelated media callbacks: a player position supplier,
 * and a bandwidth-sample eviction test that also receives the sample deque.
 */
package unnamed;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import java.util.Deque;

public final class PlaybackPositionEvictor implements SimpleBasePlayer.PositionSupplier,
        SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
    public final long value;

    public PlaybackPositionEvictor(long value) {
        this.value = value;
    }

    @Override
    public final long get() {
        return SimpleBasePlayer.PositionSupplier.a(this.value);
    }

    @Override
    public final boolean shouldEvictSample(Deque deque) {
        return SlidingWeightedAverageBandwidthStatistic.b(this.value, deque);
    }
}
