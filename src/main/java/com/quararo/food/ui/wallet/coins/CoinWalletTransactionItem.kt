package com.quararo.food.ui.wallet.coins

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.TransactionDetails
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

/** One ledger row: reason, sub-heading and date, then the signed coin count (debits in the error colour). */
@Composable
fun CoinWalletTransactionItem(transactionDetails: TransactionDetails) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(CustomFoodPadding.defaultPadding, CustomFoodPadding.padding8),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(transactionDetails.title, style = FoodTheme.typography.titleSmall, color = FoodTheme.colorScheme.onSurface)
            Text(transactionDetails.orderId, style = FoodTheme.typography.bodySmall, color = CustomFoodColor.midBlack)
            Text(transactionDetails.timestamp, style = FoodTheme.typography.bodySmall, color = CustomFoodColor.midBlack)
        }
        if (transactionDetails.isRedeemable) Image(painterResource(R.drawable.ic_100_redeem), null)
        Text(
            transactionDetails.coins,
            style = FoodTheme.typography.titleMedium,
            color = if (transactionDetails.isDebited) FoodTheme.colorScheme.error else CustomFoodColor.green
        )
    }
    HorizontalDivider(modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding))
}
