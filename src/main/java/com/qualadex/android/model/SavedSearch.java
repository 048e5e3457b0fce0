/*
 * Plain holder for a saved search, with value equality over all six public fields.
 */
package com.qualadex.android.model;

import java.util.Objects;

public class SavedSearch {

    public int id;
    public String name;
    public String assetDestination;
    public int categoryId;
    public boolean owned;
    public String extraString;

    public SavedSearch(int id) {
        this.id = id;
    }

    public SavedSearch(int id, String name, String assetDestination) {
        this.id = id;
        this.name = name;
        this.assetDestination = assetDestination;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Uses instanceof rather than a class check, so a subclass instance can equal a
        // SavedSearch.
        if (o instanceof SavedSearch) {
            SavedSearch savedSearch = (SavedSearch) o;
            return savedSearch.id == id &&
                    savedSearch.categoryId == categoryId &&
                    Objects.equals(savedSearch.name, name) &&
                    Objects.equals(savedSearch.assetDestination, assetDestination) &&
                    savedSearch.owned == owned &&
                    Objects.equals(savedSearch.extraString, extraString);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares. They are public and mutable, so
        // changing one after storing the object in a hash-based collection leaves it under its old
        // hash.
        return Objects.hash(id, categoryId, name, assetDestination, owned, extraString);
    }
}
