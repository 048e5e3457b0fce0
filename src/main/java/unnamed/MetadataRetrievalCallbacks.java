/*
 * Receives both the prepared and the failure callbacks of a metadata retrieval task in one object.
 * Each callback is forwarded, together with the stored retriever, to its own static method, so one
 * instance can be registered for both outcomes.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.MetadataRetrieverInternal;
import androidx.media3.exoplayer.source.TrackGroupArray;

public final class MetadataRetrievalCallbacks implements MetadataRetrieverInternal.RetrievalTask.OnPreparedListener, MetadataRetrieverInternal.RetrievalTask.OnFailureListener {

    public final MetadataRetrieverInternal retriever;

    public MetadataRetrievalCallbacks(MetadataRetrieverInternal retrieverInternal) {
        this.retriever = retrieverInternal;
    }

    @Override
    public void onFailure(Exception e) {
        MetadataRetrieverInternal.b(retriever, e);
    }

    @Override
    public void onPrepared(TrackGroupArray trackGroupArray, Timeline timeline) {
        MetadataRetrieverInternal.a(retriever, trackGroupArray, timeline);
    }
}
