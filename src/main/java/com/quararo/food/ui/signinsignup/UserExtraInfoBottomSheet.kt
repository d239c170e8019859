/*
 * Collects an optional referral code, a name and an email in a signup bottom sheet, then sends
 * them as a profile request. Content owns the field state and the referral verification state,
 * calls AuthViewModel.verifyCode and AuthViewModel.profile, and reacts to their results. A
 * referral code can also arrive from shared preferences when the sheet first appears, or from the
 * referral event bus while it is shown, and either one starts verification. BoardingBottomCard
 * derives whether the proceed button is enabled from that state, and a successful profile call
 * hands control back through onNext.
 */
package com.quararo.food.ui.signinsignup

import android.util.Patterns
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.ProfileRequest
import com.quararo.food.ui.component.FoodBottomSheetDialog
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodTextField
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.SystemBottomSpacer
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.event.FoodEventBus
import com.quararo.food.utilis.event.FoodEventType
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.pref.FoodSharedPrefHelper
import com.quararo.food.viewmodel.AuthViewModel
import androidx.compose.ui.graphics.Color as r_2
import org.koin.androidx.compose.koinViewModel
import kotlinx.coroutines.awaitCancellation

/**
 * Holds all sheet state and wires the view model calls to their results, so Content must be
 * composed inside a Koin context that can supply AuthViewModel.
 */
@Composable
private fun Content(textFieldValue: String, onNext: () -> Unit) {
    val authViewModel = koinViewModel<AuthViewModel>()
    // Mirrors the view model's loading flag; it is passed on as isApiOngoing to show the button's
    // loading state during the profile call.
    val profileState by authViewModel.loading.collectAsState()
    // 1 while the referral code is being verified, 2 once it has been accepted
    var verifyApiCode by remember { mutableStateOf<Int?>(null) }
    // Null means no error and clears isError; an empty string still marks the field as an error
    // but shows no supporting text, because of the takeIf below.
    var verifyError by remember { mutableStateOf<String?>(null) }
    var referralFiled by remember { mutableStateOf(TextFieldValue("")) }
    var nameFiled by remember { mutableStateOf(TextFieldValue("")) }
    var emailFiled by remember { mutableStateOf(TextFieldValue("")) }
    HeaderContent(textFieldValue)
    FoodTextField(
        value = referralFiled,
        onValueChange = { newText ->
            if (verifyApiCode == null || verifyApiCode != 1) {
                // Captured before the update so a callback carrying the same six characters, such
                // as a selection-only change, does not start a second request; while verifyApiCode
                // is 1 all edits are ignored, which locks the field during a request.
                val previousText = referralFiled.text
                // The copy keeps newText's selection and composition and replaces only the text
                // with its uppercase form.
                referralFiled = newText.copy(
                    newText.text.uppercase()
                )
                // Verification fires only when the text changes to exactly 6 characters, matching
                // maxLength = 6; shorter input clears any shown error and the verified state.
                if (referralFiled.text.length == 6 && referralFiled.text != previousText) {
                    verifyApiCode = 1
                    authViewModel.verifyCode(referralFiled.text)
                } else if (referralFiled.text.length != 6) {
                    // Six characters that match the previous text fall through both branches and
                    // keep the current verified or error state.
                    verifyApiCode = null
                    verifyError = null
                }
            }
        },
        modifier = Modifier
            .padding(horizontal = CustomFoodPadding.defaultPadding)
            .fillMaxWidth(),
        label = { Text(text = stringResource(R.string.referral_code)) },
        leadingIcon = null,
        trailingIcon = null,
        suffix = verifyApiCode?.let { code ->
            @Composable {
                // Code 1 shows a small spinner and any other code, in practice 2, shows the check
                // icon; a null code gives no suffix at all.
                if (code == 1) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(
                            CustomFoodDimension.size16
                        ),
                        strokeWidth = CustomFoodDimension.size2
                    )
                } else {
                    Icon(
                        painter = painterResource(R.drawable.ic_check_passed),
                        contentDescription = null,
                        tint = r_2.Unspecified
                    )
                }
            }
        },
        supportingText = verifyError?.takeIf { it.isNotEmpty() }?.let { error ->
            @Composable {
                Text(text = error)
            }
        },
        isError = verifyError != null,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
        singleLine = true,
        maxLength = 6
    )
    FoodTextField(
        value = nameFiled,
        onValueChange = { newText ->
            nameFiled = newText
        },
        modifier = Modifier
            .padding(
                start = CustomFoodPadding.defaultPadding,
                top = CustomFoodPadding.padding24,
                end = CustomFoodPadding.defaultPadding,
            )
            .fillMaxWidth(),
        label = { Text(text = stringResource(R.string.name)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
        singleLine = true,
        maxLength = 150
    )
    FoodTextField(
        value = emailFiled,
        onValueChange = { newText ->
            emailFiled = newText
        },
        modifier = Modifier
            .padding(
                start = CustomFoodPadding.defaultPadding,
                top = CustomFoodPadding.padding24,
                end = CustomFoodPadding.defaultPadding,
            )
            .fillMaxWidth(),
        label = { Text(text = stringResource(R.string.email)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
        singleLine = true,
        maxLength = 150
    )
    // Gets the current field values and verification code on every recomposition, so the button's
    // enabled state follows each edit.
    BoardingBottomCard(
        nameFiled, emailFiled, referralFiled, verifyApiCode, profileState, authViewModel
    )
    val context = LocalContext.current
    // The first fold branch handles a failed verification and the second a success; on failure the
    // code resets to null so the field accepts edits again, but retyping the same six characters
    // does not retry until the text changes.
    authViewModel.verifyCode.observeAsStateLess { result ->
        result.fold(
            { errorResponse ->
                verifyError = if ((errorResponse.message.isNotEmpty())) {
                    // The server message is preferred, and the title is used only when the message
                    // is empty.
                    errorResponse.message
                } else {
                    errorResponse.title
                }
                verifyApiCode = null
            },
            {
                verifyApiCode = 2
                verifyError = null
            })
    }
    // A successful profile request closes the flow through onNext, and a failure only shows a
    // toast, leaving the entered values in place.
    authViewModel.profile.observeAsStateLess { result ->
        result.fold(
            { errorResponse ->
                context.showToast(errorResponse.message)
            },
            {
                onNext()
            }
        )
    }
    // The owner is used to tie the event bus observer to the current lifecycle.
    val owner = LocalLifecycleOwner.current
    // Keyed on Unit, so it runs once each time Content enters composition and stays suspended
    // until Content leaves.
    LaunchedEffect(key1 = Unit) {
        // A stored code is uppercased and verified at once, which bypasses the six-character check
        // in onValueChange.
        val referralCode = FoodSharedPrefHelper.getStringData("DEEP_LINK_REFERRAL_CODE").orEmpty()
        if (referralCode.isNotEmpty()) {
            referralFiled = referralFiled.copy(text = referralCode.uppercase())
            verifyApiCode = 1
            authViewModel.verifyCode(referralFiled.text)
        }
        // Removing any earlier observers for this owner first keeps the referral callback from
        // being registered twice if the effect starts again.
        FoodEventBus.INSTANCE.referralCodeEventBus.removeObservers(owner)
        FoodEventBus.INSTANCE.referralCodeEventBus.observe(owner) {
            FoodLog.i("UserExtraInfoBottomSheet", "homeDeepLinkEventBus $it")
            when (it.type) {
                FoodEventType.REFERRAL -> {
                    (it.data as? String?)?.let { referralCode ->
                        referralFiled = referralFiled.copy(text = referralCode.uppercase())
                        verifyApiCode = 1
                        authViewModel.verifyCode(referralFiled.text)
                    }
                }

                else -> {

                }
            }
        }
        // awaitCancellation keeps the effect alive, so the finally block runs only when Content
        // leaves composition and then unregisters the observer, which stops events from writing to
        // discarded state.
        try {
            awaitCancellation()
        } finally {
            FoodEventBus.INSTANCE.referralCodeEventBus.removeObservers(owner)
        }
    }
}

/**
 * Renders the proceed action and decides whether the current inputs may be submitted.
 */
@Composable
private fun BoardingBottomCard(
    nameFiled: TextFieldValue,
    emailFiled: TextFieldValue,
    referralFiled: TextFieldValue,
    verifyApiCode: Int?,
    isApiOngoing: Boolean,
    authViewModel: AuthViewModel,
) {
    val isEnabled = nameFiled.text.isNotEmpty() && nameFiled.text.isNotBlank() &&
            emailFiled.text.isNotEmpty() &&
            emailFiled.text.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(emailFiled.text)
        .matches() &&
            (referralFiled.text.isEmpty() || verifyApiCode == 2)
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = CustomFoodPadding.padding24),
        shape = RectangleShape,
        colors = CardDefaults.elevatedCardColors(
            containerColor = FoodTheme.colorScheme.background
        ),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = CustomFoodElevation.defaultElevation)
    ) {
        // The referral is trimmed and sent as null when empty, the name is sent untrimmed but null
        // when blank, and the email is trimmed.
        FoodButton(
            text = stringResource(R.string.proceed).uppercase(),
            enabled = isEnabled,
            isLoading = isApiOngoing,
            onClick = {
                authViewModel.profile(
                    ProfileRequest(
                        referralFiled.text.trim().takeIf { it.isNotEmpty() },
                        name = nameFiled.text.takeIf { it.isNotBlank() },
                        email = emailFiled.text.trim().takeIf { it.isNotEmpty() }),
                    isFromSignup = true
                )
            }, modifier = Modifier
                .fillMaxWidth()
                .padding(CustomFoodPadding.defaultPadding)
        )
        SystemBottomSpacer()
    }
}

