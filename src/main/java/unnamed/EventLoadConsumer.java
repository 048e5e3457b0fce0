/*
 * A consumer that delivers one load event to a media-source listener. It stores an event
 * dispatcher, a LoadEventInfo and a MediaLoadData, and when given a listener it forwards all four
 * to one of two static dispatcher methods. caseIndex 0 picks EventDispatcher.f, and every other
 * value picks EventDispatcher.g.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class EventLoadConsumer implements Consumer {
    // Selects which dispatcher callback is delivered to the listener.
    public final int caseIndex;
    public final MediaSourceEventListener.EventDispatcher dispatcher;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;

    public EventLoadConsumer(final MediaSourceEventListener.EventDispatcher dispatcher, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.dispatcher = dispatcher;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    /**
     * The argument must be a MediaSourceEventListener. It is cast before the switch, so a wrong
     * type fails whichever branch would run.
     */
    @Override
    public final void accept(final Object o) {
        final int caseIndex = this.caseIndex;
        final MediaLoadData mediaLoadData = this.mediaLoadData;
        final LoadEventInfo loadEventInfo = this.loadEventInfo;
        final MediaSourceEventListener.EventDispatcher dispatcher = this.dispatcher;
        final MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener)o;
        switch (caseIndex) {
            // Any index other than 0, negatives included, lands here; for example, caseIndex 1 and
            // caseIndex 7 both call g.
            default: {
                MediaSourceEventListener.EventDispatcher.g(dispatcher, loadEventInfo, mediaLoadData, mediaSourceEventListener);
                return;
            }
            case 0: {
                // Both branches pass the same four values in the same order and differ only in the
                // dispatcher method called.
                MediaSourceEventListener.EventDispatcher.f(dispatcher, loadEventInfo, mediaLoadData, mediaSourceEventListener);
                return;
            }
        }
    }
}
