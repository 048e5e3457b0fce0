/*
 * Represents one stored user profile state (a key and a string value) joined with the display
 * name, data type and classification of its configuration. An entry is built from a query cursor
 * that uses PROJECTION's aliased columns, from a Parcel, or through setters. getContentValues
 * writes back only the key and value on top of the base columns. The string value is read
 * according to data_type: date values use the yyyy-MM-dd pattern that getFormattedDateForApi also
 * produces, status values are read as booleans and number values as ints. The Parcel constructor
 * and writeToParcel must keep the same field order.
 */
package com.qualadex.android.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.provider.DatabaseContract;
import com.qualadex.android.provider.DatabaseContractHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.time.DateFormatUtils;

public class UserProfileStateEntry extends BaseState
{
    /**
     * getFormattedDateForApi produces this pattern and getValueAsDate parses it, so a stored value
     * round-trips between the two.
     */
    private static final String DATE_FORMAT_API = "yyyy-MM-dd";
    /**
     * Display pattern: two-digit month, day and year separated by slashes.
     */
    private static final String DATE_FORMAT_USER_DISPLAY = "MM/dd/yy";

    /**
     * These are the column aliases given in PROJECTION, and the Cursor constructor looks columns
     * up by the same names, so renaming only one side leaves that field at its default.
     */
    public static final String USER_PROFILE_STATE_CONFIGURATION_ID = "user_profile_state_configuration_id";
    public static final String DISPLAY_NAME = "display_name";
    public static final String DATA_TYPE = "data_type";
    public static final String CLASSIFICATION_ID = "classification_id";
    public static final String CLASSIFICATION_NAME = "classification_name";

    /**
     * Joins state rows with their configuration and classification. formatQueryDistinctParameter
     * prefixes the first column with "distinct ", which makes the select return distinct joined
     * rows.
     */
    public static final String[] PROJECTION = new String[]
    {
        DatabaseContractHelper.formatQueryDistinctParameter("user_profile_states._id"),
        "user_profile_states.key",
        "user_profile_states.value",
        "user_profile_configuration.id AS " + USER_PROFILE_STATE_CONFIGURATION_ID,
        "user_profile_configuration.display_name AS " + DISPLAY_NAME,
        "user_profile_configuration.data_type AS " + DATA_TYPE,
        "classifications.id AS " + CLASSIFICATION_ID,
        "classifications.name AS " + CLASSIFICATION_NAME,
    };

    private String key;
    private String value;
    private String display_name;
    private int classification_id;
    private String classification_name;
    private String data_type;
    private int user_profile_state_configuration_id;

    public UserProfileStateEntry()
    {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the base class has
     * consumed its own part.
     */
    public UserProfileStateEntry(Parcel in)
    {
        super(in);

        key = in.readString();
        value = in.readString();
        display_name = in.readString();
        classification_id = in.readInt();
        classification_name = in.readString();
        data_type = in.readString();
        user_profile_state_configuration_id = in.readInt();
    }

    /**
     * Every column is optional. When getColumnIndex returns -1 the field keeps its default, null
     * for strings and 0 for ints, so cursors with narrower projections still load.
     */
    public UserProfileStateEntry(Cursor cursor)
    {
        super(cursor);

        int index = -1;

        if ((index = cursor.getColumnIndex("key")) != -1)
        {
            key = cursor.getString(index);
        }

        if ((index = cursor.getColumnIndex("value")) != -1)
        {
            value = cursor.getString(index);
        }

        if ((index = cursor.getColumnIndex(DISPLAY_NAME)) != -1)
        {
            display_name = cursor.getString(index);
        }

        if ((index = cursor.getColumnIndex(CLASSIFICATION_ID)) != -1)
        {
            classification_id = cursor.getInt(index);
        }

        if ((index = cursor.getColumnIndex(CLASSIFICATION_NAME)) != -1)
        {
            classification_name = cursor.getString(index);
        }

        if ((index = cursor.getColumnIndex(DATA_TYPE)) != -1)
        {
            data_type = cursor.getString(index);
        }

        if ((index = cursor.getColumnIndex(USER_PROFILE_STATE_CONFIGURATION_ID)) != -1)
        {
            user_profile_state_configuration_id = cursor.getInt(index);
        }
    }

    public int getClassificationId()
    {
        return classification_id;
    }

    public String getClassificationName()
    {
        return classification_name;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Get formatted date string for API.
     *
     * @param calendar  Calendar
     * @return  String
     */
    public static String getFormattedDateForApi(Calendar calendar)
    {
        return DateFormatUtils.format(calendar.getTime(), DATE_FORMAT_API);
    }

    @Override
    public ContentValues getContentValues()
    {
        ContentValues contentValues = super.getContentValues();

        // Only key and value are persisted; display name, data type and classification come from
        // the joined tables and are not written.
        contentValues.put("key", key);
        contentValues.put("value", value);

        return contentValues;
    }

    public String getDataType()
    {
        return data_type;
    }

    @Override
    public Uri getDatabaseUri()
    {
        return DatabaseContract.UserProfileStateEntries.CONTENT_URI;
    }

    public String getDisplayName()
    {
        return display_name;
    }

    /**
     * Get formatted user value (i.e. "MM/dd/yy").
     *
     * Return default if not found.
     *
     * @return  String
     */
    public String getFormattedDateValueForUserDisplay()
    {
        Debug.v("value: %s", value);

        // Starts as the pattern text itself, so a null or unparsable value is displayed as
        // mm/dd/yy after lowercasing.
        String formatted = DATE_FORMAT_USER_DISPLAY;

        Date date = getValueAsDate();

        if (date != null)
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_USER_DISPLAY, Locale.getDefault());

            formatted = simpleDateFormat.format(date);
        }

        // Lowercasing leaves formatted digits unchanged and only affects the fallback pattern,
        // turning MM into mm.
        formatted = formatted.toLowerCase();

        Debug.v("formatted: %s", formatted);

        return formatted;
    }

