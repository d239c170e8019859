/*
 * A private no-argument function object whose invoke does nothing.
 */
package com.quararo.food.viewmodel.home

private object AddUpdateItemToCartNoOp : () -> Unit {
    override fun invoke() {
    }
}
