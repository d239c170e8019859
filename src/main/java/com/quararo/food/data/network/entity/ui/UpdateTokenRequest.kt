/*
 * Request body whose single field Gson writes under the key newToken.
 */
package com.quararo.food.data.network.entity.ui

import com.google.gson.annotations.SerializedName as JsonField

data class UpdateTokenRequest(@JsonField("newToken") val newToken: String)
