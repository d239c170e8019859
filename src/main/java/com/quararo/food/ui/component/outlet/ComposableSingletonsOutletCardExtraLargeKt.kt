package com.quararo.food.ui.component.outlet

import androidx.compose.foundation.a_2
import androidx.compose.material3.g5_2
import com.bumptech.glide.c_2
import com.quararo.food.data.network.entity.ui.Status
import com.quararo.food.data.network.entity.ui.StatusType
import com.quararo.food.data.sample.sampleOutletData
import com.quararo.food.ui.theme.CustomFoodDimension
import app.view.b_2
import l1.r_2
import l1.u0_2
import p1.f_2
import p1.l0_2
import u0.b0_2
import u0.m_2
import u0.y1_2

/**
 * Each body below is built once in this object's initializer and kept in a field, so every later
 * read gets the same instance.
 */
internal object `ComposableSingletons$OutletCardExtraLargeKt` {
  internal var lambda_1: Function2<m_2, Int, Unit> = c_2.O(
      1163337787,
      {
        // The body runs unless i masked with 0xb equals 2 and H() returns true; in that case b0()
        // is called instead.
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).H()) {
          // "Filled.MoreHoriz" vector: built on first use, then cached
          var icon = b_2.h
          // b_2.h is written only after the whole path is built, so a half-built icon is never
          // stored.
          if (icon == null) {
            val builder = f_2("Filled.MoreHoriz", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
            val fillType = l0_2.a
            val fill = u0_2(r_2.b)
            val path = y1_2(1)
            // There are three subpaths with identical relative steps, starting at (6, 10), (18,
            // 10) and (12, 10). To move a dot, change only its starting pair.
            path.n(6.0f, 10.0f)
            path.g(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.p(0.9f, 2.0f, 2.0f, 2.0f)
            path.p(2.0f, -0.9f, 2.0f, -2.0f)
            path.p(-0.9f, -2.0f, -2.0f, -2.0f)
            path.e()
            path.n(18.0f, 10.0f)
            path.g(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.p(0.9f, 2.0f, 2.0f, 2.0f)
            path.p(2.0f, -0.9f, 2.0f, -2.0f)
            path.p(-0.9f, -2.0f, -2.0f, -2.0f)
            path.e()
            path.n(12.0f, 10.0f)
            path.g(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.p(0.9f, 2.0f, 2.0f, 2.0f)
            path.p(2.0f, -0.9f, 2.0f, -2.0f)
            path.p(-0.9f, -2.0f, -2.0f, -2.0f)
            path.e()
            f_2.a(builder, path.A, fill)
            icon = builder.b()
            // Without this store, every call would rebuild the path.
            b_2.h = icon
          }
          // Both branches above reach this call with a non-null icon.
          g5_2.b(icon, "More Options", a_2.e(g1.m_2.c, r_2.c, k0.f_2.b(CustomFoodDimension.size16)), r_2.b, it, 3120, 0)
        } else (it as b0_2).b0()
      }, false)
  
  internal var lambda_2: Function2<m_2, Int, Unit> = c_2.O(
      151276294,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).H()) {
          // Only dealText differs from the plain sample shown in lambda_3.
          OutletCardExtraLargeKt.OutletCardExtraLarge(null, sampleOutletData().copy(dealText = "Group Buy Deal Available"), null, null, it, 64, 13)
        } else (it as b0_2).b0()
      }, false)
  
  internal var lambda_3: Function2<m_2, Int, Unit> = c_2.O(
      671391414,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).H()) {
          OutletCardExtraLargeKt.OutletCardExtraLarge(null, sampleOutletData(), null, null, it, 64, 13)
        } else (it as b0_2).b0()
      }, false)
  
  internal var lambda_4: Function2<m_2, Int, Unit> = c_2.O(
      684924215,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).H()) {
          // The label repeats the enum constant name rather than readable text.
          OutletCardExtraLargeKt.OutletCardExtraLarge(null, sampleOutletData().copy(status = Status(StatusType.AVAILABLE_LATER, "AVAILABLE_LATER")), null, null, it, 64, 13)
        } else (it as b0_2).b0()
      }, false)
  
  internal var lambda_5: Function2<m_2, Int, Unit> = c_2.O(
      698457016,
      {
        it: m_2, i: Int ->
        
        if (i and 0xb != 0x2 || !(it as b0_2).H()) {
          // This is the only preview of this card that overrides offers, pairing an empty list
          // with the closing status.
          OutletCardExtraLargeKt.OutletCardExtraLarge(null, sampleOutletData().copy(status = Status(StatusType.CLOSING, "Closing soon"), offers = emptyList()), null, null, it, 64, 13)
        } else (it as b0_2).b0()
      }, false)
}
