/*
 * Builds and maintains the SQLite schema of content.db. onCreate runs the CREATE statements in
 * array order. It then generates insert, delete and update triggers from the FTS rows, so each
 * indexed source row has a full-text row whose docid is its id. onConfigure turns on recursive
 * triggers for every connection, which the replace-style inserts of DatabaseProvider need for
 * those triggers to fire. An upgrade drops every table and runs onCreate again, losing all local
 * rows, user states included. deleteAll and dropAll both work from tableNames, which reads the
 * plain table names from sqlite_master.
 */
package com.qualadex.android.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The local database behind {@link DatabaseProvider}: content synced from the server (rows keyed
 * by the server id in "id") and the user's own states (rows keyed by a local "_id", scoped by
 * "user_id"). The four *_fts tables are kept in step with their source tables by triggers.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
    /**
     * The file SQLiteOpenHelper opens in the app's database directory. Changing the name starts
     * from an empty database and leaves the old file where it was.
     */
    private static final String DATABASE_NAME = "content.db";
    /**
     * Raising this makes the next open call onUpgrade, which wipes and rebuilds everything. A
     * stored version higher than this reaches SQLiteOpenHelper's default onDowngrade, which
     * throws, since no override is given here.
     */
    private static final int DATABASE_VERSION = 1;

    /** Columns every user state table carries; user_id is filled in by the provider. */
    private static final String STATE = "_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, "
            + "synced INTEGER DEFAULT 0, mobile_created_at INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0, ";

    /** Tables whose rows belong to one user: queries, updates and deletes are limited to that user. */
    static final String[] USER_TABLES = {
            "asset_association_states", "attachment_states", "bookmarks", "category_states", "checklist_states",
            "flashcard_states", "highlights", "lessons", "notes", "purchase_receipts", "questions_answered_count_states",
            "rating_states", "sync_user_history", "todo_list_item_states", "topic_states", "user_profile_states",
            "user_quizzes", "user_states"
    };

    /**
     * onCreate runs these in order, so every table exists before the flashcard trigger that names
     * it. The full-text sync triggers are generated later from FTS. The UNIQUE constraints are the
     * keys DatabaseProvider's replace-on-conflict inserts collide on, and each user-state key
     * includes user_id, so two users saving the same item keep two rows. Columns an insert leaves
     * out take their DEFAULT, e.g. flashcard_states.lesson_id becomes 0. A NULL there would never
     * collide, since SQLite treats NULLs in a UNIQUE key as distinct. current_timestamp is quoted
     * because it is also an SQLite keyword.
     */
    private static final String[] CREATE = {
            // Content.
            "CREATE TABLE ai_events (id INTEGER PRIMARY KEY, event_name TEXT, event_type TEXT, context TEXT, "
                    + "assistant_prompt TEXT, user_prompt TEXT, filters TEXT, delay_hours INTEGER, hour_of_day INTEGER, "
                    + "repeat_count INTEGER, enabled INTEGER DEFAULT 1, visible INTEGER DEFAULT 1, free_user INTEGER, "
                    + "paid_user INTEGER, show_in_app_message INTEGER, show_notification INTEGER)",
            "CREATE TABLE annotations (id INTEGER PRIMARY KEY, title TEXT, content TEXT, updated_at INTEGER)",
            "CREATE TABLE answers (id INTEGER PRIMARY KEY, flashcard_id INTEGER, v2_answer_id INTEGER, text TEXT, "
                    + "raw_content TEXT, raw_rationale TEXT, correct INTEGER, correct_order INTEGER, sort_order INTEGER, "
                    + "drop_down_identifier TEXT, navigation_item_id INTEGER, matrix_grid_correct TEXT)",
            "CREATE TABLE app (id INTEGER PRIMARY KEY, name TEXT, product_name TEXT, product_email TEXT, "
                    + "purchase_order_type_name TEXT, theme_id INTEGER, theme_content_css TEXT, cart_url TEXT, android_checkout INTEGER, "
                    + "rate_limiting_cycle_credits INTEGER, rate_limiting_cycle_day INTEGER, web_app_url TEXT, updated_at INTEGER)",
            "CREATE TABLE app_dashboards (id INTEGER PRIMARY KEY, name TEXT, platform TEXT, user_classification TEXT, "
                    + "hidden_show_on_purchase INTEGER)",
            "CREATE TABLE app_dashboards_dashboard_widgets (app_dashboard_id INTEGER, dashboard_widget_id INTEGER, "
                    + "sort_order INTEGER, hidden INTEGER, UNIQUE (app_dashboard_id, dashboard_widget_id))",
            "CREATE TABLE asset_associations (id INTEGER PRIMARY KEY, asset_a_id INTEGER, asset_a_type TEXT, "
                    + "asset_a_context TEXT, asset_b_id INTEGER, asset_b_type TEXT, button_text TEXT, display_type TEXT, "
                    + "sort_order INTEGER)",
            "CREATE TABLE attachments (id INTEGER PRIMARY KEY, name TEXT, display_title TEXT, description TEXT, "
                    + "content_content_type TEXT, url TEXT, small_content_url TEXT, large_content_url TEXT, "
                    + "small_preserved_ratio_url TEXT, large_custom_preview_url TEXT, image_url TEXT, duration INTEGER, "
                    + "difficulty_lower_bound INTEGER, content_source_id INTEGER, created_at INTEGER, updated_at INTEGER)",
            "CREATE TABLE cards (id INTEGER PRIMARY KEY, deck_id INTEGER, asset_id INTEGER, asset_type TEXT, title TEXT, "
                    + "description TEXT, featured_image_url TEXT, completion_time INTEGER, card_config TEXT, "
                    + "sort_order INTEGER)",
            "CREATE TABLE catalogs (id INTEGER PRIMARY KEY, name TEXT, updated_at INTEGER)",
            "CREATE TABLE catalog_sections (id INTEGER PRIMARY KEY, catalog_id INTEGER, title TEXT, sort_order INTEGER)",
            "CREATE TABLE catalog_pages (id INTEGER PRIMARY KEY, title TEXT, short_description TEXT, hero_image_url TEXT, "
                    + "icon_url TEXT, purchase_order_id INTEGER, purchase_enabled INTEGER, questionnaire_id TEXT, "
                    + "add_title TEXT, add_description TEXT, add_icon_url TEXT, add_affirmative_button_text TEXT, "
                    + "add_negative_button_text TEXT, remove_title TEXT, remove_description TEXT, remove_icon_url TEXT, "
                    + "remove_affirmative_button_text TEXT, remove_negative_button_text TEXT, enable_button_prefix TEXT, "
                    + "enable_button_text TEXT, rate_limit_title TEXT, rate_limit_subtitle TEXT, "
                    + "rate_limit_affirmative_button_text TEXT, rate_limit_negative_button_text TEXT)",
            "CREATE TABLE catalog_pages_catalog_sections (catalog_page_id INTEGER, catalog_section_id INTEGER, "
                    + "sort_order INTEGER, UNIQUE (catalog_page_id, catalog_section_id))",
            "CREATE TABLE catalog_recommended_pages (catalog_id INTEGER, catalog_page_id INTEGER, sort_order INTEGER, "
                    + "UNIQUE (catalog_id, catalog_page_id))",
            "CREATE TABLE catalog_page_marquees (id INTEGER PRIMARY KEY, catalog_page_id INTEGER, title TEXT, "
                    + "description TEXT, image_url TEXT, icon_url TEXT, sort_order INTEGER)",
            "CREATE TABLE catalog_page_reviews (id INTEGER PRIMARY KEY, catalog_page_id INTEGER, author TEXT, title TEXT, "
                    + "text TEXT, rating INTEGER, sort_order INTEGER)",
            "CREATE TABLE categories (id INTEGER PRIMARY KEY, name TEXT, number INTEGER, description TEXT, "
                    + "parent_category_id INTEGER, category_type_id INTEGER, published INTEGER DEFAULT 1, "
                    + "navigation_destination TEXT)",
            "CREATE TABLE category_types (id INTEGER PRIMARY KEY, name TEXT, display_name_singular TEXT, "
                    + "display_name_plural TEXT)",
            "CREATE TABLE checklists (id INTEGER PRIMARY KEY, display_name TEXT, context TEXT, classification_id INTEGER, "
                    + "created_at INTEGER, updated_at INTEGER)",
            "CREATE TABLE checklist_items (id INTEGER PRIMARY KEY, checklist_id INTEGER, display_name TEXT, action TEXT, "
                    + "value TEXT, navigation_item_id INTEGER, sort_order INTEGER, created_at INTEGER, updated_at INTEGER)",
            "CREATE TABLE classifications (id INTEGER PRIMARY KEY, name TEXT, display_name TEXT, "
                    + "preferred_purchase_order_id INTEGER)",
            "CREATE TABLE content_sources (id INTEGER PRIMARY KEY, name TEXT, description TEXT, "
                    + "visibility INTEGER DEFAULT 1, preview_attachment_id INTEGER)",
            "CREATE TABLE dashboard_widgets (id INTEGER PRIMARY KEY, name TEXT, widget_type TEXT, config TEXT, "
                    + "navigation_group_id INTEGER)",
            "CREATE TABLE dashboard_widgets_decks (dashboard_widget_id INTEGER, deck_id INTEGER, sort_order INTEGER, "
                    + "UNIQUE (dashboard_widget_id, deck_id))",
            "CREATE TABLE decks (id INTEGER PRIMARY KEY, title TEXT, deck_type TEXT, display_title TEXT, description TEXT, "
                    + "display_attachment_id INTEGER, icon_url TEXT, image_icon_default_url TEXT, updated_at INTEGER)",
            "CREATE TABLE difficulty_levels (id INTEGER PRIMARY KEY, difficulty_level INTEGER, label TEXT)",
            "CREATE TABLE flashcards (id INTEGER PRIMARY KEY, v2_flashcard_id INTEGER, question TEXT, rationale TEXT, "
                    + "question_type TEXT, blank_text_columns INTEGER, seconds_per_question_delta INTEGER, "
                    + "column_headers TEXT, key_takeaway TEXT, exam_tip TEXT, score_rule TEXT, num_selections INTEGER, "
                    + "matrix_grid_selection_type TEXT)",
            "CREATE TABLE flashcards_attachments (flashcard_id INTEGER, attachment_id INTEGER, "
                    + "UNIQUE (flashcard_id, attachment_id))",
            "CREATE TABLE groupings (id INTEGER PRIMARY KEY, name TEXT, grouping_type TEXT, description TEXT)",
            "CREATE TABLE hotspots (id INTEGER PRIMARY KEY, v3_flashcard_id INTEGER, attachment_id INTEGER, width INTEGER, "
                    + "x1 INTEGER, y1 INTEGER, x2 INTEGER, y2 INTEGER)",
            "CREATE TABLE learning_modules (id INTEGER PRIMARY KEY, title TEXT, description TEXT, "
                    + "featured_attachment_id INTEGER, additional_information_html TEXT, completion_page_html TEXT)",
            "CREATE TABLE lessons_product_associations (lesson_id INTEGER, product_association_id INTEGER, "
                    + "UNIQUE (lesson_id, product_association_id))",
            "CREATE TABLE library_taggings (id INTEGER PRIMARY KEY, tag_id INTEGER, parent_id INTEGER, name TEXT, "
                    + "sort_order INTEGER)",
            "CREATE TABLE mathml_images (id INTEGER PRIMARY KEY, hash TEXT UNIQUE, content TEXT)",
            "CREATE TABLE module_sections (id INTEGER PRIMARY KEY, learning_module_id INTEGER, title TEXT, "
                    + "description TEXT, completion_page_html TEXT, sort_order INTEGER)",
            "CREATE TABLE navigation_groups (id INTEGER PRIMARY KEY, name TEXT, display_name TEXT)",
            "CREATE TABLE navigation_icons (id INTEGER PRIMARY KEY, name TEXT, url TEXT, active_url TEXT)",
            "CREATE TABLE navigation_items (id INTEGER PRIMARY KEY, navigation_group_id INTEGER, name TEXT, "
                    + "active_name TEXT, navigation_destination TEXT, resource_id INTEGER, navigation_icon_id INTEGER, "
                    + "active_navigation_icon_id INTEGER, theme_color_key TEXT, extra_source TEXT, sort_order INTEGER)",
            "CREATE TABLE pop_readiness_faqs (id INTEGER PRIMARY KEY, question TEXT, answer TEXT)",
            "CREATE TABLE pop_readiness_levels (id INTEGER PRIMARY KEY, name TEXT, description TEXT, "
                    + "next_step_description TEXT, color_code_hex TEXT, sort_order INTEGER)",
            "CREATE TABLE product_associations (id INTEGER PRIMARY KEY, category_id INTEGER, asset_id INTEGER, "
                    + "asset_type TEXT, sort_order INTEGER, visibility INTEGER DEFAULT 1)",
            "CREATE TABLE product_var_types (id INTEGER PRIMARY KEY, key TEXT, name TEXT)",
            "CREATE TABLE product_vars (id INTEGER PRIMARY KEY, product_var_type_id INTEGER, value TEXT)",
            "CREATE TABLE purchase_order_types (id INTEGER PRIMARY KEY, name TEXT)",
            "CREATE TABLE purchase_orders (id INTEGER PRIMARY KEY, name TEXT, parent_id INTEGER, "
                    + "purchase_order_type_id INTEGER, is_free INTEGER DEFAULT 0, show_on_mobile INTEGER DEFAULT 1, "
                    + "sort_order INTEGER, user_classification TEXT, google_product_id TEXT, cost_in_cents INTEGER, "
                    + "intro_pricing_in_cents INTEGER, months_until_expiration INTEGER, trial_period_in_days INTEGER, "
                    + "is_one_time_sub INTEGER, description_html TEXT, tagline_html TEXT, upgrade_image_url TEXT)",
            "CREATE TABLE purchase_orders_app_dashboards (purchase_order_id INTEGER, app_dashboard_id INTEGER, "
                    + "UNIQUE (purchase_order_id, app_dashboard_id))",
            "CREATE TABLE purchase_orders_attachments (purchase_order_id INTEGER, attachment_id INTEGER, "
                    + "UNIQUE (purchase_order_id, attachment_id))",
            "CREATE TABLE purchase_orders_categories (purchase_order_id INTEGER, category_id INTEGER, "
                    + "UNIQUE (purchase_order_id, category_id))",
            "CREATE TABLE purchase_orders_features (purchase_order_id INTEGER, feature TEXT, "
                    + "UNIQUE (purchase_order_id, feature))",
            "CREATE TABLE purchase_orders_navigation_items (purchase_order_id INTEGER, navigation_item_id INTEGER, "
                    + "UNIQUE (purchase_order_id, navigation_item_id))",
            "CREATE TABLE question_of_the_days (id INTEGER PRIMARY KEY, date TEXT, flashcard_id INTEGER)",
            "CREATE TABLE questionnaire_states (_id INTEGER PRIMARY KEY AUTOINCREMENT, hlt_user_id INTEGER, "
                    + "questionnaire_id TEXT, question_id INTEGER, timestamp INTEGER, response TEXT)",
            "CREATE TABLE sync_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, asset_uri TEXT UNIQUE, "
                    + "updated_at INTEGER DEFAULT 0, priority INTEGER DEFAULT 0)",
            "CREATE TABLE tags (id INTEGER PRIMARY KEY, name TEXT)",
            "CREATE TABLE tags_assets (tag_id INTEGER, asset_id INTEGER, asset_type TEXT, asset_title TEXT, "
                    + "asset_last_updated_at INTEGER, UNIQUE (tag_id, asset_id, asset_type))",
            "CREATE TABLE todo_lists (id INTEGER PRIMARY KEY, display_name TEXT, type TEXT, "
                    + "max_active_todo_list_items INTEGER, enabled INTEGER DEFAULT 1)",
            "CREATE TABLE todo_list_items (id INTEGER PRIMARY KEY, todo_list_id INTEGER, display_name TEXT, "
                    + "todo_item_type TEXT, probability INTEGER, initial_experience INTEGER DEFAULT 0, "
                    + "max_occurrences INTEGER, max_completions INTEGER, expires_in_days INTEGER, attachment_ids TEXT, "
                    + "num INTEGER, navigation_destination TEXT, asset_id INTEGER, category_id INTEGER, "
                    + "enabled INTEGER DEFAULT 1, sort_order INTEGER)",
            "CREATE TABLE topics (id INTEGER PRIMARY KEY, parent_id INTEGER DEFAULT 0, title TEXT, content TEXT, "
                    + "sort_order INTEGER, path TEXT, topic_type TEXT, featured_attachment_id INTEGER, created_at INTEGER, "
                    + "updated_at INTEGER, content_source_id INTEGER, display_attachment_id INTEGER, display_title TEXT, "
                    + "display_description TEXT, difficulty_lower_bound INTEGER, difficulty_upper_bound INTEGER)",
            "CREATE TABLE user (id INTEGER PRIMARY KEY, email TEXT, first_name TEXT, last_name TEXT, display_name TEXT, "
                    + "authentication_token TEXT, facebook_authentication_token TEXT, google_authentication_token TEXT, "
                    + "admin_login_token TEXT, reset_password_token TEXT, classification TEXT, classification_id INTEGER, previewer INTEGER DEFAULT 0, "
                    + "paid INTEGER DEFAULT 0, paid_platform TEXT, vip INTEGER DEFAULT 0, "
                    + "banned_from_discussions INTEGER DEFAULT 0, longest_streak INTEGER DEFAULT 0, sign_in_count INTEGER, "
                    + "rate_limiting_enabled INTEGER DEFAULT 0, current_credits INTEGER DEFAULT 0, credits_reset_at INTEGER, "
                    + "credits_updated_at INTEGER, last_shown_share_message INTEGER, "
                    + "last_reset_at INTEGER DEFAULT 0, last_forced_mobile_data_reset_at INTEGER DEFAULT 0, "
                    + "created_at INTEGER, updated_at INTEGER)",
            "CREATE TABLE user_profile_configuration (id INTEGER PRIMARY KEY, column_name TEXT, display_name TEXT, "
                    + "data_type TEXT, sort_order INTEGER, classification_id INTEGER)",
            "CREATE TABLE user_quizzes_product_associations (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "user_quiz_quiz_id INTEGER, product_association_id INTEGER)",

            // User states (see STATE).
            "CREATE TABLE asset_association_states (" + STATE + "asset_association_id INTEGER, state TEXT, "
                    + "timestamp INTEGER DEFAULT 0, UNIQUE (user_id, asset_association_id))",
            "CREATE TABLE attachment_states (" + STATE + "attachment_id INTEGER, elapsed_seconds INTEGER DEFAULT 0, "
                    + "\"current_timestamp\" INTEGER, total_time INTEGER DEFAULT 0, UNIQUE (user_id, attachment_id))",
            "CREATE TABLE bookmarks (" + STATE + "bookmarkable_id INTEGER, bookmarkable_type TEXT, context_id INTEGER, "
                    + "context_type TEXT, UNIQUE (user_id, bookmarkable_id, bookmarkable_type, context_id, context_type))",
            "CREATE TABLE category_states (" + STATE + "category_id INTEGER, category_status_id INTEGER, "
                    + "number INTEGER DEFAULT 0, longest_streak INTEGER DEFAULT 0, UNIQUE (user_id, category_id))",
            "CREATE TABLE checklist_states (" + STATE + "checklist_id INTEGER, completed_checklist_item_ids TEXT, "
                    + "completed INTEGER DEFAULT 0, created_at INTEGER DEFAULT 0, updated_at INTEGER DEFAULT 0, "
                    + "UNIQUE (user_id, checklist_id))",
            "CREATE TABLE flashcard_states (" + STATE + "flashcard_id INTEGER, category_id INTEGER DEFAULT 0, "
                    + "lesson_id INTEGER DEFAULT 0, flashcard_status_id INTEGER, correct INTEGER, "
                    + "time_in_seconds INTEGER DEFAULT 0, raw_answer_data TEXT, last_reset_at INTEGER DEFAULT 0, "
                    + "UNIQUE (user_id, flashcard_id, category_id, lesson_id))",
            "CREATE TABLE flashcard_states_answers (_id INTEGER PRIMARY KEY AUTOINCREMENT, flashcard_state_id INTEGER, "
                    + "answer_id INTEGER)",
            "CREATE TABLE highlights (" + STATE + "resource_id INTEGER, resource_type TEXT, section_id TEXT, "
                    + "occurrence INTEGER DEFAULT 0, highlight_text TEXT, js_error_code INTEGER, "
                    + "UNIQUE (user_id, resource_id, resource_type, section_id, occurrence, highlight_text))",
            "CREATE TABLE lessons (id INTEGER PRIMARY KEY, user_id INTEGER, name TEXT, description TEXT, "
                    + "sort_order INTEGER, created_at INTEGER DEFAULT 0)",
            "CREATE TABLE notes (" + STATE + "notable_id INTEGER, notable_type TEXT, context_id INTEGER, "
                    + "context_type TEXT, content TEXT, created_at INTEGER DEFAULT 0, updated_at INTEGER DEFAULT 0, "
                    + "UNIQUE (user_id, notable_id, notable_type, context_id, context_type))",
            "CREATE TABLE purchase_receipts (" + STATE + "purchase_order_id INTEGER, platform TEXT, "
                    + "platform_receipt TEXT, payment_method TEXT, purchased_at INTEGER DEFAULT 0, "
                    + "starts_at INTEGER DEFAULT 0, expires_at INTEGER DEFAULT 0, auto_renew INTEGER DEFAULT 0, "
                    + "unrealized INTEGER DEFAULT 0, trial_mode INTEGER DEFAULT 0, "
                    + "UNIQUE (user_id, purchase_order_id, starts_at))",
            "CREATE TABLE questions_answered_count_states (" + STATE + "date TEXT, count INTEGER DEFAULT 0, "
                    + "UNIQUE (user_id, date))",
            "CREATE TABLE rating_states (" + STATE + "rateable_id INTEGER, rateable_type TEXT, rating_type TEXT, "
                    + "rating INTEGER, UNIQUE (user_id, rateable_id, rateable_type, rating_type))",
            "CREATE TABLE sync_user_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, asset_uri TEXT, "
                    + "updated_at INTEGER DEFAULT 0, UNIQUE (user_id, asset_uri))",
            "CREATE TABLE todo_list_item_states (" + STATE + "todo_list_item_id INTEGER, display_name TEXT, "
                    + "progress INTEGER DEFAULT 0, expires_at TEXT, completed_at TEXT, created_at INTEGER DEFAULT 0, "
                    + "updated_at INTEGER DEFAULT 0, UNIQUE (user_id, todo_list_item_id, expires_at))",
            "CREATE TABLE topic_states (" + STATE + "topic_id INTEGER, status TEXT, created_at INTEGER DEFAULT 0, "
                    + "updated_at INTEGER DEFAULT 0, UNIQUE (user_id, topic_id))",
            "CREATE TABLE user_profile_states (" + STATE + "key TEXT, value TEXT, UNIQUE (user_id, key))",
            "CREATE TABLE user_quizzes (" + STATE + "quiz_id INTEGER, name TEXT, quiz_type TEXT, "
                    + "created_at INTEGER DEFAULT 0, updated_at INTEGER DEFAULT 0, UNIQUE (user_id, quiz_id))",
            "CREATE TABLE user_states (" + STATE + "longest_streak INTEGER DEFAULT 0, UNIQUE (user_id))",

            // A replaced or deleted flashcard state takes its answers with it.
            "CREATE TRIGGER flashcard_states_answers_delete AFTER DELETE ON flashcard_states BEGIN "
                    + "DELETE FROM flashcard_states_answers WHERE flashcard_state_id=old._id; END",

            // Full text search, one row per source row (docid = source id).
            "CREATE VIRTUAL TABLE attachments_fts USING fts4 (name, display_title, description)",
            "CREATE VIRTUAL TABLE categories_fts USING fts4 (name, description)",
            "CREATE VIRTUAL TABLE flashcards_fts USING fts4 (question, rationale)",
            "CREATE VIRTUAL TABLE topics_fts USING fts4 (title, display_title, content)",
    };

    /** Source table, its FTS table and the columns indexed. */
    private static final String[][] FTS = {
            {"attachments", "attachments_fts", "name", "display_title", "description"},
            {"categories", "categories_fts", "name", "description"},
            {"flashcards", "flashcards_fts", "question", "rationale"},
            {"topics", "topics_fts", "title", "display_title", "content"},
    };

    /**
     * Passing null as the cursor factory keeps SQLite's default cursors. No file is opened here;
     * that waits for the first getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Used where Integer streams are mapped to int; unboxing throws on null.
     */
    public static int unwrapInteger(Integer integer)
    {
        // Returning an Integer as int unboxes it at this statement, so a null element fails here
        // and the stack trace names this method rather than the stream lambda.
        return integer;
    }

    @Override
    public void onConfigure(SQLiteDatabase db)
    {
        // Rows removed by INSERT OR REPLACE then fire the delete triggers too, which keeps the FTS
        // tables and the flashcard state answers in step.
        db.execSQL("PRAGMA recursive_triggers = ON");
    }

    /**
     * Called when the file has no schema version yet, inside a transaction that SQLiteOpenHelper
     * begins and commits. A statement that throws therefore leaves no half-built schema. onUpgrade
     * also calls it after dropping everything.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // A failing statement throws SQLException and stops the loop, and the surrounding
        // transaction then rolls the schema back.
        for (String sql : CREATE)
        {
            db.execSQL(sql);
        }

        // In each FTS row, fts[0] is the source table, fts[1] its full-text table and fts[2]
        // onward the indexed columns. Those names must exist both in the source table and in the
        // virtual table's column list.
        for (String[] fts : FTS)
        {
            StringBuilder columns = new StringBuilder();
            StringBuilder newValues = new StringBuilder();

            // Starting at 2 skips the two table names. Each column appends ", column" to one list
            // and ", new.column" to the other, so the two lists stay aligned position by position.
            for (int i = 2; i < fts.length; i++)
            {
                columns.append(", ").append(fts[i]);
                newValues.append(", new.").append(fts[i]);
            }

            // For the attachments row this gives INSERT INTO attachments_fts (docid, name,
            // display_title, description) VALUES (new.id, new.name, new.display_title,
            // new.description);. The full-text docid thus equals the source id, which
            // DatabaseProvider's fts() joins on.
            String insert = "INSERT INTO " + fts[1] + " (docid" + columns + ") VALUES (new.id" + newValues + ");";
            // Removes the full-text row of the source row being deleted or displaced. During
            // INSERT OR REPLACE this fires for the old row before the insert trigger adds the new
            // one.
            String delete = "DELETE FROM " + fts[1] + " WHERE docid=old.id;";

            // Trigger names are the full-text table name plus a suffix, e.g.
            // attachments_fts_insert, so they are unique per table. SQLite drops them with their
            // source table in dropAll.
            db.execSQL("CREATE TRIGGER " + fts[1] + "_insert AFTER INSERT ON " + fts[0] + " BEGIN " + insert + " END");
            db.execSQL("CREATE TRIGGER " + fts[1] + "_delete AFTER DELETE ON " + fts[0] + " BEGIN " + delete + " END");
            // An update is handled as delete by old.id followed by insert by new.id, so the index
            // follows both new text and a changed id. The semicolons ending insert and delete
            // separate the two statements inside BEGIN ... END.
            db.execSQL("CREATE TRIGGER " + fts[1] + "_update AFTER UPDATE ON " + fts[0] + " BEGIN " + delete + " "
                    + insert + " END");
        }
    }

    /**
     * Runs inside the open helper's transaction, and the new version is recorded only after this
     * returns. An exception here therefore rolls back and leaves the old version stored.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Content comes back with the next sync; there is only one version so far.
        dropAll(db);
        onCreate(db);
    }

    /**
     * Removes every row of every table (the FTS tables empty through their triggers).
     */
    static void deleteAll(SQLiteDatabase db)
    {
        // A delete with a null where clause removes every row. tableNames does not list the
        // full-text tables, so they are emptied row by row through the source tables' delete
        // triggers. sqlite_sequence is skipped as well, so AUTOINCREMENT _id values keep rising
        // after a wipe. DatabaseProvider calls this inside one transaction for its base uri.
        for (String table : tableNames(db))
        {
            db.delete(table, null, null);
        }
    }

    private static void dropAll(SQLiteDatabase db)
    {
        // Full-text tables are dropped by name first because tableNames leaves them out. Dropping
        // a virtual table also removes its shadow tables, and IF EXISTS lets this run where some
        // table was never created.
        for (String[] fts : FTS)
        {
            db.execSQL("DROP TABLE IF EXISTS " + fts[1]);
        }

        // Dropping a plain table also drops its triggers, so the FTS sync triggers and
        // flashcard_states_answers_delete go with their source tables.
        for (String table : tableNames(db))
        {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }

    /**
     * The plain tables (FTS tables and their shadow tables are left out).
     */
    private static ArrayList<String> tableNames(SQLiteDatabase db)
    {
        ArrayList<String> names = new ArrayList<>();

        // In each LIKE pattern the backslash is the ESCAPE character and makes the next underscore
        // literal. 'sqlite\_%' skips SQLite's own tables such as sqlite_sequence, '%\_fts%' skips
        // the virtual tables and their shadow tables such as attachments_fts_content, and
        // 'android\_%' skips android_metadata. Without the escape an underscore matches any single
        // character. Any future plain table with _fts in its name would be skipped by deleteAll
        // and dropAll too.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' "
                + "AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\' AND name NOT LIKE '%\\_fts%' ESCAPE '\\' "
                + "AND name NOT LIKE 'android\\_%' ESCAPE '\\'", null);

        while (cursor.moveToNext())
        {
            // Column 0 is name, the only column selected.
            names.add(cursor.getString(0));
        }

        cursor.close();

        return names;
    }
}
