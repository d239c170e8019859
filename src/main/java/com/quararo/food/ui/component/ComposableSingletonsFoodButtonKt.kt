package com.quararo.food.ui.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.d0_2
import androidx.compose.runtime.Composable
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import d8.i_2
import g1.m_2
import g1.p_2
import kk.a0_2
import l1.r_2

/**
 * Each composable lambda is built once when this object initializes, so every caller shares the
 * same instance instead of getting a new lambda per call.
 */
object `ComposableSingletons$FoodButtonKt` {
    /**
     * Empty body: invoking it draws nothing.
     */
    private val lambda1Dummy: @Composable () -> Unit = { }
    /**
     * Points to the same instance as lambda1Dummy; each private and internal pair below follows
     * this pattern.
     */
    internal val lambda_1: @Composable () -> Unit = lambda1Dummy

    private val lambda2Dummy: @Composable () -> Unit = {
        FoodButton(
            label = "SAMPLE",
            colors = d0_2.a(
                containerColor = FoodTheme.colorScheme.p()
            ),
            enable = true
        )
    }
    internal val lambda_2: @Composable () -> Unit = lambda2Dummy


    private val lambda3Dummy: @Composable () -> Unit = {
        FoodButton(
            label = "SAMPLE"
        )
    }
    internal val lambda_3: @Composable () -> Unit = lambda3Dummy

    /**
     * Also empty; lambda_4 through lambda_7 all draw nothing.
     */
    private val lambda4Dummy: @Composable () -> Unit =  { }
    internal val lambda_4: @Composable () -> Unit = lambda4Dummy

    private val lambda5Dummy: @Composable () -> Unit = { }
    internal val lambda_5: @Composable () -> Unit = lambda5Dummy

    private val lambda6Dummy: @Composable () -> Unit =  { }
    internal val lambda_6: @Composable () -> Unit = lambda6Dummy

    private val lambda7Dummy: @Composable () -> Unit =  { }
    internal val lambda_7: @Composable () -> Unit = lambda7Dummy

    private val lambda8Dummy: @Composable () -> Unit = {
        FoodTextButton(
            text = "SAMPLE"
        )
    }
    internal val lambda_8: @Composable () -> Unit = lambda8Dummy

    /**
     * Differs from lambda_8 only by enable = false.
     */
    private val lambda9Dummy: @Composable () -> Unit = {
        FoodTextButton(
            enable = false,
            text = "SAMPLE"
        )
    }
    internal val lambda_9: @Composable () -> Unit = lambda9Dummy

    private val lambda10Dummy: @Composable (p_2) -> Unit = {
        Icon(
            painter = a0_2.A(R.drawable.ic_share),
            contentDescription = "",
            tint = r_2.c,
        )
    }
    internal val lambda_10: @Composable (p_2) -> Unit = lambda10Dummy

    /**
     * The body reads lambda_10 only when it runs, so the declaration order of the two does not
     * matter.
     */
    private val lambda11Dummy: @Composable () -> Unit = {
        FoodIconButton(
            label = "SAMPLE",
            icon = lambda_10
        )
    }
    internal val lambda_11: @Composable () -> Unit = lambda11Dummy

    /**
     * Same body as lambda_10 but a separate instance, used only by lambda_13.
     */
    private val lambda12Dummy: @Composable (p_2) -> Unit = {
        Icon(
            painter = a0_2.A(R.drawable.ic_share),
            contentDescription = "",
            tint = r_2.c,
        )
    }
    internal val lambda_12: @Composable (p_2) -> Unit = lambda12Dummy

    /**
     * Differs from lambda_11 only by border = false.
     */
    private val lambda13Dummy: @Composable () -> Unit = {
        FoodIconButton(
            label = "SAMPLE",
            border = false,
            icon = lambda_12
        )
    }
    internal val lambda_13: @Composable () -> Unit = lambda13Dummy

    /**
     * Row places the text first and the icon after it, so the icon's start padding is the gap
     * between them.
     */
    private val lambda14Dummy: @Composable (p_2) -> Unit = {
        Row(
            content = {

                Text(
                    text = "Sample",
                )
                Icon(
                    imageVector = i_2.e(),
                    contentDescription = "",
                    modifier = a_2.x(
                        m_2.c,
                        start = CustomFoodPadding.defaultPaddingStart
                    ),
                    tint = FoodTheme.colorScheme.p()
                )
            }
        )
    }
    internal val lambda_14: @Composable (p_2) -> Unit = lambda14Dummy

    /**
     * Takes lambda_14 as its content and passes isLoading and enable explicitly.
     */
    private val lambda15Dummy: @Composable () -> Unit = {
        FoodIconOutlinedButton(
            modifier = c_2.e(
                m_2.c,
                1f
            ),
            label = "SAMPLE",
            colors = FoodButtonDefaults.outlinedButtonColors(
                contentColor = FoodTheme.colorScheme.p()
            ),
            borderColor = FoodTheme.colorScheme.q(),
            isLoading = false,
            enable = true,
            content = lambda_14
        )
    }
    internal val lambda_15: @Composable () -> Unit = lambda15Dummy
}
