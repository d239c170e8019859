package com.quararo.food.ui.outlet

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.theme.FoodTheme

/**
 * Composable lambdas of the outlet header, kept as singletons.
 */

/** Back icon of the header. */
internal val headerBackIcon: @Composable () -> Unit = @Composable {
  // Kept apart from searchHeaderBackIcon although identical, so changing one does not affect the
  // other header.
  Icon(
    Icons.AutoMirrored.Filled.ArrowBack,
    contentDescription = stringResource(R.string.contentDescriptionBack),
    tint = FoodTheme.colorScheme.onSurface
  )
}

/** Search icon of the header. */
internal val headerSearchIcon: @Composable () -> Unit = @Composable {
  // The description is a literal rather than a string resource, so it stays the same in every
  // locale.
  Icon(
    Icons.Filled.Search,
    contentDescription = "Search",
    tint = FoodTheme.colorScheme.onSurface
  )
}

/** More options icon of the header. */
internal val headerMoreOptionsIcon: @Composable () -> Unit = @Composable {
  // Every header icon takes its tint from the theme's iconColor, so a theme change recolors all of
  // them together.
  Icon(
    Icons.Filled.MoreVert,
    contentDescription = "More Options",
    tint = FoodTheme.colorScheme.onSurface
  )
}

/** Empty slot that draws nothing. */
internal val headerEmptySlot: @Composable () -> Unit = @Composable {
}

/** Back icon of the search header. */
internal val searchHeaderBackIcon: @Composable () -> Unit = @Composable {
  Icon(
    Icons.AutoMirrored.Filled.ArrowBack,
    contentDescription = stringResource(R.string.contentDescriptionBack),
    tint = FoodTheme.colorScheme.onSurface
  )
}

/** Search icon of the search header. */
internal val searchHeaderSearchIcon: @Composable () -> Unit = @Composable {
  Icon(
    Icons.Filled.Search,
    contentDescription = "Search",
    tint = FoodTheme.colorScheme.onSurface
  )
}
