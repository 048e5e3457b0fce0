/*
 * Click listener that sends a click to one of three static CustomQuizBuilderStepTwoFragment
 * handlers, passing the stored fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.CustomQuizBuilderStepTwoFragment;

public final class QuizStepTwoClickListener implements View.OnClickListener {
    public final int kind;
    public final CustomQuizBuilderStepTwoFragment fragment;

    public QuizStepTwoClickListener(CustomQuizBuilderStepTwoFragment customQuizBuilderStepTwoFragment, int i) {
        this.kind = i;
        this.fragment = customQuizBuilderStepTwoFragment;
    }

    /**
     * Kinds 0 and 1 select the first and second handlers; every other value, such as 2 or 5,
     * reaches the third, so an unexpected kind still runs a handler.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CustomQuizBuilderStepTwoFragment.onFirstActionClicked(this.fragment, view);
                break;
            case 1:
                CustomQuizBuilderStepTwoFragment.onSecondActionClicked(this.fragment, view);
                break;
            default:
                CustomQuizBuilderStepTwoFragment.onThirdActionClicked(this.fragment, view);
                break;
        }
    }
}