    /**
     * Get formatted user status value.
     *
     * @param context           Context
     * @param isPlusIconAsset   True if plus icon asset
     * @return  String
     */
    public String getFormattedStatusValueForUserDisplay(Context context, boolean isPlusIconAsset)
    {
        Debug.v("value: %s", value);

        // Precedence runs as follows: the plus-icon flag wins, then an empty or null value gives
        // the n/a text, and only a non-empty value is judged passed or unsuccessful.
        String formatted = context.getString(R.string.user_profile_status_na);

        if (isPlusIconAsset)
        {
            formatted = context.getString(R.string.user_profile_status_add);
        }
        else if (!TextUtils.isEmpty(value))
        {
            // Any non-empty value other than true (ignoring case), such as yes or 1, counts as
            // unsuccessful.
            formatted = context.getString(getStatusIsTrue() ? R.string.user_profile_status_passed :
                                                                                            R.string.user_profile_status_unsuccessful);
        }

        Debug.v("formatted: %s", formatted);

        return formatted;
    }

    public String getKey()
    {
        return key;
    }

    /**
     * Get status value as true.
     *
     * NOTE: Status value can be either true or false.
     *
     * @return  True if true
     */
    public boolean getStatusIsTrue()
    {
        // parseBoolean gives true only for the text true ignoring case, and false for null or
        // anything else.
        boolean isTrue = Boolean.parseBoolean(value);

        return isTrue;
    }

    public int getUserProfileStateConfigurationId()
    {
        return user_profile_state_configuration_id;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Get value as calendar date.
     *
     * @return  Calendar
     */
    public Calendar getValueAsCalenderDate()
    {
        // Defaults to the current time, which is returned unchanged when the value is not a
        // parsable date.
        Calendar calendar = Calendar.getInstance();

        Date date = getValueAsDate();

        if (date != null)
        {
            calendar.setTime(date);
        }

        return calendar;
    }

    /**
     * Get value as date.
     *
     * @return  Date
     */
    public Date getValueAsDate()
    {
        Debug.v("value: %s", value);

        Date date = null;

        try
        {
            // Default SimpleDateFormat parsing is lenient and reads from the start of the string.
            // Trailing text is ignored, and out-of-range fields such as month 13 roll over into
            // the next year.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_API, Locale.getDefault());

            date = simpleDateFormat.parse(value);
        }
        catch (Exception e)
        {
            // A null value throws here too and, like malformed text, is logged and leaves the
            // result null.
            Debug.e(e);
        }

        return date;
    }

    /**
     * Get value as integer.
     *
     * @return  Integer
     */
    public int getValueAsInt()
    {
        int valueAsInt = 0;

        try
        {
            // For example, 12 gives 12, while text such as 12.5, or null, is logged and leaves the
            // result at 0.
            valueAsInt = Integer.parseInt(value);
        }
        catch (Exception e)
        {
            Debug.e(e);
        }

        return valueAsInt;
    }

    /**
     * Get value as time.
     *
     * @return  Long
     */
    public long getValueAsTime()
    {
        // Epoch milliseconds of the parsed date, or 0 when parsing fails.
        long time = 0;

        Date date = getValueAsDate();

        if (date != null)
        {
            time = date.getTime();
        }

        return time;
    }

    /**
     * Get if value has data type of "date".
     *
     * NOTE: Valid values are "date", "number", or "status".
     *
     * @return  True if date
     */
    public boolean isValueDate()
    {
        // A null data_type compares false, so the date, number and status checks can all be false
        // at once.
        boolean isType = "date".equalsIgnoreCase(data_type);

        return isType;
    }

    /**
     * Get if value has data type of "number".
     *
     * NOTE: Valid values are "date", "number", or "status".
     *
     * @return  True if number
     */
    public boolean isValueNumber()
    {
        boolean isType = "number".equalsIgnoreCase(data_type);

        return isType;
    }

    /**
     * Get if value has data type of "status".
     *
     * NOTE: Valid values are "date", "number", or "status".
     *
     * @return  True if status
     */
    public boolean isValueStatus()
    {
        boolean isType = "status".equalsIgnoreCase(data_type);

        return isType;
    }

    public void setClassificationId(int classificationId)
    {
        classification_id = classificationId;
    }

    public void setClassificationName(String classificationName)
    {
        classification_name = classificationName;
    }

    public void setDataType(String dataType)
    {
        data_type = dataType;
    }

    public void setDisplayName(String displayName)
    {
        display_name = displayName;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setUserProfileStateConfigurationId(int userProfileStateConfigurationId)
    {
        user_profile_state_configuration_id = userProfileStateConfigurationId;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Must stay in step with the Parcel constructor's read order.
        super.writeToParcel(dest, flags);

        dest.writeString(key);
        dest.writeString(value);
        dest.writeString(display_name);
        dest.writeInt(classification_id);
        dest.writeString(classification_name);
        dest.writeString(data_type);
        dest.writeInt(user_profile_state_configuration_id);
    }

    /**
     * Android uses this to rebuild entries from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<UserProfileStateEntry> CREATOR = new Parcelable.Creator<UserProfileStateEntry>()
    {
        @Override
        public UserProfileStateEntry createFromParcel(Parcel in)
        {
            return new UserProfileStateEntry(in);
        }

        @Override
        public UserProfileStateEntry[] newArray(int size)
        {
            return new UserProfileStateEntry[size];
        }
    };
}
