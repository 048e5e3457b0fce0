/*
 * Reports a click on one score option back to its ScoreView, carrying that option's position, so
 * one listener per option can share a single pair of handlers.
 */
package unnamed;

import android.view.View;

import com.urbanairship.android.layout.view.ScoreView;

public final class ScoreClickListener implements View.OnClickListener {
    public final int kind;
    public final ScoreView view;
    public final int position;

    public ScoreClickListener(ScoreView scoreView, int position, int kind) {
        this.kind = kind;
        this.view = scoreView;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 and every other value each call a different static routine, and both receive the score
        // view, the stored position and the clicked view.
        switch (this.kind) {
            case 0:
                ScoreView.b(this.view, this.position, view);
                return;
            default:
                ScoreView.a(this.view, this.position, view);
                return;
        }
    }
}
