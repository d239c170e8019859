/*
 * A FAQ question with optional answer and phone; the action defaults to NONE.
 */
package com.quararo.food.data.network.entity.ui

data class FaqData(
    val question: String,
    val answer: String? = null,
    val phoneNo: String? = null,
    val type: FAQAction = FAQAction.NONE
)
