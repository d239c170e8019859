/*
 * Builds a full-screen preview overlay for content about to be shared and adds it directly to the
 * activity's WindowManager. The caption and picture depend on the content type. For images,
 * ImagePreviewLoader writes the stream to a file and decodes it on the IO dispatcher, and hands
 * the file and drawable back through Ref holders. The imgpreview_back view gets a
 * DispatchingClickListener holding the window manager and overlay. The send area gets
 * ShareImageClickListener, which carries everything needed for the upload. Any throwable while
 * building is caught and passed to LiveChatUtil.log, so the method never throws.
 */
package app.chat2

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.chatui2.DispatchingClickListener
import app.resources.ColorRes
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringRes
import app.resources.ViewIds
import registry.PendingIdRegistry
import app.util.ViewUtils
import app.view.ColorUtils
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.utils.LiveChatUtil
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImagePreviewCoroutine(
    private val fragment: ChatFragment,
    private val contentType: String?,
    private val imageStream: InputStream,
    private val fileNamePrefix: String,
    private val messageTimeValue: Long
) {
    /**
     * Declared on CoroutineScope so that this scope can be handed to ShareImageClickListener as
     * `this`.
     */
    suspend fun CoroutineScope.show() {
        try {
            // If the fragment has no activity, the null result fails this non-null cast and the
            // catch block ends the method before anything is shown.
            val layoutInflater =
                fragment.activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val inflate = layoutInflater.inflate(
                LayoutIds.siq_image_preview,
                null
            )
            val imageView =
                inflate.findViewById<ImageView>(ViewIds.siq_imagepreview)!!
            val imageView2 =
                inflate.findViewById<ImageView>(ViewIds.siq_imgpreview_back)!!
            val frameLayout =
                inflate.findViewById<FrameLayout>(ViewIds.siq_imagepreview_send_layout)!!
            frameLayout.background = ColorUtils.getColorDrawable(
                ColorUtils.getColor(
                    frameLayout.context,
                    ColorRes.siq_chat_screenshot_preview_icon_background_color
                )
            )
            val imageView3 =
                inflate.findViewById<ImageView>(ViewIds.siq_imagepreview_send_icon)!!
            imageView3.setImageDrawable(
                LiveChatUtil.changeDrawableColor(
                    frameLayout.context, DrawableIds.salesiq_vector_send, -1
                )
            )
            val textView = inflate.findViewById<TextView>(ViewIds.siq_imgpreview_title)!!
            val spannableString = SpannableString(
                textView.context.getString(StringRes.livechat_messages_sharescreenshot)
            )
            spannableString.setSpan(
                TypefaceSpan(ViewUtils.regularTypeface),
                0,
                spannableString.length,
                33
            )
            textView.text = spannableString
            // This id comes fresh from PendingIdRegistry and is separate from messageTimeValue. It
            // names the written file and is also passed on to the upload.
            val messageTime = PendingIdRegistry.nextId()
            var drawable: Drawable?
            val fileRef = Ref.ObjectRef<File?>()
            // The prefix check is case-sensitive. "image/png" takes the image branch, while null,
            // "application/pdf" or "Image/png" get the generic file icon.
            if (contentType == null || !contentType.startsWith("image", false)) {
                var spannableString2 = SpannableString(
                    textView.context.getString(StringRes.livechat_messages_option_sharefile)
                )
                spannableString2.setSpan(
                    TypefaceSpan(ViewUtils.regularTypeface),
                    0,
                    spannableString2.length,
                    33
                )
                textView.text = spannableString2
                imageView.setImageDrawable(
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(
                        imageView.context,
                        DrawableIds.salesiq_fileicon
                    )
                )
            } else {
                var spannableString3 = SpannableString(
                    textView.context.getString(StringRes.livechat_messages_shareimage)
                )
                spannableString3.setSpan(
                    TypefaceSpan(ViewUtils.regularTypeface),
                    0,
                    spannableString3.length,
                    33
                )
                textView.text = spannableString3
                val drawableRef = Ref.ObjectRef<Drawable?>()
                // Writing and decoding run on the IO dispatcher. Execution then resumes on the
                // caller's dispatcher before any views are touched.
                withContext(Dispatchers.IO) {
                    ImagePreviewLoader(
                        fileRef,
                        imageStream,
                        fileNamePrefix,
                        messageTime,
                        drawableRef
                    ).load()
                }
                drawable = drawableRef.element
                // If decoding gives no drawable, imageView keeps whatever the inflated layout gave
                // it.
                if (drawable != null) {
                    imageView.setImageDrawable(drawable)
                }
            }
            val params = WindowManager.LayoutParams()
            params.height = ViewUtils.getScreenHeight()
            params.width = ViewUtils.getScreenWidth()
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION
            // not focusable, not touch modal, laid out in screen
            params.flags = 296
            // The activity is looked up again after the IO suspension. If it is gone by now, the
            // overlay is not added and both listeners receive a null manager.
            val systemService =
                fragment.activity?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            systemService?.addView(inflate, params)
            imageView2.setOnClickListener(
                DispatchingClickListener(
                    3,
                    systemService,
                    inflate
                )
            )
            // The send listener gets the same fileRef holder, both time values and the type, so
            // the upload uses the file written above.
            frameLayout.setOnClickListener(
                ShareImageClickListener(
                    systemService,
                    inflate,
                    this,
                    fragment,
                    imageStream,
                    fileRef,
                    contentType,
                    messageTimeValue,
                    fileNamePrefix,
                    messageTime
                )
            )
        } catch (th: Throwable) {
            LiveChatUtil.log(th)
        }
    }
}
