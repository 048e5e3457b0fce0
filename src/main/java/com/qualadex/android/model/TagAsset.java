/*
 * Models one library tag as read from a tags query joined with library_taggings. The cursor
 * constructor fills the tag and, from the same row, the nested LibraryTaggingAsset that places it
 * in the library tree, copying the tag's id and name into that node. Each type writes its own
 * table: TagAsset adds only the name to the base values for the tags URI, while the node's values
 * go to library_taggings. Callers attach the tagged assets and their total count, and both types
 * also travel as parcels with base fields first.
 */
package com.qualadex.android.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.provider.DatabaseContract;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A library tag (tags: id, name) as the library shows it: through its place in the library tree
 * (a library_taggings row: primary tags have no parent, secondary ones have a primary as parent),
 * with the assets tagged with it.
 */
@Api(path = "tags")
public class TagAsset extends BaseAsset {
    /**
     * Rebuilds a TagAsset through TagAsset(Parcel), which reads the fields back in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<TagAsset> CREATOR = new Parcelable.Creator<TagAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public TagAsset createFromParcel(Parcel in) {
            return new TagAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public TagAsset[] newArray(int size) {
            return new TagAsset[size];
        }
    };

    /**
     * A library_taggings row: its tag's id is the TagAsset id, its own id the tagging's.
     */
    public static final String[] PROJECTION = new String[]{
            "library_taggings.tag_id AS id",
            "library_taggings.id AS library_tagging_id",
            "library_taggings.parent_id",
            "library_taggings.sort_order",
            "library_taggings.name"
    };

    /**
     * The tag's name; the cursor constructor copies it into the tagging node too, so both carry
     * the same name after a cursor read.
     */
    @Expose
    private String name;

    // Non-server attributes.
    private LibraryTaggingAsset libraryTaggingAsset = new LibraryTaggingAsset();
    /**
     * Filled by callers through setTaggables; it starts empty, also on an object rebuilt from a
     * parcel, and is never put in the content values.
     */
    private ArrayList<Taggable> taggables = new ArrayList<>();
    /**
     * Travels in parcels but, like the list, is not in the content values.
     */
    private int totalAssetCount;

