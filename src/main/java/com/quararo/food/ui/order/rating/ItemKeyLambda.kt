package com.quararo.food.ui.order.rating

/**
 * Key function that returns null for every item, whatever it holds.
 */
object ItemKeyLambda : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
