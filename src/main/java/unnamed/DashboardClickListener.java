/*
 * Routes a view click to one of three static handlers on DashboardWidgetFragment, passing the
 * fragment captured at construction and the clicked view. Selector 0 goes to onWidgetClick and 1
 * to onHeaderClick. Any other value goes to onActionClick.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.DashboardWidgetFragment;

public final class DashboardClickListener implements View.OnClickListener {
    public final DashboardWidgetFragment fragment;
    public final int selector;

    public DashboardClickListener(DashboardWidgetFragment dashboardWidgetFragment, int i) {
        this.selector = i;
        this.fragment = dashboardWidgetFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each branch returns right after its call, so exactly one handler runs per click.
        switch (this.selector) {
            case 0:
                DashboardWidgetFragment.onWidgetClick(this.fragment, view);
                return;
            case 1:
                DashboardWidgetFragment.onHeaderClick(this.fragment, view);
                return;
            default:
                DashboardWidgetFragment.onActionClick(this.fragment, view);
                return;
        }
    }
}
