/*
 * Routes a click on an assistant message view to one of two feedback handlers, passing along the
 * message, its view holder and the context captured when the listener was built. All captured
 * values are final, so one instance always passes the same message and holder to the handler.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.qualadex.android.assistant.adapter.MessageAdapter;
import com.qualadex.android.assistant.database.model.MessageData;

public final class AssistantMessageClickListener implements View.OnClickListener {

    // Chooses which message click handler runs.
    public final int selector;
    public final MessageData data;
    public final MessageAdapter.AssistantViewHolder holder;
    public final Context context;

    public AssistantMessageClickListener(MessageData messageData, MessageAdapter.AssistantViewHolder assistantViewHolder, Context context, int i) {
        this.selector = i;
        this.data = messageData;
        this.holder = assistantViewHolder;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        int selector = this.selector;
        Context context = this.context;
        MessageAdapter.AssistantViewHolder viewHolder = this.holder;
        MessageData message = this.data;
        // Selector 0 sends positive feedback; any other value, not only 1, sends negative
        // feedback.
        switch (selector) {
            case 0:
                MessageAdapter.AssistantViewHolder.onPositiveFeedbackClick(message, viewHolder, context, view);
                return;
            default:
                MessageAdapter.AssistantViewHolder.onNegativeFeedbackClick(message, viewHolder, context, view);
                return;
        }
    }
}
