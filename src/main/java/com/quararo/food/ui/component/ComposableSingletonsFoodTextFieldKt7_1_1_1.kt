package com.quararo.food.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

// Writes each new value into the remembered text state
internal fun textUpdater(textState: MutableState<TextFieldValue>): (TextFieldValue) -> Unit = { newText ->
    textState.value = newText
}
