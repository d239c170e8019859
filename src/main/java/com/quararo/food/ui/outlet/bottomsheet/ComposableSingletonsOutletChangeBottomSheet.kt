/*
 * Keeps composable lambdas as single shared instances for the outlet change bottom sheet: two
 * section-header items for its lazy list and one preview body. The preview converts sample outlet
 * data with toOutletChangeData and passes it to OutletChangeBottomSheet with an expanded sheet
 * state and empty callbacks, so it renders without real data or navigation.
 */
package com.quararo.food.ui.outlet.bottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.data.sample.sampleOutletData
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.theme.CustomFoodPadding

/**
 * Each lambda is a val built once when the object initialises and shared by every caller; the two
 * header lambdas take a LazyItemScope receiver, so they can only run inside a lazy list item.
 */
internal object ComposableSingletonsOutletChangeBottomSheet {
    // Header shown above the currently selected outlet
    internal val lambda1: @Composable LazyItemScope.() -> Unit =
        {
            SectionHeader(
                stringResource(R.string.current_outlet),
                Modifier.padding(top = CustomFoodPadding.defaultPadding),
            )
        }

    // Header shown above the other nearby outlets
    internal val lambda2: @Composable LazyItemScope.() -> Unit =
        {
            SectionHeader(
                stringResource(R.string.other_outlets_around_you),
                Modifier.padding(top = CustomFoodPadding.defaultPadding)
            )
        }

    // Preview content with sample outlet data and an expanded sheet
    @OptIn(ExperimentalMaterial3Api::class)
    internal val lambda3: @Composable () -> Unit = {
        OutletChangeBottomSheet(
            SheetState(false, SheetValue.Expanded, { false }),
            sampleOutletData().toOutletChangeData(),
            {},
            {},
        )
    }
}
