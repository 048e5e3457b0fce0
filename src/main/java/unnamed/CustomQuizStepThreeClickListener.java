/*
 * Lets one click listener type serve three views of the quiz builder's third-step fragment. id
 * picks which static fragment handler receives the fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.CustomQuizBuilderStepThreeFragment;

public final class CustomQuizStepThreeClickListener implements View.OnClickListener {
    public final int id;
    public final CustomQuizBuilderStepThreeFragment fragment;

    public CustomQuizStepThreeClickListener(CustomQuizBuilderStepThreeFragment customQuizBuilderStepThreeFragment, int i) {
        this.id = i;
        this.fragment = customQuizBuilderStepThreeFragment;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 and 1 pick the first two handlers, and every other id, not just 2, falls through
        // to the third.
        switch (this.id) {
            case 0:
                CustomQuizBuilderStepThreeFragment.onFirstViewClick(this.fragment, view);
                return;
            case 1:
                CustomQuizBuilderStepThreeFragment.onSecondViewClick(this.fragment, view);
                return;
            default:
                CustomQuizBuilderStepThreeFragment.onThirdViewClick(this.fragment, view);
                return;
        }
    }
}
