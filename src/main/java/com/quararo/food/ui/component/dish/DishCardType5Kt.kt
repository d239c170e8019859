/*
 * Shows one dish as a tappable outlined card whose width is a fixed fraction of the screen width.
 * The card has a cropped image with a dark gradient over its upper part and a type icon, then a
 * two-line name, a price and a small add button below. A tap on the card body goes through a
 * remembered ClickDebounce and then calls the same onAddClicked callback that the AddButton
 * receives. That tap is tagged ClickButtonType.BOTTOM_INFO, so the receiver can tell the two
 * sources apart. The two functions at the end only open an empty FoodTheme.
 */
package com.quararo.food.ui.component.dish

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.ui.ClickDebounce
import com.quararo.food.ui.component.DishTypeIcon
import com.quararo.food.ui.component.addbutton.AddButton
import com.quararo.food.ui.component.addbutton.AddButtonSize
import com.quararo.food.ui.component.addbutton.ClickButtonType
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.ui.component.screenWidth
import com.quararo.food.ui.get
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.colorFilter

/**
 * The caller's modifier is applied first and the computed width is chained after it, so the card
 * width is always the screen-derived value.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun DishCardType5(
    modifier: Modifier = Modifier,
    dishInfo: DishInfo,
    onAddClicked: (DishButtonCallBack) -> Unit = {}
) {
    // remember keeps the instance obtained on first composition, so later recompositions reuse it
    // instead of calling get() again.
    val clickDebounce = remember { ClickDebounce.get() }
    // This is the divisor of the screen width, not an image size; for example, a screen width of
    // 360 gives a card 144 dp wide.
    val imageWidth = 2.5
    val cardWidth = screenWidth() / imageWidth
    val shape = FoodTheme.shapes.large
    OutlinedCard(
        onClick = {
            clickDebounce.onClick {
                // The card body reports through onAddClicked as well, tagged BOTTOM_INFO so the
                // receiver does not treat it as an add-button press.
                onAddClicked(DishButtonCallBack(dishInfo, 0, ClickButtonType.BOTTOM_INFO))
            }
        },
        modifier = modifier.width(cardWidth.dp),
        shape = shape
    ) {

        ConstraintLayout(
            modifier = Modifier.fillMaxSize(1F)
        ) {
            // The destructured references are tied to the image box, icon, name, add button and
            // price by the constrainAs calls below.
            val (image, typeIcon, name, addBtn, price) = createRefs()
            // The image covers the card down to this guideline
            val guideline = createGuidelineFromTop(0.45F)

            Box(
                modifier = Modifier.constrainAs(image) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    // Ending at the guideline makes the image fill the top 45 percent of the
                    // card's height.
                    bottom.linkTo(guideline)
                    width = Dimension.fillToConstraints
                    // fillToConstraints stretches the box to the space between its links rather
                    // than to its content.
                    height = Dimension.fillToConstraints
                }
            ) {
                // The model and caption are null when the dish has no image; a transparent
                // placeholder is shown while loading and on failure, and the color filter comes
                // from the dish status.
                GlideImage(
                    model = dishInfo.image?.url,
                    contentDescription = dishInfo.image?.caption,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    colorFilter = dishInfo.status.colorFilter(),
                    loading = placeholder(R.drawable.ic_place_holder_transparent),
                    failure = placeholder(R.drawable.ic_place_holder_transparent)
                )

                // The black-to-transparent-to-black gradient at 0.8 alpha darkens the image's top
                // and bottom edges, which gives the type icon drawn at the top a dark backdrop.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color.Black,
                                    Color.Transparent,
                                    Color.Black
                                )
                            ),
                            alpha = 0.8F
                        )
                )
            }

            DishTypeIcon(
                modifier = Modifier
                    .constrainAs(typeIcon) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .padding(
                        start = CustomFoodPadding.padding12, top = CustomFoodPadding.padding10
                    ),
                dishType = dishInfo.type
            )

            Text(
                text = dishInfo.name,
                modifier = Modifier
                    .constrainAs(name) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // The name starts where the image ends, at the guideline.
                        top.linkTo(image.bottom)
                        width = Dimension.fillToConstraints
                    }
                    .padding(
                        start = CustomFoodPadding.padding8,
                        top = CustomFoodPadding.padding8,
                        end = CustomFoodPadding.padding8,
                    ),
                color = FoodTheme.colorScheme.onBackground,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
                style = FoodTheme.typography.labelMedium,
            )

            Text(
                text = "\u20b9${dishInfo.offerCost ?: dishInfo.originalCost}",
                modifier = Modifier
                    .constrainAs(price) {
                        start.linkTo(parent.start)
                        // Ending at the button's start keeps the price text from running under the
                        // add button.
                        end.linkTo(addBtn.start)
                        top.linkTo(name.bottom)
                        width = Dimension.fillToConstraints
                    }
                    .padding(
                        start = CustomFoodPadding.padding12,
                        top = CustomFoodPadding.padding16,
                        bottom = CustomFoodPadding.padding8
                    ),
                style = CustomFoodTextStyle.textStyleBlack12
            )

            AddButton(
                modifier = Modifier
                    .constrainAs(addBtn) {
                        // Linked to the name's bottom and the parent's bottom, the button is
                        // centred vertically in that band and pinned to the end edge.
                        top.linkTo(name.bottom)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    }
                    .padding(
                        top = CustomFoodPadding.padding12,
                        end = CustomFoodPadding.padding8,
                        bottom = CustomFoodPadding.padding4
                    ),
                addButtonSize = AddButtonSize.SMALL,
                dishInfo = dishInfo,
                onClick = onAddClicked
            )

        }
    }
}

@Composable
private fun DishCardType5Preview() {
    FoodTheme {
    }
}

/**
 * This preview is fixed to the non-night UI mode.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun DishCardType5Preview2() {
    FoodTheme {
    }
}
