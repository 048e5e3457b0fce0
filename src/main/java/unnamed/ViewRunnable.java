/*
 * Defers a call on one View: run passes it to BottomAppBar.a for kind 0, to DateSelector.b for
 * kind 1, and to PagerView.c for any other kind. Posting the Runnable therefore performs that call
 * later, on whichever thread runs it.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.datepicker.DateSelector;
import com.urbanairship.android.layout.view.PagerView;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final View view;

    public ViewRunnable(View view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                BottomAppBar.a(this.view);
                return;
            case 1:
                DateSelector.b(this.view);
                return;
            default:
                PagerView.c(this.view);
                return;
        }
    }
}
