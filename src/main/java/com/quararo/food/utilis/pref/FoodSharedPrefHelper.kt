/*
 * Keeps one private preferences file, "food_pref", behind typed getters and savers.
 * initSharedPreference must run before any other call, because every member reads the lateinit
 * prefs, and reading it earlier throws.
 */
package com.quararo.food.utilis.pref

import android.content.Context
import android.content.SharedPreferences

object FoodSharedPrefHelper {
    private lateinit var prefs: SharedPreferences

    fun initSharedPreference(context: Context) {
        prefs = context.getSharedPreferences("food_pref", Context.MODE_PRIVATE)
    }

    /**
     * The elvis operator keeps the result non-null even if the stored value comes back null.
     */
    fun getStringData(key: String, defaultValue: String = ""): String = prefs.getString(key, defaultValue) ?: defaultValue
    // A null default gives null for a missing key.
    @JvmName("getStringDataOrNull")
    fun getStringData(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)
    fun getBooleanData(key: String, defaultValue: Boolean = false) = prefs.getBoolean(key, defaultValue)
    fun getIntData(key: String, defaultValue: Int = 0) = prefs.getInt(key, defaultValue)

    /**
     * apply() changes the in-memory values at once and writes to disk in the background, so no
     * result or failure reaches the caller.
     */
    fun saveData(key: String, value: String) = prefs.edit().putString(key, value).apply()
    fun saveData(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    fun saveData(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun removeDataForKey(key: String) = prefs.edit().remove(key).apply()
    fun clearAll() = prefs.edit().clear().apply()
}
