/*
 * Turns a one-argument function call into a call to one of thirty methods, where the first
 * argument is the target captured at construction and the second is the value passed to invoke.
 * The type code fixed at construction picks the method, so one class serves as a callback for
 * Kotlin collections, Room and Airship storage, Airship layout code, credential controllers, and
 * the app's activities, fragments and view models. Each case casts both values to the types its
 * method declares and returns that method's result as the function's result.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.room.CoroutinesRoom;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.qualadex.android.activity.BaseQuestionnaireActivity;
import com.qualadex.android.fragment.AssetTrayFragment;
import com.qualadex.android.fragment.CatalogPricingFragment;
import com.qualadex.android.fragment.CategoriesFragment;
import com.qualadex.android.fragment.CustomQuizBuilderStepOneFragment;
import com.qualadex.android.model.CategoryInfoHolder;
import com.qualadex.android.model.questionnaire.Questionnaire;
import com.qualadex.android.viewmodel.AssetTrayTabsViewModel;
import com.qualadex.android.viewmodel.BookmarksListViewModel;
import com.qualadex.android.viewmodel.CatalogPageDataViewModel;
import com.qualadex.android.viewmodel.ChecklistViewModel;
import com.qualadex.android.viewmodel.CustomQuizBuilderStepOneViewModel;
import com.urbanairship.android.layout.analytics.DisplayResult;
import com.urbanairship.android.layout.assets.AirshipCachedAssets;
import com.urbanairship.android.layout.environment.State;
import com.urbanairship.android.layout.info.LabelInfo;
import com.urbanairship.android.layout.info.MediaInfo;
import com.urbanairship.android.layout.model.AsyncLayoutModel;
import com.urbanairship.android.layout.model.ButtonLayoutModelKt;
import com.urbanairship.automation.storage.AutomationDao_Impl;
import com.urbanairship.contacts.ContactManager;
import com.urbanairship.embedded.AirshipEmbeddedInfo;
import com.urbanairship.embedded.AirshipEmbeddedObserver;
import com.urbanairship.iam.adapter.banner.BannerDisplayDelegate;
import com.urbanairship.remotedata.AppRemoteDataProvider;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractMap;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.BroadcastKt;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.serialization.ContextualSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

public final class ArgBoundFunction implements Function1 {
    // Selects which call this instance forwards to.
    public final int type;
    // Bound first argument passed along with the invocation argument.
    public final Object target;

    /**
     * The type must match the class of target for the case it selects, because nothing is checked
     * here; a mismatch only surfaces when invoke casts the values.
     */
    public ArgBoundFunction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object obj2 = this.target;
        // Cases are matched by exact value; 29 and every other unlisted value, negative ones
        // included, reach the default fragment callback.
        switch (this.type) {
            case 0:
                // Case 1 requires the argument to be a Map.Entry, while case 0 passes the argument
                // through uncast.
                return AbstractCollection.a((AbstractCollection) obj2, obj);
            case 1:
                return AbstractMap.a((AbstractMap) obj2, (Map.Entry) obj);
            case 2:
                // Here the bound target is a String array and the argument an AirshipEmbeddedInfo,
                // so the target need not be an instance of the class that owns the method.
                return AirshipEmbeddedObserver.b((String[]) obj2, (AirshipEmbeddedInfo) obj);
            case 3:
                // Case 3 binds a Uri and takes a String argument.
                return AppRemoteDataProvider.d((Uri) obj2, (String) obj);
            case 4:
                return AssetTrayFragment.onTabsDataChanged((AssetTrayFragment) obj2, (AssetTrayTabsViewModel.Data) obj);
            case 5:
                // Case 5 binds cached assets and takes a String, while case 6 binds error data and
                // takes the async view state as its argument.
                return AsyncLayoutModel.l((AirshipCachedAssets) obj2, (String) obj);
            case 6:
                return AsyncLayoutModel.n((State.AsyncView.Error.ErrorData) obj2, (State.AsyncView) obj);
            case 7:
                // Case 7 pairs a bound Locale with the SupportSQLiteDatabase argument.
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.d((Locale) obj2, (SupportSQLiteDatabase) obj);
            case 8:
                // Cases 8 and 9 bind two distinct DAO classes with the same simple name, one from
                // automation storage and one from the automation engine, so each needs its fully
                // qualified name; both take an SQLiteConnection argument.
                return com.urbanairship.automation.storage.AutomationDao_Impl.d((AutomationDao_Impl) obj2, (SQLiteConnection) obj);
            case 9:
                return com.urbanairship.automation.engine.AutomationDao_Impl.c((com.urbanairship.automation.engine.AutomationDao_Impl) obj2, (SQLiteConnection) obj);
            case 10:
                return BannerDisplayDelegate.a((BannerDisplayDelegate) obj2, (DisplayResult) obj);
            case 11:
                // Cases 4, 11, 16, 17 and the default hand a data object to a change method of a
                // bound activity or fragment, so the argument must be the exact data type that
                // screen declares.
                return BaseQuestionnaireActivity.onQuestionnaireChanged((BaseQuestionnaireActivity) obj2, (Questionnaire) obj);
            case 12:
                return ((BookmarksListViewModel.Companion) null)
                        .createViewModel((BookmarksListViewModel.RepositoryImpl) obj2, (MutableCreationExtras) obj);
            case 13:
                // Case 13 binds a ReceiveChannel and requires the argument to be a Throwable.
                return BroadcastKt.a((ReceiveChannel) obj2, (Throwable) obj);
            case 14:
                // Cases 14 and 15 bind label or media info and receive a Context as the argument.
                return ButtonLayoutModelKt.b((LabelInfo) obj2, (Context) obj);
            case 15:
                return ButtonLayoutModelKt.c((MediaInfo) obj2, (Context) obj);
            case 16:
                return CatalogPricingFragment.onCatalogPageDataChanged((CatalogPricingFragment) obj2, (CatalogPageDataViewModel.CatalogPageData) obj);
            case 17:
                return CategoriesFragment.onCategoryInfoChanged((CategoriesFragment) obj2, (CategoryInfoHolder) obj);
            case 18:
                return ((ChecklistViewModel.Companion) null)
                        .createViewModel((ChecklistViewModel.RepositoryImpl) obj2, (MutableCreationExtras) obj);
            case 19:
                // Case 19 binds a ContactManager and takes a String argument.
                return ContactManager.a((ContactManager) obj2, (String) obj);
            case 20:
                // Case 20 binds a serializer and takes a serial descriptor builder.
                return ContextualSerializer.a((ContextualSerializer) obj2, (ClassSerialDescriptorBuilder) obj);
            case 21:
                return ((CoroutinesRoom.Companion) null).a((Callable) obj2, (SQLiteConnection) obj);
            case 22:
                // Cases 22 to 28 bind a credential controller; cases 22 to 24, 26 and 27 require a
                // CreateCredentialException argument while 25 and 28 require a
                // GetCredentialException, and passing the other kind throws ClassCastException.
                return CreateDigitalCredentialController.$r8$lambda$NdEOl_joMLAMc5d7oW9mmtxBZxM((CreateDigitalCredentialController) obj2, (CreateCredentialException) obj);
            case 23:
                return CreatePasswordCredentialController.$r8$lambda$WH6ECyYb6jc96HjwWqEpztpN57k((CreatePasswordCredentialController) obj2, (CreateCredentialException) obj);
            case 24:
                return CreatePublicKeyCredentialController.$r8$lambda$TIoKY2xikd5hwSIbqw_Kayv1nqw((CreatePublicKeyCredentialController) obj2, (CreateCredentialException) obj);
            case 25:
                return CredentialProviderBeginSignInController.$r8$lambda$n7aSE3U_rjxKeAFoZqoUaZPIb7o((CredentialProviderBeginSignInController) obj2, (GetCredentialException) obj);
            case 26:
                return CredentialProviderCreatePasswordController.$r8$lambda$ZDcjyBeBdr5__IwZB_yDEoQsuUU((CredentialProviderCreatePasswordController) obj2, (CreateCredentialException) obj);
            case 27:
                return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$hFe_9y1VyKDgbIJEMfGGnLnEIuE((CredentialProviderCreatePublicKeyCredentialController) obj2, (CreateCredentialException) obj);
            case 28:
                return CredentialProviderGetSignInIntentController.$r8$lambda$jsxFV4hfKXuy2KU6J4DRhMGwtcM((CredentialProviderGetSignInIntentController) obj2, (GetCredentialException) obj);
            default:
                return CustomQuizBuilderStepOneFragment.onDataChanged((CustomQuizBuilderStepOneFragment) obj2, (CustomQuizBuilderStepOneViewModel.Data) obj);
        }
    }
}
