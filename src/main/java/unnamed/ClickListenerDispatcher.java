/*
 * Serves as one shared click listener for many screens and list items. The constructor stores
 * three untyped values and a selector. Each click casts those values to the types the chosen case
 * expects and hands them, plus the clicked view, to a static handler. The selector therefore
 * decides both the target handler and how first, second and third are read, so whoever builds an
 * instance must supply the objects in the order that case casts them. All fields are final, so one
 * instance always routes to the same handler.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.qualadex.android.QuizUtils;
import com.qualadex.android.UiHelper;
import com.qualadex.android.adapter.CategoriesItemAdapter;
import com.qualadex.android.adapter.CustomQuizBuilderSelectionAdapter;
import com.qualadex.android.adapter.GroupingAdapter;
import com.qualadex.android.adapter.LearningModulesAdapter;
import com.qualadex.android.adapter.NavigationItemAdapter;
import com.qualadex.android.adapter.WidgetCarouselCardsAdapter;
import com.qualadex.android.adapter.WidgetCatalogAdapter;
import com.qualadex.android.databinding.FragmentWidgetActivityTrackerBinding;
import com.qualadex.android.fragment.WidgetActivityTrackerFragment;
import com.qualadex.android.model.AnswerAsset;
import com.qualadex.android.model.AssetAssociable;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.CatalogPageAsset;
import com.qualadex.android.model.CategoryInfo;
import com.qualadex.android.model.CustomQuizBuilderItem;
import com.qualadex.android.model.GroupingAsset;
import com.qualadex.android.model.LearningModuleAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.TopicAsset;
import com.qualadex.android.ui.AssetAssociationFlexboxLayout;
import com.qualadex.android.ui.CustomBaseLayout;
import com.qualadex.android.ui.CustomCoordinatorLayout;
import com.qualadex.android.viewholder.MultipleChoiceAnswerHolder;

import kotlin.jvm.functions.Function0;

public final class ClickListenerDispatcher implements View.OnClickListener {

    /**
     * Its type depends on the selector: case 0 reads it as the flexbox layout, case 8 as a Context
     * and case 13 as a navigation item.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * Values 0 to 13 pick their matching case; any other value, including negatives, reaches the
     * catalog-item handler in the default branch.
     */
    public final int selector;

    /**
     * The selector is the second parameter although it is the last field assigned. Nothing here
     * checks that the three objects fit the chosen case.
     */
    public ClickListenerDispatcher(Object first, int i, Object second, Object third) {
        this.selector = i;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.selector;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                // A wrongly typed object fails at this cast with ClassCastException when the view
                // is clicked, not when the listener is built.
                AssetAssociationFlexboxLayout.onAssetAssociableClicked((AssetAssociationFlexboxLayout) first, (AssetAssociable) second, (AssetAssociationFlexboxLayout.AssetAssociableClickedListener) third, view);
                return;
            case 1:
                CategoriesItemAdapter.CategoryItemHolder.onCategoryClicked((CategoryInfo) first, (CategoriesItemAdapter.CategoryItemHolder) second, (CategoriesItemAdapter) third, view);
                return;
            case 2:
                CustomBaseLayout.onNavigationItemClicked((CustomBaseLayout) first, (Context) second, (NavigationItemAsset) third, view);
                return;
            case 3:
                CustomCoordinatorLayout.onScrollViewClicked((CustomCoordinatorLayout) first, (ViewGroup) second, (HorizontalScrollView) third, view);
                return;
            case 4:
                CustomQuizBuilderSelectionAdapter.ItemHolder.onQuizBuilderItemClicked((CustomQuizBuilderSelectionAdapter) first, (CustomQuizBuilderSelectionAdapter.ItemHolder) second, (CustomQuizBuilderItem) third, view);
                return;
            case 5:
                GroupingAdapter.InteractiveCaseStudyListItem.onCaseStudyClicked((GroupingAdapter.InteractiveCaseStudyListItem) first, (GroupingAdapter) second, (GroupingAsset) third, view);
                return;
            case 6:
                LearningModulesAdapter.ItemViewHolder.onLearningModuleClicked((LearningModulesAdapter.ItemViewHolder) first, (LearningModulesAdapter) second, (LearningModuleAsset) third, view);
                return;
            case 7:
                NavigationItemAdapter.ListItemHolder.onNavigationItemClicked((NavigationItemAdapter.ListItemHolder) first, (NavigationItemAdapter) second, (NavigationItemAsset) third, view);
                return;
            case 8:
                // Here the third value is a no-argument Kotlin function that is passed through to
                // the quiz handler.
                QuizUtils.onQuizNavigationItemClicked((Context) first, (NavigationItemAsset) second, (Function0) third, view);
                return;
            case 9:
                UiHelper.onTopicClicked((Context) first, (TopicAsset) second, (BaseAsset) third, view);
                return;
            case 10:
                UiHelper.onAttachmentClicked((Context) first, (AttachmentAsset) second, (BaseAsset) third, view);
                return;
            case 11:
                UiHelper.onAnswerClicked((AnswerAsset) first, (Context) second, (MultipleChoiceAnswerHolder) third, view);
                return;
            case 12:
                WidgetActivityTrackerFragment.onActivityTrackerClicked((FragmentWidgetActivityTrackerBinding) first, (TextView) second, (WidgetActivityTrackerFragment) third, view);
                return;
            case 13:
                // The third value is a separate View from the clicked view, which arrives as the
                // last argument.
                WidgetCarouselCardsAdapter.onCarouselCardClicked((NavigationItemAsset) first, (WidgetCarouselCardsAdapter) second, (View) third, view);
                return;
            default:
                // Reached for selector 14 and also for every value outside 0 to 13.
                WidgetCatalogAdapter.CatalogWidgetItemHolder.onCatalogItemClicked((MaterialCardView) first, (CatalogPageAsset) second, (WidgetCatalogAdapter) third, view);
                return;
        }
    }
}
