/*
 * Shows a modal choice dialog in Compose and reports the user's answer through one callback.
 * FoodDialog stacks a title, a description and a row of buttons inside a themed card. The positive
 * button calls onDismiss(true), and the negative button or a dismiss request from outside the
 * buttons calls onDismiss(false). The dialog keeps no visibility state of its own, so the caller
 * must remove it from composition in the callback. Two previews show it with and without the
 * negative button.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.material3.Card
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.window.Dialog

/**
 * The default negative label comes from stringResource, so it is resolved during composition;
 * passing null instead removes the negative button entirely.
 */
@Composable
fun FoodDialog(
    title: String,
    desc: String,
    positiveBtnText: String,
    negativeBtnText: String? = stringResource(R.string.cancel),
    isPositiveOutlineButton: Boolean = false,
    onDismiss: (Boolean) -> Unit
) {
    // Dialog window; dismissing it outside the buttons reports false
    Dialog({ onDismiss(false) }) {
        // Card with the theme's shape
        Card(shape = FoodTheme.shapes.large) {
            Column(
                modifier = Modifier
                    .background(Color.White, RectangleShape)
                    .padding(CustomFoodPadding.defaultPadding)
            ) {
                Text(
                    text = title,
                    color = FoodTheme.colorScheme.onSurface,
                    style = FoodTheme.typography.headlineLarge
                )
                Text(
                    text = desc,
                    modifier = Modifier.fillMaxWidth()
                        .padding(
                            top = CustomFoodPadding.defaultPadding,
                            bottom = CustomFoodPadding.padding24
                        ),
                    color = FoodTheme.colorScheme.onSurface,
                    style = FoodTheme.typography.bodyLarge
                )
                // Every button gets weight(1f, true), so two buttons split the width equally
                // around the spacing, and a lone positive button fills the whole row.
                Row(horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding)) {
                    // A null label skips the negative button, leaving the outside dismiss as the
                    // only way to report false.
                    negativeBtnText?.let {
                        // Labels are uppercased here, so callers pass ordinary-case text.
                        FoodOutlinedButton(
                            modifier = Modifier.weight(1f, true),
                            text = it.uppercase(),
                            onClick = { onDismiss(false) }
                        )
                    }
                    // The flag changes only the positive button's style, so both buttons can be
                    // outlined; the value it reports stays true.
                    if (isPositiveOutlineButton)
                        FoodOutlinedButton(
                            modifier = Modifier.weight(1f, true),
                            text = positiveBtnText.uppercase(),
                            onClick = { onDismiss(true) }
                        )
                    else
                        FoodButton(
                            modifier = Modifier.weight(1f, true),
                            text = positiveBtnText.uppercase(),
                            onClick = { onDismiss(true) }
                        )
                }
            }
        }
    }
}

/**
 * Previews the two-button layout.
 */
@Preview(showBackground = true)
@Composable
private fun FoodDialogPreview() {
    FoodTheme {
        FoodDialog(
            title = "Title",
            desc = "Description goes here",
            positiveBtnText = "Positive",
            negativeBtnText = "Negative",
            onDismiss = {}
        )
    }
}

/**
 * Previews a null negativeBtnText, where the positive button takes the full row width.
 */
@Preview(showBackground = true)
@Composable
private fun FoodDialogPreview1() {
    FoodTheme {
        FoodDialog(
            title = "Title",
            desc = "Description goes here",
            positiveBtnText = "Positive",
            negativeBtnText = null,
            onDismiss = {}
        )
    }
}
