/*
 * Builds a two-section search result list inside a LazyListScope. masterQuerySearchView emits one
 * QueryItemView row for each woymList entry, then an optional single item, then one row for each
 * moreLikeList entry. Each row shows the entry's image, its name with query matches restyled, its
 * description, and badges chosen from the entry's status and group-buy check. A click hands the
 * whole MasterSearch back through the caller's onClick, and rows keep no state between calls.
 */
package com.quararo.food.ui.search.master

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.MasterSearch
import com.quararo.food.data.network.entity.ui.MasterSearchUi
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.colorFilter
import com.quararo.food.utilis.extension.indexesOf

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun QueryItemView(
    modifier: Modifier = Modifier,
    masterSearch: MasterSearch,
    query: String,
    onClick: (MasterSearch) -> Unit,
) {
    // Scoping to masterSearch lets bare names such as description, status, isOutlet and
    // hasGroupBuyDeal resolve on the entry, while this@with names the entry itself where a lambda
    // would otherwise change the receiver.
    with(masterSearch) {
        Row(
            modifier =
                modifier
                    .clickableDebounce {
                        // The entry itself is passed, so the caller gets the full MasterSearch
                        // rather than just an id or name.
                        onClick(this@with)
                    }
                    .padding(horizontal = CustomFoodPadding.defaultPadding)
                    .fillMaxWidth(),
        ) {
            // Loading and failure both fall back to ic_place_holder. Outlets are clipped to the
            // theme's large shape and all other entries to a circle. With a null status no color
            // filter is applied.
            GlideImage(
                model = this@with.image?.url,
                contentDescription = this@with.image?.caption,
                modifier =
                    Modifier
                        .padding(end = CustomFoodPadding.defaultPadding)
                        .size(size = CustomFoodDimension.size70)
                        .clip(shape = if (isOutlet()) FoodTheme.shapes.large else CircleShape),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
                colorFilter = status?.colorFilter(),
                loading = placeholder(R.drawable.ic_place_holder),
                failure = placeholder(R.drawable.ic_place_holder),
            )
            // The weight makes the text column take whatever width the image leaves. Its minimum
            // height equals the image size, so short text is centered vertically beside the image
            // instead of hugging its top.
            Column(
                modifier =
                    Modifier
                        .weight(1f)
                        .heightIn(min = CustomFoodDimension.size70),
                verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding4, Alignment.CenterVertically),
            ) {
                Text(
                    text =
                        buildAnnotatedString {
                            // The name is appended unchanged and matches are styled afterwards, so
                            // the displayed text always equals the name. Each span runs from a
                            // returned start for query.length characters; for example, a match at
                            // 6 with query "piz" styles characters 6 to 9.
                            val word = this@with.name
                            append(word)
                            // Highlight every occurrence of the query in the name
                            this@with.name.indexesOf(query, true).forEach { indexStart ->
                                addStyle(
                                    style = CustomFoodTextStyle.textStyleHeavy12.toSpanStyle(),
                                    start = indexStart,
                                    end = indexStart + query.length,
                                )
                            }
                        },
                    color = FoodTheme.colorScheme.onSurface,
                    style = FoodTheme.typography.bodySmall,
                )
                Text(
                    text = description,
                    color = CustomFoodColor.midBlack,
                    style = FoodTheme.typography.bodySmall,
                )
                // The != false check counts a null status as available. A null status therefore
                // still shows the badge, and only an explicit isAvailable of false hides it.
                if (hasGroupBuyDeal() && status?.isAvailable != false) {
                    // The badge sits on the group-buy gradient background, and the border gradient
                    // runs from a dark color at the top to transparent lower down.
                    Text(
                        text = stringResource(R.string.group_buy_available),
                        modifier =
                            Modifier
                                .background(
                                    brush = CustomFoodColor.groupBuyGradiant,
                                    shape = FoodTheme.shapes.large,
                                )
                                .border(
                                    width = CustomFoodDimension.size10,
                                    brush =
                                        Brush.verticalGradient(
                                            listOf(Color(0x4D000000), Color.Transparent, Color.Transparent),
                                        ),
                                    shape = FoodTheme.shapes.large,
                                )
                                .padding(bottom = CustomFoodDimension.size1)
                                .padding(horizontal = CustomFoodPadding.padding4),
                        color = FoodTheme.colorScheme.onSurface,
                        style = FoodTheme.typography.labelMedium,
                    )
                }
                // Unlike the badge check, this one needs a non-null status that is explicitly
                // unavailable and has non-empty info. An unavailable entry without info shows no
                // message. orEmpty only satisfies the non-null text parameter.
                if (status?.isAvailable == false && status?.info.isNullOrEmpty().not()) {
                    Text(
                        text = status?.info.orEmpty(),
                        color = FoodTheme.colorScheme.error,
                        style = FoodTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

/**
 * Items are added in a fixed order: the woymList rows, then the optional middle item, then the
 * moreLikeList rows. If both lists are empty, nothing is added to the list.
 */
internal fun LazyListScope.masterQuerySearchView(
    masterQuerySearch: MasterSearchUi,
    query: String,
    onClick: (MasterSearch) -> Unit,
) {
    items(masterQuerySearch.woymList) { woymMasterSearch: MasterSearch ->
        QueryItemView(
            masterSearch = woymMasterSearch,
            query = query,
            onClick = onClick,
        )
    }
    // The header goes only between two non-empty sections, so an empty section never leaves a
    // stray header at the top or bottom.
    if (masterQuerySearch.woymList.isNotEmpty() && masterQuerySearch.moreLikeList.isNotEmpty()) {
        // With a woymList of three entries and a moreLikeList of two, this single item becomes the
        // fourth of six list items.
        item(content = MasterQuerySearchDetailsLambdas.lambda_1)
    }
    // Both sections use the same row and the same callback, so onClick cannot tell which section a
    // clicked entry came from.
    items(masterQuerySearch.moreLikeList) { moreLikeList: MasterSearch ->
        QueryItemView(
            masterSearch = moreLikeList,
            query = query,
            onClick = onClick,
        )
    }
}
