/*
 * Shows a bottom sheet that collects an OTP for the given mobile number and sends it for either
 * login/sign-up verification or account-deletion confirmation. OtpVerifyBottomSheet wraps the
 * private Content in FoodBottomSheetDialog. Content keeps the typed code, the error text and the
 * failed flag in local state, and starts the countdown when it first appears. It reacts to three
 * results from AuthViewModel: resend, verify and confirm-delete. TimerContent swaps between a
 * resend button and a countdown line, and ErrorProgressContent shows the error text and a spinner
 * below the field.
 */
package com.quararo.food.ui.signinsignup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quararo.food.R
import com.quararo.food.ui.component.FoodBottomSheetDialog
import com.quararo.food.ui.component.FoodButtonDefaults
import com.quararo.food.ui.component.FoodOtpTextField
import com.quararo.food.ui.component.FoodTextButton
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.extension.PrimitiveDataTypeExtensionKt
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.viewmodel.AuthViewModel
import com.quararo.food.viewmodel.CountDownTimerViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * The onNext callback is passed straight through to Content, and Content calls it with
 * authViewModel.isUserExist after a successful verification or deletion. onDismiss is handled only
 * by FoodBottomSheetDialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OtpVerifyBottomSheet(
    modalSheetState: SheetState,
    mobileNumber: String,
    timerViewModel: CountDownTimerViewModel,
    isForDeleteAccount: Boolean = false,
    onDismiss: () -> Unit,
    onNext: (isSignUpSuccess: Boolean) -> Unit,
) {
    FoodBottomSheetDialog(
        modalSheetState = modalSheetState,
        onDismiss = onDismiss,
    ) {
        Content(
            mobileNumber,
            timerViewModel,
            isForDeleteAccount,
            onNext
        )
    }
}

/**
 * Each result handler below writes into these remembered state values, and the OTP field and error
 * area read from them. The AuthViewModel comes from Koin, so this sheet does not share it through
 * its parameters.
 */
@Composable
private fun ColumnScope.Content(
    mobileNumber: String,
    timerViewModel: CountDownTimerViewModel,
    isForDeleteAccount: Boolean = false,
    onNext: (isSignUpSuccess: Boolean) -> Unit
) {
    val context = LocalContext.current
    val focusRequester: FocusRequester = remember { FocusRequester() }
    val authViewModel: AuthViewModel = koinViewModel()
    val loading by authViewModel.loading.collectAsState()
    var otpValue by remember { mutableStateOf("") }
    var otpError by remember { mutableStateOf("") }
    var isVerifyOtpFailed by remember { mutableStateOf(false) }

    // The Unit key makes this block run once, when Content enters composition, and not on later
    // recompositions. It clears any leftover input and error, then starts the countdown with
    // 20000L, which hides the resend button until the timer stops.
    LaunchedEffect(Unit) {
        otpValue = ""
        otpError = ""
        isVerifyOtpFailed = false

        /*
         *  Start timer when bottom sheet has open
         */
        timerViewModel.startTimer(20000L)
    }

    HeaderContent(mobileNumber)

    FoodOtpTextField(
        modifier = Modifier
            .padding(
                top = CustomFoodPadding.padding24,
                bottom = CustomFoodPadding.defaultPadding
            )
            .align(Alignment.CenterHorizontally),
        otpText = otpValue,
        isError = isVerifyOtpFailed,
        enabled = !authViewModel.isOPTAttemptsOver,
        focusRequester = focusRequester,
        onOtpTextChange = { otp, isComplete ->
            isVerifyOtpFailed = false
            otpValue = otp
            if (isComplete) {
                // The old error is cleared before the request is sent, so a message from a
                // previous attempt does not stay on screen while the new request runs.
                otpError = ""
                // The same completed code is sent to a different request depending on the flow.
                // Deletion sends only the OTP, while login/sign-up also sends the mobile number.
                if (isForDeleteAccount) {
                    authViewModel.confirmDeleteAccount(otpValue)
                } else {
                    authViewModel.verifyOtp(otpValue, mobileNumber)
                }
            }
        },
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
    )

    // When isOPTAttemptsOver is true, the OTP field above is disabled and both the resend button
    // and the countdown are hidden. The user can then only dismiss the sheet.
    if (!authViewModel.isOPTAttemptsOver) {
        TimerContent(authViewModel, timerViewModel) {
            otpError = ""
            authViewModel.resendOtp(isForDeleteAccount, mobileNumber)
        }
    }

    ErrorProgressContent(otpError, loading)

    // Runs the handler given to observeAsStateLess for each resend result. The left branch is the
    // failure and the right branch is the success. Both branches clear the typed code and the red
    // error state. Only success restarts the 20000L countdown, which hides the resend button
    // again.
    authViewModel.reSendOtp.observeAsStateLess {
        it.fold({ errorResult ->
            otpError = errorResult.message
            isVerifyOtpFailed = false
            otpValue = ""
        }, {
            context.showToast(context.resources.getString(R.string.otp_sent_successfully))
            isVerifyOtpFailed = false
            otpValue = ""
            timerViewModel.startTimer(20000L)
        })
    }

    // A failed verification always shows the server message, but the field is marked as an error
    // only when the code equals 6002. On success, FoodUserManager.proceedWithLoginSignup runs
    // before onNext, so the login or sign-up is handled before the caller moves on.
    authViewModel.verifyOtp.observeAsStateLess {
        it.fold({ errorResult ->
            otpError = errorResult.message
            isVerifyOtpFailed = errorResult.code == 6002
        }, { signUpResponse ->
            FoodUserManager.proceedWithLoginSignup(signUpResponse, authViewModel.isUserExist)
            onNext(authViewModel.isUserExist)
        })
    }

    // Failures follow the same rules as verification. On success the sheet shows a toast and calls
    // onNext with isUserExist, the same value the login flow uses.
    authViewModel.confirmDeleteAccount.observeAsStateLess {
        it.fold({ errorResult ->
            otpError = errorResult.message
            isVerifyOtpFailed = errorResult.code == 6002
        }, {
            context.showToast(context.getString(R.string.account_deleted))
            onNext(authViewModel.isUserExist)
        })
    }
}

