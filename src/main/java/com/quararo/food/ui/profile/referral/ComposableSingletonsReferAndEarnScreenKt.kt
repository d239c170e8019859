package com.quararo.food.ui.profile.referral

import com.quararo.food.R
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import d0.v_2
import g2.f0_2
import g5.q0
import androidx.compose.ui.graphics.Color as r_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import app.ui.compose2.a1_2
import app.ui.compose2.k2_2
import u0.b0_2
import u0.e_2
import u0.m_2
import u0.u2_2

object `ComposableSingletons$ReferAndEarnScreenKt` {
  internal val lambda_1: (e0.c_2, m_2, Int) -> Unit = com.bumptech.glide.c_2.O(716205923,
      { _: e0.c_2, composer: m_2, changed: Int ->
    if ((changed and 0x51) == 16) {
      val composerImpl = composer as b0_2
      // The body is skipped only when changed masked with 0x51 equals 16 and H() is true, and b0()
      // runs before returning.
      if (composerImpl.H()) {
        composerImpl.b0()
        return@O
      }
    }
    // d is applied to g1.m_2.c first, then f takes that result with size40.
    val modifier = androidx.compose.foundation.layout.c_2.f(
        androidx.compose.foundation.layout.c_2.d(g1.m_2.c), CustomFoodDimension.size40)
    val composerImpl = composer as b0_2
    composerImpl.i0(733328855)
    val measurePolicy = v_2.c(g1.a_2.A, false, composerImpl)
    composerImpl.i0(-1323940314)
    val compositeKeyHash = composerImpl.N
    val localMap = composerImpl.o()
    val constructor = a2.l_2.b
    val skippableUpdate = androidx.compose.ui.layout.a_2.n(modifier)
    // f0() runs whenever a is not an e_2, before the node is started.
    if (composerImpl.a !is e_2) {
      com.bumptech.glide.c_2.f0()
    }
    // Start the layout node, then apply its measure policy, locals and key hash
    composerImpl.l0()
    if (composerImpl.M) {
      composerImpl.n(constructor)
    } else {
      composerImpl.w0()
    }
    ka.a_2.J0(composerImpl, measurePolicy, a2.l_2.f)
    ka.a_2.J0(composerImpl, localMap, a2.l_2.e)
    val setCompositeKeyHash = a2.l_2.i
    // The key hash is written only when M is set or K() differs from the hash read above, so a
    // matching hash is left as is.
    if (composerImpl.M || composerImpl.K() != compositeKeyHash) {
      rd.i_2.E(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
    }
    rd.i_2.C(0, skippableUpdate, u2_2(composerImpl), composerImpl, 2058660585)
    ProgressView(null, null, composerImpl, 0, 3)
    rd.i_2.G(composerImpl, false, true, false, false)
  }, false)

  internal val lambda_2: (e0.c_2, m_2, Int) -> Unit = com.bumptech.glide.c_2.O(1776541192,
      { _: e0.c_2, composer: m_2, changed: Int ->
    if ((changed and 0x51) == 16) {
      val composerImpl = composer as b0_2
      if (composerImpl.H()) {
        composerImpl.b0()
        return@O
      }
    }
    SectionHeader(com.bumptech.glide.c_2.B0(R.string.faqs, composer), null, 0L, composer, 0, 6)
  }, false)

  internal val lambda_3: (m_2, Int) -> Unit = com.bumptech.glide.c_2.O(1241147595,
      { composer: m_2, changed: Int ->
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as b0_2
      // Two-parameter lambdas test changed masked with 0xb against 2 instead of 0x51 against 16.
      if (composerImpl.H()) {
        composerImpl.b0()
        return@O
      }
    }
    a1_2.b(Icons.AutoMirrored.Filled.ArrowBack, "", r_2.White, composer, 3120)
  }, false)

  internal val lambda_4: (m_2, Int) -> Unit = com.bumptech.glide.c_2.O(928523787,
      { composer: m_2, changed: Int ->
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as b0_2
      if (composerImpl.H()) {
        composerImpl.b0()
        return@O
      }
    }
    val title = com.bumptech.glide.c_2.B0(R.string.refer_and_earn_program, composer)
    // The title takes typography e and colour r_2.White. The padding takes defaultPadding on one side
    // only, and the other three sides pass 0.0f.
    val style: f0_2 = FoodTheme.getTypography(composer, 6).e
    val color = r_2.White
    k2_2.b(title,
        androidx.compose.foundation.layout.a_2.x(g1.m_2.c, CustomFoodPadding.defaultPadding, 0.0f, 0.0f,
            0.0f, 14),
        color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 432, 0, 65528)
  }, false)

  internal val lambda_5: (m_2, Int) -> Unit = com.bumptech.glide.c_2.O(1529074303,
      { composer: m_2, changed: Int ->
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as b0_2
      if (composerImpl.H()) {
        composerImpl.b0()
        return@O
      }
    }
    // The screen argument is built by a1 from an empty q0 array.
    ReferAndEarnScreen(o2.i_2.a1(arrayOf<q0>(), composer), composer, 8)
  }, false)
}
