/*
 * Holds composable content lambdas as shared values, each rendering a sample arrangement of one UI
 * component. StatusInfoStripKt stacks a strip for each listed status type, and SectionHeaderKt
 * shows a short and a long title. In ScratchEffectKt, lambda_2 hosts ScratchEffect on a white
 * full-size box and passes lambda_1, a cropped full-size image, as its last argument. The state in
 * lambda_2 is held with remember, so it survives recomposition of that lambda.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.Status
import com.quararo.food.data.network.entity.ui.StatusType
import com.quararo.food.ui.theme.CustomFoodPadding

internal object ComposableSingletons {
    object StatusInfoStripKt {
        /**
         * Each status uses its enum constant's name as display text, so the strips show raw names
         * such as CLOSING rather than localized text.
         */
        internal val lambda_1: @Composable () -> Unit = {
            val statusType =
                listOf(
                    Status(StatusType.AVAILABLE_LATER, StatusType.AVAILABLE_LATER.name),
                    Status(StatusType.UNAVAILABLE, StatusType.UNAVAILABLE.name),
                    Status(StatusType.CLOSED, StatusType.CLOSED.name),
                    Status(StatusType.CLOSING, StatusType.CLOSING.name),
                    Status(StatusType.OUT_OF_STOCK, StatusType.OUT_OF_STOCK.name),
                    Status(StatusType.NOT_DELIVERED, StatusType.NOT_DELIVERED.name),
                )
            Column(
                verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding16),
                modifier = Modifier,
                horizontalAlignment = Alignment.Start,
            ) {
                // The strips in this loop set only status, so every other parameter keeps its
                // default; the CLOSING strip after the loop passes false as its third argument so
                // the two forms can be compared.
                statusType.forEach {
                    StatusInfoStrip(status = it)
                }
                StatusInfoStrip(
                    Modifier,
                    Status(StatusType.CLOSING, StatusType.CLOSING.name),
                    false,
                )
            }
        }
    }

    object ScratchEffectKt {
        internal val lambda_1: @Composable () -> Unit = {
            Image(
                painter = painterResource(R.drawable.bg_cash_back_offer),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }

        internal val lambda_2: @Composable () -> Unit = {
            val painter = painterResource(R.drawable.bg_coin_scratch_indicator)
            val path by remember {
                // Both states use neverEqualPolicy, so every write notifies readers even when the
                // new value equals the old one, for example the same Offset reported twice. path
                // is never reassigned here; its Path object and width are handed to ScratchEffect.
                mutableStateOf(
                    ScratchPath(Path()),
                    neverEqualPolicy(),
                )
            }
            var currentOffset by remember { mutableStateOf<Offset?>(null, neverEqualPolicy()) }
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(Color.White),
                contentAlignment = Alignment.Center,
            ) {
                // A fixed 200 dp square, and clip keeps the drawing inside the 16 dp rounded
                // corners.
                val modifier =
                    Modifier
                        .size(200.dp)
                        .clip(
                            RoundedCornerShape(16.dp),
                        )

                // The callback ignores its second argument and stores the offset. currentOffset is
                // then fed back as the third argument on the next recomposition, so ScratchEffect
                // receives the last offset it reported.
                ScratchEffect(
                    painter,
                    modifier,
                    currentOffset,
                    { offset, _ -> currentOffset = offset },
                    path.path,
                    path.width,
                    lambda_1,
                )
            }
        }
    }

    object SectionHeaderKt {
        internal val lambda_1: @Composable () -> Unit = {
            Column(
                verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding),
                horizontalAlignment = Alignment.Start,
            ) {
                SectionHeader(title = "Header")
                // A long, repeated title placed under the short one, so both lengths can be seen
                // together.
                SectionHeader(
                    title = "Header Header Header Header Header Header Header Header Header Header",
                )
            }
        }
    }
}
