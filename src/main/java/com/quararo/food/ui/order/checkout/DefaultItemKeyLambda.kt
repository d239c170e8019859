/*
 * Key function for list items that returns null for every item.
 */
package com.quararo.food.ui.order.checkout

internal object DefaultItemKeyLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
