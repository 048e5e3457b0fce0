/*
 * Adapts thirty single-argument static calls, spread across the app's view models, Firestore
 * pipeline helpers, Room, AndroidX animation and other library code, to Kotlin's Function1. The
 * variant fixed at construction picks the call. invoke casts its argument to that call's parameter
 * type and returns the delegate's result unchanged. No state besides the variant is kept, so a
 * given instance always makes the same call.
 */
package unnamed;

import android.animation.Animator;

import androidx.core.animation.AnimatorKt;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.appsflyer.sdk_base.util.AndroidExtensionsKt;
import com.google.firebase.firestore.pipeline.evaluation.ArrayKt;
import com.qualadex.android.model.Asset;
import com.qualadex.android.viewmodel.ActivityTrackerViewModel;
import com.qualadex.android.viewmodel.AssetDescriptionsViewModel;
import com.qualadex.android.viewmodel.AssetTrayTabsViewModel;
import com.urbanairship.actions.AddCustomEventAction;
import com.urbanairship.analytics.CustomEvent;
import com.urbanairship.android.layout.environment.State;
import com.urbanairship.android.layout.model.AsyncLayoutModel;
import com.urbanairship.automation.engine.AutomationDao_Impl;
import com.urbanairship.automation.engine.AutomationPreparer;
import com.urbanairship.javascript.JavaScriptEnvironment;
import com.urbanairship.json.JsonSerializable;
import com.urbanairship.preferences.AsyncPrefKey;
import com.urbanairship.webkit.AirshipWebViewClient;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

public final class FunctionDispatcher implements Function1 {
    /** Selects which function {@link #invoke(Object)} delegates to. */
    public final int variant;

    /**
     * The variant is not checked here; every value outside 0 to 28 selects the AutomationPreparer
     * call in the default branch.
     */
    public FunctionDispatcher(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            // Cases 0, 20 and 21 all take CreationExtras and differ only in which view model class
            // they call.
            case 0:
                return ActivityTrackerViewModel.createViewModel((CreationExtras) obj);
            case 1:
                return AddCustomEventAction.a((CustomEvent) obj);
            case 2:
                return AirshipWebViewClient.c((JavaScriptEnvironment.Builder) obj);
            // The argument must be a boxed Byte; passing an Integer such as 5 fails the cast even
            // though the value would fit in a byte.
            case 3:
                return AndroidExtensionsKt.a((Byte) obj);
            case 4:
                return AnimatorKt.b((Animator) obj);
            case 5:
                return AnimatorKt.a((Animator) obj);
            // Cases 6 to 18 all take a List and differ only in which ArrayKt member they call; a
            // new List case needs a variant number not used by any other case.
            case 6:
                return ArrayKt.m((List) obj);
            case 7:
                return ArrayKt.s((List) obj);
            case 8:
                return ArrayKt.l((List) obj);
            case 9:
                return ArrayKt.a((List) obj);
            case 10:
                return ArrayKt.k((List) obj);
            case 11:
                return ArrayKt.A((List) obj);
            case 12:
                return ArrayKt.e((List) obj);
            case 13:
                return ArrayKt.p((List) obj);
            case 14:
                return ArrayKt.w((List) obj);
            case 15:
                return ArrayKt.d((List) obj);
            case 16:
                return ArrayKt.i((List) obj);
            case 17:
                return ArrayKt.v((List) obj);
            case 18:
                return ArrayKt.t((List) obj);
            case 19:
                return Asset.configureJson((JsonBuilder) obj);
            case 20:
                return AssetDescriptionsViewModel.createViewModel((CreationExtras) obj);
            case 21:
                return AssetTrayTabsViewModel.createViewModel((CreationExtras) obj);
            case 22:
                return AsyncLayoutModel.f((State.AsyncView) obj);
            case 23:
                return AsyncLayoutModel.d((State.AsyncView) obj);
            // Case 24 takes a JsonSerializable, while cases 25 and 26 take Strings, although all
            // three call AsyncPrefKey.Companion members.
            case 24:
                return AsyncPrefKey.Companion.a((JsonSerializable) obj);
            case 25:
                return AsyncPrefKey.Companion.c((String) obj);
            case 26:
                return AsyncPrefKey.Companion.d((String) obj);
            case 27:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.a((SupportSQLiteDatabase) obj);
            case 28:
                return AutomationDao_Impl.m((SQLiteConnection) obj);
            // Variant 29 and all unlisted values end here and require a String argument.
            default:
                return AutomationPreparer.l((String) obj);
        }
    }
}
