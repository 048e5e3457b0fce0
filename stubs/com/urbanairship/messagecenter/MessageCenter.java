// Stand-in for the Airship SDK (not served here): the Message Center, whose screen lists the
// inbox (empty here, as no Airship server sends messages).
package com.urbanairship.messagecenter;

import android.content.Context;
import android.content.Intent;

import com.urbanairship.Airship;

public class MessageCenter {

    private static final MessageCenter INSTANCE = new MessageCenter();

    private final Inbox inbox = new Inbox();

    public static MessageCenter shared() {
        if (!Airship.isFlying()) {
            throw new IllegalStateException("Airship has not taken off");
        }
        return INSTANCE;
    }

    public Inbox getInbox() {
        return inbox;
    }

    public void showMessageCenter() {
        Context context = Airship.getApplicationContext();
        context.startActivity(new Intent(context, MessageCenterActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
