/*
 * Builds the help and support screen: a scaffold whose top bar navigates back, above a column of
 * tappable rows separated by dividers. The first row navigates to the order picker route. The next
 * two ask the SalesIQ contract to open an article and toast whatever its callback passes back. The
 * last row starts a new chat. Every row is a HelpContentText, which debounces taps and pairs a
 * label with a trailing arrow.
 */
package com.quararo.food.ui.profile.helpsupport

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.contracts.SalesIqContract
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.graph.ProfileNavScreen
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.manager.SalesIqManager
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight

@Composable
fun HelpAndSupportScreen(navHostController: NavHostController) {
    // The context is read here during composition because the click lambdas below run outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current

    // Only the scaffold's top padding is applied to the content box, which keeps the rows clear of
    // the top bar; the bottom inset is not used.
    Scaffold(modifier = Modifier.fillMaxSize(), topBar = {
        FoodTopBar(title = R.string.help_support, onNavigationClicked = {
            navHostController.navigateUp()
        })
    }, content = { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = paddingValues.calculateTopPadding())
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // This is the only row given extra top padding. It stays inside the app's
                // navigation graph instead of calling the SalesIQ contract.
                HelpContentText(
                    title = R.string.have_issues_with_your_orders, modifier = Modifier.padding(top = CustomFoodPadding.padding8), onClick = {
                        navHostController.navigate(ProfileNavScreen.OrderPickerForHelpScreen.route)
                    }
                )

                // The divider's horizontal padding matches the rows' horizontal padding, so its
                // ends line up with the row text.
                HorizontalDivider(Modifier.padding(horizontal = CustomFoodPadding.defaultPadding))

                Text(
                    stringResource(id = R.string.help_with_other_queries),
                    modifier = Modifier
                        .padding(top = CustomFoodPadding.defaultPadding)
                        .padding(horizontal = CustomFoodPadding.defaultPadding),
                    color = CustomFoodColor.midBlack,
                    style = FoodTheme.typography.titleMedium
                )

                // The contract is nullable, so when SalesIqManager has none the safe call skips
                // the tap without any feedback. The trailing lambda's argument is shown as a
                // toast.
                HelpContentText(R.string.general_issues, Modifier, onClick = {
                    SalesIqManager.INSTANCE.contract?.openArticle(SalesIqContract.Article.ARTICLE_GENERAL_ISSUES) {
                        context.showToast(it)
                    }
                })

                HorizontalDivider(Modifier.padding(horizontal = CustomFoodPadding.defaultPadding))

                HelpContentText(R.string.faq, Modifier, onClick = {
                    SalesIqManager.INSTANCE.contract?.openArticle(
                        SalesIqContract.Article.ARTICLE_FAQ
                    ) {
                        context.showToast(it)
                    }
                })

                HorizontalDivider(Modifier.padding(horizontal = CustomFoodPadding.defaultPadding))

                // Unlike the article rows, this call is wrapped in try/catch, so an exception from
                // starting a chat is printed instead of escaping the click handler.
                HelpContentText(R.string.active_conversation_thread, Modifier, onClick = {
                    try {
                        SalesIqManager.INSTANCE.contract?.startNewChat()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })

                HorizontalDivider(Modifier.padding(horizontal = CustomFoodPadding.defaultPadding))
            }
        }
    })
}

/**
 * The caller's modifier comes before clickableDebounce, so any padding it adds lies outside the
 * tap area. The inner padding comes after it, so that padding enlarges the touch target.
 */
@Composable
fun HelpContentText(@StringRes title: Int, modifier: Modifier, onClick: () -> Unit) {
    Row(
        modifier = modifier
            .clickableDebounce { onClick() }
            .padding(vertical = CustomFoodPadding.padding16, horizontal = CustomFoodPadding.defaultPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Content(true) {
            Text(stringResource(title), color = FoodTheme.colorScheme.onSurface, style = FoodTheme.typography.titleMedium)
        }
        // The auto-mirrored arrow flips in right-to-left layouts. A null contentDescription keeps
        // this decorative icon from being announced separately from the label.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.padding(top = 4.dp).size(CustomFoodDimension.size16),
            tint = FoodTheme.colorScheme.onSurface
        )
    }
}

/**
 * Wrapping the screen in the app's theme config gives the preview the same colors and typography
 * the real screen uses; a fresh nav controller lets the composable build without a real graph.
 */
@Preview
@Composable
private fun HelpAndSupportScreenPreview() {
    FoodAppConfig.FoodThemeConfig {
        HelpAndSupportScreen(
            navHostController = rememberNavController()
        )
    }
}
