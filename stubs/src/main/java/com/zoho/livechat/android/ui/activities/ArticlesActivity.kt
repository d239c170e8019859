// Stand-in for the chat SDK's article screen: written from its callers in the tree (salesiqembed.e_2 and the chat's
// article cards start it with the extra "article_id"); it shows that article in the tree's app.article.ArticleDetailFragment.
package com.zoho.livechat.android.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.article.ArticleDetailFragment
import app.resources.LayoutIds
import app.resources.ViewIds

class ArticlesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.siq_activity_articles)
        if (savedInstanceState == null) {
            val fragment = ArticleDetailFragment().apply { arguments = Bundle().apply { putString("article_id", intent.getStringExtra("article_id")) } }
            supportFragmentManager.beginTransaction().replace(ViewIds.siq_articles_framelayout, fragment, intent.getStringExtra("article_id")).commit()
        }
    }
}
