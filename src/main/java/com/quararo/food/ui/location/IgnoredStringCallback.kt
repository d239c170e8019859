/*
 * Shared callback for string results that takes the value and does nothing with it.
 */
package com.quararo.food.ui.location

object IgnoredStringCallback : (String) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") it: String) = Unit
}