@Composable
private fun ColumnScope.ErrorProgressContent(otpError: String, isApiOngoing: Boolean) {
    // The box always takes at least 80dp, whether or not it holds anything. If an error and the
    // spinner are shown together, they are drawn stacked in the same box.
    Box(
        modifier = Modifier
            .heightIn(min = 80.dp)
            .align(Alignment.CenterHorizontally)
    ) {
        if (otpError.isNotEmpty()) {
            Text(
                otpError,
                color = FoodTheme.colorScheme.error,
                textAlign = TextAlign.Center,
                style = FoodTheme.typography.bodySmall
            )
        }

        if (isApiOngoing) {
            CircularProgressIndicator()
        }
    }
}

@Composable
private fun HeaderContent(textFieldValue: String) {
    Text(
        text = stringResource(id = R.string.enter_otp_sent_to),
        modifier = Modifier,
        color = FoodTheme.colorScheme.onSurface,
        style = FoodTheme.typography.titleMedium,
    )
    // The "+91 " prefix is added directly in front of whatever number is passed in. No formatting
    // or checking is done on it.
    Text(
        text = "+91 $textFieldValue",
        modifier = Modifier.padding(top = CustomFoodPadding.padding4),
        color = CustomFoodColor.midBlack,
        style = FoodTheme.typography.bodyLarge,
    )

    HorizontalDivider(
        modifier = Modifier.padding(
            top = CustomFoodPadding.padding12
        )
    )
}

@Composable
private fun ColumnScope.TimerContent(
    authViewModel: AuthViewModel,
    timerViewModel: CountDownTimerViewModel,
    onResendClick: () -> Unit
) {
    // These initial values are used until the LiveData emit. Before that, the timer counts as not
    // started and shows 02:00 once toProperFormat formats 2 and 0.
    val isTimerStarted by timerViewModel.hasTimerStarted.observeAsState(initial = false)
    val countdownProgress by timerViewModel.minutesRemaining.observeAsState(initial = 2)
    val countdownProgressSecond by timerViewModel.secondsRemaining.observeAsState(initial = 0)

    // While the timer has not started or has finished, a RESEND OTP button is shown. Otherwise a
    // countdown line is shown in its place.
    if (!isTimerStarted) {
        FoodTextButton(
            text = stringResource(R.string.resend_otp).uppercase(),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            colors = FoodButtonDefaults.textButtonColors(
                contentColor = FoodTheme.colorScheme.primary
            ),
            onClick = { onResendClick() },
        )
    } else {
        Text(
            buildAnnotatedString {
                append(
                    stringResource(
                        R.string.resend_otp_in,
                        PrimitiveDataTypeExtensionKt.toProperFormat(countdownProgress),
                        PrimitiveDataTypeExtensionKt.toProperFormat(countdownProgressSecond)
                    )
                )

                // The remaining-attempts warning is added only when attemptsLeft is from 0 to 3.
                // For example, 2 gives the countdown text, then ". ", then the plural string in
                // red, while 5 or -1 give only the countdown text.
                if (authViewModel.attemptsLeft in 0..3) {
                    append(". ")
                    withStyle(SpanStyle(color = FoodTheme.colorScheme.error)) {
                        append(
                            pluralStringResource(
                                R.plurals.attempt_left,
                                authViewModel.attemptsLeft,
                                authViewModel.attemptsLeft
                            )
                        )
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = CustomFoodDimension.size48)
                .wrapContentHeight(Alignment.CenterVertically),
            color = CustomFoodColor.midBlack,
            textAlign = TextAlign.Center,
            style = FoodTheme.typography.bodySmall
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
private fun OtpVerifyBottomSheetPreview() {
    // The preview builds the timer ViewModel with viewModel() and passes a fixed number. Content
    // still gets its AuthViewModel from koinViewModel.
    FoodAppConfig.FoodThemeConfig {
        OtpVerifyBottomSheet(
            modalSheetState = rememberModalBottomSheetState(),
            timerViewModel = viewModel(),
            mobileNumber = "9999988888",
            onDismiss = { },
            onNext = { _ -> }
        )
    }
}
