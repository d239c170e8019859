/*
 * Renders one help-and-support FAQ entry as a collapsible row and reports every tap upward through
 * a single onClick callback that carries an OrderHelpActions value. The item holds no expansion
 * state of its own: the caller passes expandedItem, and the entry is open only when that equals
 * this entry's question. Entries with an answer toggle open and closed, and when open they show
 * the answer followed by call and/or chat buttons chosen by data.type. Entries without an answer
 * act as plain rows that ask for chat.
 */
package com.quararo.food.ui.profile.helpsupport

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.FAQAction
import com.quararo.food.data.network.entity.ui.FaqData
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodOutlinedButton
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

/**
 * Outlined button with an uppercased label; pressing it always reports CALL, so callers never pick
 * the action.
 */
@Composable
private fun Call(
    modifier: Modifier,
    onClick: (OrderHelpActions) -> Unit
) = FoodOutlinedButton(
    text = stringResource(R.string.call_us).uppercase(),
    modifier = modifier, onClick = { onClick(OrderHelpActions.CALL) }
)

/**
 * Filled counterpart of Call; pressing it always reports CHAT.
 */
@Composable
private fun Chat(
    modifier: Modifier,
    onClick: (OrderHelpActions) -> Unit
) = FoodButton(
    text = stringResource(R.string.chat).uppercase(),
    modifier = modifier,
    onClick = {
        onClick(OrderHelpActions.CHAT)
    },
)

/**
 * Only emits actions and changes nothing itself, so the entry opens only if the parent reacts to
 * EXPAND_COLLAPSE by passing this question back as expandedItem.
 */
@Composable
fun FaqItem(
    expandedItem: String?,
    data: FaqData,
    onClick: (OrderHelpActions) -> Unit
) = Column(
    modifier = Modifier
        .clickable {
            // The whole column, answer area included, is clickable. Tapping it sends CHAT when
            // there is no answer and EXPAND_COLLAPSE otherwise, matching the header's own
            // behaviour.
            onClick(if (data.answer == null) OrderHelpActions.CHAT else OrderHelpActions.EXPAND_COLLAPSE)
        }
        .padding(horizontal = CustomFoodPadding.defaultPadding),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Top
) {

    if (data.answer != null) {
        Row(
            modifier = Modifier
                .padding(vertical = CustomFoodPadding.defaultPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Content(true) {
                Text(
                    color = FoodTheme.colorScheme.onSurface,
                    text = data.question, style = FoodTheme.typography.titleMedium
                )
            }
            // Expansion is matched by question text, so two entries with the same question would
            // open and close together.
            val isExpanded = expandedItem == data.question
            // The chevron has its own clickable with an unbounded ripple, giving it a visible
            // touch effect apart from the row. It has no content description.
            Icon(
                painter = painterResource(if (isExpanded) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .size(CustomFoodDimension.size28)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { onClick(OrderHelpActions.EXPAND_COLLAPSE) }
                    )
            )
        }
    } else {
        // For entries without an answer, the question text spans the full width and requests chat
        // through clickableDebounce rather than a plain clickable.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .clickableDebounce { onClick(OrderHelpActions.CHAT) }
                .padding(
                    vertical = CustomFoodPadding.defaultPadding,
                ),
            color = FoodTheme.colorScheme.onSurface,
            text = data.question, style = FoodTheme.typography.titleMedium
        )
    }

    // Visibility depends only on expandedItem, not on whether an answer exists. If expandedItem
    // equals the question of an entry with a null answer, its buttons still appear with no answer
    // text above them.
    AnimatedVisibility(visible = expandedItem == data.question) {
        Column(
            modifier = Modifier
                .padding(bottom = CustomFoodPadding.defaultPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            data.answer?.let {
                Text(
                    color = CustomFoodColor.midBlack,
                    text = it,
                    style = FoodTheme.typography.bodyMedium
                )
            }

            // Any FAQAction other than the three listed falls to else and shows no button under
            // the answer.
            when (data.type) {
                FAQAction.CALL_AND_CHAT -> {
                    // Both buttons get weight 1f, so they split the row's width equally.
                    Row(
                        modifier = Modifier.padding(top = CustomFoodPadding.padding16),
                        horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Call(
                            modifier = Modifier.weight(1f),
                            onClick = onClick
                        )
                        Chat(
                            modifier = Modifier.weight(1f),
                            onClick = onClick
                        )
                    }
                }

                FAQAction.CHAT -> Chat(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = CustomFoodPadding.padding16),
                    onClick = onClick
                )

                FAQAction.CALL -> Call(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = CustomFoodPadding.padding16),
                    onClick = onClick
                )

                else -> {}
            }
        }
    }

    // A divider follows every item, whether it is open or closed, separating it from the next
    // entry.
    HorizontalDivider()
}
