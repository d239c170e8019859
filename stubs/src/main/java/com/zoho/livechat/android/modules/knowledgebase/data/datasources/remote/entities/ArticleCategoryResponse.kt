// Stand-in for the chat SDK's article category as the server sends it: written from its callers in the tree
// (ArticleApi.fetchCategories returns a list of it; KnowledgeBaseRepository stores its fields in article_categories).
package com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities

import com.google.gson.annotations.SerializedName

data class ArticleCategoryResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("department_id") val departmentId: String?,
    @SerializedName("parent_category_id") val parentCategoryId: String?,
    @SerializedName("rank") val rank: Int?,
    @SerializedName("articles_count") val articlesCount: Int?,
)
