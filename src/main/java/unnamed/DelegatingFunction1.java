/*
 * Single Function1 adapter with thirty branches that reach app fragments and activities, layout
 * and in-app message views, Firebase, OkHttp, Okio and serialization code. The case index, fixed
 * at construction, selects which static method receives the stored target and the invocation
 * argument; each branch casts both to the types that method takes and returns its result
 * unchanged. Because target is an Object, a target or argument of the wrong type for its index
 * fails only at invoke time with ClassCastException. Indices 0 to 28 have explicit cases, and
 * every other value, including negatives, falls through to the PagerView branch.
 */
package unnamed;

import android.content.BroadcastReceiver;

import androidx.activity.OnBackPressedCallback;
import androidx.datastore.core.CorruptionException;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.sqlite.SQLiteConnection;

import com.google.firebase.firestore.model.MutableDocument;
import com.google.firebase.firestore.pipeline.Expression;
import com.google.firebase.sessions.FirebaseSessionsComponent;
import com.google.firebase.sessions.SessionDataSerializer;
import com.qualadex.android.InteractiveCaseStudyHelper;
import com.qualadex.android.activity.HomeWidgetActivity;
import com.qualadex.android.activity.InteractiveCaseStudyActivity;
import com.qualadex.android.activity.LearningModuleActivity;
import com.qualadex.android.assistant.viewmodel.MessageViewModel;
import com.qualadex.android.fragment.CustomQuizBuilderStepTwoFragment;
import com.qualadex.android.fragment.CustomQuizListFragment;
import com.qualadex.android.fragment.DashboardWidgetFragment;
import com.qualadex.android.model.LearningModuleAsset;
import com.qualadex.android.viewmodel.CustomQuizBuilderStepTwoViewModel;
import com.qualadex.android.viewmodel.CustomQuizViewModel;
import com.urbanairship.Predicate;
import com.urbanairship.analytics.data.EventDao_Impl;
import com.urbanairship.android.layout.analytics.DisplayResult;
import com.urbanairship.android.layout.environment.LayoutState;
import com.urbanairship.android.layout.environment.State;
import com.urbanairship.android.layout.gestures.PagerGestureEvent;
import com.urbanairship.android.layout.model.CustomViewModel;
import com.urbanairship.android.layout.ui.ModalActivity;
import com.urbanairship.android.layout.view.IconView;
import com.urbanairship.android.layout.view.LabelView;
import com.urbanairship.android.layout.view.PagerView;
import com.urbanairship.iam.InAppMessageActivity;
import com.urbanairship.iam.adapter.fullscreen.FullscreenDisplayDelegate;
import com.urbanairship.iam.adapter.html.HtmlDisplayDelegate;
import com.urbanairship.iam.adapter.modal.ModalDisplayDelegate;
import com.urbanairship.messagecenter.ui.MessageFragment;
import com.urbanairship.messagecenter.ui.view.MessageListViewModel;
import com.urbanairship.meteredusage.EventsDao_Impl;
import com.urbanairship.push.NotificationProxyReceiver;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import kotlin.Result;
import kotlin.internal.jdk8.JDK8PlatformImplementations;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatcherMatchResult$groups$1;

import kotlinx.coroutines.future.FutureKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.ObjectSerializer;

import okhttp3.internal.cache.DiskLruCache;

import okio.ForwardingFileSystem;
import okio.Path;

public final class DelegatingFunction1 implements Function1 {
    /**
     * Nothing rejects an index outside the switch, so a value like 29 or 100 is routed to the
     * default PagerView case.
     */
    public final int caseIndex;
    /**
     * The expected type varies per case, for example a CustomQuizListFragment for 1, a
     * DiskLruCache for 4, a ForwardingFileSystem for 9, and a Predicate rather than a view model
     * for 23.
     */
    public final Object target;

