/*
 * ValueAnimator update listener that routes each animation frame to a static helper for one of
 * eleven kinds of target: views, a drawable, fragments or a view holder. The constructor stores an
 * untyped target and a selector, and onAnimationUpdate casts the target to the type that selector
 * expects before passing it on with the animator. Target and selector must be paired correctly,
 * because a wrong pairing fails with ClassCastException only at the first update, not at
 * construction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.ui.DefaultTimeBar;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.navigation.DrawerLayoutUtils;
import com.google.android.material.progressindicator.DeterminateDrawable;
import com.google.android.material.textview.MaterialTextView;
import com.qualadex.android.UiHelper;
import com.qualadex.android.fragment.FlashcardBackFragment;
import com.qualadex.android.fragment.FlashcardFrontFragment;
import com.qualadex.android.fragment.PerformancePopDetailsFragment;
import com.qualadex.android.ui.CustomCoordinatorLayout;
import com.qualadex.android.ui.ProgressRing;
import com.qualadex.android.ui.ScenarioBoxView;
import com.qualadex.android.viewholder.MultipleChoiceAnswerHolder;

public final class AnimatorUpdateRouter implements ValueAnimator.AnimatorUpdateListener {
  public final int selector;
  /**
   * Typed only as Object; its real class is fixed by the selector, so selector 4 accepts any View
   * while selector 8 needs a ProgressRing.
   */
  public final Object target;

  public AnimatorUpdateRouter(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
    int selector = this.selector;
    Object target = this.target;
    // Selectors 0 to 9 map to the helpers in order; any value outside that range, such as 10 or
    // -1, falls to the default and is treated as a MultipleChoiceAnswerHolder.
    switch (selector) {
      case 0:
        CustomCoordinatorLayout.applyAnimatedValue((CustomCoordinatorLayout)target, valueAnimator);
        return;
      case 1:
        DefaultTimeBar.a((DefaultTimeBar)target, valueAnimator);
        return;
      case 2:
        DeterminateDrawable.b((DeterminateDrawable)target, valueAnimator);
        return;
      case 3:
        DrawerLayoutUtils.a((DrawerLayout)target, valueAnimator);
        return;
      case 4:
        FlashcardBackFragment.updateMinimizingViewHeight(valueAnimator, (View)target);
        return;
      case 5:
        FlashcardFrontFragment.setDailyStreakMargin((FlashcardFrontFragment)target, valueAnimator);
        return;
      case 6:
        MaterialMainContainerBackHelper.b((ClippableRoundedCornerLayout)target, valueAnimator);
        return;
      case 7:
        PerformancePopDetailsFragment.FaqsAdapter.FaqHolder.applyAnimatedValue((MaterialTextView)target, valueAnimator);
        return;
      case 8:
        ProgressRing.applyAnimatedValue((ProgressRing)target, valueAnimator);
        return;
      case 9:
        ScenarioBoxView.onExpandAnimationUpdate((ScenarioBoxView)target, valueAnimator);
        return;
      default:
        UiHelper.updateAnswerHolderHeight((MultipleChoiceAnswerHolder)target, valueAnimator);
        return;
    }
  }
}
