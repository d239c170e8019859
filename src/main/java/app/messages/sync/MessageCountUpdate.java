/*
 * Wraps one two-string write against a MessageDao as a Callable, so the write can be handed to
 * anything that runs a Callable and performed later. call() only dispatches: variants 0 and 1 go
 * to updateCount(), which picks between two pair-update statements and reports the affected-row
 * count, and the rest go to deleteRows(), which picks between two pair statements and discards the
 * count. Every branch follows the same sequence: acquire a shared statement from the DAO, bind
 * firstValue and secondValue, run it inside a transaction on the DAO's database, then release the
 * statement. All fields are final and set once in the constructor, so one instance can be called
 * more than once with the same arguments.
 */
package app.messages.sync;

import java.util.concurrent.Callable;

/**
 * Runs one of four prepared statements chosen by variant. Variants 0 and 1 return an Integer from
 * x(); 2 and every other value return kotlin.Unit.INSTANCE. Both strings are bound at positions 1 and 2, null
 * or not.
 */
public final class MessageCountUpdate implements Callable {
    /**
     * Selects the branch in call() and again inside updateCount() and deleteRows(). Both helpers
     * re-check it, so calling a helper directly with a variant it was not meant for still runs a
     * statement; for example, updateCount() on variant 7 uses secondPairUpdateStatement.
     */
    public final int variant;
    /**
     * The MessageDao that supplies the shared statement holders and, through its own database
     * field, the transaction each branch opens.
     */
    public final MessageDao database;
    public final String firstValue;
    public final String secondValue;

    public MessageCountUpdate(MessageDao messageDao, String firstValue, String secondValue, int variant) {
        this.variant = variant;
        this.database = messageDao;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object call() {
        int variant = this.variant;
        // Returned from the branches that do not count rows, so call() yields a non-null Object
        // for every variant.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (variant) {
            case 0:
                return updateCount();
            case 1:
                return updateCount();
            case 2:
                deleteRows();
                return unit;
            // Any variant other than 0, 1 or 2, including negative values, lands here;
            // deleteRows() then routes it to secondPairStatement.
            default:
                deleteRows();
                return unit;
        }
    }

    /**
     * Runs pairUpdateStatement for variant 0 and secondPairUpdateStatement for every other
     * variant. The result is executeUpdateDelete's count of changed rows, boxed as an Integer; for
     * example, 3 matching rows give Integer 3.
     */
    public final Integer updateCount() {
        MessageDao dao = this.database;
        String second = this.secondValue;
        String first = this.firstValue;
        switch (this.variant) {
            case 0: {
                androidx.sqlite.db.SupportSQLiteStatement statement = dao.pairUpdateStatement.acquire();
                if (first == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, first);
                }
                if (second == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, second);
                }
                // The transaction opens only after both binds. setTransactionSuccessful is reached
                // only if execution returns normally, so an exception leaves the transaction
                // unmarked and endTransaction rolls it back.
                dao.database.beginTransaction();
                try {
                    Integer rows = Integer.valueOf(statement.executeUpdateDelete());
                    dao.database.setTransactionSuccessful();
                    return rows;
                } finally {
                    // Ends the transaction and gives the statement back to the holder it was
                    // acquired from, whether or not execution succeeded.
                    dao.database.endTransaction();
                    dao.pairUpdateStatement.release(statement);
                }
            }
            default: {
                androidx.sqlite.db.SupportSQLiteStatement statement = dao.secondPairUpdateStatement.acquire();
                if (first == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, first);
                }
                if (second == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, second);
                }
                dao.database.beginTransaction();
                try {
                    Integer rows = Integer.valueOf(statement.executeUpdateDelete());
                    dao.database.setTransactionSuccessful();
                    return rows;
                } finally {
                    // This is the same cleanup as in the variant 0 branch, but the statement goes
                    // back to secondPairUpdateStatement, the holder this branch acquired it from.
                    dao.database.endTransaction();
                    dao.secondPairUpdateStatement.release(statement);
                }
            }
        }
    }

    /**
     * Runs pairStatement for variant 2 and secondPairStatement for every other value. The row
     * count is dropped, and Unit.INSTANCE is returned once the transaction has been marked
     * successful.
     */
    public final kotlin.Unit deleteRows() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MessageDao dao = this.database;
        String second = this.secondValue;
        String first = this.firstValue;
        switch (this.variant) {
            case 2: {
                androidx.sqlite.db.SupportSQLiteStatement statement = dao.pairStatement.acquire();
                if (first == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, first);
                }
                if (second == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, second);
                }
                dao.database.beginTransaction();
                try {
                    // Unlike updateCount(), this branch ignores the number of affected rows.
                    statement.executeUpdateDelete();
                    dao.database.setTransactionSuccessful();
                    return unit;
                } finally {
                    dao.database.endTransaction();
                    dao.pairStatement.release(statement);
                }
            }
            default: {
                androidx.sqlite.db.SupportSQLiteStatement statement = dao.secondPairStatement.acquire();
                if (first == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, first);
                }
                if (second == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, second);
                }
                dao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    dao.database.setTransactionSuccessful();
                    return unit;
                } finally {
                    dao.database.endTransaction();
                    dao.secondPairStatement.release(statement);
                }
            }
        }
    }
}
