/*
 * Routes a view click to one of many unrelated actions, picked by the integer mode given at
 * construction, so one listener class serves balloon tooltips, dialogs, overlay windows and many
 * chat card holders. Each branch casts the two stored arguments to the types that mode expects, so
 * a mode paired with arguments of the wrong type fails with a ClassCastException at click time,
 * not at construction. Most branches read state from their holder or adapter only when the click
 * happens, so they act on what that object holds then. Modes above 20 and negative modes all fall
 * to the last branch.
 */
package app.chatui2

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.OnBalloonClickListener as ChatController
import com.skydoves.balloon.OnBalloonOverlayClickListener as AdapterFour
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import com.zoho.livechat.android.ui.activities.ArticlesActivity
import com.zoho.livechat.android.ui.customviews.FlowLayout
import com.zoho.livechat.android.utils.LiveChatUtil
import app.chat.cards.ArticleCategoryViewHolder
import app.chat.cards.ArticleOpenListener
import androidx.recyclerview.widget.RecyclerView.ViewHolder as ArticleResourceHolder
import app.chat.cards.ArticleViewsViewHolder
import app.chat.cards.ArticlesCardHolder
import app.chat.cards.AudioMessageViewHolder
import app.chat.cards.ClearSelectionListener
import app.chat.cards.DepartmentViewHolder
import app.chat.cards.DropdownAdapter
import app.chat.cards.DropdownCardHolder
import app.chat.cards.DropdownConfirmClickListener
import app.chat.cards.FeedbackViewHolder
import app.chat.cards.FileMessageViewHolder
import app.chat.cards.ImageMessageHolder
import app.chat.cards.LoadMoreViewHolder
import app.chat.cards.SearchTextWatcher
import app.chat.cards.SelectionCardHolder
import app.chat.cards.WidgetActionViewHolder2
import app.chat.cards.ActionCallback
import app.chat.ui.ChatCardAdapter
import app.chat2.ChatAdapter
import app.chat2.LoadPosition
import app.chat2.checkMessageFeedback
import app.resources.ColorRes
import app.resources.LayoutIds
import app.resources.ViewIds
import app.resources.DrawableIds
import app.view.ColorUtils
import app.dialog.AlertDialogHelper
import knowledgebase.resource.CategoryResource
import knowledgebase.resource.RelatedResource
import chat.callbacks.CardActionListener
import app.util.ViewUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Shared click listener: [mode] selects the action, [secondArg] is the object the action
 * belongs to and [firstArg] carries its extra argument.
 */