    public DelegatingFunction1(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // The app-side handlers in cases 0, 1, 3, 12, 16, 20 and 24 take the owning screen
                // first and the new value second, so this adapter fits where a one-argument
                // callback is needed.
                return CustomQuizBuilderStepTwoFragment.onDataChanged((CustomQuizBuilderStepTwoFragment) this.target, (CustomQuizBuilderStepTwoViewModel.Data) obj);
            case 1:
                return CustomQuizListFragment.onCustomQuizDataChanged((CustomQuizListFragment) this.target, (CustomQuizViewModel.Data) obj);
            case 2:
                return CustomViewModel.c((CustomViewModel) this.target, (Boolean) obj);
            case 3:
                return DashboardWidgetFragment.onTextChanged((DashboardWidgetFragment) this.target, (String) obj);
            case 4:
                // Here the argument is an IOException rather than a data value; a null passes the
                // cast and reaches the helper as null.
                return DiskLruCache.a((DiskLruCache) this.target, (IOException) obj);
            case 5:
                // Cases 5 and 6 pair a DAO with a SQLiteConnection supplied at invoke time, so the
                // adapter itself holds no connection.
                return EventDao_Impl.c((EventDao_Impl) this.target, (SQLiteConnection) obj);
            case 6:
                return EventsDao_Impl.c((EventsDao_Impl) this.target, (SQLiteConnection) obj);
            case 7:
                return Expression.Constant.a((Expression.Constant) this.target, (MutableDocument) obj);
            case 8:
                // The target here is a SessionDataSerializer, not a component instance, and the
                // argument must be a CorruptionException.
                return FirebaseSessionsComponent.MainModule.Companion.d((SessionDataSerializer) this.target, (CorruptionException) obj);
            case 9:
                // The Path cast is bound to a local before the call; behaviour matches the inline
                // casts in the other cases.
                Path target = (Path) obj;
                return ForwardingFileSystem.a((ForwardingFileSystem) this.target, target);
            case 10:
                return FullscreenDisplayDelegate.a((FullscreenDisplayDelegate) this.target, (DisplayResult) obj);
            case 11:
                Throwable it = (Throwable) obj;
                // Case 11 keeps the CompletableFuture as target and receives a value that must be
                // a Throwable or null.
                return FutureKt.a((CompletableFuture) this.target, it);
            case 12:
                return HomeWidgetActivity.onNewMiraMessageChanged((HomeWidgetActivity) this.target, (Boolean) obj);
            case 13:
                return HtmlDisplayDelegate.a((HtmlDisplayDelegate) this.target, (DisplayResult) obj);
            case 14:
                return IconView.a((IconView) this.target, (String) obj);
            case 15:
                return InAppMessageActivity.s((InAppMessageActivity) this.target, (OnBackPressedCallback) obj);
            case 16:
                return InteractiveCaseStudyActivity.onCaseStudyInfoChanged((InteractiveCaseStudyActivity) this.target, (InteractiveCaseStudyHelper.CaseStudyInfo) obj);
            case 17:
                // This is the one branch with no casts: target and argument both pass through as
                // Object, so any types are accepted here.
                return JDK8PlatformImplementations.a(this.target, obj);
            case 18:
                return LabelView.a((LabelView) this.target, (String) obj);
            case 19:
                // The target is a StateMutation, not a LayoutState, and the argument must be a
                // State.Layout.
                return LayoutState.b((LayoutState.StateMutation) this.target, (State.Layout) obj);
            case 20:
                return LearningModuleActivity.onLearningModuleUpdate((LearningModuleActivity) this.target, (LearningModuleAsset) obj);
            case 21:
                // The argument must be an Integer or null.
                return MatcherMatchResult$groups$1.b((MatcherMatchResult$groups$1) this.target, (Integer) obj);
            case 22:
                return MessageFragment.e((MessageFragment) this.target, (Function0) obj);
            case 23:
                // Case 23 stores a Predicate as target and takes CreationExtras as the argument.
                return MessageListViewModel.Companion.a((Predicate) this.target, (CreationExtras) obj);
            case 24:
                return MessageViewModel.publishMessages((MessageViewModel) this.target, (List) obj);
            case 25:
                return ModalActivity.q((ModalActivity) this.target, (OnBackPressedCallback) obj);
            case 26:
                return ModalDisplayDelegate.a((ModalDisplayDelegate) this.target, (DisplayResult) obj);
            case 27:
                // The target is a BroadcastReceiver.PendingResult, and the argument is cast to
                // kotlin Result as it is, not unwrapped here.
                return NotificationProxyReceiver.c((BroadcastReceiver.PendingResult) this.target, (Result) obj);
            case 28:
                ClassSerialDescriptorBuilder buildSerialDescriptor = (ClassSerialDescriptorBuilder) obj;
                return ObjectSerializer.b((ObjectSerializer) this.target, buildSerialDescriptor);
            default:
                // The default branch catches every index not listed, so an unexpected index
                // reaches PagerView.a and then fails on the casts unless the types happen to
                // match.
                return PagerView.a((PagerView) this.target, (PagerGestureEvent) obj);
        }
    }
}
