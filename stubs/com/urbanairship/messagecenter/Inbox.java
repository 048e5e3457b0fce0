// Stand-in for the Airship SDK (not served here): the Message Center inbox. No Airship server
// sends messages, so a fetch succeeds with the inbox empty.
package com.urbanairship.messagecenter;

import android.os.Handler;
import android.os.Looper;

import com.urbanairship.PendingResult;

import java.util.ArrayList;
import java.util.List;

public class Inbox {

    public interface FetchMessagesCallback {
        void onFinished(boolean success);
    }

    private final List<Message> messages = new ArrayList<>();

    public void fetchMessages(FetchMessagesCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFinished(true));
    }

    public List<Message> getMessages() {
        return new ArrayList<>(messages);
    }

    public PendingResult<List<Message>> getMessagesPendingResult() {
        PendingResult<List<Message>> result = new PendingResult<>();
        result.setResult(getMessages());
        return result;
    }
}
