/*
 * Runs the phone-number login flow. The screen collects a ten-digit number and asks AuthViewModel
 * to send an OTP, then shows an OTP verification sheet over it and, for a new user, a profile
 * sheet after that. Remembered boolean states drive the steps. A successful sendOtp result sets
 * isOtpBottomSheet. That sheet's onNext either leaves the screen or sets isProfileBottomSheet. The
 * profile sheet's onNext records the login in shared preferences and navigates up. Both sheets
 * share one sheet state, and the view model's loading flow drives the button spinner and focus
 * clearing.
 */
package com.quararo.food.ui.signinsignup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodTextField
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.pref.FoodSharedPrefHelper
import com.quararo.food.viewmodel.AuthViewModel
import com.quararo.food.viewmodel.CountDownTimerViewModel
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(navHostController: NavHostController) {
    val context = LocalContext.current
    val numberFiled = remember {
        mutableStateOf(TextFieldValue(""))
    }

    val isOtpBottomSheet = remember {
        mutableStateOf(false)
    }
    // Set just before leaving the screen, so that the next recomposition clears focus and closes
    // the keyboard.
    val hideKeyBoard = remember { mutableStateOf(false) }
    val isProfileBottomSheet = remember { mutableStateOf(false) }
    // The sheet can't be dismissed by swiping
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { false }
    )
    val authViewModel: AuthViewModel = koinViewModel()
    // This assignment runs on every recomposition of the screen, so it is already set before any
    // OTP request.
    authViewModel.isLoginWithExploreToken = true
    val isLoading = authViewModel.loading.collectAsState()
    // Hide the keyboard while loading or when leaving the screen
    if (isLoading.value || hideKeyBoard.value) {
        // Focus is cleared during composition, so this repeats on every recomposition while either
        // flag is true. Once hideKeyBoard is set it never resets, so focus stays cleared from then
        // on.
        LocalFocusManager.current.clearFocus()
    }
    // Keyed on Unit, so the FCM token is sent once when the screen enters composition and not on
    // later recompositions.
    LaunchedEffect(Unit) {
        authViewModel.sendFcmToken()
    }
    Scaffold(
        modifier = Modifier.systemBarsPadding(), topBar = {
            FoodTopBar(
                title = R.string.mobile_number, onNavigationClicked = {
                    hideKeyBoard.value = true
                    navHostController.navigateUp()
                }
            )
        }) { paddingValue ->
        Column(
            modifier = Modifier
                .padding(top = paddingValue.calculateTopPadding())
                .padding(horizontal = CustomFoodPadding.defaultPadding)
        ) {
            Text(
                modifier = Modifier.padding(top = CustomFoodPadding.defaultPadding),
                text = stringResource(id = R.string.enter_your_mobile_number_to_get_otp),
                color = FoodTheme.colorScheme.onTertiary,
                style = FoodTheme.typography.titleLarge
            )
            // The +91 prefix is only shown in the field and is not part of numberFiled. The sheets
            // and sendOtp receive only the typed characters. NumberPassword requests a digit
            // keyboard.
            FoodTextField(modifier = Modifier
                .fillMaxWidth()
                .padding(top = CustomFoodPadding.padding24),
                singleLine = true,
                placeholder = {
                    Text(text = stringResource(id = R.string.mobile_number))
                },
                prefix = {
                    Text(text = "+91")
                },
                value = numberFiled.value,
                onValueChange = {
                    numberFiled.value = it
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.NumberPassword
                ),
                maxLength = 10
            )
            Spacer(modifier = Modifier.weight(1F))
            // imePadding keeps the button above the keyboard only while the OTP sheet is closed.
            // The button is enabled only when the trimmed text has exactly 10 characters: "
            // 9876543210" trims to 10 and enables it, while 9 digits leaves it disabled.
            GetOtpButton(
                modifier = if (!isOtpBottomSheet.value) Modifier.imePadding() else Modifier,
                isEnabled = numberFiled.value.text.trim().length == 10,
                isProgress = isLoading.value
            ) {
                authViewModel.sendOtp(numberFiled.value.text.trim())
            }
        }
    }
    // The first fold branch handles a failed request by showing its message as a toast. The second
    // branch handles success by opening the OTP sheet.
    authViewModel.sendOtp.observeAsStateLess { authData ->
        authData.fold({
            context.showToast(it.message)
        }, {
            isOtpBottomSheet.value = true
        })
    }
    if (isOtpBottomSheet.value) {
        // Obtained only while the OTP sheet is shown. Both onDismiss and onNext stop its timer
        // before closing the sheet.
        val countDownViewModel: CountDownTimerViewModel = koinViewModel()
        OtpVerifyBottomSheet(
            bottomSheetState,
            numberFiled.value.text,
            countDownViewModel,
            onDismiss = {
                countDownViewModel.stopTimer()
                isOtpBottomSheet.value = false
            },
            onNext = { isUserExist ->
                hideKeyBoard.value = true
                countDownViewModel.stopTimer()
                isOtpBottomSheet.value = false
                // A new user first completes the account details, as on the boarding screen.
                if (isUserExist) navHostController.navigateUp() else isProfileBottomSheet.value = true
            }
        )
    }
    if (isProfileBottomSheet.value) {
        // Receives the same untrimmed number text as the OTP sheet. On completion it stores
        // IS_LOGGED_IN as true, removes the saved referral code key, closes the sheet and
        // navigates up.
        UserExtraInfoBottomSheet(bottomSheetState, numberFiled.value.text, onDismiss = {
            isProfileBottomSheet.value = false
        }, onNext = {
            FoodSharedPrefHelper.saveData("IS_LOGGED_IN", true)
            FoodSharedPrefHelper.removeDataForKey("DEEP_LINK_REFERRAL_CODE")
            isProfileBottomSheet.value = false
            navHostController.navigateUp()
        })
    }
}

@Composable
private fun GetOtpButton(
    modifier: Modifier,
    isEnabled: Boolean,
    isProgress: Boolean,
    onPrimaryAction: () -> Unit,
) {
    // The spinner shows only when the button is also enabled. If the number is edited to a wrong
    // length during a request, the spinner hides while the request continues.
    FoodButton(modifier = modifier
        .fillMaxWidth()
        .padding(vertical = CustomFoodPadding.padding24),
        text = stringResource(id = R.string.get_otp).uppercase(),
        enabled = isEnabled,
        isLoading = isProgress && isEnabled,
        onClick = {
            onPrimaryAction()
        })
}

@Preview
@Composable
private fun LoginScreenPreview() {
    // Wraps the screen in the app theme config with a fresh nav controller so the preview can
    // render.
    FoodAppConfig.FoodThemeConfig {
        LoginScreen(navHostController = rememberNavController())
    }
}
