/*
 * Loads remote or local images into views through Glide, and also copies files, saves them on a
 * background thread and fetches them synchronously. The view loads go through loadImageInto, which
 * builds one request from disk-cache-all options, optional crops and a cross-fade. For String urls
 * it also signs the request with a key ending in the cache time read from PendingIdRegistry.
 * ImageLoadListener records a signed key in cachedKeys once its image has loaded. Until then, a
 * thumbnail signed with the previous cache time from preferences is shown. loadImageInto returns
 * without loading when the live chat application context is missing.
 */
package app.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.resources.ColorRes
import app.view.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import app.key.ObjectKey
import com.zoho.livechat.android.ZohoLiveChat
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import kotlin.jvm.internal.Ref
import registry.PendingIdRegistry
import app.util.ViewUtils

object ImageLoader {
    /**
     * Shared 300 ms transition for every loadImageInto request; with cross-fade enabled, the
     * previous drawable fades out while the new image fades in.
     */
    val fadeTransition: DrawableCrossFadeFactory =
        DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()

    /**
     * Read once when the object is first used, so every key signed in this process uses this one
     * value.
     */
    val cacheTime = PendingIdRegistry.getCacheTime()

    // Signature keys whose image has been loaded
    val cachedKeys: MutableSet<Any?> = mutableSetOf()

    /**
     * All defaults apply: the request is signed by url and cache time, shows the spinner
     * placeholder and has no crop.
     */
    @JvmStatic
    fun loadImage(imageView: ImageView, imageUrl: String?) {
        loadImageInto(imageView, imageUrl)
    }

    /**
     * showPlaceholder is passed as shouldCache, and checkCache is always true, so these images are
     * circle-cropped. A null placeholder replaces the default spinner with none.
     */
    @JvmStatic
    fun loadImageWithCache(
        imageView: ImageView,
        imageUrl: String?,
        showPlaceholder: Boolean,
        requestListener: RequestListener<Drawable>?,
        placeholder: Drawable?,
        cacheKey: String?
    ) {
        loadImageInto(
            imageView = imageView,
            url = imageUrl,
            shouldCache = showPlaceholder,
            checkCache = true,
            requestListener = requestListener,
            initialPlaceHolder = placeholder,
            cacheKey = cacheKey
        )
    }

    /**
     * radius is in dp and rounds only the top corners, as loadImageInto does for
     * roundedPixelRadius.
     */
    @JvmStatic
    fun loadImageScaled(imageView: ImageView, imageUrl: String?, radius: Float?) {
        loadImageInto(imageView = imageView, url = imageUrl, roundedPixelRadius = radius)
    }

