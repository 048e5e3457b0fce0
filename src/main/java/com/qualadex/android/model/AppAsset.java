/*
 * Carries the app's configuration record and converts it between Gson JSON, a cursor over the app
 * table, a Parcel and ContentValues for the App content URI. PROJECTION names the qualified
 * columns a query must select for the cursor constructor to fill each field; absent columns leave
 * strings null and numbers 0. The parcel constructor and writeToParcel must agree on one field
 * order after the base fields. getContentValues writes under the same column names the cursor
 * constructor reads, so stored rows can be loaded back.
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

import java.util.Objects;

/**
 * The app's configuration row (app table), synced from the API: its product names, theme, checkout
 * and rate-limiting settings.
 */
@Api(path = "app", deltas = false)
public class AppAsset extends BaseAsset {
    /**
     * Columns are qualified with the app table. Besides id, they are exactly the twelve columns
     * the cursor constructor reads, so a query with this projection fills every field.
     */
    public static final String[] PROJECTION = new String[]{
            "app.id",
            "app.name",
            "app.product_name",
            "app.product_email",
            "app.purchase_order_type_name",
            "app.theme_id",
            "app.theme_content_css",
            "app.cart_url",
            "app.android_checkout",
            "app.web_app_url",
            "app.rate_limiting_cycle_credits",
            "app.rate_limiting_cycle_day",
            "app.updated_at"
    };

    /**
     * Android rebuilds parcelled AppAssets through this creator, which hands the parcel to the
     * protected constructor.
     */
    public static final Parcelable.Creator<AppAsset> CREATOR = new Parcelable.Creator<AppAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public AppAsset createFromParcel(Parcel in) {
            return new AppAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public AppAsset[] newArray(int size) {
            return new AppAsset[size];
        }
    };

    @Expose
    private String name;

    @Expose
    @SerializedName("product_name")
    private String productName;

    @Expose
    @SerializedName("product_email")
    private String productEmail;

    @Expose
    @SerializedName("purchase_order_type_name")
    private String purchaseOrderTypeName;

    /**
     * Stays 0 when the JSON or the cursor lacks theme_id, since an int field cannot be null.
     */
    @Expose
    @SerializedName("theme_id")
    private int themeId;

    @Expose
    @SerializedName("theme_content_css")
    private String themeContentCss;

    @Expose
    @SerializedName("cart_url")
    private String cartUrl;

    @Expose
    @SerializedName("android_checkout")
    private String androidCheckout;

    @Expose
    @SerializedName("web_app_url")
    private String webAppUrl;

    /**
     * This field and rateLimitingCycleDay are plain ints, so a source without them leaves 0, not
     * null.
     */
    @Expose
    @SerializedName("rate_limiting_cycle_credits")
    private int rateLimitingCycleCredits;

    @Expose
    @SerializedName("rate_limiting_cycle_day")
    private int rateLimitingCycleDay;

    /**
     * Kept as a long through every conversion (getLong, readLong, writeLong) and never narrowed to
     * int.
     */
    @Expose
    @SerializedName("updated_at")
    private long updatedAt;

