/*
 * Runs a list-based write against the article tables inside a transaction, as a Callable. kind 0
 * passes ids to the DAO's list insert adapter and returns Unit. kind 1 deletes the listed articles
 * that have no last viewed time, no search view time and no rating. Any other value deletes the
 * listed categories. Both deletes build SQL sized to the list, bind each id, and return the number
 * of changed rows.
 */
package app.knowledgebase.store;

import androidx.room.RoomDatabase;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

public final class ArticleIdListTask implements Callable {

    // 0 inserts the list, 1 deletes unused articles by id, anything else deletes categories by id
    public final int kind;
    public final ArticleDao repository;
    /**
     * For kinds other than 0 this must hold only Strings or nulls, because each element is cast to
     * String when it is bound.
     */
    public final List ids;

    public ArticleIdListTask(ArticleDao repository, List ids, int switchId) {
        this.kind = switchId;
        this.repository = repository;
        this.ids = ids;
    }

    /**
     * Returns the Integer from executing the delete. A fresh statement is compiled on each call,
     * because the SQL text depends on how many ids there are, and closed after it runs.
     */
    public final Integer deleteByIds() throws IOException {


        int kind = this.kind;
        ArticleDao repository = this.repository;
        List ids = this.ids;
        // Bind positions start at 1, so three ids fill positions 1, 2 and 3. The count passed to
        // StringUtil.appendPlaceholders must match the number of ids bound here.
        int index = 1;
        switch (kind) {
            case 1: {
                StringBuilder builder = new StringBuilder("DELETE FROM articles WHERE id in (");
                // Writes one comma-separated ? per id, so three ids give "id in (?,?,?)". An empty
                // list writes no placeholders.
                androidx.room.util.StringUtil.appendPlaceholders(builder, ids.size());
                String sql = builder.append(") AND last_viewed_time IS NULL AND recently_viewed_time_from_search IS NULL AND rated_type IS NULL").toString();
                SupportSQLiteStatement statement = repository.database.compileStatement(sql);
                for (String id : (List<String>) ids) {
                    // A null id is bound as SQL NULL, which matches no row in an IN test.
                    if (id == null) {
                        statement.bindNull(index);
                    } else {
                        statement.bindString(index, id);
                    }
                    index++;
                }
                RoomDatabase database = repository.database;
                database.beginTransaction();
                Integer result;
                try {
                    // The int count of deleted rows is boxed into the returned Integer.
                    result = statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    // Uses close() rather than release, because this statement was compiled for
                    // this call alone and is not shared.
                    statement.close();
                }
                return result;
            }
            default: {
                // Categories have no view or rating conditions, so every listed id is deleted.
                StringBuilder builder = new StringBuilder("DELETE FROM article_categories WHERE id in (");
                androidx.room.util.StringUtil.appendPlaceholders(builder, ids.size());
                String sql = builder.append(")").toString();
                SupportSQLiteStatement statement = repository.database.compileStatement(sql);
                for (String id : (List<String>) ids) {
                    if (id == null) {
                        statement.bindNull(index);
                    } else {
                        statement.bindString(index, id);
                    }
                    index++;
                }
                RoomDatabase database = repository.database;
                database.beginTransaction();
                Integer result;
                try {
                    result = statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    statement.close();
                }
                return result;
            }
        }
    }

    @Override
    public final Object call() throws IOException {


        switch (this.kind) {
            case 0: {
                ArticleDao repository = this.repository;
                RoomDatabase database = repository.database;
                database.beginTransaction();
                // The whole list goes in one transaction. If insert throws,
                // setTransactionSuccessful is skipped and none of the list is kept.
                try {
                    repository.articleListInsertAdapter.insert(this.ids);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            // Kind 1 and the default case both reach deleteByIds, which reads kind again to pick
            // the table and returns the row count.
            case 1:
                return deleteByIds();
            default:
                return deleteByIds();
        }
    }
}
