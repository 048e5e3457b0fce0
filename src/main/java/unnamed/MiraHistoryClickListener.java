/*
 * Click listener that forwards the clicked View, with a fixed MiraHistoryFragment, to
 * handleViewClick when the case index is 0 and to handleAlternateViewClick for any other index.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.assistant.fragment.MiraHistoryFragment;

public final class MiraHistoryClickListener implements View.OnClickListener {
    public final int caseIndex;
    /**
     * The fragment is stored, not looked up, so one listener instance is bound to a single
     * fragment.
     */
    public final MiraHistoryFragment fragment;

    public MiraHistoryClickListener(MiraHistoryFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                MiraHistoryFragment.handleViewClick(this.fragment, view);
                return;
            default:
                MiraHistoryFragment.handleAlternateViewClick(this.fragment, view);
                return;
        }
    }
}
