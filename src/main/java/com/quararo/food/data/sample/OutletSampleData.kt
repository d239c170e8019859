/*
 * Assembles a sample outlet landing screen from nested fixtures: the outlet header plus a
 * four-section menu whose sections hold sub-categories, which in turn hold dish lists from the
 * dish sample builder. Control runs top down from sampleOutletLandingInfo to sampleOutletMenu,
 * then to sampleOutletSubMenu for each section, then to sampleOutletDishInfo for each
 * sub-category. The flags passed at each level decide whether dishes carry group-buy or flash-sale
 * data. No state is shared, and every call builds fresh lists.
 */
package com.quararo.food.data.sample

import com.quararo.food.data.network.entity.api.DescriptionFlavours
import com.quararo.food.data.network.entity.api.Image
import com.quararo.food.data.network.entity.api.Offer
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.data.network.entity.ui.OutletItemData
import com.quararo.food.data.network.entity.ui.OutletLandingInfo
import com.quararo.food.data.network.entity.ui.OutletSubItemData
import com.quararo.food.data.network.entity.ui.OutletType
import com.quararo.food.data.network.entity.ui.Status
import com.quararo.food.data.network.entity.ui.StatusType

/**
 * Gives one of three shapes: group buy yields two categories whose dishes carry group-buy info;
 * the default yields two plain categories; isRecommended false without group buy yields one
 * unnamed category. The inclusive range 0..1 is what makes two categories.
 */
private fun sampleOutletSubMenu(isGroupBuy: Boolean = false, isRecommended: Boolean = true) = mutableListOf<OutletSubItemData>().apply {
    if (isGroupBuy) {
        for (index in 0..1) {
            add(
                OutletSubItemData(
                    id = "subMenuId$index",
                    name = "Category ${index + 1}",
                    dishInfoData = sampleOutletDishInfo(true)
                )
            )
        }
    }else {
        if(isRecommended) {
            for (index in 0..1) {
                add(
                    OutletSubItemData(
                        id = "subMenuId$index",
                        name = "Category ${index + 1}",
                        dishInfoData = sampleOutletDishInfo(false)
                    )
                )
            }
        }else{
            // The empty name and the "_" id suffix mark a single catch-all category; it holds four
            // dishes, one flash-sale dish plus three regular ones.
            add(
                OutletSubItemData(
                    id = "subMenuId_",
                    name = "",
                    dishInfoData = sampleOutletDishInfo(false, true)
                )
            )
        }
    }
}

/**
 * Returns a new OutletInfo with the same fixed values on each call, including three promo offers.
 */
fun sampleOutletData() = OutletInfo(
    id = "outlet_id",
    status = Status(StatusType.AVAILABLE, "The outlet is not accepting orders currently. It should re-open soon."),
    name = "Outlet Name",
    locality = "Jaipur",
    type = OutletType.PURE_VEG,
    image = Image(
        url = "https://picsum.photos/800?random=5",
        caption = "Outlet Image"
    ),
    distance = 1.2,
    rating = 4.3,
    cuisines = listOf("South Indian", "North Indian", "Chinese", "Thai", "Healthy"),
    extraOffer = "One free delivery on orders above ₹150",
    offers = listOf(
        Offer(promoCode = "Use code TASTIO", descriptionFlavours = DescriptionFlavours(long = "40% off upto $150", medium = "40% off", small = "40%")),
        Offer(promoCode = "Use code JUMBO", descriptionFlavours = DescriptionFlavours(long = "30% off upto $120", medium = "30% off", small = "30%")),
        Offer(promoCode = "Use code NEW", descriptionFlavours = DescriptionFlavours(long = "20% off upto $100", medium = "20% off", small = "20%"))
    )
)

/**
 * The inclusive range 0..2 adds three outlets with identical content.
 */
fun sampleOutletDataList() = mutableListOf<OutletInfo>().apply {
    for(index in 0..2){
        add(sampleOutletData())
    }
}


/**
 * When withFlashSale is set, the flash-sale dish goes first, ahead of the three regular dishes;
 * withGroupBuy affects only the regular ones.
 */
private fun sampleOutletDishInfo(withGroupBuy: Boolean = false, withFlashSale: Boolean = false) = mutableListOf<DishInfo>().apply {
    if(withFlashSale) {
        add(sampleDishInfo(withFlashSale = true))
    }
    for(index in 0..2){
        add(
            sampleDishInfo(withGroupBuy = withGroupBuy, isFeatured = index == 0)
        )
    }
}

/**
 * The order-again list is empty, so the landing data carries only the header info and the sample
 * menu.
 */
fun sampleOutletLandingInfo() = OutletLandingInfo(
    outletInfo = sampleOutletData(),
    outletOrderAgain = emptyList(),
    outletItemData = sampleOutletMenu()
)

/**
 * Each total is set by hand to match what its sub-menu produces: two categories of three dishes
 * give 6, and Breakfast's single category, with one flash-sale dish plus three regular ones, gives
 * 4.
 */
fun sampleOutletMenu() = mutableListOf<OutletItemData>().apply {
    add(OutletItemData(
        id = "menuId_1",
        name = "Group Buy Deals",
        total = 6,
        outletSubItemData = sampleOutletSubMenu(true),
    ))
    add(OutletItemData(
        id = "menuId_2",
        name = "Recommended",
        total = 6,
        outletSubItemData = sampleOutletSubMenu(),
    ))
    add(OutletItemData(
        id = "menuId_3",
        name = "Breakfast",
        total = 4,
        outletSubItemData = sampleOutletSubMenu(false, false)
    ))
    add(OutletItemData(
        id = "menuId_4",
        name = "Starters",
        total = 6,
        outletSubItemData = sampleOutletSubMenu(),
    ))
}
