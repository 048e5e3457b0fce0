/*
 * One Function1 class serves as the observer for many widget fragments. The target field holds the
 * receiver, and selector picks which static handler gets it together with the incoming value. Each
 * branch casts target and the argument to the types its handler needs, so an instance only works
 * when built with a matching pair. The handler's return value becomes the function's result.
 */
package unnamed;

import androidx.lifecycle.viewmodel.MutableCreationExtras;

import com.qualadex.android.fragment.WidgetCarouselFragment;
import com.qualadex.android.fragment.WidgetCatalogFragment;
import com.qualadex.android.fragment.WidgetCustomQuizFragment;
import com.qualadex.android.fragment.WidgetDeckFragment;
import com.qualadex.android.fragment.WidgetLessonsFragment;
import com.qualadex.android.fragment.WidgetNavItemsBaseFragment;
import com.qualadex.android.fragment.WidgetQuestionOfTheDayFragment;
import com.qualadex.android.fragment.WidgetStartFragment;
import com.qualadex.android.fragment.WidgetStreakAndGoalFragment;
import com.qualadex.android.fragment.WidgetUpgradeFragment;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.viewmodel.ActivityTrackerViewModel;
import com.qualadex.android.viewmodel.DecksAndCardsViewModel;
import com.qualadex.android.viewmodel.WidgetCatalogViewModel;
import com.qualadex.android.viewmodel.WidgetLessonsViewModel;
import com.qualadex.android.viewmodel.WidgetPerformancePopViewModel;
import com.qualadex.android.viewmodel.WidgetQuestionOfTheDayViewModel;
import com.qualadex.android.viewmodel.WidgetStartViewModel;
import com.qualadex.android.viewmodel.WidgetUpgradeViewModel;
import com.qualadex.android.viewmodel.WidgetViewModel;

import kotlin.jvm.functions.Function1;

public final class FragmentDataCallback implements Function1 {
    /**
     * Values 0 to 9 each pick a specific handler; 10 and any other value go to
     * WidgetUpgradeFragment.onUpgradeDataChanged.
     */
    public final int selector;
    /**
     * Typed as Object so that one class can hold any of the receiver types; the selector fixes its
     * real type.
     */
    public final Object target;

    public FragmentDataCallback(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Example: with selector 3 and a WidgetDeckFragment target, a DecksAndCardsViewModel.Data
        // value goes to onDeckDataChanged. Passing a WidgetCatalogViewModel.Data there instead
        // throws ClassCastException.
        switch (this.selector) {
            case 0:
                return WidgetCarouselFragment.onCarouselDataChanged((WidgetCarouselFragment) this.target, (WidgetViewModel.Data) obj);
            case 1:
                return WidgetCatalogFragment.onCatalogDataChanged((WidgetCatalogFragment) this.target, (WidgetCatalogViewModel.Data) obj);
            case 2:
                return WidgetCustomQuizFragment.onDataChanged((WidgetCustomQuizFragment) this.target, (NavigationItemAsset) obj);
            case 3:
                return WidgetDeckFragment.onDeckDataChanged((WidgetDeckFragment) this.target, (DecksAndCardsViewModel.Data) obj);
            case 4:
                return WidgetLessonsFragment.onLessonsDataChanged((WidgetLessonsFragment) this.target, (WidgetLessonsViewModel.Data) obj);
            case 5:
                // Cases 0 and 5 both take WidgetViewModel.Data but deliver it to different
                // fragment types. Here the selector decides the handler, not the type of the
                // value.
                return WidgetNavItemsBaseFragment.onNavItemsDataChanged((WidgetNavItemsBaseFragment) this.target, (WidgetViewModel.Data) obj);
            case 6:
                return ((WidgetPerformancePopViewModel.Companion) null)
                        .createViewModel((WidgetPerformancePopViewModel.RepositoryImpl) this.target, (MutableCreationExtras) obj);
            case 7:
                return WidgetQuestionOfTheDayFragment.onCardDataChanged((WidgetQuestionOfTheDayFragment) this.target, (WidgetQuestionOfTheDayViewModel.Data) obj);
            case 8:
                return WidgetStartFragment.onStartDataChanged((WidgetStartFragment) this.target, (WidgetStartViewModel.Data) obj);
            case 9:
                return WidgetStreakAndGoalFragment.observeActivityData((WidgetStreakAndGoalFragment) this.target, (ActivityTrackerViewModel.Data) obj);
            default:
                return WidgetUpgradeFragment.onUpgradeDataChanged((WidgetUpgradeFragment) this.target, (WidgetUpgradeViewModel.Data) obj);
        }
    }
}
