/*
 * Converts between media3 track objects and Bundles, or passes a Map to TreeBasedTable, as a Guava
 * Function holding only the type code; types 0 and 2 read from a Bundle, type 1 writes a
 * Tracks.Group to one, and other codes take the Map path.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;

import com.google.common.base.Function;
import com.google.common.collect.TreeBasedTable;

import java.util.Map;

public final class TrackBundleFunction implements Function {
    // Selects which conversion this instance performs.
    public final int type;

    public TrackBundleFunction(int type) {
        this.type = type;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return TrackSelectionOverride.fromBundle((Bundle) obj);
            case 1:
                return ((Tracks.Group) obj).toBundle();
            case 2:
                return Tracks.Group.fromBundle((Bundle) obj);
            default:
                return TreeBasedTable.a((Map) obj);
        }
    }
}
