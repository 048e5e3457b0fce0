/*
 * Models a learning module together with two kinds of derived state. The first is the progress
 * counts that getProjection computes in SQL and the cursor constructor reads back. The second is a
 * navigation position (CurrentAsset) that walks the module's sections, their items and the nested
 * items of grouping entries. The module's text and attachment fields come from the API through
 * Gson @Expose and are the only ones written to ContentValues. The parcel carries the scalar
 * fields but not the featured image, the sections or the position. CurrentAsset is an inner class
 * that reads the outer moduleSectionAssets, so replacing that list changes what later moves see
 * without resetting the position.
 */
package com.qualadex.android.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.UserHelper;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.annotation.AssetType;
import com.qualadex.android.provider.DatabaseContract;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A learning module: sections of topics, flashcards and groupings taken in order, with the
 * user's position in them (CurrentAsset) and progress.
 */
@AssetType(type = "LearningModule")
@Api(path = "learning_modules")
public class LearningModuleAsset extends BaseAsset implements CardState {
    /**
     * Android looks up this static field to rebuild parcelled modules; a rebuilt module has an
     * empty section list and a fresh position, because neither is parcelled.
     */
    public static final Parcelable.Creator<LearningModuleAsset> CREATOR = new Parcelable.Creator<LearningModuleAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public LearningModuleAsset createFromParcel(Parcel in) {
            return new LearningModuleAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public LearningModuleAsset[] newArray(int size) {
            return new LearningModuleAsset[size];
        }
    };

    @Expose
    private String title;

    @Expose
    private String description;

    @Expose
    @SerializedName("featured_attachment_id")
    private int featuredAttachmentId;

    @Expose
    @SerializedName("additional_information_html")
    private String additionalInformationHtml;

    @Expose
    @SerializedName("completion_page_html")
    private String completionPageHtml;

    /**
     * totalItems and viewedItems come only from the total_items and viewed_items columns that
     * getProjection computes; neither is exposed to Gson or written to ContentValues.
     */
    private int totalItems;

    private int viewedItems;

    /**
     * Read from a completion_time column when the cursor has one; it is not exposed, stored or set
     * anywhere else in this class.
     */
    private int completionTime;

    /**
     * completed and state are set only through setters or a parcel; no cursor column or JSON key
     * feeds them.
     */
    private boolean completed;

    private int state;

    private AttachmentAsset featuredImage;

    /**
     * Starts empty, and CurrentAsset indexes into this list; with no sections, the first increment
     * moves the position straight past the end, from 0 to 1.
     */
    private ArrayList<ModuleSectionAsset> moduleSectionAssets = new ArrayList<>();

    public LearningModuleAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public LearningModuleAsset(Cursor cursor) {
        this(cursor, false);
    }

