/*
 * Shows a dish's details in a modal bottom sheet and, when no cart entry is passed in, lets the
 * user choose a quantity and add the dish to the cart. DishInfoBottomSheet opens the sheet and
 * hands its content to Content, which stacks HeaderContent above BodyContent. For customisable
 * dishes, BodyContent loads the variant list through OutletLandingViewModel, draws each addon
 * group with DishData and ItemData, and reports every selection change back to that view model.
 * The cart payload built from the loaded response then passes to BottomData, which works out the
 * button total and hands everything to the add-to-cart action.
 */
package com.quararo.food.ui.dish

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.database.entity.Dish
import com.quararo.food.data.network.entity.api.FoodVariant
import com.quararo.food.data.network.entity.api.VariantApiModel
import com.quararo.food.data.network.entity.mapper.FoodMetaMapperKt.toUiDishType
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.VariantAddonsInfo
import com.quararo.food.data.network.entity.ui.variantList
import com.quararo.food.data.network.entity.ui.cartRequestData
import com.quararo.food.data.network.utils.Either
import com.quararo.food.ui.component.DishTypeIcon
import com.quararo.food.ui.component.FoodBottomSheetDialog
import com.quararo.food.ui.component.FoodButtonDefaults
import com.quararo.food.ui.component.FoodOutlinedButton
import com.quararo.food.ui.component.GroupBuyDeal
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.ui.component.SystemBottomSpacer
import com.quararo.food.ui.component.screenHeight
import com.quararo.food.ui.component.addbutton.AddButton
import com.quararo.food.ui.component.addbutton.AddButtonFlow
import com.quararo.food.ui.component.addbutton.AddButtonSize
import com.quararo.food.ui.component.dish.GroupBuyProgress
import com.quararo.food.ui.component.dish.PriceInfo
import com.quararo.food.ui.component.dish.getNutrientInfo
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodFontSize
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.colorFilter
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.PrimitiveDataTypeExtensionKt
import com.quararo.food.viewmodel.OutletLandingViewModel
import com.quararo.food.viewmodel.home.CartViewModel
import com.smarttoolfactory.ratingbar.RatingBar
import com.smarttoolfactory.ratingbar.model.GestureStrategy
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Body of the sheet, capped in height and scrollable. For a customisable dish it shows the variant
 * groups and builds the cart payload that BottomData uses for pricing and enabling. For any other
 * dish it shows the name and the extra info.
 */
