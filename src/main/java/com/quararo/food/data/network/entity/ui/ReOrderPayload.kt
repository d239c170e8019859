package com.quararo.food.data.network.entity.ui

import serialization.FieldName

data class ReOrderPayload(@FieldName("cartId") val cartId:String,@FieldName("orderId") val orderId:String)
