/*
 * Keeps two cached composable lambdas for the referral code detail UI. The first runs as a
 * lazy-list item and shows the your_referral_code string as Text, with typography g and colour i()
 * taken from FoodTheme. The second draws the ic_copy_19dp drawable as an Icon with an empty
 * description and FoodTheme colour n().
 */
package com.quararo.food.ui.profile.referral

import com.quararo.food.R
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.ui.text.TextStyle as f0_2
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composer as b0_2
import androidx.compose.runtime.Composer as m_2

object `ComposableSingletons$ReferralCodeDetailKt` {
  internal val lambda_1: (LazyItemScope, m_2, Int) -> Unit = composableLambdaInstance(1176316378, false,
      { _: LazyItemScope, composer: m_2, changed: Int ->
    if ((changed and 0x51) == 16) {
      val composerImpl = composer as b0_2
      // The body is skipped only when changed masked with 0x51 equals 16 and skipping is true.
      if (composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        return@composableLambdaInstance
      }
    }
    val title = stringResource(R.string.your_referral_code, composer)
    val theme = FoodTheme
    val style: f0_2 = theme.getTypography(composer, 6).g
    Text(title, null, theme.getColorScheme(composer, 6).i(), 0L, null, null, null, 0L, null, null, 0L, 0, false,
        0, 0, null, style, composer, 0, 0, 65530)
  })

  internal val lambda_2: (m_2, Int) -> Unit = composableLambdaInstance(79899626, false,
      { composer: m_2, changed: Int ->
    if ((changed and 0xb) == 2) {
      // Unlike the list item above, this lambda takes no LazyItemScope, so its skip test uses mask
      // 0xb and expects 2.
      val composerImpl = composer as b0_2
      if (composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        return@composableLambdaInstance
      }
    }
    Icon(painterResource(R.drawable.ic_copy_19dp, composer), "", null, FoodTheme.getColorScheme(composer, 6).n(),
        composer, 56, 4)
  })
}
