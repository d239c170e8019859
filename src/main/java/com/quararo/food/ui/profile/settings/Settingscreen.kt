/*
 * Builds the settings screen: a Scaffold whose top bar navigates up, over a column of three
 * tappable rows separated by dividers. Each row is produced by SettingIconText from a SettingType,
 * which picks the title and subtitle string resources, merges them into one two-line styled text
 * and chooses the click action. Notification and permission rows hand off to system settings
 * through Context extensions, while the delete row navigates to the DeleteAccount route on the
 * same NavHostController.
 */
package com.quararo.food.ui.profile.settings

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.graph.ProfileNavScreen
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.openNotificationSetting
import com.quararo.food.utilis.extension.openPermissionSetting
import androidx.navigation.NavHostController as c0_2
import androidx.navigation.compose.rememberNavController
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight

@Composable
fun SettingScreen(navHostController: c0_2) {
    // Read once during composition and passed down, because the click handlers run outside
    // composition, where LocalContext.current cannot be read.
    val context = LocalContext.current
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            FoodTopBar(
                title = R.string.settings,
                onNavigationClicked = { navHostController.navigateUp() }
            )
        }, content = { paddingValues ->
            Column(modifier = Modifier.padding(top = paddingValues.calculateTopPadding())) {
                // This horizontal indent matches the horizontal padding of each row, so the
                // dividers line up with the row text.
                val modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)
                // Calling order sets the on-screen order, and every row, the last included, is
                // followed by a divider.
                SettingIconText(context, navHostController, SettingType.NOTIFICATION)
                HorizontalDivider(modifier = modifier)
                SettingIconText(context, navHostController, SettingType.PERMISSION)
                HorizontalDivider(modifier = modifier)
                SettingIconText(context, navHostController, SettingType.DELETE_ACCOUNT)
                HorizontalDivider(modifier = modifier)

            }
        }
    )

}

@Composable
private fun SettingIconText(context: Context, navHostController: c0_2, type: SettingType) {
    // Both vals are assigned in each branch of the when below; a new SettingType entry needs a
    // branch here and one in the click handler.
    val title: Int
    val value: Int
    when (type) {
        SettingType.NOTIFICATION -> {
            title = R.string.notification_settings
            value = R.string.opt_out_from_all_notifications
        }

        SettingType.PERMISSION -> {
            title = R.string.permissions
            value = R.string.manage_app_permission
        }

        SettingType.DELETE_ACCOUNT -> {
            title = R.string.delete_account
            value = R.string.delete_ur_account_permanently
        }
    }
    // For PERMISSION this gives the permissions title, a line break, then the manage-permission
    // text; only that second line takes the bodySmall size and midBlack colour, while the title
    // keeps the Text's titleMedium style and onSurface colour.
    val annotatedString: AnnotatedString = buildAnnotatedString {
        append(stringResource(id = title))
        append("\n")
        // The span style's midBlack colour overrides the colour passed to Text, but only for the
        // subtitle.
        withStyle(
            FoodTheme.typography.bodySmall.toSpanStyle()
                .copy(color = CustomFoodColor.midBlack)
        ) {
            append(stringResource(id = value))
        }
    }
    Row(
        modifier = Modifier.clickableDebounce {
            when (type) {
                SettingType.NOTIFICATION -> {
                    context.openNotificationSetting()
                }

                SettingType.PERMISSION -> {
                    context.openPermissionSetting()
                }

                SettingType.DELETE_ACCOUNT -> {
                    navHostController.navigate(ProfileNavScreen.DeleteAccount.route)
                }
            }
        }.padding(vertical = CustomFoodPadding.padding24, horizontal = CustomFoodPadding.defaultPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Content(
            isFullContent = true,
            content = {
                Text(
                    text = annotatedString,
                    color = FoodTheme.colorScheme.onSurface,
                    style = FoodTheme.typography.titleMedium
                )
            }
        )
        // A null contentDescription marks the arrow as decorative. The 4dp top padding makes a
        // 20dp box that is centred in the row, so the 16dp arrow sits 2dp below the row's centre.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier
                .padding(top = 4.dp)
                .size(CustomFoodDimension.size16),
            tint = CustomFoodColor.midBlack
        )
    }
}


@Preview
@Composable
private fun SettingScreenPreview() {
    // The screen is wrapped in FoodTheme because its text styles and colours come from FoodTheme.
    FoodTheme {
        // The preview uses rememberNavController() as the controller.
        SettingScreen(navHostController = rememberNavController())
    }
}
