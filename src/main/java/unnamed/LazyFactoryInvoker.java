/*
 * Lets one Kotlin Function0 type stand in for thirty no-argument producers across Room,
 * WorkManager, saved state, kotlinx serialization, OkHttp, Okio, Firebase sessions and the app's
 * layout, automation and preference code. The constructor stores a single target object. invoke
 * casts it to the type its id expects and returns whatever the matching static method gives back.
 * The caller must therefore pair each id with a target of the right type, or invoke fails with
 * ClassCastException.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandlesProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.coroutines.PassthroughConnectionPool;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.PruneWorkRunnableKt;

import com.google.firebase.firestore.RealtimePipeline;
import com.google.firebase.sessions.ProcessDataManagerImpl;
import com.google.firebase.sessions.UuidGenerator;
import com.qualadex.android.fragment.PerformancePopDetailsFragment;
import com.urbanairship.android.layout.ThomasModelFactory;
import com.urbanairship.android.layout.info.AsyncViewControllerInfo;
import com.urbanairship.android.layout.info.CheckboxControllerInfo;
import com.urbanairship.android.layout.info.FormControllerInfo;
import com.urbanairship.android.layout.info.NpsFormControllerInfo;
import com.urbanairship.android.layout.info.PagerControllerInfo;
import com.urbanairship.android.layout.info.RadioInputControllerInfo;
import com.urbanairship.android.layout.info.ScoreControllerInfo;
import com.urbanairship.android.layout.view.StackImageButtonView;
import com.urbanairship.automation.engine.Queues;
import com.urbanairship.automation.engine.ScheduleEntity;
import com.urbanairship.preferences.AsyncPrefKey;
import com.urbanairship.preferences.PrefKey;
import com.urbanairship.preferences.PreferenceDatabase_Impl;
import com.urbanairship.preferences.PreferenceStore;
import com.urbanairship.preferences.SyncPrefKey;
import com.urbanairship.remotedata.RemoteDataProvider;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;

import okhttp3.internal.ws.RealWebSocket;
import okhttp3.internal.ws.WebSocketWriter;

import okio.internal.ResourceFileSystem;

public final class LazyFactoryInvoker implements Function0 {
    public final int id;
    /**
     * Untyped holder whose real type is fixed by id: for example, id 4 needs a SyncPrefKey, id 8 a
     * WorkDatabase and id 16 a Callable.
     */
    public final Object target;

    public LazyFactoryInvoker(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached here, so each invoke call runs the chosen static method again. Any
        // memoising is left to whatever wraps this function.
        switch (this.id) {
            case 0:
                return PassthroughConnectionPool.a((PassthroughConnectionPool) this.target);
            case 1:
                return PerformancePopDetailsFragment.provideLazyValue((PerformancePopDetailsFragment) this.target);
            case 2:
                return PolymorphicSerializer.a((PolymorphicSerializer) this.target);
            case 3:
                return PreferenceDatabase_Impl.e((PreferenceDatabase_Impl) this.target);
            case 4:
                // Ids 4, 5 and 6 all call PreferenceStore but expect SyncPrefKey, PrefKey and
                // AsyncPrefKey targets in turn. Passing the wrong key kind throws
                // ClassCastException.
                return PreferenceStore.c((SyncPrefKey) this.target);
            case 5:
                return PreferenceStore.a((PrefKey) this.target);
            case 6:
                return PreferenceStore.b((AsyncPrefKey) this.target);
            case 7:
                return ProcessDataManagerImpl.c((UuidGenerator) this.target);
            case 8:
                return PruneWorkRunnableKt.a((WorkDatabase) this.target);
            case 9:
                return Queues.a((Queues) this.target);
            case 10:
                // Ids 10 and 11 both call RealWebSocket, but 11 expects the WebSocketWriter rather
                // than the socket itself.
                return RealWebSocket.b((RealWebSocket) this.target);
            case 11:
                return RealWebSocket.a((WebSocketWriter) this.target);
            case 12:
                return RealtimePipeline.c((RealtimePipeline) this.target);
            case 13:
                return RemoteDataProvider.b((RemoteDataProvider) this.target);
            case 14:
                return ResourceFileSystem.b((ResourceFileSystem) this.target);
            case 15:
                // Ids 15 and 16 both go to RoomDatabase, with the target cast to Runnable for 15
                // and to Callable for 16.
                return RoomDatabase.d((Runnable) this.target);
            case 16:
                return RoomDatabase.b((Callable) this.target);
            case 17:
                return SavedStateHandlesProvider.a((ViewModelStoreOwner) this.target);
            case 18:
                return ((SavedStateRegistryController.Companion) null).a((SavedStateRegistryOwner) this.target);
            case 19:
                return ScheduleEntity.a((ScheduleEntity) this.target);
            case 20:
                return SerialDescriptorImpl.a((SerialDescriptorImpl) this.target);
            case 21:
                return SharedSQLiteStatement.a((SharedSQLiteStatement) this.target);
            case 22:
                return StackImageButtonView.a((StackImageButtonView) this.target);
            case 23:
                // Ids 23 to 28 and the default all build through ThomasModelFactory, each with a
                // different controller info type. Id 29 and any id below 0 or above 28 reach the
                // AsyncViewControllerInfo case.
                return ThomasModelFactory.e((FormControllerInfo) this.target);
            case 24:
                return ThomasModelFactory.b((NpsFormControllerInfo) this.target);
            case 25:
                return ThomasModelFactory.h((RadioInputControllerInfo) this.target);
            case 26:
                return ThomasModelFactory.d((ScoreControllerInfo) this.target);
            case 27:
                return ThomasModelFactory.a((CheckboxControllerInfo) this.target);
            case 28:
                return ThomasModelFactory.f((PagerControllerInfo) this.target);
            default:
                return ThomasModelFactory.i((AsyncViewControllerInfo) this.target);
        }
    }
}
