/*
 * Base ViewModel exposing a read-only loading flag that is changed only through updateLoading.
 */
package com.quararo.food.viewmodel.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

open class BaseViewModel : ViewModel() {

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    /**
     * Omitting the argument resets loading to false.
     */
    fun updateLoading(data: Boolean = false) {
        _loading.update {
            data
        }
    }
}
