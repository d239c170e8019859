/*
 * Keeps a fixed set of composable lambdas as shared properties: label and placeholder texts, and
 * three hosts that each remember a TextFieldValue and render FoodTextField or
 * FoodOutlinedTextField with it. Each host reads the current value during composition and passes a
 * callback that writes the edited value back into the same state. That write triggers
 * recomposition, and the next read hands the field the updated text and selection.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/**
 * Each lambda is an internal val, so one instance is created and every reference reuses it.
 */
object `ComposableSingletons$FoodTextFieldKt` {
  /**
   * One-line placeholder, so the hint never wraps inside the field.
   */
  internal val lambda_1: @Composable () -> Unit = {
      Text(
              `text` = "Your Label", 
              maxLines = 1
          )
  }

  internal val lambda_2: @Composable () -> Unit = {
      val textState: MutableState<TextFieldValue> = remember {
          mutableStateOf(value = TextFieldValue(text = ""))
      }
      val currentValue: TextFieldValue = textState.value
      val onValueChange: (TextFieldValue) -> Unit = { text ->
          textState.value = text
      }
      FoodTextField(
              value = currentValue, 
              onValueChange = onValueChange, 
              placeholder = lambda_1
          )
  }

  /**
   * Takes the style the field supplies, so the label follows the field's own label styling.
   */
  internal val lambda_3: @Composable (TextStyle) -> Unit = { style ->
      Text(
              `text` = "Your Label", 
              style = style
          )
  }

  internal val lambda_4: @Composable () -> Unit = {
  }

  internal val lambda_5: @Composable () -> Unit = {
  }

  internal val lambda_6: @Composable (TextStyle) -> Unit = {
  }

  internal val lambda_7: @Composable () -> Unit = {
      val textState: MutableState<TextFieldValue> = remember {
          // TextRange.Zero on empty text places the cursor at offset 0.
          mutableStateOf(value = TextFieldValue(text = "", selection = TextRange.Zero))
      }
      Column(modifier = Modifier.fillMaxWidth()) {
        val currentValue: TextFieldValue = textState.value
        val onValueChange: (TextFieldValue) -> Unit = { text ->
          textState.value = text
        }
        // Label comes from lambda_14, which renders the same text as lambda_3.
        FoodOutlinedTextField(
                value = currentValue,
                onValueChange = onValueChange,
                label = lambda_14
            )
      }
  }

  internal val lambda_8: @Composable () -> Unit = {
  }

  internal val lambda_9: @Composable (TextStyle) -> Unit = {
  }

  internal val lambda_10: @Composable () -> Unit = {
  }

  internal val lambda_11: @Composable () -> Unit = {
  }

  internal val lambda_12: @Composable () -> Unit = {
  }

  internal val lambda_13: @Composable () -> Unit = {
  }

  /**
   * it is the TextStyle passed in by the field.
   */
  internal val lambda_14: @Composable (TextStyle) -> Unit = {
      Text(
              `text` = "Your Label", 
              style = it
          )
  }

  internal val lambda_15: @Composable () -> Unit = {
      val textState: MutableState<TextFieldValue> = remember {
          mutableStateOf(value = TextFieldValue(text = ""))
      }
      Box(modifier = Modifier.padding(horizontal = 100.dp)) {
        val currentValue: TextFieldValue = textState.value
        val onValueChange: (TextFieldValue) -> Unit = { text ->
          textState.value = text
        }
        FoodOutlinedTextField(
                value = currentValue,
                onValueChange = onValueChange,
                modifier = Modifier.align(Alignment.Center),
                label = lambda_14
            )
      }
  }
}
