/*
 * Plain holder for a button's action, color and label text.
 */
package com.quararo.food.data.network.entity.ui

data class Button(
    val action: String,
    val color: String,
    val text: String)
