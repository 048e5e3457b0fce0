/*
 * Guava supplier that holds two values and, on get, passes them to one of nine static methods,
 * eight on SimpleBasePlayer and one on AbstractNetwork, returning the result. Most kinds pair a
 * SimpleBasePlayer.State with one new setting, such as a size, metadata, surface, audio
 * attributes, playback parameters or track selection parameters. Kind 6 instead takes the player
 * itself plus a State. Because both fields are Object, the constructor accepts any pair, and a
 * wrong pairing fails only when get is called.
 */
package unnamed;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Size;

import com.google.common.base.Supplier;
import com.google.common.graph.AbstractNetwork;

public final class PlayerStateSupplier2 implements Supplier{
    public final Object first;
    public final Object second;
    /**
     * Kinds 1 to 5, 7 and the default put the State first; kind 6 reverses this, with the player
     * first and the State second.
     */
    public final int kind;

    public PlayerStateSupplier2(Object firstValue, Object secondValue, int i) {
        this.kind = i;
        this.first = firstValue;
        this.second = secondValue;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                // The only branch with no casts, so any two objects reach AbstractNetwork.c.
                return AbstractNetwork.c(first, second);
            case 1:
                return SimpleBasePlayer.i((SimpleBasePlayer.State) first, (Size) second);
            case 2:
                return SimpleBasePlayer.q((SimpleBasePlayer.State) first, (MediaMetadata) second);
            case 3:
                return SimpleBasePlayer.D((SimpleBasePlayer.State) first, (SurfaceHolder) second);
            case 4:
                return SimpleBasePlayer.b((SimpleBasePlayer.State) first, (SurfaceView) second);
            case 5:
                return SimpleBasePlayer.w((SimpleBasePlayer.State) first, (AudioAttributes) second);
            case 6:
                return SimpleBasePlayer.S((SimpleBasePlayer) first, (SimpleBasePlayer.State) second);
            case 7:
                return SimpleBasePlayer.y((SimpleBasePlayer.State) first, (PlaybackParameters) second);
            default:
                return SimpleBasePlayer.M((SimpleBasePlayer.State) first, (TrackSelectionParameters) second);
        }
    }
}
