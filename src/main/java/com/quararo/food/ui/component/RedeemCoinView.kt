/*
 * Shows a coin offer as a 16 dp coin icon followed by the offer text, centred vertically in a Row.
 * Nothing is drawn when the offer is missing or blank. The enabled flag only changes the text
 * color.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

@Composable
fun RedeemCoinView(
    modifier: Modifier = Modifier,
    offer: String?,
    isEnabled: Boolean,
    style: TextStyle = FoodTheme.typography.bodyMedium
) {
    // isNullOrEmpty also smart-casts offer to non-null so it can go straight to Text. A
    // whitespace-only string such as "  " is caught by isBlank, so no Row is emitted and the
    // caller's modifier takes no space.
    if (offer.isNullOrEmpty() || offer.isBlank()) return
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified keeps the drawable's own colors instead of tinting it with the content
        // color.
        Icon(
            modifier = Modifier
                .width(16.dp)
                .height(16.dp),
            painter = painterResource(
                id = R.drawable.ic_yumzy_coins_24dp
            ),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        // The start padding separates the text from the icon. isEnabled = false switches the color
        // from brown to midBlack.
        Text(
            modifier = Modifier.padding(start = CustomFoodPadding.padding4),
            text = offer,
            color = if (isEnabled) CustomFoodColor.brown else CustomFoodColor.midBlack,
            style = style
        )
    }
}

/**
 * The two previews show the same offer enabled and disabled on white, so the two text colors can
 * be compared.
 */
@Preview
@Composable
private fun RedeemCoinViewPreview() {
    FoodTheme {
        RedeemCoinView(
            offer = "Redeem coins to get ₹20 off with order", isEnabled = true,
            modifier = Modifier.background(Color.White)
        )
    }
}

@Preview
@Composable
private fun RedeemCoinViewPreview2() {
    FoodTheme {
        RedeemCoinView(
            offer = "Redeem coins to get ₹20 off with order", isEnabled = false,
            modifier = Modifier.background(Color.White)
        )
    }
}
