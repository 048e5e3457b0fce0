/*
 * Backs MiraDatabase for Room. It creates the messages and threads tables with their index and
 * foreign key, checks on open that the schema it finds matches what it expects, and turns on
 * foreign keys when the database opens. Both DAOs are created lazily, once per database object,
 * and run their statements and LiveData through it. The invalidation tracker watches both tables,
 * so the DAO's LiveData queries rerun after writes. No auto-migrations or auto-migration specs are
 * declared.
 */
package com.qualadex.android.assistant.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.qualadex.android.assistant.database.dao.MessageDao
import com.qualadex.android.assistant.database.dao.MessageDao_Impl
import com.qualadex.android.assistant.database.dao.ThreadDao
import com.qualadex.android.assistant.database.dao.ThreadDao_Impl
import kotlin.reflect.KClass

/**
 * The Room 2.7+ implementation of MiraDatabase, kept by hand like MessageDao_Impl: the schema of
 * the two entities (version 1), its check on open, and the two DAOs.
 */
class MiraDatabase_Impl : MiraDatabase() {
    /**
     * Kotlin's lazy is synchronized by default, so the first messageDao() call builds a single
     * MessageDao_Impl, even when calls race.
     */
    private val _messageDao: Lazy<MessageDao> = lazy {
        MessageDao_Impl(this)
    }

    private val _threadDao: Lazy<ThreadDao> = lazy {
        ThreadDao_Impl(this)
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 1 and the hash strings passed here are what Room compares with an existing file
        // on open. createAllTables writes the same hash into room_master_table, so the two must
        // change together.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "74be2c2b6b75328424b09b6dc87079c7", "74be2c2b6b75328424b09b6dc87079c7") {
            override fun createAllTables(connection: SQLiteConnection) {
                // Each message row belongs to one thread through thread_id with ON DELETE CASCADE.
                // The column names, types and nullability must match the ones onValidateSchema
                // expects, or validation fails.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `thread_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `ai_event_id` INTEGER, `content` TEXT, `hint` TEXT, `title` TEXT, `action` TEXT, `show_notification` INTEGER NOT NULL, `show_in_app_message` INTEGER NOT NULL, `event_name` TEXT, `status` TEXT NOT NULL, `suggestions` TEXT, `acted` INTEGER NOT NULL, `response_id` TEXT, `rating` TEXT, `timestamp` INTEGER NOT NULL, `original_user_message_id` INTEGER, `extras` TEXT, `userId` INTEGER, FOREIGN KEY(`thread_id`) REFERENCES `threads`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // This non-unique index on thread_id serves the per-thread lookups and the cascade
                // from threads.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_thread_id` ON `messages` (`thread_id`)")
                // threads has no foreign keys or indices; user_id is nullable, and the DAO matches
                // it with IS.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `threads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `scope` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `user_id` INTEGER)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // This records the schema hash in Room's master table, so that later opens can
                // compare it.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '74be2c2b6b75328424b09b6dc87079c7')")
            }

            // Room calls this when it recreates the schema from scratch. messages is dropped
            // before threads, the table it references.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `messages`")
                connection.execSQL("DROP TABLE IF EXISTS `threads`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Messages reference their thread: deleting a thread deletes its messages, and a
                // message can't be inserted into a thread that is gone.
                connection.execSQL("PRAGMA foreign_keys = ON")
                // This hooks the invalidation tracker to this connection, so writes to messages
                // and threads reach LiveData observers.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Compares the columns, foreign keys and indices read from the file with those
            // expected, table by table. The first mismatch returns false with both descriptions,
            // which Room reports as an error.
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsMessages: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // The arguments are the name, the type affinity, not-null, the position in the
                // primary key (1 for id, 0 for other columns), the default value and the origin.
                _columnsMessages.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("thread_id", TableInfo.Column("thread_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("ai_event_id", TableInfo.Column("ai_event_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("content", TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("hint", TableInfo.Column("hint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("action", TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("show_notification", TableInfo.Column("show_notification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("show_in_app_message", TableInfo.Column("show_in_app_message", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("event_name", TableInfo.Column("event_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("suggestions", TableInfo.Column("suggestions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("acted", TableInfo.Column("acted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("response_id", TableInfo.Column("response_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("rating", TableInfo.Column("rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("original_user_message_id", TableInfo.Column("original_user_message_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("extras", TableInfo.Column("extras", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMessages.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysMessages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // The arguments are the referenced table, on delete CASCADE, on update NO ACTION,
                // and the local and referenced columns; they must agree with the CREATE TABLE
                // clause.
                _foreignKeysMessages.add(TableInfo.ForeignKey("threads", "CASCADE", "NO ACTION", listOf("thread_id"), listOf("id")))
                val _indicesMessages: MutableSet<TableInfo.Index> = mutableSetOf()
                // The index is non-unique and ascending on thread_id, matching the CREATE INDEX
                // statement above.
                _indicesMessages.add(TableInfo.Index("index_messages_thread_id", false, listOf("thread_id"), listOf("ASC")))
                val _infoMessages: TableInfo = TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages)
                val _existingMessages: TableInfo = TableInfo.read(connection, "messages")
                // messages is checked first; when it fails, threads is never read.
                if (!_infoMessages.equals(_existingMessages)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                        |messages(com.qualadex.android.assistant.database.model.MessageData).
                        | Expected:
                        |""".trimMargin() + _infoMessages + """
                        |
                        | Found:
                        |""".trimMargin() + _existingMessages)
                }
                val _columnsThreads: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsThreads.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsThreads.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsThreads.put("scope", TableInfo.Column("scope", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsThreads.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsThreads.put("lastUpdated", TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsThreads.put("user_id", TableInfo.Column("user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysThreads: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesThreads: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoThreads: TableInfo = TableInfo("threads", _columnsThreads, _foreignKeysThreads, _indicesThreads)
                val _existingThreads: TableInfo = TableInfo.read(connection, "threads")
                if (!_infoThreads.equals(_existingThreads)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                        |threads(com.qualadex.android.assistant.database.model.ThreadData).
                        | Expected:
                        |""".trimMargin() + _infoThreads + """
                        |
                        | Found:
                        |""".trimMargin() + _existingThreads)
                }
                // This is reached only when both tables match.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // Both tables are tracked by name; there are no shadow tables or views, so both maps stay
        // empty.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "messages", "threads")
    }

    override fun clearAllTables() {
        // The true argument tells Room that the schema has foreign keys, which it takes into
        // account while it deletes the rows of both tables.
        super.performClear(true, "messages", "threads")
    }

    /**
     * Room checks this map against the converters given to the builder; ThreadDao_Impl lists none.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(MessageDao::class, MessageDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(ThreadDao::class, ThreadDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    /**
     * The list is empty, so any schema change beyond version 1 would need migrations given
     * elsewhere.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Each call returns the same lazily built DAO.
     */
    override fun messageDao(): MessageDao = _messageDao.value

    override fun threadDao(): ThreadDao = _threadDao.value
}
