/*
 * Shows an editable profile form and sends a profile update built only from the fields the user
 * has changed. Name and email are edited in text fields, while date of birth and gender are picked
 * through a date dialog and a bottom sheet. Every edit calls validateInputs, which rebuilds the
 * request with isValid by comparing each field with the values held in FoodUserManager. The
 * request is kept in shared Compose state and also enables the save button. Save passes that
 * request to AuthViewModel.profile, and the screen watches the model's profile result to show a
 * toast and, on the second branch, leave the screen.
 */
package com.quararo.food.ui.profile.edit

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.ProfileRequest
import com.quararo.food.ui.component.FoodTextButton
import com.quararo.food.ui.component.FoodTextField
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.date.toFormattedDate
import com.quararo.food.utilis.date.toLocalToUtcTime
import com.quararo.food.utilis.date.FoodDateFormat
import com.quararo.food.utilis.extension.isValidEmail
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.viewmodel.AuthViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Preview function for Edit Profile Screen
 */
@PreviewLightDark
@Composable
private fun EditProfilePreview() {
    // Wraps the screen in the app theme config so the light and dark previews render with the
    // app's styling.
    FoodAppConfig.FoodThemeConfig {
        EditProfileScreen(navHostController = rememberNavController())
    }
}

/**
 * Edit profile ui that allows user to change their name etc.
 *
 * @param navHostController to allow the navigation
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditProfileScreen(navHostController: NavHostController) {

    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Fields start from the stored user values; a null stored value becomes an empty field rather
    // than null.
    val nameField = remember { mutableStateOf(TextFieldValue(FoodUserManager.name ?: "")) }
    val emailField = remember { mutableStateOf(TextFieldValue(FoodUserManager.email ?: "")) }
    val showDatePicker = remember { mutableStateOf(false) }
    // Date of birth and gender stay nullable, because null means nothing has been chosen and is
    // shown as the no-information text.
    val selectedDate: MutableState<String?> = remember { mutableStateOf(FoodUserManager.dob) }
    val selectedGender: MutableState<String?> = remember { mutableStateOf(FoodUserManager.gender) }
    // The stored date string is parsed as DD_MMM_YYYY into UTC millis to preselect it in the
    // picker; with no stored date, the picker opens with nothing selected.
    val datePickerState: DatePickerState = rememberDatePickerState(
        initialSelectedDateMillis = selectedDate.value?.let { it.toLocalToUtcTime(FoodDateFormat.DD_MMM_YYYY) },
        // Days later than the current time cannot be picked; the picker gives days as UTC
        // midnight, so today stays selectable.
        selectableDates = object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long) = utcTimeMillis <= System.currentTimeMillis()
        },
    )
    // Skipping the partially expanded state makes the gender sheet open fully in one step.
    val genderBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showGenderSelectionBottomSheet = remember { mutableStateOf(false) }
    // Holds the latest built request; null means nothing valid has changed, which keeps the save
    // button disabled.
    val profileRequest: MutableState<ProfileRequest?> = remember { mutableStateOf(null) }
    val model: AuthViewModel = koinViewModel()
    val loading by model.loading.collectAsState()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            FoodTopBar(
                actions = {
                    FoodTextButton(
                        text = stringResource(id = R.string.save).uppercase(),
                        enabled = profileRequest.value != null,
                        colors = ButtonDefaults.textButtonColors(contentColor = Color.Blue)
                    ) {
                        // Clearing focus first closes the keyboard and ends text editing before
                        // the request is sent.
                        focusManager.clearFocus()
                        // The request is read at click time, so it holds whatever the last
                        // validateInputs call built.
                        profileRequest.value?.let { model.profile(it) }
                    }
                },
                title = R.string.your_profile,
                onNavigationClicked = { navHostController.popBackStack() }
            )
        },
        content = {
            Column(
                modifier = Modifier.padding(
                    start = CustomFoodPadding.defaultPadding,
                    top = it.calculateTopPadding(),
                    end = CustomFoodPadding.defaultPadding
                )
            ) {
                // region Phone Number
                Title(
                    modifier = Modifier.padding(top = CustomFoodPadding.padding8),
                    title = stringResource(R.string.phone_number),
                    showAddBtn = false,
                    info =  stringResource(
                        R.string.please_contact_customer_support_in_order_to_change_your_phone_number
                    )
                )
                //For Phone Number
                Text(
                    text = FoodUserManager.phoneNoWithCountry,
                    color = CustomFoodColor.midBlack,
                    style = FoodTheme.typography.bodyLarge
                )
                //endregion

                // region Name
                FoodTextField(
                    value = nameField.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = CustomFoodPadding.padding24),
                    onValueChange = { newText ->
                        nameField.value = newText
                        validateInputs(nameField, emailField, selectedDate, selectedGender, profileRequest)
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                    singleLine = true,
                    maxLength = 150,
                    label = {
                        Text(
                            text = stringResource(R.string.name),
                            style = FoodTheme.typography.headlineMedium,
                            color = CustomFoodColor.midBlack
                        )
                    }
                )
                //endregion

                // region Email
                FoodTextField(
                    value = emailField.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = CustomFoodPadding.padding24),
                    onValueChange = { newText ->
                        emailField.value = newText
                        validateInputs(nameField, emailField, selectedDate, selectedGender, profileRequest,)
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    singleLine = true,
                    label = {
                        Text(
                            text = stringResource(R.string.email),
                            style = FoodTheme.typography.headlineMedium,
                            color = CustomFoodColor.midBlack
                        )
                    }
                )
                //endregion

                //Date of Birth.
                Title(
                    modifier = Modifier.padding(top = CustomFoodPadding.padding24),
                    title = stringResource(R.string.date_of_birth),
                    showAddBtn = FoodUserManager.dob.isNullOrBlank(),
                    info = stringResource(R.string.contact_customer_support_to_get_your_date_of_birth_changed),
                    onAddClick = { showDatePicker.value = true }
                )
                // The picked date is shown as the raw string that isValid later reads as
                // DD_MMM_YYYY. The add button in the title above appears only while the stored
                // date of birth is blank, so a date can be added once and then only the support
                // info is shown.
                Text(
                    text = selectedDate.value ?: stringResource(R.string.no_information),
                    color = CustomFoodColor.midBlack,
                    style = FoodTheme.typography.bodyLarge
                )
                //endregion

                //Gender.
                Title(
                    modifier = Modifier.padding(top = CustomFoodPadding.padding24),
                    title = stringResource(R.string.gender),
                    showAddBtn = true,
                    buttonText = if (!FoodUserManager.gender.isNullOrBlank()) R.string.edit else R.string.add,
                    onAddClick = { showGenderSelectionBottomSheet.value = true }
                )
                // The gender title button reads edit or add depending on the stored gender, not on
                // the current selection.
                Text(
                    text = selectedGender.value ?: stringResource(R.string.no_information),
                    color = CustomFoodColor.midBlack,
                    style = FoodTheme.typography.bodyLarge
                )
                //endregion

                //region - Date Picker.
                if (showDatePicker.value) {
                    // A picked date closes the dialog, updates the selection and rebuilds the
                    // request. Dismissing only closes the dialog and keeps the earlier selection.
                    EditProfileDatePickerDialog(
                        datePickerState = datePickerState,
                        onDateSelected = { datePickerDate ->
                            showDatePicker.value = false
                            selectedDate.value = datePickerDate
                            validateInputs(nameField, emailField, selectedDate, selectedGender, profileRequest)
                        },
                        onDismiss = { showDatePicker.value = false }
                    )
                }
                //endregion

                //region - Gender Selection Bottom Sheet.
                if (showGenderSelectionBottomSheet.value) {
                    // The sheet gets the current selection so the chosen option can be shown;
                    // closing it without a choice gives null, which only hides the sheet.
                    EditProfileGenderBottomSheet(
                        modalSheetState = genderBottomSheetState,
                        selectedGender = selectedGender.value,
                        onDismiss = { genderOption ->
                            showGenderSelectionBottomSheet.value = false
                            genderOption?.let {
                                // A new gender replaces the selection and triggers a rebuild, so
                                // save turns on only if it differs from the stored gender.
                                selectedGender.value = it
                                validateInputs(nameField, emailField, selectedDate, selectedGender, profileRequest)
                            }
                        }
                    )
                }
                //endregion
            }
        }
    )

    // Watches the model's profile result. The first fold branch shows the message carried in its
    // data, and the second shows a fixed success toast and pops back to the previous screen.
    model.profile.observeAsStateLess {
        it.fold(
            { data -> context.showToast(data.message) },
            {
                context.showToast("Profile updated successfully.")
                navHostController.popBackStack()
            }
        )
    }
}

/**
 * Validating user input
 */
