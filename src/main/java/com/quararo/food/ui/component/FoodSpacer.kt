/*
 * Provides spacers sized to the system bar insets and helpers that read the screen width and
 * height in dp from the current configuration.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun SystemBottomSpacer(modifier: Modifier = Modifier) {
    val insets = WindowInsets.systemBars
    Spacer(
        modifier = modifier.windowInsetsBottomHeight(insets)
    )
}

@Composable
fun SystemTopSpacer() {
    val insets = WindowInsets.systemBars
    Spacer(
        modifier = Modifier.windowInsetsTopHeight(
                insets
            )
    )
}

/**
 * Returns plain dp as an Int, not a Dp. A 360 dp wide screen gives 312.
 */
@Composable
fun orderAgainCardWidth() = (screenWidth() - 48)

@Composable
fun screenWidth() = LocalConfiguration.current.screenWidthDp

@Composable
fun screenHeight() = LocalConfiguration.current.screenHeightDp
