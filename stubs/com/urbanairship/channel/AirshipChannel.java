// Stand-in for the Airship SDK (not served here): the channel's listeners and attributes, kept on
// the device. With no Airship server, no channel id is ever registered.
package com.urbanairship.channel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AirshipChannel {

    public interface Listener {
        void onChannelCreated(String channelId);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, String> attributes = new HashMap<>();

    public void addChannelListener(Listener listener) {
        listeners.add(listener);
    }

    public AttributeEditor editAttributes() {
        return new AttributeEditor();
    }

    public class AttributeEditor {
        private final Map<String, String> changes = new HashMap<>();

        public AttributeEditor setAttribute(String key, String value) {
            changes.put(key, value);
            return this;
        }

        public void apply() {
            synchronized (attributes) {
                attributes.putAll(changes);
            }
        }
    }
}
