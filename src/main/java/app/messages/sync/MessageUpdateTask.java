/*
 * Runs one of three parameterised updates for a single message, chosen by kind, and returns the
 * number of rows changed. Each update uses a shared statement from the DAO inside its own
 * transaction. call only forwards to executeUpdate, which switches on kind again to pick
 * updateStatementA, B or C. It then binds number, chatId and messageId, executes, and hands the
 * statement back.
 */
package app.messages.sync;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class MessageUpdateTask implements Callable {
    public final String chatId;
    public final MessageDao dao;
    public final String messageId;
    /**
     * Bound first in every branch, as a long widened from int.
     */
    public final int number;
    /**
     * Any value other than 0 and 1 uses updateStatementC.
     */
    public final int kind;

    public MessageUpdateTask(MessageDao dao, int number, String chatId,String messageId,int kind) {
        this.kind = kind;
        this.dao = dao;
        this.number = number;
        this.chatId = chatId;
        this.messageId = messageId;
    }

    @Override
    public final Object call() {
        // All three branches return the same executeUpdate result; the statement is chosen there.
        switch (kind) {
            case 0:
                Integer executeUpdate = executeUpdate();
                return executeUpdate;
            case 1:
                Integer updateB = executeUpdate();
                return updateB;
            default:
                Integer updateC = executeUpdate();
                return updateC;
        }
    }

    /**
     * Each branch runs acquire, bind, begin, execute, mark success, end and release. Release sits
     * in finally after endTransaction, so the statement is returned even when the update throws. A
     * thrown update also leaves the transaction unmarked, so it is rolled back.
     */
    public final Integer executeUpdate() {
        switch (kind) {
            case 0: {
                SharedSQLiteStatement statement = this.dao.updateStatementA;
                // acquire hands out the DAO's shared statement, which stays in use by this task
                // until release below.
                SupportSQLiteStatement newQuery = statement.acquire();
                newQuery.bindLong(1, (long) this.number);
                // The same value fills the "? IS NOT NULL" check and the chat_id match
                if (this.chatId == null) {
                    newQuery.bindNull(2);
                } else {
                    newQuery.bindString(2, this.chatId);
                }
                // In a statement shaped like query type 11, a null chatId fails the guard, so no
                // row changes and the result is 0.
                if (this.chatId == null) {
                    newQuery.bindNull(3);
                } else {
                    newQuery.bindString(3, this.chatId);
                }
                if (this.messageId == null) {
                    newQuery.bindNull(4);
                } else {
                    newQuery.bindString(4, this.messageId);
                }
                RoomDatabase database = this.dao.database;
                database.beginTransaction();
                try {
                    Integer execute = Integer.valueOf(newQuery.executeUpdateDelete());
                    database.setTransactionSuccessful();
                    return execute;
                } finally {
                    database.endTransaction();
                    statement.release(newQuery);
                }
            }
            // Kind 1 and the default branch bind three parameters, not four: the value, then
            // chatId and messageId with no guard.
            case 1: {
                SharedSQLiteStatement statement1 = this.dao.updateStatementB;
                SupportSQLiteStatement newQuery1 = statement1.acquire();
                newQuery1.bindLong(1, (long) this.number);
                if (this.chatId == null) {
                    newQuery1.bindNull(2);
                } else {
                    newQuery1.bindString(2, this.chatId);
                }
                if (this.messageId == null) {
                    newQuery1.bindNull(3);
                } else {
                    newQuery1.bindString(3, this.messageId);
                }
                RoomDatabase database = this.dao.database;
                database.beginTransaction();
                try {
                    Integer execute = Integer.valueOf(newQuery1.executeUpdateDelete());
                    database.setTransactionSuccessful();
                    return execute;
                } finally {
                    database.endTransaction();
                    statement1.release(newQuery1);
                }
            }
            default: {
                SharedSQLiteStatement statement2 = this.dao.updateStatementC;
                SupportSQLiteStatement newQuery2 = statement2.acquire();
                newQuery2.bindLong(1, (long) this.number);
                if (this.chatId == null) {
                    newQuery2.bindNull(2);
                } else {
                    newQuery2.bindString(2, this.chatId);
                }
                if (this.messageId == null) {
                    newQuery2.bindNull(3);
                } else {
                    newQuery2.bindString(3, this.messageId);
                }
                RoomDatabase database2 = this.dao.database;
                database2.beginTransaction();
                try {
                    // executeUpdateDelete reports how many rows were changed or deleted; the count
                    // is boxed to Integer for the Callable result.
                    Integer execute = Integer.valueOf(newQuery2.executeUpdateDelete());
                    database2.setTransactionSuccessful();
                    return execute;
                } finally {
                    database2.endTransaction();
                    statement2.release(newQuery2);
                }
            }
        }
    }
}
