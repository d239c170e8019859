/*
 * Sets one text column of one article through a shared update statement on the DAO, inside a
 * transaction, as a Callable returning Unit. kind 0 uses the DAO's stats statement and any other
 * value its rated-type statement. call() forwards to updateStrings(), which binds first and
 * second, runs the update and hands the statement back to the DAO.
 */
package app.knowledgebase.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

public final class ArticleStringUpdateTask implements Callable {

    // Selects which of the two string update statements is run
    public final int kind;
    public final ArticleDao repository;
    /**
     * Bound at parameter 1; a null is stored as SQL NULL.
     */
    public final String first;
    /**
     * Bound at parameter 2; a null binds SQL NULL.
     */
    public final String second;

    public ArticleStringUpdateTask(ArticleDao repository, String first, String second, int switchId) {
        this.kind = switchId;
        this.repository = repository;
        this.first = first;
        this.second = second;
    }

    public final Unit updateStrings() {
        Unit unit = Unit.INSTANCE;

        int kind = this.kind;
        String second = this.second;
        String first = this.first;
        ArticleDao repository = this.repository;
        switch (kind) {
            case 0: {
                SharedSQLiteStatement statement = repository.updateStatsStatement;
                // acquire hands out the DAO's shared compiled statement. The release in finally
                // returns it even if the update throws.
                SupportSQLiteStatement sqliteStatement = statement.acquire();
                // Bind positions start at 1, as with all SQLite parameters.
                if (first == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindString(1, first);
                }
                if (second == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, second);
                }
                RoomDatabase database = repository.database;
                database.beginTransaction();
                try {
                    // The count of updated rows is discarded, so an id that matches nothing still
                    // returns Unit.
                    sqliteStatement.executeUpdateDelete();
                    // This line is reached only when the update returns normally; otherwise
                    // endTransaction rolls the update back.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    statement.release(sqliteStatement);
                }
                return unit;
            }
            default: {
                // Same steps as case 0; only the statement field differs.
                SharedSQLiteStatement statement = repository.updateRatedTypeStatement;
                SupportSQLiteStatement sqliteStatement = statement.acquire();
                if (first == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindString(1, first);
                }
                if (second == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, second);
                }
                RoomDatabase database = repository.database;
                database.beginTransaction();
                try {
                    sqliteStatement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    statement.release(sqliteStatement);
                }
                return unit;
            }
        }
    }

    @Override
    public final Object call() {


        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        // Both branches call updateStrings(), which switches on kind itself.
        switch (kind) {
            case 0: {
                updateStrings();
                return unit;
            }
            default: {
                updateStrings();
                return unit;
            }
        }
    }
}
