package com.quararo.food.contracts

import kotlin.Function1 as c_2

/**
 * Chat entry points the food feature calls; registerUser and unRegisterUser attach or clear the
 * visitor's details.
 */
interface SalesIqContract {

    fun startNewChat()
    fun showAllConversation()
    fun registerUser(userId: String, name: String?, phone: String, email: String?)
    fun unRegisterUser()
    fun openArticle(articleId: Article, languageCode: c_2<String, Unit>)
    /**
     * Question and orderStatus default to blank text; the other three are null when a caller
     * leaves them out.
     */
    fun startChat(
        question: String = "",
        orderId: String? = null,
        outletName: String? = null,
        outletId: String? = null,
        orderStatus: String = ""
    )

    enum class Article(val id: String) {
        ARTICLE_GENERAL_ISSUES("102502000000020007"),
        ARTICLE_FAQ("102502000000024001")
    }
}
