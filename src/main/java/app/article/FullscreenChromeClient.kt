/*
 * Shows a web page's fullscreen view, such as video, by adding it over the current activity's
 * decor view with the system bars hidden, and later restores the saved state. onShowCustomView
 * saves the prior UI visibility flags, orientation and callback. onHideCustomView removes the
 * view, puts those values back and tells WebView the view is hidden. Both look up the activity
 * from ActivityTracker when called.
 */
package app.article

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import app.context.AppContextProvider
import app.resources.DrawableIds
import com.zoho.livechat.android.utils.orZero
import ui.ChatSessionState as ActivityTracker

internal abstract class FullscreenChromeClient : WebChromeClient() {

    var customView: View? = null
    var customViewCallback: CustomViewCallback? = null
    var originalOrientation: Int = 0
    var originalSystemUiVisibility: Int = 0

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A second show request while a view is already displayed is handled as a dismiss instead
        // of replacing the current view.
        if (customView != null) {
            onHideCustomView()
            return
        }
        val activity = ActivityTracker.currentActivity

        customView = view
        originalSystemUiVisibility = activity?.window?.decorView?.systemUiVisibility.orZero()
        originalOrientation = activity?.requestedOrientation.orZero()
        customViewCallback = callback

        // With no activity, or a decor view that is not a FrameLayout, the state just saved is
        // rolled back at once and the callback is notified.
        val decorView = activity?.window?.decorView as? FrameLayout ?: run {
            onHideCustomView()
            return
        }

        decorView.addView(customView, FrameLayout.LayoutParams(-1, -1))
        // Immersive fullscreen: hide status and navigation bars
        activity?.window?.decorView?.systemUiVisibility = 3846
    }

    override fun onHideCustomView() {
        val activity = ActivityTracker.currentActivity

        val decorView = activity?.window?.decorView as? FrameLayout
        decorView?.removeView(customView)
        customView = null
        activity?.window?.decorView?.systemUiVisibility = originalSystemUiVisibility
        activity?.requestedOrientation = originalOrientation
        if (customViewCallback != null) {
            customViewCallback?.onCustomViewHidden()
        }
        customViewCallback = null
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        // Returns null when the application context is missing; otherwise it decodes the bundled
        // default video thumbnail.
        return if (AppContextProvider.getApplication()!!.applicationContext == null) {
            null
        } else BitmapFactory.decodeResource(AppContextProvider.getApplication()!!
            .applicationContext.resources,
            com.zoho.livechat.android.R.drawable.siq_default_video_thumbnail)
    }
}
