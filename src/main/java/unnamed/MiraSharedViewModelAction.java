/*
 * Routes one observed value to MiraSharedViewModel. With selector 0 the value is treated as a
 * MessageData and goes to onActionableMessageChanged. With any other selector it is treated as an
 * Integer and goes to onUserIdChanged. A value of the wrong runtime type throws
 * ClassCastException.
 */
package unnamed;

import com.qualadex.android.assistant.database.model.MessageData;
import com.qualadex.android.assistant.viewmodel.MiraSharedViewModel;

import kotlin.jvm.functions.Function1;

public final class MiraSharedViewModelAction implements Function1 {
    // Selects which target method this instance dispatches to.
    public final int switching_field;
    public final MiraSharedViewModel viewModel;

    public MiraSharedViewModelAction(MiraSharedViewModel miraSharedViewModel, int i) {
        this.switching_field = i;
        this.viewModel = miraSharedViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                return MiraSharedViewModel.onActionableMessageChanged(this.viewModel, (MessageData) obj);
            default:
                return MiraSharedViewModel.onUserIdChanged(this.viewModel, (Integer) obj);
        }
    }
}
