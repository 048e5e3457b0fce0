/*
 * One object that can be registered as any of many callback interfaces from Android, Material,
 * Firebase, Gson, billing, media and push libraries. Each interface method forwards to a static
 * helper with the stored target cast to the type that callback needs. Most methods ignore kind and
 * assume a single target type, so the target must match the interface the instance is registered
 * under. Only construct, onSuccess and the Task overload of then read kind, to choose among
 * helpers that share one interface. Both fields are set once in the constructor, so a registered
 * instance always forwards to the same target.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.RankingDataComparator;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.inject.Deferred;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.qualadex.android.Callback;
import com.qualadex.android.TourHelper;
import com.qualadex.android.dialog.BaseDialogFragment;
import com.qualadex.android.fragment.AssetTrayFragment;
import com.qualadex.android.fragment.BaseFlashcardFragment;
import com.qualadex.android.fragment.BaseUpgradeFragment;
import com.qualadex.android.fragment.BookmarksListFragment;
import com.qualadex.android.fragment.CatalogFragment;
import com.qualadex.android.fragment.CategoriesHeaderFragment;
import com.qualadex.android.ui.AssetTrayResizableHolderLayout;
import com.urbanairship.AirshipInstance;
import com.urbanairship.Provider;
import com.urbanairship.android.layout.util.Factory;
import com.urbanairship.android.layout.widget.CheckableViewAdapter;
import com.urbanairship.android.layout.widget.ShapeButton;
import com.urbanairship.iam.adapter.layout.AirshipLayoutDisplayDelegate;
import com.urbanairship.iam.view.BannerView;

import java.lang.reflect.Constructor;

public final class MultiCallbackDispatcher implements Provider, Factory, TabLayoutMediator.TabConfigurationStrategy, OnApplyWindowInsetsListener, AssetTrayResizableHolderLayout.UserTabSelectedNotification, RankingDataComparator.InvalidationListener, ProductDetailsResponseListener, BaseDialogFragment.OnDismissListener, AccessibilityViewCommand, Callback, TourHelper.TourInterface, ShapeButton.OnCheckedChangeListener, SuccessContinuation, ObjectConstructor, Deferred.DeferredHandler, Continuation, OnSuccessListener {
    // Selects which target call the multi-purpose methods forward to.
    public final int kind;
    /**
     * Cast at call time to whatever the invoked method needs, for example a BannerView for window
     * insets or a BaseUpgradeFragment for product details; it is never checked up front.
     */
    public final Object target;

    /**
     * Nothing is validated here: a mismatch between target, kind and the callback slot only shows
     * as a ClassCastException when that callback fires.
     */
    public MultiCallbackDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object construct() {
        // Only kind 13 treats the target as a Constructor; every other kind treats it as a Class,
        // so a Constructor stored under another kind fails the cast.
        return switch(this.kind) {
            default -> ConstructorConstructor.a((Class)this.target);
            case 13 -> ConstructorConstructor.e((Constructor)this.target);
        };
    }

    @Override
    public Object create() {
        // Ignores kind; the target must be an AirshipLayoutDisplayDelegate.
        return AirshipLayoutDisplayDelegate.c((AirshipLayoutDisplayDelegate)this.target);
    }

    @Override
    public Object get() {
        // Ignores kind; the target must be an AirshipInstance, and its helper's result is returned
        // as the provided value.
        return AirshipInstance.a((AirshipInstance)this.target);
    }

    @Override
    public void handle(final com.google.firebase.inject.Provider provider) {
        // The deferred provider is passed through as received, with the target as a
        // CrashlyticsNativeComponentDeferredProxy.
        CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy)this.target, provider);
    }

    @Override
    public void interacted() {
        // Only the target is forwarded, because the interface supplies no arguments.
        BaseFlashcardFragment.onAssetTrayTabSelected((AssetTrayResizableHolderLayout)this.target);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        // The helper's result is returned as the insets handed back to the view system.
        return BannerView.a((BannerView)this.target, view, windowInsetsCompat);
    }

    @Override
    public void onCheckedChanged(final View view, final boolean b) {
        CheckableViewAdapter.Checkbox.a((CheckableViewAdapter.OnCheckedChangeListener)this.target, view, b);
    }

    @Override
    public void onCompleted(final boolean b) {
        // The completion flag is forwarded unchanged to the catalog fragment.
        CatalogFragment.handleCompletion((CatalogFragment)this.target, b);
    }

    @Override
    public void onConfigureTab(final TabLayout.Tab tab, final int n) {
        // Tab and position pass through as given, so the fragment sees the same position index the
        // mediator supplies.
        AssetTrayFragment.configureTabView((AssetTrayFragment)this.target, tab, n);
    }

    @Override
    public void onDismiss() {
        // The target is a ForwardingFunction0, even though the call is routed through the
        // categories header fragment.
        CategoriesHeaderFragment.runAction((ForwardingFunction0)this.target);
    }

    @Override
    public void onProductDetailsResponse(final BillingResult billingResult, final QueryProductDetailsResult queryProductDetailsResult) {
        // Both billing objects are forwarded unchanged with the target as a BaseUpgradeFragment.
        BaseUpgradeFragment.handleProductInfoResponse((BaseUpgradeFragment)this.target, billingResult, queryProductDetailsResult);
    }

    /**
     * This is the only method here that calls the target directly instead of a static helper: the
     * preload manager is invalidated whenever the comparator reports that its ranking data
     * changed.
     */
    @Override
    public void onRankingDataComparatorInvalidated() {
        ((BasePreloadManager)this.target).invalidate();
    }

    @Override
    public void onSuccess(final Object o) {
        // Kinds 18 to 28 each pair a credential controller helper with its own handler type; any
        // other kind treats the target as a ClearCredentialStateCallback, and the success value is
        // passed on uncast.
        switch(this.kind) {
        default:
            CredentialProviderPlayServicesImpl.$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y((ClearCredentialStateCallback)this.target, o);
            break;
        case 28:
            CredentialProviderPlayServicesImpl.$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8((CredentialCallbackFunction3)this.target, o);
            break;
        case 27:
            CredentialProviderGetSignInIntentController.$r8$lambda$atnaNB8sJHcW55eNKpGyQV_aUBE((SignInIntentHandler)this.target, o);
            break;
        case 26:
            CredentialProviderGetRestoreCredentialController.$r8$lambda$LBZnVkbW_B8CRzdw0L5Xdm213kE((GetRestoreCredentialInvoker)this.target, o);
            break;
        case 25:
            CredentialProviderGetDigitalCredentialController.$r8$lambda$nSVfv0HxhuRGFIDYxCIM1v0SQMk((PendingHandleCallback)this.target, o);
            break;
        case 24:
            CredentialProviderCreateRestoreCredentialController.$r8$lambda$SWu_puk8ODLfpY8ySnk7fldHQOM((CreateRestoreResponseMapper)this.target, o);
            break;
        case 23:
            CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$9s975gPjMQzn4uXzSUk4O9I2hKI((PublicKeyIntentHandler)this.target, o);
            break;
        case 22:
            CredentialProviderCreatePasswordController.$r8$lambda$JPBFtpFyL41fn_BeOqbP5g6ri_I((CancelablePasswordFunction)this.target, o);
            break;
        case 21:
            CredentialProviderBeginSignInController.$r8$lambda$rKFuAgjwxDGa2qW9qjtGgxWEPEE((BeginSignInResultHandler)this.target, o);
            break;
        case 20:
            CreatePublicKeyCredentialController.$r8$lambda$s6bjXkRcKG2n8yTP9Si_H23lVVA((PublicKeyCredentialHandler)this.target, o);
            break;
        case 19:
            CreatePasswordCredentialController.$r8$lambda$k9mn3_nN_NIovAEe4ukv5ikC8U8((PasswordCredentialHandler)this.target, o);
            break;
        case 18:
            CreateDigitalCredentialController.$r8$lambda$3msy_FWl2whopPAC2fX0DlLQX_I((CreateDigitalCredentialHandler)this.target, o);
            break;
        }
    }

    @Override
    public boolean perform(final View view, final AccessibilityViewCommand.CommandArguments commandArguments) {
        // The helper's boolean is returned, which the accessibility framework reads as whether the
        // command was handled.
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView)this.target, view, commandArguments);
    }

    @Override
    public Object then(final Task task) {
        // Only kind 16 treats the target as a Runnable; all other kinds treat it as a
        // SuccessContinuation, so this overload serves two different chaining roles.
        return switch(this.kind) {
            default -> CrashlyticsWorker.e((SuccessContinuation)this.target, task);
            case 16 -> CrashlyticsWorker.d((Runnable)this.target, task);
        };
    }

    @Override
    public void onDismiss(final Object o) {
        // The dismissal payload passes through unconverted.
        BookmarksListFragment.handleDismiss((BookmarksListFragment)this.target, o);
    }

    /**
     * This is the SuccessContinuation overload: it ignores kind, casts the result to a
     * ConfigContainer, and returns the Task that ConfigFetchHandler.b gives back.
     */
    @Override
    public Task then(final Object o) {
        return ConfigFetchHandler.b((ConfigFetchHandler.FetchResponse)this.target, (ConfigContainer)o);
    }
}
