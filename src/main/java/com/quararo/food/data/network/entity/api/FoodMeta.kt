/*
 * Gson-mapped model of a food listing entry that carries item, outlet, pricing, diet and cart
 * data, plus a helper that merges its variant and add-on option names into one display string.
 * Several JSON keys differ from the property names: "price" fills offerPrice, "healthValues" fills
 * healthyValues, and itemName also reads "name".
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName

import com.quararo.food.data.network.entity.api.cart.Billing

data class FoodMeta(
    @SerializedName("itemId") val itemId: String?,
    @SerializedName(value = "itemName", alternate = ["name"]) val itemName: String?,
    @SerializedName("price") val offerPrice: Double,
    @SerializedName("originalPrice") val originalPrice: Double,
    @SerializedName("pureVeg") val pureVeg: Boolean,
    @SerializedName("isVeg") val isVeg: Boolean,
    @SerializedName("containsEgg") val containsEgg: Boolean,
    @SerializedName("statusInfo") val statusInfo: StatusInfo?,
    @SerializedName("description") val description: String?,
    @SerializedName("costForTwo") val costForTwo: Int?,
    @SerializedName("distance") val distance: Double?,
    @SerializedName("ribbon") val ribbon: String?,
    @SerializedName("groupBuyRibbon") val groupBuyRibbon: String?,
    @SerializedName("groupBuy") val groupBuy: GroupBuy?,
    @SerializedName("promoMsg") val promoMsg: String?,
    @SerializedName("rating") val rating: Double?,
    @SerializedName("offers") val offers: List<Offer>?,
    @SerializedName("cuisines") val cuisines: List<String>?,
    @SerializedName("outletId") val outletId: String?,
    @SerializedName("outletName") val outletName: String?,
    @SerializedName("image") val image: Image?,
    @SerializedName("flashSale") val flashSale: FlashSale?,
    @SerializedName("healthValues") val healthyValues: HealthValues?,
    @SerializedName("healthyTags") val healthyTags: List<String>?,
    @SerializedName("isCustomisable") val isCustomisable: Boolean?,
    @SerializedName("pairItUp") val pairItUp: List<String>?,
    @SerializedName("addons") val addOns: List<FoodVariant>?,
    @SerializedName("variants") val variants: List<FoodVariant>? = null,
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("billing") val billing: Billing? = null
){
    // Builds the string from the variant option names first, then the add-on option names, each
    // kept in list order and joined with ", ". For example, a variant with "Large" and add-ons
    // "Cheese" and "Olives" give "Large, Cheese, Olives". If both lists are null or have no
    // options, the result is an empty string.
    fun itemCustomizeDescription(): String {

        val stringList = mutableListOf<String>()
        // Every option of every variant is added, not only a chosen one, and the inner it shadows
        // the outer it.
        variants?.forEach{ it ->
            stringList.addAll(it.options.map { it.optionName })
        }
        addOns?.forEach { it ->
            stringList.addAll(it.options.map { it.optionName })
        }

        val joinedString = stringList.joinToString(", ")
        return joinedString
    }
}
