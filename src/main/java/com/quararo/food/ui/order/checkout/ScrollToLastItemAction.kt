/*
 * Action that scrolls the list to its last item inside a launched coroutine, using the item count
 * from the most recent layout.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToLastItemAction(
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // Example: with 12 items in the last layout, this jumps to index 11.
            listState.scrollToItem(index = listState.layoutInfo.totalItemsCount - 1)
        }
    }
}
