/*
 * Packs many different deferred zero-argument calls into one Kotlin Function0 class. Each instance
 * stores a target object and an int code; invoke casts the target to the type its code expects,
 * passes it to a single static method and returns that method's result. The code is fixed at
 * construction, so an instance always makes the same call, and nothing is cached, so each invoke
 * repeats it.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallerLauncher;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.lifecycle.CoroutineLiveData;

import com.qualadex.android.activity.BasePagerActivity;
import com.qualadex.android.fragment.AssetTrayFragment;
import com.qualadex.android.fragment.CategoriesFragment;
import com.qualadex.android.fragment.CategoriesHeaderFragment;
import com.qualadex.android.fragment.ChecklistFragment;
import com.urbanairship.actions.ActionRegistry;
import com.urbanairship.analytics.Analytics;
import com.urbanairship.analytics.data.AnalyticsDatabase_Impl;
import com.urbanairship.android.layout.AirshipEmbeddedViewManager;
import com.urbanairship.android.layout.info.LayoutInfo;
import com.urbanairship.android.layout.model.BaseModel;
import com.urbanairship.audience.AudienceHash;
import com.urbanairship.audience.AudienceSelector;
import com.urbanairship.automation.AutomationModuleFactoryImpl;
import com.urbanairship.automation.engine.ApplicationMetrics;
import com.urbanairship.automation.engine.AutomationEngine;
import com.urbanairship.automation.engine.AutomationStore_Impl;
import com.urbanairship.automation.engine.triggerprocessor.TriggerResult;
import com.urbanairship.automation.remotedata.AutomationRemoteDataSubscriber;
import com.urbanairship.automation.storage.AutomationDatabase_Impl;
import com.urbanairship.cache.CacheDatabase_Impl;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.channel.ChannelApiClient;
import com.urbanairship.channel.ChannelRegistrationPayload;
import com.urbanairship.config.AirshipRuntimeConfig;
import com.urbanairship.permission.Permission;
import com.urbanairship.util.AutoRefreshingDataProvider;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.time.AbstractLongTimeSource;

import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;

public final class ForwardingFunction0 implements Function0 {
    public final int type;
    /**
     * Declared as Object so one field serves every case. The cast happens only in invoke, so a
     * target that does not match its code is accepted here and fails with ClassCastException when
     * invoked.
     */
    public final Object target;

    public ForwardingFunction0(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Codes 0 through 28 each have their own branch; 29, and any other value including
        // negatives, reaches the default branch. A new call therefore needs a new explicit case
        // number, with the default left for the create-password controller, so that existing
        // code-29 instances keep their meaning.
        switch (this.type) {
            case 0:
                return AbstractLongTimeSource.a((AbstractLongTimeSource) this.target);
            case 1:
                return ActionRegistry.a((ActionRegistry.Entry) this.target);
            case 2:
                return ActivityResultCallerLauncher.a((ActivityResultCallerLauncher) this.target);
            case 3:
                return AirshipChannel.e((AirshipChannel) this.target);
            case 4:
                // Some cases cast the target to an argument type rather than to the class that
                // owns the method: LayoutInfo here, and also Permission, TriggerResult,
                // AirshipRuntimeConfig, Map, ChannelRegistrationPayload and Handshake.
                return AirshipEmbeddedViewManager.a((LayoutInfo) this.target);
            case 5:
                return Analytics.a((Permission) this.target);
            case 6:
                return Analytics.d((Analytics) this.target);
            case 7:
                // Cases 7, 13, 17 and 20 pass an _Impl database or store object to a static helper
                // of that same class.
                return AnalyticsDatabase_Impl.e((AnalyticsDatabase_Impl) this.target);
            case 8:
                return ApplicationMetrics.a((ApplicationMetrics) this.target);
            case 9:
                // Cases 9, 19, 21, 22 and 24 call provideLazyValue on an app fragment or activity,
                // with that screen itself as the target.
                return AssetTrayFragment.provideLazyValue((AssetTrayFragment) this.target);
            case 10:
                return AudienceHash.a((AudienceHash) this.target);
            case 11:
                return AudienceSelector.a((AudienceSelector) this.target);
            case 12:
                return AutoRefreshingDataProvider.a((AutoRefreshingDataProvider) this.target);
            case 13:
                return AutomationDatabase_Impl.e((AutomationDatabase_Impl) this.target);
            case 14:
                return AutomationEngine.g((TriggerResult) this.target);
            case 15:
                return AutomationModuleFactoryImpl.a((AirshipRuntimeConfig) this.target);
            case 16:
                // This case passes the target without a cast, so any object, including null,
                // reaches the helper.
                return AutomationRemoteDataSubscriber.c(this.target);
            case 17:
                return AutomationStore_Impl.f((AutomationStore_Impl) this.target);
            case 18:
                // The cast is to a raw Map, so its keys and values are not checked here.
                return BaseModel.a((Map) this.target);
            case 19:
                return BasePagerActivity.provideLazyValue((BasePagerActivity) this.target);
            case 20:
                return CacheDatabase_Impl.e((CacheDatabase_Impl) this.target);
            case 21:
                return CategoriesFragment.provideLazyValue((CategoriesFragment) this.target);
            case 22:
                return CategoriesHeaderFragment.provideLazyValue((CategoriesHeaderFragment) this.target);
            case 23:
                return ChannelApiClient.c((ChannelRegistrationPayload) this.target);
            case 24:
                return ChecklistFragment.provideLazyValue((ChecklistFragment) this.target);
            case 25:
                return ConnectPlan.b((Handshake) this.target);
            case 26:
                return CoroutineLiveData.a((CoroutineLiveData) this.target);
            case 27:
                // Cases 27 to 29 each pass a credential controller to a static helper of its own
                // class.
                return CreateDigitalCredentialController.$r8$lambda$oEITb7BsTfA8aCvvb7LhtES9DOA((CreateDigitalCredentialController) this.target);
            case 28:
                return CredentialProviderBeginSignInController.$r8$lambda$OYhwB46TeeE95vp_UZIRG4p_SnE((CredentialProviderBeginSignInController) this.target);
            default:
                return CredentialProviderCreatePasswordController.$r8$lambda$GFlJXL_70gAT0nTUSI_7R5m2R5o((CredentialProviderCreatePasswordController) this.target);
        }
    }
}
