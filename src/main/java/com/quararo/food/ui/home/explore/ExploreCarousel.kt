/*
 * Builds the explore screen's full-bleed image card and its transparent top bar. ExploreCarousel
 * draws a Glide-loaded image, lays a darkening gradient over its bottom edge, and stacks a title,
 * an optional subtitle and caller-supplied content on it. When asked, the title gets an info
 * button that opens a Balloon tooltip whose button leads to the learn-more screen.
 * ExploreLocationHeader shows the current selected location from FoodUserManager, opens location
 * selection when tapped, and offers a back arrow that pops the back stack.
 */
package com.quararo.food.ui.home.explore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder

import com.quararo.food.R
import com.quararo.food.data.network.entity.api.Image
import com.quararo.food.ui.component.BalloonDefault
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.graph.ExploreNavScreen
import com.quararo.food.ui.graph.navigateToLocationSelectionScreen
import com.quararo.food.ui.home.LocationHeader
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.manager.FoodUserManager

import com.skydoves.balloon.compose.BalloonWindow

/**
 * The data triple holds the image (first), the title (second) and the subtitle (third). A null
 * image passes a null URL and caption to Glide. An empty subtitle is skipped.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ExploreCarousel(
    ratio: Float = 0.95f,
    data: Triple<Image?, String, String>,
    isIcon: Boolean = false,
    navHostController: NavHostController,
    bottomContent: @Composable () -> Unit = {}
) {
    // The box asks for a width-to-height ratio of ratio, trying width-based sizes first because
    // matchHeightConstraintsFirst is false. At the default 0.95, a 380dp-wide card would be 400dp
    // tall.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .fillMaxWidth()
            .aspectRatio(
                ratio = ratio, matchHeightConstraintsFirst = false,
            ),
    ) {
        //Image
        val image = data.first
        // The same placeholder drawable is used both while loading and when loading fails, so the
        // card never shows an empty area.
        GlideImage(
            model = image?.url,
            contentDescription = image?.caption,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            loading = placeholder(R.drawable.ic_place_holder),
            failure = placeholder(R.drawable.ic_place_holder)
        )
        // Color.Transparent is black with zero alpha, so its copies fade from clear to 0.55 and
        // then 0.9 black toward the bottom. This keeps the white text readable on bright images.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            Color.Transparent.copy(alpha = 0.55f),
                            Color.Transparent.copy(alpha = 0.9f)
                        )
                    )
                )
                .padding(
                    horizontal = CustomFoodPadding.defaultPadding,
                    vertical = CustomFoodDimension.size24
                )
        ) {
            // Only the plain title gets the 8dp bottom padding; the title with the info icon is
            // drawn without it.
            if (isIcon)
                TitleWithIcon(text = data.second, navHostController = navHostController)
            else
            //title
                Title(modifier = Modifier.padding(bottom = CustomFoodPadding.padding8), text = data.second)
            //subtitle
            if (data.third.isNotEmpty())
                Text(
                    text = data.third,
                    color = Color.White,
                    style = FoodTheme.typography.titleSmall
                )
            // Runs last, so any extra content sits below the subtitle inside the same gradient and
            // padding.
            bottomContent()
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExploreLocationHeader(navHostController: NavHostController) {
    // The transparent container lets whatever is drawn beneath the bar show through.
    TopAppBar(
        title = {
            LocationHeader(
                locationData = FoodUserManager.currentSelectedLocation,
                onClick = {
                    navHostController.navigateToLocationSelectionScreen(
                        "NAVIGATION_FLOW_EXPLORE"
                    )
                })
        },
        navigationIcon = {
            FoodIconButton(
                onClick = { navHostController.popBackStack() },
                icon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) })
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
        )
    )
}

/**
 * The white displaySmall style is shared by both title variants.
 */
@Composable
private fun Title(modifier: Modifier = Modifier, text: String) {
    Text(
        modifier = modifier,
        text = text,
        color = Color.White,
        style = FoodTheme.typography.displaySmall
    )
}

/**
 * popUpWindow is a plain local, not remembered, so it is reassigned each time the balloon content
 * lambda runs. Both click handlers read it when tapped, not when they are created.
 */
@Composable
private fun TitleWithIcon(text: String, navHostController: NavHostController) {
    // Set once the balloon anchor is composed; used to show and dismiss the tooltip
    var popUpWindow: BalloonWindow? = null
    Row(verticalAlignment = Alignment.CenterVertically) {
        Content(false) {
            //title
            Title(text = text)
        }
        // balloonContent is the tooltip body, and the trailing lambda is the anchor it attaches
        // to.
        BalloonDefault(
            modifier = Modifier.padding(top = 4.dp).wrapContentSize(),
            balloonContent = {
                ToolTipContent {
                    // The balloon is dismissed before navigating, so its popup window is closed
                    // before the screen changes.
                    popUpWindow?.balloon?.dismiss()
                    navHostController.navigate(ExploreNavScreen.LearnMore.route)
                }
            }
        ) { balloonWindow ->
            popUpWindow = balloonWindow
            // showAlignTop opens the tooltip above the info button. The safe call does nothing if
            // no window has been assigned yet.
            FoodIconButton(
                onClick = {
                    popUpWindow?.showAlignTop()
                }
            ) {
                Icon(
                    imageVector = Icons.Default.Info,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
    }
}

/**
 * Tooltip body with a reference note and a full-width green button whose label is uppercased at
 * runtime.
 */
@Composable
private fun ToolTipContent(
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = CustomFoodPadding.padding12),
            text = stringResource(R.string.standard_nutritional_reference),
            color = FoodTheme.colorScheme.onSurface,
            textAlign = TextAlign.Left,
            style = FoodTheme.typography.titleSmall,
        )
        // The button's click is forwarded to onClick, which TitleWithIcon uses to dismiss the
        // balloon and navigate.
        FoodButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.learn_more).uppercase(),
            colors = ButtonDefaults.buttonColors(containerColor = CustomFoodColor.green),
            onClick = { onClick() }
        )
    }
}
