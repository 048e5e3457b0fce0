/*
 * Click listener bound to a WidgetActivityTrackerFragment that forwards the fragment and the
 * clicked view to one of two static handlers on that fragment class, picked by kind.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.WidgetActivityTrackerFragment;

public final class WidgetTrackerClickListener implements View.OnClickListener{
    public final WidgetActivityTrackerFragment fragment;
    /**
     * 0 runs onTrackerViewClick and any other value runs onOtherTrackerViewClick, so one fragment
     * can hand out two listeners that behave differently.
     */
    public final int kind;

    public WidgetTrackerClickListener(WidgetActivityTrackerFragment widgetActivityTrackerFragment, int i) {
        this.kind = i;
        this.fragment = widgetActivityTrackerFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        WidgetActivityTrackerFragment widgetActivityTrackerFragment = this.fragment;
        switch (i) {
            case 0:
                WidgetActivityTrackerFragment.onTrackerViewClick(widgetActivityTrackerFragment, view);
                return;
            default:
                WidgetActivityTrackerFragment.onOtherTrackerViewClick(widgetActivityTrackerFragment, view);
                return;
        }
    }
}
