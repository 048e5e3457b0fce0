/*
 * Supplies a value from one of twenty-nine static no-argument providers, picked by the type code
 * given at construction, as a Kotlin Function0 so the provider runs only when invoke is called.
 * Case 0 goes to the Airship wallet action, cases 1 to 22 call the provideValue method of the
 * app's widget fragments, and the remaining codes call into AppsFlyer SDK classes. No state is
 * held besides the type, so instances with the same code behave identically.
 */
package unnamed;

import com.appsflyer.AFLogger;
import com.appsflyer.internal.AFc1dSDK;
import com.appsflyer.internal.AFc1qSDK;
import com.appsflyer.internal.AFg1uSDK;
import com.appsflyer.internal.AFj1lSDK;
import com.qualadex.android.fragment.WidgetActivityTrackerFragment;
import com.qualadex.android.fragment.WidgetCarouselFragment;
import com.qualadex.android.fragment.WidgetCatalogFragment;
import com.qualadex.android.fragment.WidgetChecklistFragment;
import com.qualadex.android.fragment.WidgetCountdownFragment;
import com.qualadex.android.fragment.WidgetCustomQuizFragment;
import com.qualadex.android.fragment.WidgetDeckFragment;
import com.qualadex.android.fragment.WidgetLessonsFragment;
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
import com.urbanairship.actions.WalletAction;

import kotlin.jvm.functions.Function0;

public final class ComponentProvider2 implements Function0 {
    // Selects which provider this instance calls.
    public final int type;

    /**
     * Any int is accepted here; whether the code is meaningful is only settled at invoke, where
     * unlisted codes fall to the default case.
     */
    public ComponentProvider2(int type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each call reaches the provider anew; nothing is cached in this class, so any reuse of
        // the returned object depends on the provider itself.
        switch (this.type) {
            case 0:
                return WalletAction.g();
            case 1:
                // Cases 1 through 22 follow the alphabetical order of the widget fragment class
                // names, so inserting a new widget in the middle would shift every later code and
                // send any caller passing a fixed code to a different provider.
                return WidgetActivityTrackerFragment.provideValue();
            case 2:
                return WidgetCarouselFragment.provideValue();
            case 3:
                return WidgetCatalogFragment.provideValue();
            case 4:
                return WidgetChecklistFragment.provideValue();
            case 5:
                return WidgetCountdownFragment.provideValue();
            case 6:
                return WidgetCustomQuizFragment.provideValue();
            case 7:
                return WidgetDeckFragment.provideValue();
            case 8:
                return WidgetLessonsFragment.provideValue();
            case 9:
                return WidgetNavItemsBaseFragment.provideValue();
            case 10:
                return WidgetPerformanceCategory.provideValue();
            case 11:
                return WidgetPerformanceOverall.provideValue();
            case 12:
                return WidgetPerformancePopFragment.provideValue();
            case 13:
                return WidgetPerformanceQuestionsAnswered.provideValue();
            case 14:
                return WidgetQuestionOfTheDayFragment.provideValue();
            case 15:
                return WidgetRateLimitFragment.provideValue();
            case 16:
                return WidgetResumeFragment.provideValue();
            case 17:
                return WidgetSocialLobbyFragment.provideValue();
            case 18:
                return WidgetSocialProofFragment.provideValue();
            case 19:
                return WidgetStartFragment.provideValue();
            case 20:
                return WidgetStreakAndGoalFragment.provideValue();
            case 21:
                return WidgetTodoListFragment.provideValue();
            case 22:
                return WidgetUpgradeFragment.provideValue();
            case 23:
                // Codes 23 and 24 both call AFLogger, codes 25 to 27 reach separate SDK classes,
                // and every code of 28 or above, or below 0, returns the AFj1lSDK value.
                return AFLogger.m();
            case 24:
                return AFLogger.k();
            case 25:
                return AFc1dSDK.f();
            case 26:
                return AFc1qSDK.a();
            case 27:
                return AFg1uSDK.a();
            default:
                return AFj1lSDK.a();
        }
    }
}
