/*
 * Bundles express order data with a package type and special instructions text.
 */
package com.quararo.food.data.network.entity.ui

import com.quararo.food.data.network.entity.api.order.ExpressData

data class ExpressExtraDetails(

    val expressData: ExpressData,

    val packageType: String,

    val specialInstructions: String
)
