/*
 * Renders the checkout card that shows who will collect the order, choosing between two layouts
 * based only on whether a recipient is passed. With a recipient, it draws a shadowed white column
 * holding the recipient's name, their phone number, a divider and a full-width text button.
 * Without one, it draws a single outlined button with the "someone else picking up" label. Both
 * layouts hand the same onClick callback to their button, so the caller decides what a tap does.
 * The preview at the end renders both states inside the theme.
 */
package com.quararo.food.ui.order.checkout

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.Recipient
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodButtonDefaults
import com.quararo.food.ui.component.FoodIconOutlinedButton
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.ui.graphics.Color as r_2

/**
 * The caller's modifier is applied to whichever root the chosen branch draws, the Column or the
 * outlined button, so any size or placement the caller passes affects the visible state. Because
 * recipient defaults to null, a call without one shows the add button.
 */
@Composable
fun RecipientDetailsCard(modifier: Modifier = Modifier, recipient: Recipient? = null, onClick: () -> Unit) {
    // A recipient is set: show its name and phone number
    if (recipient != null) {
        // Modifier order matters here: the shadow comes first so it follows the large shape
        // outside the white fill. The padding comes after the background, so the white covers the
        // padded area while the children are inset from its edges.
        Column(
            modifier = modifier.shadow(CustomFoodDimension.size4, FoodTheme.shapes.large, ambientColor = FoodTheme.colorScheme.outlineVariant)
                .background(r_2.White, FoodTheme.shapes.large)
                .padding(horizontal = CustomFoodPadding.defaultPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = buildAnnotatedString {
                    // A space is appended to the label resource so the name does not run into it.
                    // Only the name is wrapped in the black 14 style, converted to a span style.
                    // The label keeps the titleSmall style and onSurface color set on the Text.
                    append(stringResource(R.string.current_recipient).plus(" "))
                    withStyle(CustomFoodTextStyle.textStyleBlack14.toSpanStyle()) {
                        append(recipient.name)
                    }
                }, modifier = Modifier.wrapContentSize()
                    .padding(top = CustomFoodPadding.defaultPadding),
                color = FoodTheme.colorScheme.onSurface,
                style = FoodTheme.typography.titleSmall
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(top = CustomFoodPadding.padding8)
            ) {
                // The content description is null because the phone number beside the icon already
                // carries the meaning. The extra 4.dp top padding nudges the icon down within the
                // vertically centred row.
                Icon(
                    imageVector = Icons.Filled.Phone,
                    contentDescription = null,
                    modifier = Modifier.padding(top = 4.dp).size(CustomFoodDimension.size16),
                    tint = CustomFoodColor.midBlack
                )
                // The phone number is shown as-is from the recipient, with no formatting applied
                // here.
                Content(true) {
                    Text(
                        text = recipient.phoneNo,
                        color = CustomFoodColor.midBlack,
                        style = FoodTheme.typography.bodyMedium
                    )
                }
            }

            // Separates the recipient details from the button below, with the same 8dp top spacing
            // used for the phone row.
            HorizontalDivider(
                modifier = Modifier.padding(top = CustomFoodPadding.padding8)
            )


            // The button has a transparent container and zero content padding and fills the width.
            // Its lambda forwards a tap to the same onClick the empty-state button receives.
            TextButton(
                onClick = { onClick() },
                modifier = Modifier.fillMaxWidth(),
                shape = FoodTheme.shapes.large,
                colors = FoodButtonDefaults.textButtonColors(r_2.Transparent, FoodTheme.colorScheme.secondary),
                contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
                content = { },
            )
        }
    } else {
        // No recipient yet: offer to add someone else picking up the order
        FoodIconOutlinedButton(
            modifier = modifier
                .fillMaxWidth()
                .shadow(CustomFoodDimension.size16, FoodTheme.shapes.large, ambientColor = FoodTheme.colorScheme.outlineVariant),
            elevation = ButtonDefaults.buttonElevation(CustomFoodDimension.size6),
            contentPadding = PaddingValues(CustomFoodPadding.defaultPadding, CustomFoodPadding.defaultPadding, CustomFoodPadding.defaultPadding, CustomFoodPadding.defaultPadding),
            onClick = onClick,
            icon = { },
            text = stringResource(R.string.someone_else_picking_up_the_order).uppercase(),
            colors = FoodButtonDefaults.outlinedButtonColors(r_2.White, FoodTheme.colorScheme.secondary),
            borderColor = FoodTheme.colorScheme.surfaceVariant,
            isIconAtEnd = false,
            textAlign = TextAlign.Start,
        )
    }
}

@Preview
@Composable
fun RecipientDetailsCardPreview() {
    // Both cards sit in one Row so the empty and filled states can be compared in a single
    // preview.
    FoodTheme {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The context is read here, during composition, because LocalContext.current cannot be
            // read inside the non-composable onClick lambdas below.
            val context = LocalContext.current
            RecipientDetailsCard(recipient = null, onClick = {
                Toast.makeText(context, "recipient clicked2", Toast.LENGTH_LONG).show()
            })

            // Sample recipient data for the filled branch. Each card's Toast text is different, so
            // an interactive preview shows which card was tapped.
            RecipientDetailsCard(
                recipient = Recipient(
                    name = "Jordan",
                    phoneNo = "01700000000"
                ),
                onClick = {
                    Toast
                        .makeText(context, "recipient clicked", Toast.LENGTH_LONG)
                        .show()
                }
            )
        }
    }
}
