/*
 * Sends a click on a study goal dialog view to the fragment, with the fragment and the clicked
 * view as arguments. Kind 0 calls onCloseClicked and any other kind calls onCustomGoalClicked.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.dialog.StudyGoalDialogFragment;

public final /* synthetic */ class StudyGoalClickListener implements View.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ StudyGoalDialogFragment fragment;

    /**
     * Each button needs its own instance, since the kind, not the view, selects the handler.
     */
    public /* synthetic */ StudyGoalClickListener(StudyGoalDialogFragment studyGoalDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = studyGoalDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                StudyGoalDialogFragment.onCloseClicked(this.fragment, view);
                return;
            default:
                StudyGoalDialogFragment.onCustomGoalClicked(this.fragment, view);
                return;
        }
    }
}
