/*
 * Supplies one value on demand by casting a stored target to the type its kind expects, calling
 * one of twenty-seven accessors with it, and returning the accessor's result. Most kinds expect an
 * instance of the fragment class whose static accessor they call. Kinds 1, 25 and the default take
 * other library objects instead. The kind is fixed at construction and invoke keeps no state
 * between calls, so each invoke repeats the same lookup and returns whatever the accessor yields
 * at that moment.
 */
package unnamed;

import androidx.lifecycle.viewmodel.ViewModelStoreProvider;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.utils.PreferenceUtils;

import com.qualadex.android.fragment.TopicFragment;
import com.qualadex.android.fragment.WidgetActivityTrackerFragment;
import com.qualadex.android.fragment.WidgetCarouselFragment;
import com.qualadex.android.fragment.WidgetCatalogFragment;
import com.qualadex.android.fragment.WidgetChecklistFragment;
import com.qualadex.android.fragment.WidgetCountdownFragment;
import com.qualadex.android.fragment.WidgetCustomQuizFragment;
import com.qualadex.android.fragment.WidgetDeckFragment;
import com.qualadex.android.fragment.WidgetLessonsFragment;
import com.qualadex.android.fragment.WidgetMiraFragment;
import com.qualadex.android.fragment.WidgetNavItemsBaseFragment;
import com.qualadex.android.fragment.WidgetPerformanceCategory;
import com.qualadex.android.fragment.WidgetPerformanceOverall;
import com.qualadex.android.fragment.WidgetPerformancePopFragment;
import com.qualadex.android.fragment.WidgetPerformanceQuestionsAnswered;
import com.qualadex.android.fragment.WidgetQuestionOfTheDayFragment;
import com.qualadex.android.fragment.WidgetRateLimitFragment;
import com.qualadex.android.fragment.WidgetResumeFragment;
import com.qualadex.android.fragment.WidgetSocialLobbyFragment;
import com.qualadex.android.fragment.WidgetSocialProofFragment;
import com.qualadex.android.fragment.WidgetStartFragment;
import com.qualadex.android.fragment.WidgetStreakAndGoalFragment;
import com.qualadex.android.fragment.WidgetTodoListFragment;
import com.qualadex.android.fragment.WidgetUpgradeFragment;

import kotlin.jvm.functions.Function0;

public final class SwitchFunction0 implements Function0 {
    public final int kind;
    /**
     * The target must be an instance of the class its kind's case casts to. A mismatch throws
     * ClassCastException at invoke time, not when the supplier is built.
     */
    public final Object target;

    public SwitchFunction0(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // This local only holds a result for the instant before it is returned; cases that return
        // directly behave the same way.
        Object creationExtras;
        // Kinds 0 to 25 each have a case. Any other value, including a negative one, takes the
        // default PreferenceUtils branch.
        switch (this.kind) {
            case 0:
                creationExtras = TopicFragment.getCreationExtras((TopicFragment) this.target);
                return creationExtras;
            case 1:
                // Here the target is the ViewModelStoreProvider itself rather than a fragment.
                creationExtras = ViewModelStoreProvider.a((ViewModelStoreProvider) this.target);
                return creationExtras;
            case 2:
                return WidgetActivityTrackerFragment.getViewModelExtras((WidgetActivityTrackerFragment) this.target);
            case 3:
                // Whatever the accessor is called, its returned Object is passed through
                // untouched, so a caller that needs a particular type has to cast the result
                // itself. For example, kind 3 returns whatever
                // WidgetCarouselFragment.getViewModelFactory produces for the stored fragment.
                return WidgetCarouselFragment.getViewModelFactory((WidgetCarouselFragment) this.target);
            case 4:
                return WidgetCatalogFragment.getViewModelCreationExtras((WidgetCatalogFragment) this.target);
            case 5:
                return WidgetChecklistFragment.getViewModelExtras((WidgetChecklistFragment) this.target);
            case 6:
                return WidgetCountdownFragment.createViewModelExtras((WidgetCountdownFragment) this.target);
            case 7:
                return WidgetCustomQuizFragment.getViewModelExtras((WidgetCustomQuizFragment) this.target);
            case 8:
                return WidgetDeckFragment.getViewModelExtras((WidgetDeckFragment) this.target);
            case 9:
                return WidgetLessonsFragment.getViewModelExtras((WidgetLessonsFragment) this.target);
            case 10:
                creationExtras = WidgetMiraFragment.provideViewModelFactory((WidgetMiraFragment) this.target);
                return creationExtras;
            case 11:
                return WidgetNavItemsBaseFragment.getViewModelFactory((WidgetNavItemsBaseFragment) this.target);
            case 12:
                return WidgetPerformanceCategory.getViewModelFactory((WidgetPerformanceCategory) this.target);
            case 13:
                return WidgetPerformanceOverall.getCategoryViewModelCreationExtras((WidgetPerformanceOverall) this.target);
            case 14:
                return WidgetPerformancePopFragment.getViewModelExtras((WidgetPerformancePopFragment) this.target);
            case 15:
                return WidgetPerformanceQuestionsAnswered.viewModelExtras((WidgetPerformanceQuestionsAnswered) this.target);
            case 16:
                return WidgetQuestionOfTheDayFragment.createViewModelExtras((WidgetQuestionOfTheDayFragment) this.target);
            case 17:
                return WidgetRateLimitFragment.getViewModelFactory((WidgetRateLimitFragment) this.target);
            case 18:
                return WidgetResumeFragment.creationExtras((WidgetResumeFragment) this.target);
            case 19:
                return WidgetSocialLobbyFragment.getViewModelFactory((WidgetSocialLobbyFragment) this.target);
            case 20:
                return WidgetSocialProofFragment.getViewModelFactory((WidgetSocialProofFragment) this.target);
            case 21:
                creationExtras = WidgetStartFragment.getViewModelExtras((WidgetStartFragment) this.target);
                return creationExtras;
            case 22:
                return WidgetStreakAndGoalFragment.createViewModelExtras((WidgetStreakAndGoalFragment) this.target);
            case 23:
                return WidgetTodoListFragment.getCreationExtras((WidgetTodoListFragment) this.target);
            case 24:
                return WidgetUpgradeFragment.getViewModelFactory((WidgetUpgradeFragment) this.target);
            case 25:
                // Kind 25 needs a WorkContinuationImpl, not a fragment.
                return WorkContinuationImpl.a((WorkContinuationImpl) this.target);
            default:
                // The default calls an instance method, so a null target throws
                // NullPointerException here, whereas the static cases pass a null target on to
                // their callee. The result is returned through Object, so a primitive return value
                // is boxed.
                return ((PreferenceUtils) this.target).getLastCancelAllTimeMillis();
        }
    }
}
