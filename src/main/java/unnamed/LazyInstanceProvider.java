/*
 * Supplies values on demand through a zero-argument Kotlin function: each invoke call looks up the
 * id fixed at construction and returns the result of one static getter or factory, mostly in the
 * messaging SDK's channel, analytics, metered usage and layout classes. No result is kept, so
 * repeated calls repeat the underlying call, and whether the same object comes back depends
 * entirely on that target. Instances share nothing with one another.
 */
package unnamed;

import androidx.activity.result.ActivityResultRegistry;

import com.qualadex.android.fragment.AssetTrayFragment;
import com.qualadex.android.model.AiEventAsset;
import com.urbanairship.actions.tags.AddTagsAction;
import com.urbanairship.analytics.Analytics;
import com.urbanairship.analytics.Analytics$editAssociatedIdentifiers$1;
import com.urbanairship.android.layout.AirshipEmbeddedViewManager;
import com.urbanairship.android.layout.model.AsyncLayoutModel;
import com.urbanairship.automation.audiencecheck.AdditionalAudienceCheckerResolver;
import com.urbanairship.cache.AirshipCache;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.channel.AirshipChannel$editAttributes$1;
import com.urbanairship.channel.AirshipChannel$editSubscriptionLists$1;
import com.urbanairship.channel.AirshipChannel$editTagGroups$1;
import com.urbanairship.channel.AirshipChannel$editTags$1;
import com.urbanairship.embedded.AirshipEmbeddedView;
import com.urbanairship.meteredusage.AirshipMeteredUsage;
import com.urbanairship.webkit.AirshipWebViewClient;

import kotlin.jvm.functions.Function0;

public final class LazyInstanceProvider implements Function0 {
    /**
     * Chosen once at construction and never changed; ids 0 to 28 have their own targets and any
     * other value takes the default branch.
     */
    public final int classId;

    public LazyInstanceProvider(int i) {
        this.classId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Consecutive ids often call different methods of the same class, such as ids 15 to 20,
        // which all go to the metered usage class; moving a case changes which method an existing
        // id reaches.
        switch (this.classId) {
            case 0:
                return ActivityResultRegistry.a();
            case 1:
                return AddTagsAction.c();
            case 2:
                return AddTagsAction.b();
            case 3:
                return AddTagsAction.a();
            case 4:
                return AdditionalAudienceCheckerResolver.a();
            case 5:
                return AiEventAsset.Companion.EventFilter.childSerializers2();
            case 6:
                return AirshipCache.a();
            case 7:
                return AirshipChannel.d();
            case 8:
                return AirshipChannel.c();
            case 9:
                return AirshipChannel$editAttributes$1.a();
            case 10:
                return AirshipChannel$editSubscriptionLists$1.a();
            case 11:
                return AirshipChannel$editTagGroups$1.b();
            case 12:
                return AirshipChannel$editTags$1.a();
            case 13:
                return AirshipEmbeddedView.e();
            case 14:
                return AirshipEmbeddedViewManager.c();
            case 15:
                return AirshipMeteredUsage.a();
            case 16:
                return AirshipMeteredUsage.g();
            case 17:
                return AirshipMeteredUsage.b();
            case 18:
                return AirshipMeteredUsage.e();
            case 19:
                return AirshipMeteredUsage.f();
            case 20:
                return AirshipMeteredUsage.d();
            case 21:
                return AirshipWebViewClient.a();
            case 22:
                return Analytics.f();
            case 23:
                return Analytics$editAssociatedIdentifiers$1.b();
            case 24:
                return Analytics$editAssociatedIdentifiers$1.a();
            case 25:
                // Unlike the neighbouring cases, this returns a view model factory for the asset
                // tray screen.
                return AssetTrayFragment.getViewModelFactory();
            case 26:
                return AsyncLayoutModel.i();
            case 27:
                return AsyncLayoutModel.g();
            case 28:
                return AsyncLayoutModel.e();
            // Reached by id 29 and every other id outside 0 to 28.
            default:
                return AsyncLayoutModel.c();
        }
    }
}
