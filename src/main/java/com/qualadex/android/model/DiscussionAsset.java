/*
 * Models one discussion comment and its nested replies as Gson reads them from the service, and
 * carries the comment between Android components as a Parcelable. The constructor that takes a
 * Parcel and writeToParcel move the same fields in the same order, and replies are handled
 * recursively through the same CREATOR. The Rateable members expose a RatingState object for the
 * rating UI to read and replace, and the Syncable members report a fixed type with deletion and
 * highlighting turned off. The two non-server flags hold UI state for the comment row and are
 * parceled with the server fields.
 */
package com.qualadex.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.annotation.AssetType;

import java.util.ArrayList;

/**
 * A comment of a discussion on a resource (a flashcard's explanation, ...), as the discussion
 * service sends it: its author, text, votes and replies. The user rates it up or down.
 */
@AssetType(type = "Discussion")
@Api(path = "discussions")
public class DiscussionAsset extends Asset implements Rateable {
    public static final Parcelable.Creator<DiscussionAsset> CREATOR = new Parcelable.Creator<DiscussionAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public DiscussionAsset createFromParcel(Parcel in) {
            return new DiscussionAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public DiscussionAsset[] newArray(int size) {
            return new DiscussionAsset[size];
        }
    };

    @Expose
    private int id;
    @Expose
    private String message;
    /**
     * Boxed, so a missing parent stays null rather than becoming 0; readValue and writeValue keep
     * that null through parceling.
     */
    @Expose
    private Integer parent_id;
    @Expose
    private int resource_id;
    @Expose
    private String resource_type;
    @Expose
    private int user_id;
    @Expose
    private String display_name;
    @Expose
    private String avatar_thumb_url;
    @Expose
    private boolean hlt_user;
    @Expose
    private long created_at;
    @Expose
    private long updated_at;
    @Expose
    private int vote_count;
    @Expose
    private boolean following;
    @Expose
    private boolean highlighted;
    /**
     * Each reply is itself a DiscussionAsset with its own replies list, so the tree can be any
     * depth.
     */
    @Expose
    public ArrayList<DiscussionAsset> replies = new ArrayList<>();

    // Non-server attributes.
    public boolean isExpanded;
    public boolean isTopLevel;
    /**
     * Not parceled, so an unparceled comment gets a fresh RatingState from this initializer, not
     * the sender's.
     */
    private RatingState ratingState = new RatingState();

    public DiscussionAsset() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel has no field
     * names and any mismatch shifts every later value. Booleans come back from single bytes, where
     * any non-zero byte means true.
     */
    private DiscussionAsset(Parcel in) {
        id = in.readInt();
        message = in.readString();
        parent_id = (Integer) in.readValue(Integer.class.getClassLoader());
        resource_id = in.readInt();
        resource_type = in.readString();
        user_id = in.readInt();
        display_name = in.readString();
        avatar_thumb_url = in.readString();
        hlt_user = in.readByte() != 0;
        created_at = in.readLong();
        updated_at = in.readLong();
        vote_count = in.readInt();
        following = in.readByte() != 0;
        highlighted = in.readByte() != 0;
        // Recursive. Each reply's constructor reads its own replies before the parent reads
        // isExpanded and isTopLevel.
        replies = in.createTypedArrayList(CREATOR);
        isExpanded = in.readByte() != 0;
        isTopLevel = in.readByte() != 0;
    }

    /**
     * Writes the fields in the same order that the Parcel constructor reads them back.
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(message);
        dest.writeValue(parent_id);
        dest.writeInt(resource_id);
        dest.writeString(resource_type);
        dest.writeInt(user_id);
        dest.writeString(display_name);
        dest.writeString(avatar_thumb_url);
        dest.writeByte((byte) (hlt_user ? 1 : 0));
        dest.writeLong(created_at);
        dest.writeLong(updated_at);
        dest.writeInt(vote_count);
        dest.writeByte((byte) (following ? 1 : 0));
        dest.writeByte((byte) (highlighted ? 1 : 0));
        // Each reply writes its whole subtree here, before this comment's two UI flags.
        dest.writeTypedList(replies);
        dest.writeByte((byte) (isExpanded ? 1 : 0));
        dest.writeByte((byte) (isTopLevel ? 1 : 0));
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.Syncable
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override // com.qualadex.android.model.Syncable
    public String getType() {
        // Matches the type in the AssetType annotation.
        return "Discussion";
    }

    @Override // com.qualadex.android.model.Syncable
    public boolean isDeleted() {
        return false;
    }

    @Override // com.qualadex.android.model.Syncable
    public boolean isHighlightable() {
        return false;
    }

    @Override // com.qualadex.android.model.Rateable
    public String getRateableType() {
        // Uses the same type string that getType returns.
        return "Discussion";
    }

    @Override // com.qualadex.android.model.Rateable
    public RatingState getRatingState() {
        return ratingState;
    }

    @Override // com.qualadex.android.model.Rateable
    public void setRatingState(RatingState ratingState) {
        this.ratingState = ratingState;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getParentId() {
        return parent_id;
    }

    public void setParentId(Integer parentId) {
        this.parent_id = parentId;
    }

    public int getResourceId() {
        return resource_id;
    }

    public void setResourceId(int resourceId) {
        this.resource_id = resourceId;
    }

    public String getResourceType() {
        return resource_type;
    }

    public void setResourceType(String resourceType) {
        this.resource_type = resourceType;
    }

    public int getUserId() {
        return user_id;
    }

    public String getDisplayName() {
        return display_name;
    }

    public String getAvatarThumbUrl() {
        return avatar_thumb_url;
    }

    public boolean isHLTUser() {
        return hlt_user;
    }

    /** In milliseconds, as the rows show it; the service sends seconds. */
    public long getCreatedAt() {
        // Multiplied as a long, so 1,700,000,000 seconds becomes 1,700,000,000,000 ms without int
        // overflow.
        return created_at * 1000;
    }

    public long getUpdatedAt() {
        return updated_at;
    }

    public int getVoteCount() {
        return vote_count;
    }

    public void setVoteCount(int voteCount) {
        this.vote_count = voteCount;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
