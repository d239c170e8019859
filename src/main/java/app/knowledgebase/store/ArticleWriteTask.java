/*
 * Inserts or deletes one ArticleEntity through the DAO's Room adapters as a Callable returning
 * Unit. Each write runs in its own transaction. call() forwards to writeEntity(), which switches
 * on kind to choose the adapter.
 */
package app.knowledgebase.store;

import androidx.room.RoomDatabase;

import com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities.ArticleEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ArticleWriteTask implements Callable {

    // 0 inserts the entity, anything else deletes it
    public final int kind;
    public final ArticleDao repository;
    /**
     * Passed unchanged to the insert adapter or the delete adapter.
     */
    public final ArticleEntity entity;

    public ArticleWriteTask(ArticleDao repository, ArticleEntity entity, int switchId) {
        this.kind = switchId;
        this.repository = repository;
        this.entity = entity;
    }

    public final Unit writeEntity() {
        Unit unit = Unit.INSTANCE;

        int kind = this.kind;
        ArticleEntity entity = this.entity;
        ArticleDao repository = this.repository;
        switch (kind) {
            case 0: {
                RoomDatabase database = repository.database;
                database.beginTransaction();
                try {
                    // If this throws, setTransactionSuccessful is skipped and endTransaction rolls
                    // the insert back.
                    repository.articleInsertAdapter.insert(entity);
                    database.setTransactionSuccessful();
                } finally {
                    // endTransaction runs in finally, so the transaction is closed whether or not
                    // the write succeeded.
                    database.endTransaction();
                }
                return unit;
            }
            default: {
                RoomDatabase database = repository.database;
                database.beginTransaction();
                try {
                    // handle removes the row whose primary key matches the entity; the row count
                    // it returns is not used.
                    repository.articleDeleteAdapter.handle(entity);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return unit;
            }
        }
    }

    @Override
    public final Object call() {


        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        // Both branches call writeEntity(), which reads kind again.
        switch (kind) {
            case 0: {
                writeEntity();
                return unit;
            }
            default: {
                writeEntity();
                return unit;
            }
        }
    }
}
