/*
 * Holds a rating that defaults to zero, an optional suggestion and a tipped flag.
 */
package com.quararo.food.data.network.entity.ui

data class RatingInfo(val rating: Float = 0f, val suggestion: RatingSuggestion?=null, val isTipped: Boolean = false)
