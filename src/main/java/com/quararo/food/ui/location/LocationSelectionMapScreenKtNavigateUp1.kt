/*
 * Navigation options that pop the back stack through "location_graph", including that destination
 * itself.
 */
package com.quararo.food.ui.location

import androidx.navigation.NavOptionsBuilder

internal object LocationSelectionMapScreenKtNavigateUp1 : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo("location_graph") { inclusive = true }
    }
}