    public AppAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public AppAsset(Cursor cursor) {
        super(cursor);
        int index;
        // Each lookup uses the bare column name. A -1 result skips the field, so the same
        // constructor serves cursors with fewer columns.
        index = cursor.getColumnIndex("name");
        if (index != -1) {
            name = cursor.getString(index);
        }
        index = cursor.getColumnIndex("product_name");
        if (index != -1) {
            productName = cursor.getString(index);
        }
        index = cursor.getColumnIndex("product_email");
        if (index != -1) {
            productEmail = cursor.getString(index);
        }
        index = cursor.getColumnIndex("purchase_order_type_name");
        if (index != -1) {
            purchaseOrderTypeName = cursor.getString(index);
        }
        index = cursor.getColumnIndex("theme_id");
        if (index != -1) {
            themeId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("theme_content_css");
        if (index != -1) {
            themeContentCss = cursor.getString(index);
        }
        index = cursor.getColumnIndex("cart_url");
        if (index != -1) {
            cartUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex("android_checkout");
        if (index != -1) {
            androidCheckout = cursor.getString(index);
        }
        index = cursor.getColumnIndex("web_app_url");
        if (index != -1) {
            webAppUrl = cursor.getString(index);
        }
        index = cursor.getColumnIndex("rate_limiting_cycle_credits");
        if (index != -1) {
            rateLimitingCycleCredits = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("rate_limiting_cycle_day");
        if (index != -1) {
            rateLimitingCycleDay = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("updated_at");
        if (index != -1) {
            updatedAt = cursor.getLong(index);
        }
    }

    protected AppAsset(Parcel in) {
        // Reads the base fields first, then the twelve app fields in exactly the order
        // writeToParcel writes them. Strings and ints interleave, so reading a pair in swapped
        // order would misread everything after it.
        super(in);
        name = in.readString();
        productName = in.readString();
        productEmail = in.readString();
        purchaseOrderTypeName = in.readString();
        themeId = in.readInt();
        themeContentCss = in.readString();
        cartUrl = in.readString();
        androidCheckout = in.readString();
        webAppUrl = in.readString();
        rateLimitingCycleCredits = in.readInt();
        rateLimitingCycleDay = in.readInt();
        updatedAt = in.readLong();
    }

    /**
     * The write order here is the read order of AppAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Written after the base fields in the same sequence the parcel constructor reads. Adding
        // a field means adding it at the same position in both.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(productName);
        dest.writeString(productEmail);
        dest.writeString(purchaseOrderTypeName);
        dest.writeInt(themeId);
        dest.writeString(themeContentCss);
        dest.writeString(cartUrl);
        dest.writeString(androidCheckout);
        dest.writeString(webAppUrl);
        dest.writeInt(rateLimitingCycleCredits);
        dest.writeInt(rateLimitingCycleDay);
        dest.writeLong(updatedAt);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        // Identifies the app table for this asset; getContentValues supplies the columns for it.
        return DatabaseContract.App.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // Starts from the base class values and adds the twelve app columns under the names the
        // cursor constructor reads, so a stored row reads back into the same fields.
        ContentValues values = super.getContentValues();
        values.put("name", name);
        values.put("product_name", productName);
        values.put("product_email", productEmail);
        values.put("purchase_order_type_name", purchaseOrderTypeName);
        values.put("theme_id", themeId);
        values.put("theme_content_css", themeContentCss);
        values.put("cart_url", cartUrl);
        values.put("android_checkout", androidCheckout);
        values.put("web_app_url", webAppUrl);
        values.put("rate_limiting_cycle_credits", rateLimitingCycleCredits);
        values.put("rate_limiting_cycle_day", rateLimitingCycleDay);
        values.put("updated_at", updatedAt);
        return values;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductEmail() {
        return productEmail;
    }

    public String getPurchaseOrderTypeName() {
        return purchaseOrderTypeName;
    }

    public int getThemeId() {
        return themeId;
    }

    public String getCartUrl() {
        return cartUrl;
    }

    public String getAndroidCheckout() {
        return androidCheckout;
    }

    public String getWebAppUrl() {
        return webAppUrl;
    }

    /**
     * Returns 0 when no source supplied the value.
     */
    public int getRateLimitingCycleCredits() {
        return rateLimitingCycleCredits;
    }

    public int getRateLimitingCycleDay() {
        return rateLimitingCycleDay;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact getClass match is required, so subclasses never compare equal to an AppAsset.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The base fields are checked first; a mismatch there returns false before any app field
        // is compared.
        if (!super.equals(o)) {
            return false;
        }
        AppAsset that = (AppAsset) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(productName, that.productName) &&
                Objects.equals(productEmail, that.productEmail) &&
                Objects.equals(purchaseOrderTypeName, that.purchaseOrderTypeName) &&
                themeId == that.themeId &&
                Objects.equals(cartUrl, that.cartUrl) &&
                Objects.equals(androidCheckout, that.androidCheckout) &&
                Objects.equals(webAppUrl, that.webAppUrl) &&
                rateLimitingCycleCredits == that.rateLimitingCycleCredits &&
                rateLimitingCycleDay == that.rateLimitingCycleDay &&
                updatedAt == that.updatedAt;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the base hash plus the same fields that equals compares, so equal objects get
        // equal hashes.
        return Objects.hash(super.hashCode(), name, productName, productEmail, purchaseOrderTypeName, themeId, cartUrl, androidCheckout, webAppUrl, rateLimitingCycleCredits, rateLimitingCycleDay, updatedAt);
    }

    /** The CMS stylesheet of the app's theme, added to each content page. */
    public String getThemeContentCss() {
        return themeContentCss;
    }
}
