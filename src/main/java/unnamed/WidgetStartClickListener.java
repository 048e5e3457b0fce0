/*
 * One click listener for both buttons of WidgetStartFragment. Mode 0 forwards the click to
 * onPrimaryButtonClick and any other mode to onSecondaryButtonClick, each with the stored fragment
 * and the clicked view.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.WidgetStartFragment;

public final class WidgetStartClickListener implements View.OnClickListener {
    public final WidgetStartFragment fragment;
    public final int mode;

    public WidgetStartClickListener(WidgetStartFragment widgetStartFragment, int i) {
        this.mode = i;
        this.fragment = widgetStartFragment;
    }

    /**
     * The fragment sits in a final field, so it stays reachable for as long as a view holds this
     * listener.
     */
    public final void onClick(View view) {
        int i = this.mode;
        WidgetStartFragment widgetStartFragment = this.fragment;
        switch (i) {
            case 0:
                WidgetStartFragment.onPrimaryButtonClick(widgetStartFragment, view);
                return;
            default:
                WidgetStartFragment.onSecondaryButtonClick(widgetStartFragment, view);
                return;
        }
    }
}
