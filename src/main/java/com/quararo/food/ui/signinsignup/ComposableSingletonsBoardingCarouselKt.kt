/*
 * Supplies the content for each pager page. The lambda runs in PagerScope and receives a page
 * index, looks up that entry in boardingDataList, and lays out the entry's image above a text
 * block. Being an object property, it is one shared lambda instance. Page 0 shows only a large
 * title; every other page shows a smaller title with a subtitle under it.
 */
package com.quararo.food.ui.signinsignup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

/**
 * A file oriented to BoardingCarousel
 *
 */


@Suppress("KotlinConstantConditions", "UNUSED_ANONYMOUS_PARAMETER")
internal object ComposableSingletonsBoardingCarouselKt {
   /**
    * position indexes boardingDataList directly, so the pager's page count must not be larger than
    * the list size. A larger count makes the lookup throw IndexOutOfBoundsException.
    */
   internal val lambda1: @Composable PagerScope.(Int) -> Unit = {
       position ->
       val pair = boardingDataList[position]
       Column(modifier = Modifier
           .fillMaxSize(),
           verticalArrangement = Arrangement.Top,
           horizontalAlignment = Alignment.CenterHorizontally) {
           // pair.first is used as a drawable resource id. weight(1f) gives the image the column's
           // leftover height, aspectRatio 1.6 keeps the width-to-height proportion, and Crop fills
           // that box even if the picture has another shape.
           Image(painter = painterResource(id = pair.first), contentDescription = null,
               modifier = Modifier
                   .fillMaxWidth()
                   .weight(1f)
                   .aspectRatio(ratio = 1.6f), contentScale = ContentScale.Crop)

           // The gradient starts at the color given for stop 0, reaches opaque white at 30% of the
           // block's height and stays white below that. The top of the text block therefore blends
           // into the image above it, and the text sits on solid white.
           Column(modifier = Modifier
               .fillMaxWidth()
               // fades in from transparent white
               .background(brush =Brush.verticalGradient(0f to Color(0xFFFFFF),
                   0.3f to Color.White))
               .padding(bottom = CustomFoodPadding.padding40)
               .padding(horizontal = CustomFoodPadding.defaultPadding),
               verticalArrangement =
               Arrangement.Bottom, horizontalAlignment =
                   Alignment.CenterHorizontally) {
               // Only page 0 takes this branch, and it never reads pair.third, so the third value
               // of the first entry has no effect on screen.
               if (position == 0) {
                   Text(text= stringResource(id = pair.second), color =
                   FoodTheme.colorScheme.onBackground, style = FoodTheme.typography.displayLarge)
               }
               else {
                   // Later pages use the smaller displayMedium title, then show pair.third as a
                   // mid-black subtitle in the medium 16 style.
                   Text(text= stringResource(id = pair.second), color =
                   FoodTheme.colorScheme.onBackground, style = FoodTheme.typography.displayMedium)
                   Text(text= stringResource(id = pair.third), color =
                   CustomFoodColor.midBlack, style = CustomFoodTextStyle.textStyleMedium16)
               }
           }
       }
   }
}
