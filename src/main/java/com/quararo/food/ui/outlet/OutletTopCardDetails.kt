/*
 * Renders an outlet's summary card from one OutletInfo. The public OutletTopCardDetails stacks
 * five private sections in a fixed order inside an elevated card, and each section reads the same
 * OutletInfo to decide whether it draws anything. The status strip, self-pickup label, rating and
 * cost row, cuisine line, location chooser and offer line appear only when their fields call for
 * them. The location section is the only one with state: a remembered flag opens
 * OutletChangeBottomSheet. When an outlet is picked there, the chosen id is written into the
 * Koin-provided OutletLandingViewModel before the view model is asked to reload outlet info.
 */
package com.quararo.food.ui.outlet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.data.network.entity.ui.StatusType
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.BalloonDefault
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodButtonDefaults
import com.quararo.food.ui.component.FoodOutlinedButton
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.OutletTypeIcon
import com.quararo.food.ui.component.StatusInfoStrip
import com.quararo.food.ui.outlet.bottomsheet.OutletChangeBottomSheet
import com.quararo.food.ui.theme.CustomFoodColor.bluishGrey
import com.quararo.food.ui.theme.CustomFoodColor.brown
import com.quararo.food.ui.theme.CustomFoodColor.green
import com.quararo.food.ui.theme.CustomFoodColor.midBlack
import com.quararo.food.ui.theme.CustomFoodColor.orange
import com.quararo.food.ui.theme.CustomFoodDimension.size1
import com.quararo.food.ui.theme.CustomFoodDimension.size24
import com.quararo.food.ui.theme.CustomFoodDimension.size8
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding.defaultPadding
import com.quararo.food.ui.theme.CustomFoodPadding.defaultPaddingEnd
import com.quararo.food.ui.theme.CustomFoodPadding.padding12
import com.quararo.food.ui.theme.CustomFoodPadding.padding4
import com.quararo.food.ui.theme.CustomFoodPadding.padding8
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.CustomFoodTextStyle.textStyleHeavy12
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.viewmodel.OutletLandingViewModel
import com.skydoves.balloon.compose.BalloonWindow
import org.koin.androidx.compose.koinViewModel

/**
 * Takes no callbacks. Every section only reads outletInfo, except the outlet switch, which goes
 * through the shared view model.
 */
@Composable
fun OutletTopCardDetails(
    outletInfo: OutletInfo
) {
    // The card starts 120 dp below the top of the space it is given and spans the full width.
    ElevatedCard(
        modifier = Modifier
            .padding(top = 120.dp)
            .fillMaxWidth(),
        shape = FoodTheme.shapes.large,
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = CustomFoodElevation.defaultElevation)
    ) {
        // Content(outletInfo) resolves to the private ColumnScope.Content overload because this
        // Column lambda supplies the ColumnScope receiver.
        Column(
            modifier = Modifier
                .padding(defaultPadding)
                .fillMaxWidth()
        ) {
            // Status info strip
            StatusInfo(outletInfo)

            // Self pickup info
            SelfPickupInfo(outletInfo)

            // Outlet title, dish type, rating info, cuisines
            Content(outletInfo)

            // Other location info like change outlet
            OtherLocationInfo(outletInfo)

            // Offer info
            ExtraInfo(outletInfo)
        }
    }
}

/**
 * Has three outcomes from status.type. UNAVAILABLE, CLOSED and CLOSING get a plain strip with
 * padding8 below it. Any other type that is not AVAILABLE gets a heavy-12 strip that may be
 * followed by a divider. AVAILABLE draws nothing.
 */
@Composable
private fun StatusInfo(
    info: OutletInfo
) {
    val statusTypeList = listOf(StatusType.UNAVAILABLE, StatusType.CLOSED, StatusType.CLOSING)
    when {
        statusTypeList.contains(info.status.type) ->
            StatusInfoStrip(status = info.status, modifier = Modifier.padding(bottom = padding8))
        // Reached only for types outside the list above, so CLOSING, for example, never gets the
        // divider.
        info.status.type != StatusType.AVAILABLE ->
            StatusInfoStrip(status = info.status, style = textStyleHeavy12).apply {
                // apply on the strip's result only orders the divider after the strip. The divider
                // is drawn when status.info is non-null and non-empty.
                info.status.info?.apply {
                    if (this.isNotEmpty())
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = padding8),
                            color = FoodTheme.colorScheme.primaryContainer
                        )
                }
            }
    }
}

