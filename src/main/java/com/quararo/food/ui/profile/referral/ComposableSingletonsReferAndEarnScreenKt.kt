package com.quararo.food.ui.profile.referral

import com.quararo.food.R
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.text.TextStyle as f0_2
import androidx.navigation.Navigator as q0
import androidx.navigation.compose.rememberNavController
import androidx.compose.ui.graphics.Color as r_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composer as b0_2
import androidx.compose.runtime.Applier as e_2
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.Composer as m_2
import androidx.compose.runtime.SkippableUpdater as u2_2

object `ComposableSingletons$ReferAndEarnScreenKt` {
  internal val lambda_1: (LazyItemScope, m_2, Int) -> Unit = composableLambdaInstance(716205923, false,
      { _: LazyItemScope, composer: m_2, changed: Int ->
    if ((changed and 0x51) == 16) {
      val composerImpl = composer as b0_2
      // The body is skipped only when changed masked with 0x51 equals 16 and skipping is true, and skipToGroupEnd()
      // runs before returning.
      if (composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        return@composableLambdaInstance
      }
    }
    // fillMaxWidth is applied to Modifier first, then height takes that result with size40.
    val modifier = Modifier.fillMaxWidth().height(
        CustomFoodDimension.size40)
    val composerImpl = composer as b0_2
    composerImpl.startReplaceableGroup(733328855)
    val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composerImpl)
    composerImpl.startReplaceableGroup(-1323940314)
    val compositeKeyHash = composerImpl.compoundKeyHash
    val localMap = composerImpl.currentCompositionLocalMap
    val constructor = ComposeUiNode.Constructor
    val skippableUpdate = modifierMaterializerOf(modifier)
    // invalidApplier() runs whenever applier is not an e_2, before the node is started.
    if (composerImpl.applier !is e_2<*>) {
      invalidApplier()
    }
    // Start the layout node, then apply its measure policy, locals and key hash
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
      composerImpl.createNode(constructor)
    } else {
      composerImpl.useNode()
    }
    Updater<ComposeUiNode>(composerImpl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composerImpl).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
    // The key hash is written only when inserting is set or rememberedValue() differs from the hash read above, so a
    // matching hash is left as is.
    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
      rd.i_2.E(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
    }
    rd.i_2.C(0, skippableUpdate, u2_2(composerImpl), composerImpl, 2058660585)
    ProgressView(null, null, composerImpl, 0, 3)
    rd.i_2.G(composerImpl, false, true, false, false)
  })

  internal val lambda_2: (LazyItemScope, m_2, Int) -> Unit = composableLambdaInstance(1776541192, false,
      { _: LazyItemScope, composer: m_2, changed: Int ->
    if ((changed and 0x51) == 16) {
      val composerImpl = composer as b0_2
      if (composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        return@composableLambdaInstance
      }
    }
    SectionHeader(stringResource(R.string.faqs, composer), null, 0L, composer, 0, 6)
  })

  internal val lambda_3: (m_2, Int) -> Unit = composableLambdaInstance(1241147595, false,
      { composer: m_2, changed: Int ->
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as b0_2
      // Two-parameter lambdas test changed masked with 0xb against 2 instead of 0x51 against 16.
      if (composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        return@composableLambdaInstance
      }
    }
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "", r_2.White, composer, 3120)
  })

  internal val lambda_4: (m_2, Int) -> Unit = composableLambdaInstance(928523787, false,
      { composer: m_2, changed: Int ->
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as b0_2
      if (composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        return@composableLambdaInstance
      }
    }
    val title = stringResource(R.string.refer_and_earn_program, composer)
    // The title takes typography e and colour r_2.White. The padding takes defaultPadding on one side
    // only, and the other three sides pass 0.0f.
    val style: f0_2 = FoodTheme.getTypography(composer, 6).e
    val color = r_2.White
    Text(title,
        Modifier.padding(start = CustomFoodPadding.defaultPadding),
        color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 432, 0, 65528)
  })

  internal val lambda_5: (m_2, Int) -> Unit = composableLambdaInstance(1529074303, false,
      { composer: m_2, changed: Int ->
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as b0_2
      if (composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        return@composableLambdaInstance
      }
    }
    // The screen argument is built by rememberNavController from an empty q0 array.
    ReferAndEarnScreen(rememberNavController(*arrayOf<q0<*>>(), composer), composer, 8)
  })
}
