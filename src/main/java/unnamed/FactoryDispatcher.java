/*
 * Turns a zero-argument function call into one of thirty static factory calls, picked by the mode
 * given at construction. Each case calls its target with no arguments and returns the result
 * unchanged. The dispatcher itself caches nothing and holds no state beyond the mode. Modes 0 to
 * 28 each name one target, and any other value reaches SessionData.a.
 */
package unnamed;

import androidx.savedstate.internal.SavedStateRegistryImpl;

import com.google.firebase.sessions.SessionData;
import com.qualadex.android.fragment.PerformancePopDetailsFragment;
import com.qualadex.android.fragment.ProgressFragment;
import com.urbanairship.PrivacyManager;
import com.urbanairship.actions.OpenExternalUrlAction;
import com.urbanairship.actions.PromptPermissionAction;
import com.urbanairship.actions.RateAppAction;
import com.urbanairship.actions.tags.RemoveTagsAction;
import com.urbanairship.android.layout.model.PagerModel;
import com.urbanairship.android.layout.ui.ModalActivity;
import com.urbanairship.javascript.NativeBridge;
import com.urbanairship.messagecenter.ui.view.MessageViewModel;
import com.urbanairship.push.NotificationProxyActivity;
import com.urbanairship.push.NotificationProxyReceiver;
import com.urbanairship.push.PushProviderType;
import com.urbanairship.remotedata.RemoteDataProvider;
import com.urbanairship.remotedata.RemoteDataRefreshManager;
import com.urbanairship.wallet.PassRequest;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.ProduceKt;

public final class FactoryDispatcher implements Function0 {
    public final int mode;

    public FactoryDispatcher(int i) {
        this.mode = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Related targets sit in adjacent modes: 5 to 8 all go to OpenExternalUrlAction, 9 to 11
        // to PagerModel, 17 and 18 to ProgressFragment, 21 and 22 to RateAppAction, and 25 to 27
        // to RemoveTagsAction. A mode that is off by one still runs, but it calls a sibling method
        // of the same class.
        switch (this.mode) {
            case 0:
                return MessageViewModel.a();
            case 1:
                return ModalActivity.r();
            case 2:
                return NativeBridge.d();
            case 3:
                return NotificationProxyActivity.c();
            case 4:
                return NotificationProxyReceiver.a();
            case 5:
                return OpenExternalUrlAction.c();
            case 6:
                return OpenExternalUrlAction.d();
            case 7:
                return OpenExternalUrlAction.b();
            case 8:
                return OpenExternalUrlAction.a();
            case 9:
                return PagerModel.c();
            case 10:
                return PagerModel.g();
            case 11:
                return PagerModel.d();
            case 12:
                return PassRequest.a();
            case 13:
                return PassRequest.Builder.a();
            case 14:
                return PerformancePopDetailsFragment.createDefaultValue();
            case 15:
                return PrivacyManager.Feature.Companion.a();
            case 16:
                return ProduceKt.a();
            case 17:
                return ProgressFragment.createPrimaryValue();
            case 18:
                return ProgressFragment.createSecondaryValue();
            case 19:
                return PromptPermissionAction.a();
            case 20:
                return PushProviderType.a();
            case 21:
                return RateAppAction.b();
            case 22:
                return RateAppAction.a();
            case 23:
                return RemoteDataProvider.c();
            case 24:
                return RemoteDataRefreshManager.a();
            case 25:
                return RemoveTagsAction.b();
            case 26:
                return RemoveTagsAction.c();
            case 27:
                return RemoveTagsAction.a();
            case 28:
                return SavedStateRegistryImpl.b();
            // An unexpected mode, such as 30 or -1, returns SessionData.a rather than throwing.
            default:
                return SessionData.a();
        }
    }
}
