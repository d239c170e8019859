/*
 * Exposes a read-only loading flag to observers of an AndroidViewModel, changed only through
 * updateLoading.
 */
package com.quararo.food.viewmodel.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

open class BaseAndroidViewModel(application: Application) : AndroidViewModel(application) {

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    /**
     * Called with no argument, it resets the flag to false.
     */
    fun updateLoading(data: Boolean = false) {
        _loading.update {
            data
        }
    }
}