private fun validateInputs(
    nameField: MutableState<TextFieldValue>, emailField: MutableState<TextFieldValue>,
    selectedDate: MutableState<String?>, selectedGender: MutableState<String?>,
    profileRequest: MutableState<ProfileRequest?>
) {
    // Rebuilds the whole request from all four current values. A field edited back to its stored
    // value therefore drops out of the request, and save turns off again if no other field
    // differs.
    profileRequest.value = isValid(
        nameField = nameField.value,
        emailField = emailField.value,
        selectedDate = selectedDate.value,
        selectedGender = selectedGender.value
    )
}

/**
 * Title row of an item, with an optional info tooltip and action button
 */
@Composable
private fun Title(
    modifier: Modifier = Modifier,
    title: String,
    showAddBtn: Boolean = false,
    info: String? = null,
    onAddClick: (() -> Unit)? = null,
    buttonText: Int = R.string.add,
) {
    // Lays out the label, an optional info tooltip and, when requested, an action button in one
    // row, with all items centered vertically.
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(text = title, color = FoodTheme.colorScheme.onSurface, style = CustomFoodTextStyle.textStyleMedium16)
        // The tooltip is shown only when info text is passed; the gender title passes none.
        info?.let { EditProfileToolTip(info = it) }
        if (showAddBtn) {
            // The weighted spacer takes the leftover width and pushes the button to the end of the
            // row.
            Spacer(modifier = Modifier.weight(1f))
            // With a null onAddClick the button still shows but does nothing when pressed.
            FoodTextButton(
                text = stringResource(buttonText).uppercase(),
                onClick = { onAddClick?.invoke() }
            )
        }
    }
}

