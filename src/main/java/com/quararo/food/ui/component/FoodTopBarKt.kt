/*
 * Renders a Material3 top app bar through FoodTopBar, which comes in two overloads. One takes a
 * title string, and the other takes a string resource id that it resolves and forwards with every
 * other argument unchanged. Both draw an optional back button that calls onNavigationClicked, plus
 * caller-supplied actions at the end. The singleton object holds the empty default action lambdas
 * and two hosts that show the bar with a resource title and with a literal title, each with a
 * no-op click handler.
 */
package com.quararo.food.ui.component

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.quararo.food.R
import com.quararo.food.ui.theme.FoodTheme


object `ComposableSingletons$FoodTopBarKt` {
  internal val lambda_1: @Composable RowScope.() -> Unit = {
  }

  internal val lambda_2: @Composable RowScope.() -> Unit = {
  }

  internal val lambda_3: @Composable RowScope.() -> Unit = {
  }

  /**
   * An Int title selects the resource overload, which resolves R.string.name before drawing.
   */
  internal val lambda_4: @Composable () -> Unit = {
      FoodTopBar(
              title = R.string.name, 
              onNavigationClicked = {
              }, 
              actions = lambda_3
          )
  }

  internal val lambda_5: @Composable RowScope.() -> Unit = {
  }

  /**
   * A String title selects the first overload directly, with no resource lookup.
   */
  internal val lambda_6: @Composable () -> Unit = {
      FoodTopBar(
              title = "Title", 
              onNavigationClicked = {
              }, 
              actions = lambda_5
          )
  }
}

/** Top bar with a back arrow (unless isBackButton is false), a one-line title and optional actions at the end. */
@Composable
fun FoodTopBar(
    title: String,
    modifier: Modifier = Modifier,
    containerColor: Color = FoodTheme.colorScheme.background,
    onNavigationClicked: () -> Unit = {},
    isBackButton: Boolean = true,
    actions: @Composable RowScope.() -> Unit = `ComposableSingletons$FoodTopBarKt`.lambda_1,
) {
    // Title is limited to one line and ends in an ellipsis, so a long title cannot wrap the bar to
    // a second line.
    TopAppBar(
        title = { Text(text = title, style = FoodTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        modifier = modifier,
        navigationIcon = {
            if (isBackButton) FoodIconButton(onClick = onNavigationClicked) {
                // The icon is auto-mirrored, so it points the other way in right-to-left layouts;
                // the description comes from resources for accessibility services.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.contentDescriptionBack))
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor),
    )
}

/**
 * Resolves the id during composition, then delegates with every argument in the same order, so
 * both overloads behave alike.
 */
@Composable
fun FoodTopBar(
    @StringRes title: Int,
    modifier: Modifier = Modifier,
    containerColor: Color = FoodTheme.colorScheme.background,
    onNavigationClicked: () -> Unit = {},
    isBackButton: Boolean = true,
    actions: @Composable RowScope.() -> Unit = `ComposableSingletons$FoodTopBarKt`.lambda_2,
) = FoodTopBar(stringResource(title), modifier, containerColor, onNavigationClicked, isBackButton, actions)
