// Stand-in for the chat SDK's row of the `articles` table: written from its callers in the tree (AppUtils.toArticleEntity
// builds it from an article response; the store tasks in app.knowledgebase.store write it and update last_viewed_time,
// recently_viewed_time_from_search, rated_type and stats by id). JSON-valued fields are kept as their JSON text.
package com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities

data class ArticleEntity(
    val id: String,
    val categoryId: String?,
    val categoryName: String?,
    val title: String?,
    val titles: String?,
    val type: String?,
    val enabled: Boolean?,
    val channels: String?,
    val creator: String?,
    val modifier: String?,
    val departmentId: String?,
    val language: String?,
    val createdTime: Long?,
    val modifiedTime: Long?,
    val publicUrl: String?,
    val publishedTitle: String?,
    val stats: String?,
    val content: String?,
    /** Set when the article is opened; a viewed article outlives the cleanup of unused rows. */
    val lastViewedTime: Long? = null,
    /** Set when the article is opened from search results. */
    val recentlyViewedTimeFromSearch: Long? = null,
    /** The visitor's vote ("liked" or "disliked"), once given. */
    val ratedType: String? = null,
)