class DispatchingClickListener(
    val mode: Int,
    val secondArg: Any?,
    val firstArg: Any?
) : View.OnClickListener {

    /**
     * The arguments are read into locals once, and the branch decides how they are cast. The
     * clicked view itself is used only by modes 0 and 15 and by the fallback.
     */
    override fun onClick(view: View) {
        val first = firstArg
        val second = secondArg

        when (mode) {
            // Balloon click: when a listener is given it must be a FunctionAdapterOne, because its
            // wrapped function is called directly with the clicked view, and a non-null listener
            // of another class makes the cast throw. The balloon is dismissed afterwards, but only
            // while it is still showing.
            0 -> {
                val function = second as ChatController?
                val balloon = first as Balloon
                if (function != null) {
                    (function as FunctionAdapterOne).function.invoke(view)
                }
                if (!balloon.isShowing) {
                    return
                }
                balloon.dismiss()
            }

            // Overlay click: this works like mode 0, but the listener must be a
            // FunctionAdapterFour and its function takes no argument.
            1 -> {
                val function = second as AdapterFour?
                val balloon = first as Balloon
                if (function != null) {
                    (function as FunctionAdapterFour).function.invoke()
                }
                if (!balloon.isShowing) {
                    return
                }
                balloon.dismiss()
            }

            // Forwards the click to a dialog listener as button -1, which is
            // DialogInterface.BUTTON_POSITIVE. The dialog is taken from the Ref's element at click
            // time, so it can be set after this listener is built.
            2 -> {
                val listener = second as DialogInterface.OnClickListener?
                val ref = first as Ref.ObjectRef<*>
                listener?.onClick(ref.element as DialogInterface?, -1)
            }

            // Removes an overlay view from its window manager at once; a null manager makes this a
            // no-op.
            3 -> {
                val manager = second as WindowManager?
                val targetView = first as View?
                manager?.removeViewImmediate(targetView)
            }

            // Toggles a single selection on the adapter. With row 3 selected, tapping 3 sets -1
            // and refreshes row 3 twice. Tapping 5 instead selects 5 and refreshes rows 5 and 3.
            // With nothing selected (-1), tapping 5 refreshes only row 5.
            4 -> {
                val adapter = second as ChatAdapter
                val holder = first as RecyclerView.ViewHolder
                val listener = adapter.listener
                // The listener only decides whether selection works at all; this branch never
                // calls it.
                if (listener == null) {
                    return
                }
                val adapterPosition = holder.adapterPosition
                val selectedPosition = adapter.selectedPosition
                adapter.selectedPosition = adapterPosition
                // Tapping the selected item again clears the selection
                if (selectedPosition == adapterPosition) {
                    adapter.selectedPosition = -1
                }
                // NO_POSITION (-1) means the holder is not bound to a row. selectedPosition has
                // already been set to -1 above, so the old selection is dropped without its row
                // being refreshed.
                if (adapterPosition == -1) {
                    return
                }
                adapter.notifyItemChanged(adapterPosition)
                if (selectedPosition != -1) {
                    adapter.notifyItemChanged(selectedPosition)
                }
            }

            // Load-more tap: the loader gets the accent tint and the label is hidden with
            // visibility 4 (View.INVISIBLE, which keeps its space). This happens before the
            // message and listener are checked, so the visual change occurs even when no request
            // follows.
            5 -> {
                val loadMoreHolder = second as LoadMoreViewHolder
                val cardListener = first as CardActionListener?
                if (loadMoreHolder.adapterPosition == -1) {
                    return
                }
                val colorStateList = ColorStateList.valueOf(
                    ColorUtils.getColor(
                        loadMoreHolder.rootView.context,
                        ColorRes.colorAccent
                    )
                )
                loadMoreHolder.loaderView.indeterminateTintList = colorStateList
                loadMoreHolder.loadMoreText.setVisibility(4)
                val loadMoreMessage = loadMoreHolder.message
                if (loadMoreMessage == null) {
                    return
                }
                if (cardListener == null) {
                    return
                }
                val fragment = cardListener as ChatFragment
                // A request goes out only when the chat has a visitor id, or when it has none but
                // its status is 7. A missing chat therefore returns here, and the later !! on the
                // chat cannot fail.
                if (fragment.salesIQChat?.visitorid == null) {
                    val chat = fragment.salesIQChat
                    if (chat == null || chat.status != 7) {
                        return
                    }
                }
                val chatViewModel = fragment.chatViewModel
                val convID = fragment.salesIQChat?.convID
                val visitorid = fragment.salesIQChat?.visitorid
                val chid = fragment.salesIQChat!!.chid
                val rChatId = fragment.salesIQChat?.rchatid
                // The time comes from the load-more item's own message. The chat fields are read
                // fresh from the fragment on every tap.
                val serverTime = loadMoreMessage.serverTime
                val chat2 = fragment.salesIQChat
                val isBotAssignedFromEvent = chat2 != null && chat2.status == 7
                ChatViewModel.s(
                    chatViewModel,
                    convID,
                    visitorid,
                    chid,
                    rChatId,
                    serverTime,
                    isBotAssignedFromEvent,
                    false,
                    LoadPosition.LoadMore,
                    144
                )
            }

            // The file, audio and image holders (modes 6, 8 and 11) share one handleAction path.
            // They differ only in the action view passed and the integer tag 0, 1 or 2 given to
            // ActionCallback.
            6 -> {
                val holder2 = second as FileMessageViewHolder
                val fragmentListener = first as CardActionListener?
                holder2.handleAction(
                    holder2.chat,
                    holder2.message,
                    holder2.actionIcon,
                    fragmentListener,
                    ActionCallback(holder2, 0)
                )
            }

            7 -> {
                val holder3 = second as FileMessageViewHolder
                val file = first as File?
                val listener2 = holder3.cardActionListener
                // A null listener ignores the click. Otherwise the listener must be a ChatFragment
                // and the file must be non-null, or the cast or the !! throws.
                if (listener2 == null) {
                    return
                }
                (listener2 as ChatFragment).openFile(file!!)
            }

            8 -> {
                val holder4 = second as AudioMessageViewHolder
                val fragmentListener2 = first as CardActionListener?
                holder4.handleAction(
                    holder4.chat,
                    holder4.message,
                    holder4.actionIcon,
                    fragmentListener2,
                    ActionCallback(holder4, 1)
                )
            }

            // The feedback check is skipped when the message or its attachment is missing.
            // Otherwise it runs in a coroutine on the fragment's lifecycle scope, so it is
            // cancelled when that lifecycle is destroyed. The listener must be a ChatFragment.
            9 -> {
                val holder5 = second as FeedbackViewHolder
                val fragmentListener3 = first as CardActionListener?
                val message = holder5.message
                if (message == null || message.attachment == null) {
                    return
                }
                val feedbackMessage = holder5.message
                val fragment = fragmentListener3 as ChatFragment
                val lifecycleScope = fragment.lifecycleScope
                lifecycleScope.launch(
                    kotlin.coroutines.EmptyCoroutineContext,
                    kotlinx.coroutines.CoroutineStart.DEFAULT,
                    { feedbackMessage!!.checkMessageFeedback(fragment) }
                )
            }

            // Shows the feedback dialog with the item view's context. The chat may be null and is
            // passed on as it is.
            10 -> {
                val holder6 = second as FeedbackViewHolder
                val salesIQChat = first as SalesIQChat?
                LiveChatUtil.showFeedbackDialog(holder6.itemView.context, salesIQChat)
            }

            11 -> {
                val holder7 = second as ImageMessageHolder
                val fragmentListener4 = first as CardActionListener?
                holder7.handleAction(
                    holder7.chat,
                    holder7.message,
                    holder7.actionImage,
                    fragmentListener4,
                    ActionCallback(holder7, 2)
                )
            }

            // Needs the message meta and its resource id. That id goes out together with an
            // ArticleOpenListener bound to this holder.
            12 -> {
                val holder8 = second as ArticleResourceHolder
                val message2 = first as Message
                val meta = message2.meta
                if (meta == null || meta.resourceId == null) {
                    return
                }
                com.zoho.salesiqembed.e_2.b(
                    meta.resourceId,
                    ArticleOpenListener(holder8)
                )
            }

            // The holder's listener must be a ChatFragment and the message must be non-null.
            13 -> {
                val holder9 = second as ArticlesCardHolder
                val message3 = first as Message?
                (holder9.cardActionListener as ChatFragment).openBotCardImage(message3!!)
            }

            // Starts ArticlesActivity with the clicked id under the extra key "article_id", and a
            // null id is stored as a null extra. The adapter's source must be an
            // ArticlesCardHolder, whose item view supplies the context.
            14 -> {
                val adapter2 = second as ChatCardAdapter
                val articleId = first as String?
                val context = (adapter2.source as ArticlesCardHolder).itemView.context
                val intent = Intent(context, ArticlesActivity::class.java)
                intent.putExtra("article_id", articleId)
                (adapter2.source as ArticlesCardHolder).itemView.context.startActivity(intent)
            }

            // Builds and shows a searchable dropdown dialog. The holder's selectedItems is emptied
            // first and then seeded with the card's current value if that value has a non-empty
            // label, so the dialog opens with at most that one value selected.
            15 -> {
                val holder10 = second as DropdownCardHolder
                val value = first as Message.RespondedMessage.Value?
                val selectedItems = holder10.selectedItems
                selectedItems.clear()
                val builder = AlertDialogHelper.createThemedBuilder(view.context)
                // The clicked view's context must be an AppCompatActivity for its layout inflater.
                // Because no parent is given, the root's layout params are not applied.
                val dialogView =
                    ((view.context as AppCompatActivity).layoutInflater.inflate(
                        LayoutIds.siq_dialog_dropdown,
                        null as ViewGroup?
                    ) as View)
                builder.setView(dialogView)
                val separatorView =
                    dialogView.findViewById<View>(ViewIds.siq_dialog_dropdown_separatorview)
                val flowLayout =
                    dialogView.findViewById<FlowLayout>(ViewIds.siq_dropdown_flowlayout)
                val selectText =
                    dialogView.findViewById<TextView>(ViewIds.siq_dialog_dropdown_submit)!!
                val selectLabel = holder10.selectLabel
                // The submit text keeps the layout's label unless the holder supplies a non-empty
                // one.
                if (selectLabel != null && selectLabel.length > 0) {
                    selectText.setText(holder10.selectLabel)
                }
                selectText.setTypeface(ViewUtils.regularTypeface)
                val attrColor1 = ColorUtils.getColor(
                    selectText.context,
                    android.R.attr.textColorTertiary
                )
                selectText.setTextColor(attrColor1)
                val cancelText =
                    dialogView.findViewById<TextView>(ViewIds.siq_dialog_dropdown_cancel)!!
                cancelText.setTypeface(ViewUtils.regularTypeface)
                val attrColor2 = ColorUtils.getColor(
                    cancelText.context,
                    android.R.attr.textColorTertiary
                )
                cancelText.setTextColor(attrColor2)
                // Both buttons get 12dp of horizontal and 10dp of vertical padding, converted to
                // pixels.
                val dpFloat2 = ViewUtils.dpToPx(10.0f)
                val dpFloat3 = ViewUtils.dpToPx(12.0f)
                cancelText.setPadding(dpFloat3, dpFloat2, dpFloat3, dpFloat2)
                selectText.setPadding(dpFloat3, dpFloat2, dpFloat3, dpFloat2)
                LiveChatUtil.applySelectableItemBackground(cancelText)
                LiveChatUtil.applySelectableItemBackground(selectText)
                val searchInputView =
                    dialogView.findViewById<EditText>(ViewIds.siq_dialog_dropdown_searchview)!!
                searchInputView.setTypeface(ViewUtils.mediumTypeface)
                val submitParent =
                    dialogView.findViewById<RelativeLayout>(ViewIds.siq_dialog_dropdown_submit_parent)!!
                val background1 = submitParent.background
                val context2 = submitParent.context
                val id1 = ColorRes.siq_dialog_background_color
                val attrColor3 = ColorUtils.getColor(context2, id1)
                // SRC_ATOP paints the dialog background colour only where the existing drawable is
                // opaque, so its shape is kept.
                background1.setColorFilter(attrColor3, PorterDuff.Mode.SRC_ATOP)
                val emptyText =
                    dialogView.findViewById<TextView>(ViewIds.siq_dropdown_emptyview_text)!!
                emptyText.setVisibility(View.GONE)
                val dropdownRecyclerView =
                    dialogView.findViewById<RecyclerView>(ViewIds.siq_dialog_dropdown_recyclerview)!!
                // The dialog is created before the listeners below because the confirm and cancel
                // listeners each hold it.
                val dialog = builder.create()
                if (dialog.window != null) {
                    dialog.window?.setBackgroundDrawableResource(DrawableIds.siq_dialog_background)
                }
                if (value != null && value.label != null && value.label.length > 0) {
                    if (!selectedItems.contains(value)) {
                        selectedItems.add(value)
                    }
                }
                val dropdownAdapter = DropdownAdapter(
                    holder10,
                    holder10.options,
                    androidx.fragment.app.g_2(
                        holder10,
                        flowLayout,
                        separatorView,
                        selectText
                    )
                )
                holder10.dropdownAdapter = dropdownAdapter
                dropdownRecyclerView.adapter = dropdownAdapter
                // Tells the list that its size does not change with the adapter contents, so it
                // can skip some layout passes.
                dropdownRecyclerView.setHasFixedSize(true)
                dropdownRecyclerView.setLayoutManager(LinearLayoutManager(view.context))
                searchInputView.addTextChangedListener(
                    SearchTextWatcher(
                        holder10,
                        emptyText
                    )
                )
                selectText.setOnClickListener(
                    DropdownConfirmClickListener(
                        holder10,
                        dialog
                    )
                )
                cancelText.setOnClickListener(ClearSelectionListener(holder10, dialog))
                dialog.show()
                // The size is set after show(), because window layout set before showing can be
                // replaced when the dialog is shown. The dialog fills the screen minus 50dp per
                // axis: if 50dp is 150px on a screen 1080px wide, the width is 930px.
                if (dialog.window != null) {
                    val width = ViewUtils.getScreenWidth() - ViewUtils.dpToPx(50.0f)
                    val height = ViewUtils.getScreenHeight() - ViewUtils.dpToPx(50.0f)
                    dialog.window?.setLayout(width, height)
                }
            }

            // Hands the URI to LiveChatUtil.handleUri with the item view's context; the URI may be
            // null.
            16 -> {
                val holder11 = second as WidgetActionViewHolder2
                val uri = first as String?
                LiveChatUtil.handleUri(holder11.itemView.context, uri)
            }

            // Opens the display card's link only when the holder has an action listener and meta,
            // displayCard, linkInfo and url are all present. The listener only gates this and is
            // not called. The message must be non-null, or the !! throws.
            17 -> {
                val holder12 = second as SelectionCardHolder
                val message4 = first as Message?
                if (holder12.actionListener == null) {
                    return
                }
                val meta = message4!!.meta
                if (meta == null) {
                    return
                }
                val displayCard = meta.displayCard
                if (displayCard == null) {
                    return
                }
                val linkInfo = displayCard.linkInfo
                if (linkInfo == null) {
                    return
                }
                val url = linkInfo.url
                if (url != null) {
                    LiveChatUtil.openUrl(LiveChatUtil.getString(url))
                }
            }

            // Modes 18 to 20 pass the clicked item to the holder's optional callback; a null
            // callback ignores the click.
            18 -> {
                val holder13 = second as ArticleCategoryViewHolder
                val categoryResource = first as CategoryResource?
                val subCategoryClicked = holder13.listener
                subCategoryClicked?.invoke(categoryResource)
            }

            19 -> {
                val holder14 = second as DepartmentViewHolder
                val relatedResource = first as RelatedResource?
                val listener3 = holder14.listener
                listener3?.invoke(relatedResource)
            }

            20 -> {
                val holder15 = second as ArticleViewsViewHolder
                val data = first as SalesIQResource.Data?
                val listener4 = holder15.listener
                listener4?.invoke(data)
            }

            else -> {
                // Every mode not matched above lands here, including negative ones. Both arguments
                // may be null.
                val editText = second as EditText?
                val dialog = first as Dialog?
                LiveChatUtil.d(editText, dialog, view)
            }
        }
    }
}