@Composable
private fun BodyContent(
    info: DishInfo,
    dish: Dish?,
    onDismiss: (DishInfo) -> Unit
) {
    // Only flipped, never read for its value. It is part of each variant card's key, so every
    // selection forces all cards to be rebuilt from the variant objects that were changed in
    // place.
    var isLocalUpdated by remember { mutableStateOf(false) }
    val model: OutletLandingViewModel = koinViewModel()
    // A triple from the view model. While the first element is true a progress view is shown, the
    // second holds the fetched result or null, and the third is the dish id that result belongs
    // to.
    val variantInfoResult by model.variantInfo.collectAsState()
    // Keyed on Unit, so this runs once when the body enters composition and reads the triple as it
    // is at that moment.
    LaunchedEffect(key1 = Unit, block = {
        if (info.isCustomisable &&
            (variantInfoResult.third != info.id ||
                    (!variantInfoResult.first && variantInfoResult.second == null))
        ) {
            // Fetches only for customisable dishes, and only when the cached result is for another
            // dish or there is no result and nothing is loading. For example, if the cached id is
            // 7 and this sheet is for dish 9, it refetches; if dish 9's result is already cached,
            // it reuses it.
            model.getVariants(info.id, info.outletId)
        }
    })

    // A plain local, not state. Column runs its content inline, so a value set inside it is
    // already there when BottomData is called in the same pass. It stays null while loading, on a
    // Left result, or for a dish that is not customisable.
    var itemDetailPageData: VariantAddonsInfo? = null
    // A height of the screen's value divided by 1.6 is the cap, so a screen height of 800 gives a
    // 500 dp maximum before the content scrolls.
    Column(
        modifier = Modifier
            .padding(horizontal = CustomFoodPadding.defaultPadding)
            .heightIn(max = (screenHeight() / 1.6).dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start
    ) {
        // Customisable dishes already show their name in the compact header row, so the title is
        // drawn here only for dishes that are not customisable.
        if (!info.isCustomisable) {
            Text(
                text = info.name,
                modifier = Modifier.padding(top = CustomFoodPadding.defaultPadding),
                style = FoodTheme.typography.titleLarge,
                color = FoodTheme.colorScheme.onSurface
            )
            DishExtraInfo(info)
        } else {
            DishExtraInfo(info)
            if (variantInfoResult.first) {
                ProgressView(modifier = Modifier.padding(bottom = CustomFoodPadding.padding24))
            } else {
                // A Left result draws nothing here and leaves itemDetailPageData null, which keeps
                // the add button disabled for a customisable dish.
                if (variantInfoResult.second is Either.Right) {
                    val response = (variantInfoResult.second as Either.Right<VariantApiModel>).response
                    FoodLog.i("DishInfoBottomSheet", "Result $response")
                    // The dish is passed in along with the response, so the variant list can take
                    // its selections from an existing cart entry when there is one.
                    response.variantList(dish).forEach { variant ->
                        // The variant is changed in place, so the card is keyed on the flag to
                        // compose it afresh with the new selection.
                        key(variant.addonId, isLocalUpdated) {
                            // The view model applies the change first. The key flag is flipped
                            // next, so the cards recompose with the updated selection. variantName
                            // ends up as the last option clicked, whether it was checked or
                            // unchecked.
                            DishData(variant) { clickVariant, option, isChecked ->
                                model.updateSelection(clickVariant, option, isChecked)
                                isLocalUpdated = !isLocalUpdated
                                model.variantName = option
                            }
                        }
                    }
                    // Built after the cards so that it reflects the selections applied during this
                    // pass. Its totalPrice and isValid drive the bottom button.
                    itemDetailPageData = response.cartRequestData(dish)
                }
            }
        }
    }
    // Add button and add-to-cart button
    BottomData(info, itemDetailPageData, dish, onDismiss)
}

/**
 * Bottom action bar. It is shown only when no cart entry is passed in, and it holds the quantity
 * stepper and an add-to-cart button whose label shows the total for the chosen quantity. The
 * system bottom spacer is always added.
 */
@Composable
private fun BottomData(
    info: DishInfo,
    itemDetailPageData: VariantAddonsInfo?,
    dish: Dish?,
    onDismiss: (DishInfo) -> Unit
) {
    val model: CartViewModel = koinViewModel()
    val model_outlet: OutletLandingViewModel = koinViewModel()
    // Remembered without a key, so the quantity survives recompositions. The card below appears
    // only when dish is null, so there it always starts at 1.
    val itemQuantityState = remember { mutableIntStateOf(dish?.quantity ?: 1) }
    val itemQuantity by itemQuantityState
    val context = LocalContext.current
    // Failed add or update responses show their error text as a toast. Successful ones are ignored
    // here.
    model.addUpdateItemResponse.observeAsStateLess { response ->
        response.fold({
            context.showToast(it.toString())
        }, {
        })
    }

    // A dish that already has a cart entry gets no action bar, only the bottom spacer.
    if (dish == null) {
        ElevatedCard(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
            elevation = CardDefaults.elevatedCardElevation(
                defaultElevation = CustomFoodElevation.defaultElevation
            )
        ) {
            Row(
                modifier = Modifier.padding(
                    horizontal = CustomFoodPadding.defaultPadding,
                    vertical = CustomFoodPadding.padding8
                ),
                horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding8),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Add button
                AddButton(
                    addButtonSize = AddButtonSize.OUTLINED,
                    dishInfo = info,
                    isMinValueShow = true,
                    flow = AddButtonFlow.FLOW_DISH_INFO,
                    dishIndex = dish?.index ?: -1,
                    onClick = ItemQuantityLambda(itemQuantityState)
                )
                // Dishes with a group-buy deal get a brown button; all others use the theme's
                // primary colour.
                val buttonColor =
                    if (info.hasGroupBuyDeal()) CustomFoodColor.brown else FoodTheme.colorScheme.primary
                // The unit price. When the chosen variant carries its own price, the cart
                // payload's total replaces the dish price. Otherwise the addon total is added on
                // top of the dish price. For example, an offer cost of "120" plus 30 of addons
                // gives 150, and a quantity of 2 gives a label of 300.
                val actualPrice =
                    if (info.isCustomisable && itemDetailPageData != null) {
                        // if variant exists then only use variantPrice
                        if (itemDetailPageData.isVariantContains) {
                            itemDetailPageData.totalPrice
                        } else {
                            // An offer cost that is null or not a number falls back to the
                            // original cost.
                            val dishPrice =
                                info.offerCost?.toDoubleOrNull() ?: info.originalCost.toDouble()
                            dishPrice + itemDetailPageData.totalPrice
                        }
                    } else {
                        info.offerCost?.toDoubleOrNull() ?: info.originalCost.toDouble()
                    }
                // A customisable dish can be added only once its cart payload exists and reports
                // itself valid. Both kinds also need the dish to be available.
                val isAddToCartButtonVisible =
                    if (info.isCustomisable) {
                        itemDetailPageData != null && itemDetailPageData.isValid &&
                                info.isDishAvailable
                    } else {
                        info.isDishAvailable
                    }
                // Recomputed on each composition, so a change in quantity or selection updates the
                // label at once.
                val addToCartButtonText = stringResource(
                    id = R.string.add_item_s_worth,
                    PrimitiveDataTypeExtensionKt.toStringWithoutZero(actualPrice * itemQuantity)
                )
                // Add to cart button
                FoodOutlinedButton(
                    modifier = Modifier
                        .weight(1.0f),
                    text = addToCartButtonText,
                    enabled = isAddToCartButtonVisible,
                    colors = FoodButtonDefaults.outlinedButtonColors(
                        buttonColor,
                        FoodTheme.colorScheme.surface
                    ),
                    borderColor = buttonColor,
                    onClick = AddToCartAction(info, this, dish, model, itemDetailPageData, model_outlet, onDismiss, itemQuantityState))
            }
        }
    }

    // System bottom spacer
    SystemBottomSpacer()
}

