/*
 * Builds the onboarding screen where a user enters a mobile number, requests an OTP and then goes
 * either to location setup or to a profile form. The carousel, privacy text and bottom card are
 * placed in a ConstraintLayout, and the card's primary action stores the entered text and calls
 * AuthViewModel.sendOtp. The send result either shows a toast or opens the OTP sheet. After
 * verification an existing user is sent to the location graph, while a new user gets the profile
 * sheet. Both sheets share one sheet state and are shown or hidden by two boolean flags.
 */
package com.quararo.food.ui.signinsignup

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.ui.graph.AuthNavScreen
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.pref.FoodSharedPrefHelper
import com.quararo.food.viewmodel.AuthViewModel
import com.quararo.food.viewmodel.CountDownTimerViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun BoardingLoginSignupScreen(navHostController: NavHostController) {
    val context = LocalContext.current
    val authViewModel: AuthViewModel = koinViewModel()
    val loading by authViewModel.loading.collectAsState()

    // The confirmValueChange lambda returns false for every proposed value, so the sheet refuses
    // any value change that is checked against it, such as a swipe to dismiss.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { _ -> false }
    )
    var isOtpBottomSheet by remember { mutableStateOf(false) }
    var isProfileBottomSheet by remember { mutableStateOf(false) }
    // Holds the last submitted number, which both sheets receive later.
    var textFieldValueState by remember { mutableStateOf("") }
    val coroutineScope = rememberCoroutineScope()

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(
                FoodTheme.colorScheme.background,
                RectangleShape
            )
            .imePadding()
    ) {
        val (carousel, privacyPolicy, bottomCard) = createRefs()
        BoardingCarousel(
            carousel,
            privacyPolicy,
            isOtpBottomSheet || isProfileBottomSheet
        )
        BoardingPrivacyPolicy(privacyPolicy, bottomCard)
        // While either sheet is shown, the card drops its navigation-bar padding.
        BoardingBottomCard(
            if (isOtpBottomSheet || isProfileBottomSheet) {
                Modifier
            } else Modifier.navigationBarsPadding(),
            bottomCard,
            navHostController,
            loading,
            onPrimaryAction = { textFieldValue ->
                textFieldValueState = textFieldValue
                authViewModel.sendOtp(textFieldValueState)
            }
        )

        // Removes focus from the text field while a request is in flight.
        if (loading)
            LocalFocusManager.current.clearFocus()

        // The handler is enabled only while the profile sheet is shown and only logs, so a back
        // press is consumed without closing the sheet.
        BackHandler(isProfileBottomSheet) {
            FoodLog.i("OnBoardingScreen", "OnBack called")
        }

        // The first fold branch toasts the message, and the second sets the flag that composes the
        // OTP sheet.
        authViewModel.sendOtp.observeAsStateLess { result ->
            result.fold(
                {
                    context.showToast(it.message)
                },
                {
                    isOtpBottomSheet = true
                }
            )
        }

        if (isOtpBottomSheet) {
            // The timer view model is requested only while the OTP sheet is part of the
            // composition.
            val timerViewModel: CountDownTimerViewModel = koinViewModel()

            OtpVerifyBottomSheet(
                modalSheetState = bottomSheetState,
                mobileNumber = textFieldValueState,
                timerViewModel = timerViewModel,
                onDismiss = {
                    timerViewModel.stopTimer()
                    isOtpBottomSheet = false
                },
                onNext = { isUserExist ->
                    timerViewModel.stopTimer()
                    isOtpBottomSheet = false
                    coroutineScope.launch {
                        // The route is chosen in invokeOnCompletion, after hide() ends. With
                        // isUserExist true the app navigates to the location graph, and with false
                        // the profile sheet opens.
                        bottomSheetState.hide()
                    }.invokeOnCompletion {
                        if (isUserExist) {
                            navigateToLocation(navHostController)
                        } else {
                            isProfileBottomSheet = true
                        }
                    }
                }
            )
        }

        // Finishing the profile sheet stores IS_LOGGED_IN as true and removes the referral key
        // before navigating.
        if (isProfileBottomSheet) {
            LocalFocusManager.current.clearFocus()
            UserExtraInfoBottomSheet(
                bottomSheetState,
                textFieldValueState,
                onDismiss = {
                    isProfileBottomSheet = false
                },
                onNext = {
                    FoodSharedPrefHelper.saveData("IS_LOGGED_IN", true)
                    FoodSharedPrefHelper.removeDataForKey("DEEP_LINK_REFERRAL_CODE")
                    isProfileBottomSheet = false
                    navigateToLocation(navHostController)
                }
            )
        }
    }
}

/**
 * Opening location_graph pops the back stack up to and including the LoginSignup route, so
 * pressing back does not return to this screen.
 */
fun navigateToLocation(navHostController: NavHostController) {
    navHostController.navigate(
        "location_graph"
    ) {
        popUpTo(route = AuthNavScreen.LoginSignup.route) {
            inclusive = true
        }
    }
}

/**
 * The preview wraps the screen in the app theme config and gives it a fresh nav controller.
 */
@Preview
@Composable
private fun OnBoardingScreenPreview() {
    FoodAppConfig.FoodThemeConfig {
        BoardingLoginSignupScreen(rememberNavController())
    }
}
