/*
 * Implements a one-argument Kotlin function whose target is fixed by an integer chosen at
 * construction, so a single class can be handed out wherever a Function1 is expected. The invoke
 * method switches on that id, casts the argument to the type the selected target expects and
 * returns whatever that call returns. Most higher ids route CreationExtras to a view model's
 * createViewModel, while the lower ids route JSON values and credential entries to helper methods.
 * Instances share no state, and each call is independent of earlier ones.
 */
package unnamed;

import android.view.View;

import androidx.credentials.provider.Action;
import androidx.credentials.provider.AuthenticationAction;
import androidx.credentials.provider.BeginGetCredentialOption;
import androidx.credentials.provider.CreateEntry;
import androidx.credentials.provider.CredentialEntry;
import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.CreationExtrasKt;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import com.qualadex.android.adapter.CardsAdapter;
import com.qualadex.android.viewmodel.BookmarkStateViewModel;
import com.qualadex.android.viewmodel.BookmarksListViewModel;
import com.qualadex.android.viewmodel.BottomNavigationViewModel;
import com.qualadex.android.viewmodel.CategoriesViewModel;
import com.qualadex.android.viewmodel.ChecklistViewModel;
import com.qualadex.android.viewmodel.ContentSourceViewModel;
import com.qualadex.android.viewmodel.CountdownViewModel;
import com.qualadex.android.viewmodel.CustomQuizBuilderStepOneViewModel;
import com.qualadex.android.viewmodel.CustomQuizBuilderStepThreeViewModel;
import com.qualadex.android.viewmodel.CustomQuizBuilderStepTwoViewModel;
import com.qualadex.android.viewmodel.CustomQuizViewModel;
import com.qualadex.android.viewmodel.DashboardWidgetViewModel;
import com.urbanairship.android.layout.info.CommonViewOverrides;
import com.urbanairship.android.layout.view.ButtonLayoutView;
import com.urbanairship.automation.remotedata.AutomationSourceInfoStore;
import com.urbanairship.channel.ChannelRegistrar;
import com.urbanairship.contacts.ContactApiClient;
import com.urbanairship.json.JsonValue;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.json.JsonBuilder;

public final class ArgumentDispatcher implements Function1 {
    /**
     * Selects the branch of invoke; it is final, so an instance routes to the same target for its
     * whole life.
     */
    public final int classId;

    /**
     * Accepts any int without checking; an id outside 0 to 28 is not rejected here but falls to
     * the default branch of invoke.
     */
    public ArgumentDispatcher(int i) {
        this.classId = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.classId;
        // Each case casts obj before the call, so an argument of the wrong type for the chosen id
        // fails with a ClassCastException at the cast rather than inside the target; a null obj
        // passes every cast unchanged.
        switch (i) {
            case 0:
                return AutomationSourceInfoStore.a((JsonValue) obj);
            case 1:
                return ((BeginCreateCredentialUtil.Companion) null).d((CreateEntry) obj);
            case 2:
                return ((BeginCreateCredentialUtil.Companion) null).f((CreateEntry) obj);
            case 3:
                return ((BeginGetCredentialUtil.Companion) null).r((AuthenticationAction) obj);
            case 4:
                return ((BeginGetCredentialUtil.Companion) null).t((CredentialEntry) obj);
            case 5:
                return ((BeginGetCredentialUtil.Companion) null).a((CredentialEntry) obj);
            case 6:
                return ((BeginGetCredentialUtil.Companion) null).m((Action) obj);
            case 7:
                return ((BeginGetCredentialUtil.Companion) null).n((BeginGetCredentialOption) obj);
            case 8:
                return ((BeginGetCredentialUtil.Companion) null).j((Action) obj);
            case 9:
                return ((BeginGetCredentialUtil.Companion) null).d((AuthenticationAction) obj);
            case 10:
                // Ids 10, 11, 12, 15, 17, 21, 23 and 25 to 28 share this shape: the creation
                // extras go straight to the named view model's factory method and the new view
                // model is returned as an Object.
                return BookmarkStateViewModel.createViewModel((CreationExtras) obj);
            case 11:
                return BookmarksListViewModel.createViewModel((CreationExtras) obj);
            case 12:
                return BottomNavigationViewModel.createViewModel((CreationExtras) obj);
            case 13:
                return ButtonLayoutView.c((View) obj);
            case 14:
                return CardsAdapter.configureJson((JsonBuilder) obj);
            case 15:
                return CategoriesViewModel.createViewModel((CreationExtras) obj);
            case 16:
                return ChannelRegistrar.g((JsonValue) obj);
            case 17:
                return ChecklistViewModel.createViewModel((CreationExtras) obj);
            case 18:
                return CommonViewOverrides.a((JsonValue) obj);
            case 19:
                return CommonViewOverrides.b((JsonValue) obj);
            case 20:
                return ContactApiClient.d((String) obj);
            case 21:
                return ContentSourceViewModel.createViewModel((CreationExtras) obj);
            case 22:
                return ((CoroutineDispatcher.Key) null).a((CoroutineContext.Element) obj);
            case 23:
                return CountdownViewModel.createViewModel((CreationExtras) obj);
            case 24:
                // Unlike the neighbouring view model cases, this one expects the mutable extras
                // subtype, so a CreationExtras instance that is not a MutableCreationExtras fails
                // the cast here.
                return CreationExtrasKt.a((MutableCreationExtras) obj);
            case 25:
                return CustomQuizBuilderStepOneViewModel.createViewModel((CreationExtras) obj);
            case 26:
                return CustomQuizBuilderStepThreeViewModel.createViewModel((CreationExtras) obj);
            case 27:
                return CustomQuizBuilderStepTwoViewModel.createViewModel((CreationExtras) obj);
            case 28:
                return CustomQuizViewModel.createViewModel((CreationExtras) obj);
            // Catches every id not listed above, so id 29, but equally 42 or -1, creates the
            // dashboard widget view model; adding a new case changes behaviour only for ids that
            // used to land here.
            default:
                return DashboardWidgetViewModel.createViewModel((CreationExtras) obj);
        }
    }
}
