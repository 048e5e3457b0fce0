/*
 * Defers a call on a SimpleBasePlayer.State and an index behind a Guava Supplier. Each get runs
 * one of three static SimpleBasePlayer members, picked by an integer fixed at construction, and
 * returns that member's result.
 */
package unnamed;

import androidx.media3.common.SimpleBasePlayer;

import com.google.common.base.Supplier;

public final class StateSupplier implements Supplier {
    /** Selects which {@link SimpleBasePlayer} callback {@link #get()} delegates to. */
    public final int variant;
    public final SimpleBasePlayer.State state;
    public final int index;

    public StateSupplier(SimpleBasePlayer.State state, int index, int variant) {
        this.variant = variant;
        this.state = state;
        this.index = index;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.variant) {
            case 0:
                return SimpleBasePlayer.P(this.state, this.index);
            case 1:
                return SimpleBasePlayer.J(this.state, this.index);
            // Any variant other than 0 or 1 ends up here.
            default:
                return SimpleBasePlayer.z(this.state, this.index);
        }
    }
}
