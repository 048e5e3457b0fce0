/*
 * Routes the results and UI events of the history screen back to the fragment through a Kotlin
 * one-argument function. The kind picks among thread list loading, sort order selection, thread
 * click and thread menu click. The argument is cast to the type each callback needs.
 */
package unnamed;

import com.qualadex.android.assistant.database.model.ThreadData;
import com.qualadex.android.assistant.fragment.MiraHistoryFragment;
import com.qualadex.android.assistant.viewmodel.SortOrder;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
* Passes its argument to one of several history fragment callbacks, selected by kind.
*/
public final class HistoryFragmentFunction implements Function1 {
    public final int  kind;
    /**
     * Despite its name this holds the MiraHistoryFragment, which every callback receives as its
     * first argument.
     */
    public final MiraHistoryFragment activity;

    public HistoryFragmentFunction(MiraHistoryFragment miraHistoryFragment, int i) {
        this.kind = i;
        this.activity = miraHistoryFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        MiraHistoryFragment miraHistoryFragment = this.activity;
        switch (i) {
            case 0:
                return MiraHistoryFragment.onThreadsLoaded(miraHistoryFragment, (List) obj);
            case 1:
                return MiraHistoryFragment.onSortOrderSelected(miraHistoryFragment, (SortOrder) obj);
            case 2:
                return MiraHistoryFragment.onThreadClicked(miraHistoryFragment, (ThreadData) obj);
            default:
                return MiraHistoryFragment.onThreadMenuClicked(miraHistoryFragment, (ThreadData) obj);
        }
    }
}
