/*
 * Holds composable lambdas, created once with the object and reused, that place a PURE_VEG
 * OutletTypeIcon beside placeholder text in a Row inside a Box. Lambdas 1, 3, 5 and 7 each draw
 * the same wrap-sized "Dummy Content" Text. Each even-numbered lambda passes the text lambda just
 * before it to Content, along with a boolean flag. The four layouts differ only in icon placement
 * and flag: icons on both sides, leading only, trailing only with true, and trailing only with
 * false. Every trailing icon gets a 4.dp top padding and every leading icon gets none.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quararo.food.data.network.entity.ui.OutletType

object ComposableSingletonsFoodIconTextKt {
    /**
     * Lambdas 3, 5 and 7 have the same body as this one, and each row layout reads its own copy.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            text = "Dummy Content",
            modifier = Modifier.wrapContentSize(),
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        Box(
            modifier = Modifier,
            content = {
                val default = Modifier
                Row(
                    modifier = default,
                ) {
                    // One value feeds both icons, so the leading and trailing icons always show
                    // the same type.
                    val outletType = OutletType.PURE_VEG
                    // Padding modifier is built but not applied to the icon.
                    val modifier = Modifier.padding(top = 4.dp)
                    // This leading icon has no top padding, while the trailing icon below is
                    // pushed down by 4.dp.
                    OutletTypeIcon(
                        modifier = Modifier,
                        type = outletType,
                    )
                    // The flag true and lambda_1 go in between the two icons, so the row reads
                    // icon, content, icon.
                    Content(true, ComposableSingletonsFoodIconTextKt.lambda_1)
                    OutletTypeIcon(
                        modifier = Modifier.padding(top = 4.dp),
                        type = outletType,
                    )
                }
            }
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        Text(
            text = "Dummy Content",
            modifier = Modifier.wrapContentSize(),
        )
    }

    /**
     * This is the only layout whose Box wraps its content size, and the only one with a leading
     * icon alone.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Box(
            modifier = Modifier.wrapContentSize(),
            content = {
                Row(
                    modifier = Modifier,
                ) {
                    val default = Modifier
                    // Padding modifier is built but not applied to the icon.
                    val padding = default.padding(top = 4.dp)
                    OutletTypeIcon(
                        modifier = Modifier,
                        type = OutletType.PURE_VEG,
                    )
                    Content(true, ComposableSingletonsFoodIconTextKt.lambda_3)
                }
            }
        )
    }

    internal val lambda_5: @Composable () -> Unit = {
        Text(
            text = "Dummy Content",
            modifier = Modifier.wrapContentSize(),
        )
    }

    /**
     * This layout matches lambda_8 except that it passes true instead of false to Content.
     */
    internal val lambda_6: @Composable () -> Unit = {
        Box(
            modifier = Modifier,
            content = {
                Row(
                    modifier = Modifier,
                ) {
                    Content(true, ComposableSingletonsFoodIconTextKt.lambda_5)
                    OutletTypeIcon(
                        modifier = Modifier.padding(top = 4.dp),
                        type = OutletType.PURE_VEG,
                    )
                }
            }
        )
    }

    internal val lambda_7: @Composable () -> Unit = {
        Text(
            text = "Dummy Content",
            modifier = Modifier.wrapContentSize(),
        )
    }

    internal val lambda_8: @Composable () -> Unit = {
        Box(
            modifier = Modifier,
            content = {
                val default = Modifier
                Row(
                    modifier = default,
                ) {
                    // The false flag is the only difference from lambda_6, so together they cover
                    // both flag states.
                    Content(false, ComposableSingletonsFoodIconTextKt.lambda_7)
                    OutletTypeIcon(
                        modifier = Modifier.padding(top = 4.dp),
                        type = OutletType.PURE_VEG,
                    )
                }
            }
        )
    }
}