@Composable
private fun SelfPickupInfo(
    info: OutletInfo
) {
    // The label text is a fixed literal rather than a string resource, and the border and the text
    // share the background colour.
    if (info.isSelfPickup) {
        Text(
            modifier = Modifier
                .border(
                    border = BorderStroke(size1, FoodTheme.colorScheme.background),
                    shape = FoodTheme.shapes.small
                )
                .padding(horizontal = padding12, vertical = padding4),
            text = "Self-Pickup available",
            style = CustomFoodTextStyle.textStyleHeavy12,
            color = FoodTheme.colorScheme.background
        )
        // The spacer is added only together with the label, so no gap is left when self-pickup is
        // off.
        Spacer(modifier = Modifier.size(size8))
    }

}

/**
 * Draws the name row with the outlet type icon, then an optional rating and cost row, then an
 * optional cuisine line.
 */
@Composable
private fun ColumnScope.Content(
    info: OutletInfo
) {
    // Built outside the row so that the weight is taken from the column scope
    val nameText: @Composable () -> Unit = {
        Text(
            modifier = Modifier.weight(1f),
            text = info.name,
            style = CustomFoodTextStyle.textStyleBlack18,
            color = FoodTheme.colorScheme.onSecondary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
    // The name is passed to the imported Content helper with true, and OutletTypeIcon follows it
    // after a start padding.
    Row {
        Content(true, nameText)

        OutletTypeIcon(
            type = info.type,
            modifier = Modifier.padding(start = defaultPadding)
        )
    }

    // Rating info
    if (info.rating != null || info.ratingInfo != null || info.costForTwo != null)
        // This row appears when any one of rating, ratingInfo or costForTwo is non-null.
        Row(
            modifier = Modifier
                .padding(top = padding8)
        ) {
            // The rating icon needs rating data, so a row with only costForTwo has no icon.
            if (info.rating != null || info.ratingInfo != null)
                Icon(
                    tint = Color.Unspecified,
                    painter = painterResource(id = R.drawable.ic_outlet_rating),
                    contentDescription = "Rating"
                )
            Content(true) {
                Text(
                    modifier = Modifier
                        .padding(start = padding4),
                    text = buildAnnotatedString {
                        // For example, rating 4.2, ratingInfo 120 and costForTwo 300 build "4.2
                        // (120 ratings) | " followed by the currency sign, "300" and " for two".
                        info.rating?.let { append(it.toString()) }
                        info.ratingInfo?.let {
                            append(" ($it ratings)")
                        }
                        info.costForTwo?.let {
                            // The midBlack separator is added only when rating text comes before
                            // the cost, so a cost alone starts the line without " | ".
                            if (info.rating != null || info.ratingInfo != null)
                                withStyle(SpanStyle(color = midBlack)) {
                                    append(" | ")
                                }
                            append("\u20B9$it for two")
                        }
                    },
                    style = FoodTheme.typography.titleSmall,
                    color = FoodTheme.colorScheme.onSecondary
                )
            }
        }

    // Cuisines
    if (info.cuisines.isNotEmpty())
        // Cuisines are joined with ", ", so ["Thai", "Chinese"] shows as "Thai, Chinese". An empty
        // list draws nothing.
        Text(
            modifier = Modifier.padding(top = padding8),
            text = info.cuisines.joinToString(", "),
            style = FoodTheme.typography.labelMedium,
            color = bluishGrey
        )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun OtherLocationInfo(
    info: OutletInfo
) {
    // The flag is remembered across recompositions, and setting it to true composes the bottom
    // sheet on the next pass.
    var isChangeOutletBottomSheet by remember { mutableStateOf(false) }
    // An outlet switch takes effect only through this Koin-provided view model, by setting
    // outletId and then calling getOutletInfo.
    val model: OutletLandingViewModel = koinViewModel()
    // skipPartiallyExpanded makes the sheet open straight to its full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    if (isChangeOutletBottomSheet)
        // Dismissing only clears the flag. Picking an outlet sets outletId before getOutletInfo so
        // that the fetch uses the new id, then closes the sheet.
        OutletChangeBottomSheet(
            modalSheetState = sheetState,
            outletChangeData = info.toOutletChangeData(),
            onDismiss = { isChangeOutletBottomSheet = false },
            onClick = { id ->
                model.outletId = id
                model.getOutletInfo()
                isChangeOutletBottomSheet = false
            }
        )

    // Other location tooltip info
    if (info.outletGroup.size > 1) {
        // popUpWindow is a plain local rather than remembered state. It is null on each
        // composition until balloonWindowContent stores the window, and the safe calls turn
        // earlier taps into no-ops.
        var popUpWindow: BalloonWindow? = null
        HorizontalDivider(modifier = Modifier.padding(top = padding8))
        Column(
            modifier = Modifier
                .padding(top = padding12)
                .fillMaxWidth()
                .clickableDebounce {
                    // A debounced tap anywhere in the location block shows the balloon aligned
                    // below its anchor.
                    popUpWindow?.showAlignBottom()
                }
        ) {
            Row {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.outlet_location),
                    style = FoodTheme.typography.titleMedium,
                    color = FoodTheme.colorScheme.onSecondary
                )

                // The balloon body is ToolTipContent. Its choice first dismisses the popup, then
                // sets the sheet flag: true opens the outlet change sheet, and false leaves it
                // closed.
                BalloonDefault(
                    modifier = Modifier.wrapContentWidth(),
                    balloonContent = {
                        ToolTipContent(onClick = { toOutletChange ->
                            popUpWindow?.dismiss()
                            isChangeOutletBottomSheet = toOutletChange
                        })
                    },
                    balloonWindowContent = { balloonWindow ->
                        popUpWindow = balloonWindow
                        Row {
                            Content(false) {
                                Text(text = "Change")
                            }
                            // Change outlet arrow
                            Icon(
                                tint = Color.Unspecified,
                                painter = painterResource(id = R.drawable.ic_filled_drop_down),
                                contentDescription = "Change Outlet"
                            )
                        }
                    }
                )
            }

            // The locality is shown under the title line, inside the same clickable column.
            Text(
                modifier = Modifier.padding(top = padding4),
                text = info.locality,
                style = FoodTheme.typography.labelMedium,
                color = midBlack
            )
        }
    }
}

/**
 * Reports the user's choice through a single Boolean, false for staying and true for switching,
 * and closes nothing itself.
 */
@Composable
private fun ToolTipContent(
    onClick: (Boolean) -> Unit
) {
    // Each button gets weight 0.5, so they split the row equally. Their inner defaultPaddingEnd
    // paddings together form the gap between them.
    Column(modifier = Modifier.fillMaxWidth()) {
        // Title
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = padding12),
            text = stringResource(id = R.string.switch_to_an_outlet),
            style = FoodTheme.typography.titleSmall,
            color = FoodTheme.colorScheme.onSurface,
            textAlign = TextAlign.Left
        )

        // Buttons
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Stay in the current outlet button
            FoodOutlinedButton(
                modifier = Modifier
                    .weight(0.5f)
                    .padding(
                        end = defaultPaddingEnd
                    ),
                text = stringResource(id = R.string.no_i_ll_stay).uppercase(),
                borderColor = FoodTheme.colorScheme.primary,
                colors = FoodButtonDefaults.outlinedButtonColors(contentColor = FoodTheme.colorScheme.primary),
                onClick = {
                    onClick(false)
                }
            )

            // Switch outlet
            FoodButton(
                modifier = Modifier
                    .weight(0.5f)
                    .padding(
                        start = defaultPaddingEnd
                    ),
                text = stringResource(id = R.string.switch_outlet).uppercase(),
                colors = ButtonDefaults.buttonColors(containerColor = green),
                contentPadding = PaddingValues(vertical = padding8),
                onClick = {
                    onClick(true)
                }
            )
        }
    }
}

@Composable
private fun ExtraInfo(
    info: OutletInfo
) {
    // takeIf turns an empty offer into null, so the divider and the offer row are skipped for both
    // null and "".
    info.extraOffer?.takeIf { it.isNotEmpty() }?.apply {
        HorizontalDivider(modifier = Modifier.padding(top = padding12))
        // Offer info
        Row(
            modifier = Modifier
                .padding(top = defaultPadding, bottom = padding4)
        ) {
            Icon(
                modifier = Modifier.size(size24),
                tint = Color.Unspecified,
                painter = painterResource(id = R.drawable.ic_offer_gradient),
                contentDescription = "Offer"
            )
            Content(true) {
                // this@apply is the offer string. The brush paints the text with a horizontal
                // gradient from orange to brown.
                Text(
                    modifier = Modifier
                        .padding(start = padding8),
                    text = this@apply,
                    style = FoodTheme.typography.titleSmall.copy(
                        brush = Brush.horizontalGradient(
                            colors = listOf(orange, brown)
                        )
                    )
                )
            }
        }
    }
}
