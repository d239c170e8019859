package app.imageloader

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.jvm.internal.Ref

/**
 * In ImageLoader, urlRef holds the unsigned key, which is the url or the given cacheKey, and
 * cacheKeyRef holds that key with the current cache time appended.
 */
class ImageLoadListener(
    private val urlRef: Ref.ObjectRef<*>,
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
        // A null key records nothing. Any entry added here stops ImageLoader from starting later
        // loads for that key.
        val urlToCache = urlRef.element as String? ?: return false

        ImageLoader.cachedUrls.add(urlToCache)
        return false
    }
}
