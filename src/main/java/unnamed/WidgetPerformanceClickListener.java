/*
 * A click listener bound to one WidgetPerformanceBase: kind 0 sends the clicked view to
 * onPrimaryClick and any other kind sends it to onSecondaryClick, so two instances with different
 * kinds can serve two controls of the same widget.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.WidgetPerformanceBase;

public final class WidgetPerformanceClickListener implements View.OnClickListener {

    public final int kind;
    public final WidgetPerformanceBase widget;

    public WidgetPerformanceClickListener(WidgetPerformanceBase widget, int kind) {
        this.kind = kind;
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                WidgetPerformanceBase.onPrimaryClick(widget, view);
                return;
            default:
                WidgetPerformanceBase.onSecondaryClick(widget, view);
                return;
        }
    }
}
