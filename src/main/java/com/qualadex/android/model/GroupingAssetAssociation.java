/*
 * Models an asset association that carries a nested list of further associations, which equality
 * and hashing both take into account; LearningModuleAsset.CurrentAsset steps into this list when
 * the module's position reaches such an item.
 */
package com.qualadex.android.model;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Objects;

/**
 * An association whose target is a grouping, with the grouping's own associations.
 */
public class GroupingAssetAssociation extends AssetAssociation {
    /**
     * Starts empty and is never filled from a cursor, so callers supply the nested items through
     * the setter or through the list the getter returns.
     */
    private ArrayList<AssetAssociation> groupingAssetAssociations = new ArrayList<>();

    public GroupingAssetAssociation() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public GroupingAssetAssociation(Cursor cursor) {
        super(cursor);
    }

    public ArrayList<AssetAssociation> getGroupingAssetAssociations() {
        // Returns the live list, so a caller's edits change this object's equality and hash.
        return groupingAssetAssociations;
    }

    public void setGroupingAssetAssociations(ArrayList<AssetAssociation> groupingAssetAssociations) {
        this.groupingAssetAssociations = groupingAssetAssociations;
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
        GroupingAssetAssociation that = (GroupingAssetAssociation) o;
        return Objects.equals(groupingAssetAssociations, that.groupingAssetAssociations);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hash(super.hashCode(), groupingAssetAssociations);
    }
}