    /**
     * With fullyQualifiedNames the table's own columns are read under their learning_modules_ prefix, as the
     * cards projection names them.
     */
    public LearningModuleAsset(Cursor cursor, boolean fullyQualifiedNames) {
        super(cursor);
        // Example: with fullyQualifiedNames true, the title is read from learning_modules_title,
        // while the computed total_items, viewed_items and completion_time are always read
        // unprefixed.
        String prefix = fullyQualifiedNames ? "learning_modules_" : "";
        int index = cursor.getColumnIndex(prefix + "id");
        if (index != -1) {
            // Assigned after the base constructor has run, so this column decides the id even if
            // the base class set one.
            id = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(prefix + "title");
        if (index != -1) {
            title = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "description");
        if (index != -1) {
            description = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "featured_attachment_id");
        if (index != -1) {
            featuredAttachmentId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex(prefix + "additional_information_html");
        if (index != -1) {
            additionalInformationHtml = cursor.getString(index);
        }
        index = cursor.getColumnIndex(prefix + "completion_page_html");
        if (index != -1) {
            completionPageHtml = cursor.getString(index);
        }
        index = cursor.getColumnIndex("total_items");
        if (index != -1) {
            totalItems = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("viewed_items");
        if (index != -1) {
            viewedItems = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("completion_time");
        if (index != -1) {
            completionTime = cursor.getInt(index);
        }
    }

    /**
     * Reads in writeToParcel's order: the five API fields, three progress ints, completed as a
     * byte, then state.
     */
    protected LearningModuleAsset(Parcel in) {
        super(in);
        title = in.readString();
        description = in.readString();
        featuredAttachmentId = in.readInt();
        additionalInformationHtml = in.readString();
        completionPageHtml = in.readString();
        totalItems = in.readInt();
        viewedItems = in.readInt();
        completionTime = in.readInt();
        // The boolean travels as a byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        completed = in.readByte() != 0;
        state = in.readInt();
    }

    /**
     * The write order here is the read order of LearningModuleAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(featuredAttachmentId);
        dest.writeString(additionalInformationHtml);
        dest.writeString(completionPageHtml);
        dest.writeInt(totalItems);
        dest.writeInt(viewedItems);
        dest.writeInt(completionTime);
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeInt(state);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.LearningModules.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Only the five API fields are added, so storing a module never persists progress,
        // completion or state.
        ContentValues values = super.getContentValues();
        values.put("title", title);
        values.put("description", description);
        values.put("featured_attachment_id", featuredAttachmentId);
        values.put("additional_information_html", additionalInformationHtml);
        values.put("completion_page_html", completionPageHtml);
        return values;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getFeaturedAttachmentId() {
        return featuredAttachmentId;
    }

    public String getAdditionalInformationHtml() {
        return additionalInformationHtml;
    }

    public String getCompletionPageHtml() {
        return completionPageHtml;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public int getViewedItems() {
        return viewedItems;
    }

    public int getCompletionTime() {
        return completionTime;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public AttachmentAsset getFeaturedImage() {
        return featuredImage;
    }

    public void setFeaturedImage(AttachmentAsset featuredImage) {
        this.featuredImage = featuredImage;
    }

    public ArrayList<ModuleSectionAsset> getModuleSectionAssets() {
        return moduleSectionAssets;
    }

    public void setModuleSectionAssets(ArrayList<ModuleSectionAsset> moduleSectionAssets) {
        this.moduleSectionAssets = moduleSectionAssets;
    }

    /**
     * Final and created with every instance at section 0's opening screen (0/-1/-1); it is not
     * parcelled and takes no part in equals or hashCode.
     */
    private final CurrentAsset currentAsset = new CurrentAsset();

    public CurrentAsset getCurrentAsset() {
        return currentAsset;
    }

    @Override // com.qualadex.android.model.CardState
    public String getCardLabel() {
        return title;
    }

    @Override // com.qualadex.android.model.CardState
    public int getIcon() {
        return com.qualadex.android.R.drawable.ic_asset_description_lm;
    }

    /**
     * The module's columns with its item count, how many of them the active user viewed and the
     * purchase flags of the category it was reached through.
     */
    public static String[] getProjection(Context context) {
        // The active user's id is spliced into the SQL text, so the counts are per user and hold
        // only for the user active when the projection was built.
        String userId = String.valueOf(UserHelper.getActiveUser(context));
        // This is a correlated subquery: it refers to learning_modules.id, so it works only inside
        // a query over the learning_modules table. It lists the association ids of every section
        // of this module and leaves out V3Flashcard targets.
        String items = "SELECT asset_associations.id FROM asset_associations "
                + "INNER JOIN module_sections ON asset_associations.asset_a_type='ModuleSection' "
                + "AND asset_associations.asset_a_id=module_sections.id "
                + "WHERE module_sections.learning_module_id=learning_modules.id "
                + "AND asset_associations.asset_b_type<>'V3Flashcard'";
        // One timestamp is shared by both purchase columns so they are evaluated against the same
        // instant.
        String time = String.valueOf(System.currentTimeMillis());
        // Example: two sections holding three and two associations, one of them a V3Flashcard,
        // give total_items 4; if the user has one 'viewed' state among those four, viewed_items is
        // 1. The aliases match the names the cursor constructor reads.
        return new String[]{
                "learning_modules.id",
                "learning_modules.title",
                "learning_modules.description",
                "learning_modules.featured_attachment_id",
                "learning_modules.additional_information_html",
                "learning_modules.completion_page_html",
                "(SELECT COUNT(*) FROM (" + items + ")) total_items",
                "(SELECT COUNT(*) FROM asset_association_states WHERE asset_association_states.state='viewed' "
                        + "AND asset_association_states.user_id=" + userId + " "
                        + "AND asset_association_states.asset_association_id IN (" + items + ")) viewed_items",
                CategoryAsset.getPurchasableInfoQuery(time, userId, true),
                CategoryAsset.getPurchasableInfoQuery(time, userId, false)
        };
    }

    /**
     * Where the user is in the module: the section (-1 before the first, size() after the last),
     * the item of the section (-1 for its opening screen, size() for its summary) and, on a
     * grouping item, the grouping's item (-1 when none).
     */
    public class CurrentAsset {
        /**
         * Starts at 0, not -1, so a new position shows the first section's opening screen;
         * increments made at or past the end keep raising it beyond size().
         */
        private int moduleSectionIndex;
        private int sectionAssetIndex = -1;
        private int groupingAssetIndex = -1;

        public int getModuleSectionIndex() {
            return moduleSectionIndex;
        }

        public int getSectionAssetIndex() {
            return sectionAssetIndex;
        }

        public int getGroupingAssetIndex() {
            return groupingAssetIndex;
        }

        /**
         * A null section item or grouping item index means none (-1).
         */
        public void setIndices(int moduleSectionIndex, Integer sectionAssetIndex, Integer groupingAssetIndex) {
            // No range checks are made; the values are taken as given and the next move works from
            // them.
            this.moduleSectionIndex = moduleSectionIndex;
            this.sectionAssetIndex = sectionAssetIndex != null ? sectionAssetIndex : -1;
            this.groupingAssetIndex = groupingAssetIndex != null ? groupingAssetIndex : -1;
        }

        /**
         * Returns the nested list, possibly empty, only when index names a real item that is a
         * GroupingAssetAssociation; the opening (-1) and summary (size()) positions and plain
         * items give null.
         */
        private ArrayList<AssetAssociation> getGroupingItems(ArrayList<AssetAssociation> sectionAssets, int index) {
            if (index >= 0 && index < sectionAssets.size() && sectionAssets.get(index) instanceof GroupingAssetAssociation) {
                return ((GroupingAssetAssociation) sectionAssets.get(index)).getGroupingAssetAssociations();
            }
            return null;
        }

        /**
         * Moves to the next screen: the next item of the current grouping, else the next item of
         * the section (its summary after the last), else the next section's opening screen.
         */
        public void incrementAssetIndex() {
            // Outside the sections (before the first, or at or past the end), a move only advances
            // the section and resets to its opening screen: from -1 that is section 0, and from
            // size() it goes on to size()+1.
            if (moduleSectionIndex < 0 || moduleSectionIndex >= moduleSectionAssets.size()) {
                moduleSectionIndex++;
                sectionAssetIndex = -1;
                groupingAssetIndex = -1;
                return;
            }
            ArrayList<AssetAssociation> sectionAssets = moduleSectionAssets.get(moduleSectionIndex).getSectionAssets();
            ArrayList<AssetAssociation> groupingItems = getGroupingItems(sectionAssets, sectionAssetIndex);
            // Example: on a grouping of two items, index 0 moves to 1, and index 1 falls through
            // to the next section item. An empty grouping has size()-1 = -1, so it always falls
            // through.
            if (groupingItems != null && groupingAssetIndex < groupingItems.size() - 1) {
                groupingAssetIndex++;
                return;
            }
            sectionAssetIndex++;
            // Landing on a grouping puts the position on its first nested item, even when the
            // grouping is empty.
            groupingAssetIndex = getGroupingItems(sectionAssets, sectionAssetIndex) != null ? 0 : -1;
            // The summary sits at sectionAssets.size(), so only stepping beyond it moves to the
            // next section. Example with items [A, G(g0, g1)]: 0/-1/-1, 0/0/-1, 0/1/0, 0/1/1,
            // 0/2/-1, then 1/-1/-1.
            if (sectionAssetIndex > sectionAssets.size()) {
                moduleSectionIndex++;
                sectionAssetIndex = -1;
            }
        }

        /**
         * Moves to the previous screen, the reverse of incrementAssetIndex.
         */
        public void decrementAssetIndex() {
            // Clamps any overshoot from repeated increments, so one step back from anywhere past
            // the end lands on the last section's summary.
            if (moduleSectionIndex > moduleSectionAssets.size()) {
                moduleSectionIndex = moduleSectionAssets.size();
            }
            // With no sections, this leaves -1/-1/-1, the position before the first section.
            if (moduleSectionIndex == moduleSectionAssets.size()) {
                moduleSectionIndex--;
                sectionAssetIndex = moduleSectionIndex >= 0 ? moduleSectionAssets.get(moduleSectionIndex).getSectionAssets().size() : -1;
                groupingAssetIndex = -1;
                return;
            }
            // Before the first section there is nowhere to go, so the position stays as it is.
            if (moduleSectionIndex < 0) {
                return;
            }
            ArrayList<AssetAssociation> sectionAssets = moduleSectionAssets.get(moduleSectionIndex).getSectionAssets();
            if (getGroupingItems(sectionAssets, sectionAssetIndex) != null && groupingAssetIndex > 0) {
                groupingAssetIndex--;
                return;
            }
            // Stepping back from the opening screen (-1) drops below -1 and moves to the previous
            // section's summary, or to -1/-1/-1 from section 0.
            sectionAssetIndex--;
            if (sectionAssetIndex < -1) {
                moduleSectionIndex--;
                sectionAssetIndex = moduleSectionIndex >= 0 ? moduleSectionAssets.get(moduleSectionIndex).getSectionAssets().size() : -1;
                groupingAssetIndex = -1;
                return;
            }
            ArrayList<AssetAssociation> groupingItems = getGroupingItems(sectionAssets, sectionAssetIndex);
            // Entering a grouping from the screen after it lands on its last nested item. Example
            // with items [A, G(g0, g1)]: 0/2/-1 steps to 0/1/1, then 0/1/0, 0/0/-1, 0/-1/-1 and
            // -1/-1/-1.
            groupingAssetIndex = groupingItems != null ? groupingItems.size() - 1 : -1;
        }

        @Override
        public String toString() {
            // Prints section/item/grouping, for example 0/1/1.
            return moduleSectionIndex + "/" + sectionAssetIndex + "/" + groupingAssetIndex;
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        LearningModuleAsset that = (LearningModuleAsset) o;
        return Objects.equals(title, that.title) &&
                Objects.equals(description, that.description) &&
                featuredAttachmentId == that.featuredAttachmentId &&
                Objects.equals(additionalInformationHtml, that.additionalInformationHtml) &&
                Objects.equals(completionPageHtml, that.completionPageHtml) &&
                totalItems == that.totalItems &&
                viewedItems == that.viewedItems &&
                completionTime == that.completionTime &&
                completed == that.completed &&
                state == that.state &&
                Objects.equals(featuredImage, that.featuredImage) &&
                Objects.equals(moduleSectionAssets, that.moduleSectionAssets);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same fields that equals compares, so the sections and the featured image also
        // affect the hash.
        return Objects.hash(super.hashCode(), title, description, featuredAttachmentId, additionalInformationHtml, completionPageHtml, totalItems, viewedItems, completionTime, completed, state, featuredImage, moduleSectionAssets);
    }
}
