/*
 * Lets one object stand in for many unrelated listener, supplier and callback interfaces, with
 * each method casting the shared target to the type its interface expects and forwarding to one
 * static helper. Most methods ignore the selector and depend only on which interface the caller
 * uses. onSuccess, then, get and onConfigureTab switch on it, because the same interface must feed
 * different helpers. The caller must pair selector and target correctly: a mismatch is not caught
 * at construction and shows up as ClassCastException when the callback fires.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentResultListener;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.session.MediaController;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.GlideSuppliers;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.local.IndexBackfiller;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.remote.Datastore;
import com.google.firebase.firestore.util.Supplier;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.qualadex.android.activity.HomeWidgetActivity;
import com.qualadex.android.adapter.FlashcardBackAdapter;
import com.qualadex.android.adapter.FlashcardFrontAdapter;
import com.qualadex.android.dialog.BaseDialogFragment;
import com.qualadex.android.dialog.NoteDialogFragment;
import com.qualadex.android.fragment.LibraryFragment;
import com.qualadex.android.fragment.LibraryListFragment;
import com.qualadex.android.model.NoteState;
import com.qualadex.android.ui.ContentWebView;
import com.qualadex.android.ui.CustomCoordinatorLayout;
import com.localytics.androidx.InboxRecyclerViewAdapter;
import com.localytics.androidx.SwipeToDeleteCallback;
import com.urbanairship.android.layout.environment.DefaultViewEnvironment;
import com.urbanairship.android.layout.util.Factory;
import com.urbanairship.android.layout.view.LinearLayoutView;
import com.urbanairship.messagecenter.ui.MessageCenterListFragment;

import java.util.List;

import kotlin.jvm.functions.Function2;

import org.apache.commons.lang3.Functions;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

public final class MultiCallbackAdapter implements OnSuccessListener, NoteDialogFragment.OnUpdateListener, Continuation, DefaultTrackSelector.TrackInfo.Factory, Factory, RequirementsWatcher.Listener, NodeVisitor, Transformer, BinarySearchSeeker.SeekTimestampConverter, BaseDialogFragment.OnDismissListener, ContentWebView.WebViewCallback, FragmentResultListener, ReorderingBufferQueue.OutputConsumer, Functions.FailableSupplier, GlideSuppliers.GlideSupplier, SwipeToDeleteCallback.SwipeToDeleteListener, Supplier, TabLayoutMediator.TabConfigurationStrategy, OnApplyWindowInsetsListener, LoginClient.OnCompletedListener, CanvasCompat.CanvasOperation, MaterialShapeDrawable.OnCornerSizeChangeListener, Consumer, Toolbar.OnMenuItemClickListener {
    /**
     * Shared by every interface method; its runtime type depends on which callback this instance
     * was built for, such as FlacStreamMetadata, Datastore, a StringBuilder or one of several
     * fragments.
     */
    public final Object target;
    // Selects which delegate the multi-case callbacks forward to.
    public final int type;

    /**
     * Converts a time in microseconds to a sample number through the FlacStreamMetadata target,
     * giving the binary search seeker a sample-based target; the selector is not consulted.
     */
    @Override
    public long timeUsToTargetTime(long timeUs) {
        long sampleNumber;
        sampleNumber = ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
        return sampleNumber;
    }

    public MultiCallbackAdapter(Object obj, int type) {
        this.target = obj;
        this.type = type;
    }

    /**
     * Selectors 0 and 16 go to the two credential handlers; any other selector reaches
     * HomeWidgetActivity.handleAppUpdateInfoSuccess, and the target must then be an
     * ActivityUpdateFunction.
     */
    @Override
    public void onSuccess(Object obj) {
        switch (this.type) {
            case 0:
                CredentialProviderPlayServicesImpl.$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc((CredentialCallbackFunction2) this.target, obj);
                return;
            case 16:
                GetCredentialController.$r8$lambda$VpJuJ2CUiiSK4UYrH3k6NDY1DmI((HandleCallback) this.target, obj);
                return;
            default:
                HomeWidgetActivity.handleAppUpdateInfoSuccess((ActivityUpdateFunction) this.target, obj);
                return;
        }
    }

    /**
     * Ignores the selector and requires the target to be a CustomCoordinatorLayout, which receives
     * the new NoteState.
     */
    @Override
    public void onUpdate(NoteState noteState) {
        CustomCoordinatorLayout.h((CustomCoordinatorLayout) this.target, noteState);
    }

    /**
     * No selector check here, so only an instance built around a FlashcardFrontAdapter target may
     * be used through this interface.
     */
    @Override
    public void onValueSelected(String str) {
        FlashcardFrontAdapter.selectHighlightSegment((FlashcardFrontAdapter) this.target, str);
    }

    /**
     * Two onDismiss overloads exist: Java picks this one for an int position and the other for an
     * Object, and each expects a different target type, here an InboxRecyclerViewAdapter.
     */
    @Override
    public void onDismiss(int position) {
        InboxRecyclerViewAdapter.c((InboxRecyclerViewAdapter) this.target, position);
    }

    /**
     * The target is a Kotlin Function2 that receives the request key string and the result Bundle.
     */
    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        FragmentKt.a((Function2) this.target, str, bundle);
    }

    /**
     * jsoup calls head when a traversal first reaches a node, passing that node's depth; the same
     * StringBuilder target is handed on at every visit.
     */
    @Override
    public void head(Node node, int depth) {
        Element.c((StringBuilder) this.target, node, depth);
    }

    /**
     * Selectors 2 and 8 pass the completed task to the Datastore or FirebaseFirestore helper;
     * every other value treats the target as a second Task and hands both tasks to
     * FirebaseRemoteConfig.e.
     */
    @Override
    public Object then(Task task) {
        Object result;
        switch (this.type) {
            case 2:
                result = Datastore.a((Datastore) this.target, task);
                return result;
            case 8:
                result = FirebaseFirestore.b((FirebaseFirestore) this.target, task);
                return result;
            default:
                result = FirebaseRemoteConfig.e((Task) this.target, task);
                return result;
        }
    }

    /**
     * Transformer hook that returns what EventGDTLogger.a builds from the EventGDTLogger target
     * and the input, which must be a SessionEvent.
     */
    @Override
    public Object apply(Object obj) {
        Object result;
        result = EventGDTLogger.a((EventGDTLogger) this.target, (SessionEvent) obj);
        return result;
    }

    /**
     * Consumer hook that passes each MediaController.Listener to a helper together with the
     * MediaController target.
     */
    @Override
    public void accept(Object obj) {
        MediaController.a((MediaController) this.target, (MediaController.Listener) obj);
    }

    /**
     * Passes the canvas to MaskableFrameLayout.b along with the layout target.
     */
    @Override
    public void run(Canvas canvas) {
        MaskableFrameLayout.b((MaskableFrameLayout) this.target, canvas);
    }

    /**
     * Receives the new corner size as a float and forwards it to the MaterialButton target.
     */
    @Override
    public void onCornerSizeChange(float cornerSize) {
        MaterialButton.f((MaterialButton) this.target, cornerSize);
    }

    /**
     * Requirement changes arrive with the watcher and the requirements value as an int, and go to
     * the DownloadManager target.
     */
    @Override
    public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int requirements) {
        DownloadManager.a((DownloadManager) this.target, requirementsWatcher, requirements);
    }

    /**
     * Object form of onDismiss; the target must be a FlashcardBackAdapter.
     */
    @Override
    public void onDismiss(Object obj) {
        FlashcardBackAdapter.onHighlightLegendDismissed((FlashcardBackAdapter) this.target, obj);
    }

    /**
     * Takes no arguments; each call passes the same DefaultViewEnvironment target to b and returns
     * its result.
     */
    @Override
    public Object create() {
        return DefaultViewEnvironment.b((DefaultViewEnvironment) this.target);
    }

    /**
     * get is shared by three supplier interfaces, so only the selector decides the source: 15 runs
     * a FailableCallable, 17 asks Glide, 20 asks IndexBackfiller, and any other value asks
     * LocalStore.k.
     */
    @Override
    public Object get() {
        Object result;
        switch (this.type) {
            case 15:
                try {
                    // Any Throwable from call, checked ones included, is rethrown as is rather
                    // than wrapped, so callers see the callable's own exception.
                    result = ((Functions.FailableCallable) this.target).call();
                } catch (Throwable t) {
                    throw MultiCallbackAdapter.<RuntimeException>rethrowUnchanged(t);
                }
                return result;
            case 17:
                result = Glide.a((Glide) this.target);
                return result;
            case 20:
                result = IndexBackfiller.a((IndexBackfiller) this.target);
                return result;
            default:
                result = LocalStore.k((LocalStore) this.target);
                return result;
        }
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown even though the
     * signature claims RuntimeException; the declared return type only lets the caller write
     * throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrowUnchanged(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Passes the view and the incoming insets to the LinearLayoutView target and returns whatever
     * insets that helper yields.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return LinearLayoutView.c((LinearLayoutView) this.target, view, windowInsetsCompat);
    }

    /**
     * Login completion: the LoginClient.Result goes to the LoginFragment target.
     */
    @Override
    public void onCompleted(LoginClient.Result result) {
        LoginFragment.c((LoginFragment) this.target, result);
    }

    /**
     * Returns the helper's boolean, which tells the Toolbar whether the menu click was handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return MessageCenterListFragment.e((MessageCenterListFragment) this.target, menuItem);
    }

    /**
     * Called once for each tab with its zero-based position; selector 21 fills tabs for a
     * LibraryFragment, and any other selector assumes a LibraryListFragment target.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (this.type) {
            case 21:
                LibraryFragment.forwardTabTitle((LibraryFragment) this.target, tab, position);
                return;
            default:
                LibraryListFragment.forwardTabTitle((LibraryListFragment) this.target, tab, position);
                return;
        }
    }

    /**
     * Builds the track-info list for one renderer from the Parameters target, the track group, and
     * an array of format-support values, one for each track.
     */
    @Override
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) this.target, rendererIndex, trackGroup, formatSupport);
    }

    /**
     * Receives each sample's timestamp and data from the reordering queue and hands them to the
     * FragmentedMp4Extractor target.
     */
    @Override
    public void consume(long timeUs, ParsableByteArray parsableByteArray) {
        FragmentedMp4Extractor.c((FragmentedMp4Extractor) this.target, timeUs, parsableByteArray);
    }
}
