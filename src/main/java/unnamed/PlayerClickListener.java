package unnamed;

import android.view.View;

import com.qualadex.android.fragment.PlayerFragment;

/**
* Forwards a click to one of two player fragment handlers, selected by kind.
*/
public final class PlayerClickListener implements View.OnClickListener {
    /**
     * 0 routes to the bookmark handler. Any other value routes to the rating handler.
     */
    public final int     kind;
    public final PlayerFragment fragment;

    public PlayerClickListener(PlayerFragment playerFragment, int i) {
        this.kind = i;
        this.fragment = playerFragment;
    }

    /**
     * @param view The view that was clicked
     */
    @Override
    public final void onClick(View view) {
        int i = this.kind;
        PlayerFragment playerFragment = this.fragment;
        switch (i) {
            case 0:
                // The clicked view is passed through unchanged to the handler.
                PlayerFragment.onBookmarkClicked(playerFragment, view);
                return;
            default:
                PlayerFragment.onRatingClicked(playerFragment, view);
                return;
        }
    }
}
