/*
 * Holds a required outlet id; dish and search ids default to null, and the other fields default to
 * empty strings.
 */
package com.quararo.food.ui.graph

data class OutletNav(
    val outletId: String,
    val dishId: String? = null,
    val searchId: String? = null,
    val source: String = "",
    val promoId: String = "",
    val sectionId: String = "",
    val title: String = "",
    val description: String = ""
)
