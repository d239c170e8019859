/*
 * Shows a white full-screen prompt for users who are not signed in: an illustration, a centred
 * message asking them to finish registration, and a full-width button that sends the given
 * NavHostController to the login route of the profile graph. The image gets all leftover height
 * through its weight, so the text and button sit at the bottom and the picture shrinks on short
 * screens.
 */
package com.quararo.food.ui.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavHostController

import com.quararo.food.R
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.graph.ProfileNavScreen
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

import androidx.compose.ui.graphics.Color as r_2

@Composable
fun ProfileContentWithoutLogin(navHostController: NavHostController) {
    // Children are spaced by padding24, on top of the text's own padding40 above and below; the
    // second fillMaxSize, after the padding, makes the inner content area fill what is left inside
    // it.
    Column(
        modifier = Modifier.background(r_2.White).fillMaxSize()
            .padding(
                horizontal = CustomFoodPadding.defaultPadding,
                vertical = CustomFoodPadding.padding32
            )
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding24),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription means accessibility services treat the image as decorative.
        Image(
            painter = painterResource(id = R.drawable.ic_complete_reg),
            contentDescription = null,
            modifier = Modifier.weight(1f)
        )
        Text(
            text = stringResource(id = R.string.pls_complete_ur_reg_first),
            style = CustomFoodTextStyle.textStyleHeavy24,
            color = FoodTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(vertical = CustomFoodPadding.padding40)
        )

        // uppercase() without a locale uses the invariant locale, so the label's casing does not
        // depend on the device language.
        FoodButton(
            text = stringResource(id = R.string.login_or_signup).uppercase(),
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // navigate pushes the login destination onto the back stack, so going back returns to
            // this prompt.
            navHostController.navigate(ProfileNavScreen.Login.route)
        }
    }
}
