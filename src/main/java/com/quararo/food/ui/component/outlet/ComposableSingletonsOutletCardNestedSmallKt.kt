/*
 * Keeps four composable lambdas that render OutletCardNestedSmall from hand-built OutletInfo
 * samples. The third argument is null here, where the large and nested cards receive {}. The
 * samples vary the status (available with or without a message, or unavailable), whether an image
 * is present, and whether offers exist. Two of them give an offer a secondary line besides its
 * main text. Like the other outlet singletons, each lambda is created once and skips to the end of
 * its group when the changed flags and composer allow.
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

internal object `ComposableSingletons$OutletCardNestedSmallKt` {
  internal var lambda_1: Function2<m_2, Int, Unit> = composableLambdaInstance(
      1405062810, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // An AVAILABLE status that still carries the unavailable message. The single offer sets
          // both secondary and text, so both offer lines have content.
          OutletCardNestedSmallKt.OutletCardNestedSmall(null, OutletInfo(id="123", status=Status(StatusType.AVAILABLE, "Outlet is unavailable at this time"), name="Green Leaf Diner", address="Maple Street", type=OutletType.PURE_VEG, image=Image("", "https://picsum.photos/800?random=1"), reviewCount=300, distance=1.2, redeemText="Redeem ₹50", rating=4.6, cuisines=listOf("Biriyani", "South Indian", "North Indian", "North Indian", "North Indian", "North Indian"), offers=listOf(Offer(descriptionFlavours=DescriptionFlavours(secondary="60% Off upto ₹100", text="₹100 Off")))), null, it, 64, 5)
        } else (it as b0_2).skipToGroupEnd()
      })
  
  internal var lambda_2: Function2<m_2, Int, Unit> = composableLambdaInstance(
      176338864, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // The shorter name "Lantern Eatery", with a deal text and no review count or distance.
          // The offer has only its main text, so secondary keeps its default.
          OutletCardNestedSmallKt.OutletCardNestedSmall(null, OutletInfo(id="123", status=Status(StatusType.AVAILABLE), name="Lantern Eatery", address="Maple Street", type=OutletType.PURE_VEG, image=Image("", "https://picsum.photos/800?random=1"), dealText="Group By Deal", redeemText="Redeem ₹50", rating=4.6, cuisines=listOf("Biriyani", "South Indian", "North Indian", "North Indian", "North Indian", "North Indian"), offers=listOf(Offer(descriptionFlavours=DescriptionFlavours(text="₹100 Off")))), null, it, 64, 5)
        } else (it as b0_2).skipToGroupEnd()
      })
  
  internal var lambda_3: Function2<m_2, Int, Unit> = composableLambdaInstance(
      595855695, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // An UNAVAILABLE status with no image: the card gets the image default together with the
          // unavailable message and a two-line offer.
          OutletCardNestedSmallKt.OutletCardNestedSmall(null, OutletInfo(id="123", status=Status(StatusType.UNAVAILABLE, "Outlet is unavailable at this time"), name="Green Leaf Diner", address="Maple Street", type=OutletType.PURE_VEG, reviewCount=300, distance=1.2, redeemText="Redeem ₹50", rating=4.6, cuisines=listOf("Biriyani", "South Indian", "North Indian", "North Indian", "North Indian", "North Indian"), offers=listOf(Offer(descriptionFlavours=DescriptionFlavours(secondary="60% Off upto ₹100", text="₹100 Off")))), null, it, 64, 5)
        } else (it as b0_2).skipToGroupEnd()
      })
  
  internal var lambda_4: Function2<m_2, Int, Unit> = composableLambdaInstance(
      1015372526, false,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).skipping) {
          // Same as lambda_3 apart from an AVAILABLE status and no offers list, which leaves
          // offers at its OutletInfo default.
          OutletCardNestedSmallKt.OutletCardNestedSmall(null, OutletInfo(id="123", status=Status(StatusType.AVAILABLE, "Outlet is unavailable at this time"), name="Green Leaf Diner", address="Maple Street", type=OutletType.PURE_VEG, reviewCount=300, distance=1.2, redeemText="Redeem ₹50", rating=4.6, cuisines=listOf("Biriyani", "South Indian", "North Indian", "North Indian", "North Indian", "North Indian")), null, it, 64, 5)
        } else (it as b0_2).skipToGroupEnd()
      })
}
