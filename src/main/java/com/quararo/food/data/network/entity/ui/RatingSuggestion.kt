/*
 * Pairs a question with the answer options offered for it.
 */
package com.quararo.food.data.network.entity.ui

data class RatingSuggestion(val question:String, val options: List<String>)
