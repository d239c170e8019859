/*
 * Renders a referral-code section with a header, a text block and a six-character code field that
 * must pass server verification before an Apply button submits it as a profile update.
 * ReferralCodeBody keeps the field value, the verification status and the error in local
 * remembered state. Reaching six characters calls verifyCode, and the observer on model.verifyCode
 * then marks the code verified or records an error. Apply is enabled only after that, and its
 * model.profile result either shows a toast or invokes onReferralApplied.
 */
package com.quararo.food.ui.profile.referral

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.ProfileRequest
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodTextField
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.viewmodel.AuthViewModel
import org.koin.androidx.compose.koinViewModel
import java.util.Locale

@Composable
fun ReferApplyCodeContent(referralContent: String, onReferralApplied: () -> Unit) {
    Column {
        SectionHeader(title = stringResource(id = R.string.already_have_a_code))
        Text(
            text = buildAnnotatedString {
                // The span's midBlack color overrides the Text's primary color for the appended
                // referral text.
                withStyle(FoodTheme.typography.bodyMedium.toSpanStyle().copy(color = CustomFoodColor.midBlack)) {
                    append(referralContent)
                }
            },
            modifier = Modifier.padding(vertical = CustomFoodPadding.defaultPadding),
            color = FoodTheme.colorScheme.primary,
            style = FoodTheme.typography.labelLarge,
        )
        ReferralCodeBody(onReferralApplied)
    }
}

@Composable
private fun ReferralCodeBody(onReferralApplied: () -> Unit) {
    // loading is shared by the Apply button's enabled check and its spinner.
    val model: AuthViewModel = koinViewModel()

    val loading by model.loading.collectAsState()
    // null: not verified yet, 1: verification running, 2: code verified
    var verifyApiCode by remember { mutableStateOf<Int?>(null) }
    // A non-null error flags the field even when it is empty, but supporting text appears only for
    // a non-empty message.
    var verifyError by remember { mutableStateOf<String?>(null) }
    // A TextFieldValue rather than a String keeps the cursor and selection intact while the text
    // is rewritten in uppercase.
    var referralFiled by remember { mutableStateOf(TextFieldValue("")) }

    FoodTextField(value = referralFiled,
        onValueChange = { code ->
            if (verifyApiCode != 1) {
                // While verification is running (state 1), every edit is dropped, so the field
                // stays frozen. The previous text is captured so that cursor-only changes on a
                // full code, such as moving within "ABC123", do not trigger verification again.
                val previousText = referralFiled.text
                // Locale.ROOT makes "abc123" become "ABC123" the same way on every device locale.
                referralFiled = code.copy(text = code.text.uppercase(Locale.ROOT))
                // Verification starts only when the text changes to exactly 6 characters. Any shorter
                // edit clears the previous error and verified state.
                if (referralFiled.text.length == 6 && referralFiled.text != previousText) {
                    // State 1 is set before the call so the spinner shows and input locks
                    // immediately.
                    verifyApiCode = 1
                    model.verifyCode(referralFiled.text)
                } else if (referralFiled.text.length != 6) {
                    // Dropping below six characters hides both the check icon and any earlier
                    // error.
                    verifyError = null
                    verifyApiCode = null
                }
            }
        },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(text = stringResource(id = R.string.referral_code)) },
        suffix = verifyApiCode?.let { code ->
            {
                // The suffix is null while unverified. State 1 shows a spinner and any other value
                // (2) shows the check icon.
                if (code == 1) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(CustomFoodDimension.size16),
                        strokeWidth = CustomFoodDimension.size2
                    )
                } else {
                    Icon(
                        painterResource(R.drawable.ic_check_passed),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                }
            }
        },
        supportingText = verifyError?.takeIf { it.isNotEmpty() }?.let { { Text(it) } },
        isError = verifyError != null,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
        singleLine = true,
        maxLength = 6,
    )
    // Apply requires a verified code of full length and no request in flight.
    FoodButton(text = stringResource(R.string.apply).uppercase(Locale.ROOT),
        modifier = Modifier
            .padding(top = CustomFoodPadding.defaultPadding)
            .fillMaxWidth(),
        enabled = verifyApiCode == 2 && !loading && referralFiled.text.length == 6,
        isLoading = loading,
        onClick = { model.profile(ProfileRequest(referralFiled.text)) }
    )
    // The context is read during composition because the result callback below cannot read
    // composition locals.
    val context = LocalContext.current
    // On failure the message is shown, or the title if the message is empty, and the state resets
    // to unverified. The text must then change to start another check. On success, state 2 enables
    // Apply.
    model.verifyCode.observeAsStateLess { result ->
        result.fold({
            verifyError = it.message.takeIf { it.isNotEmpty() } ?: it.title
            verifyApiCode = null
        }, { verifyApiCode = 2 })
    }
    // A failed profile update only shows a toast, and the user stays on this screen. Success hands
    // control to the caller.
    model.profile.observeAsStateLess { result ->
        result.fold({ context.showToast(it.message) }) { onReferralApplied() }
    }
}
