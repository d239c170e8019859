/*
 * Holds four composable lambdas as properties of one object, so each is created once, when the
 * object is first used, and the same instance is handed out on every later read. One adds the
 * delete-account question header, one shows a feedback prompt, one wraps
 * TooManyNotificationContent, and one renders the whole DeleteAccountScreen.
 */
package com.quararo.food.ui.profile.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import androidx.navigation.compose.rememberNavController

internal object DeleteAccountScreenSingletons {
    /**
     * The LazyItemScope receiver means this lambda can only be invoked as an item inside a lazy
     * list, not as plain composable content.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = stringResource(id = R.string.why_would_you_like_to_delete_your_account),
                modifier = Modifier.fillMaxWidth().padding(bottom = CustomFoodPadding.padding24),
                style = FoodTheme.typography.titleMedium,
                color = FoodTheme.colorScheme.onSurface
            )

        }
    val lambda2: @Composable () -> Unit = {
        TooManyNotificationContent()
    }
    /**
     * The prompt uses the fixed midBlack colour rather than a theme colour, so it does not follow
     * the onSurface colour of the header.
     */
    val lambda3: @Composable () -> Unit =
        {
            Text(
                text = stringResource(id = R.string.we_would_love_to_have_a_feedback_from_you),
                style = FoodTheme.typography.bodyMedium,
                color = CustomFoodColor.midBlack
            )
        }
    /**
     * This uses rememberNavController() as the controller rather than one passed in by a caller.
     */
    val lambda4: @Composable () -> Unit =
        {
            DeleteAccountScreen(navHostController = rememberNavController())
        }

}
