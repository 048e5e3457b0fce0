/*
 * Bridges Urban Airship inbox callbacks to the app's message helper. It acts both as a result
 * callback that receives a message list and as a fetch callback that receives a success flag, and
 * it forwards each one with the stored helper callback and Context.
 */
package unnamed;

public final class MessageFetchCallback implements com.urbanairship.ResultCallback, com.urbanairship.messagecenter.Inbox.FetchMessagesCallback {
    public final com.qualadex.android.MessageHelper.Callback callback;
    public final android.content.Context context;

    public MessageFetchCallback(android.content.Context context, com.qualadex.android.MessageHelper.Callback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onFinished(boolean success) {
        com.qualadex.android.MessageHelper.notifyFetchSucceeded(this.callback, this.context, success);
    }

    @Override
    public void onResult(java.lang.Object result) {
        com.qualadex.android.MessageHelper.onMessagesFetched(this.callback, this.context, (java.util.List) result);
    }
}
