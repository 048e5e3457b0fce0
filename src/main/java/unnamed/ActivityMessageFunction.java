/*
 * Wraps a BaseActivity so a MessageData can be passed to it through a Kotlin one-argument
 * function. invoke casts the argument and returns whatever the chosen static handler returns.
 */
package unnamed;

import com.qualadex.android.activity.BaseActivity;
import com.qualadex.android.assistant.database.model.MessageData;

import kotlin.jvm.functions.Function1;

public final class ActivityMessageFunction implements Function1 {
    public final int type;
    public final BaseActivity activity;

    public ActivityMessageFunction(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object message) {
        // Type 0 picks handleMessageData; every other value picks handleMessageDataUpdate.
        switch (this.type) {
            case 0:
                return BaseActivity.handleMessageData(this.activity, (MessageData) message);
            default:
                return BaseActivity.handleMessageDataUpdate(this.activity, (MessageData) message);
        }
    }
}
