/*
 * Keeps four composable lambdas that each render OutletCardLarge from a hand-built OutletInfo,
 * with an empty lambda {} as the third argument. The samples differ in outlet type (pure veg or
 * vegan), name length, status, and whether an image, rating, distance, review count, deal text and
 * offers are present. Any field left out of a constructor call takes its OutletInfo default, so
 * each sample also shows the card with those values missing. Every lambda is built once with the
 * object and runs only when the changed flags or the composer's skipping state require it.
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

internal object `ComposableSingletons$OutletCardLargeKt` {
  internal var lambda_1: Function2<m_2, Int, Unit> = composableLambdaInstance(
      687099066, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // Carries three offers and a cuisines list with repeated "North Indian" entries, passed
          // on as-is. Rating, distance and deal text are not set, so they keep their defaults.
          OutletCardLargeKt.OutletCardLarge(null, OutletInfo(id="123", status=Status(StatusType.AVAILABLE), name="Sample Grand Inn", address="Maple Street Plaza", type=OutletType.PURE_VEG, image=Image("", "https://picsum.photos/800?random=1"), reviewCount=200, redeemText="REDEEM ₹50", cuisines=listOf("Biriyani", "South Indian", "North Indian", "North Indian", "North Indian", "North Indian"), offers=listOf(Offer(descriptionFlavours=DescriptionFlavours(text="80% Off upto ₹100")), Offer(descriptionFlavours=DescriptionFlavours(text="70% Off upto ₹100")), Offer(descriptionFlavours=DescriptionFlavours(text="60% Off upto ₹100")))), {}, it, 448, 1)
        } else (it as b0_2).skipToGroupEnd()
      })
  
  /**
   * Same skip check as lambda_1: the body runs unless the changed flags allow skipping and the
   * composer is skipping.
   */
  internal var lambda_2: Function2<m_2, Int, Unit> = composableLambdaInstance(
      -445511078, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // The name is repeated three times to give the card a long title. This is the only large
          // sample that sets distance, and it has two offers instead of three.
          OutletCardLargeKt.OutletCardLarge(null, OutletInfo(id="123", status=Status(StatusType.AVAILABLE), name="Sample Grand Inn Sample Grand Inn Sample Grand Inn", address="Maple Street Plaza", type=OutletType.VEGAN, image=Image("", "https://picsum.photos/800?random=1"), reviewCount=500, distance=1.2, dealText="Group By Deal", redeemText="REDEEM ₹50", rating=4.5, cuisines=listOf("Biriyani", "South Indian", "North Indian", "North Indian", "North Indian", "North Indian"), offers=listOf(Offer(descriptionFlavours=DescriptionFlavours(text="70% Off upto ₹100")), Offer(descriptionFlavours=DescriptionFlavours(text="60% Off upto ₹100")))), {}, it, 448, 1)
        } else (it as b0_2).skipToGroupEnd()
      })
  
  internal var lambda_3: Function2<m_2, Int, Unit> = composableLambdaInstance(
      1740422969, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // An UNAVAILABLE status with an explanatory message. reviewCount and distance are
          // omitted and fall back to their defaults.
          OutletCardLargeKt.OutletCardLarge(null, OutletInfo(id="123", status=Status(StatusType.UNAVAILABLE, "Outlet is unavailable at this time"), name="Sample Grand Inn Sample Grand Inn Sample Grand Inn", address="Maple Street Plaza", type=OutletType.VEGAN, image=Image("", "https://picsum.photos/800?random=1"), dealText="Group By Deal", redeemText="REDEEM ₹50", rating=4.5, cuisines=listOf("Biriyani", "South Indian", "North Indian", "North Indian", "North Indian", "North Indian"), offers=listOf(Offer(descriptionFlavours=DescriptionFlavours(text="70% Off upto ₹100")), Offer(descriptionFlavours=DescriptionFlavours(text="60% Off upto ₹100")))), {}, it, 448, 1)
        } else (it as b0_2).skipToGroupEnd()
      })
  
  internal var lambda_4: Function2<m_2, Int, Unit> = composableLambdaInstance(
      -368610280, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // The status is AVAILABLE but still carries the unavailable message text. No image or
          // offers are given, so both use their OutletInfo defaults.
          OutletCardLargeKt.OutletCardLarge(null, OutletInfo(id="123", status=Status(StatusType.AVAILABLE, "Outlet is unavailable at this time"), name="Sample Grand Inn Sample Grand Inn Sample Grand Inn", address="Maple Street Plaza", type=OutletType.VEGAN, reviewCount=500, redeemText="REDEEM ₹50", rating=4.5, cuisines=listOf("Biriyani", "South Indian", "North Indian", "North Indian", "North Indian", "North Indian")), {}, it, 448, 1)
        } else (it as b0_2).skipToGroupEnd()
      })
}
