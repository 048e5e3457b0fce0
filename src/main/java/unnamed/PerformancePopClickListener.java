/*
 * Routes clicks from views in a performance details screen back to the owning fragment. One class
 * covers two handlers, selected by an integer.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.PerformancePopDetailsFragment;

public final class PerformancePopClickListener implements View.OnClickListener {
    public final int kind;
    public final PerformancePopDetailsFragment fragment;

    public PerformancePopClickListener(PerformancePopDetailsFragment performancePopDetailsFragment, int kind) {
        this.kind = kind;
        this.fragment = performancePopDetailsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 runs the primary handler and every other value runs the secondary one; each is given
        // the fragment and the clicked view.
        switch (this.kind) {
            case 0:
                PerformancePopDetailsFragment.onPrimaryViewClick(this.fragment, view);
                return;
            default:
                PerformancePopDetailsFragment.onSecondaryViewClick(this.fragment, view);
                return;
        }
    }
}
