/*
 * Stateless Kotlin Function1 that routes its single argument to one of thirty static or companion
 * helpers in serialization, layout, database and view-model code. The index stored at construction
 * picks the case. The argument is cast to the type that case expects, and the helper's return
 * value is returned unchanged. The caller must therefore pair each index with an argument of the
 * matching type.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.sqlite.SQLiteConnection;

import com.google.firebase.firestore.pipeline.evaluation.LogicalKt;
import com.google.firebase.firestore.pipeline.evaluation.MapsKt;
import com.qualadex.android.assistant.util.ResponseResult;
import com.qualadex.android.assistant.viewmodel.MessageViewModel;
import com.qualadex.android.viewmodel.LessonReviewViewModel;
import com.urbanairship.analytics.InstallAttributionEvent;
import com.urbanairship.analytics.InstallReceiver;
import com.urbanairship.android.layout.environment.LayoutState;
import com.urbanairship.android.layout.environment.State;
import com.urbanairship.android.layout.info.LabelInfo;
import com.urbanairship.android.layout.info.MediaInfo;
import com.urbanairship.android.layout.view.LabelButtonView;
import com.urbanairship.iam.actions.LandingPageAction;
import com.urbanairship.json.JsonValue;
import com.urbanairship.messagecenter.MessageDao_Impl;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

import kotlinx.serialization.builtins.InstantComponentSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

public final class StaticDispatchFunction implements Function1 {
    /**
     * Cases 0 to 28 are explicit; any other value, such as 29, 100 or -1, falls to the default
     * branch, which takes CreationExtras.
     */
    public final int index;

    public StaticDispatchFunction(int index) {
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A mismatched argument, for example a String with index 2, fails with ClassCastException
        // at the cast, before any helper runs.
        switch (this.index) {
            case 0:
                return InstallReceiver.c((InstallAttributionEvent) obj);
            case 1:
                return InstantComponentSerializer.a((ClassSerialDescriptorBuilder) obj);
            case 2:
                // Cases 2 to 7 all take a boxed Character and differ only in which InstantKt
                // helper receives it. A null argument passes the cast and reaches the helper as
                // null.
                return InstantKt.b((Character) obj);
            case 3:
                return InstantKt.e((Character) obj);
            case 4:
                return InstantKt.c((Character) obj);
            case 5:
                return InstantKt.a((Character) obj);
            case 6:
                return InstantKt.f((Character) obj);
            case 7:
                return InstantKt.d((Character) obj);
            case 8:
                return JsonElementSerializer.a((ClassSerialDescriptorBuilder) obj);
            case 9:
                // Takes a single Map.Entry, not a whole map.
                return JsonObject.a((Map.Entry) obj);
            case 10:
                return LabelButtonView.b((View) obj);
            case 11:
                // Cases 11 to 15 each parse one JsonValue through a different
                // LabelInfo.ViewOverrides helper; cases 24 and 25 do the same for
                // MediaInfo.ViewOverrides.
                return LabelInfo.ViewOverrides.d((JsonValue) obj);
            case 12:
                return LabelInfo.ViewOverrides.a((JsonValue) obj);
            case 13:
                return LabelInfo.ViewOverrides.b((JsonValue) obj);
            case 14:
                return LabelInfo.ViewOverrides.c((JsonValue) obj);
            case 15:
                return LabelInfo.ViewOverrides.e((JsonValue) obj);
            case 16:
                return LandingPageAction.a((String) obj);
            case 17:
                return LayoutState.a((State.Layout) obj);
            case 18:
                // Builds the view model from CreationExtras, the input a ViewModel factory
                // initializer receives.
                return LessonReviewViewModel.createFromExtras((CreationExtras) obj);
            case 19:
                // Cases 19 to 22 pass a List to four different LogicalKt helpers, and case 23
                // passes one to MapsKt.b.
                return LogicalKt.g((List) obj);
            case 20:
                return LogicalKt.h((List) obj);
            case 21:
                return LogicalKt.e((List) obj);
            case 22:
                return LogicalKt.f((List) obj);
            case 23:
                return MapsKt.b((List) obj);
            case 24:
                return MediaInfo.ViewOverrides.b((JsonValue) obj);
            case 25:
                return MediaInfo.ViewOverrides.a((JsonValue) obj);
            case 26:
                // Cases 26 and 27 expect the caller to supply an open SQLiteConnection; this
                // function only forwards it.
                return MessageDao_Impl.K((SQLiteConnection) obj);
            case 27:
                return MessageDao_Impl.Q((SQLiteConnection) obj);
            case 28:
                return MessageViewModel.discardResult((ResponseResult) obj);
            default:
                return ((com.urbanairship.messagecenter.ui.view.MessageViewModel.Companion) null).a((CreationExtras) obj);
        }
    }
}
