/*
 * Shows a bottom sheet listing four gender options, marks the current one as checked, and reports
 * the user's choice to the caller. Tapping a row records the choice, hides the sheet, and only
 * after hiding passes the chosen text to onDismiss. Closing the sheet any other way reports null.
 * Options are compared by their localized display text, so selectedGender shows as checked only if
 * it equals one of those strings.
 */
package com.quararo.food.ui.profile.edit

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.FoodBottomSheetDialog
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import kotlinx.coroutines.launch

@Composable
private fun Content(
    selectedGender: String?,
    onClick: (String) -> Unit
) {
    // Seeded once from selectedGender because remember has no key, so a later change to
    // selectedGender while the sheet stays open does not reset it; a tap updates it so the check
    // mark moves at once.
    var gender by remember {
        mutableStateOf(selectedGender)
    }

    Header()

    // Resolved in the current locale, so the value reported back is the display text, such as
    // "Male" in English.
    val list = listOf(
        R.string.male,
        R.string.female,
        R.string.others,
        R.string.prefer_not_to_disclose
    ).map { stringResource(id = it) }

    list.forEach { sGender ->
        val isChecked = gender == sGender
        Row(
            modifier = Modifier.clickableDebounce(onClick = {
                gender = sGender
                onClick(sGender)
            })
                .padding(CustomFoodPadding.defaultPadding)
        ) {
            Text(
                text = sGender,
                modifier = Modifier
                    .weight(1f, true),
                color = FoodTheme.colorScheme.onSurface,
                style = FoodTheme.typography.titleSmall
            )

            Icon(
                painter = painterResource(
                    id = if (isChecked) R.drawable.ic_checked_profile else R.drawable.ic_un_checked_profile
                ),
                contentDescription = "profile select button",
                modifier = Modifier.size(CustomFoodDimension.size20),
                tint = Color(android.graphics.Color.parseColor("#BC3357"))
            )
        }
    }
}

@Composable
private fun Header() {
    // The title and divider sit above the option rows.
    Text(
        text = stringResource(id = R.string.choose_ur_gender),
        modifier = Modifier.padding(
            CustomFoodPadding.defaultPadding,
            CustomFoodPadding.padding12
        ),
        color = FoodTheme.colorScheme.onSurface,
        style = FoodTheme.typography.titleLarge
    )

    HorizontalDivider()
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditProfileGenderBottomSheet(
    modalSheetState: SheetState,
    selectedGender: String?,
    onDismiss: (selectedGender: String?) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    FoodBottomSheetDialog(
        modalSheetState = modalSheetState,
        contentPadding = PaddingValues(0.dp),
        onDismiss = {
            onDismiss(null)
        }
    ) {
        Content(selectedGender){ data ->
            // Run the sheet state change first, then report the selection
            coroutineScope.launch {
                modalSheetState.hide()
            }.invokeOnCompletion {
                onDismiss(data)
            }
        }
    }
}
