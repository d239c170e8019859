// Stand-in for the chat SDK's article screen: written from its callers in the tree (salesiqembed.e_2 and the chat's
// article cards start it with the extra "article_id"); it shows that article in the tree's app.article.ArticleDetailFragment,
// and without one the knowledge base's list (app.articles.ArticleBaseFragment).
package com.zoho.livechat.android.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.article.ArticleDetailFragment
import app.articles.ArticleBaseFragment
import app.resources.LayoutIds
import app.resources.ViewIds

class ArticlesActivity : AppCompatActivity() {
    /** The query typed in the list's search (O) and whether the search shows (P); opening an article clears both. */
    @JvmField var O: String? = null
    @JvmField var P = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.siq_activity_articles)
        if (savedInstanceState == null) {
            val fragment = if (intent.getStringExtra("article_id") == null) ArticleBaseFragment() else ArticleDetailFragment().apply { arguments = Bundle().apply { putString("article_id", intent.getStringExtra("article_id")) } }
            supportFragmentManager.beginTransaction().replace(ViewIds.siq_articles_framelayout, fragment, intent.getStringExtra("article_id")).commit()
        }
    }
}
