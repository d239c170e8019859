/*
 * Shows a floating outlet menu that slides in and out from below as the caller flips isFabVisible,
 * and stays a black button until tapped. Tapping the button toggles a local isExtended flag. When
 * extended, the panel shows a header and a scrolling list of menu entries with their counts, and
 * entries with sub items can be opened in place. Tapping any entry or sub entry passes its id to
 * onMenuClick and collapses the panel, so isExtended is the one piece of state shared by the
 * button and every row.
 */
package com.quararo.food.ui.outlet

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OutletItemData
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodFontSize
import com.quararo.food.ui.theme.FoodTheme

/**
 * isFabVisible is only read here, so showing and hiding is up to the caller. onMenuClick receives
 * the id of either a top-level entry or a sub entry, and both share one callback.
 */
@Composable
fun OutletMenu(
    isFabVisible: MutableState<Boolean>,
    menu: List<OutletItemData>,
    onMenuClick: (String) -> Unit,
) {
    val padding = CustomFoodPadding
    val outletMenuDimension = CustomFoodDimension
    // The configuration is read only to size the list to a third of the screen height.
    val configuration: Configuration = LocalConfiguration.current

    // Both offsets are twice the panel's own height, so the panel starts and ends well below its
    // resting place. For example, a 56dp-tall button enters from 112dp below.
    AnimatedVisibility(
        visible = isFabVisible.value,
        enter = slideInVertically(initialOffsetY = { fullHeight -> 2 * fullHeight }),
        exit = slideOutVertically(targetOffsetY = { fullHeight -> 2 * fullHeight }),
    ) {
        // isExtended is remembered inside the AnimatedVisibility content, which leaves composition
        // once hidden. Each time the panel reappears it therefore starts collapsed.
        var isExtended: Boolean by remember { mutableStateOf(false) }
        // When collapsed, wrapContentSize lets the column measure at the button's own size. When
        // extended, there is no wrapper, so the fillMaxWidth list can stretch the panel across the
        // available width.
        val containerModifier = if (isExtended) {
            Modifier
        } else {
            Modifier.wrapContentSize()
        }
        Column(
            modifier = Modifier
                .padding(horizontal = padding.defaultPadding)
                .then(containerModifier)
                .wrapContentHeight()
                .background(Color.Black, RoundedCornerShape(outletMenuDimension.size16)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (isExtended) {
                // The same uppercased menu string is reused as the button label while collapsed.
                val upperCaseMenuText = stringResource(R.string.menu).uppercase()
                SectionHeader(
                    upperCaseMenuText,
                    modifier = Modifier
                        .padding(padding.defaultPadding)
                        .width(outletMenuDimension.size150)
                        .wrapContentHeight(),
                    textColor = FoodTheme.colorScheme.primary,
                )
                // The list gets a fixed height so a long menu scrolls inside the panel instead of
                // pushing the button off screen. The division is done in Float, so a 731dp screen
                // gives about 243.67dp and not 243dp.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = padding.padding24,
                            vertical = padding.padding4,
                        )
                        .height((configuration.screenHeightDp.toFloat() / 3).dp),
                ) {
                    items(menu) { eachMenu ->
                        // The expand icon is only offered when the first sub item carries a name
                        val hasSubMenu = eachMenu.outletSubItemData.firstOrNull()?.name?.isNotEmpty() == true

                        // Expansion is tracked per row with remember, and items has no key. The
                        // state is therefore tied to the row's position and can be lost once the
                        // row leaves the lazy window.
                        var menuExpandedState: Boolean by remember { mutableStateOf(false) }

                        // The two tabs space the name from the icon. The id "icon" must match the
                        // key in the inlineContent map, and "[icon]" is only the fallback text.
                        // Rows without sub items get no placeholder at all.
                        val menuText = buildAnnotatedString {
                            append(eachMenu.name + "\t\t")
                            if (hasSubMenu) {
                                appendInlineContent("icon", "[icon]")
                            }
                        }

                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The placeholder is a 16-font-size square centred on the text line.
                            // Its Icon swaps between minus and plus pictures, and its own
                            // clickable only flips menuExpandedState.
                            val inlineContent = if (hasSubMenu) {
                                mapOf(
                                    "icon" to InlineTextContent(
                                        Placeholder(
                                            FoodFontSize.font16,
                                            FoodFontSize.font16,
                                            PlaceholderVerticalAlign.Center,
                                        )
                                    ) {
                                        Icon(
                                            painter = if (menuExpandedState)
                                                painterResource(R.drawable.ic_minus_rounded_pink_16dp)
                                            else
                                                painterResource(R.drawable.ic_plus_rounded_pink_16dp),
                                            contentDescription = null,
                                            modifier = Modifier.clickable {
                                                menuExpandedState = !menuExpandedState
                                            },
                                            tint = Color.Unspecified,
                                        )
                                    }
                                )
                            } else {
                                emptyMap()
                            }

                            // Highlighted entries use the heavier titleMedium style for both the
                            // name and the count.
                            val eachMenuTextStyle = if (eachMenu.isHighlight)
                                FoodTheme.typography.titleMedium
                            else
                                FoodTheme.typography.bodyMedium

                            Text(
                                text = menuText,
                                modifier = Modifier
                                    .weight(1f, true)
                                    .padding(vertical = padding.padding4)
                                    .clickable {
                                        // The callback runs before isExtended is cleared. Clearing
                                        // it removes the header and list from composition and
                                        // leaves only the button.
                                        onMenuClick.invoke(eachMenu.id)
                                        isExtended = false
                                    },
                                color = FoodTheme.colorScheme.primary,
                                inlineContent = inlineContent,
                                style = eachMenuTextStyle,
                            )

                            // The count shown is the entry's own total field as given, not
                            // anything computed here from its sub items.
                            Text(
                                text = eachMenu.total.toString(),
                                color = FoodTheme.colorScheme.primary,
                                style = eachMenuTextStyle,
                            )
                        }

                        // Sub rows appear only after the icon has been toggled, and the icon
                        // exists only when the first sub item has a name. An entry whose sub list
                        // is empty, or starts with an unnamed item, never shows sub rows.
                        if (menuExpandedState && eachMenu.outletSubItemData.isNotEmpty()) {
                            eachMenu.outletSubItemData.forEach { subMenu ->
                                Row {
                                    // Each sub item picks its own style from its own isHighlight,
                                    // independent of its parent entry.
                                    val subMenuTextStyle = if (subMenu.isHighlight)
                                        FoodTheme.typography.titleMedium
                                    else
                                        FoodTheme.typography.bodyMedium

                                    // The start padding indents sub items under their parent, and
                                    // the weight pushes the count to the right edge.
                                    Text(
                                        text = subMenu.name,
                                        modifier = Modifier
                                            .weight(1f, true)
                                            .padding(
                                                start = padding.padding16,
                                                top = padding.padding8,
                                                bottom = padding.padding8,
                                            )
                                            .clickable {
                                                // The sub item's id goes to the same callback as
                                                // top-level ids, and the panel collapses just as it
                                                // does for a top-level tap.
                                                onMenuClick.invoke(subMenu.id)
                                                isExtended = false
                                            },
                                        color = FoodTheme.colorScheme.primary,
                                        style = subMenuTextStyle,
                                    )

                                    // A sub item's count is the size of its dishInfoData list,
                                    // unlike top-level rows, which show a stored total.
                                    Text(
                                        text = subMenu.dishInfoData.size.toString(),
                                        modifier = Modifier.padding(vertical = padding.padding8),
                                        color = FoodTheme.colorScheme.primary,
                                        style = subMenuTextStyle,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The button is always the last child, so it stays at the bottom of the panel in both
            // states. Its label and icon follow isExtended, and its click is the only place that
            // can open the panel.
            ExtendedFloatingActionButton(
                text = {
                    Text(
                        text = if (isExtended)
                            stringResource(R.string.close).uppercase()
                        else
                            stringResource(R.string.menu).uppercase(),
                        modifier = Modifier.padding(start = padding.padding8),
                        color = FoodTheme.colorScheme.onPrimary,
                        style = CustomFoodTextStyle.textStyleBlack14,
                    )
                },
                icon = {
                    Icon(
                        painter = if (isExtended)
                            painterResource(R.drawable.ic_close_38dp)
                        else
                            painterResource(R.drawable.ic_round_restaurant),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                },
                onClick = { isExtended = !isExtended },
                containerColor = Color.Black,
            )
        }
    }
}
