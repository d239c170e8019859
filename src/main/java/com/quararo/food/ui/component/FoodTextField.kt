/*
 * Holds the app's filled and outlined text fields, thin wrappers over Material 3's TextField and
 * OutlinedTextField. Both are controlled: the text shown is always value, so it changes only when
 * the caller stores what onValueChange gives it. Both wrap the label so it is composed with the
 * text style current where the field places it. Only the filled field enforces maxLength.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Filled text field. Input longer than maxLength is not taken; the label gets the text style the
 * field gives it.
 */
@Composable
fun FoodTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable ((TextStyle) -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    prefix: @Composable (() -> Unit)? = null,
    suffix: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    maxLength: Int = Int.MAX_VALUE,
    colors: TextFieldColors = TextFieldDefaults.colors(),
) {
    // The length check is on the whole new value, so an edit that would exceed the limit is
    // dropped, not cut short. With maxLength 10 and 9 characters shown, pasting 3 more (12 > 10)
    // leaves the field at its 9 characters.
    TextField(
        value = value,
        onValueChange = { if (it.text.length <= maxLength) onValueChange(it) },
        modifier = modifier,
        textStyle = textStyle,
        label = label?.let { l -> @Composable { l(LocalTextStyle.current) } },
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        prefix = prefix,
        suffix = suffix,
        supportingText = supportingText,
        isError = isError,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        maxLines = maxLines,
        colors = colors,
    )
}

/** Outlined text field, otherwise like FoodTextField. */
@Composable
fun FoodOutlinedTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable ((TextStyle) -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    singleLine: Boolean = false,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
) {
    // onValueChange is passed straight through, so there is no length limit, and this field has no
    // leading icon, prefix, suffix, keyboard options or error state.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle,
        label = label?.let { l -> @Composable { l(LocalTextStyle.current) } },
        placeholder = placeholder,
        trailingIcon = trailingIcon,
        supportingText = supportingText,
        singleLine = singleLine,
        colors = colors,
    )
}
