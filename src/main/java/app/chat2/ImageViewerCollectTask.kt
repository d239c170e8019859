/*
 * Collects the flow in d and runs ImageListUpdater on each value, and collectLatest cancels
 * unfinished work when a newer value arrives.
 */
package app.chat2

import kotlinx.coroutines.flow.collectLatest

suspend fun ImageViewerFragment.collectImageViewer() {
    val viewModel = viewModel
    val value = viewModel.d.value
    value.collectLatest { ImageListUpdater(this, null).invoke(it, null) }
}
