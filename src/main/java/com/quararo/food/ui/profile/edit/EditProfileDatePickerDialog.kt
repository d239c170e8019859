/*
 * Shows a Material 3 date picker dialog that edits a date held in a caller-owned DatePickerState.
 * The caller also sets the initial selection and which days can be picked. Confirming with a day
 * selected formats its milliseconds as DD_MMM_YYYY text and passes that to onDateSelected without
 * calling onDismiss. Closing the dialog on that path is therefore left to the caller. Cancel,
 * dismissal and confirming with no selection all call onDismiss.
 */
package com.quararo.food.ui.profile.edit

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.quararo.food.R
import com.quararo.food.ui.component.FoodTextButton
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.date.FoodDateFormat
import com.quararo.food.utilis.date.toFormattedDate

@Composable
fun EditProfileDatePickerDialog(
    datePickerState: DatePickerState,
    onDateSelected: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The remember keys rebuild each button's click lambda when the state or a callback changes,
    // so a click never invokes a stale callback.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            FoodTextButton(
                text = stringResource(id = R.string.ok).uppercase(),
                onClick = remember(datePickerState, onDateSelected, onDismiss) {
                    {
                        // Convert the selectedDateMillis to a human-readable date format
                        val selectedDateMillis = datePickerState.selectedDateMillis
                        // selectedDateMillis is null until a day is chosen, unless the state
                        // starts with one, so OK then behaves like cancel.
                        if (selectedDateMillis != null) {
                            onDateSelected(selectedDateMillis.toFormattedDate(FoodDateFormat.DD_MMM_YYYY))
                        } else {
                            onDismiss()
                        }
                    }
                },
            )
        },
        dismissButton = {
            FoodTextButton(
                text = stringResource(id = R.string.cancel).uppercase(),
                onClick = remember(onDismiss) {
                    { onDismiss() }
                },
            )
        },
    ) {
        // Picker formatter for the selected date
        val dateFormatter = remember {
            // The skeleton renders the selected-date headline with year, abbreviated month,
            // weekday and day.
            DatePickerDefaults.dateFormatter(selectedDateSkeleton = "yMMMEEEd")
        }

        // Which days can be picked is set on datePickerState (selectableDates).
        DatePicker(
            state = datePickerState,
            modifier = Modifier.padding(top = CustomFoodDimension.size16),
            dateFormatter = dateFormatter,
            title = null,
        )
    }
}

@Preview
@Composable
private fun EditProfileDatePickerDialogPreview() {
    // The preview's fresh state has no selection, so OK there only dismisses.
    FoodTheme {
        EditProfileDatePickerDialog(
            datePickerState = rememberDatePickerState(),
            onDateSelected = {},
            onDismiss = {},
        )
    }
}
