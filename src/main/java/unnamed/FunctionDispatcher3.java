/*
 * Guava Function that applies one of six operations, chosen by kind, to its argument using a
 * captured target. Some branches call an instance method on the target directly; others pass the
 * target to a static helper.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Track;
import androidx.media3.session.MediaSessionService;
import androidx.media3.session.SizeLimitedBitmapLoader;

import com.google.common.base.Function;
import com.google.common.escape.Escaper;
import com.google.common.graph.AbstractValueGraph;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.ValueGraph;
import com.google.firebase.firestore.core.UserData;

public final class FunctionDispatcher3 implements Function {
    public final int kind;
    public final Object target;

    public FunctionDispatcher3(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        // Kind 0 needs a ValueGraph target and an EndpointPair argument, 1 an Escaper and a
        // String, 2 a FragmentedMp4Extractor and a Track, 3 a MediaSessionService and a
        // RuntimeException, 4 a SizeLimitedBitmapLoader and a Bitmap. Any other kind needs a
        // UserData.ParseContext and a String.
        switch (this.kind) {
            case 0:
                return AbstractValueGraph.e((ValueGraph) this.target, (EndpointPair) obj);
            case 1:
                return ((Escaper) this.target).escape((String) obj);
            case 2:
                return ((FragmentedMp4Extractor) this.target).modifyTrack((Track) obj);
            case 3:
                return MediaSessionService.f((MediaSessionService) this.target, (RuntimeException) obj);
            case 4:
                return SizeLimitedBitmapLoader.a((SizeLimitedBitmapLoader) this.target, (Bitmap) obj);
            default:
                return ((UserData.ParseContext) this.target).createError((String) obj);
        }
    }
}
