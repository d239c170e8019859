/*
 * Sealed screen type whose Landing route names eight placeholders, matching OutletNav's fields by
 * name.
 */
package com.quararo.food.ui.graph

sealed class OutletNavScreen(val route: String) {
    data object Landing : OutletNavScreen("OUTLET_LANDING/{outletId}?{dishId}?{searchId}?{source}?{promoId}?{sectionId}?{title}?{description}")
}
