/*
 * Represents an AI event record that moves between a content-provider table, Android Parcels and
 * exposed JSON fields. The Cursor constructor reads only the columns the query returned, and
 * getContentValues writes the same columns back. The insert and delete operations send those
 * values or the record's id through a sync-adapter URI. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them, each after the superclass's part. Filters are
 * stored as raw JSON text, and only the Cursor path parses them into parsedFilters.
 */
package com.qualadex.android.model

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.qualadex.android.Debug
import com.qualadex.android.annotation.Api
import com.qualadex.android.provider.DatabaseContract
import com.qualadex.android.provider.DatabaseContractHelper
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement
import kotlin.jvm.JvmField
import kotlin.jvm.Transient

@Api(path = "ai_events")
class AiEventAsset : BaseAsset {
    @field:Expose
    var event_name: String? = null

    @field:Expose
    var event_type: String? = null

    @field:Expose
    var enabled: Boolean = false

    @field:Expose
    var show_notification: Boolean = false

    @field:Expose
    var show_in_app_message: Boolean = false

    @field:Expose
    var user_prompt: String? = null

    @field:Expose
    var assistant_prompt: String? = null

    @field:Expose
    var context: String? = null

    @field:Expose
    var hour_of_day: Int? = null

    @field:Expose
    var delay_hours: Int? = null

    @field:Expose
    var paid_user: Boolean = false

    @field:Expose
    var free_user: Boolean = false

    @field:Expose
    var repeat_count: Int? = null

    @field:Expose
    var filters: String? = null

    /**
     * Not exposed and never put into ContentValues or the Parcel, so it is set only by the Cursor
     * constructor; an instance built from a Parcel or the no-arg constructor keeps it null even
     * when filters holds JSON.
     */
    @Transient
    var parsedFilters: List<EventFilter>? = null

    @field:Expose
    var visible: Boolean = false

    companion object {
        /**
         * Holds the same column names the Cursor constructor looks up, plus "id"; a query with
         * this projection returns every column, so no field is left at its default.
         */
        val projection = arrayOf(
            "id",
            "event_name",
            "event_type",
            "enabled",
            "show_notification",
            "show_in_app_message",
            "user_prompt",
            "assistant_prompt",
            "context",
            "hour_of_day",
            "delay_hours",
            "paid_user",
            "free_user",
            "repeat_count",
            "filters",
            "visible"
        )

        /**
         * Rebuilds instances through the Parcel constructor, which reads the fields in the order
         * writeToParcel wrote them.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AiEventAsset> =
            object : Parcelable.Creator<AiEventAsset> {
                override fun createFromParcel(source: Parcel): AiEventAsset {
                    return AiEventAsset(source)
                }

                override fun newArray(size: Int): Array<AiEventAsset?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * One node of a filter tree: a leaf can use property and value, and a node can hold a
         * nested filters list. Operator has no default, so a JSON element without it makes
         * decoding throw, and the catch in the Cursor constructor then leaves parsedFilters null
         * for the whole row.
         */
        @Serializable
        data class EventFilter(
            val property: String? = null,
            val operator: String,
            val value: JsonElement? = null,
            val filters: List<EventFilter>? = null
        )
    }

    /**
     * String values that event_type can hold.
     */
    object Type {
        const val EVENT = "front_end_event"
        const val USER = "front_end_user_event"
        const val NOTIFICATION = "notification_event"
        const val SHORTCUT = "shortcut_event"
    }

    override fun getDatabaseUri(): Uri =
        DatabaseContract.AiEvents.CONTENT_URI

    constructor()

