/*
 * Runnable that applies either the primary or the secondary tooltip action of a
 * DashboardWidgetFragment to a given TooltipCard, so the action can run later. Kind 0 picks
 * tooltipCardAction; any other value picks tooltipCardSecondaryAction.
 */
package unnamed;

import com.qualadex.android.fragment.DashboardWidgetFragment;
import com.qualadex.android.ui.TooltipCard;

public final class DashboardWidgetRunnable implements Runnable {
    public final int kind;
    public final TooltipCard card;
    public final DashboardWidgetFragment fragment;

    /**
     * The fragment and card are kept by reference, so a later run passes these same instances
     * whatever has happened to them since.
     */
    public DashboardWidgetRunnable(DashboardWidgetFragment dashboardWidgetFragment, TooltipCard tooltipCard, int i) {
        this.kind = i;
        this.fragment = dashboardWidgetFragment;
        this.card = tooltipCard;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TooltipCard tooltipCard = this.card;
        DashboardWidgetFragment dashboardWidgetFragment = this.fragment;
        switch (this.kind) {
            case 0:
                DashboardWidgetFragment.tooltipCardAction(dashboardWidgetFragment, tooltipCard);
                return;
            default:
                DashboardWidgetFragment.tooltipCardSecondaryAction(dashboardWidgetFragment, tooltipCard);
                return;
        }
    }
}
