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
 * Group buy gives two categories of three group-buy dishes each, so 6 items. Recommended gives two
 * plain categories, also 6. Otherwise there is a single unnamed category of four dishes, led by a
 * flash-sale dish.
 */
private fun sampleOutletSubMenu(isGroupBuy: Boolean = false, isRecommended: Boolean = true) = mutableListOf<OutletSubItemData>().apply {
    if (isGroupBuy) {
        for (index in 0..1) {
            add(
                OutletSubItemData(
                    subMenuId = "subMenuId$index",
                    subMenuName = "Category ${index + 1}",
                    list = sampleOutletDishInfo(true)
                )
            )
        }
    }else {
        if(isRecommended) {
            for (index in 0..1) {
                add(
                    OutletSubItemData(
                        subMenuId = "subMenuId$index",
                        subMenuName = "Category ${index + 1}",
                        list = sampleOutletDishInfo(false)
                    )
                )
            }
        }else{
            add(
                OutletSubItemData(
                    subMenuId = "subMenuId_",
                    subMenuName = "",
                    list = sampleOutletDishInfo(false, true)
                )
            )
        }
    }
}

fun sampleOutletData() = OutletInfo(
    id = "outlet_id",
    status = Status(StatusType.AVAILABLE, "The outlet is not accepting orders currently. It should re-open soon."),
    name = "Outlet Name",
    address = "Jaipur",
    type = OutletType.PURE_VEG,
    image = Image(
        url = "https://picsum.photos/800?random=5",
        alt = "Outlet Image"
    ),
    distance = 1.2,
    rating = 4.3,
    eta = "16k+",
    cuisines = listOf("South Indian", "North Indian", "Chinese", "Thai", "Healthy"),
    coupon = "One free delivery on orders above ₹150",
    offers = listOf(
        Offer(coupon = "Use code TASTIO", descriptionFlavours = DescriptionFlavours(savings = "40% off upto $150", title = "40% off", value = "40%")),
        Offer(coupon = "Use code JUMBO", descriptionFlavours = DescriptionFlavours(savings = "30% off upto $120", title = "30% off", value = "30%")),
        Offer(coupon = "Use code NEW", descriptionFlavours = DescriptionFlavours(savings = "20% off upto $100", title = "20% off", value = "20%"))
    )
)

/**
 * The inclusive range 0..2 adds three identical outlets, all with id "outlet_id".
 */
fun sampleOutletDataList() = mutableListOf<OutletInfo>().apply {
    for(index in 0..2){
        add(sampleOutletData())
    }
}


/**
 * The flash-sale dish, when present, comes first and is not featured. Three dishes always follow,
 * and only the first of those is featured, so a list holds 3 or 4 dishes.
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

fun sampleOutletLandingInfo() = OutletLandingInfo(
    outletInfo = sampleOutletData(),
    offers = emptyList(),
    categories =  sampleOutletMenu()
)

/**
 * Each itemCount matches what its sub menu builds. Group Buy Deals has 2 × 3 = 6, Breakfast has 1
 * flash-sale + 3 = 4, and the others have 2 × 3 = 6. Change these counts together with
 * sampleOutletSubMenu.
 */
fun sampleOutletMenu() = mutableListOf<OutletItemData>().apply {
    add(OutletItemData(
        menuId = "menuId_1",
        menuName = "Group Buy Deals",
        itemCount = 6,
        list = sampleOutletSubMenu(true),
    ))
    add(OutletItemData(
        menuId = "menuId_2",
        menuName = "Recommended",
        itemCount = 6,
        list = sampleOutletSubMenu(),
    ))
    add(OutletItemData(
        menuId = "menuId_3",
        menuName = "Breakfast",
        itemCount = 4,
        list = sampleOutletSubMenu(false, false)
    ))
    add(OutletItemData(
        menuId = "menuId_4",
        menuName = "Starters",
        itemCount = 6,
        list = sampleOutletSubMenu(),
    ))
}
