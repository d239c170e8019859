/*
 * Shows a modal bottom sheet whose own background is transparent, so the visible sheet is an inner
 * column with a rounded top surface that holds the caller's content. The content is capped in
 * height and can be followed by a black bottom spacer. By default the drag handle is replaced with
 * a close button, which either hides the sheet and then reports the dismissal, or reports it at
 * once so the caller can confirm first. The caller owns the SheetState and must remove the dialog
 * in onDismiss. The private previews render it empty in the themed wrapper.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.quararo.food.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

import kotlinx.coroutines.launch

/**
 * dragHandle's default builds the close button from modalSheetState, hasDismissConfirmation and
 * onDismiss, which works only because those parameters are declared before it. Passing null
 * removes the handle and the close button, while onDismissRequest still calls onDismiss.
 */
@Composable
fun FoodBottomSheetDialog(
    modifier: Modifier = Modifier,
    modalSheetState: SheetState,
    contentPadding: PaddingValues = PaddingValues(
        all = CustomFoodPadding.defaultPadding
    ),
    onDismiss: () -> Unit,
    hasDismissConfirmation: Boolean = false,
    dragHandle: (@Composable () -> Unit)? = {
        InitCloseButton(
            modalSheetState = modalSheetState,
            hasDismissConfirmation = hasDismissConfirmation,
            onDismiss = onDismiss
        )
    },
    isNavBarSpace: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    // Transparent container and content colors leave the sheet's look to the inner column. The
    // caller's modifier gets navigation bar padding added, and the sheet insets are limited to the
    // bottom navigation bar.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        modifier = modifier.navigationBarsPadding(),
        sheetState = modalSheetState,
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        dragHandle = dragHandle,
        windowInsets = WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)
    ) {
        // Only the top corners are rounded. contentPadding is applied inside the surface, so it
        // also surrounds the bottom spacer.
        Column(
            modifier = Modifier
                .background(
                    color = FoodTheme.colorScheme.surface,
                    shape = RoundedCornerShape(
                        topStart = CustomFoodDimension.size16,
                        topEnd = CustomFoodDimension.size16
                    )
                )
                .padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The height is capped at 88 percent of screenHeight(), with the result read as dp.
            // For example, 800 gives 704.0, so the content can be at most 704.dp tall.
            Column(
                modifier = Modifier
                    .heightIn(
                        // The content takes at most 88% of the screen height
                        max = (screenHeight() * 0.88).dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                content()
            }

            // When isNavBarSpace is true, a black spacer is drawn under the content inside the
            // same padded surface.
            if (isNavBarSpace) {
                SystemBottomSpacer(
                    modifier = Modifier
                        .background(color = Color.Black, shape = RectangleShape)
                )
            }
        }
    }
}

@Composable
private fun InitCloseButton(
    modalSheetState: SheetState,
    hasDismissConfirmation: Boolean,
    onDismiss: () -> Unit
) {
    // The scope is tied to this composition, so the hide animation runs outside the click handler.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier.fillMaxWidth(fraction = 1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With confirmation, onDismiss is called without hiding the sheet, so closing it is left
        // to the caller. Without confirmation, hide() is launched and onDismiss runs when that job
        // completes. invokeOnCompletion also fires if the job is cancelled, so onDismiss is called
        // either way.
        FoodIconButton(
            onClick = {
                if (hasDismissConfirmation)
                    onDismiss()
                else scope.launch { modalSheetState.hide() }.invokeOnCompletion { onDismiss() }
            },
            modifier = Modifier.align(Alignment.End),
            icon = {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        )

        // The spacer separates the end-aligned close button from the surface below it.
        Spacer(modifier = Modifier.height(CustomFoodDimension.size12))
    }
}

@Composable
@Preview(
    showBackground = true,
    showSystemUi = false,
    device = Devices.PHONE
)
private fun BottomSheetLayoutPreview() =
    FoodTheme {
        // Renders the default close button with no content and no bottom spacer.
        FoodBottomSheetDialog(
            modalSheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true
            ),
            onDismiss = {

            },
            isNavBarSpace = false,
            content = {

            }
        )
    }

@Composable
@Preview(
    showBackground = true,
    showSystemUi = false,
    device = Devices.PHONE
)
private fun BottomSheetLayoutPreviewWithoutClose() =
    FoodTheme {
        // Uses the same arguments as the first preview, so it also shows the default close button.
        FoodBottomSheetDialog(
            modalSheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true
            ),
            onDismiss = {

            },
            isNavBarSpace = false,
            content = {

            }
        )
    }

@Composable
@Preview(
    showBackground = true,
    showSystemUi = false,
    device = Devices.PHONE
)
private fun BottomSheetLayoutPreviewWithoutClose1() =
    FoodTheme {
        // Only this preview sets hasDismissConfirmation, so its close button calls onDismiss
        // directly without hiding the sheet.
        FoodBottomSheetDialog(
            modalSheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true
            ),
            hasDismissConfirmation = true,
            onDismiss = {

            },
            isNavBarSpace = false,
            content = {

            }
        )
    }
