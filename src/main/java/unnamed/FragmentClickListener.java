/*
 * Routes clicks from several views to one of three handlers on the first step of the custom quiz
 * builder, letting one listener class serve several buttons on that screen.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.CustomQuizBuilderStepOneFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int classId;
    public final CustomQuizBuilderStepOneFragment fragment;

    public FragmentClickListener(CustomQuizBuilderStepOneFragment customQuizBuilderStepOneFragment, int i) {
        this.classId = i;
        this.fragment = customQuizBuilderStepOneFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.classId;
        CustomQuizBuilderStepOneFragment customQuizBuilderStepOneFragment = this.fragment;
        // Ids 0 and 1 select the first two handlers; any other id, not only 2, selects the third,
        // and each handler also receives the clicked view.
        switch (i) {
            case 0:
                CustomQuizBuilderStepOneFragment.onPrimaryClick(customQuizBuilderStepOneFragment, view);
                return;
            case 1:
                CustomQuizBuilderStepOneFragment.onSecondaryClick(customQuizBuilderStepOneFragment, view);
                return;
            default:
                CustomQuizBuilderStepOneFragment.onTertiaryClick(customQuizBuilderStepOneFragment, view);
                return;
        }
    }
}
