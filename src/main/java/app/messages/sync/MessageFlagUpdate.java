/*
 * Wraps one write against a MessageDao as a Callable, binding up to three values to one of four
 * shared statements. The String constructor keeps the variant chosen by the caller and stores a
 * String in value. The Boolean constructor always sets variant 3 and stores a Boolean there, and
 * the branch that later runs casts value back to that type. call() handles variant 2 inline and
 * sends every other variant to updateFlag(), which picks its statement by the same field. Each
 * path acquires a statement, binds, executes inside a transaction on the DAO's database, and
 * releases the statement in a finally block.
 */
package app.messages.sync;

import java.util.concurrent.Callable;

/**
 * variant picks the statement. Variants 0 and 1 run a triple update and return its Integer.
 * Variant 2 runs tripleStatement and returns kotlin.Unit.INSTANCE. Variant 3, set by the Boolean constructor,
 * runs flagUpdateStatement.
 */
public final class MessageFlagUpdate implements Callable {
    public final int variant;
    public final MessageDao database;
    /**
     * Holds a String when built by the String constructor and a Boolean when built by the Boolean
     * one. Each branch casts it without a check: the String statements cast to String, and
     * updateFlag()'s default branch casts to Boolean.
     */
    public final Object value;
    public final String conversationId;
    public final String chatId;

    /**
     * Fixing variant at 3 sends the Boolean only to updateFlag()'s default branch, the only branch
     * that reads value as a Boolean.
     */
    public MessageFlagUpdate(MessageDao messageDao, Boolean value, String conversationId, String chatId) {
        this.variant = 3;
        this.database = messageDao;
        this.value = value;
        this.conversationId = conversationId;
        this.chatId = chatId;
    }

    /**
     * The argument order matches the bind order of the three String statements: conversationId at
     * 1, chatId at 2 and value at 3.
     */
    public MessageFlagUpdate(MessageDao messageDao, String conversationId, String chatId, String value, int variant) {
        this.variant = variant;
        this.database = messageDao;
        this.conversationId = conversationId;
        this.chatId = chatId;
        this.value = value;
    }

    @Override
    public final Object call() {
        switch (this.variant) {
            case 0:
                return updateFlag();
            case 1:
                return updateFlag();
            // Variant 2 runs here rather than through updateFlag(), and the count from
            // executeUpdateDelete is thrown away.
            case 2: {
                MessageDao messageDao = this.database;
                androidx.sqlite.db.SupportSQLiteStatement statement = messageDao.tripleStatement.acquire();
                String conversationId = this.conversationId;
                if (conversationId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, conversationId);
                }
                String chatId = this.chatId;
                if (chatId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, chatId);
                }
                // Variant 2 can be set only through the String constructor, so value holds a
                // String or null here.
                String value = (String) this.value;
                if (value == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value);
                }
                // The transaction opens after all three binds. setTransactionSuccessful runs only
                // when execution returns normally, so a failure is rolled back by endTransaction
                // in the finally block.
                messageDao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    messageDao.database.setTransactionSuccessful();
                } finally {
                    messageDao.database.endTransaction();
                    messageDao.tripleStatement.release(statement);
                }
                // Reached only after the finally block has ended the transaction and released the
                // statement.
                return kotlin.Unit.INSTANCE;
            }
            default:
                return updateFlag();
        }
    }

    /**
     * Returns executeUpdateDelete's changed-row count as an Integer. Variant 0 uses
     * tripleUpdateStatement, variant 1 uses secondTripleUpdateStatement, and every other value,
     * including 3, uses flagUpdateStatement.
     */
    public final Integer updateFlag() {
        Object value = this.value;
        String chatId = this.chatId;
        String conversationId = this.conversationId;
        MessageDao messageDao = this.database;
        switch (this.variant) {
            case 0: {
                androidx.sqlite.db.SupportSQLiteStatement statement = messageDao.tripleUpdateStatement.acquire();
                if (conversationId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, conversationId);
                }
                if (chatId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, chatId);
                }
                String text = (String) value;
                if (text == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, text);
                }
                messageDao.database.beginTransaction();
                try {
                    Integer rows = Integer.valueOf(statement.executeUpdateDelete());
                    messageDao.database.setTransactionSuccessful();
                    return rows;
                } finally {
                    messageDao.database.endTransaction();
                    messageDao.tripleUpdateStatement.release(statement);
                }
            }
            case 1: {
                androidx.sqlite.db.SupportSQLiteStatement statement = messageDao.secondTripleUpdateStatement.acquire();
                if (conversationId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, conversationId);
                }
                if (chatId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, chatId);
                }
                String text = (String) value;
                if (text == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, text);
                }
                messageDao.database.beginTransaction();
                try {
                    Integer rows = Integer.valueOf(statement.executeUpdateDelete());
                    messageDao.database.setTransactionSuccessful();
                    return rows;
                } finally {
                    messageDao.database.endTransaction();
                    messageDao.secondTripleUpdateStatement.release(statement);
                }
            }
            // Here value is read as a nullable Boolean and takes position 1, so the two ids shift
            // to positions 2 and 3 instead of 1 and 2.
            default: {
                androidx.sqlite.db.SupportSQLiteStatement statement = messageDao.flagUpdateStatement.acquire();
                Boolean flag = (Boolean) value;
                // The Boolean becomes 1 or 0 for SQLite, and null stays SQL NULL instead of
                // defaulting to 0. For example, Boolean.TRUE binds 1, Boolean.FALSE binds 0 and
                // null binds NULL.
                Integer flagValue = flag == null ? null : Integer.valueOf(flag.booleanValue() ? 1 : 0);
                if (flagValue == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, flagValue.intValue());
                }
                if (conversationId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, conversationId);
                }
                if (chatId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, chatId);
                }
                messageDao.database.beginTransaction();
                try {
                    Integer rows = Integer.valueOf(statement.executeUpdateDelete());
                    messageDao.database.setTransactionSuccessful();
                    return rows;
                } finally {
                    // Ends the transaction and returns the statement to flagUpdateStatement even
                    // if execution threw.
                    messageDao.database.endTransaction();
                    messageDao.flagUpdateStatement.release(statement);
                }
            }
        }
    }
}
