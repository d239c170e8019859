/*
 * Builds one outlet section of a lazy list. It emits a header with a rotating chevron, a category
 * title for each named sub-group, a dish card for each dish, an optional suggestion row after one
 * chosen dish, and a closing shadow item. The caller owns the expanded flag and the click handler,
 * so these composables hold no state of their own apart from the chevron animation. As each item
 * is emitted, dishData appends a matching key to scrollIds in the same order, which keeps that
 * list parallel to the section's items.
 */
package com.quararo.food.ui.outlet

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ripple as rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.data.network.entity.ui.OutletItemData
import com.quararo.food.data.network.entity.ui.OutletSubItemData
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.topShadowBorder
import com.quararo.food.ui.component.dish.DishCardType2
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.ui.graphics.Color as r_2

@Composable
fun OutletDishBody(
    dishInfo: DishInfo,
    highlightedText: String? = null,
    onAddClicked: (DishButtonCallBack) -> Unit,
) {
    DishCardType2(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CustomFoodPadding.defaultPadding, vertical = CustomFoodPadding.padding8),
        dishInfo = dishInfo, highlightedText = highlightedText, onAddClicked = onAddClicked
    )
}

@Composable
fun OutletDishCategory(title: String) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = CustomFoodPadding.defaultPadding,
                top = CustomFoodPadding.defaultPadding,
                end = CustomFoodPadding.defaultPadding,
                bottom = CustomFoodPadding.defaultPaddingBottom
            ),
        text = title,
        color = FoodTheme.colorScheme.onBackground,
        style = FoodTheme.typography.titleSmall
    )
}

@Composable
fun OutletDishHeader(
    title: String,
    isExpand: Boolean,
    onclick: () -> Unit,
) {
    // The angle eases between 0 and 180 degrees, so the down chevron turns to point up while the
    // section is expanded.
    val animationProgress by animateFloatAsState(
        targetValue = if (isExpand) 180f else 0f,
        label = "DropDownAnimation"
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = CustomFoodPadding.padding8)
            .topShadowBorder()
    ) {
        Row(
            modifier = Modifier
                .padding(top = CustomFoodPadding.defaultPadding)
                .padding(horizontal = CustomFoodPadding.defaultPadding)
        ) {
            Content(
                isFullContent = true,
                content = {
                    Text(
                        text = title,
                        modifier = Modifier.padding(end = CustomFoodPadding.padding4),
                        color = FoodTheme.colorScheme.onBackground,
                        style = FoodTheme.typography.headlineMedium
                    )
                }
            )
            Icon(
                painter = painterResource(R.drawable.ic_chevron_down),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(bounded = false),
                        onClick = onclick
                    )
                    .rotate(animationProgress),
                tint = r_2.Unspecified,
            )
        }
    }
}

/**
 * The item call order and the scrollIds.add call order must stay in step. Collapsing a section
 * does not remove its items; it only empties their content, so the item count and the scrollIds
 * keys stay aligned whether the section is open or closed.
 */
fun LazyListScope.dishData(
    outletItemData: OutletItemData,
    isExpand: Boolean,
    suggestionDishId: String,
    scrollIds: ArrayList<String>,
    onclick: () -> Unit,
    onAddClicked: (DishButtonCallBack) -> Unit,
) {
    scrollIds.add(outletItemData.id)
    // For example, name "Starters" with total 12 gives the header "Starters [12]".
    item(content = {
        OutletDishHeader(
            title = outletItemData.name + " [${outletItemData.total}]",
            isExpand = isExpand,
            onclick = onclick
        )
    })
    outletItemData.outletSubItemData.forEach { subItem: OutletSubItemData ->
        if (subItem.name.isNotEmpty()) {
            scrollIds.add(subItem.id)
            item {
                // When collapsed, this item is still emitted but draws nothing, which keeps its
                // position in the list.
                if (isExpand) {
                    OutletDishCategory(subItem.name)
                }
            }
        }
        subItem.dishInfoData.forEach { dishInfo: DishInfo ->
            scrollIds.add(dishInfo.id)
            item {
                if (isExpand) {
                    OutletDishBody(dishInfo = dishInfo, onAddClicked = onAddClicked)
                }
            }
            // At most the dish whose id equals suggestionDishId gets a suggestion row, and only
            // when its pairItUp list is not empty.
            if (suggestionDishId == dishInfo.id && dishInfo.pairItUp.isNotEmpty()) {
                // The key joins the dish id and "pairItUp" with a space, so dish "d7" gives "d7
                // pairItUp".
                scrollIds.add("${dishInfo.id} pairItUp")
                item {
                    if (isExpand) {
                        OutletSuggestionDishData(dishInfo.pairItUp)
                    }
                }
            }
        }
    }
    // This key has no separator, so section id "s1" gives "s1bottomShadow".
    val bottomGraph = outletItemData.id + "bottomShadow"
    scrollIds.add(bottomGraph)
    // The shadow item is added after every sub-group, whether the section is expanded or not.
    item(content = dishListShadowItem)
}
