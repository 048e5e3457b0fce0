/*
 * Routes a view click to one of three fragment click handlers, passing along an item and a boolean
 * captured when the listener was built. The item and fragment are stored as supertypes and cast
 * back in onClick, so the kind chosen at construction must match the concrete fragment and item
 * types.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.BaseFragment;
import com.qualadex.android.fragment.FlashcardBackFragment;
import com.qualadex.android.fragment.WidgetBaseFragment;
import com.qualadex.android.fragment.WidgetCustomQuizFragment;
import com.qualadex.android.fragment.WidgetPerformancePopFragment;
import com.qualadex.android.model.DiscussionAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.viewmodel.WidgetPerformancePopViewModel;

public final class FragmentClickListener2 implements View.OnClickListener {
    // Selects which fragment click handler is invoked.
    public final int kind;
    /**
     * Held as Object because its type depends on kind: a DiscussionAsset for 0, a
     * NavigationItemAsset for 1, and a WidgetPerformancePopViewModel.Data otherwise.
     */
    public final Object item;
    public final boolean flag;
    public final BaseFragment fragment;

    /**
     * Always sets kind 0, pairing a FlashcardBackFragment with a DiscussionAsset.
     */
    public FragmentClickListener2(FlashcardBackFragment flashcardBackFragment, DiscussionAsset discussionAsset, boolean flag) {
        this.kind = 0;
        this.fragment = flashcardBackFragment;
        this.item = discussionAsset;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object item = this.item;
        BaseFragment baseFragment = this.fragment;
        boolean flag = this.flag;
        // Argument order differs by case: the flashcard handler takes the fragment first, while
        // the two widget handlers take the flag first. A kind that does not match the stored types
        // throws ClassCastException here, on click, rather than at construction.
        switch (kind) {
            case 0:
                FlashcardBackFragment.onDiscussionClick((FlashcardBackFragment) baseFragment, (DiscussionAsset) item, flag, view);
                return;
            case 1:
                WidgetCustomQuizFragment.onQuizItemClick(flag, (WidgetCustomQuizFragment) baseFragment, (NavigationItemAsset) item, view);
                return;
            default:
                WidgetPerformancePopFragment.onPerformanceItemClick(flag, (WidgetPerformancePopFragment) baseFragment, (WidgetPerformancePopViewModel.Data) item, view);
                return;
        }
    }

    /**
     * The caller supplies kind. With a WidgetBaseFragment it must be 1 for a
     * WidgetCustomQuizFragment, or any other non-zero value for a WidgetPerformancePopFragment,
     * because kind 0 casts the fragment to FlashcardBackFragment.
     */
    public FragmentClickListener2(boolean flag, WidgetBaseFragment widgetBaseFragment, Object item, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.fragment = widgetBaseFragment;
        this.item = item;
    }
}