@Composable
private fun HeaderContent(textFieldValue: String) {
    val spacing = CustomFoodPadding.defaultPadding
    // textFieldValue is placed after a fixed prefix inside the creating_account_with string.
    Text(
        text = stringResource(R.string.creating_account_with, "+91 $textFieldValue"),
        modifier = Modifier.padding(top = spacing, start = spacing, end = spacing),
        color = FoodTheme.colorScheme.onTertiary,
        style = FoodTheme.typography.titleLarge
    )
    HorizontalDivider(
        Modifier.padding(bottom = CustomFoodPadding.padding24, top = spacing)
    )

}

/**
 * Public entry point that wraps Content in the app's bottom sheet with zero content padding, since
 * Content pads its own fields.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserExtraInfoBottomSheet(
    modalSheetState: SheetState, textFieldValue: String, onDismiss: () -> Unit, onNext: () -> Unit
) {
    FoodBottomSheetDialog(
        modalSheetState = modalSheetState, contentPadding = PaddingValues(), content = {
            Content(textFieldValue, onNext)
        }, onDismiss = onDismiss
    )
}

/**
 * Previews Content with an empty number and a no-op onNext inside the app theme.
 */
@Composable
private fun UserExtraInfoBottomSheetPreview() {
    FoodAppConfig.FoodThemeConfig {
        Content("", {})
    }
}
