/*
 * Holds one cached composable lambda that shows the enter_referral_code_here string as Text in a
 * TextStyle given by its caller, tracking whether that style changed so it can skip its body when
 * nothing changed and the composer is skipping.
 */
package com.quararo.food.ui.profile.referral

import com.quararo.food.R
import androidx.compose.ui.text.TextStyle as f0_2
import androidx.compose.material3.Text
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composer as b0_2
import androidx.compose.runtime.Composer as m_2

object `ComposableSingletons$ReferApplyCodeContentKt` {
  internal val lambda_1: (f0_2, m_2, Int) -> Unit = composableLambdaInstance(455218349, false,
      { style: f0_2, composer: m_2, changed: Int ->
    var dirty = changed
    // The composer is asked only when the caller passed no change bits for style (dirty masked
    // with 0xe is zero); it stores 4 if style changed and 2 if not.
    if ((dirty and 0xe) == 0) {
      dirty = dirty or (if ((composer as b0_2).changed(style)) 4 else 2)
    }
    // A 4 from changed(style) leaves the bit worth 2 clear, so this test cannot match 18.
    if ((dirty and 0x5b) == 18) {
      val composerImpl = composer as b0_2
      if (composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        return@composableLambdaInstance
      }
    }
    // Shifting dirty left by 18 moves the 0xe bits to exactly 0x380000, so Text receives the
    // style's change state in its second changed argument.
    Text(stringResource(R.string.enter_referral_code_here, composer), null, 0L, 0L, null, null, null,
        0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, (dirty shl 18) and 0x380000, 65534)
  })
}