    @JvmStatic
    fun loadImageInto(
        imageView: ImageView,
        url: Any?,
        roundedPixelRadius: Float? = null,
        shouldCache: Boolean = true,
        checkCache: Boolean = false,
        requestListener: RequestListener<Drawable>? = null,
        initialPlaceHolder: Drawable? = run {
            // The default placeholder is built fresh for each call: a started 16 dp spinner with a
            // 2 dp stroke, using the application context when there is one and the view's context
            // otherwise.
            val applicationManager = ZohoLiveChat.getApplicationManager()
            val context =
                applicationManager?.getContext()?.applicationContext ?: imageView.context
            CircularProgressDrawable(context).apply {
                strokeWidth = ViewUtils.dpToPx(2.0f).toFloat()
                centerRadius = ViewUtils.dpToPx(16.0f).toFloat()
                setProgressRotation(0.5f)
                val progressColor = ColorUtils.getColor(context, ColorRes.siq_chat_image_loader_color)
                setColorSchemeColors(progressColor)
                start()
            }
        },
        cacheKey: String? = null,
        placeholderRadius: Float? = null
    ) {
        val maybeCacheKey = cacheKey
        // Held in a Ref so that a null key can be replaced with the url further down.
        val acr_cacheKey = Ref.ObjectRef<Any?>().apply {
            element = maybeCacheKey
        }
        // Without the live chat application context nothing is loaded, and the view keeps its
        // current drawable.
        val context = ZohoLiveChat.getApplicationManager()?.getContext()?.applicationContext ?: return

        var glideRequestOptions: BaseRequestOptions<*> = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
        val glideRequestManager = Glide.with(context)

        // checkCache only selects the circle crop here; it does not consult cachedKeys.
        if (checkCache) {
            glideRequestOptions = (glideRequestOptions as RequestOptions).circleCrop()
        }

        // The radius is converted from dp, and GranularRoundedCorners rounds only the two top
        // corners; the bottom ones stay square.
        if (roundedPixelRadius != null) {
            val resultRadius = ViewUtils.dpToPx(roundedPixelRadius).toFloat()
            (glideRequestOptions as RequestOptions)
                .transform(CenterCrop(), GranularRoundedCorners(resultRadius, resultRadius, 0.0f, 0.0f))
        }
        // Rounds all four corners by the same converted radius.
        if (placeholderRadius != null) {
            val resultRadius = ViewUtils.dpToPx(placeholderRadius).toFloat()
            (glideRequestOptions as RequestOptions)
                .transform(CenterCrop(), GranularRoundedCorners(resultRadius, resultRadius, resultRadius, resultRadius))
        }

        val glideDraw = glideRequestManager.load(url).apply(
            glideRequestOptions
        )

        // The caller's listener goes on the main request before any signature, thumbnail or
        // placeholder is set.
        requestListener?.let {
            glideDraw.addListener(it)
        }

        var thumbnailRequest: RequestBuilder<Drawable>

        // Receives the key signed with the current cache time. It stays null for unsigned loads,
        // which turns off the placeholder check below.
        val acr_cacheKeyWithPreviousTime = Ref.ObjectRef<Any?>()
        if (url is String) {
            var shouldLoadNoPlaceHolder = false
            // With no cacheKey the url becomes the key, and shouldCache false then skips signing.
            // A given cacheKey is signed even when shouldCache is false.
            if (acr_cacheKey.element == null) {
                acr_cacheKey.element = url
                if (!shouldCache) {
                    shouldLoadNoPlaceHolder = true
                }
            }

            if (shouldLoadNoPlaceHolder) {
                thumbnailRequest = glideDraw.placeholder(initialPlaceHolder)
            } else {
                // Sign the request with the current cache time
                val cacheKeyFirstOption = "${acr_cacheKey.element as String}_$cacheTime"
                acr_cacheKeyWithPreviousTime.element = cacheKeyFirstOption

                thumbnailRequest = glideDraw.signature(ObjectKey(cacheKeyFirstOption))

                // Until loaded under the current key, show the image signed with the previous cache time as thumbnail
                if (!cachedKeys.contains(acr_cacheKeyWithPreviousTime.element)) {
                    // With a stored previous time of 6, the thumbnail is signed a.png_6, so an
                    // image cached under the previous cache time can show while a.png_7 loads.
                    val previousCacheTime =
                        ViewUtils.getPreferences()?.getString("previous_image_cache_time", "0") ?: "0"
                    val cacheKeySecondOption = "${(acr_cacheKey.element as String)}_$previousCacheTime"

                    thumbnailRequest = thumbnailRequest.thumbnail(
                        glideRequestManager.load(url)
                            .placeholder(initialPlaceHolder)
                            .apply(glideRequestOptions)
                            .signature(ObjectKey(cacheKeySecondOption))
                    )
                    // The listener records a.png_7 in cachedKeys when this main request succeeds,
                    // so later loads of that key skip the thumbnail and the placeholder.
                    thumbnailRequest = thumbnailRequest
                        .addListener(ImageLoadListener(acr_cacheKeyWithPreviousTime))
                }
            }
        } else {
            // Non-String models are loaded unsigned, with only the placeholder.
            thumbnailRequest = glideDraw.placeholder(initialPlaceHolder)
        }

        // Same test as the thumbnail step: a signed key not yet recorded also gets the placeholder
        // on the main request. A recorded key loads with no placeholder.
        if (!(acr_cacheKeyWithPreviousTime.element as String?).isNullOrEmpty() &&
            !cachedKeys.contains(acr_cacheKeyWithPreviousTime.element)
        ) {
            thumbnailRequest = thumbnailRequest.placeholder(initialPlaceHolder)
        }

        // Urls that failed before are loaded again
        thumbnailRequest.transition(DrawableTransitionOptions.withCrossFade(fadeTransition))
            .into(imageView)
    }

    /**
     * Creates missing parent folders and the destination file, then transfers source.size() bytes
     * from position 0. Opening a FileOutputStream truncates an existing destination, so the result
     * is a copy, not an append.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyFile(sourceFile: File, destFile: File) {
        if (destFile.parentFile?.exists() == false) {
            destFile.parentFile?.mkdirs()
        }

        if (!destFile.exists()) {
            destFile.createNewFile()
        }

        var source: FileChannel? = null
        var destination: FileChannel? = null

        try {
            source = FileInputStream(sourceFile).channel
            destination = FileOutputStream(destFile).channel

            destination.transferFrom(source, 0, source.size())
        } finally {
            source?.close()
            destination?.close()
        }
    }


    /**
     * Each call starts a new, unpooled thread running ShareImageTask and returns at once; no
     * result or error comes back to the caller.
     */
    @JvmStatic
    fun saveFileInBackground(cacheFinalFile: File?, id: String?, context: Context, outputFileName: String) {
        Thread(
            ShareImageTask(
                cacheFinalFile,
                id,
                context,
                outputFileName
            )
        ).start()
    }

    /** As saveFileInBackground (the image viewer's name for it). */
    @JvmStatic
    fun saveImage(file: File?, id: String?, context: Context, name: String) = saveFileInBackground(file, id, context, name)

    /**
     * Blocks the calling thread until Glide has the file, so it belongs off the main thread. A
     * failed load surfaces as an exception from get.
     */
    @JvmStatic
    fun loadFileSync(context: Context, url: String?): File {
        val file: File = Glide.with(context).asFile().load(url).submit().get()
        return file
    }


    /**
     * The circle-cropped load has no view target, so its result reaches only requestListener. With
     * showPlaceholder, the key takes the same model_cacheTime form that loadImageInto signs with.
     * listener replaces any earlier listener.
     */
    @JvmStatic
    fun loadCircleImage(
        context: Context,
        model: String,
        requestListener: RequestListener<Drawable>?,
        showPlaceholder: Boolean,
        cornerRadius: Int?
    ) {
        var glideDraw: RequestBuilder<Drawable> = Glide.with(context).asDrawable().circleCrop().load(model)

        if (cornerRadius != null) {
            glideDraw.apply(RequestOptions().override(cornerRadius, cornerRadius))
        }

        if (showPlaceholder) {
            glideDraw = glideDraw.signature(ObjectKey(model + "_$cacheTime"))
        }

        glideDraw.listener(requestListener).submit()
    }
}
