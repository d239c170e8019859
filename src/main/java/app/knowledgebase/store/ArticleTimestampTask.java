/*
 * Stores a time value for one article through a shared update statement on the DAO, inside a
 * transaction, as a Callable returning Unit. call() forwards to updateTimestamp(), which binds the
 * timestamp at parameter 1 and the id at parameter 2. It then runs the update and releases the
 * statement.
 */
package app.knowledgebase.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

public final class ArticleTimestampTask implements Callable {

    // 0 sets the last viewed time, anything else the recently viewed time from search
    public final int kind;
    public final ArticleDao repository;
    /**
     * Written with bindLong exactly as given; no unit conversion happens here.
     */
    public final long timestamp;
    /**
     * Bound at parameter 2; a null binds SQL NULL.
     */
    public final String id;

    public ArticleTimestampTask(ArticleDao repository, long timestamp, String id, int switchId) {
        this.kind = switchId;
        this.repository = repository;
        this.timestamp = timestamp;
        this.id = id;
    }

    public final Unit updateTimestamp() {
        Unit unit = Unit.INSTANCE;

        int kind = this.kind;
        String id = this.id;
        long timestamp = this.timestamp;
        ArticleDao repository = this.repository;
        switch (kind) {
            case 0: {
                SharedSQLiteStatement statement = repository.updateLastViewedStatement;
                // Acquired from the DAO and released in finally, so the shared statement is
                // returned even if the update throws.
                SupportSQLiteStatement sqliteStatement = statement.acquire();
                sqliteStatement.bindLong(1, timestamp);
                if (id == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, id);
                }
                RoomDatabase database = repository.database;
                database.beginTransaction();
                try {
                    // The count of updated rows is discarded, so a missing id still yields Unit.
                    sqliteStatement.executeUpdateDelete();
                    // Skipped when the update throws, so endTransaction rolls back instead of
                    // committing.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    statement.release(sqliteStatement);
                }
                return unit;
            }
            default: {
                // Same steps as case 0, using the DAO's search-view statement.
                SharedSQLiteStatement statement = repository.updateRecentlyViewedFromSearchStatement;
                SupportSQLiteStatement sqliteStatement = statement.acquire();
                sqliteStatement.bindLong(1, timestamp);
                if (id == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, id);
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
        // Both branches call updateTimestamp(), which switches on kind itself.
        switch (kind) {
            case 0: {
                updateTimestamp();
                return unit;
            }
            default: {
                updateTimestamp();
                return unit;
            }
        }
    }
}
