/*
 * Shared Compose views for loading and error states. ProgressView places a spinner inside a box
 * that fills the available space. ErrorWrapView and ErrorNoMatch put a weighted text column beside
 * a trailing retry button or image. ErrorFullView stacks an image, message and retry button,
 * centered across the whole area. The error views show a default string when the caller's text is
 * empty or absent, and the retry views pass the caller's onRetry lambda straight to the button.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

@Composable
fun ProgressView(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center
) {
    // fillMaxSize is chained onto the caller's modifier, so the box always takes all available
    // space and alignment places the spinner inside it; for example, Alignment.TopCenter puts it
    // at the top edge.
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        CircularProgressIndicator(modifier = Modifier.align(alignment))
    }
}

@Composable
@ThemePreviews
private fun ProgressViewPreview() {
    FoodTheme {
        ProgressView()
    }
}

@Composable
fun ErrorWrapView(
    modifier: Modifier = Modifier,
    foodApiErrorResponse: FoodApiErrorResponse,
    onRetry: () -> Unit
) {
    Row(
        modifier = modifier
    ) {
        // weight(1f) gives the texts whatever width remains once the retry button, at least 100dp
        // wide, is measured, so long text wraps instead of pushing the button aside.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // An empty title falls back to the uh_oh string, but the message below has no fallback
            // and is drawn blank when empty.
            Text(
                text = foodApiErrorResponse.title
                    .ifEmpty { stringResource(id = R.string.uh_oh) },
                color = FoodTheme.colorScheme.onTertiary,
                style = FoodTheme.typography.titleLarge,
            )
            Text(
                text = foodApiErrorResponse.message,
                modifier = Modifier.padding(top = CustomFoodPadding.padding8),
                color = FoodTheme.colorScheme.onTertiary,
                style = FoodTheme.typography.titleSmall,
            )
        }
        FoodIconButton(
            modifier = Modifier
                .widthIn(min = 100.dp)
                .padding(start = CustomFoodPadding.defaultPaddingStart),
            text = stringResource(id = R.string.retry),
            onClick = onRetry
        ) {
            Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
        }
    }
}


/**
 * title is a string resource id rather than text, and is resolved with stringResource when drawn.
 */
@Composable
fun ErrorNoMatch(
    modifier: Modifier = Modifier,
    title: Int = R.string.uh_oh,
    message: String? = null
) {
    Row(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = stringResource(id = title),
                color = FoodTheme.colorScheme.onTertiary,
                style = FoodTheme.typography.titleLarge,
            )
            // Only null selects the no-matching-results default; an empty string passed as message
            // is shown as-is, blank.
            Text(
                text = message ?: stringResource(R.string.no_matching_results_found),
                modifier = Modifier.padding(top = CustomFoodPadding.padding8),
                color = FoodTheme.colorScheme.onTertiary,
                style = FoodTheme.typography.titleSmall,
            )
        }
        Image(
            painter = painterResource(id = R.drawable.ic_no_match),
            contentDescription = null,
            modifier = Modifier.padding(start = CustomFoodPadding.defaultPaddingStart)
        )
    }
}

@Composable
@ThemePreviews
private fun ErrorNoMatchPreview() {
    FoodTheme {
        ErrorNoMatch(
            modifier = Modifier,
            title = R.string.uh_oh
        )
    }
}

@Composable
fun ErrorFullView(
    modifier: Modifier = Modifier,
    errorMessage: String,
    onRetry: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(CustomFoodPadding.defaultPadding)
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_full_error),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        // An empty errorMessage falls back to the uh_oh string; the preview below passes an empty
        // string to show exactly this case.
        Text(
            text = errorMessage.ifEmpty { stringResource(id = R.string.uh_oh) },
            modifier = Modifier
                .padding(vertical = CustomFoodPadding.padding40)
                .align(Alignment.CenterHorizontally),
            color = FoodTheme.colorScheme.onTertiary,
            textAlign = TextAlign.Center,
            style = CustomFoodTextStyle.textStyleHeavy24
        )
        // A 170dp minimum width keeps the retry button wide and centered under the message even
        // with a short label.
        FoodIconButton(
            modifier = Modifier
                .widthIn(min = 170.dp)
                .align(Alignment.CenterHorizontally),
            text = stringResource(id = R.string.retry),
            onClick = onRetry
        ) {
            Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
        }
    }
}

@Composable
@ThemePreviews
private fun ErrorFullViewPreview() {
    FoodTheme {
        ErrorFullView(
            errorMessage = "",
            onRetry = {}
        )
    }
}
