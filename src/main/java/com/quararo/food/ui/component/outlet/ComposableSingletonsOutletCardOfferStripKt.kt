/*
 * Keeps three composable lambdas that render OutletCardOfferStrip from a plain list of three offer
 * strings and two boolean flags. The first passes both flags as false. The other two start the
 * list with a group-deal line and set the first flag to true. The last two lambdas pass the same
 * list and flags and differ only in the two trailing integer arguments of the call.
 */
package com.quararo.food.ui.component.outlet

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.Composer as b0_2
import androidx.compose.runtime.Composer as m_2

internal object `ComposableSingletons$OutletCardOfferStripKt` {
  internal var lambda_1: Function2<m_2, Int, Unit> = composableLambdaInstance(
      546989988, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // Three percentage offers with both boolean flags false.
          OutletCardOfferStripKt.OutletCardOfferStrip(null, listOf("80% Off upto ₹100", "70% Off upto ₹100", "60% Off upto ₹100"), false, false, it, 432, 9)
        } else (it as b0_2).skipToGroupEnd()
      })
  
  internal var lambda_2: Function2<m_2, Int, Unit> = composableLambdaInstance(
      -941130090, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // Sets the first flag to true while the first list entry is a group-deal line instead of
          // a percentage offer.
          OutletCardOfferStripKt.OutletCardOfferStrip(null, listOf("Group Buy Deals Available", "70% Off upto ₹100", "60% Off upto ₹100"), true, false, it, 432, 9)
        } else (it as b0_2).skipToGroupEnd()
      })
  
  internal var lambda_3: Function2<m_2, Int, Unit> = composableLambdaInstance(
      -927597289, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // Same list and flags as lambda_2; only the two trailing integer arguments passed with
          // the composer differ.
          OutletCardOfferStripKt.OutletCardOfferStrip(null, listOf("Group Buy Deals Available", "70% Off upto ₹100", "60% Off upto ₹100"), true, false, it, 3504, 1)
        } else (it as b0_2).skipToGroupEnd()
      })
}
