/*
 * Splits search results into food ids and outlet ids.
 */
package com.quararo.food.data.network.entity.ui

import com.quararo.food.data.network.entity.api.MasterSearch

data class MasterSearchUi(val woymList: List<MasterSearch>, val moreLikeList: List<MasterSearch>) {

    fun getFoodListIds(): List<String> {
        // Takes every woymList entry unfiltered plus the non-outlet entries of moreLikeList.
        return woymList.plus(moreLikeList.filter { !it.isOutlet() }).map { it.id }.toList()
    }

    fun getOutletListIds(): List<String> {
        // Outlet ids come only from moreLikeList.
        return moreLikeList.filter { it.isOutlet() }.map { it.id }.toList()
    }

    fun isEmpty(): Boolean {
        return woymList.isEmpty() && moreLikeList.isEmpty()
    }
}
