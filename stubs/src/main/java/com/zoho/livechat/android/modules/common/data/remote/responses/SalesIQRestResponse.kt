// Stand-in for the chat SDK's envelope of a REST answer: written from its callers in the tree (ArticleApi and
// LogDebugInfoService wrap their payload type in it).
package com.zoho.livechat.android.modules.common.data.remote.responses

import com.google.gson.annotations.SerializedName

data class SalesIQRestResponse<T>(
    @SerializedName("data") val data: T?,
)
