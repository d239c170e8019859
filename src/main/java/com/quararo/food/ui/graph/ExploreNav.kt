/*
 * Holds the four values passed to the explore landing screen.
 */
package com.quararo.food.ui.graph

data class ExploreNav(
    val promoId: String,
    val sectionId: String,
    val title: String,
    val description: String,
)
