/*
 * Builds the bottom card of the sign-in screen, pinned to the bottom of the enclosing constraint
 * layout, where the user enters a mobile number and taps proceed. mobileTextField keeps the typed
 * value in remembered state and returns its text on each recomposition. That text feeds
 * ProceedButton, which passes it to the caller's onPrimaryAction. The card also observes the view
 * model's explore result: an error shows a toast and clears the skip flag, while a success stores
 * the response through FoodUserManager and navigates to the location screen.
 */
package com.quararo.food.ui.signinsignup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.CardDefaults as ElevatedCardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.ExploreResponse
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodTextField
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.viewmodel.AuthViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun ConstraintLayoutScope.BoardingBottomCard(
    modifier: Modifier,
    card: ConstrainedLayoutReference,
    navHostController: NavHostController,
    isProgress: Boolean,
    onPrimaryAction: (String) -> Unit,
) {
    val context = LocalContext.current
    // koinViewModel resolves AuthViewModel from the current ViewModel owner, so recompositions
    // reuse the same instance rather than creating a new one.
    val model: AuthViewModel = koinViewModel()
    // Remembered across recompositions, this flag disables ProceedButton while true and is set
    // back to false when explore fails.
    var isSkipClicked by remember { mutableStateOf(false) }

    ElevatedCard(
        modifier = modifier
            .constrainAs(card) { bottom.linkTo(parent.bottom) }
            .fillMaxWidth(),
        shape = RectangleShape,
        colors = ElevatedCardDefaults.elevatedCardColors(
            containerColor = FoodTheme.colorScheme.surface,
        ),
        elevation = ElevatedCardDefaults.elevatedCardElevation(defaultElevation = CustomFoodElevation.defaultElevation)
    ) {
        Column(
            modifier = Modifier.padding(CustomFoodPadding.defaultPadding),
        ) {
            Text(
                text = stringResource(id = R.string.enter_your_mobile_number),
                modifier = Modifier.padding(vertical = CustomFoodPadding.padding8),
                color = FoodTheme.colorScheme.onSurface,
                style = FoodTheme.typography.bodyLarge
            )

            // mobileTextField is called inline, so each keystroke updates its state, recomposes
            // this column and hands the new text straight to ProceedButton.
            ProceedButton(mobileTextField(), isProgress, isSkipClicked, onPrimaryAction)
        }

        // A null response skips the FoodUserManager update but still navigates to the location
        // screen.
        val onSuccess = { response: ExploreResponse? ->
            response?.let { FoodUserManager.proceedWithSkip(it) }
            navigateToLocation(navHostController)
        }
        // Each result emitted by explore is folded: the first lambda handles a failure and
        // onSuccess handles the value.
        model.explore.observeAsStateLess(
            { result ->
                result.fold({ error ->
                    context.showToast(error.message)
                    // Clearing the flag lets proceed enable again once the entry has ten
                    // characters.
                    isSkipClicked = false
                }, onSuccess)
            },
        )
    }
}

@Composable
private fun ProceedButton(
    textFieldValue: String,
    isProgress: Boolean,
    isSkipClicked: Boolean,
    onPrimaryAction: (String) -> Unit
) {
    // Enabled only for a ten-character number while skip is not in progress
    val isEnable = textFieldValue.trim().length == 10 && !isSkipClicked
    // The loading state needs both flags, so progress with a 9-character entry shows a plain
    // disabled button and no spinner.
    FoodButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = CustomFoodPadding.padding24
            ),
        text = stringResource(R.string.proceed).uppercase(),
        enabled = isEnable,
        isLoading = isProgress && isEnable,
        onClick = { onPrimaryAction(textFieldValue) }
    )
}

@Composable
private fun mobileTextField(): String {
    // Starts empty with the cursor at position 0; remember keeps this value tied to this call site
    // across recompositions.
    var numberFiled by remember { mutableStateOf(TextFieldValue(text = "", selection = TextRange(0))) }
    Row(modifier = Modifier.fillMaxWidth()) {
        // maxLength is passed as 10, the same length ProceedButton requires, and the
        // NumberPassword keyboard type requests a numeric keypad.
        FoodTextField(
            value = numberFiled,
            modifier = Modifier.fillMaxWidth(),
            textStyle = CustomFoodTextStyle.textStyleMedium20,
            onValueChange = { newText ->
                numberFiled = newText
            },
            prefix = ComposableSingletonsBoardingBottomCardKt.lambda1,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            singleLine = true,
            maxLength = 10
        )
    }
    // Only the text is returned, so the cursor selection stays inside this composable and the
    // caller sees a plain string.
    return numberFiled.text
}
