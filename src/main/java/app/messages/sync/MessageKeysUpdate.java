/*
 * Wraps one four-string update against a MessageDao as a Callable. call() acquires
 * keysUpdateStatement, binds ackKey, conversationId, chatId and rChatId at positions 1 to 4, runs
 * the statement in a transaction, and returns the changed-row count as an Integer. Null strings
 * are bound as SQL NULL.
 */
package app.messages.sync;

import java.util.concurrent.Callable;

public final class MessageKeysUpdate implements Callable {
    public final MessageDao database;
    public final String ackKey;
    public final String conversationId;
    public final String chatId;
    public final String rChatId;

    public MessageKeysUpdate(MessageDao messageDao, String ackKey, String conversationId, String chatId, String rChatId) {
        this.database = messageDao;
        this.ackKey = ackKey;
        this.conversationId = conversationId;
        this.chatId = chatId;
        this.rChatId = rChatId;
    }

    @Override
    public final Object call() {
        MessageDao messageDao = this.database;
        androidx.sqlite.db.SupportSQLiteStatement statement = this.database.keysUpdateStatement.acquire();
        if (this.ackKey == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, this.ackKey);
        }
        if (this.conversationId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, this.conversationId);
        }
        if (this.chatId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, this.chatId);
        }
        if (this.rChatId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, this.rChatId);
        }
        // The transaction is marked successful only after execution returns, so a failure is
        // rolled back by endTransaction. The statement is released in the same finally block, so
        // it goes back to the DAO whether or not the update succeeded.
        messageDao.database.beginTransaction();
        try {
            Integer rows = Integer.valueOf(statement.executeUpdateDelete());
            messageDao.database.setTransactionSuccessful();
            return rows;
        } finally {
            messageDao.database.endTransaction();
            this.database.keysUpdateStatement.release(statement);
        }
    }
}
