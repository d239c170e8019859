/*
 * Turns each (x, y) call into a write of Offset(x, y) to the MutableState it was built with.
 */
package com.quararo.food.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class ScratchEffectMoved(private val movedState: MutableState<Offset>) :
    Function2<Float, Float, Unit> {
  override operator fun invoke(x: Float, y: Float) {
    movedState.value = Offset(x, y)
  }
}
