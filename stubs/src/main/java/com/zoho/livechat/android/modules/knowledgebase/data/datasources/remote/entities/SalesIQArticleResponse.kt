// Stand-in for the chat SDK's article as the server sends it: written from its callers in the tree (ArticleApi returns
// it; AppUtils.toArticleEntity reads every field below). Nested objects stay JSON elements.
package com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class SalesIQArticleResponse(
    @SerializedName("id") val id: String,
    @SerializedName("category") val category: JsonElement?,
    @SerializedName("title") val title: String?,
    @SerializedName("titles") val titles: JsonElement?,
    @SerializedName("type") val type: String?,
    @SerializedName("enabled") val enabled: Boolean?,
    @SerializedName("channels") val channels: List<String>?,
    @SerializedName("creator") val creator: JsonElement?,
    @SerializedName("modifier") val modifier: JsonElement?,
    @SerializedName("department_id") val departmentId: String?,
    @SerializedName("language") val language: JsonElement?,
    @SerializedName("created_time") val createdTime: Long?,
    @SerializedName("modified_time") val modifiedTime: Long?,
    @SerializedName("public_url") val publicUrl: String?,
    @SerializedName("published_title") val publishedTitle: String?,
    @SerializedName("stats") val stats: JsonElement?,
    @SerializedName("content") val content: String?,
)
