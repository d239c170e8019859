/*
 * Shows a modal bottom sheet where the user picks an outlet. OutletChangeBottomSheet wraps Content
 * in FoodBottomSheetDialog, and Content draws a header followed by BodyContent. BodyContent splits
 * data.outletGroup into the entries whose outletId equals data.outletId and all the rest, and
 * lists each group under its own heading in a LazyColumn. Each OutletCard passes its outletId up
 * when tapped, unless its status blocks delivery. The top-level handler then hides the sheet and
 * hands the id to the caller's onClick only after the hide job has finished.
 */
package com.quararo.food.ui.outlet.bottomsheet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color.Companion.Black
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.OutletGroup
import com.quararo.food.data.network.entity.ui.StatusType
import com.quararo.food.ui.component.FoodBottomSheetDialog
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.RatingView
import com.quararo.food.ui.component.addContent
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import kotlinx.coroutines.launch

@Composable
fun OutletChangeBottomSheet(
    modalSheetState: SheetState,
    outletChangeData: OutletChangeData,
    onClick: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The scope is tied to this composition, and hide() is a suspending call, so it must run
    // inside a coroutine.
    val coroutineScope = rememberCoroutineScope()

    FoodBottomSheetDialog(modalSheetState = modalSheetState, onDismiss = onDismiss) {
        Content(outletChangeData) { outletId ->
            coroutineScope.launch { modalSheetState.hide() }.invokeOnCompletion {
                onClick(outletId)
            }
        }
    }
}

@Preview
@Composable
private fun OutletChangeBottomSheetPreview() {
    // The preview applies only the theme wrapper with empty content, so it does not render the
    // sheet.
    FoodAppConfig.FoodThemeConfig { }
}

@Composable
private fun Content(data: OutletChangeData, onClick: (String) -> Unit) {
    HeaderContent()
    BodyContent(data, onClick)
}

@Composable
private fun HeaderContent() {
    Text(
        text = stringResource(id = R.string.select_outlet),
        color = FoodTheme.colorScheme.onSurface,
        style = FoodTheme.typography.titleMedium
    )

    HorizontalDivider(
        modifier = Modifier.padding(top = CustomFoodPadding.padding12)
    )
}

@Composable
private fun BodyContent(data: OutletChangeData, onClick: (String) -> Unit) {
    LazyColumn {
        // filter keeps every match, so several groups sharing the current id would all appear in
        // this section. For example, with outletId "B" and groups A, B, C, this section gets [B]
        // and the other section gets [A, C].
        val selectedOutlet = data.outletGroup.filter {
            it.outletId == data.outletId
        }

        // If no group matches data.outletId, this heading is skipped and every outlet is listed in
        // the second section.
        if (selectedOutlet.isNotEmpty()) {
            addContent {
                Text(
                    text = stringResource(id = R.string.select_outlet),
                    color = FoodTheme.colorScheme.onSurfaceVariant,
                    style = CustomFoodTextStyle.textStyleHeavy12
                )
            }

            selectedOutlet.forEach {
                item {
                    // The current outlet overrides the card's default colors (paleGrey and
                    // surfaceVariant) with surface and outline so it stands apart from the others.
                    OutletCard(
                        group = it,
                        contentColor = FoodTheme.colorScheme.surface,
                        borderColor = FoodTheme.colorScheme.outline,
                        onClick = onClick
                    )
                }
            }
        }

        val otherOutlet = data.outletGroup.filter {
            it.outletId != data.outletId
        }

        if (otherOutlet.isNotEmpty()) {
            addContent {
                Text(
                    text = stringResource(id = R.string.other_outlets_around_you),
                    color = FoodTheme.colorScheme.onSurfaceVariant,
                    style = CustomFoodTextStyle.textStyleHeavy12
                )
            }

            otherOutlet.forEach {
                item {
                    OutletCard(group = it, onClick = onClick)
                }
            }
        }
    }
}

@Composable
private fun OutletCard(
    group: OutletGroup,
    contentColor: Color = CustomFoodColor.paleGrey,
    borderColor: Color = FoodTheme.colorScheme.surfaceVariant,
    onClick: (String) -> Unit
) {
    // Statuses listed here make a card unselectable. Adding another StatusType disables those
    // outlets too, and their text turns grey.
    val disableStatus = listOf(StatusType.NOT_DELIVERED)
    val canNotDeliver = disableStatus.contains(group.status.type)

    // The card stays enabled, so a tap on a blocked outlet is accepted but does nothing instead of
    // being visibly disabled.
    OutlinedCard(
        onClick = {
            if (!canNotDeliver) {
                onClick(group.outletId)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = CustomFoodPadding.defaultPadding,
                bottom = CustomFoodPadding.defaultPaddingBottom
            ),
        shape = FoodTheme.shapes.medium,
        colors = CardDefaults.outlinedCardColors(containerColor = contentColor),
        border = BorderStroke(CustomFoodDimension.size1, borderColor)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = CustomFoodPadding.defaultPadding,
                    vertical = CustomFoodPadding.padding8
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text column take all the width left over, which keeps the rating
            // and chevron at their natural size at the end of the row.
            Column(
                modifier = Modifier
                    .padding(horizontal = CustomFoodPadding.padding4)
                    .weight(weight = 1f)
            ) {
                Text(
                    text = group.outletName,
                    color = if (canNotDeliver) CustomFoodColor.bluishGrey else FoodTheme.colorScheme.onBackground,
                    style = FoodTheme.typography.titleSmall
                )
                Row {
                    Text(
                        text = group.locality,
                        color = if (canNotDeliver) CustomFoodColor.bluishGrey else CustomFoodColor.midBlack,
                        style = FoodTheme.typography.bodySmall
                    )
                    Spacer(modifier = Modifier.width(CustomFoodDimension.size10))
                    // The distance is inserted exactly as stored. For example, 2.5 gives "|
                    // 2.5kms", with no rounding or unit conversion.
                    Text(
                        text = "| ${group.distance}kms",
                        color = if (canNotDeliver) CustomFoodColor.bluishGrey else CustomFoodColor.midBlack,
                        style = FoodTheme.typography.bodySmall
                    )
                }
                // Any status other than AVAILABLE shows its info text in the error color, and a
                // null info gives an empty line. A NOT_DELIVERED outlet therefore shows this line
                // and also the fixed message below it.
                if (group.status.type != StatusType.AVAILABLE)
                    Text(
                        text = group.status.info ?: "",
                        color = FoodTheme.colorScheme.error,
                        style = CustomFoodTextStyle.textStyleHeavy12
                    )
                if (group.status.type == StatusType.NOT_DELIVERED) {
                    Text(
                        text = "Does not delivery to this location",
                        color = FoodTheme.colorScheme.error,
                        style = CustomFoodTextStyle.textStyleHeavy12
                    )
                }
            }

            // The rating is shown only when it exists and converts to a value above zero. For
            // example, null, 0 or a negative value hides the RatingView.
            val rating = group.rating?.toDouble()?.takeIf { it > 0 }
            if (rating != null) {
                RatingView(rating = rating)
            }
            // The chevron is decorative, and its null contentDescription makes accessibility
            // services skip it.
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right_end),
                contentDescription = null,
                modifier = Modifier.size(CustomFoodDimension.size20),
                tint = Black
            )
        }
    }
}
