/*
 * Supplies the ArticleDao of MessagesLocalDataSource.defaultDatabase. ChatRepository passes
 * INSTANCE to lazy, so this runs at most once per repository.
 */
package app.chat.steps

import app.knowledgebase.store.ArticleDao
import kotlin.jvm.internal.Lambda
import local.MessagesLocalDataSource

/** Returns the DAO of the shared database. */
internal class DatabaseProvider(arity: Int) : Lambda<ArticleDao>(arity), () -> ArticleDao {
    override fun invoke(): ArticleDao = MessagesLocalDataSource.defaultDatabase.c()

    companion object {
        val INSTANCE: DatabaseProvider = DatabaseProvider(0)
    }
}
