/*
 * A Guava Supplier that captures one SimpleBasePlayer.State. On each get, it returns the result of
 * one of ten SimpleBasePlayer static methods applied to that state, chosen by mode. The state is
 * fixed at construction, so repeated get calls pass the same state object.
 */
package unnamed;

import androidx.media3.common.SimpleBasePlayer;

import com.google.common.base.Supplier;

public final class PlayerStateSupplier3 implements Supplier {
    public final SimpleBasePlayer.State state;
    public final int mode;

    public PlayerStateSupplier3(SimpleBasePlayer.State state, int i) {
        this.mode = i;
        this.state = state;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        // Modes 0 to 8 are listed explicitly; 9 and every other value fall through to
        // SimpleBasePlayer.h.
        switch (this.mode) {
            case 0:
                return SimpleBasePlayer.r(this.state);
            case 1:
                return SimpleBasePlayer.e(this.state);
            case 2:
                return SimpleBasePlayer.l0(this.state);
            case 3:
                return SimpleBasePlayer.k0(this.state);
            case 4:
                return SimpleBasePlayer.T(this.state);
            case 5:
                return SimpleBasePlayer.o0(this.state);
            case 6:
                return SimpleBasePlayer.k(this.state);
            case 7:
                return SimpleBasePlayer.B(this.state);
            case 8:
                return SimpleBasePlayer.t(this.state);
            default:
                return SimpleBasePlayer.h(this.state);
        }
    }
}
