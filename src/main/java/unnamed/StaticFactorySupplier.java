/*
 * A single Function0 class standing for thirty different no-argument static calls, each returning
 * a value on demand. Targets include SetAttributesAction, ShareAction, SubscriptionListAction,
 * ToastAction, WalletAction, SystemSettingsLauncher, ThomasLayoutViewFactory,
 * TriggerBasedInvalidationTracker, UALog, ViewModelLazy, ViewModelStoreProvider, and view-model
 * factories and extras for several activities and fragments. No other state is held, so the
 * selector alone decides the result.
 */
package unnamed;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.viewmodel.ViewModelStoreProvider;
import androidx.room.TriggerBasedInvalidationTracker;

import com.qualadex.android.activity.SplashActivity;
import com.qualadex.android.activity.ViewPagerActivity;
import com.qualadex.android.assistant.database.model.StructuredResponse;
import com.qualadex.android.fragment.TodoListFragment;
import com.qualadex.android.fragment.TopicFragment;
import com.urbanairship.UALog;
import com.urbanairship.actions.SetAttributesAction;
import com.urbanairship.actions.ShareAction;
import com.urbanairship.actions.SubscriptionListAction;
import com.urbanairship.actions.ToastAction;
import com.urbanairship.actions.WalletAction;
import com.urbanairship.android.layout.ui.ThomasLayoutViewFactory;
import com.urbanairship.permission.SystemSettingsLauncher;

import kotlin.jvm.functions.Function0;

public final class StaticFactorySupplier implements Function0 {
    /**
     * Values 0 through 28 each name one call; 29 and any other value, negatives included, reach
     * WalletAction.e.
     */
    public final int selector;

    public StaticFactorySupplier(int i) {
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return SetAttributesAction.c();
            case 1:
                return SetAttributesAction.b();
            case 2:
                return SetAttributesAction.a();
            case 3:
                return ShareAction.a();
            case 4:
                // Cases 4 and 5, like 26 and 27, pair an extras call with a factory call on the
                // same activity, so matching extras and factory come from adjacent selectors.
                return SplashActivity.createViewModelExtras();
            case 5:
                return SplashActivity.getViewModelFactory();
            case 6:
                return StructuredResponse.initializeLazyValue();
            case 7:
                return SubscriptionListAction.b();
            case 8:
                return SubscriptionListAction.a();
            case 9:
                return SystemSettingsLauncher.d();
            case 10:
                return SystemSettingsLauncher.b();
            case 11:
                return SystemSettingsLauncher.c();
            case 12:
                return SystemSettingsLauncher.a();
            case 13:
                return ThomasLayoutViewFactory.c();
            case 14:
                return ThomasLayoutViewFactory.a();
            case 15:
                return ToastAction.a();
            case 16:
                return TodoListFragment.viewModelFactory();
            case 17:
                return TopicFragment.getViewModelFactory();
            case 18:
                // Selectors 18 to 22 all call TriggerBasedInvalidationTracker, in the order d, a,
                // f, e, b.
                return TriggerBasedInvalidationTracker.d();
            case 19:
                return TriggerBasedInvalidationTracker.a();
            case 20:
                return TriggerBasedInvalidationTracker.f();
            case 21:
                return TriggerBasedInvalidationTracker.e();
            case 22:
                return TriggerBasedInvalidationTracker.b();
            case 23:
                return UALog.a();
            case 24:
                return ViewModelLazy.a();
            case 25:
                return ViewModelStoreProvider.c();
            case 26:
                return ViewPagerActivity.flashcardViewModelExtras();
            case 27:
                return ViewPagerActivity.flashcardViewModelFactory();
            case 28:
                return WalletAction.f();
            default:
                return WalletAction.e();
        }
    }
}