    /**
     * Each column is looked up by name, and getColumnIndex returns -1 when the cursor lacks it, so
     * a narrower projection leaves those fields at their defaults instead of failing.
     */
    constructor(cursor: Cursor) : super(cursor) {
        cursor.getColumnIndex("event_name").let { index ->
            if (index != -1) {
                event_name = cursor.getString(index)
            }
        }
        cursor.getColumnIndex("event_type").let { index ->
            if (index != -1) {
                event_type = cursor.getString(index)
            }
        }
        cursor.getColumnIndex("enabled").let { index ->
            if (index != -1) {
                // Only a stored 1 counts as true; 0, and any other number such as 2, read as
                // false.
                enabled = cursor.getInt(index) == 1
            }
        }
        cursor.getColumnIndex("show_notification").let { index ->
            if (index != -1) {
                show_notification = cursor.getInt(index) == 1
            }
        }
        cursor.getColumnIndex("show_in_app_message").let { index ->
            if (index != -1) {
                show_in_app_message = cursor.getInt(index) == 1
            }
        }
        cursor.getColumnIndex("user_prompt").let { index ->
            if (index != -1) {
                user_prompt = cursor.getString(index)
            }
        }
        cursor.getColumnIndex("assistant_prompt").let { index ->
            if (index != -1) {
                assistant_prompt = cursor.getString(index)
            }
        }
        cursor.getColumnIndex("context").let { index ->
            if (index != -1) {
                context = cursor.getString(index)
            }
        }
        cursor.getColumnIndex("hour_of_day").let { index ->
            if (index != -1) {
                // isNull is checked first because getInt on a NULL column would give 0, which
                // would make "no hour set" look like hour 0.
                hour_of_day = if (!cursor.isNull(index)) cursor.getInt(index) else null
            }
        }
        cursor.getColumnIndex("delay_hours").let { index ->
            if (index != -1) {
                delay_hours = if (!cursor.isNull(index)) cursor.getInt(index) else null
            }
        }
        cursor.getColumnIndex("paid_user").let { index ->
            if (index != -1) {
                paid_user = cursor.getInt(index) == 1
            }
        }
        cursor.getColumnIndex("free_user").let { index ->
            if (index != -1) {
                free_user = cursor.getInt(index) == 1
            }
        }
        cursor.getColumnIndex("repeat_count").let { index ->
            if (index != -1) {
                // Handle nullable integer value
                repeat_count = if (!cursor.isNull(index)) cursor.getInt(index) else null
            }
        }
        cursor.getColumnIndex("filters").let { index ->
            if (index != -1) {
                // A NULL column leaves both filters and parsedFilters null, because the let block
                // below never runs.
                filters = cursor.getString(index)
                // Parse filters JSON into EventFilter objects
                parsedFilters = filters?.let {
                    try {
                        // A blank string such as "  " yields null without attempting to decode it.
                        if (it.isNotBlank()) {
                            Asset.json.decodeFromString(ListSerializer(EventFilter.serializer()), it)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        // Malformed JSON is logged and turned into null, so one bad row does not
                        // stop the object from being built; filters still keeps the raw text.
                        Debug.v("Failed to parse filters JSON: %s", e)
                        null
                    }
                }
            }
        }
        cursor.getColumnIndex("visible").let { index ->
            if (index != -1) {
                visible = cursor.getInt(index) == 1
            }
        }
    }

    /**
     * Deletes the single row whose id matches this asset; the URI is marked as coming from the
     * sync adapter.
     */
    override fun createDeleteDatabaseOperations(): ArrayList<ContentProviderOperation> {
        // build delete operation for asset record in database
        val delete = ContentProviderOperation.newDelete(
            DatabaseContractHelper.setUriAsCalledFromSyncAdapter(databaseUri)
        )
            .withSelection(
                "id=?",
                arrayOf<String>(id.toString())
            )
            .build()
        return arrayListOf(delete)
    }

    /**
     * Inserts the full column set from getContentValues, including the superclass's columns,
     * through the sync-adapter URI.
     */
    override fun createInsertDatabaseOperations(): ArrayList<ContentProviderOperation> {
        // build insert operation for asset into database
        val insert = ContentProviderOperation.newInsert(
            DatabaseContractHelper.setUriAsCalledFromSyncAdapter(databaseUri)
        )
            .withValues(contentValues)
            .build()
        return arrayListOf(insert)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Starts from the superclass's values so that shared columns are included, then adds this
     * class's columns under the same names the Cursor constructor reads.
     */
    override fun getContentValues(): ContentValues {
        val values = super.getContentValues()

        values.put("event_name", event_name)
        values.put("event_type", event_type)
        // Booleans are stored by SQLite as 1 or 0, which matches the "== 1" test when the row is
        // read back.
        values.put("enabled", enabled)
        values.put("show_notification", show_notification)
        values.put("show_in_app_message", show_in_app_message)
        values.put("user_prompt", user_prompt)
        values.put("assistant_prompt", assistant_prompt)
        values.put("context", context)
        // A null is written explicitly rather than left out, so writing these values sets the
        // column to NULL instead of leaving an older value in place.
        if (hour_of_day != null) {
            values.put("hour_of_day", hour_of_day)
        } else {
            values.putNull("hour_of_day")
        }
        if (delay_hours != null) {
            values.put("delay_hours", delay_hours)
        } else {
            values.putNull("delay_hours")
        }
        values.put("paid_user", paid_user)
        values.put("free_user", free_user)
        if (repeat_count != null) {
            values.put("repeat_count", repeat_count)
        } else {
            values.putNull("repeat_count")
        }
        // Only the raw JSON text is stored; parsedFilters is derived from it again on the next
        // read from a cursor.
        values.put("filters", filters)
        values.put("visible", visible)

        return values
    }

    /**
     * The superclass writes first, and the Parcel constructor reads in the same sequence; adding,
     * removing or reordering any line here needs the same change there, or every later field is
     * read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeString(event_name)
        dest.writeString(event_type)
        // Booleans take one byte each, 1 or 0, and are read back with "!= 0".
        dest.writeByte((if (enabled) 1 else 0).toByte())
        dest.writeByte((if (show_notification) 1 else 0).toByte())
        dest.writeByte((if (show_in_app_message) 1 else 0).toByte())
        dest.writeString(user_prompt)
        dest.writeString(assistant_prompt)
        dest.writeString(context)
        // writeValue records a type marker, so a null Int survives the round trip as null instead
        // of 0.
        dest.writeValue(hour_of_day)
        dest.writeValue(delay_hours)
        dest.writeByte((if (paid_user) 1 else 0).toByte())
        dest.writeByte((if (free_user) 1 else 0).toByte())
        dest.writeValue(repeat_count)
        dest.writeString(filters)
        dest.writeByte((if (visible) 1 else 0).toByte())
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the superclass has
     * consumed its part.
     */
    constructor(`in`: Parcel) : super(`in`) {
        event_name = `in`.readString()
        event_type = `in`.readString()
        enabled = `in`.readByte().toInt() != 0
        show_notification = `in`.readByte().toInt() != 0
        show_in_app_message = `in`.readByte().toInt() != 0
        user_prompt = `in`.readString()
        assistant_prompt = `in`.readString()
        context = `in`.readString()
        // readValue returns the boxed Integer or null, and "as? Int" keeps a null as null instead
        // of throwing.
        hour_of_day = `in`.readValue(Int::class.java.classLoader) as? Int
        delay_hours = `in`.readValue(Int::class.java.classLoader) as? Int
        paid_user = `in`.readByte().toInt() != 0
        free_user = `in`.readByte().toInt() != 0
        repeat_count = `in`.readValue(Int::class.java.classLoader) as? Int
        filters = `in`.readString()
        visible = `in`.readByte().toInt() != 0
    }
}
