/*
 * Builds a fixed composable lambda that shows white text above a large gift-box image in a
 * left-aligned column.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.quararo.food.R

object ComposableSingletonsScratchEffectKt {
  internal val lambda1: @Composable () -> Unit = {
    Column(horizontalAlignment = Alignment.Start) {
      Text("Yippe!!", color = Color.White)
      // The content description is null, so accessibility services treat the image as decorative.
      Image(painterResource(R.drawable.ic_gift_box_large), contentDescription = null)
    }
  }
}
