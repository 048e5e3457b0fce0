/*
 * Routes a view click to one of four static handlers, giving each an owner object, an item, a
 * position and the clicked view. Kind 0 reaches an asset description fragment, kind 1 a custom
 * quiz adapter, kind 2 an inbox adapter, and any other value an overflow layout's popup menu
 * handler.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.overflow.OverflowLinearLayout;
import com.qualadex.android.adapter.CustomQuizAdapter;
import com.qualadex.android.fragment.AssetDescriptionFragment;
import com.qualadex.android.model.NavigationItemAsset;
import com.localytics.androidx.InboxCampaign;
import com.localytics.androidx.InboxRecyclerViewAdapter;

import java.util.ArrayList;

public final class ViewClickListener implements View.OnClickListener {
    // Selects which delegate onClick() calls.
    public final int kind;
    public final Object owner;
    public final int position;
    public final Object item;

    /**
     * Shortcut for the inbox case that fixes kind to 2. This matches the case in onClick that
     * casts owner to InboxRecyclerViewAdapter and item to InboxCampaign.
     */
    public ViewClickListener(InboxRecyclerViewAdapter adapter, int position, InboxCampaign campaign) {
        this.kind = 2;
        this.owner = adapter;
        this.position = position;
        this.item = campaign;
    }

    /**
     * General form, in which the caller must pair kind with matching owner and item types. Both
     * are cast in onClick, so a mismatch throws ClassCastException on the first click.
     */
    public ViewClickListener(Object obj, Object obj2, int position, int kind) {
        this.kind = kind;
        this.owner = obj;
        this.item = obj2;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.item;
        int position = this.position;
        Object obj2 = this.owner;
        switch (this.kind) {
            case 0:
                AssetDescriptionFragment.onOpenSeriesClicked((AssetDescriptionFragment) obj2, (ArrayList) obj, position, view);
                return;
            case 1:
                CustomQuizAdapter.CustomQuizViewHolder.onItemClick((CustomQuizAdapter) obj2, (NavigationItemAsset) obj, position, view);
                return;
            case 2:
                // Unlike the other cases, the inbox handler takes the position before the item.
                InboxRecyclerViewAdapter.d((InboxRecyclerViewAdapter) obj2, position, (InboxCampaign) obj, view);
                return;
            default:
                OverflowLinearLayout.b((OverflowLinearLayout) obj2, (PopupMenu) obj, position, view);
                return;
        }
    }
}
