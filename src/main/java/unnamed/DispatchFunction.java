/*
 * A stateless Function1 that routes its single argument to one of thirty branches, chosen only by
 * the integer mode. The branches reach app, Room, SavedState, WorkManager, Firestore,
 * kotlinx.serialization, okio and Airship code. Each branch casts the argument to the type its
 * target expects and returns the target's result as is. No state is captured, so the mode is the
 * only thing that must match the type of argument the caller will pass.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.room.RoomRawQuery;
import androidx.savedstate.serialization.SavedStateConfigurationKt;
import androidx.savedstate.serialization.SavedStateConfiguration_androidKt;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.impl.utils.PreferenceUtils;

import com.google.firebase.firestore.PersistentCacheSettings;
import com.google.firebase.firestore.RealtimePipeline;
import com.google.firebase.firestore.pipeline.Ordering;
import com.google.firebase.firestore.pipeline.SortStage;
import com.google.firebase.firestore.pipeline.Stage;
import com.qualadex.android.activity.SearchActivity;
import com.qualadex.android.assistant.Mira;
import com.qualadex.android.model.FlashcardState;
import com.qualadex.android.repository.SocialLobbyRepository;
import com.qualadex.android.viewmodel.PerformancePopFaqsViewModel;
import com.qualadex.android.viewmodel.RateLimitViewModel;
import com.qualadex.android.viewmodel.Repository;
import com.qualadex.android.viewmodel.ResumeViewModel;
import com.qualadex.android.viewmodel.SocialLobbyViewModel;
import com.qualadex.android.viewmodel.SocialProofViewModel;
import com.urbanairship.android.layout.environment.State;
import com.urbanairship.android.layout.model.PagerModel;
import com.urbanairship.android.layout.scenecontroller.SceneController;
import com.urbanairship.android.layout.view.PagerView;
import com.urbanairship.preferences.PreferenceDao_Impl;
import com.urbanairship.preferences.PreferenceDatabase$Companion$MIGRATION_2_3$1;
import com.urbanairship.push.NotificationProxyActivity;

import java.util.List;

import kotlin.Result;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonBuilder;

import okio.internal.ResourceFileSystem;
import okio.internal.ZipEntry;

public final class DispatchFunction implements Function1 {
    /**
     * Values 0 to 28 each map to one case, and every other value, including 29 and negatives,
     * reaches SortStage.b.
     */
    public final int mode;

    public DispatchFunction(int i) {
        this.mode = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The casts are checked at call time. For example, a DispatchFunction(7) given anything
        // other than a SQLiteConnection or null throws ClassCastException before
        // PreferenceDao_Impl.g runs.
        switch (this.mode) {
            case 0:
                return Mira.a((JsonBuilder) obj);
            case 1:
                return Mira.Companion.a((FlashcardState) obj);
            case 2:
                return NotificationProxyActivity.a((Result) obj);
            case 3:
                return PagerModel.h((State.Pager) obj);
            case 4:
                return PagerModel.e((State.Pager) obj);
            case 5:
                return PagerView.e((View) obj);
            case 6:
                // Modes 6, 12, 16, 27 and 28 all accept CreationExtras; only the target class
                // differs.
                return PerformancePopFaqsViewModel.createFromExtras((CreationExtras) obj);
            case 7:
                // Modes 7, 8 and 9 share the SQLiteConnection argument type but call three
                // different PreferenceDao_Impl methods, so swapping these numbers changes
                // behaviour without any type error.
                return PreferenceDao_Impl.g((SQLiteConnection) obj);
            case 8:
                return PreferenceDao_Impl.b((SQLiteConnection) obj);
            case 9:
                return PreferenceDao_Impl.f((SQLiteConnection) obj);
            case 10:
                return PreferenceDatabase$Companion$MIGRATION_2_3$1.a(obj);
            case 11:
                return PreferenceUtils.a((Long) obj);
            case 12:
                return RateLimitViewModel.a((CreationExtras) obj);
            case 13:
                return RealtimePipeline.a((Stage) obj);
            case 14:
                // Modes 0 and 14 both take a JsonBuilder, so the mode alone decides whether Mira.a
                // or Repository.c receives it.
                return Repository.c((JsonBuilder) obj);
            case 15:
                return ResourceFileSystem.a((ZipEntry) obj);
            case 16:
                return ResumeViewModel.a((CreationExtras) obj);
            case 17:
                return RoomRawQuery.a((SQLiteStatement) obj);
            case 18:
                // Modes 18 and 19 both take a List; one goes to SavedStateConfigurationKt and the
                // other to SavedStateConfiguration_androidKt.
                return SavedStateConfigurationKt.a((List) obj);
            case 19:
                return SavedStateConfiguration_androidKt.a((List) obj);
            case 20:
                return ((SceneController.Companion) null).a((Boolean) obj);
            case 21:
                return SearchActivity.createResourceIdSet((String) obj);
            case 22:
                // Modes 22 and 23 pair up on ClassSerialDescriptorBuilder, and modes 24 and 25
                // pair up on KClass; within each pair only the target method differs.
                return SerialDescriptorsKt.b((ClassSerialDescriptorBuilder) obj);
            case 23:
                return SerialDescriptorsKt.a((ClassSerialDescriptorBuilder) obj);
            case 24:
                return SerializersCacheKt.a((KClass) obj);
            case 25:
                return SerializersCacheKt.c((KClass) obj);
            case 26:
                return SocialLobbyRepository.Companion.a((PersistentCacheSettings.Builder) obj);
            case 27:
                return SocialLobbyViewModel.a((CreationExtras) obj);
            case 28:
                return SocialProofViewModel.a((CreationExtras) obj);
            default:
                return SortStage.b((Ordering) obj);
        }
    }
}
