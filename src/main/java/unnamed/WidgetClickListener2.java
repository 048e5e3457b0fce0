/*
 * Routes a click to one of two widget fragment handlers, keeping its two captured objects untyped
 * and casting them only when clicked. The selector decides which types the objects must have, so a
 * mismatch shows up as ClassCastException at click time, not at construction.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.WidgetStreakAndGoalFragment;
import com.qualadex.android.fragment.WidgetUpgradeFragment;
import com.qualadex.android.viewmodel.ActivityTrackerViewModel;
import com.qualadex.android.viewmodel.WidgetUpgradeViewModel;

public final class WidgetClickListener2 implements View.OnClickListener {

    // Chooses which widget click handler runs.
    public final int selector;
    public final Object first;
    public final Object second;

    public WidgetClickListener2(Object obj, Object obj2, int selector) {
        this.selector = selector;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        int selector = this.selector;
        Object obj2 = this.second;
        Object obj3 = this.first;
        // Selector 0 expects first to be ActivityTrackerViewModel.Data and second the streak
        // fragment. Any other value expects first to be the upgrade fragment and second its data,
        // so the two fields swap roles between cases.
        switch (selector) {
            case 0:
                WidgetStreakAndGoalFragment.showStudyGoalDialog((ActivityTrackerViewModel.Data) obj3, (WidgetStreakAndGoalFragment) obj2, view);
                return;
            default:
                WidgetUpgradeFragment.onUpgradeClick((WidgetUpgradeFragment) obj3, (WidgetUpgradeViewModel.Data) obj2, view);
                return;
        }
    }
}
