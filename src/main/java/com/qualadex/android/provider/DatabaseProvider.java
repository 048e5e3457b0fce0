/*
 * Answers content-resolver calls by turning each matched uri into SQL over the database
 * DatabaseHelper creates. Reads go through select, which builds a Select for the uri: its FROM
 * clause, its own WHERE condition, arguments, and a default projection, grouping and order. query
 * then adds the caller's projection, selection and sort. Writes resolve the uri to one table with
 * writableTable and limit it with writeWhere; both use keys, which turns fixed path segments into
 * column values, and user tables are narrowed to userId(uri). Writes that change rows notify
 * observers of the uri's first path segment, and bulkInsert and applyBatch wrap their calls in one
 * transaction.
 */
package com.qualadex.android.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.qualadex.android.UserHelper;

import org.apache.commons.lang3.time.DateFormatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves {@link DatabaseContract}'s uris over {@link DatabaseHelper}.
 *
 * User state rows belong to the user named by the uri's override user id, else to the active
 * user. Lists of content leave out invisible product associations and unpublished categories,
 * unless the user is a previewer and the uri allows previewers. Inserts replace the row with the
 * same key, so saving a state again updates it.
 */
public class DatabaseProvider extends ContentProvider
{
    /**
     * An inner join, so product associations without a matching category drop out.
     * LEFT_JOIN_CATEGORIES keeps them with NULL category columns, which shown() lets through
     * because it tests IS NOT 0.
     */
    private static final String JOIN_CATEGORIES = " JOIN categories ON categories.id=product_associations.category_id";
    private static final String LEFT_JOIN_CATEGORIES = " LEFT OUTER" + JOIN_CATEGORIES;
    /** The category of the uri; category 0 leaves the categories to the caller's selection. */
    private static final String ANY_CATEGORY_0 = "(product_associations.category_id=? OR ?='0')";

    /**
     * Created once in onCreate and shared by every call. This class never closes it, so its
     * connection stays open after first use.
     */
    private DatabaseHelper mDatabaseHelper;
    /**
     * Turns an incoming uri into a DatabaseUriEnum. Every entry point matches first, and the
     * enum's table field names the table that writes and plain reads use.
     */
    private DatabaseProviderUriMatcher mUriMatcher;

    /**
     * Returning true reports a successful start. No disk work happens here, so a damaged database
     * only shows itself on the first query or write.
     */
    @Override
    public boolean onCreate()
    {
        mDatabaseHelper = new DatabaseHelper(getContext());
        mUriMatcher = new DatabaseProviderUriMatcher();
        return true;
    }

