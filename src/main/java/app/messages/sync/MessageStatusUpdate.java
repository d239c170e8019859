/*
 * Wraps one update against a MessageDao as a Callable. call() binds flag as 1 or 0, messageId
 * (null becomes NULL), count and timestamp to statusUpdateStatement, runs it in a transaction, and
 * returns the changed-row count as an Integer.
 */
package app.messages.sync;

import java.util.concurrent.Callable;

public final class MessageStatusUpdate implements Callable {
    public final MessageDao database;
    public final boolean flag;
    public final String messageId;
    public final int count;
    public final long timestamp;

    public MessageStatusUpdate(MessageDao messageDao, boolean flag, String messageId, int count, long timestamp) {
        this.database = messageDao;
        this.flag = flag;
        this.messageId = messageId;
        this.count = count;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        MessageDao messageDao = this.database;
        androidx.sqlite.db.SupportSQLiteStatement statement = this.database.statusUpdateStatement.acquire();
        statement.bindLong(1, (long) (this.flag ? 1 : 0));
        if (this.messageId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, this.messageId);
        }
        // count is widened to long for bindLong, so count 5 binds 5L; timestamp is bound as it is.
        statement.bindLong(3, this.count);
        statement.bindLong(4, this.timestamp);
        // Only a normal return marks the transaction successful; otherwise endTransaction rolls it
        // back. The statement is released either way.
        messageDao.database.beginTransaction();
        try {
            Integer rows = Integer.valueOf(statement.executeUpdateDelete());
            messageDao.database.setTransactionSuccessful();
            return rows;
        } finally {
            messageDao.database.endTransaction();
            this.database.statusUpdateStatement.release(statement);
        }
    }
}
