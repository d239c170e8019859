/*
 * Shows a bottom sheet of actions for one outlet: a header with its name, locality and optional
 * distance, then a share row and one favourite row that adds or removes the outlet.
 * OutletMenuBottomSheet wraps the private Content in FoodBottomSheetDialog. Content reads
 * info.isFavourite to pick the favourite row, calls FavouriteViewModel.favourite, and in that
 * call's callback shows a toast and passes the outlet id up. The wrapper then hides the sheet
 * before forwarding the id. While the view model's actionLoading is true, the favourite row shows
 * a spinner and ignores taps, and errors from favInfo appear as toasts.
 */
package com.quararo.food.ui.outlet.bottomsheet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodBottomSheetDialog
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.onShareClicked
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.viewmodel.FavouriteViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Log tag passed to FoodLog by Content.
 */
private const val TAG = "OutletMenuBottomSheet"

/**
 * One tappable action row, with an icon or spinner on the left and the title above the subtitle on
 * the right. Taps pass through clickableDebounce and are dropped while isLoading is true, so a
 * favourite request in flight cannot be started again from this row.
 */
@Composable
private fun BodyContent(
    @DrawableRes icon: Int, @StringRes title: Int,
    @StringRes subTitle: Int, isLoading: Boolean = false, onclick: () -> Unit
) {

    Row(
        modifier = Modifier
            .clickableDebounce {
                // isLoading is the value captured at the last recomposition, so the check follows
                // whatever state the row was last drawn with.
                if (!isLoading) onclick()
            }
            .padding(top = CustomFoodPadding.defaultPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The spinner uses the same top padding and size as the icon, so the row keeps its layout
        // when loading starts or stops.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .size(CustomFoodDimension.size20),
                strokeWidth = CustomFoodDimension.size2
            )
        } else {
            // Color.Unspecified leaves the drawable's own colours untinted.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .size(CustomFoodDimension.size20),
                tint = Color.Unspecified
            )
        }

        Content(true) {
            Column(
                modifier = Modifier.padding(start = CustomFoodPadding.defaultPaddingStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = stringResource(id = title),
                    color = FoodTheme.colorScheme.onSurface,
                    style = FoodTheme.typography.titleSmall
                )

                Text(
                    text = stringResource(id = subTitle),
                    color = CustomFoodColor.midBlack,
                    style = FoodTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Builds the header and action rows for one outlet and connects the favourite rows to
 * FavouriteViewModel; onSuccess receives the outlet id after a favourite change.
 */
@Composable
private fun Content(
    info: OutletInfo,
    onSuccess: (outletId: String) -> Unit
) {

    // Runs on every recomposition, logging the favourite state that chooses between the add and
    // remove rows.
    FoodLog.i(TAG, "Content outletInfo ${info.isFavourite}")

    val context = LocalContext.current

    val shareText = stringResource(
        id = R.string.outlet_share,
        info.name,
        info.deepLinkUrl
    )

    // Picked from the state before the tap: if the outlet is currently a favourite, the only
    // action offered is removal, so the removed message is the one to show.
    val favText =
        if (info.isFavourite) {
            stringResource(id = R.string.removed_from_your_favourites_list)
        } else {
            stringResource(id = R.string.added_in_your_favourites_list)
        }

    val favouriteViewModel: FavouriteViewModel = koinViewModel()
    // Shared loading flag that puts whichever favourite row is shown into its spinner state.
    val isLoading by favouriteViewModel.actionLoading.collectAsState()

    // Only the error side of the Either is handled here and shown as a toast; the success side is
    // an empty lambda, because success is handled in the callback passed to favourite.
    favouriteViewModel.favInfo.observeAsStateLess { either ->
        either?.fold({ favouriteError ->
            context.showToast(favouriteError.message)
        }, {})
    }

    HeaderContent(info)

    BodyContent(
        icon = R.drawable.ic_share,
        title = R.string.share,
        subTitle = R.string.share_restaurant_with_friends,
        onclick = { context.onShareClicked(shareText) }
    )

    // The remove row passes only outletId and relies on favourite's default for isFav, while the
    // add row passes isFav = true explicitly.
    if (info.isFavourite)
        BodyContent(
            icon = R.drawable.ic_remove,
            title = R.string.remove_to_favourites,
            subTitle = R.string.remove_restaurant_to_list,
            isLoading = isLoading,
            onclick = {
                favouriteViewModel.favourite(outletId = info.id) {
                    // The toast and the onSuccess report both run inside the callback given to
                    // favourite, not right after the tap.
                    context.showToast(favText)
                    onSuccess(info.id)
                }
            }
        )
    else
        BodyContent(
            icon = R.drawable.ic_fav,
            title = R.string.add_to_favourites,
            subTitle = R.string.save_restaurant_to_list,
            isLoading = isLoading,
            onclick = {
                favouriteViewModel.favourite(isFav = true, info.id) {
                    context.showToast(favText)
                    onSuccess(info.id)
                }
            }
        )
}

@Composable
private fun HeaderContent(info: OutletInfo) {


    Text(
        text = info.name,
        color = FoodTheme.colorScheme.onBackground,
        style = FoodTheme.typography.titleLarge
    )

    // Always begins with the locality. The separator and kilometre text are appended only when
    // distance is non-null, so a null distance gives the locality alone.
    val addressAndDistance = buildAnnotatedString {
        append(info.locality)
        if (info.distance != null) {
            append(stringResource(id = R.string.dot_separator))
            append(stringResource(id = R.string.kilometer_distance, info.distance))
        }
    }

    Text(
        text = addressAndDistance,
        color = CustomFoodColor.midBlack,
        modifier = Modifier.padding(top = CustomFoodPadding.defaultPaddingTop),
        style = FoodTheme.typography.bodySmall
    )

    HorizontalDivider(
        modifier = Modifier
            .padding(top = CustomFoodPadding.padding12)
    )
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun OutletMenuBottomSheet(
    modalSheetState: SheetState,
    outletInfo: OutletInfo,
    onSuccess: (outletId: String) -> Unit,
    onDismiss: () -> Unit
) {

    // Scope tied to this composition, used to run the suspending hide() call on the sheet state.
    val coroutineScope = rememberCoroutineScope()

    FoodBottomSheetDialog(
        modalSheetState = modalSheetState,
        onDismiss = onDismiss,
        content = {

            // Hide the sheet first, then report the outlet once hiding has finished
            Content(outletInfo) { outletId ->
                coroutineScope.launch {
                    // invokeOnCompletion runs once the job ends, whether hide() finished or was
                    // cancelled, so onSuccess is still called if hiding is interrupted.
                    modalSheetState.hide()
                }.invokeOnCompletion { onSuccess.invoke(outletId) }
            }
        }
    )
}

