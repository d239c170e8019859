/*
 * Keeps two composable lambdas that render OutletCardSmall for a pure-veg outlet with a null third
 * argument. The first sample has an image and a redeem text. The second has neither and sets a
 * deal text instead, passing redeemText explicitly as null. Each lambda is created once with the
 * object and runs or skips according to the changed flags and the composer's skipping state.
 */
package com.quararo.food.ui.component.outlet

import androidx.compose.runtime.internal.composableLambdaInstance
import com.quararo.food.data.network.entity.api.Image
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.data.network.entity.ui.OutletType
import com.quararo.food.data.network.entity.ui.Status
import com.quararo.food.data.network.entity.ui.StatusType
import androidx.compose.runtime.Composer as b0_2
import androidx.compose.runtime.Composer as m_2

internal object `ComposableSingletons$OutletCardSmallKt` {
  internal var lambda_1: Function2<m_2, Int, Unit> = composableLambdaInstance(
      -1028459462, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // Sets an image and redeemText but no deal text, rating or offers, so those take their
          // OutletInfo defaults.
          OutletCardSmallKt.OutletCardSmall(null, OutletInfo(id="123", status=Status(StatusType.AVAILABLE), name="Sample Grand Inn", address="Maple Street Plaza", type=OutletType.PURE_VEG, image=Image("", "https://picsum.photos/800?random=1"), redeemText="REDEEM ₹50"), null, it, 64, 5)
        } else (it as b0_2).skipToGroupEnd()
      })
  
  internal var lambda_2: Function2<m_2, Int, Unit> = composableLambdaInstance(
      1186234818, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // redeemText is passed as null explicitly and no image is given, so the card must handle
          // a missing redeem label next to a deal text.
          OutletCardSmallKt.OutletCardSmall(null, OutletInfo(id="123", status=Status(StatusType.AVAILABLE), name="Sample Grand Inn", address="Maple Street Plaza", type=OutletType.PURE_VEG, dealText="Group By Deal Available", redeemText=null), null, it, 64, 5)
        } else (it as b0_2).skipToGroupEnd()
      })
}
