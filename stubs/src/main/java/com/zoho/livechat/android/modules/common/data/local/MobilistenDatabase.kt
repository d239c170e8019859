// Stand-in for the chat SDK's Room database: written from its callers in the tree (MessageUpdateStatement builds its
// statements on it; the messages DAO is reached through messagesDao()). MobilistenDatabase_Impl is the
// implementation Room's builder finds by name.
package com.zoho.livechat.android.modules.common.data.local

import androidx.room.RoomDatabase
import app.knowledgebase.store.ArticleDao
import app.messages.sync.MessageStore

abstract class MobilistenDatabase : RoomDatabase() {

    abstract fun messagesDao(): MessageStore

    /** The DAO of the articles and article_categories tables. */
    abstract fun c(): ArticleDao
}
