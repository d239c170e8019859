package com.quararo.food.ui.location

import androidx.compose.material3.SheetValue

// Vetoes every state change of the complete-address bottom sheet.
internal object LocationSelectionMapScreenKtCompleteAddressBottomSheetState1 : (SheetValue) -> Boolean {
    /**
     * Returns false for every target value, so each proposed sheet change is rejected.
     */
    override fun invoke(it: SheetValue): Boolean = false
}
