/*
 * Renders an elevated full-width card with a "label: value" heading, an info line and an optional
 * full-width text button. The caller picks the layout through the nullable parameters. A non-null
 * infoIcon puts the icon and the info text in a row. An empty infoText with no icon leaves only a
 * fixed spacer. A non-null buttonText adds the button and drops the info row's bottom padding.
 * onClick is wired only to that button, so without buttonText it is never invoked.
 */
package com.quararo.food.ui.order.track

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodButtonDefaults
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle

// Static composable content of the order details card
internal object OrderDetailsCardLambdas {
    /**
     * Typed as (Modifier) -> Unit so it fits OrderDetailsCard's infoIcon slot; the arrow is drawn
     * at size16 in the primary colour.
     */
    val lambda_1: @Composable (Modifier) -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, Modifier.size(CustomFoodDimension.size16), FoodTheme.colorScheme.primary)
    }
}

/**
 * Both info layouts use this, so the icon row and the plain line share the same colour and
 * bodyMedium style and differ only in modifier.
 */
@Composable
private fun InfoText(modifier: Modifier, infoText: String) {
    Text(
        text = infoText,
        modifier = modifier,
        color = CustomFoodColor.midBlack,
        style = FoodTheme.typography.bodyMedium,
    )
}

@Composable
fun OrderDetailsCard(
    modifier: Modifier = Modifier,
    label: String,
    labelValue: String,
    infoText: String,
    infoIcon: (@Composable (Modifier) -> Unit)? = null,
    buttonText: String? = null,
    onClick: () -> Unit,
) {
    // Padding comes before fillMaxWidth, so the card fills whatever width is left after the
    // caller's modifier and this horizontal inset.
    ElevatedCard(
        modifier = modifier
            .padding(
                horizontal = CustomFoodPadding.defaultPadding
            )
            .fillMaxWidth(),
        shape = FoodTheme.shapes.large,
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = CustomFoodDimension.size12),
    ) {
        Text(
            text = buildAnnotatedString {
                // The label keeps titleSmall and only the value gets titleMedium. For label
                // "Total" and value "42", the line reads "Total: 42" with only "42" in the larger
                // style.
                append("$label: ")
                withStyle(FoodTheme.typography.titleMedium.toSpanStyle()) {
                    append(labelValue)
                }
            },
            color = FoodTheme.colorScheme.onSurface,
            style = FoodTheme.typography.titleSmall,
            modifier = Modifier
                .padding(horizontal = CustomFoodPadding.defaultPadding)
                .fillMaxWidth()
                .padding(
                    top = CustomFoodPadding.defaultPadding,
                ),
        )
        // With a button below, the info row only gets top spacing; otherwise it is spaced on both sides.
        val modifier2 = Modifier
            .fillMaxWidth()
            .then(
                if (buttonText != null) {
                    Modifier.padding(top = CustomFoodPadding.padding12)
                } else {
                    Modifier.padding(vertical = CustomFoodPadding.padding12)
                }
            )
            .padding(horizontal = CustomFoodPadding.defaultPadding)
        // An icon always gets the row layout, even when infoText is empty; the empty-text check
        // below applies only when there is no icon.
        if (infoIcon != null) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = modifier2
            ) {
                // The card decides the icon's modifier, a 4.dp top inset, which is applied on top
                // of the row's vertical centring.
                infoIcon(
                    Modifier
                        .padding(
                            top = 4.dp,
                        )
                )
                Content(true) {
                    InfoText(infoText = infoText, modifier = Modifier
                        .padding(start = CustomFoodPadding.padding4))
                }
            }
        } else {
            if (infoText.isNotEmpty()) {
                InfoText(modifier2, infoText)
            } else {
                // With nothing to show, this keeps a size12 gap under the heading so the heading
                // does not sit flush against the card edge or the button.
                Spacer(modifier = Modifier.fillMaxWidth().size(CustomFoodDimension.size12))
            }
        }
        if (buttonText != null) {
            // The text is uppercased here, so callers pass normal case. The transparent container
            // and empty icon slot make it read as a plain primary-coloured text row along the card
            // bottom.
            FoodIconButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = buttonText.uppercase(),
                onClick = onClick,
                colors = FoodButtonDefaults.textButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = FoodTheme.colorScheme.primary,
                ),
                shape = RectangleShape,
                contentPadding = PaddingValues(
                    horizontal = CustomFoodPadding.padding12,
                    vertical = CustomFoodPadding.defaultPadding,
                ),
                textStyle = CustomFoodTextStyle.textStyleHeavy12,
                icon = {})
        }
    }
}
