/*
 * Converts API outlet and menu models into the UI's OutletInfo, DishInfo and category models.
 * Several source types map to OutletInfo: a FoodMeta, a HomeContentData, an Outlet, an
 * OutletLanding or an OrderHistory. An OutletLanding's menu is rebuilt by looking up the dish ids
 * listed in each category against the landing's flat menuItems list. Each resolved dish gets its
 * pair-it-up dishes attached, looked up the same way. Ids with no matching item are skipped
 * without error.
 */
package com.quararo.food.data.network.entity.mapper

import com.quararo.food.data.network.entity.api.FoodMeta
import com.quararo.food.data.network.entity.api.HomeContentData
import com.quararo.food.data.network.entity.api.Outlet
import com.quararo.food.data.network.entity.api.OutletGroup
import com.quararo.food.data.network.entity.api.OutletLanding
import com.quararo.food.data.network.entity.api.order.OrderHistory
import com.quararo.food.data.network.entity.mapper.FoodMetaMapperKt.toUiOutletType
import com.quararo.food.data.network.entity.mapper.FoodMetaMapperKt.toUiStatus
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.data.network.entity.ui.OutletItemData
import com.quararo.food.data.network.entity.ui.OutletSubItemData
import com.quararo.food.data.network.entity.ui.OutletType
import com.quararo.food.data.network.entity.ui.Status
import com.quararo.food.data.network.entity.ui.StatusType

/**
 * Null id, name and ribbon become empty strings, and a null statusInfo becomes Status(UNKNOWN).
 * Cost, distance and rating that are zero or negative become null rather than zero, so a cost of 0
 * gives null.
 */
fun FoodMeta.toOutletInfo(mLocality: String) = OutletInfo(
    id = itemId ?: "",
    status = statusInfo?.let { toUiStatus(it) } ?: Status(StatusType.UNKNOWN),
    name = itemName ?: "",
    locality = mLocality,
    type = toUiOutletType(this),
    image = image,
    costForTwo = costForTwo?.takeIf { it > 0 },
    distance = distance?.takeIf { it > 0.0 },
    groupBuyRibbon = groupBuyRibbon ?: "",
    promoMsg = promoMsg,
    rating = rating?.takeIf { it > 0.0 },
    cuisines = cuisines ?: emptyList(),
    offers = offers ?: emptyList(),
)

/**
 * The content's subTitle is used as the outlet's locality.
 */
fun HomeContentData.toOutletInfo() = foodMeta.toOutletInfo(subTitle)

/**
 * With the default empty exploreTags, the type can only be PURE_VEG or OTHER.
 */
fun Outlet.toOutletInfo(
    exploreTags: List<String> = emptyList(),
    outletGroup: List<OutletGroup> = emptyList()
): OutletInfo {
    return OutletInfo(
        id = outletId,
        status = toUiStatus(statusInfo),
        name = outletName,
        locality = locality,
        type = toOutletType(exploreTags),
        image = image,
        costForTwo = costForTwo?.takeIf { it > 0 },
        distance = distance?.takeIf { it > 0.0 },
        groupBuyRibbon = groupBuyRibbon,
        promoMsg = promoMsg,
        rating = rating?.takeIf { it > 0.0 },
        ratingInfo = ratingCount,
        extraOffer = topPromoMsg,
        isSelfPickup = canSelfPickup,
        isFavourite = favorite,
        cuisines = cuisines ?: emptyList(),
        offers = offers ?: emptyList(),
        outletGroup = outletGroup,
        deepLinkUrl = deepLinkUrl,
        fssaiNumber = fssaiNumber ?: ""
    )
}

fun OutletLanding.toOutletInfo(): OutletInfo {
    // The landing's exploreTags decide the outlet's type, and its outletGroup is copied onto the
    // result.
    return outlet.toOutletInfo(exploreTags, outletGroup)
}

fun OrderHistory.toOutletInfo(): OutletInfo = OutletInfo(
    id = outletId.takeIf { !it.isNullOrEmpty() } ?: orderId,
    status = toUiStatus(statusInfo),
    name = outletName,
    locality = locality ?: "",
    type = OutletType.OTHER,
    image = image,
    promoMsg = null
)

