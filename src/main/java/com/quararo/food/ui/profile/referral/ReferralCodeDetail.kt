/*
 * Adds the referral-code section to a lazy list. It emits three entries in order: a top gap, a row
 * showing the code with a copy button, and an outlined card that lists the referral info as
 * bullets above a Refer now button. The copy action and the share action both pass
 * data.linkWithContent, not the bare code, and both fire the same analytics event keyed by
 * data.code. The copy button uses the context passed in by the caller, while the card reads its
 * own context from the composition.
 */
package com.quararo.food.ui.profile.referral

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.ReferralData
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.component.contentItem
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.copyToClipboard
import com.quararo.food.utilis.extension.onShareClicked
import com.quararo.food.viewmodel.AnalyticsViewModel

/**
 * Must be called from a lazy list builder, since it only adds items to the receiver. The caller's
 * context is captured in the copy click lambda and used both for the clipboard and for the
 * confirmation string.
 */
internal fun LazyListScope.referralCodeDetail(
    data: ReferralData,
    context: Context,
    analyticsViewModel: AnalyticsViewModel
) {
    contentItem {
        Spacer(modifier = Modifier.height(CustomFoodPadding.padding16))
    }

    item {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Content(true) {
                Text(
                    data.code,
                    style = FoodTheme.typography.displayLarge,
                    color = FoodTheme.colorScheme.primary
                )
            }

            // Copies the full link with content rather than the code shown beside it, then records
            // the same attempt event that the Refer now button records.
            FoodIconButton(
                onClick = {
                    data.linkWithContent.copyToClipboard(
                        context,
                        context.getString(R.string.referral_code_copied_to_clipboard)
                    )
                    analyticsViewModel.initInvitedUserAttemptClickedEvent(data.code)
                },
                modifier = Modifier.padding(top = 4.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_copy_19dp),
                    contentDescription = null
                )
            }
        }
    }

    // The card is its own list entry, so it lays out below the code row, not beside it.
    item { ReferNowDetails(data, analyticsViewModel) }
}

@Composable
private fun ReferNowDetails(
    data: ReferralData,
    analyticsViewModel: AnalyticsViewModel
) {
    // Taken from the composition here, because this composable has no context parameter.
    val context = LocalContext.current
    OutlinedCard(
        border = BorderStroke(
            CustomFoodDimension.size1,
            FoodTheme.colorScheme.primaryContainer
        ),
        colors = CardDefaults.outlinedCardColors(containerColor = CustomFoodColor.paleGrey)
    ) {

        // Adds one bullet per string in data.info. With an empty list, no bullets and no top gap
        // are drawn, and the card opens straight onto the button.
        for ((index, content) in data.info.withIndex()) {
            // The gap goes only before the first bullet, to give the card top padding once. Later
            // bullets are spaced by each Text's own bottom padding.
            if (index == 0) Spacer(
                modifier = Modifier.height(CustomFoodPadding.padding16),
            )
            Text(
                buildAnnotatedString {
                    // Bullet item; wrapped lines are indented past the bullet
                    withStyle(
                        ParagraphStyle(
                            textIndent = TextIndent(restLine = 12.sp)
                        )
                    ) {
                        append('\u2022')
                        append("  ")
                        append(content)
                    }
                },
                modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)
                    .padding(bottom = CustomFoodPadding.defaultPaddingTop),
                color = CustomFoodColor.midBlack,
                style = FoodTheme.typography.labelMedium
            )
        }

        // Shares the same link through the context's share helper and logs the attempt with the
        // code, as the copy button does.
        FoodButton(
            text = stringResource(id = R.string.refer_now),
            onClick = {
                context.onShareClicked(data.linkWithContent)
                analyticsViewModel.initInvitedUserAttemptClickedEvent(data.code)
            },
            modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)
                .padding(top = CustomFoodPadding.defaultPaddingTop)
                .fillMaxWidth(1f)
        )
        // Gives the card bottom padding under the button, matching the gap above the first bullet.
        Spacer(
            modifier = Modifier.height(CustomFoodPadding.padding16),
        )
    }
}
