/*
 * Holds a fixed set of composable lambdas, each built once as a private value and exposed
 * unchanged through an internal one. Most render sample buttons labelled "SAMPLE" with different
 * options, while lambda_1 and lambda_4 to lambda_7 render nothing. Some lambdas are composed from
 * others: lambda_11 and lambda_13 pass the share icons of lambda_10 and lambda_12, and lambda_15
 * passes the text-and-arrow row of lambda_14. These inner references are read only when the outer
 * lambda runs, which is after the object has finished initialising.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * As an object, it creates every lambda once, on first access, and every caller shares those same
 * instances.
 */
object `ComposableSingletons$FoodButtonKt` {
    /**
     * Empty content that emits no UI; lambda_4 to lambda_7 are the same.
     */
    private val lambda1Dummy: @Composable () -> Unit = { }
    internal val lambda_1: @Composable () -> Unit = lambda1Dummy

    /**
     * FoodTheme.colorScheme is read when the lambda composes, so the secondary container colour
     * follows whatever theme is active at the call site.
     */
    private val lambda2Dummy: @Composable () -> Unit = {
        FoodButton(
            text = "SAMPLE",
            colors = ButtonDefaults.buttonColors(
                containerColor = FoodTheme.colorScheme.secondary
            ),
            enabled = true
        )
    }
    internal val lambda_2: @Composable () -> Unit = lambda2Dummy


    /**
     * Only the text is given, so every other FoodButton parameter keeps its default.
     */
    private val lambda3Dummy: @Composable () -> Unit = {
        FoodButton(
            text = "SAMPLE"
        )
    }
    internal val lambda_3: @Composable () -> Unit = lambda3Dummy

    private val lambda4Dummy: @Composable () -> Unit =  { }
    internal val lambda_4: @Composable () -> Unit = lambda4Dummy

    private val lambda5Dummy: @Composable () -> Unit = { }
    internal val lambda_5: @Composable () -> Unit = lambda5Dummy

    private val lambda6Dummy: @Composable () -> Unit =  { }
    internal val lambda_6: @Composable () -> Unit = lambda6Dummy

    private val lambda7Dummy: @Composable () -> Unit =  { }
    internal val lambda_7: @Composable () -> Unit = lambda7Dummy

    /**
     * Only the text is given, so every other FoodTextButton parameter keeps its default.
     */
    private val lambda8Dummy: @Composable () -> Unit = {
        FoodTextButton(
            text = "SAMPLE"
        )
    }
    internal val lambda_8: @Composable () -> Unit = lambda8Dummy

    /**
     * Differs from lambda_8 only by enabled = false.
     */
    private val lambda9Dummy: @Composable () -> Unit = {
        FoodTextButton(
            enabled = false,
            text = "SAMPLE"
        )
    }
    internal val lambda_9: @Composable () -> Unit = lambda9Dummy

    /**
     * White share icon with an empty content description; lambda_12 builds the same icon.
     */
    private val lambda10Dummy: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_share),
            contentDescription = "",
            tint = Color.White,
        )
    }
    internal val lambda_10: @Composable () -> Unit = lambda10Dummy

    /**
     * lambda_10 is passed as the icon slot of the button.
     */
    private val lambda11Dummy: @Composable () -> Unit = {
        FoodIconButton(
            text = "SAMPLE",
            icon = lambda_10
        )
    }
    internal val lambda_11: @Composable () -> Unit = lambda11Dummy

    private val lambda12Dummy: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_share),
            contentDescription = "",
            tint = Color.White,
        )
    }
    internal val lambda_12: @Composable () -> Unit = lambda12Dummy

    /**
     * Same as lambda_11 except for border = false, so the two show the button with and without its
     * border.
     */
    private val lambda13Dummy: @Composable () -> Unit = {
        FoodIconButton(
            text = "SAMPLE",
            border = false,
            icon = lambda_12
        )
    }
    internal val lambda_13: @Composable () -> Unit = lambda13Dummy

    /**
     * Places the "Sample" text and then a right arrow in one row, with the arrow offset by the
     * theme's default start padding.
     */
    private val lambda14Dummy: @Composable () -> Unit = {
        Row(
            content = {

                Text(
                    text = "Sample",
                )
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = "",
                    modifier = Modifier.padding(
                        start = CustomFoodPadding.defaultPaddingStart
                    ),
                    tint = FoodTheme.colorScheme.secondary
                )
            }
        )
    }
    internal val lambda_14: @Composable () -> Unit = lambda14Dummy

    /**
     * fillMaxWidth(1f) stretches the button across all of the parent's width. The loading flag is
     * off and the button is enabled, and the lambda_14 row is given as its icon.
     */
    private val lambda15Dummy: @Composable () -> Unit = {
        FoodIconOutlinedButton(
            modifier = Modifier.fillMaxWidth(
                1f
            ),
            text = "SAMPLE",
            colors = FoodButtonDefaults.outlinedButtonColors(
                contentColor = FoodTheme.colorScheme.secondary
            ),
            borderColor = FoodTheme.colorScheme.surfaceVariant,
            isLoading = false,
            enabled = true,
            icon = lambda_14
        )
    }
    internal val lambda_15: @Composable () -> Unit = lambda15Dummy
}