    public TagAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public TagAsset(Cursor cursor) {
        // The inherited id copied into the node below is whatever this call sets.
        super(cursor);
        int index = cursor.getColumnIndex("name");
        if (index != -1) {
            name = cursor.getString(index);
        }
        // The node's own id comes from the library_tagging_id alias, not from id, which under
        // PROJECTION is the tag's id.
        index = cursor.getColumnIndex("library_tagging_id");
        if (index != -1) {
            libraryTaggingAsset.setId(cursor.getInt(index));
        }
        // These two copies happen whether or not the columns were present, so a cursor without
        // name leaves the node's name null as well.
        libraryTaggingAsset.tagId = id;
        libraryTaggingAsset.name = name;
        index = cursor.getColumnIndex("parent_id");
        if (index != -1) {
            libraryTaggingAsset.parentId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("sort_order");
        if (index != -1) {
            libraryTaggingAsset.sortOrder = cursor.getInt(index);
        }
    }

    protected TagAsset(Parcel in) {
        super(in);
        name = in.readString();
        // The class loader lets the parcel find LibraryTaggingAsset's CREATOR; a null node written
        // by writeParcelable reads back as null.
        libraryTaggingAsset = in.readParcelable(LibraryTaggingAsset.class.getClassLoader());
        // Nothing is read for taggables, so the list stays the empty one from its initializer.
        totalAssetCount = in.readInt();
    }

    /**
     * The write order here is the read order of TagAsset(Parcel). The tagged assets are not
     * parceled.
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeParcelable(libraryTaggingAsset, flags);
        dest.writeInt(totalAssetCount);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.Tags.CONTENT_URI;
    }

    @Override
    public ContentValues getContentValues() {
        // Only the name joins the base values; the tree position lives in the node, which
        // LibraryTaggingAsset stores under its own library_taggings URI.
        ContentValues values = super.getContentValues();
        values.put("name", name);
        return values;
    }

    public String getName() {
        return name;
    }

    public LibraryTaggingAsset getLibraryTaggingAsset() {
        return libraryTaggingAsset;
    }

    /**
     * Returns the held list itself, so adding to it changes this asset, its equals result and its
     * hash.
     */
    public ArrayList<Taggable> getTaggables() {
        return taggables;
    }

    public void setTaggables(ArrayList<Taggable> taggables) {
        this.taggables = taggables;
    }

    public int getTotalAssetCount() {
        return totalAssetCount;
    }

    public void setTotalAssetCount(int totalAssetCount) {
        this.totalAssetCount = totalAssetCount;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        TagAsset that = (TagAsset) o;
        // The caller-filled taggables and count take part, so two tags from identical rows compare
        // unequal once only one has its assets attached.
        return totalAssetCount == that.totalAssetCount &&
                Objects.equals(name, that.name) &&
                Objects.equals(libraryTaggingAsset, that.libraryTaggingAsset) &&
                Objects.equals(taggables, that.taggables);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hash(super.hashCode(), name, libraryTaggingAsset, taggables, totalAssetCount);
    }

    /**
     * A node of the library tree (library_taggings): a tag, its parent node and its order.
     */
    @Api(path = "library_taggings")
    public static class LibraryTaggingAsset extends BaseAsset {
        /**
         * Rebuilds a node through LibraryTaggingAsset(Parcel): base fields, then the four node
         * fields in write order.
         */
        public static final Parcelable.Creator<LibraryTaggingAsset> CREATOR = new Parcelable.Creator<LibraryTaggingAsset>() {
            @Override // ^android.os.Parcelable.Creator
            public LibraryTaggingAsset createFromParcel(Parcel in) {
                return new LibraryTaggingAsset(in);
            }

            @Override // ^android.os.Parcelable.Creator
            public LibraryTaggingAsset[] newArray(int size) {
                return new LibraryTaggingAsset[size];
            }
        };

        @Expose
        @SerializedName("tag_id")
        private int tagId;

        /**
         * Set from parent_id by the TagAsset cursor constructor when that column is present; this
         * class has no cursor constructor of its own.
         */
        @Expose
        @SerializedName("parent_id")
        private int parentId;

        @Expose
        private String name;

        @Expose
        @SerializedName("sort_order")
        private int sortOrder;

        public LibraryTaggingAsset() {
        }

        protected LibraryTaggingAsset(Parcel in) {
            super(in);
            tagId = in.readInt();
            parentId = in.readInt();
            name = in.readString();
            sortOrder = in.readInt();
        }

        @Override // ^android.os.Parcelable
        public void writeToParcel(Parcel dest, int flags) {
            // Must mirror LibraryTaggingAsset(Parcel): tagId, parentId, name, sortOrder after the
            // base fields; reordering either side swaps values in the reader.
            super.writeToParcel(dest, flags);
            dest.writeInt(tagId);
            dest.writeInt(parentId);
            dest.writeString(name);
            dest.writeInt(sortOrder);
        }

        @Override // ^android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // com.qualadex.android.model.BaseAsset
        public Uri getDatabaseUri() {
            return DatabaseContract.LibraryTaggings.CONTENT_URI;
        }

        @Override
        public ContentValues getContentValues() {
            ContentValues values = super.getContentValues();
            values.put("tag_id", tagId);
            values.put("parent_id", parentId);
            values.put("name", name);
            values.put("sort_order", sortOrder);
            return values;
        }

        @Override // java.lang.Object
        public boolean equals(Object o) {
            if (!super.equals(o)) {
                return false;
            }
            LibraryTaggingAsset that = (LibraryTaggingAsset) o;
            return tagId == that.tagId && parentId == that.parentId && sortOrder == that.sortOrder
                    && Objects.equals(name, that.name);
        }

        @Override // java.lang.Object
        public int hashCode() {
            return Objects.hash(super.hashCode(), tagId, parentId, name, sortOrder);
        }
    }
}
