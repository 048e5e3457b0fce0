/*
 * Packages one media-playback event with the data it needs, so a listener set or consumer can
 * deliver it to each listener later. The kind chosen at construction decides where invoke sends
 * it: kind 0 passes an event time, a reason int and old and new positions to
 * DefaultAnalyticsCollector.O, and any other kind passes a load event to
 * DefaultAnalyticsCollector.q. The payload fields are untyped and re-cast on each path, so the
 * constructor used must match the method that later reads them.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class AnalyticsEventDispatch implements
        ListenerSet.Event,
        Consumer {

    public final int kind;
    public final Object eventTime;
    public final int windowIndex;
    public final Object primaryInfo;
    public final Object secondaryInfo;

    public AnalyticsEventDispatch(AnalyticsListener.EventTime eventTime,
                                  Player.PositionInfo oldPosition,
                                  Player.PositionInfo newPosition,
                                  int reason) {
        this.kind = 0;
        this.eventTime = eventTime;
        // The position-change constructor puts the reason into windowIndex; case 0 of invoke reads
        // that field back as the reason.
        this.windowIndex = reason;
        this.primaryInfo = oldPosition;
        this.secondaryInfo = newPosition;
    }

    /**
     * accept never looks at kind: eventTime must hold a MediaSourceEventListener.EventDispatcher
     * and the two info fields must hold load info and load data, or the casts throw
     * ClassCastException.
     */
    @Override
    public void accept(Object listener) {
        MediaSourceEventListener.EventDispatcher dispatcher =
                (MediaSourceEventListener.EventDispatcher) eventTime;
        LoadEventInfo loadInfo = (LoadEventInfo) primaryInfo;
        MediaLoadData loadData = (MediaLoadData) secondaryInfo;
        int index = windowIndex;
        MediaSourceEventListener.EventDispatcher.c(dispatcher, loadInfo, loadData, index,
                (MediaSourceEventListener) listener);
    }

    @Override
    public void invoke(Object listener) {
        switch (this.kind) {
            case 0: {
                AnalyticsListener.EventTime time = (AnalyticsListener.EventTime) eventTime;
                Player.PositionInfo oldPos = (Player.PositionInfo) primaryInfo;
                Player.PositionInfo newPos = (Player.PositionInfo) secondaryInfo;
                int reason = windowIndex;
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                DefaultAnalyticsCollector.O(time, reason, oldPos, newPos, analyticsListener);
                break;
            }
            // Every kind other than 0 takes this path, so with the five-argument constructor any
            // nonzero kind behaves the same here.
            default: {
                AnalyticsListener.EventTime loadTime = (AnalyticsListener.EventTime) eventTime;
                LoadEventInfo loadEventInfo = (LoadEventInfo) primaryInfo;
                MediaLoadData loadData = (MediaLoadData) secondaryInfo;
                int index = windowIndex;
                DefaultAnalyticsCollector.q(loadTime, loadEventInfo, loadData, index,
                        (AnalyticsListener) listener);
                break;
            }
        }
    }

    /**
     * target is stored untyped because invoke's default branch casts it to
     * AnalyticsListener.EventTime while accept casts it to an EventDispatcher.
     */
    public AnalyticsEventDispatch(Object target,
                                  LoadEventInfo loadEventInfo,
                                  MediaLoadData mediaLoadData,
                                  int windowIndex,
                                  int kind) {
        this.kind = kind;
        this.eventTime = target;
        this.primaryInfo = loadEventInfo;
        this.secondaryInfo = mediaLoadData;
        this.windowIndex = windowIndex;
    }
}
