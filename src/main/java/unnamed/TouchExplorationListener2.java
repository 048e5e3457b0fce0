/*
 * Forwards accessibility touch-exploration changes, with the new enabled state, to one of four
 * Airship UI objects. The target is a message center list fragment, a message recycler view, a
 * pager model or a pager view.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

import com.urbanairship.android.layout.model.PagerModel;
import com.urbanairship.android.layout.view.PagerView;
import com.urbanairship.messagecenter.ui.MessageCenterListFragment;
import com.urbanairship.messagecenter.ui.widget.MessageRecyclerView;

public final /* synthetic */ class TouchExplorationListener2 implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final /* synthetic */ int kind;
    /**
     * Stored as Object, so its class must match the kind: 0 MessageCenterListFragment, 1
     * MessageRecyclerView, 2 PagerModel, and any other value PagerView. A mismatch throws
     * ClassCastException at the first state change.
     */
    public final /* synthetic */ Object target;

    public /* synthetic */ TouchExplorationListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        switch (this.kind) {
            case 0:
                MessageCenterListFragment.g((MessageCenterListFragment) this.target, enabled);
                return;
            case 1:
                MessageRecyclerView.e((MessageRecyclerView) this.target, enabled);
                return;
            case 2:
                PagerModel.n((PagerModel) this.target, enabled);
                return;
            default:
                PagerView.b((PagerView) this.target, enabled);
                return;
        }
    }
}
