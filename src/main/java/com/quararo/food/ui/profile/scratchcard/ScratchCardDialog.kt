/*
 * Shows a scratch card inside a dialog, where ScratchEffect draws an overlay image over a
 * ScratchCard and reports drag positions and a minimum scratch. The overlay depends on the card
 * type and on whether any movement has been reported yet. onScratched receives the same data that
 * was passed in.
 */
package com.quararo.food.ui.profile.scratchcard

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.window.Dialog as BaseDialog
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.ScratchCardApiModel
import com.quararo.food.data.network.entity.api.ScratchCardType
import com.quararo.food.ui.component.ScratchEffect
import com.quararo.food.ui.component.ScratchPath

@Composable
fun ScratchCardDialog(
    data: ScratchCardApiModel,
    onDismiss: () -> Unit,
    onScratched: (data: ScratchCardApiModel) -> Unit
) {
    BaseDialog(onDismiss) {
        // The path and the last offset are remembered inside the dialog content. They survive
        // recompositions but reset when the dialog leaves composition.
        val scratchPath = remember {
            mutableStateOf(ScratchPath(Path()))
        }
        val movedState = remember {
            mutableStateOf<Offset?>(null)
        }
        // Before any drag, movedState is null and the indicator variant is shown. The first
        // reported offset switches to the plain image. WALLET uses the coin images and every other
        // type uses the promo images, e.g. bg_promo_scratch_indicator becomes bg_promo_scratch.
        val bgCoinScratch = if (movedState.value != null) {
            when (data.cardType) {
                ScratchCardType.WALLET -> R.drawable.bg_coin_scratch
                else -> R.drawable.bg_promo_scratch
            }

        } else {
            when (data.cardType) {
                ScratchCardType.WALLET -> R.drawable.bg_coin_scratch_indicator
                else -> R.drawable.bg_promo_scratch_indicator
            }
        }
        ScratchEffect(
            overlayImage = ImageBitmap.imageResource(id = bgCoinScratch),
            modifier = Modifier
                .aspectRatio(1f)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16)),
            movedOffset = movedState.value,
            onMovedOffset = remember(movedState) { { x, y -> movedState.value = Offset(x, y) } },
            currentPath = scratchPath.value.path,
            currentPathThickness = scratchPath.value.width,
            background = {
                ScratchCard(
                    Modifier.aspectRatio(1f),
                    data,
                    true,
                    true
                )
            },
            onMinimumScratch = { onScratched(data) }
        )
    }
}
