// Stand-in for the chat SDK's row of the `article_categories` table: written from its callers in the tree (the store
// tasks delete it by id; its list row knowledgebase.resource.CategoryResource shows id, rank, a count and the name).
package com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities

data class ArticleCategoryEntity(
    val id: String,
    val name: String?,
    val departmentId: String?,
    val parentCategoryId: String?,
    val rank: Int,
    val articlesCount: Int,
)
