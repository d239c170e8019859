package app.chat.steps

import app.database.DatabaseHolder
import app.knowledgebase.store.ArticleDao
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase
import kotlin.jvm.internal.Lambda

/** Returns the DAO of the shared database. */
internal class DatabaseProvider(arity: Int) : Lambda<ArticleDao>(arity), () -> ArticleDao {
    /**
     * The cast throws ClassCastException if the holder keeps a database of another type.
     */
    override fun invoke(): ArticleDao = (DatabaseHolder.database.value as MobilistenDatabase).c()

    companion object {
        val INSTANCE: DatabaseProvider = DatabaseProvider(0)
    }
}
