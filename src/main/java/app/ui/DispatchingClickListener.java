/*
 * Dispatches a view click to one of many unrelated actions, chosen by the integer type fixed at
 * construction, with the shared target cast to whatever class that branch expects. If type and
 * target don't match, the cast throws ClassCastException. The branches cover dialog buttons, menu
 * and navigation items, back presses, a screenshot preview overlay, feedback submission, opening
 * chat, log upload, slider replies, form submission, a timezone picker, map re-centering and an
 * OTP field. The listener holds no mutable state, but the screenshot and timezone branches pass
 * this instance on to the listeners or callbacks they create.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import app.article.DetailFragment;
import app.article.PreChatFormFragment;
import app.article.TimeslotFragment;
import app.article.TimezoneFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.callbacks.DispatchingCallback;
import app.chat.cards.RequestLogViewHolder;
import app.chat.cards.SliderCardViewHolder;
import app.chat.widgets.FeedbackView;
import messaging.MessageFactory;
import app.chat2.ChatSessionLoaderKt;
import app.chat2.LogcatUploadCoroutine;
import app.chat2.MessageActionCoroutine;
import kotlin.jvm.internal.Intrinsics;
import app.classloader.ScreenshotState;
import app.coroutines.AppScope;
import app.format.MessageFormatter;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import app.json.JsonUtil;
import app.listeners.ChatClickListener;
import androidx.appcompat.view.menu.MenuItemImpl;
import app.messages.MessageStatus;
import app.model.MessageType;
import com.google.android.material.internal.NavigationMenuPresenter;
import app.popup.ChatPopupHolder;
import app.context.AppContextProvider;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import registry.PendingIdRegistry;
import app.util.ViewUtils;
import androidx.appcompat.view.ContextThemeWrapper;
import app.view.ColorUtils;
import app.visitor.VisitorFeedbackTask;
import chat.callbacks.CardActionListener;
import ui.ChatSessionState;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.DialogHolder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.facebook.FacebookButtonAccess;
import com.facebook.FacebookButtonBase;
import com.facebook.share.widget.ShareButtonAccess;
import com.facebook.share.widget.ShareButtonBase;
import com.google.android.material.datepicker.CalendarSelectorToggle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;
import com.zoho.livechat.android.ViewBotCardImageActivity;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.ui.activities.SalesIQActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.ZohoSalesIQ;

import easypay.appinvoke.widget.OtpEditText;

import java.io.File;
import java.util.ArrayList;

public final class DispatchingClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 and 2 through 18 have their own cases, and every
     * other value falls through to the OTP field branch.
     */
    public final int type;
    /**
     * Object the chosen branch acts on; its required class depends on type, for example a
     * DialogHolder for 0, an Activity for 8 and 10, and a FeedbackView for 11.
     */
    public final Object target;

    public DispatchingClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Reads both fields into locals and switches once; every case returns, so exactly one action
     * runs per click.
     */
    @Override
    public final void onClick(View view) {
        int type = this.type;
        // Starts at 1 and is used only by case 6, which clears it when the navigation item did not
        // become the checked item, so the menu view is refreshed only after a real change.
        int changed = 1;
        Message message = null;
        Object target = this.target;
        switch (type) {
            // Picks the configured message for whichever dialog button was clicked, testing
            // positive first, then negative, then neutral. If the positive button was hit but has
            // no message, the negative and neutral checks run and fail, so message stays null.
            case 0: {
                DialogHolder holder = (DialogHolder) target;
                Message source;
                if (view != holder.positiveButton || (source = holder.positiveMessage) == null) {
                    if (view == holder.negativeButton && (source = holder.negativeMessage) != null) {
                        // Message.obtain copies the stored template because a sent Message is
                        // recycled after delivery; sending the stored one would leave nothing
                        // valid for the next click.
                        message = Message.obtain(source);
                    } else if (view == holder.neutralButton) {
                        Message neutral = holder.neutralMessage;
                        if (neutral != null) {
                            message = Message.obtain(neutral);
                        }
                    }
                } else {
                    message = Message.obtain(source);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Runs for every click in this branch, even when no button message was sent,
                // posting what=1 with the dialog to the holder's handler.
                holder.handler.obtainMessage(1, holder.dialog).sendToTarget();
                return;
            }
            case 2: {
                ((Toolbar) target).collapseActionView();
                return;
            }
            case 3:
                // The whole share action is skipped once this listener is flagged as crashing. Any
                // throwable inside goes to CrashShieldHandler instead of escaping onClick.
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        FacebookButtonBase base = (ShareButtonBase) target;
                        int shareLimit = ((ShareButtonBase) target).getRequestCode();
                        base.getClass();
                        if (!CrashShieldHandler.isObjectCrashing(base)) {
                            try {
                                // The button's externally set listener runs before the share
                                // dialog. A throwable from it is charged to the button, not to
                                // this listener, and does not stop the dialog from showing.
                                View.OnClickListener listener = FacebookButtonAccess.externalListener(base);
                                if (listener != null) {
                                    listener.onClick(view);
                                }
                            } catch (Throwable error) {
                                CrashShieldHandler.handleThrowable(error, base);
                            }
                        }
                        // Reads the share content at click time, so content set after the button
                        // was built is what gets shown.
                        ShareButtonAccess.getDialog((ShareButtonBase) target).show(((ShareButtonBase) target).getShareContent());
                    } catch (Throwable error) {
                        CrashShieldHandler.handleThrowable(error, this);
                    }
                }
                return;
            // Cancels the popup on a click only when it is cancelable, is showing, and the theme
            // allows closing on an outside touch.
            case 4: {
                ChatPopupHolder popup = (ChatPopupHolder) target;
                if (popup.cancelable && popup.isShowing()) {
                    // The theme attribute is read only once and cached in cancelOnTouchOutside;
                    // touchOutsideResolved marks the cache as filled, so later clicks skip
                    // obtainStyledAttributes.
                    if (!popup.touchOutsideResolved) {
                        TypedArray array = popup.getContext()
                                .obtainStyledAttributes(new int[] {android.R.attr.windowCloseOnTouchOutside});
                        // Defaults to true when the theme does not define the attribute.
                        popup.cancelOnTouchOutside = array.getBoolean(0, true);
                        // A TypedArray from obtainStyledAttributes must be recycled after use so
                        // the framework can reuse it.
                        array.recycle();
                        popup.touchOutsideResolved = true;
                    }
                    if (popup.cancelOnTouchOutside) {
                        popup.cancel();
                    }
                }
                return;
            }
            case 5: {
                // Toggles between the day and the year selector.
                CalendarSelectorToggle.toggle((com.google.android.material.datepicker.MaterialCalendar<?>) target);
                return;
            }
            // The clicked view must be a NavigationMenuItemView; its item data decides what is
            // invoked.
            case 6: {
                NavigationMenuItemView menuItemView = (NavigationMenuItemView) view;
                NavigationMenuPresenter menu = (NavigationMenuPresenter) target;
                NavigationMenuPresenter presenter = menu;
                // Suspends updates while the item runs, so menu changes it makes do not redraw
                // mid-click. Updates are resumed below before any refresh.
                if (presenter != null) {
                    presenter.setUpdateSuspended(true);
                }
                MenuItemImpl itemData = menuItemView.getItemData();
                // invoke is skipped when the item has no data, so handled is false and changed is
                // cleared.
                boolean handled = itemData != null && itemData.invoke();
                // Only a checkable item whose invoke returned true becomes checked. For example, a
                // non-checkable action item that returns true leaves changed at 0, and the view is
                // not refreshed.
                if (itemData != null && itemData.isCheckable() && handled) {
                    menu.setCheckedItem(itemData);
                } else {
                    changed = 0;
                }
                NavigationMenuPresenter presenter1 = menu;
                if (presenter1 != null) {
                    presenter1.setUpdateSuspended(false);
                }
                // Refreshes the menu view only when setCheckedItem ran.
                if (changed != 0) {
                    menu.updateMenuView(false);
                }
                return;
            }
            // Bottom navigation click: the clicked NavigationBarItemView must have item data,
            // because invoke is called on it directly.
            case 7: {
                MenuItemImpl itemData = ((NavigationBarItemView) view).getItemData();
                NavigationBarMenuView menuView = (NavigationBarMenuView) target;
                // An item whose invoke returns false, meaning nothing consumed the click, is
                // marked checked. A consumed click leaves the checked state as it was.
                if (!itemData.invoke()) {
                    itemData.setChecked(true);
                }
                return;
            }
            // Header-bar back button: logs the press, then hands off to the activity's normal back
            // handling.
            case 8: {
                LiveChatUtil.log("User pressed back button which is present in Header Bar.");
                Activity activity = (Activity) target;
                activity.onBackPressed();
                return;
            }
            case 9:
                ((ViewBotCardImageActivity) target).onBackPressed();
                return;
            // Captures the recorded current activity and, when a non-empty file results, shows it
            // full-screen in a window overlay with back and send controls. Nothing happens when no
            // current activity is recorded.
            case 10:
                try {
                    Activity currentActivity = ChatSessionState.currentActivity;
                    if (currentActivity != null) {
                        View rootView = currentActivity.getWindow().getDecorView().getRootView();
                        Rect rect = new Rect();
                        // getWindowVisibleDisplayFrame fills rect with the part of the window left
                        // visible by system decorations; only its bottom coordinate is passed to
                        // the capture.
                        rootView.getWindowVisibleDisplayFrame(rect);
                        int bottom = rect.bottom;
                        View fullRootView = ChatSessionState.currentActivity.getWindow().getDecorView().getRootView();
                        File file = com.zoho.livechat.android.utils.s_2.INSTANCE.takeScreenshot(fullRootView, bottom);
                        // Runs after the capture whether or not a file was produced.
                        ChatSessionState.prepareForScreenshot(ChatSessionState.currentActivity);
                        // A null or zero-length file counts as a failed capture, so the else
                        // branch re-enables screenshots instead of showing a preview.
                        if (file != null && file.length() > 0L) {
                            // Keeps the file in ScreenshotState.screenshot so it can be read
                            // outside this method; the catch below clears it again on any
                            // exception.
                            ScreenshotState.screenshot = file;
                            View previewView = ((LayoutInflater) ChatSessionState.currentActivity.getSystemService("layout_inflater"))
                                    .inflate(LayoutIds.siq_image_preview, null);
                            ImageView imagePreview = (ImageView) previewView.findViewById(ViewIds.siq_imagepreview);
                            View backButton = (ImageView) previewView.findViewById(ViewIds.siq_imgpreview_back);
                            TextView titleView = (TextView) previewView.findViewById(ViewIds.siq_imgpreview_title);
                            Typeface typeface = ViewUtils.regularTypeface;
                            com.zoho.livechat.android.utils.CustomTypefaceSpan span = new com.zoho.livechat.android.utils.CustomTypefaceSpan(typeface);
                            String title = titleView.getContext().getString(StringRes.livechat_messages_sharescreenshot);
                            SpannableString titleText = new SpannableString(title);
                            // The typeface span covers the whole title, from 0 to its length.
                            titleText.setSpan(span, 0, titleText.length(), 33);
                            titleView.setText(titleText);
                            // The themed context is built from the target activity, while the
                            // other lookups here use the recorded current activity. It is used
                            // only to resolve the send button's circle background color.
                            Activity activity = (Activity) target;
                            int styleForCurrentThemeMode = app.dialog.AlertDialogHelper.resolveDialogTheme();
                            ContextThemeWrapper themedContext = new ContextThemeWrapper(activity, styleForCurrentThemeMode);
                            View sendLayout = (FrameLayout) previewView.findViewById(ViewIds.siq_imagepreview_send_layout);
                            sendLayout.setBackground(ColorUtils.createCircleBackground(ColorUtils.getColor(
                                    themedContext, ColorRes.siq_chat_screenshot_preview_icon_background_color)));
                            ((ImageView) previewView.findViewById(ViewIds.siq_imagepreview_send_icon))
                                    .setImageDrawable(LiveChatUtil.changeDrawableColor(
                                            ChatSessionState.currentActivity,
                                            DrawableIds.salesiq_vector_send, -1));
                            // The preview image is loaded straight from the saved file path.
                            imagePreview.setImageDrawable(Drawable.createFromPath(file.getAbsolutePath()));
                            // Sized to the full screen as reported by ViewUtils, so the preview
                            // covers the activity.
                            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                            params.height = ViewUtils.getScreenHeight();
                            params.width = ViewUtils.getScreenWidth();
                            params.type = 2;
                            params.flags = 296;
                            ((WindowManager) ChatSessionState.currentActivity.getSystemService("window"))
                                    .addView(previewView, params);
                            // Listeners are attached after addView. The back listener receives
                            // this instance and the preview view; the send listener receives the
                            // preview view with code 12.
                            backButton.setOnClickListener(new androidx.appcompat.widget.c_2(3, this, previewView));
                            sendLayout.setOnClickListener(new ChatClickListener(previewView, 12));
                        } else {
                            ChatSessionState.setScreenshotEnabled(true);
                        }
                    }
                } catch (Exception exception) {
                    // Any exception, including one from addView, is logged and drops the stored
                    // screenshot, so no partly prepared file stays referenced.
                    Log.e("Mobilisten", exception.getLocalizedMessage(), exception);
                    ScreenshotState.screenshot = null;
                }
                return;
            // Submits the feedback dialog. Without a network, only a no-internet toast is shown
            // and the dialog stays open.
            case 11:
                if (ViewUtils.isNetworkAvailable()) {
                    FeedbackView feedback = (FeedbackView) target;
                    LiveChatUtil.hideKeyboard(feedback.commentInput);
                    String ratingMessage = feedback.commentInput.getText().toString().trim();
                    // The confirmation toast appears only when a comment was typed. A rating with
                    // an empty or whitespace-only comment is still submitted, just without the
                    // toast.
                    if (ratingMessage.length() > 0) {
                        Toast toast = Toast.makeText(feedback.commentInput.getContext(),
                                LiveChatUtil.getFeedbackResponse(feedback.chat, feedback.container.getContext()), 0);
                        TypedValue value = new TypedValue();
                        Application application = MobilistenInitProvider.A;
                        int actionBarHeight = 0;
                        // actionBarHeight stays 0 when the app theme does not resolve
                        // actionBarSize, so the toast's y offset is then just 16 dp; otherwise the
                        // offset is 16 dp plus the action bar height.
                        if (AppContextProvider.getApplication().getTheme()
                                .resolveAttribute(android.R.attr.actionBarSize, value, true)) {
                            actionBarHeight = TypedValue.complexToDimensionPixelSize(
                                    value.data,
                                    AppContextProvider.getApplication().getResources().getDisplayMetrics());
                        }
                        toast.setGravity(48, 0, ViewUtils.dpToPx(16.0f) + actionBarHeight);
                        toast.show();
                    }
                    int ratingValue = feedback.rating;
                    // Maps rating 1 to sad, 2 to neutral and 3 to happy; any other value, such as
                    // 0, gets an empty label.
                    String ratingLabel = ratingValue != 1 ? (ratingValue != 2 ? (ratingValue != 3 ? "" : "happy") : "neutral") : "sad";
                    String chid = feedback.chat.getChid();
                    MessageFactory chatMessage = MessageFactory.instance;
                    Intrinsics.checkNotNullParameter(chid, "chatId");
                    // Loads the chat's session message on the IO dispatcher through
                    // CoroutineUtils.runBlocking and uses the result straight away.
                    kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Object>, Object> loader = (scope, cont) -> ChatSessionLoaderKt.loadChatSession(chid, cont);
                    com.zoho.livechat.android.modules.messages.domain.entities.Message message1 =
                            (com.zoho.livechat.android.modules.messages.domain.entities.Message) com.zoho.livechat.android.utils.CoroutineUtils.runBlocking(
                                    kotlinx.coroutines.Dispatchers.getIO(), loader);
                    String sender;
                    String senderName;
                    // Without a session message, the sender falls back to the chat's attender id
                    // and name.
                    if (message1 != null) {
                        sender = message1.getSender();
                        senderName = message1.getSenderName();
                    } else {
                        sender = feedback.chat.getAttenderid();
                        senderName = feedback.chat.getAttenderName();
                    }
                    // A null or empty sender name falls back to the attender name; for example, a
                    // session message whose sender name is "" still yields the attender's name.
                    String displayName = (senderName == null || senderName.length() == 0)
                            ? feedback.chat.getAttenderName() : senderName;
                    CharSequence builder =
                            MessageFormatter.getInstance().format(LiveChatUtil.unescapeHtml(displayName), null);
                    // The feedback message is created already marked Sent, with a fresh id from
                    // PendingIdRegistry and the formatted display name as its text.
                    com.zoho.livechat.android.modules.messages.domain.entities.Message message2 =
                            MessageFactory.createMessage(
                                    feedback.chat,
                                    String.valueOf(builder),
                                    PendingIdRegistry.nextId(),
                                    sender,
                                    displayName,
                                    "",
                                    MessageType.Feedback,
                                    MessageStatus.Sent);
                    // Rating and comment are wrapped as JSON and converted into the message's
                    // attachment, whose feedback time is then set to the message's client time.
                    com.google.gson.JsonObject json = new com.google.gson.JsonObject();
                    json.addProperty("rating", feedback.rating);
                    json.addProperty("ratingmessage", ratingMessage);
                    // When createMessage returns null, no attachment is built and nothing is
                    // launched, but the refresh broadcast and dialog dismissal below still happen.
                    if (message2 != null) {
                        com.zoho.livechat.android.modules.messages.domain.entities.Message.Attachment attachment =
                                (com.zoho.livechat.android.modules.messages.domain.entities.Message.Attachment)
                                        JsonUtil.fromJson(
                                                JsonUtil.gson,
                                                json,
                                                com.zoho.livechat.android.modules.messages.domain.entities.Message.Attachment.class);
                        attachment.setFeedbackTime(message2.getClientTime());
                        com.zoho.livechat.android.modules.messages.domain.entities.Message message3 =
                                com.zoho.livechat.android.modules.messages.domain.entities.Message.addAttachment(
                                        message2, attachment);
                        Intrinsics.checkNotNullParameter(message3, "message");
                        // launch returns at once; the message action runs later in AppScope.main
                        // while this method goes on to broadcast and dismiss.
                        kotlinx.coroutines.BuildersKt.launch(AppScope.main, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new MessageActionCoroutine(message3).run(continuation));
                    }
                    // A local broadcast asks its receivers to refresh this chat, identified by its
                    // chid.
                    Intent intent = new Intent("receivelivechat");
                    intent.putExtra("message", "refreshchat");
                    intent.putExtra("chid", feedback.chat.getChid());
                    Application application = MobilistenInitProvider.A;
                    LocalBroadcastManager.getInstance(AppContextProvider.getApplication()).sendBroadcast(intent);
                    // The rating goes to VisitorFeedbackTask only when it differs from
                    // feedback.state. Submitting the same rating again skips the task but still
                    // posts the message above.
                    if (feedback.state != feedback.rating) {
                        String chatId = feedback.chat.getChid();
                        String visitorId = feedback.chat.getVisitorid();
                        VisitorFeedbackTask task = new VisitorFeedbackTask();
                        task.chatId = chatId;
                        task.visitorId = visitorId;
                        task.message = ratingMessage;
                        task.ratingLabel = ratingLabel;
                        task.start();
                    }
                    feedback.dialog.dismiss();
                } else {
                    FeedbackView feedback = (FeedbackView) target;
                    Toast toast = Toast.makeText(feedback.commentInput.getContext(),
                            feedback.commentInput.getContext().getString(StringRes.livechat_common_nointernet), 0);
                    TypedValue value = new TypedValue();
                    Application application = MobilistenInitProvider.A;
                    int actionBarHeight = 0;
                    if (AppContextProvider.getApplication().getTheme()
                            .resolveAttribute(android.R.attr.actionBarSize, value, true)) {
                        actionBarHeight = TypedValue.complexToDimensionPixelSize(
                                value.data,
                                AppContextProvider.getApplication().getResources().getDisplayMetrics());
                    }
                    toast.setGravity(48, 0, ViewUtils.dpToPx(16.0f) + actionBarHeight);
                    toast.show();
                }
                return;
            // Opens the chat screen from the target activity.
            case 12: {
                SalesIQChat recentChat = LiveChatUtil.getRecentChat();
                // The no-internet toast shows only when the recent chat may not be opened offline
                // and the network is also down; if either condition is false, the chat activity
                // opens.
                if (!LiveChatUtil.canAllowOpenChatActivityInOfflineState(recentChat) && !ViewUtils.isNetworkAvailable()) {
                    Toast.makeText((SalesIQActivity) target, StringRes.livechat_common_nointernet, 0).show();
                } else {
                    Context context = (SalesIQActivity) target;
                    Intent intent = new Intent(context, ChatActivity.class);
                    // Passes the recent chat's chid only when that chat exists, has a chid, and
                    // its status is neither 3 nor 4; otherwise it passes "temp_chid". For example,
                    // status 2 with chid "c1" passes "c1", while status 4 passes "temp_chid".
                    intent.putExtra("chid",
                            recentChat != null && recentChat.getChid() != null
                                            && recentChat.getStatus() != 4 && recentChat.getStatus() != 3
                                    ? recentChat.getChid() : "temp_chid");
                    context.startActivity(intent);
                }
                return;
            }
            // Starts a log upload from the request-log card through the card's action listener,
            // which must be a ChatFragment.
            case 13: {
                CardActionListener cardListener = ((RequestLogViewHolder) target).actionView;
                if (cardListener != null) {
                    ChatFragment fragment = (ChatFragment) cardListener;
                    Object result;
                    try {
                        // The upload runs in the fragment's lifecycle scope on the IO dispatcher.
                        // The try catches only exceptions thrown while launching, which are
                        // wrapped as a Result failure and logged below; failures inside the upload
                        // are not caught here.
                        result = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragment), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new LogcatUploadCoroutine(fragment, null));
                    } catch (Throwable error) {
                        result = kotlin.ResultKt.createFailure(error);
                    }
                    Throwable exception = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
                    if (exception != null) {
                        LiveChatUtil.log(exception);
                    }
                }
                return;
            }
            // Sends the slider card's chosen values as a user message; nothing is sent when there
            // are no values or no action handler.
            case 14: {
                SliderCardViewHolder holder = (SliderCardViewHolder) target;
                ArrayList<String> values = holder.seekBar.getValues();
                if (values.size() > 0 && holder.chatActionHandler != null) {
                    MessageType messageType = holder.messageType;
                    MessageType resolvedType = MessageType.WidgetSlider;
                    String sendText;
                    String sendValue;
                    // A WidgetSlider sends its first value as both text and value; any other
                    // message type is treated as a range slider.
                    if (messageType == resolvedType) {
                        sendText = values.get(0);
                        sendValue = sendText;
                    } else {
                        // Range example: values ["10", "20"] give the text "10 - 20", type
                        // WidgetRangeSlider, and the list serialized by JsonUtil.toJson as the
                        // value.
                        sendText = TextUtils.join(" - ", values);
                        resolvedType = MessageType.WidgetRangeSlider;
                        sendValue = JsonUtil.toJson(values);
                    }
                    ((ChatFragment) holder.chatActionHandler).sendUserMessage(sendText, resolvedType, sendValue, null);
                }
                return;
            }
            // Submits the pre-chat form with the chat consent config read at click time.
            case 15: {
                PreChatFormFragment form = (PreChatFormFragment) target;
                int chatConsentConfig = LiveChatUtil.getChatConsentConfig();
                int flag = PreChatFormFragment.DEFAULT_FLAG;
                form.submitForm(chatConsentConfig);
                return;
            }
            // Opens the timezone picker over the activity's content view; its callback points back
            // to this listener with code 16.
            case 16: {
                FragmentManager supportFragmentManager =
                        ((Fragment) target).getActivity().getSupportFragmentManager();
                TimezoneFragment fragment = new TimezoneFragment();
                fragment.callback = new DispatchingCallback(this, 16);
                supportFragmentManager.getClass();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(android.R.id.content, fragment, null);
                transaction.addToBackStack(null);
                // commitAllowingStateLoss lets the transaction run even after the activity has
                // saved its state, where commit would throw, though the added picker may then be
                // lost on restore. addToBackStack lets back remove the picker.
                transaction.commitAllowingStateLoss();
                return;
            }
            // Re-centers the map on the best known location: the selected one, else the last known
            // one, else the default.
            case 17: {
                DetailFragment fragment = (DetailFragment) target;
                LatLng location = fragment.selectedLocation;
                // Example: with no selection but a last known fix, the last known location is
                // shown; defaultLocation is used only when both are null.
                if (location == null) {
                    location = fragment.lastKnownLocation;
                    if (location == null) {
                        location = fragment.defaultLocation;
                    }
                }
                fragment.showLocation(location, null);
                return;
            }
            // Same picker flow as case 16, but started from a TimeslotFragment and with callback
            // code 27 instead of 16.
            case 18: {
                FragmentManager supportFragmentManager =
                        ((TimeslotFragment) target).getActivity().getSupportFragmentManager();
                TimezoneFragment fragment = new TimezoneFragment();
                fragment.callback = new DispatchingCallback(this, 27);
                supportFragmentManager.getClass();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(android.R.id.content, fragment, null);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                return;
            }
            // Every type without its own case, including 1 and any value above 18, lands here and
            // treats target as an OtpEditText. The cursor moves to the end of the text, then the
            // click is forwarded to W when it is set.
            default: {
                ((OtpEditText) target).setSelection(((OtpEditText) target).getText().length());
                View.OnClickListener listener = ((OtpEditText) target).W;
                if (listener != null) {
                    listener.onClick(view);
                }
                return;
            }
        }
    }
}
