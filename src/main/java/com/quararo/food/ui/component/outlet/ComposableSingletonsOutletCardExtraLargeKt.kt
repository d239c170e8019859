/*
 * Holds five composable lambdas, each created once when the object initializes, so every reader
 * gets the same instance. One draws a black "More Options" horizontal-dots icon on a white rounded
 * background. The other four render OutletCardExtraLarge from sampleOutletData(), each changed
 * through copy() to add a deal text, set a later-available or closing status, or empty the offers
 * list. Each lambda receives the current Composer and a changed-flags int, and either runs its
 * body or skips to the end of its group.
 */
package com.quararo.food.ui.component.outlet

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.runtime.internal.composableLambdaInstance
import com.quararo.food.data.network.entity.ui.Status
import com.quararo.food.data.network.entity.ui.StatusType
import com.quararo.food.data.sample.sampleOutletData
import com.quararo.food.ui.theme.CustomFoodDimension
import androidx.compose.ui.graphics.Color as r_2
import androidx.compose.runtime.Composer as b0_2
import androidx.compose.runtime.Composer as m_2

internal object `ComposableSingletons$OutletCardExtraLargeKt` {
  /**
   * composableLambdaInstance wraps the block under a fixed key with tracked set to false. Both
   * b0_2 and m_2 alias Composer, so the casts inside the block never change the type.
   */
  internal var lambda_1: Function2<m_2, Int, Unit> = composableLambdaInstance(
      1163337787, false,
      {
        // The body runs unless i masked with 0xb equals 2 and skipping is true; in that case
        // skipToGroupEnd() is called instead.
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // "Filled.MoreHoriz" vector: built on first use, then cached
          val icon = Icons.Filled.MoreHoriz
          // The corner radius of the background shape comes from CustomFoodDimension.size16. The
          // black tint keeps the dots visible against the white fill.
          Icon(icon, "More Options", Modifier.background(r_2.White, RoundedCornerShape(CustomFoodDimension.size16)), r_2.Black, it, 3120, 0)
        } else (it as b0_2).skipToGroupEnd()
      })
  
  internal var lambda_2: Function2<m_2, Int, Unit> = composableLambdaInstance(
      151276294, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // copy() keeps every other sample field unchanged and replaces only dealText.
          OutletCardExtraLargeKt.OutletCardExtraLarge(null, sampleOutletData().copy(dealText = "Group Buy Deal Available"), null, null, it, 64, 13)
        } else (it as b0_2).skipToGroupEnd()
      })
  
  internal var lambda_3: Function2<m_2, Int, Unit> = composableLambdaInstance(
      671391414, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // Uses the sample exactly as sampleOutletData() returns it, as the baseline for the
          // other three card variants.
          OutletCardExtraLargeKt.OutletCardExtraLarge(null, sampleOutletData(), null, null, it, 64, 13)
        } else (it as b0_2).skipToGroupEnd()
      })
  
  internal var lambda_4: Function2<m_2, Int, Unit> = composableLambdaInstance(
      684924215, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // The status label repeats the enum constant's name as its display text.
          OutletCardExtraLargeKt.OutletCardExtraLarge(null, sampleOutletData().copy(status = Status(StatusType.AVAILABLE_LATER, "AVAILABLE_LATER")), null, null, it, 64, 13)
        } else (it as b0_2).skipToGroupEnd()
      })
  
  internal var lambda_5: Function2<m_2, Int, Unit> = composableLambdaInstance(
      698457016, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // Pairs a closing status with an empty offers list, so the card gets no offers to draw.
          OutletCardExtraLargeKt.OutletCardExtraLarge(null, sampleOutletData().copy(status = Status(StatusType.CLOSING, "Closing soon"), offers = emptyList()), null, null, it, 64, 13)
        } else (it as b0_2).skipToGroupEnd()
      })
}
