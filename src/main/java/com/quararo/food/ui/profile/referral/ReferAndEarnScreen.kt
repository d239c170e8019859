/*
 * Builds the refer-and-earn screen: a header image with a back button, then a white lazy list
 * holding the referral details and an FAQ card. ReferAndEarnScreen gets ReferAndEarnViewModel
 * through Koin, asks it once to load with initReferralContent, and collects its loading and
 * referralContent flows as state so each emission recomposes the list. While loading is true only
 * a progress row is shown in place of the details. The same referralContent feeds the detail
 * items, the apply-code card and the FAQ card. The card stays visible until the code counts as
 * applied, and the FAQ card keeps its expanded question in local state.
 */
package com.quararo.food.ui.profile.referral

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.ReferralData
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.component.addContent
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.profile.helpsupport.FaqItem
import com.quararo.food.ui.profile.helpsupport.OrderHelpActions
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.viewmodel.AnalyticsViewModel
import com.quararo.food.viewmodel.ReferAndEarnViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun ReferAndEarnScreen(navHostController: NavHostController) {
    val model: ReferAndEarnViewModel = koinViewModel<ReferAndEarnViewModel>()
    val loading by model.loading.collectAsState()
    val referralContent by model.referralContent.collectAsState()
    val context = LocalContext.current
    // Seeded from referralContent and reseeded whenever its applied flag changes; the apply
    // callback below also sets it to true.
    var isReferralCodeApplied by remember(referralContent.isReferralCodeApplied) {
        mutableStateOf(referralContent.isReferralCodeApplied)
    }
    val analyticsViewModel: AnalyticsViewModel = koinViewModel()

    // Keyed on Unit, so initReferralContent runs when the screen enters composition, not on each
    // recomposition. Leaving the composition and coming back runs it again.
    LaunchedEffect(key1 = Unit) {
        model.initReferralContent()
    }
    Column(modifier = Modifier.fillMaxSize()) {
        ReferTopBarHeader(navHostController = navHostController)
        LazyColumn(
            modifier = Modifier.background(Color.White, RectangleShape),
            contentPadding = PaddingValues(
                start = CustomFoodPadding.defaultPadding,
                top = CustomFoodPadding.padding24,
                end = CustomFoodPadding.defaultPadding,
                bottom = CustomFoodPadding.padding24
            ),
            verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding),
        ) {
            // Only the detail block depends on loading. The FAQ header and card below are added in
            // both branches, so during loading the FAQs are drawn from whatever referralContent
            // currently holds.
            if (loading) {
                addContent {
                    // The box has a fixed height of size40, so the list keeps a stable slot for
                    // the spinner instead of collapsing to the indicator's own size.
                    Box(Modifier.fillMaxWidth().height(CustomFoodDimension.size40)) { ProgressView() }
                }
            } else {
                referralCodeDetail(referralContent, context, analyticsViewModel)
                // Once set, the apply-code item stays hidden until the loaded applied flag
                // changes.
                if (!isReferralCodeApplied) {
                    item {
                        ReferApplyCodeContent(referralContent = referralContent.friendBenefit) {
                            // Flipping the local flag removes this item on the next recomposition
                            // without waiting for the view model to report an applied code.
                            isReferralCodeApplied = true
                        }
                    }
                }
            }
            addContent {
                SectionHeader(stringResource(R.string.faqs))
            }
            item {
                ReferBottomFaq(data = referralContent)
            }
        }
    }
}

/**
 * Wraps the screen in FoodThemeConfig so its colors and typography resolve, and passes a fresh nav
 * controller for the back button.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun ReferAndEarnScreenPreview() {
    FoodAppConfig.FoodThemeConfig {
        ReferAndEarnScreen(navHostController = rememberNavController())
    }
}

/**
 * Draws all FAQs in one elevated card. At most one question is open at a time, identified by its
 * question text in expandedItem.
 */
@Composable
private fun ReferBottomFaq(data: ReferralData) {
    ElevatedCard(
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = CustomFoodElevation.defaultElevation)
    ) {
        // Remembered without a key, so the open question survives recomposition but is not cleared
        // when data changes. If the open question is no longer listed, nothing appears expanded.
        var expandedItem by remember { mutableStateOf<String?>(null) }
        Spacer(modifier = Modifier.height(CustomFoodDimension.size16))
        data.faqs.forEach { faq ->
            FaqItem(expandedItem, faq) { action ->
                if (action == OrderHelpActions.EXPAND_COLLAPSE)
                    // Tapping the open question sets null and closes it, while tapping another one
                    // replaces it. For example, with A open, tapping B sets expandedItem to B and
                    // A closes. Two FAQs sharing the same question text would open and close
                    // together.
                    expandedItem = if (expandedItem == faq.question) null else faq.question
            }
        }
        Spacer(modifier = Modifier.height(CustomFoodDimension.size16))
    }

}

@Composable
private fun ReferTopBarHeader(navHostController: NavHostController) {
    // The background is stretched with FillBounds to the full width and the 140 height, so the
    // image's aspect ratio is not kept.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(CustomFoodDimension.size140)
            .paint(painterResource(R.drawable.bg_refferal), contentScale = ContentScale.FillBounds)
    ) {
        Row(
            modifier = Modifier.padding(top = CustomFoodPadding.padding40)
        ) {
            // popBackStack returns false when there is no entry to pop. That result is ignored, so
            // the tap then does nothing.
            FoodIconButton(
                onClick = {
                    navHostController.popBackStack()
                },
                modifier = Modifier.padding(top = 4.dp),
                icon = {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = "Back",
                        modifier = Modifier
                            .clip(RoundedCornerShape(CustomFoodDimension.size16))
                            .background(MaterialTheme.colorScheme.surface)
                            .padding(CustomFoodPadding.padding8),
                        tint = MaterialTheme.colorScheme.onSecondaryContainer
                    )
                }
            )
            Content(true) {
                // The title is colored with colorScheme.background rather than an on-color, drawn
                // over the header image.
                Text(
                    text = stringResource(R.string.refer_and_earn_program),
                    style = MaterialTheme.typography.headlineMedium.copy(
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.background
                    )
                )
            }
        }
    }
}
