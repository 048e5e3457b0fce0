package com.qualadex.android.model;

/**
 * An interface for objects that states and sync operations operate on.
 *
 * Methods included in this interface are intended to be used as getters.
 *
 * For example,
 * {@link Syncable#getType()} gives the type of item to sync.
 * {@link Syncable#isHighlightable()} tells whether it can be referenced by highlights.
 */
public interface Syncable {
    /**
     * getId and getType together identify the item being synced.
     */
    int getId();
    String getType();
    boolean isDeleted();
    boolean isHighlightable();
}
