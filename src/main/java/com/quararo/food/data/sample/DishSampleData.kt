/*
 * Builds fixed DishInfo sample values: one configurable dish, plus two list builders that vary
 * status by position and, in the nutrient list, also vary tags. The single-dish builder randomises
 * the id and the image, so repeated calls give entries that can be told apart, and the outlet
 * sample builders call it to fill their menus. Both list builders follow the same index rules:
 * position 1 is unavailable, position 2 is available later with a time message, and every other
 * position is available.
 */
package com.quararo.food.data.sample

import com.quararo.food.data.network.entity.api.DescriptionFlavours
import com.quararo.food.data.network.entity.api.Image
import com.quararo.food.data.network.entity.api.Offer
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.DishType
import com.quararo.food.data.network.entity.ui.FlashSaleInfo
import com.quararo.food.data.network.entity.ui.GroupBuyInfo
import com.quararo.food.data.network.entity.ui.NutrientInfo
import com.quararo.food.data.network.entity.ui.Status
import com.quararo.food.data.network.entity.ui.StatusType
import kotlin.random.Random

/**
 * withFlashSale adds a default FlashSaleInfo and withGroupBuy adds a group-buy block reporting 45
 * of 100 units sold; when a flag is false its field is null, while nutrient info and tags are
 * always filled.
 */
fun sampleDishInfo(withFlashSale: Boolean = false, withGroupBuy: Boolean = false, isFeatured: Boolean = false) = DishInfo(
    id = Random.nextLong().toString(),
    status = Status(StatusType.AVAILABLE),
    name = "Dish Flash",
    type = DishType.VEG,
    offerCost = "155",
    originalCost = "100",
    outletId = "123",
    outletName = "Outlet Name",
    description = "Test description",
    image = Image(caption = "", url = "https://picsum.photos/800?random=${Random.nextInt(5)}"),
    offers = listOf(Offer(descriptionFlavours = DescriptionFlavours(long = "60% Off upto ₹100", small = "₹100 Off"))),
    promoMsg = "Dish Flash",
    rating = 3.5,
    flashSaleInfo = if(withFlashSale) FlashSaleInfo() else null,
    groupBuyInfo = if(withGroupBuy) GroupBuyInfo(info = "35 units left to be sold to earn \u20B950 fully redeemable coins", sold = 45, limit = 100) else null,
    nutrientInfo = NutrientInfo(
        calorieInfo = "237 Kcal per _ .",
        nutritionalInfo = "8 gm Protein . 40gm Carbs . 5gm Fat . 4 gm Fibre"
    ),
    nutrientTag = listOf("High Protein", "Low Calorie"),
)

/**
 * Returns count + 1 dishes because the range 0..count is inclusive: the default of 20 gives 21
 * entries, 0 gives one, and any negative count gives an empty list. Every entry shares the id
 * "456" and the same content, differing only in status.
 */
fun sampleDishInfo(count: Int = 20) = mutableListOf<DishInfo>().apply {
    for(index in 0..count){
        // Status takes a type and an optional message; only index 2 gets a message, so only that
        // entry can say when the dish returns.
        val status = Status(
            if(index == 1){
                StatusType.UNAVAILABLE
            }else if(index == 2){
                StatusType.AVAILABLE_LATER
            }else {
                StatusType.AVAILABLE
            },
            if(index == 2){
                "Available @ 12:55pm tomorrow"
            }else{
                null
            }
        )
        val isFeatured = index == 0
        val type = DishType.VEG
        val restaurantId = "123"
        val restaurantName = "Sandwich Square"
        val description = "Lorem ipsum dolor sit amet consectetur. Lorem ipsum dolor."
        // Unlike the single-dish builder, the image URL is fixed, so all entries point at the same
        // picture.
        val image = Image(caption = "", url = "https://picsum.photos/800?random=2")
        val rating = 3.5
        val offers = listOf(Offer(descriptionFlavours = DescriptionFlavours(long = "60% Off upto ₹100", small = "₹100 Off")))
        val goodFor = "Tastio Exclusive Deals"
        // Fields left out here, such as flashSaleInfo, nutrientInfo and nutrientTag, take the
        // defaults DishInfo declares for them.
        add(DishInfo(
            id = "456",
            status = status,
            name = "Burger Special",
            type = type,
            offerCost = "155",
            originalCost = "100",
            outletId = restaurantId,
            outletName = restaurantName,
            description = description,
            image = image,
            offers = offers,
            promoMsg = goodFor,
            rating = rating,
        ))
    }
}

/**
 * Same shape as the list builder above, with count 20 again giving 21 entries, but every dish also
 * carries the same NutrientInfo and a different name.
 */
fun sampleDishNutrientInfo(count: Int = 20) = mutableListOf<DishInfo>().apply {
    for(index in 0..count){
        val status = Status(
            if(index == 1){
                StatusType.UNAVAILABLE
            }else if(index == 2){
                StatusType.AVAILABLE_LATER
            }else {
                StatusType.AVAILABLE
            },
            if(index == 2){
                "Available @ 12:55pm tomorrow"
            }else{
                null
            }
        )
        val isFeatured = index == 0
        val type = DishType.VEG
        val restaurantId = "123"
        val restaurantName = "Sandwich Square"
        val description = "Lorem ipsum dolor sit amet consecrate. Lorem ipsum dolor."
        val nutrientInfo = NutrientInfo(
            calorieInfo = "237 Kcal per _ .",
            nutritionalInfo = "8 gm Protein . 40gm Carbs . 5gm Fat . 4 gm Fibre"
        )
        val image = Image(caption = "", url = "https://picsum.photos/800?random=2")
        val rating = 3.5
        // Only index 1, the unavailable entry, gets nutrient tags; every other entry gets an empty
        // list rather than null.
        val tags = if(index == 1) listOf("High Protein", "Low Calorie") else emptyList()
        val offers = listOf(Offer(descriptionFlavours = DescriptionFlavours(long = "60% Off upto ₹100", small = "₹100 Off")))
        val goodFor = "Tastio Exclusive Deals"
        add(DishInfo(
            id = "456",
            status = status,
            name = "Marlo’s Chicken Shwarma",
            type = type,
            offerCost = "155",
            originalCost = "100",
            outletId = restaurantId,
            outletName = restaurantName,
            description = description,
            image = image,
            offers = offers,
            promoMsg = goodFor,
            rating = rating,
            nutrientInfo = nutrientInfo,
            nutrientTag = tags
        ))
    }
}
