// Stand-in for the chat SDK's Room database implementation: written from its callers in the tree, in the shape of
// Room's generated code (this project runs no Room annotation processor; FoodDatabase_Impl is built the same way).
// It owns the messages table, whose DAO is app.messages.sync.MessageDao.
package com.zoho.livechat.android.modules.common.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.knowledgebase.store.ArticleDao;
import app.messages.sync.MessageDao;
import app.messages.sync.MessageStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds the chat SDK's Room database by hand in the shape of Room's generated code. The open
 * helper creates and drops the messages, articles and article_categories tables, and the
 * invalidation tracker watches those three. Each DAO accessor makes its DAO on the first call
 * under the database's lock and returns that same instance afterwards.
 */
public final class MobilistenDatabase_Impl extends MobilistenDatabase {
    private volatile MessageDao _messageDao;
    private volatile ArticleDao _articleDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // message_id is the key: the update adapter finds a row by it, and INSERT OR IGNORE skips a
                // message whose id is stored already.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`acknowledgement_key` TEXT, `conversation_id` TEXT, `chat_id` TEXT, `r_chat_id` TEXT, `sequence_id` INTEGER, `message_type` TEXT, `status` INTEGER, `message_id` TEXT NOT NULL, `message_uid` TEXT, `message` TEXT, `sender` TEXT, `display_name` TEXT, `attachment` TEXT, `meta` TEXT, `responded_message` TEXT, `is_bot` INTEGER NOT NULL, `read_status` INTEGER, `is_typing` INTEGER, `extras` TEXT, `server_time` INTEGER NOT NULL, `client_time` INTEGER NOT NULL, `previous_message_time` INTEGER NOT NULL, PRIMARY KEY(`message_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `articles` (`id` TEXT NOT NULL, `category_id` TEXT, `category_name` TEXT, `title` TEXT, `titles` TEXT, `type` TEXT, `enabled` INTEGER, `channels` TEXT, `creator` TEXT, `modifier` TEXT, `department_id` TEXT, `language` TEXT, `created_time` INTEGER, `modified_time` INTEGER, `public_url` TEXT, `published_title` TEXT, `stats` TEXT, `content` TEXT, `last_viewed_time` INTEGER, `recently_viewed_time_from_search` INTEGER, `rated_type` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `article_categories` (`id` TEXT NOT NULL, `name` TEXT, `department_id` TEXT, `parent_category_id` TEXT, `rank` INTEGER NOT NULL, `articles_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '330f4bee7d5c8a96ad3ad6b5f7ec9b59')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `messages`");
                _db.execSQL("DROP TABLE IF EXISTS `articles`");
                _db.execSQL("DROP TABLE IF EXISTS `article_categories`");
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, Column> _columnsMessages = new HashMap<>(22);
            _columnsMessages.put("acknowledgement_key", new Column("acknowledgement_key", "TEXT", false, 0, null, 1));
            _columnsMessages.put("conversation_id", new Column("conversation_id", "TEXT", false, 0, null, 1));
            _columnsMessages.put("chat_id", new Column("chat_id", "TEXT", false, 0, null, 1));
            _columnsMessages.put("r_chat_id", new Column("r_chat_id", "TEXT", false, 0, null, 1));
            _columnsMessages.put("sequence_id", new Column("sequence_id", "INTEGER", false, 0, null, 1));
            _columnsMessages.put("message_type", new Column("message_type", "TEXT", false, 0, null, 1));
            _columnsMessages.put("status", new Column("status", "INTEGER", false, 0, null, 1));
            _columnsMessages.put("message_id", new Column("message_id", "TEXT", true, 1, null, 1));
            _columnsMessages.put("message_uid", new Column("message_uid", "TEXT", false, 0, null, 1));
            _columnsMessages.put("message", new Column("message", "TEXT", false, 0, null, 1));
            _columnsMessages.put("sender", new Column("sender", "TEXT", false, 0, null, 1));
            _columnsMessages.put("display_name", new Column("display_name", "TEXT", false, 0, null, 1));
            _columnsMessages.put("attachment", new Column("attachment", "TEXT", false, 0, null, 1));
            _columnsMessages.put("meta", new Column("meta", "TEXT", false, 0, null, 1));
            _columnsMessages.put("responded_message", new Column("responded_message", "TEXT", false, 0, null, 1));
            _columnsMessages.put("is_bot", new Column("is_bot", "INTEGER", true, 0, null, 1));
            _columnsMessages.put("read_status", new Column("read_status", "INTEGER", false, 0, null, 1));
            _columnsMessages.put("is_typing", new Column("is_typing", "INTEGER", false, 0, null, 1));
            _columnsMessages.put("extras", new Column("extras", "TEXT", false, 0, null, 1));
            _columnsMessages.put("server_time", new Column("server_time", "INTEGER", true, 0, null, 1));
            _columnsMessages.put("client_time", new Column("client_time", "INTEGER", true, 0, null, 1));
            _columnsMessages.put("previous_message_time", new Column("previous_message_time", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesMessages = new HashSet<>(0);
                final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
                final TableInfo _existingMessages = TableInfo.read(_db, "messages");
                // Only the messages table is compared here with what the stored database holds.
                // Room's generated code compares every entity table it creates, so in this stub an
                // articles or article_categories table that differs from its create statement
                // still passes validation.
                if (!_infoMessages.equals(_existingMessages)) {
                    return new ValidationResult(false, "messages(com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity).\n"
                            + " Expected:\n" + _infoMessages + "\n"
                            + " Found:\n" + _existingMessages);
                }
                return new ValidationResult(true, null);
            }
        }, "330f4bee7d5c8a96ad3ad6b5f7ec9b59", "330f4bee7d5c8a96ad3ad6b5f7ec9b59");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "messages", "articles", "article_categories");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `messages`");
            _db.execSQL("DELETE FROM `articles`");
            _db.execSQL("DELETE FROM `article_categories`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(MessageStore.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ArticleDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return new ArrayList<>();
    }

    @Override
    public MessageStore messagesDao() {
        if (_messageDao != null) {
            return _messageDao;
        } else {
            synchronized (this) {
                if (_messageDao == null) {
                    _messageDao = new MessageDao(this);
                }
                return _messageDao;
            }
        }
    }

    @Override
    public ArticleDao c() {
        if (_articleDao != null) {
            return _articleDao;
        } else {
            synchronized (this) {
                if (_articleDao == null) {
                    _articleDao = new ArticleDao(this);
                }
                return _articleDao;
            }
        }
    }
}
