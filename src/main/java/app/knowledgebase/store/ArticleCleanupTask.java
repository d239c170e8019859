/*
 * Wraps a delete that takes no arguments as a Callable that returns Unit. kind picks which of the
 * DAO's shared statements runs: 0 the article delete, any other value the category delete. call()
 * forwards to cleanup(), which acquires that statement, runs it in a transaction and hands it back
 * to the DAO.
 */
package app.knowledgebase.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

public final class ArticleCleanupTask implements Callable {

    // Selects which of the two delete statements is run
    public final int kind;
    public final ArticleDao repository;

    public ArticleCleanupTask(ArticleDao repository, int switchId) {
        this.kind = switchId;
        this.repository = repository;
    }

    /**
     * The two branches differ only in which statement field they read. The row count from
     * executeUpdateDelete is discarded.
     */
    public final Unit cleanup() {
        Unit unit = Unit.INSTANCE;

        ArticleDao repository = this.repository;
        switch (this.kind) {
            case 0: {
                SharedSQLiteStatement statement = repository.deleteArticlesStatement;
                SupportSQLiteStatement sqliteStatement = statement.acquire();
                RoomDatabase database = repository.database;
                database.beginTransaction();
                try {
                    sqliteStatement.executeUpdateDelete();
                    // This line is reached only if the delete did not throw; otherwise
                    // endTransaction rolls the delete back instead of committing it.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    // Release sits in finally so the shared statement goes back to the DAO even
                    // when the delete fails.
                    statement.release(sqliteStatement);
                }
                return unit;
            }
            default: {
                SharedSQLiteStatement statement = repository.deleteCategoriesStatement;
                SupportSQLiteStatement sqliteStatement = statement.acquire();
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
        Unit unit = Unit.INSTANCE;

        int kind = this.kind;
        // Both branches call cleanup(), which switches on kind again.
        switch (kind) {
            case 0: {
                cleanup();
                return unit;
            }
            default: {
                cleanup();
                return unit;
            }
        }
    }
}