//region OutletItemInfo

fun OutletLanding.toOutletItemInfo(): List<OutletItemData> {
    // Categories keep the order of categoryList.
    val category = arrayListOf<OutletItemData>()
    // A category is kept only if at least one of its dishes resolves. total is the sum over
    // all its sub-items, e.g. sub-categories with 2 and 3 dishes give 5.
    categoryList.forEach {
        var itemsCount = 0
        val subCat = ArrayList<OutletSubItemData>()
        // When hasSubCategories is true, the category's own menuItems are not read. Otherwise its
        // dishes go into one unnamed sub-item that reuses the category's id and highlight.
        if (it.hasSubCategories) {
            it.subCategories?.forEach { subCategory ->
                val dishItems = subCategory.menuItems.extracted(menuItems)
                if (dishItems.isNotEmpty()) {
                    itemsCount += dishItems.count()
                    subCat.add(
                        OutletSubItemData(
                            id = subCategory.catId,
                            name = subCategory.name ?: "",
                            dishInfoData = dishItems,
                            isHighlight = subCategory.highlight
                        )
                    )
                }
            }
        } else {
            val dishItems = it.menuItems.extracted(menuItems)
            if (dishItems.isNotEmpty()) {
                itemsCount += dishItems.count()
                subCat.add(
                    OutletSubItemData(
                        id = it.catId,
                        name = "",
                        dishInfoData = dishItems,
                        isHighlight = it.highlight
                    )
                )
            }
        }
        if (subCat.isNotEmpty()) {
            category.add(
                OutletItemData(
                    id = it.catId,
                    name = it.name ?: "",
                    total = itemsCount,
                    outletSubItemData = subCat,
                    isCollapsed = it.isCollapsed,
                    isHighlight = it.highlight
                )
            )
        }
    }
    return category
}

/**
 * Resolves the ids in order against foodMetaList. An unmatched id is skipped, and a repeated id
 * gives a repeated dish. Each id is a linear scan, so the cost grows with the number of ids times
 * the menu size.
 */
private fun List<String>.extracted(
    foodMetaList: List<FoodMeta>
): ArrayList<DishInfo> {
    val subItems = ArrayList<DishInfo>()
    this.forEach { itemId ->
        val dish = foodMetaList.find { it.itemId == itemId }
        dish?.run {
            // Pair-it-up ids are looked up in the whole menu, not only in this category.
            val pair = pairItUpDish(dish, foodMetaList)
            subItems.add(dish.toDishInfo().copy(pairItUp = pair))
        }
    }
    return subItems
}

/**
 * Paired dishes are converted without their own pairItUp lookup, so the pairing goes only one
 * level deep. A null pairItUp gives an empty list.
 */
private fun pairItUpDish(dish: FoodMeta, foodMetaList: List<FoodMeta>): ArrayList<DishInfo> {
    val pairItUpDish = ArrayList<DishInfo>()
    dish.pairItUp?.forEach { itemId ->
        val pairItUp = foodMetaList.find { it.itemId == itemId }
        pairItUp?.let {
            pairItUpDish.add(pairItUp.toDishInfo())
        }
    }
    return pairItUpDish
}
//endregion


fun OutletLanding.toOutletOrderAgain(): ArrayList<DishInfo> {
    val orderAgainDish = ArrayList<DishInfo>()
    // Keeps the order of orderAgainItems and skips ids that are not in menuItems.
    orderAgainItems.forEach { itemId ->
        val dish = menuItems.find { it.itemId == itemId }
        dish?.let {
            orderAgainDish.add(it.toDishInfo())
        }
    }
    return orderAgainDish
}

private fun Outlet.toOutletType(exploreTags: List<String> = emptyList()): OutletType {
    // pureVeg wins over any tag. Only the first tag is checked, without regard to case. For
    // example, ["Vegan","keto"] gives VEGAN, and an empty list gives OTHER.
    return if (pureVeg) OutletType.PURE_VEG else when (exploreTags.firstOrNull()?.lowercase()) {
        "keto" -> OutletType.KETO
        "vegan" -> OutletType.VEGAN
        "healthy" -> OutletType.HEALTHY
        else -> OutletType.OTHER
    }
}
