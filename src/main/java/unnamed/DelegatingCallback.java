/*
 * One object implements six callback interfaces, and each method forwards the stored target and
 * int argument to a static helper. Only invoke() reads the selector. The other five methods always
 * cast the target to their own type, so an instance works only through the interface matching the
 * target it was built with. The constructor takes the int argument second and the selector last,
 * which differs from the field order.
 */
package unnamed;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.util.Supplier;
import com.qualadex.android.dialog.BaseDialogFragment;
import com.qualadex.android.fragment.QuestionContainerFragment;

import java.util.Map;

public final class DelegatingCallback implements Continuation, Supplier, BaseDialogFragment.OnDismissListener, AccessibilityViewCommand, ListenerSet.Event, TrackSelectionDialogBuilder.DialogCallback {
    // Selects the listener-event target in invoke().
    public final int switching_field;
    public final Object target;
    public final int arg;

    /**
     * For example, new DelegatingCallback(item, 7, 4) stores arg 7 and selector 4, which routes
     * invoke() to the MediaItem branch.
     */
    public DelegatingCallback(Object obj, int i, int i2) {
        this.switching_field = i2;
        this.target = obj;
        this.arg = i;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // The completed task is forwarded together with the stored int, and the helper's return
        // value becomes the continuation result.
        return FirebaseAuthCredentialsProvider.a((FirebaseAuthCredentialsProvider) this.target, this.arg, task);
    }

    @Override // com.google.firebase.firestore.util.Supplier
    public final Object get() {
        return LocalStore.a((LocalStore) this.target, this.arg);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Selector 4 treats the target as a MediaItem, and any other value treats it as a
        // SimpleBasePlayer.State. In both cases the listener must be a Player.Listener.
        switch (this.switching_field) {
            case 4:
                SimpleBasePlayer.l((MediaItem) this.target, this.arg, (Player.Listener) obj);
                return;
            default:
                SimpleBasePlayer.N((SimpleBasePlayer.State) this.target, this.arg, (Player.Listener) obj);
                return;
        }
    }

    @Override // com.qualadex.android.dialog.BaseDialogFragment.OnDismissListener
    public final void onDismiss(Object obj) {
        // The dismissal result object is passed through uncast, along with the stored int.
        QuestionContainerFragment.setFlashcardColor((QuestionContainerFragment) this.target, this.arg, obj);
    }

    @Override // androidx.media3.ui.TrackSelectionDialogBuilder.DialogCallback
    public final void onTracksSelected(boolean z, Map map) {
        TrackSelectionDialogBuilder.a((Player) this.target, this.arg, z, map);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // The helper's boolean is returned as whether the accessibility command was performed.
        return SideSheetBehavior.a((SideSheetBehavior) this.target, this.arg, view, commandArguments);
    }
}
