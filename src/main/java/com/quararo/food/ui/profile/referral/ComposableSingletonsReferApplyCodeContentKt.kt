package com.quararo.food.ui.profile.referral

import com.quararo.food.R
import g2.f0_2
import app.ui.compose2.k2_2
import u0.b0_2
import u0.m_2

object `ComposableSingletons$ReferApplyCodeContentKt` {
  internal val lambda_1: (f0_2, m_2, Int) -> Unit = com.bumptech.glide.c_2.O(455218349,
      { style: f0_2, composer: m_2, changed: Int ->
    var dirty = changed
    if ((dirty and 0xe) == 0) {
      dirty = dirty or (if ((composer as b0_2).f(style)) 4 else 2)
    }
    // A 4 from f(style) leaves the bit worth 2 clear, so this test cannot match 18.
    if ((dirty and 0x5b) == 18) {
      val composerImpl = composer as b0_2
      if (composerImpl.H()) {
        composerImpl.b0()
        return@O
      }
    }
    // A shift of 18 turns 0xe into 0x380000, so a dirty value of 4 forwards 0x100000.
    k2_2.b(com.bumptech.glide.c_2.B0(R.string.enter_referral_code_here, composer), null, 0L, 0L, null, null, null,
        0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, (dirty shl 18) and 0x380000, 65534)
  }, false)
}
