package app.chat2

import app.view.d_2

suspend fun ImageViewerFragment.collectImageViewer() {
    val viewModel = viewModel
    // d's value is read once, when this function runs.
    val value = viewModel.d.value
    d_2.e(value, ImageListUpdater(this))
}
