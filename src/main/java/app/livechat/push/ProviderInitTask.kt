/*
 * Turns a ProviderInfo into JSON with the shared Gson instance and saves that text as a TextValue
 * in the application's value store.
 */
package app.livechat.push

import android.content.pm.ProviderInfo
import app.dispatch.TextViewUtils
import app.json.JsonUtil
import app.values.TextValue
import com.zoho.livechat.android.ZohoLiveChat

class ProviderInitTask(private val providerInfo: ProviderInfo) {

    suspend fun run() {
        val application = ZohoLiveChat.getApplicationManager()?.application!!
        val valueStore = TextViewUtils.getValueStore(application)
        valueStore.save(TextValue(JsonUtil.gson.toJson(providerInfo)))
    }
}
