// Stand-in for the chat SDK's image viewer view model: written from its callers (app.chat2's ImageViewerCoroutine,
// ImageViewerContinuation, ImageListUpdater, PagerChangeListener, ImageViewerMenuHandler, the viewer fragment).
package com.zoho.livechat.android.modules.messages.ui

import androidx.lifecycle.ViewModel
import app.chat.FileInfo
import app.chat2.ServiceProvider
import app.messages.usecases.ConversationFetcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ImageViewerViewModel : ViewModel() {
    /** Reads the chat's image messages as they change (ImageViewerCoroutine). */
    val fetcherHolder: Lazy<ConversationFetcher> = lazy(ServiceProvider<ConversationFetcher>(10))

    /** The chat's images that have a saved file, oldest first (the pager's pages). */
    @JvmField
    val images: Lazy<MutableStateFlow<List<FileInfo>>> = lazy { MutableStateFlow(emptyList()) }

    /** The images as the viewer's pager collects them. */
    val d: Lazy<StateFlow<List<FileInfo>>> = lazy { images.value }

    /** The store ImageViewerContinuation puts each new image list in (this model). */
    @JvmField
    val imageStore: ImageViewerViewModel = this

    /** The running load of the chat's images. */
    @JvmField
    var loadJob: Job? = null

    fun setImages(list: List<FileInfo>) {
        images.value.value = list
    }
}
