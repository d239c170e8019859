/*
 * Turns a list index into the content type of the item at that position.
 */
package com.quararo.food.ui.order.rating

class ItemContentTypeLambda(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
