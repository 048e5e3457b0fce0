/*
 * Packages one of five MiraFragment operations as a Runnable, chosen by kind. The mapping is 0
 * runQueuedAction, 1 runQueuedUpdate, 2 runQueuedTask, 3 scrollRecyclerToBottom, and any other
 * value runQueuedWork, each receiving the fragment.
 */
package unnamed;

import com.qualadex.android.assistant.fragment.MiraFragment;

public final class MiraFragmentRunnable implements Runnable {
    public final int kind;
    /**
     * Held strongly, so while this runnable is pending the fragment stays reachable.
     */
    public final MiraFragment fragment;

    public MiraFragmentRunnable(MiraFragment miraFragment, int i) {
        this.kind = i;
        this.fragment = miraFragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MiraFragment.runQueuedAction(fragment);
                return;
            case 1:
                MiraFragment.runQueuedUpdate(fragment);
                return;
            case 2:
                MiraFragment.runQueuedTask(fragment);
                return;
            case 3:
                MiraFragment.scrollRecyclerToBottom(fragment);
                return;
            default:
                MiraFragment.runQueuedWork(fragment);
                return;
        }
    }
}
