/*
 * Saves the given token as a StringValue in the application's value store; the live chat
 * application manager must already exist.
 */
package app.livechat.push

import app.dispatch.TextViewUtils
import app.values.StringValue
import com.zoho.livechat.android.ZohoLiveChat

class AppRegistrationTask(private val token: String) {

    suspend fun run() {
        val application = ZohoLiveChat.getApplicationManager()?.application!!
        val valueStore = TextViewUtils.getValueStore(application)
        valueStore.save(StringValue(token))
    }
}
