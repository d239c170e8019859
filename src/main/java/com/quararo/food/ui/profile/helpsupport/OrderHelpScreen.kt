/*
 * Shows help options for one order. OrderHelpsScreen gets a view model from Koin, starts the
 * fetch, and picks one of three views: a progress view while loading, an error view with retry for
 * a failure result, or the entry list for a success result. HelpBodyContent draws that list under
 * a sticky header with the outlet name and order number. It sends each entry's action to chat, a
 * phone call, or expand/collapse. One entry at most is open at a time, tracked by its question
 * text.
 */
package com.quararo.food.ui.profile.helpsupport

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.FaqData
import com.quararo.food.data.network.utils.Either
import com.quararo.food.ui.component.ErrorFullView
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.viewmodel.HelpAndSupportViewModel
import com.quararo.food.utilis.extension.startCall
import com.quararo.food.utilis.manager.SalesIqManager
import org.koin.androidx.compose.koinViewModel

/**
 * type and appName go to every fetch, both the first one and each retry.
 */
@Composable
fun OrderHelpsScreen(
    navHostController: NavHostController,
    orderId: String,
    orderNo: String,
    type: String,
    outletName: String,
    outletId: String,
    appName: String
) {
    // koinViewModel ties the view model to the current ViewModelStoreOwner, so its loading and
    // result flows outlive recomposition of this screen.
    val viewModel: HelpAndSupportViewModel = koinViewModel()
    val loading by viewModel.loading.collectAsState()
    val helpAndSupport by viewModel.helpAndSupport.collectAsState()

    // Keyed on Unit, this runs once each time the screen enters composition. The null check skips
    // the fetch when the view model already holds a result from an earlier fetch.
    LaunchedEffect(Unit) {
        if (helpAndSupport == null)
            viewModel.getHelpAndSupport(type,appName)
    }

    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            FoodTopBar(
                title = R.string.help_and_support,
                onNavigationClicked = { navHostController.popBackStack() }
            )
        }
    ) { paddingValues ->

        if (loading) {
            // Loading wins over any earlier result, so a retry hides the old error view until the
            // new result arrives.
            ProgressView(Modifier.padding(paddingValues))
        } else {
            // While the result is null and nothing is loading, only the top bar is drawn.
            helpAndSupport?.let {
                when (it) {
                    is Either.Left -> {
                        // Retry repeats the same fetch, and its outcome comes back through the
                        // collected loading and result flows.
                        ErrorFullView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(paddingValues),
                            errorMessage = it.error.message,
                            onRetry = {
                                viewModel.getHelpAndSupport(type,appName)
                            }
                        )
                    }

                    is Either.Right -> {
                        // On success the entry list is handed over, and only the scaffold's top
                        // padding is used there.
                        HelpBodyContent(
                            paddingValues,
                            orderId,
                            orderNo,
                            outletName,
                            outletId,
                            it.response,
                            type
                        )
                    }
                }
            }
        }
    }

}

/**
 * The opt-in is needed for stickyHeader below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun HelpBodyContent(
    paddingValues: PaddingValues,
    orderId: String,
    orderNo: String,
    outletName: String,
    outletId: String,
    it: List<FaqData>,
    type: String,
) {
    val context = LocalContext.current
    // Holds the question text of the open entry, or null when all are closed. Entries with the
    // same question would open and close together.
    var expandedItem by remember { mutableStateOf<String?>(null) }
    LazyColumn(
        Modifier
            .fillMaxSize()
            .padding(
                top = paddingValues.calculateTopPadding(), start = 0.dp,
                end = 0.dp,
            )
    ) {
        // The header stays pinned while rows scroll, and the white background keeps rows from
        // showing through it.
        stickyHeader {
            Text(buildAnnotatedString {
                append(stringResource(id = R.string.help_with_the_order_from))
                withStyle(
                    FoodTheme.typography.bodyLarge.toSpanStyle().copy(color = CustomFoodColor.midBlack)
                ) {
                    // Only the outlet name gets the bodyLarge span. The newline puts the formatted
                    // order number on its own line.
                    append(" $outletName\n")
                }
                append(stringResource(id = R.string.order_id_formatted, orderNo))
            },
                color = CustomFoodColor.midBlack,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(
                        horizontal = CustomFoodPadding.defaultPadding,
                        vertical = CustomFoodPadding.defaultPadding
                    ),
                style = FoodTheme.typography.labelLarge
            )
        }
        itemsIndexed(it) { _, item ->
            FaqItem(
                expandedItem = expandedItem,
                data = item
            ) {
                // Here `it` is the action FaqItem reports, and it shadows the list parameter of
                // the same name.
                when (it) {

                    OrderHelpActions.CHAT -> {
                        // A chat starts only when contract is non-null; otherwise the tap does
                        // nothing.
                        SalesIqManager.INSTANCE.contract?.startChat(
                            item.question,
                            orderNo,
                            outletName,
                            outletId,
                            type
                        )
                    }

                    OrderHelpActions.CALL -> {
                        // A null phoneNo is replaced by an empty string before startCall.
                        context.startCall(item.phoneNo ?: "")
                    }

                    OrderHelpActions.EXPAND_COLLAPSE -> {
                        // This toggles by question. If "A" is open, tapping "A" sets null, and
                        // tapping "B" sets "B", which closes "A".
                        expandedItem =
                            if (expandedItem == item.question) null else item.question
                    }

                    else -> Unit
                }
            }
        }
        item(content = lambda1)
    }
}

@Preview
@Composable
private fun OrderHelpScreenPreview() {
    // The preview draws its content inside the app's theme configuration.
    FoodAppConfig.FoodThemeConfig() {
        lambda2()
    }
}
