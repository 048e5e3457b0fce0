/*
 * Click listener bound to a WidgetMiraFragment. Depending on the fixed index, it forwards each
 * click and the clicked view to either trackChatOpened or submitFromEndIcon.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.WidgetMiraFragment;

public final class WidgetMiraClickListener implements View.OnClickListener {
    public final WidgetMiraFragment fragment;
    /**
     * 0 selects trackChatOpened; any other value selects submitFromEndIcon.
     */
    public final int index;

    public WidgetMiraClickListener(WidgetMiraFragment widgetMiraFragment, int index) {
        this.index = index;
        this.fragment = widgetMiraFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        WidgetMiraFragment widgetMiraFragment = this.fragment;
        switch (index) {
            case 0:
                WidgetMiraFragment.trackChatOpened(widgetMiraFragment, view);
                return;
            default:
                WidgetMiraFragment.submitFromEndIcon(widgetMiraFragment, view);
                return;
        }
    }
}
