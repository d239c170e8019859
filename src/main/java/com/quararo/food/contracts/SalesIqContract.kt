package com.quararo.food.contracts

import ak.c_2

/**
 * Chat entry points the food feature calls; registerUser and unRegisterUser attach or clear the
 * visitor's details.
 */
interface SalesIqContract {

    fun startNewChat()
    fun showAllConversation()
    fun registerUser(name: String, email: String, contactNumber: String, countryCode: String)
    fun unRegisterUser()
    fun openArticle(articleId: Article, languageCode: c_2<String, Unit>)
    /**
     * Question and origin default to blank text; the other three are null when a caller leaves
     * them out.
     */
    fun startChat(
        question: String = "",
        chatQuestion: String? = null,
        optionsQuestion: String? = null,
        optionId: String? = null,
        origin: String = ""
    )

    enum class Article(val id: String) {
        ARTICLE_GENERAL_ISSUES("102502000000020007"),
        ARTICLE_FAQ("102502000000024001")
    }
}
