// Stand-in for the chat SDK's PreferencesStore, written from its caller in the tree (app.chat.notify.VisitorDataHandler):
// the chat settings of keys.PreferenceKey in the SDK's "siq_session" preferences.
package com.zoho.livechat.android.utils

import android.content.Context
import app.context.AppContextProvider
import keys.PreferenceKey

class PreferencesStore private constructor() {

    fun put(key: PreferenceKey, value: String?) {
        AppContextProvider.getApplication()?.getSharedPreferences("siq_session", Context.MODE_PRIVATE)
            ?.edit()?.putString(key.key, value)?.apply()
    }

    companion object {
        private val instance = PreferencesStore()

        @JvmStatic
        fun getInstance(): PreferencesStore = instance
    }
}
