/*
 * Holds the home screen's top sections as parsed by Gson. It works out where the filter row sits
 * from which sections have content, and turns order-again entries into outlet info for the UI.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

import com.quararo.food.data.network.entity.ui.OutletInfo

data class HomeTopSection(
    @b_2("banners")
    val banners: SectionContent?,
    @b_2("explore")
    val explore: SectionContent?,
    @b_2("orderAgain")
    val orderAgain: SectionContent?,
    @b_2("woym")
    val woym: SectionContent?,
    @b_2("quickNavButtons")
    val quickNavButtons: QuickNavButtons?,
    @b_2("longBannerList")
    val longBannerList: List<HomeContentData>?
) {

    // Position of the filter row, counted past the sections shown above it
    val filterPosition: Int
        get() {
            var position = 1
            if (!banners?.list.isNullOrEmpty()) position += 1
            if (quickNavButtons != null) position += 1
            if (!longBannerList.isNullOrEmpty()) position += 1
            // Explore, woym and order-again each add two. For example, non-empty banners, quick
            // nav buttons and explore give 1 + 1 + 1 + 2 = 5.
            if (!explore?.list.isNullOrEmpty()) position += 2
            if (!woym?.list.isNullOrEmpty()) position += 2
            if (!orderAgain?.list.isNullOrEmpty()) position += 2
            return position
        }

    /**
     * A null orderAgain section or list yields an empty list, never null.
     */
    fun toOrderAgainUi(): ArrayList<OutletInfo> {
        val list = ArrayList<OutletInfo>()
        orderAgain?.list?.forEach {
            list.add(it.getOutletInfo())
        }
        return list
    }

}
