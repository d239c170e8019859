/*
 * A private no-argument function object whose invoke does nothing.
 */
package com.quararo.food.viewmodel.home

private object ClearCartNoOp : () -> Unit {
    override fun invoke() {
    }

}
