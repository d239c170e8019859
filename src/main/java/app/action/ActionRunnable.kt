/*
 * Packs many small deferred jobs into one Runnable, so each can be posted to a handler or view
 * without its own class. The integer kind picks the branch, and target holds the single object
 * that branch works on. Each branch casts target to the type it needs. Each numbered branch
 * returns after its work, and the run holds no state between calls. Nearly all branches touch
 * views or windows, so they assume they run where UI access is allowed.
 */
package app.action

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.ui.ImageAdapter
import app.chat2.ImageViewerCollectTask
import app.chat2.ImageViewerCoroutine
import app.chat2.ImageViewerFragment
import app.chat2.ImageViewerMenuHandler
import app.chat2.PagerChangeListener
import app.resources.DrawableIds
import app.resources.MenuIds
import com.google.android.material.button.MaterialButton
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.zoho.livechat.android.ViewBotCardImageActivity
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.utils.CoroutineUtils
import com.zoho.livechat.android.utils.LiveChatUtil
import controls.ChatPanel
import controls.PopupController
import androidx.core.content.res.ResourcesCompat as DrawableLoader
import listeners.ChatClickListener
import messaging.PreferenceQueue
import messaging.ServiceTimeout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import settings.SettingsStore
import sheet.SheetController
import styling.ToolbarStyler
import ui.ChatSessionState

/**
 * kind must match the runtime type of target, or the cast in its branch throws ClassCastException.
 * Every kind outside 0 to 12 falls to the last branch, which reads target as a nullable Bundle.
 */
class ActionRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val sheet = target as SheetController
                // posted is cleared before either branch runs, so it ends up false even when
                // neither the settling call nor the H check acts.
                sheet.posted = false
                val behavior = sheet.behavior as SideSheetBehavior
                // When this check returns true, settling continues toward targetState. Otherwise x
                // is called with targetState only when H equals 2, and in any other case nothing
                // happens.
                if (behavior.I?.h() == true) {
                    sheet.continueSettling(sheet.targetState)
                } else {
                    val behavior2 = sheet.behavior as SideSheetBehavior
                    if (behavior2.H == 2) {
                        behavior2.x(sheet.targetState)
                    }
                }
                return
            }
            1 -> {
                (target as ChatPanel).update(true)
                return
            }
            2 -> {
                val controller = target as PopupController
                // The popup state is read once, passed to updatePopupState, and then stored in
                // popupShowing, so both see the same value.
                val visible = controller.autoCompleteView.isPopupShowing().also {
                    controller.updatePopupState(it)
                }
                controller.popupShowing = visible
                return
            }
            3 -> {
                (target as TextInputLayout).D.requestLayout()
                return
            }
            4 -> {
                val store = target as SettingsStore
                store.refresh(false)
                return
            }
            5 -> {
                val queue = target as PreferenceQueue
                // Locking on items keeps the list from changing while it is joined and written.
                // commit writes synchronously, so the stored string is current when this branch
                // returns.
                synchronized(queue.items) {
                    // Each item is followed by the separator, so items a and b with separator ";"
                    // are stored as "a;b;", with a trailing separator.
                    queue.preferences.edit()
                        .putString(queue.key, queue.items.joinToString("") { it + queue.separator })
                        .commit()
                }
                return
            }
            6 -> {
                (target as ServiceTimeout).apply {
                    Log.w(
                        "FirebaseMessaging",
                        "Service took too long to process intent: ${intent.action} finishing.",
                    )
                    // The warning is logged first, then taskSource.d is called with null.
                    taskSource.d(null)
                }
                return
            }
            7 -> {
                (target as ViewBotCardImageActivity).apply {
                    val r = Rect()
                    window.decorView.getWindowVisibleDisplayFrame(r)
                    // r.top is the top of the visible frame. If the status bar is 72 px tall, the
                    // binding gets a 72 px top margin, which keeps it below the bar.
                    val h = r.top
                    val l = binding.layoutParams as FrameLayout.LayoutParams
                    l.topMargin = h
                    // The changed params are assigned back so that the view lays itself out again
                    // with the new margin.
                    binding.layoutParams = l
                }
                return
            }
            8 -> {
                (target as MaterialButton).apply {
                    // For example, a 300 px wide button with 16 px padding on each side leaves 268
                    // px. Text measuring 280 px is then start-aligned.
                    val buttonWidth = width - paddingLeft - paddingRight
                    // View width includes padding, so the padding is subtracted and text is
                    // compared against the content area.
                    val textPaint = paint
                    // Start-align text that does not fit the button, otherwise center it
                    textAlignment = if (textPaint.measureText(text.toString()) > buttonWidth) {
                        View.TEXT_ALIGNMENT_VIEW_START
                    } else {
                        View.TEXT_ALIGNMENT_CENTER
                    }
                }
                return
            }
            9 -> {
                (target as EditText).apply {
                    // Focus comes first, then the click, so the keyboard opens for a field that
                    // already has focus.
                    requestFocus()
                    performClick()
                    LiveChatUtil.showKeyboard(this)
                }
                return
            }
            10 -> {
                (target as ChatFragment).apply {
                    // chat must be non-null here, or each !! throws NullPointerException.
                    val queueStartTime = chat!!.queueStartTime
                    // The position is widened to Long, so the product is computed in Long. For
                    // example, an end time of 30 and position 4 give 120, which goes through
                    // getInteger and is narrowed to Int.
                    val queuePosition = chat!!.queuePosition.toLong()
                    updateQueueTimer(
                        LiveChatUtil.getInteger(chat!!.queueEndTime * queuePosition).toInt(),
                        queueStartTime
                    )
                }
                return
            }
            11 -> {
                (target as ImageViewerFragment).apply {
                    // On API 28 and above, the window attributes are reassigned after the cutout mode is
                    // applied, and the toolbar is offset by the top of the visible frame.
                    if (Build.VERSION.SDK_INT >= 28) {
                        val window = this.activity?.window
                        if (window != null) {
                            window.attributes = this.activity?.window?.attributes?.also { it.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES }
                        }

                        val r = Rect()
                        this.activity?.window?.decorView?.getWindowVisibleDisplayFrame(r)
                        val h = r.top
                        val l = toolbar.layoutParams as ConstraintLayout.LayoutParams
                        l.topMargin = h
                        toolbar.layoutParams = l
                    }
                    // The icon is set only when a context exists, because requireContext would
                    // throw without one.
                    if (context != null) toolbar.navigationIcon = DrawableLoader.getDrawable(
                        requireContext().resources,
                        DrawableIds.salesiq_vector_navigation_back,
                        context?.theme
                    )
                    toolbar.setNavigationOnClickListener(
                        ChatClickListener(
                            this,
                            11
                        )
                    )
                    toolbar.inflateMenu(MenuIds.siq_menu_chat_imagepreview)
                    // SRC_ATOP tints only the icon's drawn pixels white.
                    if (toolbar.overflowIcon != null) toolbar.overflowIcon?.colorFilter =
                        PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)

                    toolbar.setOnMenuItemClickListener(ImageViewerMenuHandler(this@apply))

                    arguments?.let {
                        // A missing chat_id, message_id or file_name becomes an empty string, and
                        // displayName may stay null. A missing time reads as 0 from the Bundle.
                        chatId = it.getString("chat_id") ?: ""
                        messageId = it.getString("message_id") ?: ""
                        displayName = it.getString("display_name")
                        fileName = it.getString("file_name") ?: ""
                        lastModifiedTime = it.getLong("time")
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            fileName.substring(
                                fileName.lastIndexOf(".") + 1
                            )
                        )
                    }

                    // Cancel any running load and start loading the images of this chat
                    val model = viewModel
                    val id = chatId
                    // The previous load is cancelled before the new job is stored, so only one
                    // image load runs per chat id.
                    model.loadJob?.cancel(null)
                    model.loadJob = CoroutineUtils.launch(
                        model.viewModelScope,
                        null,
                        0,
                        ImageViewerCoroutine(model, id, null),
                        3
                    )

                    // The adapter is kept in the fragment's dataSource field and set on the pager
                    // before the collect task starts, so collected images have an adapter to land
                    // in.
                    val dataSource = ImageAdapter(requireActivity()).also { dataSource = it }
                    val imagePager = imagePager
                    imagePager.adapter = dataSource
                    CoroutineUtils.launch(
                        this.lifecycleScope,
                        null,
                        0,
                        ImageViewerCollectTask(this, null),
                        3
                    )

                    toolbar.title = displayName
                    // The subtitle joins the formatted date and time with a comma, built from the
                    // same timestamp.
                    toolbar.subtitle = formatDate(lastModifiedTime) + ", " + CoroutineUtils.formatTime(lastModifiedTime)
                    ToolbarStyler.style(toolbar)

                    imagePager.b(PagerChangeListener(this@apply, 0))
                }
                return
            }
            12 -> {
                val chat = target as SalesIQChat
                LiveChatUtil.showFeedbackDialog(
                    ChatSessionState.current,
                    chat,
                )
                return
            }
            else -> {
                // A null bundle or a missing chid key leads to a null chat, and CHATVIEW_OPEN
                // still fires with that null.
                val bundle = target as Bundle?
                val chatId: String? = bundle?.getString("chid", null)
                LiveChatUtil.triggerChatListener(
                    "CHATVIEW_OPEN",
                    if (chatId != null) LiveChatUtil.getChat(chatId) else null,
                )
                return
            }
        }
    }
}
