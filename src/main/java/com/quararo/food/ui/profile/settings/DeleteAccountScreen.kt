/*
 * Builds the delete-account flow: the user picks one reason from a string-array resource, the
 * chosen reason is handed to AuthViewModel, and deletion is confirmed first in a dialog and then
 * through an OTP bottom sheet. DeleteAccountScreen owns the selected option and the free-text
 * feedback, and draws one ItemContent row per option. Some rows add extra content below
 * themselves, either a notification-settings prompt or a text field. BottomButtonContent receives
 * only an enabled flag and the final reason string. It then runs a fixed order: dialog, OTP
 * request, observed result, OTP sheet, and finally a DELETE event posted to the root event bus.
 */
package com.quararo.food.ui.profile.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodDialog
import com.quararo.food.ui.component.FoodOutlinedButton
import com.quararo.food.ui.component.FoodTextField
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.signinsignup.OtpVerifyBottomSheet
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.event.FoodEvent
import com.quararo.food.utilis.event.FoodEventBus
import com.quararo.food.utilis.event.FoodEventType
import com.quararo.food.utilis.extension.openNotificationSetting
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.viewmodel.AuthViewModel
import com.quararo.food.viewmodel.CountDownTimerViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun DeleteAccountScreen(navHostController: NavHostController) {
    // Null until the user taps a row. While null, the rows receive an empty string, so no radio
    // button shows as selected.
    var selectedOption by remember { mutableStateOf<String?>(null) }
    // Written during composition from the return value of othersContent. That only happens while
    // the last option is selected, so after switching away it keeps the last text typed.
    var feedback by remember { mutableStateOf("") }
    // The code indexes optionData[1] and optionData.last(), so the array needs at least two
    // entries. With fewer, indexing [1] throws.
    val optionData = stringArrayResource(R.array.deleteAccountOption)
    val listState = rememberLazyListState()

    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            FoodTopBar(
                title = R.string.delete_account,
                onNavigationClicked = {
                    navHostController.popBackStack()
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(top = paddingValues.calculateTopPadding())
                .imePadding()
        ) {
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = listState,
                contentPadding = PaddingValues(
                    horizontal = CustomFoodPadding.defaultPadding,
                    vertical = CustomFoodPadding.padding24
                ),
                verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding)
            ) {
                item(content = DeleteAccountScreenSingletons.lambda1)
                items(optionData) { optionValue: String ->
                    ItemContent(
                        title = optionValue,
                        selectedOption = selectedOption ?: "",
                        onClick = {
                            selectedOption = it
                        },
                        actions = when (optionValue) {
                            // The second option gets the notification-settings prompt instead of a
                            // reason field. The showButton check below never enables deletion for
                            // this option.
                            optionData[1] -> (@Composable { TooManyNotificationContent() })
                            // Whenever the row recomposes, the field's trimmed text is copied into
                            // the screen's feedback state, which keeps the button check and the
                            // reason in step with typing.
                            optionData.last() -> (@Composable { feedback = othersContent() })
                            else -> null
                        }
                    )
                }
            }

            // Null gives false. The second option gives false. The last option gives true only
            // when the trimmed feedback is non-empty, so "   " typed there leaves the button
            // disabled. Any other option gives true straight away.
            val showButton = selectedOption != null
                    && (selectedOption !in listOf(optionData[1], optionData.last())
                    || (selectedOption == optionData.last() && feedback.isNotEmpty()))

            BottomButtonContent(
                showButton,
                when (selectedOption) {
                    // For the last option the reason sent is the typed feedback. For every other
                    // option it is the option's own text.
                    optionData.last() -> feedback
                    else -> selectedOption ?: ""
                },
                navHostController
            )
        }
    }

    // Keep the feedback field in view when the last option is chosen
    LaunchedEffect(selectedOption) {
        // Keyed on selectedOption, so the scroll runs once per change of selection and not on
        // every keystroke.
        if (selectedOption == optionData.last()) {
            // The list holds one leading item plus one row per option. With 5 options that makes 6
            // items, and the target index is 5, the last option's row with its text field.
            listState.animateScrollToItem(listState.layoutInfo.totalItemsCount - 1)
        }
    }
}

