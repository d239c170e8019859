/*
 * Stacks three RibbonView samples in a left-aligned column with 10 dp spacing.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

object ComposableSingletonsRibbonViewKt {
  internal val lambda1: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start
    ) {
      // Each row pairs a sample label with a different ribbon type, REGULAR, GROUP_GUY and
      // SPECIAL, so every style used here appears exactly once.
      RibbonView(text = "\u20b9100 Off", ribbonType = RibbonType.REGULAR)
      RibbonView(text = "Group Buy Deals Available", ribbonType = RibbonType.GROUP_GUY)
      RibbonView(text = "Flat 30% Off", ribbonType = RibbonType.SPECIAL)
    }
  }
}
