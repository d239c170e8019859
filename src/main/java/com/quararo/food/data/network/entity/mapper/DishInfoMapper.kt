/*
 * Converts a network FoodMeta into the DishInfo shown in the UI. Missing ids and names become
 * empty strings, and empty descriptions, images with invalid URLs and ratings at or below zero are
 * dropped to null. Quantity comes from CartManager's existing entry for the item id, or 0 when
 * there is none.
 */
package com.quararo.food.data.network.entity.mapper

import android.webkit.URLUtil
import com.quararo.food.data.network.entity.api.FoodMeta
import com.quararo.food.data.network.entity.mapper.FoodMetaMapperKt.toUiDishType
import com.quararo.food.data.network.entity.mapper.FoodMetaMapperKt.toUiStatus
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.FlashSaleInfo
import com.quararo.food.data.network.entity.ui.GroupBuyInfo
import com.quararo.food.data.network.entity.ui.NutrientInfo
import com.quararo.food.data.network.entity.ui.Status
import com.quararo.food.data.network.entity.ui.StatusType
import com.quararo.food.utilis.date.toLocalDate
import com.quararo.food.utilis.extension.PrimitiveDataTypeExtensionKt.toStringWithoutZero
import com.quararo.food.utilis.manager.CartManager

fun FoodMeta.toDishInfo(): DishInfo {
    // A null statusInfo falls back to an AVAILABLE status instead of calling toUiStatus.
    val status = statusInfo?.let { toUiStatus(it) } ?: Status(StatusType.AVAILABLE)
    return DishInfo(
        id = itemId ?: "",
        status = status,
        name = itemName ?: "",
        type = toUiDishType(this),
        originalCost = toStringWithoutZero(originalPrice),
        offerCost = if (offerPrice.toDouble() == originalPrice) {
            // Equal prices mean there is no discount, so no offer price is shown; for example, an
            // offerPrice of 120 against an originalPrice of 120.0 gives null.
            null
        } else {
            toStringWithoutZero(offerPrice.toDouble())
        },
        outletId = outletId ?: "",
        outletName = outletName ?: "",
        description = description?.takeIf { it.isNotEmpty() },
        image = image?.takeIf { URLUtil.isValidUrl(it.url) },
        isCustomisable = isCustomisable == true || (addOns.isNullOrEmpty().not() || this.variants.isNullOrEmpty().not()),
        offers = offers.orEmpty(),
        promoMsg = ribbon,
        rating = rating?.takeIf { it > 0.0 },
        flashSaleInfo = flashSale?.endTime?.toLocalDate()?.let(::FlashSaleInfo),
        groupBuyRibbon = groupBuyRibbon.orEmpty(),
        groupBuyInfo = groupBuy?.let {
            // Built only when groupBuy is present; otherwise groupBuyInfo stays null.
            GroupBuyInfo(it.description, it.maxLimitOfUnits, it.currentUnitsOrdered)
        },
        nutrientInfo = healthyValues?.let {
            // Missing calorie or nutrition strings become empty strings, so NutrientInfo always
            // gets non-null text.
            NutrientInfo(it.caloriesString ?: "", it.nutritionalValuesString ?: "")
        },
        nutrientTag = healthyTags.orEmpty(),
        quantity = CartManager.getExistingDish(itemId ?: "")?.quantity ?: 0,
    )
}
