/*
 * Converts a single value into a LibraryResult or Timeline object, passing a stored integer along
 * with it, so the conversion fits a Guava Function used in chained transforms.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.session.LibraryResult;

import com.google.common.base.Function;

public final class ResultBundleMapper implements Function {
    public final int kind;
    public final int code;

    public ResultBundleMapper(int code, int kind) {
        this.kind = kind;
        this.code = code;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        int kind = this.kind;
        int code = this.code;
        // The expected input type depends on the selector: 1 needs a MediaItem and every other
        // value needs a Bundle; a wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                return LibraryResult.a(code, (Bundle) obj);
            case 1:
                return LibraryResult.b(code, (MediaItem) obj);
            case 2:
                return Timeline.a(code, (Bundle) obj);
            default:
                return Timeline.b(code, (Bundle) obj);
        }
    }
}