/**
 * Stacks the header above the body. The body also holds the bottom bar, so the dismiss callback is
 * passed through to it.
 */
@Composable
private fun Content(
    info: DishInfo,
    dish: Dish?,
    onDismiss: (DishInfo) -> Unit
) {
    // Header
    HeaderContent(info)
    // Body
    BodyContent(info, dish, onDismiss)
}

/**
 * One outlined card per addon group: an optional name and description, a selection rule line, then
 * the option rows. onClick is passed unchanged to ItemData.
 */
@Composable
private fun DishData(
    variant: FoodVariant,
    onClick: (variant: FoodVariant, item: String, isChecked: Boolean) -> Unit
) {
    OutlinedCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = CustomFoodPadding.defaultPadding),
        shape = FoodTheme.shapes.large
    ) {
        // options addOnHeader
        if (variant.addonName.isNotEmpty()) {
            Text(
                text = variant.addonName,
                modifier = Modifier
                    .padding(horizontal = CustomFoodPadding.padding8)
                    .padding(top = CustomFoodPadding.padding8),
                style = FoodTheme.typography.labelLarge,
                color = FoodTheme.colorScheme.onSurface
            )
        }
        if (variant.description.isNotEmpty()) {
            Text(
                text = variant.description,
                modifier = Modifier
                    .padding(horizontal = CustomFoodPadding.padding8),
                color = CustomFoodColor.darkGrey,
                style = CustomFoodTextStyle.textStyleHeavy12
            )
        }
        // options selection rule
        if (!variant.isVariant) {
            if (variant.maxSelection >= 1) {
                Text(
                    text = "Select up to " + variant.maxSelection,
                    modifier = Modifier
                        .padding(
                            start = CustomFoodPadding.padding8,
                            top = CustomFoodPadding.padding4
                        ),
                    color = CustomFoodColor.midBlack,
                    style = CustomFoodTextStyle.textStyleHeavy12
                )
                HorizontalDivider(
                    Modifier.padding(
                        top = CustomFoodPadding.padding4,
                        bottom = CustomFoodPadding.padding4
                    )
                )
            }
        } else {
            if (variant.minSelection > 0) {
                Text(
                    text = "Select " + variant.minSelection,
                    modifier = Modifier
                        .padding(
                            start = CustomFoodPadding.padding8,
                            top = CustomFoodPadding.padding4
                        ),
                    color = CustomFoodColor.midBlack,
                    style = CustomFoodTextStyle.textStyleHeavy12
                )
                HorizontalDivider(
                    Modifier.padding(
                        top = CustomFoodPadding.padding4,
                        bottom = CustomFoodPadding.padding4
                    )
                )
            }
        }
        // options item
        ItemData(variant, onClick)
    }
}


