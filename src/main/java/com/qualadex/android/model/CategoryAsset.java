/*
 * Models one category row for the local database, the server API (Gson fields marked @Expose) and
 * Android parceling, and builds the SQL projections that list categories. A CategoryAsset is
 * filled either from a cursor whose columns come from one of the getProjection methods, or from a
 * parcel. Its stored fields go back out through getContentValues into the table at getDatabaseUri.
 * The projections add computed columns to the plain ones: whether the category has children, the
 * active user's category state status and two purchase flags, each a correlated subquery on the
 * outer categories row. hasSubCategories and category_state_status_id come only from such computed
 * columns, so they are neither stored nor parceled, and categoryState and categoryType are set
 * only through their setters.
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
import com.qualadex.android.provider.DatabaseContractHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * A category of content (a flashcard deck, a quiz, a chapter of topics, ...): its place in the
 * category tree, its type, and the user's state in it.
 */
@AssetType(type = "Category")
@Api(path = "categories")
public class CategoryAsset extends BaseAsset {
    /**
     * 1 when another category has this one as its parent.
     */
    public boolean hasSubCategories;

    /**
     * The status of the active user's category state, 0 without one.
     */
    public int category_state_status_id;

    /**
     * Rebuilds instances through CategoryAsset(Parcel), which reads the fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<CategoryAsset> CREATOR = new Parcelable.Creator<CategoryAsset>() {
        @Override // ^android.os.Parcelable.Creator
        public CategoryAsset createFromParcel(Parcel in) {
            return new CategoryAsset(in);
        }

        @Override // ^android.os.Parcelable.Creator
        public CategoryAsset[] newArray(int size) {
            return new CategoryAsset[size];
        }
    };

    @Expose
    private String name;

    @Expose
    private int number;

    @Expose
    private String description;

    @Expose
    @SerializedName("parent_category_id")
    private int parentCategoryId;

    @Expose
    @SerializedName("category_type_id")
    private int categoryTypeId;

    @Expose
    private boolean published;

    @Expose
    @SerializedName("navigation_destination")
    private String navigationDestination;

    private CategoryState categoryState;

    private CategoryTypeAsset categoryType;

    public CategoryAsset() {
    }

    /**
     * Columns absent from the cursor leave their field at its default.
     */
    public CategoryAsset(Cursor cursor) {
        // super(cursor) fills the inherited fields first; each column this class adds is then
        // looked up by name, so the order of columns in the projection does not matter.
        super(cursor);
        int index;
        index = cursor.getColumnIndex("name");
        if (index != -1) {
            name = cursor.getString(index);
        }
        index = cursor.getColumnIndex("number");
        if (index != -1) {
            number = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("description");
        if (index != -1) {
            description = cursor.getString(index);
        }
        index = cursor.getColumnIndex("parent_category_id");
        if (index != -1) {
            parentCategoryId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("category_type_id");
        if (index != -1) {
            categoryTypeId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("published");
        if (index != -1) {
            // Read as an integer flag: any value other than 1 gives false.
            published = cursor.getInt(index) == 1;
        }
        index = cursor.getColumnIndex("navigation_destination");
        if (index != -1) {
            navigationDestination = cursor.getString(index);
        }
        index = cursor.getColumnIndex("has_sub_categories");
        if (index != -1) {
            // has_sub_categories is the COUNT(*)>0 column built in getColumns, which yields 1 or
            // 0.
            hasSubCategories = cursor.getInt(index) == 1;
        }
        index = cursor.getColumnIndex("category_state_status_id");
        if (index != -1) {
            // Comes from the getCategoryStateQuery subquery that getProjection adds.
            category_state_status_id = cursor.getInt(index);
        }
    }

    protected CategoryAsset(Parcel in) {
        // The inherited fields are read first, because writeToParcel calls super.writeToParcel
        // first. hasSubCategories, category_state_status_id, categoryState and categoryType are
        // not in the parcel and stay at their defaults.
        super(in);
        name = in.readString();
        number = in.readInt();
        description = in.readString();
        parentCategoryId = in.readInt();
        categoryTypeId = in.readInt();
        published = in.readByte() != 0;
        navigationDestination = in.readString();
    }

    /**
     * The write order here is the read order of CategoryAsset(Parcel).
     */
    @Override // ^android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeInt(number);
        dest.writeString(description);
        dest.writeInt(parentCategoryId);
        dest.writeInt(categoryTypeId);
        // published is written as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte((byte) (published ? 1 : 0));
        dest.writeString(navigationDestination);
    }

    @Override // ^android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.qualadex.android.model.BaseAsset
    public Uri getDatabaseUri() {
        return DatabaseContract.Categories.CONTENT_URI;
    }

    /**
     * Gets the content values for all stored fields.
     */
    @Override
    public ContentValues getContentValues() {
        // hasSubCategories and category_state_status_id are left out because they are read from
        // subquery columns of the projection, not from stored columns.
        ContentValues values = super.getContentValues();
        values.put("name", name);
        values.put("number", number);
        values.put("description", description);
        values.put("parent_category_id", parentCategoryId);
        values.put("category_type_id", categoryTypeId);
        // Put as a Boolean; the cursor constructor reads the column back as true only for 1.
        values.put("published", published);
        values.put("navigation_destination", navigationDestination);
        return values;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public String getDescription() {
        return description;
    }

    public int getParentCategoryId() {
        return parentCategoryId;
    }

    public int getCategoryTypeId() {
        return categoryTypeId;
    }

    public void setCategoryTypeId(int categoryTypeId) {
        this.categoryTypeId = categoryTypeId;
    }

    public String getNavigationDestination() {
        return navigationDestination;
    }

    public void setNavigationDestination(String navigationDestination) {
        this.navigationDestination = navigationDestination;
    }

    public CategoryState getCategoryState() {
        return categoryState;
    }

    public void setCategoryState(CategoryState categoryState) {
        this.categoryState = categoryState;
    }

    public CategoryTypeAsset getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(CategoryTypeAsset categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * The plain columns are qualified with categories. so they stay unambiguous inside the nested
     * subqueries. The alias children in the last entry lets its inner query tell its own rows from
     * the outer categories row.
     */
    protected static String[] getColumns() {
        return new String[]{
                "categories.id",
                "categories.name",
                "categories.number",
                "categories.description",
                "categories.parent_category_id",
                "categories.category_type_id",
                "categories.published",
                "categories.navigation_destination",
                "(SELECT COUNT(*)>0 FROM categories AS children WHERE children.parent_category_id=categories.id) has_sub_categories"
        };
    }

    /**
     * A subquery on the active user's state of the outer query's category.
     */
    protected static String getCategoryStateQuery(String column, String userId, String alias) {
        // column is spliced in as the selected column, and alias names the result. The subquery
        // refers to categories.id of the outer query, so it works only inside a projection over
        // categories. Deleted state rows are skipped, and if more than one live row matches,
        // SQLite takes the first one it finds.
        return "(SELECT category_states." + column + " FROM category_states WHERE category_states.category_id=categories.id "
                + "AND category_states.user_id=" + userId + " AND category_states.deleted=0) " + alias;
    }

    /**
     * The category's columns, the status of the user's state and the purchase flags, as of now
     * and for the active user.
     */
    public static String[] getProjection(Context context) {
        // The user id and the current time are read once, so every subquery in this projection
        // sees the same user and the same instant.
        String userId = String.valueOf(UserHelper.getActiveUser(context));
        String time = String.valueOf(System.currentTimeMillis());
        ArrayList<String> projection = new ArrayList<>(Arrays.asList(getColumns()));
        projection.add(getCategoryStateQuery("category_status_id", userId, "category_state_status_id"));
        // Appended after getColumns, so the computed columns follow the plain ones. true gives
        // purchase_order_free and false gives purchase_order_premium_purchased.
        projection.add(getPurchasableInfoQuery(time, userId, true));
        projection.add(getPurchasableInfoQuery(time, userId, false));
        return projection.toArray(new String[0]);
    }

    public static String[] getProjectionCategory(Context context) {
        return getProjection(context);
    }

    /**
     * getProjection for the resume query, whose rows are the categories of the user's latest
     * flashcard states.
     */
    public static String[] getProjectionResume(Context context) {
        String[] projection = getProjection(context);
        // getProjection builds a new array on each call, so replacing its first entry,
        // categories.id, changes only this caller's projection.
        projection[0] = com.qualadex.android.provider.DatabaseContractHelper.formatQueryDistinctParameter(projection[0]);
        return projection;
    }

    /**
     * getProjection plus the user's progress in each category (see CategoryInfo).
     */
    public static String[] getProjectionSubcategories(Context context) {
        String userId = String.valueOf(UserHelper.getActiveUser(context));
        // getProjection comes first, so these rows carry the same columns as a plain category
        // list, with the stats columns of CategoryInfo after them.
        ArrayList<String> projection = new ArrayList<>(Arrays.asList(getProjection(context)));
        projection.addAll(Arrays.asList(CategoryInfo.getStatsColumns(context, userId)));
        return projection.toArray(new String[0]);
    }

    /**
     * Builds a correlated subquery that yields 1 when the active user holds a receipt, current at
     * time (started at or before it, and never expiring or expiring after it), for a free
     * (isFree) or paid purchase order that covers this category. It is aliased
     * purchase_order_free or purchase_order_premium_purchased and needs categories in the outer
     * query.
     */
    public static String getPurchasableInfoQuery(String time, String userId, boolean isFree) {
        // Example with time 1000: a receipt with starts_at 900 and expires_at 0 matches. One with
        // expires_at 1000 does not, since that bound is strict, and one with starts_at 1001 does
        // not either. EXISTS makes the column 1 or 0 however many receipts match. time is compared
        // with starts_at and expires_at as given, so it must share their unit; getProjection
        // passes milliseconds.
        return "(SELECT EXISTS (SELECT 1 FROM purchase_receipts "
                + "INNER JOIN purchase_orders ON purchase_receipts.purchase_order_id=purchase_orders.id "
                + "INNER JOIN purchase_orders_categories "
                + "ON purchase_receipts.purchase_order_id=purchase_orders_categories.purchase_order_id "
                + "WHERE (purchase_orders_categories.category_id=categories.id) "
                + "AND (purchase_receipts.starts_at<=" + time + " "
                + "AND (purchase_receipts.expires_at=0 OR purchase_receipts.expires_at>" + time + ")) "
                + "AND (purchase_receipts.user_id=" + userId + ") "
                + "AND (purchase_orders.is_free=" + (isFree ? "1" : "0") + "))) "
                + (isFree ? "purchase_order_free" : "purchase_order_premium_purchased");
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
        CategoryAsset that = (CategoryAsset) o;
        return Objects.equals(name, that.name) &&
                number == that.number &&
                Objects.equals(description, that.description) &&
                parentCategoryId == that.parentCategoryId &&
                categoryTypeId == that.categoryTypeId &&
                published == that.published &&
                Objects.equals(navigationDestination, that.navigationDestination) &&
                Objects.equals(categoryState, that.categoryState) &&
                Objects.equals(categoryType, that.categoryType);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects hash alike.
        return Objects.hash(super.hashCode(), name, number, description, parentCategoryId, categoryTypeId, published, navigationDestination, categoryState, categoryType);
    }
}