    @Override
    public String getType(Uri uri)
    {
        DatabaseUriEnum uriEnum = mUriMatcher.matchUri(uri);
        // Always a directory type, even for single-row uris. E.g. the constant FLASHCARD_ID gives
        // a type ending in ".flashcard_id" under the uri's authority.
        return "vnd.android.cursor.dir/vnd." + uri.getAuthority() + "." + uriEnum.name().toLowerCase();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // select() throws UnsupportedOperationException for BASE, so the whole-database uri can be
        // deleted but never queried.
        DatabaseUriEnum uriEnum = mUriMatcher.matchUri(uri);
        Select select = select(uriEnum, uri);

        // A non-empty caller projection replaces the Select's default entirely. When neither is
        // given, SELECT * returns the columns of every joined table, so equal names such as id can
        // appear more than once.
        String[] columns = (projection != null && projection.length > 0) ? projection : select.projection;
        StringBuilder sql = new StringBuilder("SELECT ");
        // The DISTINCT flag is read from the uri itself, since query has no parameter for it.
        if (DatabaseContractHelper.isQueryDistinct(uri))
        {
            sql.append("DISTINCT ");
        }
        sql.append(columns != null ? TextUtils.join(", ", columns) : "*");
        sql.append(" FROM ").append(select.from);

        // Arguments must follow the ? marks in text order. FROM and join arguments come first,
        // then the uri's own WHERE arguments, then the caller's selectionArgs, matching the order
        // the clauses are written below.
        ArrayList<String> args = new ArrayList<>(select.fromArgs);
        // and() puts each side in parentheses, so a caller's OR cannot widen the uri's condition.
        // E.g. own "a=?" and caller "b=? OR c=?" become "(a=?) AND (b=? OR c=?)".
        String where = and(select.where.toString(), selection);
        if (!where.isEmpty())
        {
            sql.append(" WHERE ").append(where);
        }
        args.addAll(select.whereArgs);
        if (selectionArgs != null)
        {
            args.addAll(Arrays.asList(selectionArgs));
        }
        // The grouping comes only from the Select; a caller cannot change or remove it.
        if (select.groupBy != null)
        {
            sql.append(" GROUP BY ").append(select.groupBy);
        }
        // An empty sortOrder counts as none, so the Select's order applies. A caller's order
        // replaces it rather than adding to it.
        String order = !TextUtils.isEmpty(sortOrder) ? sortOrder : select.orderBy;
        if (order != null)
        {
            sql.append(" ORDER BY ").append(order);
        }

        // rawQuery binds every argument as text, which is why conditions such as CATEGORY_TREE and
        // CHECKLIST_ITEMS_ACTION CAST their numbers explicitly.
        Cursor cursor = mDatabaseHelper.getReadableDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
        // The cursor watches the exact uri it was queried with, while notifyChange reports the
        // base uri plus the first path segment.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        DatabaseUriEnum uriEnum = mUriMatcher.matchUri(uri);
        // Throws UnsupportedOperationException for uris without a writable table, before anything
        // is written.
        String table = writableTable(uriEnum, uri);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        // A copy, so the path keys and user id added below never change the caller's
        // ContentValues. Null values start an empty row.
        ContentValues row = (values != null) ? new ContentValues(values) : new ContentValues();

        // Path segments fill key columns only where the values do not already set them, so
        // explicit values win. E.g. a FLASHCARD_STATE_KEY uri whose segments 2, 4 and 6 are 12, 34
        // and 0 supplies flashcard_id=12, category_id=34 and lesson_id=0.
        for (Map.Entry<String, String> key : keys(uriEnum, uri.getPathSegments()).entrySet())
        {
            if (!row.containsKey(key.getKey()))
            {
                row.put(key.getKey(), key.getValue());
            }
        }
        // user_id comes from the uri's override or the active user only when absent. Putting
        // user_id in the values still writes the row for another user.
        if (isUserTable(table) && !row.containsKey("user_id"))
        {
            row.put("user_id", userId(uri));
        }

        long rowId;
        // The update, lookup and possible insert of an increment run in one transaction, so they
        // commit or roll back together.
        if (uriEnum == DatabaseUriEnum.QUESTIONS_ANSWERED_COUNT_STATES_INCREMENT)
        {
            db.beginTransaction();
            try
            {
                rowId = incrementCount(db, row);
                db.setTransactionSuccessful();
            }
            finally
            {
                db.endTransaction();
            }
        }
        else
        {
            // CONFLICT_REPLACE deletes any row that clashes on the primary key or a UNIQUE
            // constraint, then inserts. With recursive triggers on, the deleted row's full-text
            // entry and flashcard answers go with it. The result is the new rowid, or -1 on
            // failure.
            rowId = db.insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        }

        if (rowId == -1)
        {
            // A null result also tells bulkInsert not to count this row.
            return null;
        }

        notifyChange(uri);
        // The query string is cleared before the row id is appended. For content tables with id
        // INTEGER PRIMARY KEY the rowid is that id; for STATE tables it is the local _id, which is
        // fresh after a replace.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rowId);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values)
    {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        int inserted = 0;

        // One outer transaction for all rows; the transaction insert opens for increments nests
        // inside it. If any insert throws, setTransactionSuccessful is skipped and the whole batch
        // rolls back.
        db.beginTransaction();
        try
        {
            for (ContentValues value : values)
            {
                // Each row goes through insert, so keys, user_id and replacement apply per row,
                // and each successful row sends its own change notification.
                if (insert(uri, value) != null)
                {
                    inserted++;
                }
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }

        // Rows whose insert returned null are left out of the count but do not stop the batch.
        return inserted;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException
    {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();

        db.beginTransaction();
        try
        {
            // ContentProvider.applyBatch applies each operation through this provider's insert,
            // update and delete, in order, on the transaction opened above. An exception skips
            // setTransactionSuccessful, so endTransaction rolls back every operation.
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        }
        finally
        {
            db.endTransaction();
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        DatabaseUriEnum uriEnum = mUriMatcher.matchUri(uri);
        String table = writableTable(uriEnum, uri);
        ArrayList<String> args = new ArrayList<>();
        // The uri's own condition comes first and its arguments are already in args. selectionArgs
        // appended after them therefore line up with the caller's ? marks.
        String where = and(writeWhere(uriEnum, uri, table, args), selection);
        if (selectionArgs != null)
        {
            args.addAll(Arrays.asList(selectionArgs));
        }

        // An empty where becomes null, which updates every row of the table. For user tables
        // writeWhere always adds user_id, so there it is never empty.
        int count = mDatabaseHelper.getWritableDatabase().update(table, values, where.isEmpty() ? null : where,
                args.toArray(new String[0]));
        // Observers hear only about updates that changed at least one row.
        if (count > 0)
        {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        DatabaseUriEnum uriEnum = mUriMatcher.matchUri(uri);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();

        // The base uri stands for the whole database.
        if (uriEnum == DatabaseUriEnum.BASE)
        {
            // Every table is emptied in one transaction, so an exception leaves all tables as they
            // were.
            db.beginTransaction();
            try
            {
                DatabaseHelper.deleteAll(db);
                db.setTransactionSuccessful();
            }
            finally
            {
                db.endTransaction();
            }
            notifyChange(uri);
            // The whole wipe reports 1, not a row count.
            return 1;
        }

        // Reached only after the base case, since writableTable rejects BASE.
        String table = writableTable(uriEnum, uri);
        ArrayList<String> args = new ArrayList<>();
        String where = and(writeWhere(uriEnum, uri, table, args), selection);
        if (selectionArgs != null)
        {
            args.addAll(Arrays.asList(selectionArgs));
        }

        // As in update, an empty where deletes every row of the table. The delete triggers fire
        // for each removed row, clearing its full-text entry and flashcard answers.
        int count = db.delete(table, where.isEmpty() ? null : where, args.toArray(new String[0]));
        if (count > 0)
        {
            notifyChange(uri);
        }
        return count;
    }

    //region Writes

    private static String writableTable(DatabaseUriEnum uriEnum, Uri uri)
    {
        // Uris whose enum has no table are joined or computed reads. BASE is rejected too; only
        // delete handles it, before calling this.
        if (uriEnum.table == null || uriEnum == DatabaseUriEnum.BASE)
        {
            throw new UnsupportedOperationException("Read-only uri " + uri);
        }
        return uriEnum.table;
    }

    /**
     * The uri's own condition on the written table: its key columns and, for a user table, the user.
     */
    private String writeWhere(DatabaseUriEnum uriEnum, Uri uri, String table, List<String> args)
    {
        // Built in step with args so every ? has its value at the same position.
        StringBuilder where = new StringBuilder();

        // Each key adds "column=?" and its value together, so placeholders and arguments stay
        // paired. Columns are unqualified because a write touches one table.
        for (Map.Entry<String, String> key : keys(uriEnum, uri.getPathSegments()).entrySet())
        {
            where.append(where.length() > 0 ? " AND " : "").append(key.getKey()).append("=?");
            args.add(key.getValue());
        }
        // questionnaireCondition's text starts with " AND ". That works because keys has already
        // added hlt_user_id for both questionnaire uris, so where is never empty at this point.
        if (uriEnum == DatabaseUriEnum.QUESTIONNAIRE_STATES || uriEnum == DatabaseUriEnum.QUESTIONNAIRE_STATES_QUESTION)
        {
            where.append(questionnaireCondition(uri.getPathSegments(), args));
        }
        // E.g. a FLASHCARD_STATE_KEY uri for flashcard 12, category 34 and lesson 0, with user 7,
        // gives "flashcard_id=? AND category_id=? AND lesson_id=? AND user_id=?" with args 12, 34,
        // 0, 7.
        if (isUserTable(table))
        {
            where.append(where.length() > 0 ? " AND " : "").append("user_id=?");
            args.add(userId(uri));
        }

        return where.toString();
    }

    /**
     * Adds one to the count of the row's date for the row's user, starting at 1.
     */
    private static long incrementCount(SQLiteDatabase db, ContentValues row)
    {
        // Both values come from the row insert built: date from the uri's key segment, user_id
        // from the values or userId.
        String userId = row.getAsString("user_id");
        String date = row.getAsString("date");

        // Runs first, so an existing row for this user and date gets count+1, synced reset to 0
        // and mobile_created_at set to now. With no row it changes nothing.
        db.execSQL("UPDATE questions_answered_count_states SET count=count+1, synced=0, mobile_created_at=? "
                + "WHERE user_id=? AND date=?", new Object[] {System.currentTimeMillis(), userId, date});

        // Looks the row up whether or not the update touched it, to get the _id to return.
        Cursor cursor = db.rawQuery("SELECT _id FROM questions_answered_count_states WHERE user_id=? AND date=?",
                new String[] {userId, date});
        long rowId = -1;
        if (cursor.moveToFirst())
        {
            rowId = cursor.getLong(0);
        }
        cursor.close();

        // No row yet, so the count starts at 1. E.g. the first increment for a date stores 1, and
        // the second raises it to 2 through the update.
        if (rowId == -1)
        {
            row.put("count", 1);
            row.put("synced", 0);
            row.put("mobile_created_at", System.currentTimeMillis());
            // A plain insert. The caller's other values are stored only on this first insert;
            // later calls run only the update.
            rowId = db.insert("questions_answered_count_states", null, row);
        }

        return rowId;
    }

    private void notifyChange(Uri uri)
    {
        List<String> segments = uri.getPathSegments();
        // E.g. a write to a uri whose segments are flashcard_states, 12, … notifies the base uri
        // plus "flashcard_states". A uri with no segments notifies the base uri itself.
        Uri changed = segments.isEmpty() ? DatabaseContract.BASE_CONTENT_URI
                : DatabaseContract.BASE_CONTENT_URI.buildUpon().appendPath(segments.get(0)).build();

        // The third argument asks for a network sync only when isUriCalledFromSyncAdapter says the
        // change did not come from the sync adapter.
        getContext().getContentResolver().notifyChange(changed, null,
                !DatabaseContractHelper.isUriCalledFromSyncAdapter(uri));
    }

    //endregion

    //region Reads

    /**
     * The key columns of the written table that the uri's segments fix.
     */
    private static Map<String, String> keys(DatabaseUriEnum uriEnum, List<String> s)
    {
        // LinkedHashMap keeps columns in insertion order, so generated SQL lists the key
        // conditions in a fixed order.
        Map<String, String> keys = new LinkedHashMap<>();

        // Indexes count path segments from 0. E.g. for a FLASHCARD_ID uri whose second segment is
        // 5, s.get(1) gives the key id=5.
        switch (uriEnum)
        {
            case ANNOTATION_ID:
            case APP_DASHBOARD_ID:
            case ATTACHMENT_ID:
            case CATALOG_PAGE_ID:
            case CATEGORY_ID:
            case CATEGORY_TYPE_ID:
            case CLASSIFICATION_ID:
            case CONTENT_SOURCE_ID:
            case DECK_ID:
            case FLASHCARD_ID:
            case GROUPING_ID:
            case LEARNING_MODULE_ID:
            case LESSON_ID:
            case NAVIGATION_GROUP_ID:
            case NAVIGATION_ICON_ID:
            case NAVIGATION_ITEM_ID:
            case POP_READINESS_FAQ_ID:
            case POP_READINESS_LEVEL_ID:
            case PURCHASE_ORDER_ID:
            case TOPIC_ID:
            case USER_ID:
            case USER_PROFILE_CONFIGURATION_ID:
                keys.put("id", s.get(1));
                break;
            // These user-state uris carry the row's local _id, not a server id.
            case FLASHCARD_STATE_ID:
            case USER_PROFILE_STATE_ID:
                keys.put("_id", s.get(1));
                break;
            case CATALOG_PAGES_RECOMMENDED:
                keys.put("catalog_id", s.get(2));
                break;
            case CATALOG_PAGES_CATALOG_SECTION:
                keys.put("catalog_section_id", s.get(1));
                break;
            case CATEGORY_STATES_CATEGORY:
                keys.put("category_id", s.get(2));
                break;
            case DASHBOARD_WIDGET_DECKS:
                keys.put("dashboard_widget_id", s.get(1));
                break;
            // The ids sit at segments 2, 4 and 6. All three must be present, or get() throws
            // IndexOutOfBoundsException.
            case FLASHCARD_STATE_KEY:
                keys.put("flashcard_id", s.get(2));
                keys.put("category_id", s.get(4));
                keys.put("lesson_id", s.get(6));
                break;
            case FLASHCARD_STATE_ANSWERS:
                keys.put("flashcard_state_id", s.get(1));
                break;
            case FLASHCARD_ANSWERS:
            case FLASHCARD_ATTACHMENTS:
                keys.put("flashcard_id", s.get(1));
                break;
            case LESSON_PRODUCT_ASSOCIATIONS:
                keys.put("lesson_id", s.get(1));
                break;
            case MATHML_IMAGE:
                keys.put("hash", s.get(1));
                break;
            case PURCHASE_ORDER_APP_DASHBOARDS:
            case PURCHASE_ORDER_ATTACHMENTS:
            case PURCHASE_ORDER_CATEGORIES:
            case PURCHASE_ORDER_NAVIGATION_ITEMS:
                keys.put("purchase_order_id", s.get(1));
                break;
            case QUESTIONNAIRE_STATES:
            case QUESTIONNAIRE_STATES_QUESTION:
                keys.put("hlt_user_id", s.get(1));
                break;
            case QUESTIONS_ANSWERED_COUNT_STATES_INCREMENT:
                keys.put("date", s.get(2));
                break;
            case SYNC_USER_HISTORY_ASSET:
                keys.put("asset_uri", s.get(1));
                break;
            case USER_QUIZ_ID:
                keys.put("quiz_id", s.get(1));
                break;
            // Any other uri fixes no columns. Writes and plain reads are then limited only by the
            // user scoping and the caller's selection.
            default:
                break;
        }

        return keys;
    }

    /**
     * The questionnaire ("%" for any) and, when given, the question of a questionnaire state uri.
     */
    private static String questionnaireCondition(List<String> s, List<String> args)
    {
        StringBuilder condition = new StringBuilder();

        // "%" in segment 2 means every questionnaire, so neither condition nor argument is added.
        if (!"%".equals(s.get(2)))
        {
            condition.append(" AND questionnaire_id=?");
            args.add(s.get(2));
        }
        // A fourth segment narrows the result to one question.
        if (s.size() > 3)
        {
            condition.append(" AND question_id=?");
            args.add(s.get(3));
        }

        // Either empty or starting with " AND ", e.g. " AND questionnaire_id=? AND question_id=?"
        // with two arguments.
        return condition.toString();
    }

    private Select select(DatabaseUriEnum uriEnum, Uri uri)
    {
        List<String> s = uri.getPathSegments();
        // user and now are computed once per call, so every condition in the statement sees the
        // same values.
        String user = userId(uri);
        String now = String.valueOf(System.currentTimeMillis());
        Select select;

        switch (uriEnum)
        {
            case APP_DASHBOARDS_DASHBOARD_WIDGETS_ALL:
            case APP_DASHBOARD_ID_DASHBOARD_WIDGETS:
                select = new Select("dashboard_widgets JOIN app_dashboards_dashboard_widgets "
                        + "ON app_dashboards_dashboard_widgets.dashboard_widget_id=dashboard_widgets.id")
                        .projection("dashboard_widgets.*", "app_dashboards_dashboard_widgets.app_dashboard_id",
                                "app_dashboards_dashboard_widgets.sort_order", "app_dashboards_dashboard_widgets.hidden");
                // Only the per-dashboard uri filters. The ALL variant returns the widgets of every
                // dashboard, with app_dashboard_id in the projection to tell them apart.
                if (uriEnum == DatabaseUriEnum.APP_DASHBOARD_ID_DASHBOARD_WIDGETS)
                {
                    select.where("app_dashboards_dashboard_widgets.app_dashboard_id=?", s.get(1));
                }
                return select;

            case ASSET_ASSOCIATIONS_EXHIBIT_GROUPING:
                // associated() gives the flashcard's grouping links; the Exhibit grouping type is
                // ANDed on as a second condition.
                return associated("V3Flashcard", s.get(2), null, "groupings", "Grouping")
                        .where("groupings.grouping_type='Exhibit'");
            case ASSET_ASSOCIATIONS_FLASHCARD_CONTEXT:
                // assetTable and assetType turn segment 5 into both the joined table and its
                // asset_b_type. An unknown segment throws UnsupportedOperationException.
                return associated("V3Flashcard", s.get(2), s.get(4), assetTable(s.get(5)), assetType(s.get(5)));
            case ASSET_ASSOCIATIONS_TOPIC_CONTENT:
                return associated("Topic", s.get(2), "content", assetTable(s.get(4)), assetType(s.get(4)));
            case ASSET_ASSOCIATIONS_GROUPING_CATEGORY_TYPES:
                return associated("Grouping", s.get(2), null, "category_types", "CategoryType");
            case ASSET_ASSOCIATIONS_GROUPING_GROUPINGS:
                return associated("Grouping", s.get(2), null, "groupings", "Grouping");
            case ASSET_ASSOCIATIONS_GROUPING_TOPICS:
                return associated("Grouping", s.get(2), null, "topics", "Topic");
            // The join's user argument goes into the FROM arguments, which query binds before
            // associated's WHERE arguments, matching their order in the text. lesson_id=0 keeps
            // answers given inside lessons out.
            case ASSET_ASSOCIATIONS_GROUPING_QUIZ_FLASHCARDS:
                // A quiz grouping's answers are kept under the association's id as category.
                return associated("Grouping", s.get(2), null, "flashcards", "V3Flashcard")
                        .join(" LEFT OUTER JOIN flashcard_states ON flashcard_states.flashcard_id=flashcards.id "
                                + "AND flashcard_states.category_id=asset_associations.id "
                                + "AND flashcard_states.lesson_id=0 AND flashcard_states.user_id=?", user);
            // Topics in a Scenario Box grouping that also links to the flashcard in segment 2.
            // asset_associations is joined a second time as flashcard_links, next to
            // scenarioTopics' topic_links.
            case ASSET_ASSOCIATIONS_FLASHCARD_SCENARIO_TOPICS:
                return scenarioTopics()
                        .join(" JOIN asset_associations AS flashcard_links ON flashcard_links.asset_a_type='Grouping' "
                                + "AND flashcard_links.asset_a_id=groupings.id AND flashcard_links.asset_b_type='V3Flashcard'")
                        .where("flashcard_links.asset_b_id=?", s.get(2));
            // Every grouping-to-flashcard association whose grouping row exists; the uri adds no
            // id.
            case ASSET_ASSOCIATIONS_GROUPINGS_FLASHCARDS:
                return new Select("asset_associations JOIN groupings ON groupings.id=asset_associations.asset_a_id")
                        .where("asset_associations.asset_a_type='Grouping' AND asset_associations.asset_b_type='V3Flashcard'")
                        .projection("asset_associations.*");
            // Each asset join matches only when asset_b_type names its table, so a row carries at
            // most one asset's columns and NULLs for the rest. The state join adds this user's
            // state and timestamp. The asset columns are outside the default projection, but a
            // caller's projection or selection can name them.
            case ASSET_ASSOCIATIONS_GROUPING:
            case ASSET_ASSOCIATIONS_MODULE_SECTION:
                return new Select("asset_associations"
                        + " LEFT OUTER JOIN asset_association_states ON asset_association_states.asset_association_id"
                        + "=asset_associations.id AND asset_association_states.user_id=?"
                        + " LEFT OUTER JOIN flashcards ON asset_associations.asset_b_type='V3Flashcard' "
                        + "AND flashcards.id=asset_associations.asset_b_id"
                        + " LEFT OUTER JOIN topics ON asset_associations.asset_b_type='Topic' "
                        + "AND topics.id=asset_associations.asset_b_id"
                        + " LEFT OUTER JOIN attachments ON asset_associations.asset_b_type='Attachment' "
                        + "AND attachments.id=asset_associations.asset_b_id"
                        + " LEFT OUTER JOIN groupings ON asset_associations.asset_b_type='Grouping' "
                        + "AND groupings.id=asset_associations.asset_b_id", user)
                        .where("asset_associations.asset_a_type=? AND asset_associations.asset_a_id=?",
                                uriEnum == DatabaseUriEnum.ASSET_ASSOCIATIONS_GROUPING ? "Grouping" : "ModuleSection",
                                s.get(2))
                        .projection("asset_associations.*", "asset_association_states.state",
                                "asset_association_states.timestamp")
                        .orderBy("asset_associations.sort_order");
            case ASSET_ASSOCIATIONS_TOPIC_ASSET_TRAY:
            case ASSET_ASSOCIATIONS_TOPIC_PRIMARY_ACTION:
                return new Select("asset_associations")
                        .where("asset_associations.asset_a_type='Topic' AND asset_associations.asset_a_id=? "
                                + "AND asset_associations.asset_a_context=?", s.get(2), s.get(3))
                        .orderBy("asset_associations.sort_order");

            case ATTACHMENT_ID:
                // The state join adds no default columns; a caller can project attachment_states
                // columns for this user.
                return new Select("attachments LEFT OUTER JOIN attachment_states ON attachment_states.attachment_id"
                        + "=attachments.id AND attachment_states.user_id=?", user)
                        .where("attachments.id=?", s.get(1))
                        .projection("attachments.*");
            // Attachments in the category of segment 2 or any category below it. CATEGORY_TREE
            // seeds a recursive query with that id and keeps adding children; e.g. 3 with children
            // 8 and 9, where 9 has child 20, yields 3, 8, 9 and 20. UNION drops repeats.
            case ATTACHMENTS_CATEGORY_RECURSIVE:
                return shown(associations("attachments", "Attachment")
                        .where("product_associations.category_id IN " + CATEGORY_TREE, s.get(2)), uri, user);
            case ATTACHMENTS_FTS:
                // Categories are left-joined, so assets in no category still match and pass
                // shown() on NULL flags. GROUP BY attachments.id folds an attachment in several
                // categories into one row.
                return shown(fts("attachments", s.get(1))
                        .join(" LEFT OUTER JOIN product_associations ON product_associations.asset_type='Attachment' "
                                + "AND product_associations.asset_id=attachments.id" + LEFT_JOIN_CATEGORIES
                                + " LEFT OUTER JOIN attachment_states ON attachment_states.attachment_id=attachments.id "
                                + "AND attachment_states.user_id=?", user)
                        .groupBy("attachments.id"), uri, user);

            case BOOKMARKS_TYPE:
                // The joined table comes from assetTable, while bookmarkable_type is compared with
                // the raw segment. The segment must therefore be both a spelling assetTable
                // accepts and the stored type.
                select = new Select("bookmarks JOIN " + assetTable(s.get(2)) + " ON " + assetTable(s.get(2))
                        + ".id=bookmarks.bookmarkable_id")
                        .where("bookmarks.bookmarkable_type=? AND bookmarks.deleted=0 AND bookmarks.user_id=?",
                                s.get(2), user)
                        .projection(assetTable(s.get(2)) + ".*")
                        .groupBy("bookmarks._id");
                // For flashcards the association join adds columns a caller's selection can filter
                // on. GROUP BY bookmarks._id folds the extra rows of a flashcard in several
                // categories back to one row per bookmark.
                if ("flashcards".equals(assetTable(s.get(2))))
                {
                    select.join(" LEFT OUTER JOIN product_associations ON product_associations.asset_type='V3Flashcard' "
                            + "AND product_associations.asset_id=flashcards.id");
                }
                return select;

            case CATALOG_PAGE_APP_DASHBOARDS:
                // Dashboards of the purchase order behind the catalog page in segment 1.
                return new Select("app_dashboards JOIN purchase_orders_app_dashboards "
                        + "ON purchase_orders_app_dashboards.app_dashboard_id=app_dashboards.id "
                        + "JOIN catalog_pages ON catalog_pages.purchase_order_id=purchase_orders_app_dashboards.purchase_order_id")
                        .where("catalog_pages.id=?", s.get(1))
                        .projection("app_dashboards.*");
            case CATALOG_PAGES_ASSET_TYPE:
                // Catalog pages whose purchase order holds the asset with type in segment 2 and id
                // in segment 3.
                return purchaseOrdersWithAsset(catalogPagesInSections(), "catalog_pages.purchase_order_id",
                        s.get(2), s.get(3));
            case CATALOG_PAGES_RECOMMENDED:
                return new Select("catalog_pages JOIN catalog_recommended_pages "
                        + "ON catalog_recommended_pages.catalog_page_id=catalog_pages.id")
                        .where("catalog_recommended_pages.catalog_id=?", s.get(2))
                        .projection("catalog_pages.*", "catalog_recommended_pages.sort_order");
            case CATALOG_PAGES_CATALOG_SECTION:
                return catalogPagesInSections().where("catalog_pages_catalog_sections.catalog_section_id=?", s.get(1));

            case CATEGORIES_SUBCATEGORIES:
                // No condition of its own; only the caller's selection limits these categories.
                return new Select("categories");
            case CATEGORIES_RESUME:
                // One row per flashcard state of the user, newest first, so a category repeats
                // once for each of its answered flashcards.
                return new Select("categories JOIN flashcard_states ON flashcard_states.category_id=categories.id "
                        + "AND flashcard_states.user_id=?", user)
                        .projection("categories.*")
                        .orderBy("flashcard_states.mobile_created_at DESC");
            case CATEGORIES_TYPE_FLASHCARD:
                // Categories holding at least one flashcard association. No visibility or publish
                // filter applies here.
                return new Select("categories")
                        .where("EXISTS (SELECT 1 FROM product_associations WHERE product_associations.category_id"
                                + "=categories.id AND product_associations.asset_type='V3Flashcard')");
            case CATEGORIES_QUIZZES:
                // Leaf categories of the type in segment 2, those no category names as parent.
                // shown() gets only categories.published because product_associations is not in
                // this FROM clause.
                return shown(new Select("categories")
                        .where("categories.category_type_id=? AND NOT EXISTS (SELECT 1 FROM categories AS children "
                                + "WHERE children.parent_category_id=categories.id)", s.get(2))
                        .orderBy("categories.number"), uri, user, "categories.published");
            case CATEGORIES_CATEGORY_TYPE_RECURSIVE_ASSETS:
                return shown(new Select("categories")
                        .where("categories.category_type_id=? AND EXISTS (SELECT 1 FROM product_associations "
                                + "WHERE product_associations.category_id=categories.id "
                                + "AND product_associations.asset_type=?)", s.get(2), s.get(4))
                        .orderBy("categories.number"), uri, user, "categories.published");
            case CATEGORY_RECURSIVE_FLASHCARDS:
                return shown(associations("flashcards", "V3Flashcard")
                        .where("product_associations.category_id IN " + CATEGORY_TREE, s.get(1)), uri, user);
            case CATEGORY_STATS:
                // The subtree of segment 1 without the category itself: the same id seeds the tree
                // and fills the <> test.
                return shown(new Select("categories")
                        .where("categories.id IN " + CATEGORY_TREE + " AND categories.id<>?", s.get(1), s.get(1))
                        .orderBy("categories.number"), uri, user, "categories.published");
            case CATEGORY_FLASHCARDS_BOOKMARKED:
                // With segment 1 equal to 0, ANY_CATEGORY_0 reads
                // (product_associations.category_id='0' OR '0'='0') and holds for every row. The
                // inner bookmark join keeps only flashcards this user bookmarked as type
                // Flashcard.
                return shown(flashcardsWithStates(user)
                        .join(" JOIN bookmarks ON bookmarks.bookmarkable_id=flashcards.id "
                                + "AND bookmarks.bookmarkable_type='Flashcard' AND bookmarks.deleted=0 "
                                + "AND bookmarks.user_id=?", user)
                        .where(ANY_CATEGORY_0, s.get(1), s.get(1)), uri, user);
            case CATEGORY_FLASHCARDS_STATE:
                // Segment 4 is the status to match. Flashcards with no state for this user drop
                // out, since a NULL status never equals it.
                return shown(flashcardsWithStates(user)
                        .where(ANY_CATEGORY_0 + " AND flashcard_states.flashcard_status_id=?",
                                s.get(1), s.get(1), s.get(4)), uri, user);
            case CATEGORY_FLASHCARDS_STATE_UNANSWERED:
                // flashcard_states._id IS NULL picks flashcards with no state for this user in
                // that category, alongside those with the status in segment 4.
                return shown(flashcardsWithStates(user)
                        .where(ANY_CATEGORY_0 + " AND (flashcard_states._id IS NULL "
                                + "OR flashcard_states.flashcard_status_id=?)", s.get(1), s.get(1), s.get(4)), uri, user);
            case CATEGORIES_FTS:
                // Categories are searched without product associations, so only published is
                // tested.
                return shown(fts("categories", s.get(1)), uri, user, "categories.published");

            case CATEGORY_TYPES_NAVIGATION_DESTINATION:
                // Category types that a navigation item points at and that have categories. The
                // inner joins repeat a type once per match.
                return new Select("category_types JOIN navigation_items ON navigation_items.resource_id=category_types.id"
                        + " JOIN categories ON categories.category_type_id=category_types.id")
                        .projection("category_types.*");

            case CHECKLIST_ITEMS:
                // The navigation join adds columns only for a caller's projection or selection.
                return new Select("checklist_items LEFT OUTER JOIN navigation_items "
                        + "ON navigation_items.id=checklist_items.navigation_item_id")
                        .projection("checklist_items.*");
            case CHECKLIST_ITEMS_ACTION:
                // value is read as a number, with empty or NULL counting as 0, and compared with
                // segment 3. E.g. values '', '3' and '9' against 5 keep the first two.
                // classified() then keeps checklists with no classification or the user's.
                return classified(checklistsWithStates(user)
                        .join(" JOIN checklist_items ON checklist_items.checklist_id=checklists.id")
                        .where("checklist_items.action=? AND CAST(IFNULL(NULLIF(checklist_items.value, ''), 0) AS INTEGER)"
                                + "<=CAST(? AS INTEGER)", s.get(2), s.get(3)), user);
            case CHECKLISTS_CONTEXT:
                return classified(checklistsWithStates(user).where("checklists.context=?", s.get(2)), user);
            case CHECKLIST_CLASSIFICATION:
                return classified(checklistsWithStates(user).where("checklists.id=?", s.get(1)), user);

            case DASHBOARD_WIDGET_DECKS:
                return new Select("decks JOIN dashboard_widgets_decks ON dashboard_widgets_decks.deck_id=decks.id")
                        .where("dashboard_widgets_decks.dashboard_widget_id=?", s.get(1))
                        .projection("decks.*", "dashboard_widgets_decks.sort_order");

            case FLASHCARDS_CATEGORY_TYPE:
            case FLASHCARDS_RATE_LIMIT:
                // Both uris filter on the category type in segment 2; categories is in scope
                // through the inner join in associations.
                return shown(flashcardsWithStates(user).where("categories.category_type_id=?", s.get(2)), uri, user);
            case FLASHCARDS_CATEGORY_RECURSIVE:
                return shown(associations("flashcards", "V3Flashcard")
                        .where("product_associations.category_id IN " + CATEGORY_TREE, s.get(2)), uri, user);
            case FLASHCARD_ATTACHMENTS:
                return new Select("attachments JOIN flashcards_attachments "
                        + "ON flashcards_attachments.attachment_id=attachments.id")
                        .where("flashcards_attachments.flashcard_id=?", s.get(1))
                        .projection("attachments.*");
            case FLASHCARDS_FTS:
                // Like attachment search but without states or grouping, so a flashcard in several
                // categories appears once per category.
                return shown(fts("flashcards", s.get(1))
                        .join(" LEFT OUTER JOIN product_associations ON product_associations.asset_type='V3Flashcard' "
                                + "AND product_associations.asset_id=flashcards.id" + LEFT_JOIN_CATEGORIES), uri, user);

            case GROUPINGS_ASSET_TRAY:
                // Asset Tray groupings linked from the flashcard in segment 2 under the context in
                // segment 3, in link order.
                return new Select("groupings JOIN asset_associations ON asset_associations.asset_b_type='Grouping' "
                        + "AND asset_associations.asset_b_id=groupings.id")
                        .where("asset_associations.asset_a_type='V3Flashcard' AND asset_associations.asset_a_id=? "
                                + "AND asset_associations.asset_a_context=? AND groupings.grouping_type='Asset Tray'",
                                s.get(2), s.get(3))
                        .projection("groupings.*")
                        .orderBy("asset_associations.sort_order");

            case LIBRARY_TAGGINGS:
                // tags.name is renamed tag_name so it does not clash with library_taggings.name.
                return new Select("library_taggings LEFT OUTER JOIN tags ON tags.id=library_taggings.tag_id")
                        .projection("library_taggings.*", "tags.name AS tag_name");

            case PRODUCT_ASSOCIATIONS_TYPE_ATTACHMENTS:
                return shown(associations("attachments", "Attachment")
                        .join(" LEFT OUTER JOIN attachment_states ON attachment_states.attachment_id=attachments.id "
                                + "AND attachment_states.user_id=?", user), uri, user);
            case PRODUCT_ASSOCIATIONS_TYPE_FLASHCARDS:
                return shown(flashcardsWithStates(user), uri, user);
            // projection is set after shown(), so it replaces associations' default columns while
            // the visibility filter still removes rows before counting. A caller's projection
            // would replace these counts.
            case PRODUCT_ASSOCIATIONS_TYPE_FLASHCARDS_UNIQUE:
                // Counts of distinct flashcards: all, answered and answered correctly.
                return shown(flashcardsWithStates(user), uri, user)
                        .projection("COUNT(DISTINCT flashcards.id) AS total",
                                "COUNT(DISTINCT CASE WHEN flashcard_states.correct IS NOT NULL THEN flashcards.id END) "
                                        + "AS answered",
                                "COUNT(DISTINCT CASE WHEN flashcard_states.correct=1 THEN flashcards.id END) AS correct");
            case PRODUCT_ASSOCIATIONS_TYPE_LEARNING_MODULES:
            case PRODUCT_ASSOCIATIONS_TYPE_LEARNING_MODULES_STATES:
                // Both uris read the same rows here; the query does not differ between them.
                return shown(associations("learning_modules", "LearningModule"), uri, user);
            case PRODUCT_ASSOCIATIONS_TYPE_TOPICS:
                return shown(topicsWithStates(user), uri, user);
            case PRODUCT_ASSOCIATIONS_ATTACHMENT:
                // Returns the attachment even when it is in no category; its category_id is then
                // NULL.
                return assetWithAnyCategory("attachments", "Attachment", s.get(2));
            case PRODUCT_ASSOCIATIONS_ATTACHMENTS_CATEGORY:
            case PRODUCT_ASSOCIATIONS_ATTACHMENTS_CATEGORY_TYPE:
                // categoryCondition picks the test from segment 2: "category" matches
                // product_associations.category_id, anything else categories.category_type_id,
                // each against segment 3.
                return shown(associations("attachments", "Attachment")
                        .join(" LEFT OUTER JOIN attachment_states ON attachment_states.attachment_id=attachments.id "
                                + "AND attachment_states.user_id=?", user)
                        .where(categoryCondition(s.get(2)), s.get(3)), uri, user);
            case PRODUCT_ASSOCIATIONS_FLASHCARD_CATEGORY:
                // No shown() filter, so the row comes back even when hidden or unpublished.
                return associations("flashcards", "V3Flashcard")
                        .where("flashcards.id=? AND product_associations.category_id=?", s.get(2), s.get(4));
            case PRODUCT_ASSOCIATIONS_FLASHCARD_CATEGORY_INDIFFERENT:
                return associations("flashcards", "V3Flashcard").where("flashcards.id=?", s.get(2));
            case PRODUCT_ASSOCIATIONS_FLASHCARD_CATEGORY_NULL:
                return assetWithAnyCategory("flashcards", "V3Flashcard", s.get(2));
            case PRODUCT_ASSOCIATIONS_FLASHCARDS_CATEGORY:
                return shown(flashcardsWithStates(user).where("product_associations.category_id=?", s.get(3)), uri, user);
            case PRODUCT_ASSOCIATIONS_GROUPINGS_CATEGORY_TYPE:
                return shown(associations("groupings", "Grouping")
                        .where("categories.category_type_id=?", s.get(3)), uri, user);
            case PRODUCT_ASSOCIATIONS_LEARNING_MODULES_CATEGORY_TYPE:
                return shown(associations("learning_modules", "LearningModule")
                        .where("categories.category_type_id=?", s.get(3)), uri, user);
            case PRODUCT_ASSOCIATIONS_TOPIC:
                return assetWithAnyCategory("topics", "Topic", s.get(2));
            case PRODUCT_ASSOCIATIONS_TOPICS_CATEGORY:
            case PRODUCT_ASSOCIATIONS_TOPICS_CATEGORY_TYPE:
                return shown(topicsWithStates(user).where(categoryCondition(s.get(2)), s.get(3)), uri, user);

            case PRODUCT_VAR_TYPE_KEY_VARS:
                return new Select("product_vars JOIN product_var_types "
                        + "ON product_var_types.id=product_vars.product_var_type_id")
                        .where("product_var_types.key=?", s.get(2))
                        .projection("product_vars.*");

            case PURCHASE_ORDERS_ADDON:
                // Every purchase order whose type row exists; nothing narrows it further.
                return purchaseOrdersWithTypes();
            case PURCHASE_ORDERS_CLASSIFICATION:
                // The subquery picks one receipt per order: the user's newest undeleted one by
                // mobile_created_at, with _id breaking ties. The left join then keeps exactly one
                // row per order, with NULL receipt columns when there is none. Orders with no
                // user_classification, or the user's own, pass.
                return purchaseOrdersWithTypes()
                        .join(" LEFT OUTER JOIN purchase_receipts ON purchase_receipts._id=(SELECT receipts._id "
                                + "FROM purchase_receipts AS receipts WHERE receipts.purchase_order_id=purchase_orders.id "
                                + "AND receipts.user_id=? AND receipts.deleted=0 "
                                + "ORDER BY receipts.mobile_created_at DESC, receipts._id DESC LIMIT 1)", user)
                        .where("(IFNULL(purchase_orders.user_classification, '')='' OR purchase_orders.user_classification"
                                + "=(SELECT user.classification FROM user WHERE user.id=?))", user)
                        .projection("purchase_orders.*", "purchase_receipts.*");
            case PURCHASE_ORDERS_OWNED:
                // owned's flags are current and excludeTrial: only receipts active now, trials
                // included.
                return owned(user, now, true, false);
            case PURCHASE_ORDERS_OWNED_INCLUDE_EXPIRED:
                // Expired receipts count as well; the latest expiring one is joined.
                return owned(user, now, false, false);
            case PURCHASE_ORDERS_OWNED_EXCLUDE_TRIAL:
                return owned(user, now, true, true);
            case PURCHASE_ORDERS_OWNED_ATTACHMENT_IDS:
                // DISTINCT is written into the projection, so each attachment id comes back once
                // even when several owned orders share it.
                return owned(user, now, true, false)
                        .join(" JOIN purchase_orders_attachments "
                                + "ON purchase_orders_attachments.purchase_order_id=purchase_orders.id")
                        .projection("DISTINCT purchase_orders_attachments.attachment_id");
            case PURCHASE_ORDERS_OWNED_CATEGORY_IDS:
                return owned(user, now, true, false)
                        .join(" JOIN purchase_orders_categories "
                                + "ON purchase_orders_categories.purchase_order_id=purchase_orders.id")
                        .projection("DISTINCT purchase_orders_categories.category_id");
            case PURCHASE_ORDERS_OWNED_TOPIC_IDS:
                // Topics reachable through the categories of owned orders, each id once.
                return owned(user, now, true, false)
                        .join(" JOIN purchase_orders_categories "
                                + "ON purchase_orders_categories.purchase_order_id=purchase_orders.id "
                                + "JOIN product_associations ON product_associations.category_id"
                                + "=purchase_orders_categories.category_id AND product_associations.asset_type='Topic'")
                        .projection("DISTINCT product_associations.asset_id");
            case PURCHASE_ORDERS_OWNED_FEATURES:
                return owned(user, now, true, false)
                        .join(" JOIN purchase_orders_features "
                                + "ON purchase_orders_features.purchase_order_id=purchase_orders.id")
                        .projection("DISTINCT purchase_orders_features.feature");
            case PURCHASE_ORDERS_ASSET_TYPE:
                return purchaseOrdersWithAsset(purchaseOrdersWithTypes(), "purchase_orders.id", s.get(2), s.get(3));
            case PURCHASE_ORDERS_CATALOG_ACTIVE:
                // Orders sold on purchase-enabled pages in any section of the catalog in segment
                // 2, in sort_order.
                return new Select("purchase_orders")
                        .where("purchase_orders.id IN (SELECT catalog_pages.purchase_order_id FROM catalog_pages "
                                + "JOIN catalog_pages_catalog_sections ON catalog_pages_catalog_sections.catalog_page_id"
                                + "=catalog_pages.id JOIN catalog_sections ON catalog_sections.id"
                                + "=catalog_pages_catalog_sections.catalog_section_id WHERE catalog_sections.catalog_id=? "
                                + "AND catalog_pages.purchase_enabled=1)", s.get(2))
                        .orderBy("purchase_orders.sort_order");
            case PURCHASE_ORDER_NAVIGATION_ITEMS:
                return new Select("purchase_orders_navigation_items JOIN navigation_items "
                        + "ON navigation_items.id=purchase_orders_navigation_items.navigation_item_id")
                        .where("purchase_orders_navigation_items.purchase_order_id=?", s.get(1))
                        .projection("navigation_items.*", "purchase_orders_navigation_items.navigation_item_id");

            case PURCHASE_RECEIPTS_ACTIVE:
                // active() takes now twice, once for starts_at and once for expires_at, which is
                // why it appears twice after the user.
                return new Select("purchase_receipts")
                        .where("purchase_receipts.purchase_order_id=? AND purchase_receipts.user_id=? "
                                + "AND purchase_receipts.deleted=0 AND " + active("purchase_receipts"), s.get(2), user,
                                now, now);
            case PURCHASE_RECEIPTS_PURCHASE_ORDER_TYPE_PURCHASE_ORDER:
                // The left join keeps orders without receipts, but only receipt columns are
                // projected, so those rows come back as NULLs.
                return purchaseOrdersWithTypes()
                        .join(" LEFT OUTER JOIN purchase_receipts ON purchase_receipts.purchase_order_id=purchase_orders.id "
                                + "AND purchase_receipts.user_id=? AND purchase_receipts.deleted=0", user)
                        .projection("purchase_receipts.*");

            case QUESTION_OF_THE_DAYS_FLASHCARDS:
                // GROUP BY question_of_the_days.id keeps one row per entry. category_id comes from
                // one of the flashcard's associations, or is NULL when it has none.
                return new Select("question_of_the_days JOIN flashcards ON flashcards.id=question_of_the_days.flashcard_id "
                        + "LEFT OUTER JOIN product_associations ON product_associations.asset_type='V3Flashcard' "
                        + "AND product_associations.asset_id=flashcards.id")
                        .projection("flashcards.*", "product_associations.category_id", "question_of_the_days.date")
                        .groupBy("question_of_the_days.id");

            case TAGS_ASSETS_TAGS:
                // Assets under the tag in segment 1 that also carry the tag in segment 2. The
                // asset joins add columns only for a caller's projection or selection.
                return new Select("tags_assets"
                        + " LEFT OUTER JOIN attachments ON tags_assets.asset_type='Attachment' "
                        + "AND attachments.id=tags_assets.asset_id"
                        + " LEFT OUTER JOIN topics ON tags_assets.asset_type='Topic' AND topics.id=tags_assets.asset_id"
                        + " LEFT OUTER JOIN decks ON tags_assets.asset_type='Deck' AND decks.id=tags_assets.asset_id")
                        .where("tags_assets.tag_id=? AND EXISTS (SELECT 1 FROM tags_assets AS other "
                                + "WHERE other.tag_id=? AND other.asset_id=tags_assets.asset_id "
                                + "AND other.asset_type=tags_assets.asset_type)", s.get(1), s.get(2))
                        .projection("tags_assets.*");

            case TODO_LIST_ITEM_STATES_ACTIVE:
            {
                // Today as text in the device's default time zone. yyyy-MM-dd strings sort like
                // dates, so expires_at>today keeps items that expire after today.
                String today = DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd");
                select = new Select("todo_list_item_states JOIN todo_list_items "
                        + "ON todo_list_items.id=todo_list_item_states.todo_list_item_id")
                        .where("todo_list_item_states.user_id=? AND todo_list_item_states.expires_at>?", user, today)
                        .projection("todo_list_item_states.*");
                // Boolean.parseBoolean is true only for "true", in any case. Then items completed
                // today stay in; otherwise only items not yet completed are returned.
                if (Boolean.parseBoolean(s.get(2)))
                {
                    select.where("(IFNULL(todo_list_item_states.completed_at, '')='' "
                            + "OR todo_list_item_states.completed_at=?)", today);
                }
                else
                {
                    select.where("IFNULL(todo_list_item_states.completed_at, '')=''");
                }
                return select;
            }
            case TODO_LIST_ITEMS_LIST:
                // IFNULL treats a NULL initial_experience as 0, so those rows count as regular
                // items here and never as initial-experience ones.
                return new Select("todo_list_items")
                        .where("todo_list_items.todo_list_id=? AND todo_list_items.enabled=1 "
                                + "AND IFNULL(todo_list_items.initial_experience, 0)=0", s.get(2));
            case TODO_LIST_ITEMS_LIST_INITIAL_EXPERIENCE:
                return new Select("todo_list_items")
                        .where("todo_list_items.todo_list_id=? AND todo_list_items.enabled=1 "
                                + "AND todo_list_items.initial_experience=1", s.get(2));

            case TOPICS_SCENARIO:
                // Scenario Box topics whose grouping is associated with the category in segment 2.
                return scenarioTopics()
                        .join(" JOIN product_associations ON product_associations.asset_type='Grouping' "
                                + "AND product_associations.asset_id=groupings.id")
                        .where("product_associations.category_id=?", s.get(2));
            case TOPICS_CATEGORY_RECURSIVE:
                return shown(associations("topics", "Topic")
                        .where("product_associations.category_id IN " + CATEGORY_TREE, s.get(2)), uri, user);
            case TOPIC_ID:
                // The state join adds no default columns; a caller can project topic_states
                // columns for this user.
                return new Select("topics LEFT OUTER JOIN topic_states ON topic_states.topic_id=topics.id "
                        + "AND topic_states.user_id=?", user)
                        .where("topics.id=?", s.get(1))
                        .projection("topics.*");
            case TOPIC_LAST_VIEWED:
                // Matches the topic and its descendants, newest view first. For topic 12 the
                // pattern is '12.%', so path '12.40' matches and '120.3' does not.
                return new Select("topics JOIN topic_states ON topic_states.topic_id=topics.id "
                        + "AND topic_states.user_id=?", user)
                        .where("(topics.id=? OR topics.path LIKE ? || '.%')", s.get(1), s.get(1))
                        .projection("topics.*")
                        .orderBy("topic_states.mobile_created_at DESC");
            // Worked example: for path '12.40', INSTR gives 3 and SUBSTR(path, 0, 3) gives '12',
            // the root id. A path with no dot gives an empty string and no root row, so IFNULL
            // falls back to the topic's own id.
            case TOPICS_FTS:
                // Subtopics are associated through their root topic, the first id of their path. Search
                // also finds assets in no category (their category columns are NULL).
                return shown(fts("topics", s.get(1))
                        .join(" LEFT OUTER JOIN topics AS topics_root ON topics_root.id=(CASE WHEN topics.parent_id!=0 "
                                + "THEN SUBSTR(topics.path, 0, INSTR(topics.path, '.')) ELSE topics.id END)"
                                + " LEFT OUTER JOIN product_associations ON product_associations.asset_type='Topic' "
                                + "AND product_associations.asset_id=IFNULL(topics_root.id, topics.id)" + LEFT_JOIN_CATEGORIES
                                + " LEFT OUTER JOIN topic_states ON topic_states.topic_id=topics.id "
                                + "AND topic_states.user_id=?", user), uri, user);

            case USER_PROFILE_CONFIGURATION_COLUMN_NAME:
                return new Select("user_profile_configuration")
                        .where("user_profile_configuration.column_name=?", s.get(2));
            case USER_PROFILE_STATES:
            case USER_PROFILE_STATE_ID:
                // The configuration and classification joins add columns a caller can name; the
                // default projection holds only the state columns.
                select = new Select("user_profile_states LEFT OUTER JOIN user_profile_configuration "
                        + "ON user_profile_configuration.column_name=user_profile_states.key "
                        + "LEFT OUTER JOIN classifications ON classifications.id=user_profile_configuration.classification_id")
                        .where("user_profile_states.user_id=?", user)
                        .projection("user_profile_states.*");
                if (uriEnum == DatabaseUriEnum.USER_PROFILE_STATE_ID)
                {
                    // The single-state uri adds its _id on top of the user condition.
                    select.where("user_profile_states._id=?", s.get(1));
                }
                return select;

            case USER_QUIZZES_DELETED:
                // Only quizzes this user marked deleted.
                return new Select("user_quizzes").where("user_quizzes.user_id=? AND user_quizzes.deleted=1", user);
            case USER_QUIZZES_CATEGORY_STATES:
                // category_states is joined on the quiz id and the quiz's own user, with undeleted
                // quizzes only.
                return new Select("user_quizzes LEFT OUTER JOIN category_states "
                        + "ON category_states.category_id=user_quizzes.quiz_id AND category_states.user_id=user_quizzes.user_id")
                        .where("user_quizzes.user_id=? AND user_quizzes.deleted=0", user)
                        .projection("user_quizzes.*");
            // Flashcards of the quiz in segment 1, reached through the quiz's product
            // associations, with this user's answers inside that quiz.
            case USER_QUIZ_PRODUCT_ASSOCIATIONS:
                // A user quiz's answers are kept under the quiz id as category.
                return new Select("user_quizzes_product_associations JOIN product_associations "
                        + "ON product_associations.id=user_quizzes_product_associations.product_association_id "
                        + "JOIN flashcards ON flashcards.id=product_associations.asset_id "
                        + "AND product_associations.asset_type='V3Flashcard' "
                        + "LEFT OUTER JOIN flashcard_states ON flashcard_states.flashcard_id=flashcards.id "
                        + "AND flashcard_states.category_id=user_quizzes_product_associations.user_quiz_quiz_id "
                        + "AND flashcard_states.lesson_id=0 AND flashcard_states.user_id=?", user)
                        .where("user_quizzes_product_associations.user_quiz_quiz_id=?", s.get(1))
                        .projection("flashcards.*", "product_associations.category_id");

            case BASE:
                throw new UnsupportedOperationException("Unknown uri " + uri);

            default:
                // Any other uri reads its one table through plain().
                return plain(uriEnum, uri);
        }
    }

    /**
     * One table, limited by the uri's keys and, for a user table, to the user.
     */
    private Select plain(DatabaseUriEnum uriEnum, Uri uri)
    {
        String table = uriEnum.table;
        Select select = new Select(table);

        // E.g. FLASHCARD_ID with second segment 5 gives "flashcards.id=?" with 5. Columns are
        // qualified with the table name here, unlike in writeWhere.
        for (Map.Entry<String, String> key : keys(uriEnum, uri.getPathSegments()).entrySet())
        {
            select.where(table + "." + key.getKey() + "=?", key.getValue());
        }
        if (uriEnum == DatabaseUriEnum.QUESTIONNAIRE_STATES || uriEnum == DatabaseUriEnum.QUESTIONNAIRE_STATES_QUESTION)
        {
            ArrayList<String> args = new ArrayList<>();
            String condition = questionnaireCondition(uri.getPathSegments(), args);
            if (!condition.isEmpty())
            {
                // substring drops the leading " AND " because Select.where adds its own joiner.
                select.where(condition.substring(" AND ".length()), args.toArray(new String[0]));
            }
        }
        if (isUserTable(table))
        {
            // User tables are always limited to userId(uri) here, on top of any key condition.
            select.where(table + ".user_id=?", userId(uri));
        }

        return select;
    }

    /** The ids of a category and all categories below it; takes the category id. */
    private static final String CATEGORY_TREE = "(WITH RECURSIVE tree(id) AS (SELECT CAST(? AS INTEGER) UNION "
            + "SELECT categories.id FROM categories JOIN tree ON categories.parent_category_id=tree.id) "
            + "SELECT id FROM tree)";

    private static String assetTable(String segment)
    {
        // Accepts both table and type spellings: "Flashcard" and "flashcards" both give
        // flashcards. Anything else throws UnsupportedOperationException.
        switch (segment)
        {
            case "attachments":
            case "Attachment":
                return "attachments";
            case "flashcards":
            case "Flashcard":
                return "flashcards";
            case "topics":
            case "Topic":
                return "topics";
            default:
                throw new UnsupportedOperationException("Unknown asset " + segment);
        }
    }

    private static String assetType(String segment)
    {
        // Goes through assetTable, so the same spellings are accepted and checked. flashcards map
        // to V3Flashcard, so assetType("Flashcard") is "V3Flashcard".
        switch (assetTable(segment))
        {
            case "attachments":
                return "Attachment";
            case "flashcards":
                return "V3Flashcard";
            default:
                return "Topic";
        }
    }

    /**
     * The assets of one type (table) that an asset A associates; context may be null for any.
     */
    private static Select associated(String assetAType, String assetAId, String context, String table, String assetBType)
    {
        // assetBType is written into the SQL as a literal; callers pass constants or assetType
        // results. The asset A type and id are bound as arguments.
        Select select = new Select("asset_associations JOIN " + table + " ON " + table + ".id=asset_associations.asset_b_id "
                + "AND asset_associations.asset_b_type='" + assetBType + "'")
                .where("asset_associations.asset_a_type=? AND asset_associations.asset_a_id=?", assetAType, assetAId)
                .projection(table + ".*")
                .orderBy("asset_associations.sort_order");
        // A null context leaves every asset_a_context in.
        if (context != null)
        {
            select.where("asset_associations.asset_a_context=?", context);
        }
        return select;
    }

    /**
     * Topics shown by a Scenario Box grouping.
     */
    private static Select scenarioTopics()
    {
        // Topic order follows topic_links.sort_order, the grouping's own ordering of its topics.
        return new Select("topics JOIN asset_associations AS topic_links ON topic_links.asset_b_type='Topic' "
                + "AND topic_links.asset_b_id=topics.id AND topic_links.asset_a_type='Grouping' "
                + "JOIN groupings ON groupings.id=topic_links.asset_a_id AND groupings.grouping_type='Scenario Box'")
                .projection("topics.*")
                .orderBy("topic_links.sort_order");
    }

    /**
     * The assets of one type (table) with their product associations and categories.
     */
    private static Select associations(String table, String assetType)
    {
        // Inner joins throughout: an asset appears once per product association, so one in two
        // categories gives two rows, and assets without an association or category drop out.
        return new Select("product_associations" + JOIN_CATEGORIES + " JOIN " + table + " ON " + table
                + ".id=product_associations.asset_id AND product_associations.asset_type='" + assetType + "'")
                .projection(table + ".*", "product_associations.category_id");
    }

    private static Select flashcardsWithStates(String user)
    {
        // States are matched per category with lesson_id 0, so an answer given in one category
        // does not show under another.
        return associations("flashcards", "V3Flashcard")
                .join(" LEFT OUTER JOIN flashcard_states ON flashcard_states.flashcard_id=flashcards.id "
                        + "AND flashcard_states.category_id=product_associations.category_id "
                        + "AND flashcard_states.lesson_id=0 AND flashcard_states.user_id=?", user);
    }

    private static Select topicsWithStates(String user)
    {
        // Topic states are matched per user only, so a topic in two categories shows the same
        // state on both rows.
        return associations("topics", "Topic")
                .join(" LEFT OUTER JOIN topic_states ON topic_states.topic_id=topics.id AND topic_states.user_id=?", user);
    }

    /**
     * One asset, with one of its categories if it has any.
     */
    private static Select assetWithAnyCategory(String table, String assetType, String assetId)
    {
        // GROUP BY collapses the left join to one row per asset; SQLite then takes category_id
        // from one row of the group.
        return new Select(table + " LEFT OUTER JOIN product_associations ON product_associations.asset_type='"
                + assetType + "' AND product_associations.asset_id=" + table + ".id "
                + "LEFT OUTER JOIN categories ON categories.id=product_associations.category_id")
                .where(table + ".id=?", assetId)
                .projection(table + ".*", "product_associations.category_id")
                .groupBy(table + ".id");
    }

    private static String categoryCondition(String segment)
    {
        // Any segment other than "category" is treated as a category type.
        return "category".equals(segment) ? "product_associations.category_id=?" : "categories.category_type_id=?";
    }

    /**
     * A table joined with its full text search table, matching every word of the text as a prefix
     * ("%" matches every row).
     */
    private static Select fts(String table, String text)
    {
        // The docid the helper's triggers set equals the source id, which is what this join
        // depends on.
        Select select = new Select(table + "_fts JOIN " + table + " ON " + table + ".id=" + table + "_fts.docid")
                .projection(table + ".*");

        if (!"%".equals(text))
        {
            StringBuilder match = new StringBuilder();
            // Splits on runs of anything but letters and digits. E.g. "heart-rate 2x" becomes
            // heart* rate* 2x*, and FTS4 then requires every term, each matched as a prefix.
            for (String word : text.split("[^\\p{L}\\p{N}]+"))
            {
                // A leading separator gives an empty first piece, which is skipped here.
                if (!word.isEmpty())
                {
                    match.append(match.length() > 0 ? " " : "").append(word).append('*');
                }
            }

            if (match.length() > 0)
            {
                select.where(table + "_fts MATCH ?", match.toString());
            }
            else
            {
                // Text with no letters or digits, such as "--", matches no rows instead of all of
                // them.
                select.where("0");
            }
        }

        return select;
    }

    private static Select checklistsWithStates(String user)
    {
        // The state join adds this user's completion columns; they are NULL for checklists the
        // user has no state for.
        return new Select("checklists LEFT OUTER JOIN checklist_states ON checklist_states.checklist_id=checklists.id "
                + "AND checklist_states.user_id=?", user)
                .projection("checklists.*", "checklist_states.checklist_id", "checklist_states.completed_checklist_item_ids",
                        "checklist_states.completed");
    }

    /**
     * Limits checklists to those without a classification or with the user's.
     */
    private static Select classified(Select select, String user)
    {
        // A classification_id of 0 or NULL makes a checklist apply to everyone.
        return select.where("(IFNULL(checklists.classification_id, 0)=0 OR checklists.classification_id"
                + "=(SELECT user.classification_id FROM user WHERE user.id=?))", user);
    }

    private static Select catalogPagesInSections()
    {
        // A page in two sections appears once per section.
        return new Select("catalog_pages JOIN catalog_pages_catalog_sections "
                + "ON catalog_pages_catalog_sections.catalog_page_id=catalog_pages.id")
                .projection("catalog_pages.*", "catalog_pages_catalog_sections.catalog_section_id",
                        "catalog_pages_catalog_sections.sort_order");
    }

    private static Select purchaseOrdersWithTypes()
    {
        // The inner join leaves out orders whose purchase_order_types row is missing.
        return new Select("purchase_orders JOIN purchase_order_types "
                + "ON purchase_order_types.id=purchase_orders.purchase_order_type_id")
                .projection("purchase_orders.*");
    }

    /**
     * Limits a select to purchase orders (their ids in column) that hold the asset: directly, or
     * through a category it belongs to.
     */
    private static Select purchaseOrdersWithAsset(Select select, String column, String assetType, String assetId)
    {
        // Categories and navigation items match only through their join tables. Attachments match
        // directly or through a category, and any other type only through categories via
        // ORDERS_OF_ASSET. For attachments the arguments follow the ? order: id, then type and id.
        switch (assetType)
        {
            case "Category":
                return select.where(column + " IN (SELECT purchase_order_id FROM purchase_orders_categories "
                        + "WHERE category_id=?)", assetId);
            case "NavigationItem":
                return select.where(column + " IN (SELECT purchase_order_id FROM purchase_orders_navigation_items "
                        + "WHERE navigation_item_id=?)", assetId);
            case "Attachment":
                return select.where(column + " IN (SELECT purchase_order_id FROM purchase_orders_attachments "
                        + "WHERE attachment_id=? UNION " + ORDERS_OF_ASSET + ")", assetId, assetType, assetId);
            default:
                return select.where(column + " IN (" + ORDERS_OF_ASSET + ")", assetType, assetId);
        }
    }

    /** The purchase orders whose categories hold an asset; takes the asset type and id. */
    private static final String ORDERS_OF_ASSET = "SELECT purchase_orders_categories.purchase_order_id "
            + "FROM purchase_orders_categories JOIN product_associations "
            + "ON product_associations.category_id=purchase_orders_categories.category_id "
            + "WHERE product_associations.asset_type=? AND product_associations.asset_id=?";

    /**
     * Purchase orders the user holds a receipt for, joined with that receipt (the current one, or
     * the latest expiring when expired ones count).
     */
    private static Select owned(String user, String now, boolean current, boolean excludeTrial)
    {
        ArrayList<String> args = new ArrayList<>();
        // The user comes first because receipts.user_id=? is the first placeholder in the
        // subquery.
        args.add(user);
        StringBuilder receipt = new StringBuilder("SELECT receipts._id FROM purchase_receipts AS receipts "
                + "WHERE receipts.purchase_order_id=purchase_orders.id AND receipts.user_id=? AND receipts.deleted=0");
        if (current)
        {
            receipt.append(" AND ").append(active("receipts"));
            args.add(now);
            args.add(now);
        }
        if (excludeTrial)
        {
            receipt.append(" AND IFNULL(receipts.trial_mode, 0)=0");
        }
        // Receipts that never expire (expires_at 0) sort first, then the latest expiry. E.g.
        // receipts expiring at 100 and 0 pick the 0 one.
        receipt.append(" ORDER BY receipts.expires_at=0 DESC, receipts.expires_at DESC LIMIT 1");

        // An inner join, so orders without a matching receipt are left out. The subquery's
        // arguments travel with the join and are bound before any WHERE arguments.
        return purchaseOrdersWithTypes()
                .join(" JOIN purchase_receipts ON purchase_receipts._id=(" + receipt + ")", args.toArray(new String[0]))
                .projection("purchase_orders.*", "purchase_receipts.*");
    }

    /** A receipt that has started and not expired (0 never expires); takes the time twice. */
    private static String active(String receipts)
    {
        // E.g. with now 500, a receipt starting at 400 with expires_at 0 is active, and one
        // expiring at 450 is not.
        return "(" + receipts + ".starts_at<=? AND (" + receipts + ".expires_at=0 OR " + receipts + ".expires_at>?))";
    }

    /**
     * Leaves out invisible product associations and unpublished categories, unless the user is a
     * previewer and the uri allows previewers.
     */
    private static Select shown(Select select, Uri uri, String user, String... flags)
    {
        // With no flags, visibility and published are tested. E.g. one flag gives
        // "((categories.published IS NOT 0) OR (?='1' AND … IS 1))".
        String[] columns = (flags.length > 0) ? flags
                : new String[] {"product_associations.visibility", "categories.published"};

        // IS NOT 0 lets NULL through, so rows whose left-joined association or category is missing
        // still show. The previewer branch needs both the uri flag '1' and user.previewer exactly
        // 1.
        return select.where("((" + TextUtils.join(" IS NOT 0 AND ", columns) + " IS NOT 0) OR (?='1' AND "
                        + "(SELECT user.previewer FROM user WHERE user.id=?) IS 1))",
                DatabaseContractHelper.isPreviewerAllowed(uri) ? "1" : "0", user);
    }

    //endregion

    private String userId(Uri uri)
    {
        String overrideUserId = DatabaseContractHelper.getOverrideUserId(uri);
        // String.valueOf turns the active user into the text bound wherever user_id is compared.
        return (overrideUserId != null) ? overrideUserId : String.valueOf(UserHelper.getActiveUser(getContext()));
    }

    private static boolean isUserTable(String table)
    {
        // Decides user scoping for insert, writeWhere and plain. A table left out of USER_TABLES
        // is read and written for all users alike.
        return Arrays.asList(DatabaseHelper.USER_TABLES).contains(table);
    }

    private static String and(String first, String second)
    {
        // E.g. and("", null) gives "", and("a=?", "") gives "a=?", and and("a=?", "b=?") gives
        // "(a=?) AND (b=?)".
        if (TextUtils.isEmpty(first))
        {
            return (second != null) ? second : "";
        }
        if (TextUtils.isEmpty(second))
        {
            return first;
        }
        return "(" + first + ") AND (" + second + ")";
    }

    /**
     * A read: the FROM clause, the uri's own WHERE condition, and their arguments in the order they
     * appear, with the projection and order used when the caller gives none.
     */
    private static final class Select
    {
        /**
         * The FROM clause grows through join(). Its arguments in fromArgs are bound before
         * whereArgs by query, matching their order in the SQL.
         */
        private final StringBuilder from;
        private final ArrayList<String> fromArgs = new ArrayList<>();
        /**
         * Conditions ANDed by where(); query hands the whole text to and() before adding the
         * caller's selection.
         */
        private final StringBuilder where = new StringBuilder();
        private final ArrayList<String> whereArgs = new ArrayList<>();
        /**
         * null leaves query to fall back to SELECT * when the caller gives no projection.
         */
        private String[] projection;
        private String groupBy;
        private String orderBy;

        Select(String from, String... args)
        {
            this.from = new StringBuilder(from);
            fromArgs.addAll(Arrays.asList(args));
        }

        Select join(String join, String... args)
        {
            // The text is appended as it is, so it must begin with a space, as every join string
            // here does.
            from.append(join);
            fromArgs.addAll(Arrays.asList(args));
            return this;
        }

        Select where(String condition, String... args)
        {
            where.append(where.length() > 0 ? " AND " : "").append(condition);
            whereArgs.addAll(Arrays.asList(args));
            return this;
        }

        Select projection(String... columns)
        {
            // Replaces rather than extends, which lets callers such as owned's users and the
            // counting uri override a helper's default columns.
            projection = columns;
            return this;
        }

        Select groupBy(String columns)
        {
            groupBy = columns;
            return this;
        }

        Select orderBy(String order)
        {
            orderBy = order;
            return this;
        }
    }
}
