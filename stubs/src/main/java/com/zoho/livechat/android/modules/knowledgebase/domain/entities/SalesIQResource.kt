// Stand-in for the chat SDK's knowledge-base resource model: written from its callers in the tree (the resource lists,
// ResourceDiffCallback, ArticleViewsViewHolder, the feedback buttons). The list rows CategoryResource, RelatedResource
// and TypedResource (package knowledgebase.resource) extend it; Data is an article.
package com.zoho.livechat.android.modules.knowledgebase.domain.entities

abstract class SalesIQResource {

    /** An article as the screens show it: its id, title, whether it is enabled, its HTML content, language and counts. */
    data class Data(
        val id: String,
        val title: String?,
        val enabled: Boolean?,
        val content: String?,
        val language: Language?,
        val stats: Stats?,
    ) : SalesIQResource() {

        /** The article's language; the feedback buttons send its code with a vote. */
        data class Language(val code: String?)

        /** How often the article was viewed, liked and disliked. */
        data class Stats(val viewed: Int, val liked: Int?, val disliked: Int?)
    }
}
