/*
 * Routes a tooltip card click to one of three handlers by a fixed index. 0 goes to the card's own
 * action handler, 1 to the activity's swipe-tooltip handler, and any other value to its
 * tag-tooltip handler.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.activity.ViewPagerActivity;
import com.qualadex.android.ui.TooltipCard;

public final class TooltipClickListener implements View.OnClickListener {
    public final /* synthetic */ TooltipCard card;
    public final /* synthetic */ int index;

    public /* synthetic */ TooltipClickListener(TooltipCard tooltipCard, int i) {
        this.index = i;
        this.card = tooltipCard;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        TooltipCard tooltipCard = this.card;
        switch (i) {
            case 0:
                TooltipCard.onActionClick(tooltipCard, view);
                return;
            // Both activity handlers receive the card itself, not an activity instance.
            case 1:
                ViewPagerActivity.onSwipeTooltipClick(tooltipCard, view);
                return;
            default:
                ViewPagerActivity.onTagTooltipClick(tooltipCard, view);
                return;
        }
    }
}
