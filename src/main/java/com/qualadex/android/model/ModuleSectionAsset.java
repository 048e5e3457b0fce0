/*
 * Carries a module section's stored fields between four forms: a database cursor row read by the
 * Cursor constructor, the ContentValues built by getContentValues for writing back, a Parcel
 * filled by writeToParcel and read back through CREATOR, and Gson JSON through the @Expose fields.
 * The cursor, ContentValues and Parcel paths each handle the BaseAsset part through super before
 * the section's own columns. The section's items in sectionAssets travel none of these paths. They
 * are attached with setSectionAssets, yet they still count in equals and hashCode.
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
 * A section of a learning module: its texts and its items (asset associations).
 */
@Api(path = "module_sections")
public class ModuleSectionAsset extends BaseAsset {
    /**
     * Android rebuilds a section from a Parcel through this creator, which hands the parcel to the
     * protected Parcel constructor; newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<ModuleSectionAsset> CREATOR = new Parcelable.Creator<ModuleSectionAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public ModuleSectionAsset createFromParcel(Parcel in) {
            return new ModuleSectionAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public ModuleSectionAsset[] newArray(int size) {
            return new ModuleSectionAsset[size];
        }
    };

    @Expose
    @SerializedName("learning_module_id")
    private int learningModuleId;

    @Expose
    private String title;

    @Expose
    private String description;

    @Expose
    @SerializedName("completion_page_html")
    private String completionPageHtml;

    @Expose
    @SerializedName("sort_order")
    private int sortOrder;

    private ArrayList<AssetAssociation> sectionAssets = new ArrayList<>();

    public ModuleSectionAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public ModuleSectionAsset(Cursor cursor) {
        // BaseAsset reads its own columns from the same cursor row before the section columns
        // below are looked up.
        super(cursor);
        int index;
        // A -1 index means the projection lacks the column. For example, a query without
        // completion_page_html leaves completionPageHtml null, and one without sort_order leaves
        // sortOrder 0.
        index = cursor.getColumnIndex("learning_module_id");
        if (index != -1) {
            learningModuleId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("title");
        if (index != -1) {
            title = cursor.getString(index);
        }
        index = cursor.getColumnIndex("description");
        if (index != -1) {
            description = cursor.getString(index);
        }
        index = cursor.getColumnIndex("completion_page_html");
        if (index != -1) {
            completionPageHtml = cursor.getString(index);
        }
        index = cursor.getColumnIndex("sort_order");
        if (index != -1) {
            sortOrder = cursor.getInt(index);
        }
    }

    protected ModuleSectionAsset(Parcel in) {
        // Reads in the exact order writeToParcel writes, with super fields first. sectionAssets is
        // not in the parcel, so a section rebuilt this way holds an empty list.
        super(in);
        learningModuleId = in.readInt();
        title = in.readString();
        description = in.readString();
        completionPageHtml = in.readString();
        sortOrder = in.readInt();
    }

    /**
     * The write order here is the read order of ModuleSectionAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the base fields first keeps the layout in step with the super(in) call that
        // opens the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(learningModuleId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(completionPageHtml);
        dest.writeInt(sortOrder);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.ModuleSections.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Keys are the same column names the Cursor constructor reads, so a row written from these
        // values reads back into the same fields. sectionAssets is not written.
        ContentValues values = super.getContentValues();
        values.put("learning_module_id", learningModuleId);
        values.put("title", title);
        values.put("description", description);
        values.put("completion_page_html", completionPageHtml);
        values.put("sort_order", sortOrder);
        return values;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCompletionPageHtml() {
        return completionPageHtml;
    }

    public ArrayList<AssetAssociation> getSectionAssets() {
        return sectionAssets;
    }

    public void setSectionAssets(ArrayList<AssetAssociation> sectionAssets) {
        this.sectionAssets = sectionAssets;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The BaseAsset fields must match before the section's own fields are compared.
        if (!super.equals(o)) {
            return false;
        }
        ModuleSectionAsset that = (ModuleSectionAsset) o;
        // sectionAssets takes part, so two sections with identical columns but different attached
        // items are unequal.
        return learningModuleId == that.learningModuleId &&
                Objects.equals(title, that.title) &&
                Objects.equals(description, that.description) &&
                Objects.equals(completionPageHtml, that.completionPageHtml) &&
                sortOrder == that.sortOrder &&
                Objects.equals(sectionAssets, that.sectionAssets);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same fields that equals compares, including sectionAssets, so the hash
        // changes whenever that list is replaced or its contents change.
        return Objects.hash(super.hashCode(), learningModuleId, title, description, completionPageHtml, sortOrder, sectionAssets);
    }
}
