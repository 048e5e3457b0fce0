/*
 * Keeps the signed-in user in three forms that must agree field for field. Through Gson as JSON,
 * each @Expose field carries the @SerializedName shown. As a row of the user table,
 * getContentValues writes it and the cursor constructor reads it back from the columns of
 * getProjection. A parcel holds every field. Of the five fields without @Expose, the Facebook,
 * Google and reset-password tokens have table columns, while adminLoginToken and password exist
 * only in memory and in parcels. Booleans go to the table through ContentValues and come back as
 * ints compared with 1, and to parcels as single bytes.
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
import com.qualadex.android.annotation.ExcludeSerialization;
import com.qualadex.android.provider.DatabaseContract;

import java.util.Objects;

/**
 * The signed-in user, as the API returns it from /sessions and /user and as the user table keeps
 * it. The sign-in secrets (password, the Facebook and Google tokens, the one-time admin token and
 * the reset-password token) are never read from or sent in a user upload; only the tokens that
 * identify later sign-ins are stored.
 */
@Api(path = "user", deltas = false)
public class UserAsset extends BaseAsset {
    /**
     * The anonymous creator sits inside the class, so it can reach the private UserAsset(Parcel);
     * outside code can only build a user from nothing or from a cursor.
     */
    public static final Parcelable.Creator<UserAsset> CREATOR = new Parcelable.Creator<UserAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public UserAsset createFromParcel(Parcel in) {
            return new UserAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public UserAsset[] newArray(int size) {
            return new UserAsset[size];
        }
    };

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("authentication_token")
    @ExcludeSerialization
    private String authenticationToken;

    /**
     * Read and written as a plain string next to classificationId; nothing here keeps the two
     * consistent.
     */
    @Expose
    @SerializedName("classification")
    private String classification;

    /**
     * 0 when the JSON or the cursor has no value for it.
     */
    @Expose
    @SerializedName("classification_id")
    private int classificationId;

    /**
     * From here to rateLimitingEnabled each field has a getter but no setter, so only JSON, a
     * cursor or a parcel changes it.
     */
    @Expose
    @SerializedName("sign_in_count")
    @ExcludeSerialization
    private int signInCount;

    @Expose
    @SerializedName("paid")
    @ExcludeSerialization
    private boolean paid;

    @Expose
    @SerializedName("paid_platform")
    @ExcludeSerialization
    private String paidPlatform;

    @Expose
    @SerializedName("previewer")
    @ExcludeSerialization
    private boolean previewer;

    @Expose
    @SerializedName("banned_from_discussions")
    @ExcludeSerialization
    private boolean bannedFromDiscussions;

    @Expose
    @SerializedName("last_reset_at")
    @ExcludeSerialization
    private long lastResetAt;

    @Expose
    @SerializedName("last_forced_mobile_data_reset_at")
    @ExcludeSerialization
    private long lastForcedMobileDataResetAt;

    @Expose
    @SerializedName("longest_streak")
    @ExcludeSerialization
    private int longestStreak;

    @Expose
    @SerializedName("rate_limiting_enabled")
    @ExcludeSerialization
    private boolean rateLimitingEnabled;

    /**
     * This and the three fields below have both getter and setter, so the app can change credits
     * and the share-message time locally, and getContentValues writes whatever they hold.
     */
    @Expose
    @SerializedName("current_credits")
    private int currentCredits;

    @Expose
    @SerializedName("credits_reset_at")
    private long creditsResetAt;

    @Expose
    @SerializedName("credits_updated_at")
    private long creditsUpdatedAt;

    @Expose
    @SerializedName("last_shown_share_message")
    private long lastShownShareMessage;

    /**
     * Not in JSON; kept in the table under facebook_authentication_token and in parcels.
     */
    private String facebookAuthenticationToken;

    private String googleAuthenticationToken;

    /**
     * No column and no JSON name: set through its setter, it lasts only as long as this object or
     * a parcel of it.
     */
    private String adminLoginToken;

    /**
     * Like adminLoginToken, held only in memory and in parcels; getContentValues leaves it out.
     */
    private String password;

    /**
     * Not in JSON, but stored under reset_password_token and read back by the cursor constructor.
     */
    private String resetPasswordToken;

