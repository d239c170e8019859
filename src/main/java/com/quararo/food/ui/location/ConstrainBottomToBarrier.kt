/*
 * Stateless constraint block, shared as a single object, that pins an element's bottom edge to the
 * parent's bottom.
 */
package com.quararo.food.ui.location

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainBottomToBarrier : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.apply {
            bottom.linkTo(parent.bottom)
        }
    }
}
