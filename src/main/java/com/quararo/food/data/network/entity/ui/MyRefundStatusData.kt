/*
 * Pairs a refund type with optional refund details that default to null.
 */
package com.quararo.food.data.network.entity.ui

import com.quararo.food.data.network.entity.api.MyRefundApiModel

data class MyRefundStatusData(
    val type: MyRefundType,
    val data: MyRefundApiModel? = null,
)
