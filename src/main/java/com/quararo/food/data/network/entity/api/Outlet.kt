/*
 * Holds one outlet record that Gson parses from API JSON, binding each property to the key in its
 * annotation. Nested values such as image, offers, status info and menu items are parsed into
 * their own types. Nullable properties may be absent from the response.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The JSON key fssaiLic maps to fssaiNumber. Its default applies only when Kotlin code builds an
 * Outlet without that argument.
 */
data class Outlet(
    @JsonKey("canSelfPickup") val canSelfPickup: Boolean,
    @JsonKey("costForTwo") val costForTwo: Int?,
    @JsonKey("distance") val distance: Double?,
    @JsonKey("cuisines") val cuisines : List<String>?,
    @JsonKey("deepLinkUrl") val deepLinkUrl : String,
    @JsonKey("favorite") val favorite : Boolean,
    @JsonKey("groupBuyRibbon") val groupBuyRibbon : String?,
    @JsonKey("topPromoMsg") val topPromoMsg : String?,
    @JsonKey("healthyTags") val healthyTags : List<String>?,
    @JsonKey("image") val image : Image?,
    @JsonKey("locality") val locality : String,
    @JsonKey("offers") val offers : List<Offer>?,
    @JsonKey("outletId") val outletId : String,
    @JsonKey("outletName") val outletName : String,
    @JsonKey("pureVeg") val pureVeg : Boolean,
    @JsonKey("rating") val rating : Double?,
    @JsonKey("ratingCount") val ratingCount : String?,
    @JsonKey("statusInfo") val statusInfo : StatusInfo,
    @JsonKey("menuItems") val menuItems : List<FoodMeta>?,
    @JsonKey("fssaiLic") val fssaiNumber : String? = "123456",
    @JsonKey("promoMsg") val promoMsg : String?
)
