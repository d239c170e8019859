/*
 * Function object whose invocation does nothing, usable wherever a () -> Unit is expected.
 */
package com.quararo.food.ui.component

class FoodIconOutlinedButtonEmptyAction : () -> Unit {
    override fun invoke() {

    }
}
