/*
 * Position supplier that reads one Player value when asked. Kinds 0 to 3 return current position,
 * buffered position, content position and content buffered position; any other kind returns total
 * buffered duration.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;

public final class PlayerPositionSupplier implements SimpleBasePlayer.PositionSupplier {
    public final int kind;
    public final Player player;

    public PlayerPositionSupplier(int i, Player player) {
        this.kind = i;
        this.player = player;
    }

    /**
     * Reads the player on every call, so the value is live rather than a snapshot taken at
     * construction.
     */
    @Override // androidx.media3.common.SimpleBasePlayer.PositionSupplier
    public final long get() {
        int i = this.kind;
        Player player = this.player;
        switch (i) {
            case 0:
                return player.getCurrentPosition();
            case 1:
                return player.getBufferedPosition();
            case 2:
                return player.getContentPosition();
            case 3:
                return player.getContentBufferedPosition();
            default:
                return player.getTotalBufferedDuration();
        }
    }
}
