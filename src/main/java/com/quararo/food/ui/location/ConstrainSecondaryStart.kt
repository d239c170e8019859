/*
 * Shared constraint that pins an element's top to the parent's top and sets nothing else.
 */
package com.quararo.food.ui.location

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainSecondaryStart : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