/**
 * Checks the fields together and builds a request with the changed values
 *
 * @return the request, or null when nothing valid has changed
 */
private fun isValid(
    nameField: TextFieldValue, emailField: TextFieldValue,
    selectedDate: String?, selectedGender: String?
): ProfileRequest? {
    // A new request is built on every call, and only the fields that changed are set on it.
    val profileRequest = ProfileRequest()

    var isValid = false
    // The emptiness check, the comparison and the sent value all use the trimmed text.
    if (nameField.text.trim().isNotEmpty() && nameField.text.trim().toString() != FoodUserManager.name) {
        profileRequest.name = nameField.text.trim().toString()
        isValid = true
    }
    // An empty email field is skipped, so clearing the email never adds it to the request and the
    // stored email cannot be removed here.
    if (emailField.text.isNotEmpty()) {
        // Text made only of spaces passes the emptiness check above, but it trims to empty and is
        // then handed to isValidEmail.
        if (emailField.text.trim().toString() != FoodUserManager.email) {
            // A changed email that fails isValidEmail is left out without any error, so only the
            // other fields decide whether save is enabled.
            if (emailField.text.trim().toString().isValidEmail()) {
                profileRequest.email = emailField.text.trim().toString()
                isValid = true
            }
        }
    }
    // The comparison uses the display string in DD_MMM_YYYY form, while the request carries the
    // same date converted to MM_DD_YYYY.
    if (selectedDate != null && selectedDate != FoodUserManager.dob) {
        profileRequest.dob = selectedDate.toFormattedDate(FoodDateFormat.DD_MMM_YYYY, FoodDateFormat.MM_DD_YYYY)
        isValid = true
    }
    // Gender is compared and sent as the plain selected string, with no trimming or conversion.
    if (selectedGender != null && selectedGender != FoodUserManager.gender) {
        profileRequest.gender = selectedGender
        isValid = true
    }
    FoodLog.i("EditProfileScreen","isValid " + isValid)
    // One changed and valid field is enough. Example: only gender changed from stored "Male" to
    // "Female" returns a request with just gender set, and no changes returns null.
    return if (isValid) profileRequest else null
}
