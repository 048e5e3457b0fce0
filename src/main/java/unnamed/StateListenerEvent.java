/*
 * Delivers one kind of player-state notification to a listener, chosen by an index fixed at
 * construction. ListenerSet calls invoke with each registered listener in turn. invoke casts the
 * listener to Player.Listener and hands it, with the stored SimpleBasePlayer.State, to one of
 * twenty-eight static SimpleBasePlayer helpers. Because the state is captured once, every listener
 * reached through the same event object receives the same State instance.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

public final class StateListenerEvent implements ListenerSet.Event {
    /**
     * Values 0 to 26 have their own branch and every other value goes to SimpleBasePlayer.L, so an
     * index above 26 or below 0 is not rejected.
     */
    public final /* synthetic */ int index;
    /**
     * Shared by every invocation of this event; it is not reread from the player when invoke runs.
     */
    public final /* synthetic */ SimpleBasePlayer.State state;

    public /* synthetic */ StateListenerEvent(SimpleBasePlayer.State state, int i) {
        this.index = i;
        this.state = state;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int i = this.index;
        SimpleBasePlayer.State state = this.state;
        // The argument arrives as Object, so a listener that is not a Player.Listener fails here
        // with ClassCastException before any helper runs.
        Player.Listener listener = (Player.Listener) obj;
        switch (i) {
            case 0:
                SimpleBasePlayer.I(state, listener);
                return;
            case 1:
                SimpleBasePlayer.n(state, listener);
                return;
            case 2:
                SimpleBasePlayer.c(state, listener);
                return;
            // Example: an event built with index 3 calls SimpleBasePlayer.W(state, listener) once
            // for each listener the ListenerSet holds.
            case 3:
                SimpleBasePlayer.W(state, listener);
                return;
            case 4:
                SimpleBasePlayer.e0(state, listener);
                return;
            case 5:
                SimpleBasePlayer.Q(state, listener);
                return;
            case 6:
                SimpleBasePlayer.A(state, listener);
                return;
            case 7:
                SimpleBasePlayer.X(state, listener);
                return;
            case 8:
                SimpleBasePlayer.m(state, listener);
                return;
            case 9:
                SimpleBasePlayer.Y(state, listener);
                return;
            case 10:
                SimpleBasePlayer.U(state, listener);
                return;
            case 11:
                SimpleBasePlayer.f0(state, listener);
                return;
            case 12:
                SimpleBasePlayer.f(state, listener);
                return;
            case 13:
                SimpleBasePlayer.d0(state, listener);
                return;
            case 14:
                SimpleBasePlayer.E(state, listener);
                return;
            case 15:
                SimpleBasePlayer.h0(state, listener);
                return;
            case 16:
                SimpleBasePlayer.G(state, listener);
                return;
            case 17:
                SimpleBasePlayer.i0(state, listener);
                return;
            case 18:
                SimpleBasePlayer.V(state, listener);
                return;
            case 19:
                SimpleBasePlayer.F(state, listener);
                return;
            case 20:
                SimpleBasePlayer.c0(state, listener);
                return;
            case 21:
                SimpleBasePlayer.j0(state, listener);
                return;
            case 22:
                SimpleBasePlayer.R(state, listener);
                return;
            case 23:
                SimpleBasePlayer.j(state, listener);
                return;
            case 24:
                SimpleBasePlayer.p(state, listener);
                return;
            case 25:
                SimpleBasePlayer.v(state, listener);
                return;
            case 26:
                SimpleBasePlayer.O(state, listener);
                return;
            default:
                SimpleBasePlayer.L(state, listener);
                return;
        }
    }
}
