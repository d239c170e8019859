/*
 * Shows a flash-sale countdown badge, a clock icon beside the sale's display time on a rounded
 * background, and draws nothing once the sale has no time left. The remaining time is held in
 * remembered state seeded from the sale info. A coroutine effect lowers it one step at a time. The
 * badge text itself comes from getDisplayTime on each recomposition, while the remembered value
 * only decides whether the badge is shown.
 */
package com.quararo.food.ui.component.dish

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.FlashSaleInfo
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

/**
 * Tick length in milliseconds (one minute), used both as the wait between ticks and as the amount
 * subtracted per tick.
 */
val flashSaleDelay: Long by lazy { 60000L }

@Composable
fun FlashSaleTimer(
    modifier: Modifier = Modifier,
    color: Color = Color.Black.copy(alpha = 0.7f),
    style: TextStyle = FoodTheme.typography.titleSmall,
    shape: Shape = FoodTheme.shapes.extraLarge,
    flashSaleInfo: FlashSaleInfo?
) {
    // With no sale info there is nothing to count down, so no layout is emitted at all.
    if (flashSaleInfo == null) {
        return
    }
    // Keyed on flashSaleInfo, so a new info object resets the countdown.
    var timeLeft by remember(flashSaleInfo) { mutableLongStateOf(flashSaleInfo.getTimeLeft()) }
    // Keyed on timeLeft, so each decrement restarts this effect. For example, 150000 becomes
    // 90000, then 30000, then -30000 after three minutes, which hides the badge.
    LaunchedEffect(timeLeft) {
        while (timeLeft > 0L) {
            // Lets other coroutines run and lets a cancelled effect stop here before it starts the
            // minute-long wait.
            yield()
            delay(flashSaleDelay)
            timeLeft = timeLeft - flashSaleDelay
        }
    }
    // Also covers values that go below zero, since the subtraction can step past zero.
    if (timeLeft <= 0L) {
        return
    }
    Row(
        modifier = modifier
            .background(color, shape),
        horizontalArrangement = Arrangement.spacedBy(CustomFoodDimension.size2, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_clock_small),
            contentDescription = null,
            modifier = Modifier.padding(top = 4.dp).padding(start = CustomFoodPadding.padding4),
            tint = Color.Unspecified
        )
        Content(false) {
            Text(
                text = flashSaleInfo.getDisplayTime(),
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(end = CustomFoodPadding.padding4),
                color = FoodTheme.colorScheme.tertiary,
                style = style
            )
        }
    }
}

@Composable
fun FlashSaleTimerPreview() {
    FoodAppConfig.FoodThemeConfig {
        // With null info the preview renders nothing from the timer itself.
        FlashSaleTimer(flashSaleInfo = null)
    }
}
