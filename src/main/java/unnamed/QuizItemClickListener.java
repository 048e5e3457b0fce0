/*
 * Handles a quick-start click for a quiz item in one of two settings: inside a grouping adapter
 * row, or from a context with a follow-up action. Each constructor fixes kind and fills source and
 * target with the objects that setting needs. onClick casts them back and delegates along with the
 * asset, position and clicked view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.qualadex.android.QuizUtils;
import com.qualadex.android.adapter.GroupingAdapter;
import com.qualadex.android.model.NavigationItemAsset;

import kotlin.jvm.functions.Function0;

public final class QuizItemClickListener implements View.OnClickListener {
    // Selects which quick start handler is invoked.
    public final int kind;
    /**
     * A GroupingAdapter.QuizListItem for kind 0, and a Context for kind 1.
     */
    public final Object source;
    /**
     * A GroupingAdapter for kind 0, and for kind 1 the Function0 handed to the quick-start helper.
     */
    public final Object target;
    public final NavigationItemAsset asset;
    public final int position;

    public QuizItemClickListener(GroupingAdapter.QuizListItem quizListItem, GroupingAdapter groupingAdapter, NavigationItemAsset navigationItemAsset, int position) {
        this.kind = 0;
        this.source = quizListItem;
        this.target = groupingAdapter;
        this.asset = navigationItemAsset;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        int position = this.position;
        NavigationItemAsset navigationItemAsset = this.asset;
        Object source = this.source;
        // Only the two constructors set kind, to 0 or 1, so the casts below always match the
        // stored types.
        switch (kind) {
            case 0:
                GroupingAdapter.QuizListItem.onQuickStartClick((GroupingAdapter.QuizListItem) source, (GroupingAdapter) target, navigationItemAsset, position, view);
                return;
            default:
                QuizUtils.quickStartQuizAndRun((Context) source, navigationItemAsset, position, (Function0) target, view);
                return;
        }
    }

    /**
     * Sets kind 1. The function0 reaches QuizUtils.quickStartQuizAndRun as its last argument
     * before the view.
     */
    public QuizItemClickListener(Context context, NavigationItemAsset navigationItemAsset, int position, Function0 function0) {
        this.kind = 1;
        this.source = context;
        this.asset = navigationItemAsset;
        this.position = position;
        this.target = function0;
    }
}