/**
 * Price, rating, description, nutrient details, tags and group-buy progress for a dish. Apart from
 * the first row, each item is emitted into the caller's column and is skipped when its data is
 * null or empty.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DishExtraInfo(info: DishInfo) {
    Row(
        modifier = Modifier.padding(vertical = CustomFoodPadding.defaultPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PriceInfo(
            originalCost = info.originalCost,
            offerCost = info.offerCost,
            textColor = FoodTheme.colorScheme.primary
        )
        // The separator and stars appear only when a rating exists.
        info.rating?.let {
            Text(
                text = stringResource(id = R.string.pipe_separator),
                modifier = Modifier
                    .padding(start = CustomFoodPadding.padding4, end = CustomFoodPadding.padding4),
                fontSize = FoodFontSize.font14,
                color = CustomFoodColor.midBlack
            )
            // Display only: gestures are turned off and rating changes are ignored.
            RatingBar(
                rating = it.toFloat(),
                painterEmpty = painterResource(id = R.drawable.ic_star_unfilled_small),
                painterFilled = painterResource(id = R.drawable.ic_star_filled_small),
                gestureStrategy = GestureStrategy.None,
                onRatingChange = {}
            )
        }
    }
    // Description
    info.description?.takeIf {
        // Blank descriptions are dropped as well as null ones, so whitespace does not leave an
        // empty padded line.
        it.isNotBlank()
    }?.let {
        Text(
            text = it,
            modifier = Modifier
                .padding(bottom = CustomFoodPadding.padding12),
            style = FoodTheme.typography.labelMedium,
            color = CustomFoodColor.midBlack,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
    // nutrient Info
    info.nutrientInfo?.let { data ->
        Text(
            text = getNutrientInfo(data),
            modifier = Modifier
                .padding(bottom = CustomFoodPadding.padding12),
            style = FoodTheme.typography.labelMedium,
            color = CustomFoodColor.midBlack,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
    // Nutrient tag
    info.nutrientTag.takeIf {
        it.isNotEmpty()
    }?.let { tags ->
        FlowRow(
            modifier = Modifier
                .padding(bottom = CustomFoodPadding.padding12),
            horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding8)
        ) {
            // Tags wrap onto new lines as needed. Each one is a gradient pill limited to two
            // lines.
            tags.forEach { tag ->
                Text(
                    text = tag,
                    modifier = Modifier
                        .background(
                            Brush.horizontalGradient(
                                listOf(CustomFoodColor.green, CustomFoodColor.mediumGreen)
                            ),
                            FoodTheme.shapes.medium
                        )
                        .padding(
                            horizontal = CustomFoodPadding.padding8,
                            vertical = CustomFoodDimension.size2
                        ),
                    style = FoodTheme.typography.labelSmall,
                    color = FoodTheme.colorScheme.secondary,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
    // Group Buy info
    info.groupBuyInfo?.let {
        GroupBuyProgress(
            Modifier
                .padding(bottom = CustomFoodPadding.padding12),
            it
        )
    }
}

/**
 * Opens the dish sheet with no content padding. The callback given to the content is built from a
 * coroutine scope, the sheet state and onNavigation, and is passed down as the callback the action
 * bar and add-to-cart action receive. onDismiss goes straight to the dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DishInfoBottomSheet(
    modalSheetState: SheetState,
    dishInfo: DishInfo,
    dish: Dish? = null,
    onNavigation: (DishInfo) -> Unit,
    onDismiss: () -> Unit
) {
    // Remembered with the sheet, so work launched from it is tied to this composition.
    val coroutineScope = rememberCoroutineScope()
    FoodBottomSheetDialog(
        modalSheetState = modalSheetState,
        contentPadding = PaddingValues(),
        onDismiss = onDismiss
    ) {
        Content(dishInfo, dish, DishInfoSheetLambda(coroutineScope, modalSheetState, onNavigation))
    }
}

@Composable
@Preview
private fun DishInfoBottomSheetPreview() {
    // Only the theme wrapper with empty content is rendered; no sheet is shown.
    FoodAppConfig.FoodThemeConfig { }
}

/**
 * Header card with rounded top corners. Customisable dishes get a compact row with a 48 dp
 * thumbnail and a one-line name. All other dishes get a full-width image with the type icon at the
 * top left and, when a deal exists, a group-buy badge at the top right.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun HeaderContent(info: DishInfo) {
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(
            topStart = CustomFoodDimension.size16,
            topEnd = CustomFoodDimension.size16
        ),
        elevation = CardDefaults.elevatedCardElevation(
            defaultElevation = CustomFoodElevation.defaultElevation
        )
    ) {
        if (info.isCustomisable) {
            Row(
                modifier = Modifier.padding(
                    horizontal = CustomFoodPadding.defaultPadding,
                    vertical = CustomFoodPadding.padding8
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                GlideImage(
                    model = info.image?.url,
                    contentDescription = info.image?.caption,
                    modifier = Modifier
                        .size(CustomFoodDimension.size48)
                        .clip(FoodTheme.shapes.large),
                    contentScale = ContentScale.Crop,
                    colorFilter = info.status.colorFilter(),
                    loading = placeholder(R.drawable.ic_place_holder),
                    failure = placeholder(R.drawable.ic_place_holder)
                )
                Text(
                    text = info.name,
                    modifier = Modifier
                        .weight(1.0f)
                        .padding(start = CustomFoodPadding.defaultPaddingStart),
                    color = FoodTheme.colorScheme.onBackground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FoodTheme.typography.titleLarge
                )
            }
        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.8f)
                    .background(CustomFoodColor.lightGrey, RectangleShape)
            ) {
                GlideImage(
                    model = info.image?.url,
                    contentDescription = info.image?.caption,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillWidth,
                    colorFilter = info.status.colorFilter(),
                    loading = placeholder(R.drawable.ic_place_holder),
                    failure = placeholder(R.drawable.ic_place_holder)
                )
                DishTypeIcon(
                    Modifier
                        .align(Alignment.TopStart)
                        .padding(CustomFoodPadding.defaultPadding),
                    info.type
                )
                if (info.hasGroupBuyDeal()) {
                    GroupBuyDeal(
                        Modifier
                            .align(Alignment.TopEnd)
                            .padding(CustomFoodPadding.defaultPadding)
                    )
                }
            }
        }
    }
}

/**
 * One row per option, showing the type icon, the name and, when it is above zero, a price. The
 * selection control is chosen from the group's rules, and each accepted toggle is reported through
 * onClick.
 */
