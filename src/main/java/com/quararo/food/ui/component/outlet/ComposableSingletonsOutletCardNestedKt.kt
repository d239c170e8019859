/*
 * Keeps two composable lambdas that render OutletCardNested for a pure-veg outlet with a single
 * "₹100 Off" offer. The first supplies an image and a review count. The second leaves both out and
 * adds a deal text and a 4.6 rating instead, so between them the card is shown with each group of
 * optional fields present.
 */
package com.quararo.food.ui.component.outlet

import androidx.compose.runtime.internal.composableLambdaInstance
import com.quararo.food.data.network.entity.api.DescriptionFlavours
import com.quararo.food.data.network.entity.api.Image
import com.quararo.food.data.network.entity.api.Offer
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.data.network.entity.ui.OutletType
import com.quararo.food.data.network.entity.ui.Status
import com.quararo.food.data.network.entity.ui.StatusType
import androidx.compose.runtime.Composer as b0_2
import androidx.compose.runtime.Composer as m_2

internal object `ComposableSingletons$OutletCardNestedKt` {
  internal var lambda_1: Function2<m_2, Int, Unit> = composableLambdaInstance(
      24683822, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // Only the image and reviewCount are set among the optional display fields. rating,
          // distance and dealText take their defaults.
          OutletCardNestedKt.OutletCardNested(null, OutletInfo(id="123", status=Status(StatusType.AVAILABLE), name="Lantern Eatery Grove", address="Maple Street", type=OutletType.PURE_VEG, image=Image("", "https://picsum.photos/800?random=1"), reviewCount=300, redeemText="REDEEM ₹50", cuisines=listOf("Biriyani", "South Indian", "North Indian", "North Indian", "North Indian", "North Indian"), offers=listOf(Offer(descriptionFlavours=DescriptionFlavours(text="₹100 Off")))), {}, it, 448, 1)
        } else (it as b0_2).skipToGroupEnd()
      })
  
  internal var lambda_2: Function2<m_2, Int, Unit> = composableLambdaInstance(
      -125978058, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // Omits image and reviewCount, so the card gets their defaults alongside the deal text
          // and rating.
          OutletCardNestedKt.OutletCardNested(null, OutletInfo(id="123", status=Status(StatusType.AVAILABLE), name="Lantern Eatery Grove", address="Maple Street", type=OutletType.PURE_VEG, dealText="Group By Deal", redeemText="REDEEM ₹50", rating=4.6, cuisines=listOf("Biriyani", "South Indian", "North Indian", "North Indian", "North Indian", "North Indian"), offers=listOf(Offer(descriptionFlavours=DescriptionFlavours(text="₹100 Off")))), {}, it, 448, 1)
        } else (it as b0_2).skipToGroupEnd()
      })
}
