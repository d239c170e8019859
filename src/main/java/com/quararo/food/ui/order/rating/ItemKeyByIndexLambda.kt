/*
 * Turns a list index into the key of the item at that position.
 */
package com.quararo.food.ui.order.rating

class ItemKeyByIndexLambda(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
