/*
 * Gson serializes these cart and order ids under their own property names.
 */
package com.quararo.food.data.network.entity.ui

import com.google.gson.annotations.SerializedName as FieldName

data class ReOrderPayload(@FieldName("cartId") val cartId:String,@FieldName("orderId") val orderId:String)
