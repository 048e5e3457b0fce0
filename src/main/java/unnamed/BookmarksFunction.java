/*
 * Defers one of two value-producing calls on a BookmarksListFragment until invoke runs. Kind 0
 * selects produceValue and any other kind selects produceAlternateValue.
 */
package unnamed;

import com.qualadex.android.fragment.BookmarksListFragment;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class BookmarksFunction implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ BookmarksListFragment fragment;

    /**
     * The fragment comes first and the kind second. Nothing is cached, so each invoke calls the
     * fragment again.
     */
    public /* synthetic */ BookmarksFunction(BookmarksListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BookmarksListFragment.produceValue(this.fragment);
            default:
                return BookmarksListFragment.produceAlternateValue(this.fragment);
        }
    }
}
