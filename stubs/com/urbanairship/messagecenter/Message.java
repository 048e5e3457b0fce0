// Stand-in for the Airship SDK (not served here): one Message Center message.
package com.urbanairship.messagecenter;

import java.util.Date;

/**
 * Holds a title, flags and an expiry; expired only once a set expiry has passed.
 */
public class Message {

    private final String title;
    private final boolean read;
    private final boolean deleted;
    private final Date expirationDate;

    public Message(String title, boolean read, boolean deleted, Date expirationDate) {
        this.title = title;
        this.read = read;
        this.deleted = deleted;
        this.expirationDate = expirationDate;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isExpired() {
        return expirationDate != null && expirationDate.before(new Date());
    }
}
