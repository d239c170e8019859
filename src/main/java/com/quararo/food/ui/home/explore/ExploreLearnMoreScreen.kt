/*
 * Builds the explore "learn more" screen: a green header with a back arrow, two explanatory
 * sections, and five nutrition cards. ExploreLearnMoreScreen places Header in a Scaffold top bar
 * and puts BodyContent in a padded Column. BodyContent and NutritionalContent emit their pieces
 * straight into that Column, so they stack vertically. Each card comes from NutritionalCard, and
 * its width is computed once from the screen width so all five cards match.
 */
package com.quararo.food.ui.home.explore

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.component.screenWidth
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

@Composable
fun ExploreLearnMoreScreen(navHostController: NavHostController) {
    // The Scaffold's innerPadding is applied first so the content starts below the header. The
    // extra top, bottom and side padding is added inside that area.
    Scaffold(
        topBar = { Header(navHostController = navHostController) }
    ){ innerPadding ->
        Column(
            Modifier
                .padding(innerPadding)
                .padding(top = CustomFoodPadding.defaultPadding, bottom = CustomFoodPadding.padding16)
                .padding(start = CustomFoodPadding.defaultPadding, end = CustomFoodPadding.defaultPadding)
        ) {
            BodyContent()
        }
    }
}

@Composable
private fun ExploreLearnMoreScreenPreview() {
    // Wrapping in FoodTheme lets the FoodTheme colors, shapes and typography used below resolve.
    // rememberNavController gives Header a controller to call navigateUp on.
    FoodTheme {
        ExploreLearnMoreScreen(navHostController = rememberNavController())
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Header(
    navHostController: NavHostController
) {
    // The Box layers its children, so the decorative icon is drawn first and the TopAppBar sits on
    // top of it over the light green background.
    Box(Modifier
        .background(color = CustomFoodColor.lightGreen, shape = RectangleShape)
        .fillMaxWidth()
    ){
        // Tint Color.Unspecified keeps the drawable's own colors. statusBarsPadding keeps the
        // 135dp image below the status bar, and it is anchored to the top-end corner.
        Icon(
            painter = painterResource(R.drawable.ic_healthy_bg),
            contentDescription = "Background",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(0.dp, 0.dp, CustomFoodPadding.defaultPaddingEnd, 0.dp)
                .height(135.dp),
            tint = Color.Unspecified,
        )
        // The bar's container is transparent so the green background and the icon behind it show
        // through.
        TopAppBar(
            title = {
                Column {
                    Text(text = stringResource(R.string.explore))
                    Text(text = stringResource(R.string.information_may_not_be_accurate))
                }
            },
            navigationIcon = {
                FoodIconButton(
                    onClick = {
                        navHostController.navigateUp()
                    }
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_back),
                        contentDescription = null
                    )
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
        )
    }
}

@Composable
private fun NutritionalContent() {
    val spaceBetweenItemWidth = 24
    val nutriScreenWidth = screenWidth()
    // Three 24dp gaps are removed and the rest is split between two cards. For a screen width of
    // 360 this gives (360 - 72) / 2 = 144, so each card is 144dp wide.
    val cardItemWidth = (nutriScreenWidth - (spaceBetweenItemWidth * 3)) / 2 // 24 is padding between area
    Row(
        modifier = Modifier
            .padding(
                top = CustomFoodPadding.padding12,
            )
    ) {
        NutritionalCard(
            modifier = Modifier.width(cardItemWidth.dp),
            icon = R.drawable.ic_high_protein,
            title = R.string.high_protein,
            description = R.string.over_15gm_protein_per_serving
        )
        // The weighted Spacer takes all remaining row width, which pushes the two fixed-width
        // cards to opposite edges.
        Spacer(modifier = Modifier.weight(1f))
        NutritionalCard(
            modifier = Modifier.width(cardItemWidth.dp),
            icon = R.drawable.ic_low_calorie,
            title = R.string.low_calorie,
            description = R.string.less_than_350_calories_per_serving
        )
    }
    Row(
        modifier = Modifier
            .padding(top = CustomFoodPadding.padding32)
    ) {
        NutritionalCard(
            modifier = Modifier.width(cardItemWidth.dp),
            icon = R.drawable.ic_low_carb,
            title = R.string.low_carb,
            description = R.string.under_15g_carbs_per_serving
        )
        Spacer(modifier = Modifier.weight(1f))
        NutritionalCard(
            modifier = Modifier.width(cardItemWidth.dp),
            icon = R.drawable.ic_low_fat,
            title = R.string.low_fat,
            description = R.string.fewer_than_10g_fat_per_serving
        )
    }
    // The fifth card sits alone in a full-width Box and is centered. Its padding is applied after
    // width, so the padding falls inside the same card width as the others.
    Box(Modifier.fillMaxWidth()) {
        NutritionalCard(
            modifier = Modifier
                .width(cardItemWidth.dp)
                .padding(
                    top = CustomFoodPadding.padding32,
                    bottom = CustomFoodPadding.defaultPadding
                )
                .align(Alignment.Center),
            icon = R.drawable.ic_high_fiber,
            title = R.string.high_fibre,
            description = R.string.more_than_5gm_fiber_per_serving
        )
    }
}

@Composable
private fun NutritionalCard(
    modifier: Modifier,
    @DrawableRes icon: Int,
    @StringRes title: Int,
    @StringRes description: Int,
){
    // The icon is drawn after the Column, so it overlaps the top of the bordered area at TopCenter
    // instead of taking its own space.
    Box(modifier = modifier){
        // The first padding (size28) sits outside the border and leaves room for the upper part of
        // the icon. The padding after the border insets the texts inside the outline.
        Column(
            modifier = Modifier
                .fillMaxWidth(fraction = 1f)
                .padding(top = CustomFoodDimension.size28)
                .border(
                    width = CustomFoodDimension.size1,
                    color = CustomFoodColor.green,
                    shape = FoodTheme.shapes.medium
                )
                .padding(CustomFoodPadding.padding8)
        ) {
            // The extra top padding (size20) keeps the title clear of the lower part of the icon
            // that overlaps the border.
            Text(
                text = stringResource(id = title),
                modifier = Modifier
                    .padding(top = CustomFoodDimension.size20)
                    .fillMaxWidth(fraction = 1f),
                color = FoodTheme.colorScheme.onTertiary,
                textAlign = TextAlign.Center,
                style = FoodTheme.typography.titleSmall
            )
            Text(
                text = stringResource(id = description),
                modifier = Modifier
                    .padding(top = CustomFoodPadding.padding8)
                    .fillMaxWidth(fraction = 1f),
                color = CustomFoodColor.midBlack,
                textAlign = TextAlign.Center,
                style = FoodTheme.typography.labelMedium
            )
        }
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "Info",
            tint = Color.Unspecified,
            modifier = Modifier
                .align(Alignment.TopCenter)
        )
    }
}

@Composable
private fun BodyContent(){
    // These children have no container of their own, so they stack inside the Column created in
    // ExploreLearnMoreScreen.
    SectionHeader(
        title = stringResource(id = R.string.curated_dishes),
        modifier = Modifier.padding(vertical = CustomFoodPadding.defaultPadding)
    )
    Text(
        text = stringResource(id = R.string.healthy_body),
        color = CustomFoodColor.midBlack,
        textAlign = TextAlign.Center,
        style = FoodTheme.typography.labelMedium,
    )
    SectionHeader(
        title = stringResource(id = R.string.your_filters_revealed),
        modifier = Modifier.padding(vertical = CustomFoodPadding.defaultPadding)
    )
    Text(
        text = stringResource(id = R.string.healthy_body_info),
        color = CustomFoodColor.midBlack,
        textAlign = TextAlign.Center,
        style = FoodTheme.typography.labelMedium,
    )
    // NutritionalContent likewise adds its two rows and centered box to the same Column, below the
    // second text.
    NutritionalContent()
}
