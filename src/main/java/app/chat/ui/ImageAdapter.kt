package app.chat.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.chat.FileInfo
import app.imageloader.ImageLoader

/** The image viewer's pages (app.chat2.ImageViewerFragment): each image's saved file, fitted to the screen. */
class ImageAdapter(private val context: Context) : PagerAdapter() {
    @JvmField var messages: List<FileInfo> = emptyList()

    override fun getCount() = messages.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    // Pages are rebuilt when the list changes.
    override fun getItemPosition(obj: Any) = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any = ImageView(context).also {
        it.scaleType = ImageView.ScaleType.FIT_CENTER
        ImageLoader.loadImageInto(it, messages[position].file)
        container.addView(it)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
