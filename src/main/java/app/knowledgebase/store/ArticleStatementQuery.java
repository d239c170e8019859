/*
 * Gives the SQL text for one of eight reusable statements on the article tables, chosen by the
 * variant fixed in the constructor. SharedSQLiteStatement asks createQuery for this text when it
 * compiles the statement.
 */
package app.knowledgebase.store;

import androidx.room.SharedSQLiteStatement;

import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase;

public final class ArticleStatementQuery extends SharedSQLiteStatement {
    public final int variant;

    public ArticleStatementQuery(MobilistenDatabase database, int switchId) {
        super(database);
        this.variant = switchId;
    }

    @Override
    public final String createQuery() {

        switch (this.variant) {
            case 0:
                return "DELETE FROM articles";
            case 1:
                return "DELETE FROM article_categories";
            case 2:
                return "DELETE FROM articles WHERE last_viewed_time IS NULL AND recently_viewed_time_from_search IS NULL AND rated_type IS NULL";
            case 3:
                return "DELETE FROM articles WHERE id = ?";
            case 4:
                // Variants 4 to 7 take the new value at parameter 1 and the article id at
                // parameter 2.
                return "UPDATE articles SET last_viewed_time = ? WHERE id = ?";
            case 5:
                return "UPDATE articles SET rated_type = ? WHERE id = ?";
            case 6:
                return "UPDATE articles SET stats = ? WHERE id = ?";
            // Every variant outside 0 to 6 lands here, negative numbers included.
            default:
                return "UPDATE articles SET recently_viewed_time_from_search = ? WHERE id = ?";
        }
    }
}
