/*
 * Wraps one PopupWindow and, on invoke, passes it to a static helper on one of three adapter item
 * holders chosen by kind. The helper's result is returned as the Function0 result.
 */
package unnamed;

import android.widget.PopupWindow;

import com.qualadex.android.adapter.CategoriesItemAdapter;
import com.qualadex.android.adapter.CustomQuizAdapter;
import com.qualadex.android.adapter.GroupingAdapter;

import kotlin.jvm.functions.Function0;

public final class PopupWindowSupplier implements Function0 {
    public final int kind;
    public final PopupWindow window;

    public PopupWindowSupplier(PopupWindow popupWindow, int i) {
        this.kind = i;
        this.window = popupWindow;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object dismissWindow;
        switch (this.kind) {
            case 0:
                dismissWindow = CategoriesItemAdapter.CategoryItemHolder.dismissPopupWindow(this.window);
                return dismissWindow;
            case 1:
                return CustomQuizAdapter.CustomQuizViewHolder.dismissWindow(this.window);
            // Any kind other than 0 or 1, including a negative one, reaches
            // GroupingAdapter.QuizListItem.
            default:
                dismissWindow = GroupingAdapter.QuizListItem.dismissPopupWindow(this.window);
                return dismissWindow;
        }
    }
}
