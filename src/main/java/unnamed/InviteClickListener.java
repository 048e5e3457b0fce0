/*
 * Click listener for a pending-invite row that carries the adapter and a FriendInvite. Kind 0
 * routes the click to handleAcceptClick and any other kind routes it to handleDeclineClick, each
 * receiving the adapter, the invite and the clicked view.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.adapter.PendingInviteAdapter;
import com.qualadex.android.model.social.FriendInvite;

public final class InviteClickListener implements View.OnClickListener {
    public final int kind;
    public final PendingInviteAdapter adapter;
    /**
     * Final, so clicks always act on this invite, even if the adapter's data has since changed,
     * until a new listener is set.
     */
    public final FriendInvite invite;

    public InviteClickListener(PendingInviteAdapter pendingInviteAdapter, FriendInvite friendInvite, int i) {
        this.kind = i;
        this.adapter = pendingInviteAdapter;
        this.invite = friendInvite;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PendingInviteAdapter.InviteViewHolder.handleAcceptClick(adapter, invite, view);
                return;
            default:
                PendingInviteAdapter.InviteViewHolder.handleDeclineClick(adapter, invite, view);
                return;
        }
    }
}