    public UserAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public UserAsset(Cursor cursor) {
        // Base columns first, then each column looked up by name, so the cursor's column order
        // does not matter.
        super(cursor);
        int index;
        index = cursor.getColumnIndex("email");
        if (index != -1) {
            email = cursor.getString(index);
        }
        index = cursor.getColumnIndex("first_name");
        if (index != -1) {
            firstName = cursor.getString(index);
        }
        index = cursor.getColumnIndex("authentication_token");
        if (index != -1) {
            authenticationToken = cursor.getString(index);
        }
        index = cursor.getColumnIndex("classification");
        if (index != -1) {
            classification = cursor.getString(index);
        }
        index = cursor.getColumnIndex("classification_id");
        if (index != -1) {
            classificationId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("sign_in_count");
        if (index != -1) {
            signInCount = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("paid");
        if (index != -1) {
            // The table holds booleans as ints: 1 reads as true and any other value, 0 included,
            // as false; the same rule holds for previewer, banned_from_discussions and
            // rate_limiting_enabled.
            paid = cursor.getInt(index) == 1;
        }
        index = cursor.getColumnIndex("paid_platform");
        if (index != -1) {
            paidPlatform = cursor.getString(index);
        }
        index = cursor.getColumnIndex("previewer");
        if (index != -1) {
            previewer = cursor.getInt(index) == 1;
        }
        index = cursor.getColumnIndex("banned_from_discussions");
        if (index != -1) {
            bannedFromDiscussions = cursor.getInt(index) == 1;
        }
        index = cursor.getColumnIndex("last_reset_at");
        if (index != -1) {
            lastResetAt = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("last_forced_mobile_data_reset_at");
        if (index != -1) {
            lastForcedMobileDataResetAt = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("longest_streak");
        if (index != -1) {
            longestStreak = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("rate_limiting_enabled");
        if (index != -1) {
            rateLimitingEnabled = cursor.getInt(index) == 1;
        }
        index = cursor.getColumnIndex("current_credits");
        if (index != -1) {
            currentCredits = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("credits_reset_at");
        if (index != -1) {
            creditsResetAt = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("credits_updated_at");
        if (index != -1) {
            creditsUpdatedAt = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("last_shown_share_message");
        if (index != -1) {
            lastShownShareMessage = cursor.getLong(index);
        }
        // Three of the five non-JSON fields are read back here; admin login token and password
        // have no column, so a user loaded from the table has them null.
        index = cursor.getColumnIndex("facebook_authentication_token");
        if (index != -1) {
            facebookAuthenticationToken = cursor.getString(index);
        }
        index = cursor.getColumnIndex("google_authentication_token");
        if (index != -1) {
            googleAuthenticationToken = cursor.getString(index);
        }
        index = cursor.getColumnIndex("reset_password_token");
        if (index != -1) {
            resetPasswordToken = cursor.getString(index);
        }
    }

    /**
     * The user table's columns, read back by UserAsset(Cursor).
     */
    public static String[] getProjection() {
        // A new array on each call, so a caller may change it freely; it lists id and the 21
        // columns getContentValues writes, and the cursor constructor finds each by name.
        return new String[]{
                "id",
                "email",
                "first_name",
                "authentication_token",
                "classification",
                "classification_id",
                "sign_in_count",
                "paid",
                "paid_platform",
                "previewer",
                "banned_from_discussions",
                "last_reset_at",
                "last_forced_mobile_data_reset_at",
                "longest_streak",
                "rate_limiting_enabled",
                "current_credits",
                "credits_reset_at",
                "credits_updated_at",
                "last_shown_share_message",
                "facebook_authentication_token",
                "google_authentication_token",
                "reset_password_token"
        };
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.User.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Starts from the base values and adds the 21 named columns; adminLoginToken and password
        // are left out, so storing and reloading a user drops them.
        ContentValues values = super.getContentValues();
        values.put("email", email);
        values.put("first_name", firstName);
        values.put("authentication_token", authenticationToken);
        values.put("classification", classification);
        values.put("classification_id", classificationId);
        values.put("sign_in_count", signInCount);
        values.put("paid", paid);
        values.put("paid_platform", paidPlatform);
        values.put("previewer", previewer);
        values.put("banned_from_discussions", bannedFromDiscussions);
        values.put("last_reset_at", lastResetAt);
        values.put("last_forced_mobile_data_reset_at", lastForcedMobileDataResetAt);
        values.put("longest_streak", longestStreak);
        values.put("rate_limiting_enabled", rateLimitingEnabled);
        values.put("current_credits", currentCredits);
        values.put("credits_reset_at", creditsResetAt);
        values.put("credits_updated_at", creditsUpdatedAt);
        values.put("last_shown_share_message", lastShownShareMessage);
        values.put("facebook_authentication_token", facebookAuthenticationToken);
        values.put("google_authentication_token", googleAuthenticationToken);
        values.put("reset_password_token", resetPasswordToken);
        return values;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public int getSignInCount() {
        return signInCount;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getPaidPlatform() {
        return paidPlatform;
    }

    public boolean isPreviewer() {
        return previewer;
    }

    public boolean isBannedFromDiscussions() {
        return bannedFromDiscussions;
    }

    public long getLastResetAt() {
        return lastResetAt;
    }

    public long getLastForcedMobileDataResetAt() {
        return lastForcedMobileDataResetAt;
    }

    public int getLongestStreak() {
        return longestStreak;
    }

    public boolean getRateLimitingEnabled() {
        return rateLimitingEnabled;
    }

    public int getCurrentCredits() {
        return currentCredits;
    }

    /**
     * No range check: any int, negative included, is kept and later written by getContentValues
     * and by parcels.
     */
    public void setCurrentCredits(int currentCredits) {
        this.currentCredits = currentCredits;
    }

    public long getCreditsResetAt() {
        return creditsResetAt;
    }

    public void setCreditsResetAt(long creditsResetAt) {
        this.creditsResetAt = creditsResetAt;
    }

    public long getCreditsUpdatedAt() {
        return creditsUpdatedAt;
    }

    public void setCreditsUpdatedAt(long creditsUpdatedAt) {
        this.creditsUpdatedAt = creditsUpdatedAt;
    }

    public long getLastShownShareMessage() {
        return lastShownShareMessage;
    }

    public void setLastShownShareMessage(long lastShownShareMessage) {
        this.lastShownShareMessage = lastShownShareMessage;
    }

    public String getFacebookAuthenticationToken() {
        return facebookAuthenticationToken;
    }

    public void setFacebookAuthenticationToken(String facebookAuthenticationToken) {
        this.facebookAuthenticationToken = facebookAuthenticationToken;
    }

    public String getGoogleAuthenticationToken() {
        return googleAuthenticationToken;
    }

    /**
     * Its value reaches the table through getContentValues, unlike the admin token and password
     * setters.
     */
    public void setGoogleAuthenticationToken(String googleAuthenticationToken) {
        this.googleAuthenticationToken = googleAuthenticationToken;
    }

    public String getAdminLoginToken() {
        return adminLoginToken;
    }

    /**
     * The only way a value reaches this field besides a parcel.
     */
    public void setAdminLoginToken(String adminLoginToken) {
        this.adminLoginToken = adminLoginToken;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Kept only here and in parcels; nothing in this class writes it to the table.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getResetPasswordToken() {
        return resetPasswordToken;
    }

    public void setResetPasswordToken(String resetPasswordToken) {
        this.resetPasswordToken = resetPasswordToken;
    }

    /**
     * Reads every field, in the order writeToParcel writes them, after the base fields.
     */
    private UserAsset(Parcel in) {
        super(in);
        email = in.readString();
        firstName = in.readString();
        authenticationToken = in.readString();
        classification = in.readString();
        classificationId = in.readInt();
        signInCount = in.readInt();
        // Booleans come back from one byte each: any nonzero byte is true, matching the 1 or 0
        // that writeToParcel writes.
        paid = in.readByte() != 0;
        paidPlatform = in.readString();
        previewer = in.readByte() != 0;
        bannedFromDiscussions = in.readByte() != 0;
        lastResetAt = in.readLong();
        lastForcedMobileDataResetAt = in.readLong();
        longestStreak = in.readInt();
        rateLimitingEnabled = in.readByte() != 0;
        currentCredits = in.readInt();
        creditsResetAt = in.readLong();
        creditsUpdatedAt = in.readLong();
        lastShownShareMessage = in.readLong();
        facebookAuthenticationToken = in.readString();
        googleAuthenticationToken = in.readString();
        // Unlike the table round trip, a parcel carries adminLoginToken and password, so an
        // unparceled user keeps them.
        adminLoginToken = in.readString();
        password = in.readString();
        resetPasswordToken = in.readString();
    }

    /**
     * The write order here is the read order of UserAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first because UserAsset(Parcel) calls super(in) before reading email.
        super.writeToParcel(dest, flags);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(authenticationToken);
        dest.writeString(classification);
        dest.writeInt(classificationId);
        dest.writeInt(signInCount);
        // Each boolean is written as byte 1 or 0; inserting, dropping or reordering any write here
        // has to be matched in UserAsset(Parcel), or later fields read the wrong bytes.
        dest.writeByte((byte) (paid ? 1 : 0));
        dest.writeString(paidPlatform);
        dest.writeByte((byte) (previewer ? 1 : 0));
        dest.writeByte((byte) (bannedFromDiscussions ? 1 : 0));
        dest.writeLong(lastResetAt);
        dest.writeLong(lastForcedMobileDataResetAt);
        dest.writeInt(longestStreak);
        dest.writeByte((byte) (rateLimitingEnabled ? 1 : 0));
        dest.writeInt(currentCredits);
        dest.writeLong(creditsResetAt);
        dest.writeLong(creditsUpdatedAt);
        dest.writeLong(lastShownShareMessage);
        dest.writeString(facebookAuthenticationToken);
        dest.writeString(googleAuthenticationToken);
        dest.writeString(adminLoginToken);
        dest.writeString(password);
        dest.writeString(resetPasswordToken);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        // 0: nothing parceled here is a file descriptor.
        return 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so a subclass instance never equals a plain UserAsset.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        UserAsset that = (UserAsset) o;
        // Compares all 23 fields of this class, the in-memory-only password and adminLoginToken
        // included, so a user reloaded from the table does not equal one that had them set.
        return Objects.equals(email, that.email) &&
                Objects.equals(firstName, that.firstName) &&
                Objects.equals(authenticationToken, that.authenticationToken) &&
                Objects.equals(classification, that.classification) &&
                classificationId == that.classificationId &&
                signInCount == that.signInCount &&
                paid == that.paid &&
                Objects.equals(paidPlatform, that.paidPlatform) &&
                previewer == that.previewer &&
                bannedFromDiscussions == that.bannedFromDiscussions &&
                lastResetAt == that.lastResetAt &&
                lastForcedMobileDataResetAt == that.lastForcedMobileDataResetAt &&
                longestStreak == that.longestStreak &&
                rateLimitingEnabled == that.rateLimitingEnabled &&
                currentCredits == that.currentCredits &&
                creditsResetAt == that.creditsResetAt &&
                creditsUpdatedAt == that.creditsUpdatedAt &&
                lastShownShareMessage == that.lastShownShareMessage &&
                Objects.equals(facebookAuthenticationToken, that.facebookAuthenticationToken) &&
                Objects.equals(googleAuthenticationToken, that.googleAuthenticationToken) &&
                Objects.equals(adminLoginToken, that.adminLoginToken) &&
                Objects.equals(password, that.password) &&
                Objects.equals(resetPasswordToken, that.resetPasswordToken);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the base hash with the same 23 fields equals compares, keeping equal users'
        // hashes equal.
        return Objects.hash(super.hashCode(), email, firstName, authenticationToken, classification, classificationId, signInCount, paid, paidPlatform, previewer, bannedFromDiscussions, lastResetAt, lastForcedMobileDataResetAt, longestStreak, rateLimitingEnabled, currentCredits, creditsResetAt, creditsUpdatedAt, lastShownShareMessage, facebookAuthenticationToken, googleAuthenticationToken, adminLoginToken, password, resetPasswordToken);
    }
}
