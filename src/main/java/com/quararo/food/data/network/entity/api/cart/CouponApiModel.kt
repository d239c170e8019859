/*
 * Carries a coupon as the API returns it and converts it to CouponData.
 */
package com.quararo.food.data.network.entity.api.cart

import com.quararo.food.data.network.entity.api.DescriptionFlavours
import com.quararo.food.data.network.entity.ui.CouponData

data class CouponApiModel(
    val amount: Int,
    val applyStr: InfoModel?,
    val code: String,
    val desc: String,
    val descriptionFlavours: DescriptionFlavours,
    val str: InfoModel?,
    val terms: List<String>,
    val title: String,
    val unlocked: Boolean,
    val value: Int,
    val minOrderAmount: Int
){
    /**
     * Arguments go by position, so their order must match CouponData's constructor; the sixth is
     * always false, and applyStr, str, descriptionFlavours and value are dropped.
     */
    fun toUiModel(): CouponData{
        return CouponData(
            title,
            desc,
            code,
            terms,
            amount,
            false,
            unlocked,
            minOrderAmount
        )
    }
}
