/*
 * Stateless Kotlin Function1 dispatcher with thirty cases, selected by the index given at
 * construction. Each case casts the argument to the type its target expects and returns the
 * target's result. Targets include view-model factories fed CreationExtras, JSON override parsers,
 * preference-key helpers, SQLite statement and connection callbacks, form and video state mappers,
 * and string utilities. Nothing is cached between calls, so each invoke repeats the delegation in
 * full.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import androidx.activity.SystemBarStyle;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.room.TransactorKt;
import androidx.room.TriggerBasedInvalidationTracker;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.impl.model.SystemIdInfoDao_Impl;

import com.qualadex.android.assistant.database.converter.SuggestionsConverter;
import com.qualadex.android.viewmodel.SplashActivityViewModel;
import com.qualadex.android.viewmodel.TieredSubscriptionPurchaseOrderViewModel;
import com.qualadex.android.viewmodel.TodoListItemStatesViewModel;
import com.qualadex.android.viewmodel.TopicViewModel;
import com.qualadex.android.viewmodel.UserMetricsViewModel;
import com.urbanairship.android.layout.environment.State;
import com.urbanairship.android.layout.environment.ThomasForm;
import com.urbanairship.android.layout.info.StackImageButtonInfo;
import com.urbanairship.android.layout.info.TextInputInfo;
import com.urbanairship.android.layout.model.TextInputModel;
import com.urbanairship.android.layout.model.VideoController;
import com.urbanairship.android.layout.util.ViewExtensionsKt;
import com.urbanairship.android.layout.view.ToggleLayoutView;
import com.urbanairship.json.JsonSerializable;
import com.urbanairship.json.JsonValue;
import com.urbanairship.preferences.SyncPrefKey;
import com.urbanairship.util.StringExtensionsKt;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

public final class StaticUnaryFunction implements Function1 {
    /**
     * Cases 0 to 28 are explicit; any other index goes to ViewExtensionsKt.b, which takes a String
     * argument.
     */
    public final int index;

    public StaticUnaryFunction(int index) {
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Example: new StaticUnaryFunction(4).invoke(7) passes the boxed 7 to
        // StringExtensionsKt.a. The same instance invoked with a String throws ClassCastException.
        switch (this.index) {
            case 0:
                // Cases 0, 17, 18, 20 and 23 each create a view model from CreationExtras, the
                // input a ViewModel factory initializer receives.
                return SplashActivityViewModel.createFromExtras((CreationExtras) obj);
            case 1:
                // Cases 1 to 3 each parse a JsonValue through a different
                // StackImageButtonInfo.ViewOverrides helper, and case 13 does the same for
                // TextInputInfo.
                return StackImageButtonInfo.ViewOverrides.a((JsonValue) obj);
            case 2:
                return StackImageButtonInfo.ViewOverrides.c((JsonValue) obj);
            case 3:
                return StackImageButtonInfo.ViewOverrides.b((JsonValue) obj);
            case 4:
                return StringExtensionsKt.a((Integer) obj);
            case 5:
                return SuggestionsConverter.configureJson((JsonBuilder) obj);
            case 6:
                // Case 6 accepts any JsonSerializable, while cases 7 and 8 take plain strings; all
                // three go to SyncPrefKey.Companion.
                return SyncPrefKey.Companion.b((JsonSerializable) obj);
            case 7:
                return SyncPrefKey.Companion.d((String) obj);
            case 8:
                return SyncPrefKey.Companion.c((String) obj);
            case 9:
                return ((SystemBarStyle.Companion) null).c((Resources) obj);
            case 10:
                return ((SystemBarStyle.Companion) null).b((Resources) obj);
            case 11:
                return ((SystemBarStyle.Companion) null).a((Resources) obj);
            case 12:
                // Case 12 needs a caller-supplied SQLiteConnection, while cases 21 and 22 take an
                // SQLiteStatement instead.
                return SystemIdInfoDao_Impl.c((SQLiteConnection) obj);
            case 13:
                return TextInputInfo.ViewOverrides.a((JsonValue) obj);
            case 14:
                return TextInputModel.d((String) obj);
            case 15:
                // Cases 15 and 16 read the same State.Form input through two different ThomasForm
                // helpers.
                return ThomasForm.a((State.Form) obj);
            case 16:
                return ThomasForm.c((State.Form) obj);
            case 17:
                return TieredSubscriptionPurchaseOrderViewModel.createFromExtras((CreationExtras) obj);
            case 18:
                return TodoListItemStatesViewModel.createFromExtras((CreationExtras) obj);
            case 19:
                return ToggleLayoutView.a((View) obj);
            case 20:
                return TopicViewModel.createFromExtras((CreationExtras) obj);
            case 21:
                return TransactorKt.a((SQLiteStatement) obj);
            case 22:
                return TriggerBasedInvalidationTracker.c((SQLiteStatement) obj);
            case 23:
                return UserMetricsViewModel.createFromExtras((CreationExtras) obj);
            case 24:
                // Cases 24 to 27 each map a video media state through a distinct VideoController
                // helper.
                return VideoController.c((State.Video.VideoMediaState) obj);
            case 25:
                return VideoController.f((State.Video.VideoMediaState) obj);
            case 26:
                return VideoController.g((State.Video.VideoMediaState) obj);
            case 27:
                return VideoController.k((State.Video.VideoMediaState) obj);
            case 28:
                // Case 28 and the default both take a String but reach different ViewExtensionsKt
                // helpers, so an unrecognised index still runs and gets b's result.
                return ViewExtensionsKt.a((String) obj);
            default:
                return ViewExtensionsKt.b((String) obj);
        }
    }
}
