/*
 * Sets read_status on the matching message rows inside a transaction, using one reusable update
 * statement taken from the DAO, and returns the number of rows changed. The eight bindings follow
 * the layout of query type 14 in MessageUpdateStatement: read flag, chat id twice, conversation id
 * twice, status, message uid and a server-time cutoff.
 */
package app.messages.sync;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class MessageReadStatusTask implements Callable {
    public final boolean readStatus;

    public final String chatId;

    public final String conversationId;
    public final int status;

    public final String messageUid;

    public final long serverTime;
    public final MessageDao dao;


    public MessageReadStatusTask(MessageDao dao, boolean readStatus, String chatId, String conversationId, int status, String messageUid, long serverTime) {
        this.dao = dao;
        this.readStatus = readStatus;
        this.chatId = chatId;
        this.conversationId = conversationId;
        this.status = status;
        this.messageUid = messageUid;
        this.serverTime = serverTime;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement statement = this.dao.readStatusStatement;
        SupportSQLiteStatement newQuery = statement.acquire();
        newQuery.bindLong(1, (long) (this.readStatus ? 1 : 0));
        // Each id is bound twice: once for its "? IS NOT NULL" check, once for the match
        if (this.chatId == null) {
            // In that layout, a null chatId makes its branch false, so rows are picked by
            // conversation id alone. If both ids are null, no row matches and the count is 0.
            newQuery.bindNull(2);
        } else {
            newQuery.bindString(2, this.chatId);
        }
        if (this.chatId == null) {
            newQuery.bindNull(3);
        } else {
            newQuery.bindString(3, this.chatId);
        }
        if (this.conversationId == null) {
            newQuery.bindNull(4);
        } else {
            newQuery.bindString(4, this.conversationId);
        }
        if (this.conversationId == null) {
            newQuery.bindNull(5);
        } else {
            newQuery.bindString(5, this.conversationId);
        }
        newQuery.bindLong(6, (long) this.status);
        if (this.messageUid == null) {
            newQuery.bindNull(7);
        } else {
            newQuery.bindString(7, this.messageUid);
        }
        // In that layout, rows at or before this server time match even when message_uid differs.
        newQuery.bindLong(8, this.serverTime);
        RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            Integer valueOf = Integer.valueOf(newQuery.executeUpdateDelete());
            database.setTransactionSuccessful();
            return valueOf;
        } finally {
            database.endTransaction();
            // The statement is released after the transaction ends, even on failure, so the shared
            // statement can be acquired again.
            statement.release(newQuery);
        }
    }
}
