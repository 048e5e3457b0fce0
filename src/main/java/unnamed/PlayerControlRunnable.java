/*
 * Wraps a LegacyPlayerControlView so it can run as a Runnable: kind 0 calls the static
 * LegacyPlayerControlView.a, and any other kind calls hide on the view.
 */
package unnamed;

import androidx.media3.ui.LegacyPlayerControlView;

public final class PlayerControlRunnable implements Runnable {
    public final int kind;
    public final LegacyPlayerControlView view;

    public PlayerControlRunnable(LegacyPlayerControlView view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LegacyPlayerControlView.a(view);
                return;
            default:
                view.hide();
                return;
        }
    }
}
