/*
 * Wraps two ViewPagerActivity callbacks as one Kotlin Function1. Index 0 treats the argument as a
 * FlashcardAsset and any other index treats it as ItemDeliveryFlashcards. invoke returns whatever
 * the chosen static handler returns.
 */
package unnamed;

import com.qualadex.android.ItemDeliveryHelper;
import com.qualadex.android.activity.ViewPagerActivity;
import com.qualadex.android.model.FlashcardAsset;

import kotlin.jvm.functions.Function1;

public final class ViewPagerFunction implements Function1 {
    public final /* synthetic */ ViewPagerActivity activity;
    public final /* synthetic */ int index;

    public /* synthetic */ ViewPagerFunction(ViewPagerActivity viewPagerActivity, int i) {
        this.index = i;
        this.activity = viewPagerActivity;
    }

    /**
     * Passing the wrong argument type for the index throws ClassCastException inside invoke.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        int i = this.index;
        ViewPagerActivity activity = this.activity;
        switch (i) {
            case 0:
                return ViewPagerActivity.onFlashcardUpdated(activity, (FlashcardAsset) it);
            default:
                return ViewPagerActivity.onItemDeliveryLoaded(activity, (ItemDeliveryHelper.ItemDeliveryFlashcards) it);
        }
    }
}
