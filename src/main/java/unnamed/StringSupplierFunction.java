/*
 * Zero-argument Kotlin function that closes over one string. When invoked, it passes that string
 * to one of thirty helpers chosen by a fixed index and returns the helper's result. Nothing
 * happens until invoke is called, which may be never. Both fields are final, so repeated calls
 * always pass the same input to the same helper.
 */
package unnamed;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.android.layout.assets.DefaultAirshipCachedAssets;
import com.urbanairship.android.layout.model.PagerBranchControl;
import com.urbanairship.android.layout.property.HexColor;
import com.urbanairship.automation.engine.AutomationEngine;
import com.urbanairship.automation.utils.RetryingQueue;
import com.urbanairship.channel.AirshipChannel$editTagGroups$1;
import com.urbanairship.embedded.EmbeddedViewManager;
import com.urbanairship.iam.InAppMessageAutomationPreparer;
import com.urbanairship.iam.adapter.layout.AirshipLayoutDisplayDelegate;
import com.urbanairship.iam.info.InAppMessageTextInfo;
import com.urbanairship.job.JobRunner;
import com.urbanairship.messagecenter.ui.view.MessageListViewModel;
import com.urbanairship.messagecenter.ui.view.MessageView$onViewCreated$1$1;
import com.urbanairship.messagecenter.ui.view.MessageViewModel;
import com.urbanairship.preferences.EagerPreferenceStore;

import kotlin.jvm.functions.Function0;

public final class StringSupplierFunction implements Function0 {
    /**
     * Cases 0 to 28 are explicit; any other index reaches RetryingQueue.f.
     */
    public final int index;
    /**
     * Captured once at construction. Nothing here checks it, so a null string is passed to the
     * helper as is.
     */
    public final String txt;

    public StringSupplierFunction(String str, int index) {
        this.index = index;
        this.txt = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int index = this.index;
        String str = this.txt;
        switch (index) {
            // Example: index 3 with the string x makes every invoke return Analytics.j applied to
            // x.
            case 0:
                return AirshipChannel$editTagGroups$1.a(str);
            case 1:
                return AirshipLayoutDisplayDelegate.a(str);
            // Neighbouring indexes often share a class: 2 and 3, 4 and 5, 6 to 11, 13 to 15, and
            // 26 onward. An off-by-one index therefore still runs, but it reaches a sibling
            // helper.
            case 2:
                return Analytics.h(str);
            case 3:
                return Analytics.j(str);
            case 4:
                return AutomationEngine.w(str);
            case 5:
                return AutomationEngine.A(str);
            case 6:
                return DefaultAirshipCachedAssets.j(str);
            case 7:
                return DefaultAirshipCachedAssets.d(str);
            case 8:
                return DefaultAirshipCachedAssets.g(str);
            case 9:
                return ((DefaultAirshipCachedAssets.CREATOR) null).a(str);
            case 10:
                return ((DefaultAirshipCachedAssets.CREATOR) null).b(str);
            case 11:
                return ((DefaultAirshipCachedAssets.CREATOR) null).c(str);
            case 12:
                return EagerPreferenceStore.a(str);
            case 13:
                return EmbeddedViewManager.f(str);
            case 14:
                return EmbeddedViewManager.e(str);
            case 15:
                return EmbeddedViewManager.d(str);
            case 16:
                return HexColor.a(str);
            case 17:
                return com.urbanairship.iam.InAppMessageAutomationPreparer.c(str);
            case 18:
                return InAppMessageTextInfo.a(str);
            case 19:
                // Calls a helper on the nested DefaultRunner class, not on JobRunner itself.
                return JobRunner.DefaultRunner.b(str);
            case 20:
                return MessageListViewModel.c(str);
            case 21:
                // Cases 21 to 24 route to two message-view classes, with two helpers each.
                return MessageView$onViewCreated$1$1.d(str);
            case 22:
                return MessageView$onViewCreated$1$1.f(str);
            case 23:
                return MessageViewModel.c(str);
            case 24:
                return MessageViewModel.e(str);
            case 25:
                return PagerBranchControl.b(str);
            case 26:
                return RetryingQueue.g(str);
            case 27:
                return RetryingQueue.c(str);
            case 28:
                return RetryingQueue.d(str);
            default:
                return RetryingQueue.f(str);
        }
    }
}
