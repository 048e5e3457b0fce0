// Stand-in for the Airship SDK (not served here): the Message Center screen, a list of the inbox's
// message titles, with a note when the inbox is empty.
package com.urbanairship.messagecenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Message Center");

        List<String> titles = new ArrayList<>();
        for (Message message : MessageCenter.shared().getInbox().getMessages()) {
            if (!message.isDeleted() && !message.isExpired()) {
                titles.add(message.getTitle());
            }
        }

        FrameLayout root = new FrameLayout(this);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        TextView empty = new TextView(this);
        empty.setText("No messages");
        empty.setGravity(Gravity.CENTER);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        setContentView(root);
    }
}
