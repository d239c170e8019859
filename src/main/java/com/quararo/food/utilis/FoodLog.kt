package com.quararo.food.utilis

import android.util.Log

object FoodLog {
    fun i(tag: String, msg: String) = Log.i(tag, msg)
    fun d(tag: String, msg: String) = Log.d(tag, msg)
    fun w(tag: String, msg: String, tr: Throwable? = null) = Log.w(tag, msg, tr)
    fun e(tag: String, msg: String) = Log.e(tag, msg)
}
