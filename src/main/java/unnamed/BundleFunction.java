/*
 * A single Guava Function whose conversion is fixed when it is built, by an integer kind. apply
 * switches on that kind, casts its argument to the type that case expects, and returns the result
 * of one conversion. Most cases turn media3 objects into Bundles or rebuild them from Bundles. The
 * kind must match the argument type callers pass, because every cast is unchecked and a mismatched
 * value fails with ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;

import androidx.media3.common.Format;
import androidx.media3.common.Label;
import androidx.media3.common.MediaItem;
import androidx.media3.common.StreamKey;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.mp4.Track;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.Range;
import com.google.common.net.MediaType;
import com.google.common.util.concurrent.ClosingFuture;

import java.util.Collection;

public final class BundleFunction implements Function {
    /**
     * Chooses the case in apply. It is final, so an instance keeps the same conversion for its
     * whole life.
     */
    public final int kind;

    public BundleFunction(int kind) {
        this.kind = kind;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object value) {
        // Most cases come in write/read pairs: 13 writes a Label and 14 reads it back, 27 and 28
        // do the same for TrackGroup, 7 and 9 for TrackGroupArray, 8 and 10 for SelectionOverride,
        // 18 and 20 for StreamKey, and 19 and 21 for SubtitleConfiguration.
        switch (this.kind) {
            case 0:
                return BundledExtractorsAdapter.a((Extractor) value);
            case 1:
                return ClosingFuture.Combiner.a((ClosingFuture) value);
            case 2:
                // A Cue has two ways to become a Bundle, kind 2 and kind 5, while kind 4 is the
                // single path back from a Bundle.
                return ((Cue) value).toSerializableBundle();
            case 3:
                return CueGroup.a((Cue) value);
            case 4:
                return Cue.fromBundle((Bundle) value);
            case 5:
                return ((Cue) value).toBinderBasedBundle();
            case 6:
                return DefaultGainProvider.Builder.b((Pair) value);
            case 7:
                return ((TrackGroupArray) value).toBundle();
            case 8:
                return ((DefaultTrackSelector.SelectionOverride) value).toBundle();
            case 9:
                return TrackGroupArray.fromBundle((Bundle) value);
            case 10:
                return DefaultTrackSelector.SelectionOverride.fromBundle((Bundle) value);
            case 11:
                // Unlike the neighbouring cases, this one builds a new collector around the given
                // Clock instead of converting the value.
                return new DefaultAnalyticsCollector((Clock) value);
            case 12:
                // Adapts an Iterable into its iterator, so this function can be used where an
                // Iterator is wanted.
                return ((Iterable) value).iterator();
            case 13:
                return ((Label) value).toBundle();
            case 14:
                return Label.fromBundle((Bundle) value);
            case 15:
                return Format.a((Label) value);
            case 16:
                // Kinds 16 and 17 pick one side of a Range: 16 gives the upper bound and 17 the
                // lower.
                return ((Range) value).upperBound();
            case 17:
                return ((Range) value).lowerBound();
            case 18:
                return ((StreamKey) value).toBundle();
            case 19:
                return ((MediaItem.SubtitleConfiguration) value).toBundle();
            case 20:
                return StreamKey.fromBundle((Bundle) value);
            case 21:
                return MediaItem.SubtitleConfiguration.fromBundle((Bundle) value);
            case 22:
                return MediaType.a((String) value);
            case 23:
                // Duplicates in the collection are kept as counts, not dropped, and a null element
                // makes copyOf throw.
                return ImmutableMultiset.copyOf((Collection) value);
            case 24:
                return Mp4Extractor.a((Track) value);
            case 25:
                return Format.fromBundle((Bundle) value);
            case 26:
                return TrackGroupArray.a((TrackGroup) value);
            case 27:
                return ((TrackGroup) value).toBundle();
            case 28:
                return TrackGroup.fromBundle((Bundle) value);
            // This branch covers kind 29 and any number not listed above, so an unexpected kind
            // ends in a cast to TrackSelectionOverride.
            default:
                return ((TrackSelectionOverride) value).toBundle();
        }
    }
}
