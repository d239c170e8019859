/*
 * Builds and shows an alert dialog from a custom layout. The theme comes from stored preferences
 * and the system night mode. The message and optional button label are applied over the layout's
 * defaults. The positive button receives the caller's listener plus a reference that is filled
 * with the dialog once it is shown. Any exception during setup is logged instead of thrown.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.chatui2.DispatchingClickListener
import app.graphics.withAlpha
import app.context.AppContextProvider
import app.resources.ColorRes
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StyleRes
import app.resources.ViewIds
import androidx.appcompat.view.ContextThemeWrapper as ThemeContextWrapper
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import app.util.ViewUtils
import app.view.resolveColor
import app.view.setRippleBackgroundDefaults
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.ZohoSalesIQ
import kotlin.jvm.internal.Ref

object AlertDialogHelper {
    fun showAlertDialog(
        activity: Activity,
        message: String,
        buttonName: String? = null,
        onClickListener: DialogInterface.OnClickListener? = null
    ) {
        // Failures in inflation, styling or showing are caught and passed to LiveChatUtil.log, so
        // the caller gets no exception from setup.
        runCatching {
            val themedBuilder = createThemedBuilder(activity)
            val inflater = activity.layoutInflater
            val view: View? = inflater.inflate(LayoutIds.siq_alert_dialog, null)
            val title = view?.findViewById<TextView>(ViewIds.siq_alert_dialog_title_text_view)
            val button = view?.findViewById<TextView>(ViewIds.siq_alert_dialog_positive_button)

            title?.typeface = ViewUtils.regularTypeface
            title?.movementMethod = LinkMovementMethod.getInstance()

            // An empty message keeps the layout's default title text; in the same way, a null
            // buttonName keeps the default button label.
            if (message.isNotEmpty()) {
                title?.text = message
            }

            if (buttonName != null) {
                button?.text = buttonName
            }

            // Background and ripple both use the positive button color, with the ripple passed
            // through withAlpha(30).
            button?.setRippleBackgroundDefaults(
                button.context.resolveColor(ColorRes.siq_dialog_positive_button_background_color),
                rippleColor = button.context.resolveColor(ColorRes.siq_dialog_positive_button_background_color).withAlpha(30)
            )

            themedBuilder.setView(view)

            val dialog = themedBuilder.create()

            dialog.window?.setBackgroundDrawableResource(DrawableIds.siq_mobilisten_alert_dialog_background)

            // Holds the shown dialog so the button's click handler can dismiss it
            val dialogInterface = Ref.ObjectRef<DialogInterface?>()
            // The reference stays empty until onShow fires, so the button listener must read it at
            // click time rather than capture the dialog before it is shown.
            dialog.setOnShowListener(DialogShowListener(dialogInterface))

            button?.setOnClickListener(
                DispatchingClickListener(
                    2,
                    onClickListener,
                    dialogInterface
                )
            )

            dialog.show()
        }.onFailure {
            LiveChatUtil.log(it)
        }
    }

    @JvmStatic
    fun createThemedBuilder(context: Context): DialogBuilder {
        val theme = resolveDialogTheme()
        val wrapper = ThemeContextWrapper(context, theme)
        return DialogBuilder(wrapper)
    }

    @JvmStatic
    fun resolveDialogTheme(): Int {
        // Preferences are read only when the application manager exists; otherwise the base theme
        // is returned.
        val preferences = if (ZohoLiveChat.getApplicationManager() != null) {
            ViewUtils.getPreferences()
        } else {
            null
        }
        return if (preferences != null) {
            // SYNC_WITH_OS defaults to true, so with no saved choice the theme follows system
            // night mode. For example, night bits equal to UI_MODE_NIGHT_YES give
            // AlertDialogDarkTheme, and an undefined night mode falls back to the base theme.
            if (preferences.getBoolean("SYNC_WITH_OS", true)) {
                val uiMode = AppContextProvider.getApplication()
                    ?.resources?.configuration?.uiMode
                when (uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                    Configuration.UI_MODE_NIGHT_YES -> StyleRes.AlertDialogDarkTheme
                    Configuration.UI_MODE_NIGHT_NO -> StyleRes.AlertDialogLightTheme
                    else -> StyleRes.AlertDialogBaseTheme
                }
            } else {
                ZohoSalesIQ.getTheme()
            }
        } else {
            StyleRes.AlertDialogBaseTheme
        }
    }
}
