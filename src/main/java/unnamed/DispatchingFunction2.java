/*
 * Gathers thirty unrelated one-argument callbacks into a single Function1 class; an index fixed at
 * construction decides which one an instance runs. invoke casts its argument to the type the
 * chosen target needs and returns that target's result unchanged. The targets include view-model
 * factories, asset mappers, DAO helpers run on a SQLiteConnection, helpers over regex matches and
 * map entries, and messaging and Firestore utilities. Indices 0 to 28 each have their own case,
 * and every other value, including negatives, falls through to the install-attribution handler.
 */
package unnamed;

import androidx.datastore.core.CorruptionException;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.sqlite.SQLiteConnection;
import androidx.work.Data;

import com.google.firebase.firestore.model.MutableDocument;
import com.google.firebase.firestore.pipeline.AliasedExpression;
import com.google.firebase.firestore.pipeline.DefineStage;
import com.google.firebase.firestore.pipeline.evaluation.DebugKt;
import com.google.firebase.firestore.pipeline.evaluation.GenericsKt;
import com.google.firebase.sessions.FirebaseSessionsComponent;
import com.qualadex.android.FlashcardUtils;
import com.qualadex.android.assistant.FlashcardContextBuilder;
import com.qualadex.android.assistant.util.InputItemFactory;
import com.qualadex.android.model.DashboardWidgetAsset;
import com.qualadex.android.model.DiscussionAsset;
import com.qualadex.android.viewmodel.DashboardWidgetViewModel;
import com.qualadex.android.viewmodel.DecksAndCardsViewModel;
import com.qualadex.android.viewmodel.DiscussionViewModel;
import com.qualadex.android.viewmodel.FlashcardAssetViewModel;
import com.urbanairship.actions.DeepLinkAction;
import com.urbanairship.analytics.InstallAttributionEvent;
import com.urbanairship.analytics.InstallReceiver;
import com.urbanairship.analytics.data.EventDao_Impl;
import com.urbanairship.android.layout.info.IconViewInfo;
import com.urbanairship.automation.limits.storage.FrequencyLimitDao_Impl;
import com.urbanairship.iam.actions.InAppActionRunner;
import com.urbanairship.iam.adapter.html.HtmlActivityKt;
import com.urbanairship.json.JsonValue;
import com.urbanairship.meteredusage.EventsDao_Impl;
import com.urbanairship.push.IncomingPushRunnable;
import com.urbanairship.util.DateUtils;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.time.Duration;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.debug.internal.DebugProbesImpl;
import kotlinx.serialization.json.JsonBuilder;

/**
 * One-argument function whose index selects which static callback the argument is passed to.
 */
public final class DispatchingFunction2 implements Function1 {

    /**
     * Chooses the target in invoke; because it is final, an instance always calls the same target.
     */
    public final int index;

    public DispatchingFunction2(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object arg) {
        // Each case casts arg before the call, so an argument of the wrong type for the stored
        // index throws ClassCastException; for example, index 7 expects a String and index 11 a
        // SQLiteConnection.
        switch (this.index) {
            case 0:
                // Indices 0 and 10 each map a single asset, dashboard widget or discussion,
                // through the matching repository.
                return DashboardWidgetViewModel.RepositoryImpl.mapDashboardWidgetAsset((DashboardWidgetAsset) arg);
            case 1:
                return Data.a((Map.Entry) arg);
            case 2:
                return DateUtils.a((MatchResult) arg);
            case 3:
                return DebugKt.a((MutableDocument) arg);
            case 4:
                return DebugKt.b((List) arg);
            case 5:
                return DebugProbesImpl.b((DebugProbesImpl.CoroutineOwner) arg);
            case 6:
                // Indices 6, 9 and 18 are the three entries that build a view model from
                // CreationExtras, for decks and cards, discussions and flashcard assets.
                return DecksAndCardsViewModel.createFromExtras((CreationExtras) arg);
            case 7:
                return DeepLinkAction.a((String) arg);
            case 8:
                return DefineStage.a((AliasedExpression) arg);
            case 9:
                return DiscussionViewModel.createFromExtras((CreationExtras) arg);
            case 10:
                return DiscussionViewModel.RepositoryImpl.mapDiscussionAsset((DiscussionAsset) arg);
            case 11:
                // Indices 11 to 14 run four different EventDao_Impl helpers on a connection, and
                // indices 15 and 22 do the same for EventsDao_Impl and FrequencyLimitDao_Impl.
                return EventDao_Impl.g((SQLiteConnection) arg);
            case 12:
                return EventDao_Impl.j((SQLiteConnection) arg);
            case 13:
                return EventDao_Impl.i((SQLiteConnection) arg);
            case 14:
                return EventDao_Impl.f((SQLiteConnection) arg);
            case 15:
                return EventsDao_Impl.b((SQLiteConnection) arg);
            case 16:
                return ((ExecutorCoroutineDispatcher.Key) null).a((CoroutineContext.Element) arg);
            case 17:
                return FirebaseSessionsComponent.MainModule.Companion.c((CorruptionException) arg);
            case 18:
                return FlashcardAssetViewModel.createFromExtras((CreationExtras) arg);
            case 19:
                // Indices 19 and 20 both go to FlashcardContextBuilder: one formats a map entry
                // and the other rewrites a regex match.
                return FlashcardContextBuilder.formatEntry(
                        (Map.Entry) arg);
            case 20:
                return FlashcardContextBuilder.replaceMatch((MatchResult) arg);
            case 21:
                // A null String passes the cast and reaches FlashcardUtils.mapString as is.
                return FlashcardUtils.mapString((String) arg);
            case 22:
                return FrequencyLimitDao_Impl.e((SQLiteConnection) arg);
            case 23:
                return GenericsKt.a((List) arg);
            case 24:
                return HtmlActivityKt.a((Throwable) arg);
            case 25:
                return IconViewInfo.ViewOverrides.a((JsonValue) arg);
            case 26:
                return InAppActionRunner.a((String) arg);
            case 27:
                return IncomingPushRunnable.Builder.a((Duration) arg);
            case 28:
                // Index 28 hands a kotlinx.serialization JsonBuilder to
                // InputItemFactory.configureJson and returns its result.
                return InputItemFactory.configureJson((JsonBuilder) arg);
            // Catches every index above 28 and every negative one, sending the argument to
            // InstallReceiver.a as an InstallAttributionEvent.
            default:
                return InstallReceiver.a((InstallAttributionEvent) arg);
        }
    }
}
