/*
 * Maps each content URI to one of two tables and runs queries, inserts, updates and deletes on the
 * SQLite database that ChatDatabase opens lazily, so the provider and ChatDatabase's raw queries
 * share one open helper. onCreate hands the provider's context to ChatDatabase first, so that
 * helper() can build the database before any other caller has attached a context. Every write that
 * changes at least one row notifies observers of the URI it came in on, and query cursors watch
 * that same URI, so a change made through the provider reaches cursors opened on it.
 */
package app.livechat.push

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri

/**
 * Serves the conversations table (ConversationContract.CONTENT_URI) and the push-notification
 * table (PushUris.CONTENT_URI) from one SQLite database.
 */
class ConversationsProvider : ContentProvider() {

    /**
     * Android creates providers before the application's own onCreate runs, so this attach comes
     * before other ChatDatabase use and later helper() calls find an application context;
     * returning true reports the provider as loaded.
     */
    override fun onCreate(): Boolean {
        ChatDatabase.attach(context!!)
        return true
    }

    /**
     * The companion's matcher gives the conversations table for the "conversations" path and the
     * push table for "push_notifications". Any other URI throws IllegalArgumentException, so every
     * method below fails on it. That includes a URI with a row id appended, such as the one insert
     * returns.
     */
    private fun table(uri: Uri): String = when (matcher.match(uri)) {
        CONVERSATIONS -> ConversationContract.TABLE
        PUSH_NOTIFICATIONS -> PushUris.TABLE
        else -> throw IllegalArgumentException("Unknown uri $uri")
    }

    /**
     * Registering the cursor on uri lets a notifyChange from insert, update or delete on the same
     * URI tell its observers to requery; no grouping or having clause is applied.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        val cursor = ChatDatabase.helper().readableDatabase.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    /**
     * SQLiteDatabase.insert gives -1 on failure, and then nothing is announced and the caller gets
     * null. On success the new _id is appended, e.g. row 7 gives .../conversations/7.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val id = ChatDatabase.helper().writableDatabase.insert(table(uri), null, values)
        if (id < 0) return null
        context!!.contentResolver.notifyChange(uri, null)
        return ContentUris.withAppendedId(uri, id)
    }

    /**
     * Notifies only when rows changed, so a ChatDatabase.syncConversation update that matches no
     * row (count 0) stays silent before it falls back to an insert.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val count = ChatDatabase.helper().writableDatabase.update(table(uri), values, selection, selectionArgs)
        if (count > 0) context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    /**
     * An empty selection becomes null, and SQLiteDatabase.delete with a null where clause removes
     * every row, so both "" and null clear the whole table.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val count = ChatDatabase.helper().writableDatabase.delete(table(uri), selection?.takeIf { it.isNotEmpty() }, selectionArgs)
        if (count > 0) context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    override fun getType(uri: Uri): String? = null

    /** The database file; created with both tables on first use. */
    internal class Helper(context: Context) : SQLiteOpenHelper(context, "siq_conversations.db", null, 1) {
        /**
         * Runs once, when the database file is first created, and makes both tables in that call.
         * Numeric columns default to 0, so a row inserted without them reads back 0; SYNC_TIME has
         * no default and stays null.
         */
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE ${ConversationContract.TABLE} (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "CONVID TEXT, CHATID TEXT, RCHATID TEXT, VISITORID TEXT, VISITID TEXT, REFERRER TEXT, " +
                    "TIME INTEGER DEFAULT 0, STATUS INTEGER DEFAULT 0, DEPTID TEXT, DEPTNAME TEXT, QUESTION TEXT, " +
                    "ATTENDER TEXT, ATTENDER_EMAIL TEXT, ATTENDER_ID TEXT, ATTENDER_IMGKEY TEXT, " +
                    "ISBOTATTENDER INTEGER DEFAULT 0, SHOW_QUEUE INTEGER DEFAULT 0, QUEUEPOSITION INTEGER DEFAULT 0, " +
                    "QUEUE_START_TIME INTEGER DEFAULT 0, QUEUE_END_TIME INTEGER DEFAULT 0, DRAFT TEXT, LASTMSG TEXT, " +
                    "LMTIME INTEGER DEFAULT 0, UNREAD_COUNT INTEGER DEFAULT 0, WAITING_TIMER_START_TIME INTEGER DEFAULT 0, " +
                    "TIMER_START_TIME INTEGER DEFAULT 0, TIMER_END_TIME INTEGER DEFAULT 0, SYNC_TIME INTEGER)"
            )
            db.execSQL(
                "CREATE TABLE ${PushUris.TABLE} (_id INTEGER PRIMARY KEY AUTOINCREMENT, TYPE INTEGER, " +
                    "CHATID TEXT, SENDER TEXT, DNAME TEXT, VISITORID TEXT, TITLE TEXT, MESSAGE TEXT, " +
                    "TIMEUID TEXT, EXTRAS TEXT, TIME INTEGER)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    private companion object {
        const val CONVERSATIONS = 1
        const val PUSH_NOTIFICATIONS = 2
        /**
         * Built once and shared by every provider instance; both paths sit under
         * ConversationContract.AUTHORITY, so PushUris must build its URI from that same authority
         * for its table to match.
         */
        val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(ConversationContract.AUTHORITY, "conversations", CONVERSATIONS)
            addURI(ConversationContract.AUTHORITY, "push_notifications", PUSH_NOTIFICATIONS)
        }
    }
}
