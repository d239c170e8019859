package app.imageloader

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.jvm.internal.Ref

/**
 * In ImageLoader, cacheKeyRef holds the unsigned key, which is the url or the given cacheKey, with
 * the current cache time appended.
 */
class ImageLoadListener(
    private val cacheKeyRef: Ref.ObjectRef<*>
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Once recorded, later loads of this signed key skip the previous-time thumbnail and the
        // placeholder. Returning false lets Glide deliver the resource to the target as usual.
        ImageLoader.cachedKeys.add(cacheKeyRef.element)
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // A failed url is loaded again on its next request; returning false lets Glide show the
        // error placeholder as usual.
        return false
    }
}