@Composable
private fun othersContent(): String {
    // Uses rememberSaveable with TextFieldValue.Saver, so the text and cursor survive
    // configuration changes while the row is composed.
    var feedback by rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }
    // The trailing counter shows the characters left out of 200. For example, 15 typed characters
    // display 185.
    FoodTextField(
        value = feedback,
        onValueChange = { value ->
            feedback = value
        },
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(top = CustomFoodPadding.padding4),
        placeholder = DeleteAccountScreenSingletons.lambda3,
        trailingIcon = {
            Text(
                text = (200 - feedback.text.length).toString(),
                color = CustomFoodColor.midBlack,
                style = FoodTheme.typography.bodySmall,
            )
        },
        maxLines = 5,
        maxLength = 200
    )
    // Returns the trimmed text, so leading or trailing spaces never reach the reason and
    // whitespace-only input counts as empty.
    return feedback.text.trim()
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomButtonContent(isEnabled: Boolean, reason: String, navHostController: NavHostController) {
    val context = LocalContext.current
    var showConfirmDialog by remember { mutableStateOf(false) }
    var isOtpBottomSheet by remember { mutableStateOf(false) }
    // confirmValueChange returns false, which rejects requested value changes of the sheet. The
    // sheet then closes only when isOtpBottomSheet is cleared by onDismiss or onNext.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { false }
    )
    val model = koinViewModel<AuthViewModel>()
    // Assigned on every recomposition, so the view model always holds the latest reason before the
    // OTP request is made.
    model.deleteAccountReason = reason
    val loading by model.loading.collectAsState()

    Column(
        modifier = Modifier.padding(CustomFoodPadding.defaultPadding),
        verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding)
    ) {
        // Disabled while loading as well as when no valid reason is chosen, which blocks a second
        // request during a pending one.
        FoodButton(
            modifier = Modifier.fillMaxWidth(1f),
            text = stringResource(R.string.delete_my_account).uppercase(),
            enabled = isEnabled && !loading,
            isLoading = loading,
            onClick = {
                showConfirmDialog = true
            }
        )

        FoodOutlinedButton(
            modifier = Modifier.fillMaxWidth(1f),
            text = stringResource(R.string.back_to_settings).uppercase(),
            enabled = !loading,
            onClick = {
                navHostController.popBackStack()
            }
        )
    }

    if (showConfirmDialog) {
        FoodDialog(
            title = stringResource(R.string.are_you_sure_you_want_to_delete_your_account),
            desc = stringResource(R.string.all_data_associated_with_your_account_will_be_permanently_deleted_and_cannot_be_recovered),
            positiveBtnText = stringResource(R.string.yes_delete),
            onDismiss = {
                showConfirmDialog = false
                if (it) {
                    // onDismiss gets true only for the positive choice. In every case the dialog
                    // is hidden first, and only the positive choice requests the OTP.
                    model.requestDeleteAccountOtp()
                }
            }
        )
    }

    // Handles the result of the OTP request. A failure shows its message as a toast, and a success
    // opens the OTP sheet.
    model.requestDelete.observeAsStateLess { result ->
        result.fold(
            { context.showToast(it.message) },
            { isOtpBottomSheet = true }
        )
    }

    if (isOtpBottomSheet) {
        // Only obtained while the sheet is shown. Both exits stop its timer before hiding the
        // sheet.
        val timerViewModel = koinViewModel<CountDownTimerViewModel>()

        // The phone number falls back to an empty string when FoodUserManager has none.
        OtpVerifyBottomSheet(
            modalSheetState = bottomSheetState,
            mobileNumber = FoodUserManager.phoneNo ?: "",
            timerViewModel = timerViewModel,
            isForDeleteAccount = true,
            onDismiss = {
                timerViewModel.stopTimer()
                isOtpBottomSheet = false
            },
            onNext = {
                timerViewModel.stopTimer()
                isOtpBottomSheet = false
                FoodEventBus.INSTANCE.rootEventBus.postValue(
                    FoodEvent(FoodEventType.DELETE)
                )
            }
        )
    }
}

@Composable
fun ItemContent(
    title: String,
    selectedOption: String?,
    onClick: (String) -> Unit,
    actions: @Composable (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .clickable {
                // Tapping the already selected row does nothing, so onClick fires only on a real
                // change of selection.
                if (selectedOption == title) return@clickable
                onClick(title)
            }
            .padding(vertical = CustomFoodPadding.padding16),
    ) {
        // onClick is null, so the whole row's clickable handles the tap and the radio button only
        // reflects the state.
        RadioButton(
            selected = selectedOption == title,
            onClick = null,
            modifier = Modifier
                .size(CustomFoodDimension.size20)
                .padding(top = CustomFoodPadding.padding4),
            colors = RadioButtonDefaults.colors(unselectedColor = CustomFoodColor.darkGrey)
        )
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(start = CustomFoodPadding.defaultPadding),
            color = FoodTheme.colorScheme.onSurface,
            style = FoodTheme.typography.titleMedium
        )
    }
    // Extra content is composed only under the selected row, between the row and its divider.
    // Unselecting a row therefore removes its text field or prompt from composition.
    if (selectedOption == title) actions?.invoke()
    HorizontalDivider()
}

@Composable
internal fun TooManyNotificationContent() {
    val context = LocalContext.current
    Column {
        Text(
            text = stringResource(R.string.don_t_like_receiving_notifications_from_us),
            modifier = Modifier.padding(
                top = CustomFoodPadding.padding4,
                bottom = CustomFoodDimension.size20
            ),
            color = CustomFoodColor.midBlack,
            style = FoodTheme.typography.bodyMedium,
        )
        // Leads the user to the system notification settings as an alternative to deleting the
        // account.
        FoodOutlinedButton(
            modifier = Modifier
                .padding(bottom = CustomFoodPadding.defaultPadding)
                .fillMaxWidth(1f),
            text = stringResource(R.string.go_to_notification_setting).uppercase(),
            onClick = {
                context.openNotificationSetting()
            }
        )
    }
}

@Composable
@Preview
private fun DeleteAccountScreenPreview() {
    // Renders the preview content inside the app's theme configuration so colours and typography
    // resolve.
    FoodAppConfig.FoodThemeConfig {
        DeleteAccountScreenSingletons.lambda4()
    }
}
