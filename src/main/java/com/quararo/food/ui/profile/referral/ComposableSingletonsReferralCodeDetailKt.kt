package com.quararo.food.ui.profile.referral

import com.quararo.food.R
import com.quararo.food.ui.theme.FoodTheme
import g2.f0_2
import kk.a0_2
import app.ui.compose2.a1_2
import app.ui.compose2.k2_2
import u0.b0_2
import u0.m_2

object `ComposableSingletons$ReferralCodeDetailKt` {
  internal val lambda_1: (e0.c_2, m_2, Int) -> Unit = com.bumptech.glide.c_2.O(1176316378,
      { _: e0.c_2, composer: m_2, changed: Int ->
    if ((changed and 0x51) == 16) {
      val composerImpl = composer as b0_2
      // The body is skipped only when changed masked with 0x51 equals 16 and H() is true.
      if (composerImpl.H()) {
        composerImpl.b0()
        return@O
      }
    }
    // The title text, typography g and colour i() all come from FoodTheme through this composer.
    val title = com.bumptech.glide.c_2.B0(R.string.your_referral_code, composer)
    val theme = FoodTheme
    val style: f0_2 = theme.getTypography(composer, 6).g
    k2_2.b(title, null, theme.getColorScheme(composer, 6).i(), 0L, null, null, null, 0L, null, null, 0L, 0, false,
        0, 0, null, style, composer, 0, 0, 65530)
  }, false)

  internal val lambda_2: (m_2, Int) -> Unit = com.bumptech.glide.c_2.O(79899626,
      { composer: m_2, changed: Int ->
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as b0_2
      if (composerImpl.H()) {
        composerImpl.b0()
        return@O
      }
    }
    // The copy drawable is tinted with colour n() from FoodTheme.
    a1_2.a(a0_2.A(R.drawable.ic_copy_19dp, composer), "", null, FoodTheme.getColorScheme(composer, 6).n(),
        composer, 56, 4)
  }, false)
}
