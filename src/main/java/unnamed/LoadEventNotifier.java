/*
 * Carries one load event's info, media data, error and boolean flag, and delivers them to
 * listeners by two routes. As a ListenerSet.Event, invoke passes them with an EventTime to
 * DefaultAnalyticsCollector for an AnalyticsListener. As a Consumer, accept passes them with an
 * EventDispatcher to MediaSourceEventListener for a MediaSourceEventListener.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

public final class LoadEventNotifier implements ListenerSet.Event, Consumer {
    public final IOException error;
    public final LoadEventInfo loadInfo;
    public final MediaLoadData mediaLoadData;
    /**
     * Typed Object because it holds an AnalyticsListener.EventTime when used through invoke and a
     * MediaSourceEventListener.EventDispatcher when used through accept. Calling the other route
     * throws ClassCastException.
     */
    public final Object dispatcher;
    public final boolean flag;

    public LoadEventNotifier(Object obj, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean flag) {
        this.dispatcher = obj;
        this.loadInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = iOException;
        this.flag = flag;
    }

    @Override
    public void invoke(Object listener) {
        DefaultAnalyticsCollector.N((AnalyticsListener.EventTime) this.dispatcher, this.loadInfo, this.mediaLoadData,
                this.error, this.flag, (AnalyticsListener) listener);
    }

    @Override
    public void accept(Object listener) {
        MediaSourceEventListener.EventDispatcher.b((MediaSourceEventListener.EventDispatcher) this.dispatcher,
                this.loadInfo, this.mediaLoadData, this.error, this.flag, (MediaSourceEventListener) listener);
    }
}
