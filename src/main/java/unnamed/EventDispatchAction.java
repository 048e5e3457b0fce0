/*
 * One object serves as both a media3 listener event and a datatransport critical section, carrying
 * two objects and an int. As a ListenerSet.Event, invoke uses kind to choose between an
 * analytics-collector call and a player position-change call. As a CriticalSection, execute
 * ignores kind and always treats the pair as an Uploader and a TransportContext. Which interface a
 * caller may use depends on what the constructor was given.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class EventDispatchAction implements ListenerSet.Event, SynchronizationGuard.CriticalSection {
   public final int kind;
   public final int index;
   public final Object first;
   public final Object second;

   /**
    * This constructor fixes kind at 1, so invoke takes the default branch and passes the two
    * positions to SimpleBasePlayer.C with the stored index.
    */
   public EventDispatchAction(Player.PositionInfo first, Player.PositionInfo second, int index) {
      this.kind = 1;
      this.index = index;
      this.first = first;
      this.second = second;
   }

   @Override
   public Object execute() {
      // Unlike invoke, this does not check kind. It only works when first is an Uploader and
      // second a TransportContext, with index passed as the third argument.
      return Uploader.f((Uploader)this.first, (TransportContext)this.second, this.index);
   }

   @Override
   public void invoke(Object listener) {
      // Kind 0 expects an EventTime and a MediaItem. Any other kind expects two PositionInfo
      // values and a Player.Listener.
      switch(this.kind) {
         case 0:
            DefaultAnalyticsCollector.m0((AnalyticsListener.EventTime)this.first, (MediaItem)this.second, this.index, (AnalyticsListener)listener);
            break;
         default:
            Player.PositionInfo oldPosition = (Player.PositionInfo)this.first;
            Player.PositionInfo newPosition = (Player.PositionInfo)this.second;
            Player.Listener playerListener = (Player.Listener)listener;
            SimpleBasePlayer.C(this.index, oldPosition, newPosition, playerListener);
      }

   }

   /**
    * The general constructor lets the caller pick kind, which decides whether invoke uses the
    * analytics or the player branch.
    */
   public EventDispatchAction(Object first, Object second, int index, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.index = index;
   }
}
