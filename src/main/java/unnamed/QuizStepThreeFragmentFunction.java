/*
 * Feeds either view-model data updates or back-press callbacks to a
 * CustomQuizBuilderStepThreeFragment, choosing the handler by kind. The fragment is bound at
 * construction, and invoke casts the argument to the type the chosen handler takes.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.qualadex.android.fragment.CustomQuizBuilderStepThreeFragment;
import com.qualadex.android.viewmodel.CustomQuizBuilderStepThreeViewModel;

import kotlin.jvm.functions.Function1;

public final class QuizStepThreeFragmentFunction implements Function1 {
    // Selects which fragment callback is invoked.
    public final int kind;
    public final CustomQuizBuilderStepThreeFragment fragment;

    public QuizStepThreeFragmentFunction(CustomQuizBuilderStepThreeFragment customQuizBuilderStepThreeFragment, int i) {
        this.kind = i;
        this.fragment = customQuizBuilderStepThreeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 expects CustomQuizBuilderStepThreeViewModel.Data, and any other value expects an
        // OnBackPressedCallback; a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                return CustomQuizBuilderStepThreeFragment.onDataChanged(this.fragment, (CustomQuizBuilderStepThreeViewModel.Data) obj);
            default:
                return CustomQuizBuilderStepThreeFragment.onBackPressed(this.fragment, (OnBackPressedCallback) obj);
        }
    }
}
