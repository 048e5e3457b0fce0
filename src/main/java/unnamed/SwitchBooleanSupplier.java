/*
 * A Kotlin no-argument function bound to one message recycler view. invoke() returns the result of
 * MessageRecyclerView.b for caseIndex 0 and of MessageRecyclerView.f for any other index, so the
 * index chosen at construction fixes the query for the instance's whole life.
 */
package unnamed;

import com.urbanairship.messagecenter.ui.widget.MessageRecyclerView;

import kotlin.jvm.functions.Function0;

public final class SwitchBooleanSupplier implements Function0 {
    // Selects which boolean query is made on the view.
    public final int caseIndex;
    public final MessageRecyclerView recyclerView;

    public SwitchBooleanSupplier(final MessageRecyclerView recyclerView, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.recyclerView = recyclerView;
    }

    @Override
    public final Object invoke() {
        final int caseIndex = this.caseIndex;
        final MessageRecyclerView recyclerView = this.recyclerView;
        switch (caseIndex) {
            default: {
                // Any caseIndex other than 0, such as 1, ends here.
                return MessageRecyclerView.f(recyclerView);
            }
            case 0: {
                return MessageRecyclerView.b(recyclerView);
            }
        }
    }
}
