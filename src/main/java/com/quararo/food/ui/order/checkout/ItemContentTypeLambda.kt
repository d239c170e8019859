/*
 * Adapts a per-item content-type function to an index-based one by applying it to items[index].
 */
package com.quararo.food.ui.order.checkout

internal class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
