/*
 * Builds the onboarding pager. A fixed list of image, title and body resource triples sets the
 * page count of a remembered pager state, and each page destructures its own triple into an image
 * above two texts. The pager is constrained between the parent's top and the top of the
 * privacyText reference, so it fills whatever height the privacy line below leaves. The caller
 * supplies both references from the same ConstraintLayout, plus the bottom sheet's open state,
 * which goes to AutoScrollPager.
 */
package com.quararo.food.ui.signinsignup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.quararo.food.R
import com.quararo.food.ui.component.AutoScrollPager
import com.quararo.food.ui.component.FoodHorizontalPager
import com.quararo.food.ui.theme.CustomFoodPadding

// Each entry: drawable, title string id, body string id.
val boardingDataList by lazy {
  // List order is page order: page n reads element n, so adding a triple adds a page with no other
  // change.
  listOf(
    Triple(
      R.drawable.boarding_1,
      R.string.boarding_1_title,
      R.string.boarding_1_body,
    ),
    Triple(
      R.drawable.boarding_2,
      R.string.boarding_2_title,
      R.string.boarding_2_body,
    ),
    Triple(
      R.drawable.boarding_3,
      R.string.boarding_3_title,
      R.string.boarding_3_body,
    ),
    Triple(
      R.drawable.boarding_4,
      R.string.boarding_4_title,
      R.string.boarding_4_body,
    ),
  )
}

@Composable
fun ConstraintLayoutScope.BoardingCarousel(
  pager: ConstrainedLayoutReference,
  privacyText: ConstrainedLayoutReference,
  isBottomSheetOpened: Boolean
) {

  // The page count lambda reads the list size, so the four entries give pages 0 to 3.
  val boardingPageState = rememberPagerState(
    pageCount = { boardingDataList.size }
  )

  boardingPageState.AutoScrollPager(
    isBottomSheetOpened,
    isBottomSheetOpened,
  )

  FoodHorizontalPager(
    modifier = Modifier.constrainAs(pager) {
      start.linkTo(parent.start)
      end.linkTo(parent.end)
      top.linkTo(parent.top)
      // Because the bottom is tied to the privacy text's top and both dimensions fill their
      // constraints, the pager stretches across the full width and down to that text.
      bottom.linkTo(privacyText.top)
      width = Dimension.fillToConstraints
      height = Dimension.fillToConstraints
    },
    pagerState = boardingPageState,
    Modifier.padding(bottom = CustomFoodPadding.defaultPaddingBottom),
  ) { page ->
    val (drawable, title, body) = boardingDataList[page]
    Column {
      // A null description makes accessibility services skip the image, leaving the title and body
      // texts to carry the page's meaning.
      Image(painter = painterResource(id = drawable), contentDescription = null)
      Text(text = stringResource(id = title))
      Text(text = stringResource(id = body))
    }
  }
}
