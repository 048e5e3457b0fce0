/*
 * Observes LiveData for a dashboard widget fragment and passes each new value to one of two
 * fragment handlers. Kind 0 expects Boolean values and any other kind expects an ArrayList. The
 * value is cast before the call, so observing data of the wrong type throws ClassCastException in
 * onChanged.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.qualadex.android.fragment.DashboardWidgetFragment;

import java.util.ArrayList;

public final class FragmentLiveDataObserver implements Observer {
    // Selects which delegate onChanged() calls.
    public final int kind;
    public final DashboardWidgetFragment fragment;

    public FragmentLiveDataObserver(DashboardWidgetFragment dashboardWidgetFragment, int kind) {
        this.kind = kind;
        this.fragment = dashboardWidgetFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DashboardWidgetFragment dashboardWidgetFragment = this.fragment;
        switch (this.kind) {
            case 0:
                DashboardWidgetFragment.onBooleanChanged(dashboardWidgetFragment, (Boolean) obj);
                return;
            default:
                DashboardWidgetFragment.onListChanged(dashboardWidgetFragment, (ArrayList) obj);
                return;
        }
    }
}
