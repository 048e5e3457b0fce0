/*
 * Carries one saved highlight between three forms: a database row (cursor in, ContentValues out,
 * at the highlights content URI), an Android Parcel, and the JSON the page highlighter produces
 * and consumes. Gson reads and writes only the fields marked @Expose, under their serialized
 * names, and those names also serve as the column names. jsErrorCode comes only from the
 * highlighter's JSON or a parcel. It is neither read from a cursor nor stored, yet it counts in
 * equals and hashCode, so a highlight read back from the database compares unequal to the same
 * highlight parsed with a non-zero error code.
 */
package com.qualadex.android.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.annotation.ExcludeSerialization;
import com.qualadex.android.provider.DatabaseContract;

import java.util.List;
import java.util.Objects;

/**
 * A passage the user highlighted in an asset's content: its section, the text and which
 * occurrence of that text in the section it is. The same fields travel to and from the page's
 * highlighter as JSON.
 */
@Api(path = "highlights")
public class HighlightState extends BaseState {
    /**
     * Android looks up this static field by this exact name to rebuild parcelled instances; both
     * methods delegate to the Parcel constructor or to an array of the requested size.
     */
    public static final Parcelable.Creator<HighlightState> CREATOR = new Parcelable.Creator<HighlightState>() {
        @Override // ^android.os.Parcelable.Creator
        public HighlightState createFromParcel(Parcel in) {
            return new HighlightState(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public HighlightState[] newArray(int size) {
            return new HighlightState[size];
        }
    };

    @Expose
    @SerializedName("resource_id")
    private int resourceId;

    @Expose
    @SerializedName("resource_type")
    private String resourceType;

    @Expose
    @SerializedName("section_id")
    private String sectionId;

    @Expose
    private int occurrence;

    @Expose
    @SerializedName("highlight_text")
    private String highlightText;

    /**
     * Has only a getter, so outside JSON and parcels it stays 0.
     */
    @Expose
    @SerializedName("js_error_code")
    @ExcludeSerialization
    private int jsErrorCode;

    public HighlightState() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public HighlightState(Cursor cursor) {
        super(cursor);
        int index;
        index = cursor.getColumnIndex("resource_id");
        if (index != -1) {
            resourceId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("resource_type");
        if (index != -1) {
            resourceType = cursor.getString(index);
        }
        index = cursor.getColumnIndex("section_id");
        if (index != -1) {
            sectionId = cursor.getString(index);
        }
        index = cursor.getColumnIndex("occurrence");
        if (index != -1) {
            occurrence = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("highlight_text");
        if (index != -1) {
            highlightText = cursor.getString(index);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, base class first; reordering
     * either side misaligns every later value.
     */
    protected HighlightState(Parcel in) {
        super(in);
        resourceId = in.readInt();
        resourceType = in.readString();
        sectionId = in.readString();
        occurrence = in.readInt();
        highlightText = in.readString();
        jsErrorCode = in.readInt();
    }

    /**
     * The write order here is the read order of HighlightState(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(resourceId);
        dest.writeString(resourceType);
        dest.writeString(sectionId);
        dest.writeInt(occurrence);
        dest.writeString(highlightText);
        dest.writeInt(jsErrorCode);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override // com.qualadex.android.model.BaseState
    public Uri getDatabaseUri() {
        return DatabaseContract.Highlights.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Builds on the base class's values so the written row also carries the shared columns.
        ContentValues values = super.getContentValues();
        values.put("resource_id", resourceId);
        values.put("resource_type", resourceType);
        values.put("section_id", sectionId);
        values.put("occurrence", occurrence);
        values.put("highlight_text", highlightText);
        return values;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public int getOccurrence() {
        return occurrence;
    }

    public void setOccurrence(int occurrence) {
        this.occurrence = occurrence;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public int getJsErrorCode() {
        return jsErrorCode;
    }

    /**
     * Reads a highlight from the highlighter's JSON (an object, or a JSON string holding one, as
     * evaluateJavascript returns it). Anything else gives null.
     */
    public static HighlightState fromHighlighterJson(String json) {
        try {
            // A null input makes the parser throw NullPointerException, and malformed text throws
            // a JsonParseException subtype; both end in the catch below and yield null.
            JsonElement element = JsonParser.parseString(json);
            // evaluateJavascript hands back the script's result encoded as JSON, so an object the
            // page stringified arrives as a JSON string literal, and one extra parse unwraps it.
            // Example: a page returning JSON.stringify({occurrence: 2}) yields a quoted string
            // whose content, parsed again, is the object with occurrence 2. Only one level is
            // unwrapped.
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                element = JsonParser.parseString(element.getAsString());
            }
            // Arrays, numbers, booleans and JSON null stop here with null.
            if (!element.isJsonObject()) {
                return null;
            }
            // The filter keeps Gson to @Expose fields, so js_error_code is read here, while
            // unannotated fields and keys absent from the object keep their defaults.
            return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(element, HighlightState.class);
        } catch (JsonParseException | IllegalStateException | NullPointerException e) {
            return null;
        }
    }

    /**
     * The highlights of one section as the JSON array the highlighter restores them from.
     */
    public static String toHighlighterJson(List<HighlightState> highlightStates) {
        // Writes every @Expose field under its serialized name, one object per list entry in list
        // order; an empty list gives [] and a null list gives null.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(highlightStates);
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
        HighlightState that = (HighlightState) o;
        return resourceId == that.resourceId &&
                Objects.equals(resourceType, that.resourceType) &&
                Objects.equals(sectionId, that.sectionId) &&
                occurrence == that.occurrence &&
                Objects.equals(highlightText, that.highlightText) &&
                jsErrorCode == that.jsErrorCode;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal highlights always hash alike.
        return Objects.hash(super.hashCode(), resourceId, resourceType, sectionId, occurrence, highlightText, jsErrorCode);
    }
}
