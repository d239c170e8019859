/*
 * Draws a search input inside a rounded, elevated card, keeps the typed text in local state and
 * passes every change to the caller through onValueChanged. With a non-null onClicked the card
 * takes taps and the text field is disabled, so the component serves as a tappable entry point;
 * with a null onClicked the field is editable. The trailing icon follows the text: a search icon
 * when it is empty, and a cross that clears it otherwise. A supplied focus requester makes the
 * field take focus and open the software keyboard once it enters composition.
 */
package com.quararo.food.ui.component.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.FoodTheme
import kotlinx.coroutines.delay

@Composable
fun ElevatedSearchTextField(
    modifier: Modifier = Modifier,
    placeholderText: String,
    focusRequester: FocusRequester? = null,
    onClicked: (() -> Unit)?,
    onValueChanged: (String) -> Unit,
) {
    // The text lives only here and starts empty, so the caller cannot set or reset it and only
    // observes it through onValueChanged; remember keeps it across recompositions.
    val textFieldValueState = remember { mutableStateOf("") }
    // The controller can be null, which is why showing the keyboard below uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on onClicked, the click lambda is rebuilt only when the caller passes a different
    // callback; with a null onClicked the card still gets a handler, which does nothing.
    ElevatedCard(
        onClick = remember(onClicked) { { onClicked?.invoke() } },
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(CustomFoodDimension.size8),
        elevation = CardDefaults.elevatedCardElevation(
            defaultElevation = CustomFoodElevation.elevation13
        )
    ) {
        TextField(
            value = textFieldValueState.value,
            // The field is only editable when the card itself is not clickable
            enabled = onClicked == null,
            onValueChange = remember(textFieldValueState, onValueChanged) {
                {
                    // The field displays textFieldValueState, so without this write the typed
                    // characters would not appear; the caller is told only after local state holds
                    // the new text.
                    textFieldValueState.value = it
                    onValueChanged(it)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .then(if (focusRequester == null) Modifier else Modifier.focusRequester(focusRequester)),
            placeholder = { Text(placeholderText, style = FoodTheme.typography.titleSmall) },
            trailingIcon = {
                when (textFieldValueState.value.isEmpty()) {
                    // The branch follows the current text: "" shows the search icon, while "a"
                    // switches to the clickable cross.
                    true -> Icon(
                        painter = painterResource(R.drawable.ic_search),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                    // Tapping the cross clears the local text and reports the empty value through
                    // onValueChanged.
                    false -> Icon(
                        painter = painterResource(R.drawable.ic_cross),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            onClick = remember(textFieldValueState, onValueChanged) {
                                {
                                    // Clearing the state also turns the icon back into the search
                                    // icon on the next recomposition.
                                    textFieldValueState.value = ""
                                    onValueChanged("")
                                }
                            }
                        ),
                        tint = Color.Unspecified
                    )
                }
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Search),
            shape = RoundedCornerShape(CustomFoodDimension.size8),
            colors = TextFieldDefaults.colors(
                focusedIndicatorColor = FoodTheme.colorScheme.outlineVariant,
                unfocusedIndicatorColor = FoodTheme.colorScheme.outlineVariant,
                disabledPlaceholderColor = CustomFoodColor.midBlack,
                unfocusedPlaceholderColor = CustomFoodColor.midBlack,
            )
        )

        // Keyed on focusRequester, so this runs when the field enters composition and again only
        // if a different requester is passed. With a null requester neither focus nor the
        // keyboard is requested.
        LaunchedEffect(focusRequester) {
            // Without a requester there is nothing to focus, so the keyboard is not opened either.
            if (focusRequester == null) return@LaunchedEffect
            focusRequester.requestFocus()
            // This suspends for 100 ms between the focus request and showing the keyboard; if the
            // field leaves composition during the wait, the effect is cancelled and the keyboard
            // is not shown.
            delay(100)
            keyboardController?.show()
        }
    }
}

@Preview
@Composable
private fun ElevatedSearchTextFieldPreview() = FoodTheme {
    val modifier = Modifier
        .wrapContentSize()
        .padding(CustomFoodDimension.size8)
    // Editable mode: onClicked is null, and the trailing lambda is the onValueChanged callback.
    ElevatedSearchTextField(
        modifier = modifier,
        placeholderText = "Search",
        onClicked = null
    ) {}
}

@Preview
@Composable
private fun ElevatedSearchTextFieldPreviewDisabled() = FoodTheme {
    val modifier = Modifier
        .wrapContentSize()
        .padding(CustomFoodDimension.size8)
    // Clickable mode: a non-null onClicked disables the text field and hands taps to the card.
    ElevatedSearchTextField(
        modifier = modifier,
        placeholderText = "Search",
        onValueChanged = { },
        onClicked = { }
    )
}