@Composable
private fun ItemData(
    variant: FoodVariant,
    onClick: (variant: FoodVariant, item: String, isChecked: Boolean) -> Unit
) {
    val context = LocalContext.current
    variant.options.forEachIndexed { _, option ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(CustomFoodPadding.padding8),
            verticalAlignment = Alignment.CenterVertically
        ) {
            DishTypeIcon(dishType = toUiDishType(option))
            Text(
                text = option.optionName,
                modifier = Modifier
                    .weight(1.0f)
                    .padding(horizontal = CustomFoodPadding.padding12),
                color = FoodTheme.colorScheme.onBackground,
                style = FoodTheme.typography.labelMedium
            )
            // Options with no extra cost show no price. Others show the currency sign in front of
            // the formatted amount.
            if (option.displayPrice > 0.0) {
                Text(
                    text = "\u20b9" + PrimitiveDataTypeExtensionKt.toStringWithoutZero(option.displayPrice),
                    modifier = Modifier.padding(end = CustomFoodPadding.padding8),
                    color = FoodTheme.colorScheme.onBackground,
                    style = FoodTheme.typography.labelMedium
                )
            }
            // Whether this option is selected, worked out from the group's current selectIds. A
            // null list is handled inside isSelect.
            val isSelect = option.isSelect(variant.selectIds)
            // Multi-select groups use checkboxes. Checking is refused with a toast once the count
            // of selectIds already equals maxSelection, with a null list counting as zero.
            // Unchecking always goes through. For example, with maxSelection 2 and two options
            // ticked, a third tick only shows the toast.
            if (variant.isMultipleSelection()) {
                Checkbox(
                    checked = isSelect,
                    onCheckedChange = { isChecked ->
                        if (isChecked && (variant.selectIds?.size ?: 0) == variant.maxSelection) {
                            context.showToast("Max limit reached")
                        } else {
                            onClick(variant, option.optionName, isChecked)
                        }
                    },
                    modifier = Modifier.size(CustomFoodDimension.size20)
                )
            } else if (!variant.isVariant && variant.maxSelection > 1) {
                Checkbox(
                    checked = isSelect,
                    onCheckedChange = { isChecked ->
                        if (isChecked && (variant.selectIds?.size ?: 0) == variant.maxSelection) {
                            context.showToast("Max limit reached")
                        } else {
                            onClick(variant, option.optionName, isChecked)
                        }
                    },
                    modifier = Modifier.size(CustomFoodDimension.size20)
                )
            } else {
                // Single selection: toggles between a filled and an outlined circle
                val imageVector = if (isSelect) Icons.Filled.CheckCircle else Icons.Outlined.Circle
                // Behaves like a radio button. It rewrites selectIds on the variant itself, with
                // one entry when checking and an empty list when unchecking, before reporting the
                // click. The parent's key flip then rebuilds the card from this changed object.
                IconButton(
                    onClick = {
                        val isChecked = !isSelect
                        variant.selectIds = if (isChecked) listOf(variant.addonId) else emptyList()
                        onClick(variant, option.optionName, isChecked)
                    },
                    modifier = Modifier
                        .size(CustomFoodDimension.size20)
                        .offset(4.dp, 4.dp)
                ) {
                    Icon(
                        imageVector = imageVector,
                        contentDescription = "checkbox",
                        tint = CustomFoodColor.green
                    )
                }
            }
        }
    }
}
