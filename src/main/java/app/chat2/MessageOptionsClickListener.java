/*
 * Click handler that opens a bottom sheet of resend, copy and delete options for one message. It
 * acts only when the adapter has a card action listener, which it casts to ChatFragment; the cast
 * throws if the listener is another type. It inflates the sheet layout from the fragment's
 * activity, styles the icons and labels, and hides options that do not apply. It then wires each
 * option to a retry or action listener that also receives the sheet.
 */
package app.chat2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

import app.util.ViewUtils;
import chat.callbacks.CardActionListener;
import app.model.MessageType;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.view.ColorUtils;

public final class MessageOptionsClickListener implements View.OnClickListener {
    public final ChatAdapter holder;
    public final Message message;

    public MessageOptionsClickListener(ChatAdapter chatAdapter, Message message, int i) {
        this.holder = chatAdapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        CardActionListener listener = this.holder.cardActionListener;
        if (listener != null) {
            ChatFragment chatFragment = (ChatFragment) listener;
            Message targetMessage = this.message;
            FragmentActivity activity = chatFragment.getActivity();
            // When the fragment has no activity, both the sheet and its view stay null, every
            // lookup below yields null, and nothing is shown.
            com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet = activity != null ? new com.google.android.material.bottomsheet.BottomSheetDialog(activity) : null;
            Activity hostActivity = chatFragment.getActivity();
            LayoutInflater layoutInflater;
            View sheetView = hostActivity != null && (layoutInflater = hostActivity.getLayoutInflater()) != null ? layoutInflater.inflate(LayoutIds.siq_bottomsheet_message_faillure, null) : null;
            LinearLayout resendLayout = sheetView != null ? (LinearLayout) sheetView.findViewById(ViewIds.siq_resend_layout) : null;
            LinearLayout copyLayout = sheetView != null ? (LinearLayout) sheetView.findViewById(ViewIds.siq_copy_layout) : null;
            LinearLayout deleteLayout = sheetView != null ? (LinearLayout) sheetView.findViewById(ViewIds.siq_delete_layout) : null;
            ImageView resendIcon = sheetView != null ? (ImageView) sheetView.findViewById(ViewIds.siq_resend_imageview) : null;
            ImageView copyIcon = sheetView != null ? (ImageView) sheetView.findViewById(ViewIds.siq_copy_imageview) : null;
            ImageView deleteIcon = sheetView != null ? (ImageView) sheetView.findViewById(ViewIds.siq_delete_imageview) : null;
            // Resend and copy icons are tinted only when a context exists and StringsKt.equals (ignoring case) returns
            // true for the theme name and "DARK".
            if (!(chatFragment.getContext() == null || !kotlin.text.StringsKt.equals(ColorUtils.getThemeMode(chatFragment.getContext()), "DARK", true))) {
                if (resendIcon != null) {
                    resendIcon.setColorFilter(ColorUtils.getColor(resendIcon.getContext(), ColorRes.siq_dropdown_downarrow_iconcolor));
                }
                if (copyIcon != null) {
                    copyIcon.setColorFilter(ColorUtils.getColor(copyIcon.getContext(), ColorRes.siq_dropdown_downarrow_iconcolor));
                }
            }
            if (deleteIcon != null) {
                // -65536 is 0xFFFF0000, opaque red in ARGB, and it is applied to the delete icon
                // in every theme.
                deleteIcon.setColorFilter(-65536);
            }
            TextView resendText = sheetView != null ? (TextView) sheetView.findViewById(ViewIds.siq_resend_textview) : null;
            if (resendText != null) {
                resendText.setTypeface(ViewUtils.regularTypeface);
            }
            TextView copyText = sheetView != null ? (TextView) sheetView.findViewById(ViewIds.siq_copy_textview) : null;
            if (copyText != null) {
                copyText.setTypeface(ViewUtils.regularTypeface);
            }
            TextView deleteText = sheetView != null ? (TextView) sheetView.findViewById(ViewIds.siq_delete_textview) : null;
            if (deleteText != null) {
                deleteText.setTypeface(ViewUtils.regularTypeface);
            }
            SalesIQChat chat = chatFragment.salesIQChat;
            // Resend is hidden when the chat status is 4 or 3. Otherwise the layout's own
            // visibility is left as it is.
            if ((chat != null && chat.getStatus() == 4) || ((chat = chatFragment.salesIQChat) != null && chat.getStatus() == 3)) {
                if (resendLayout != null) {
                    resendLayout.setVisibility(8);
                }
            }
            // Only Question and Text messages show the copy option. Their resend listener is built
            // with the fragment first, while other types use the argument order message, fragment,
            // layout, sheet.
            if (targetMessage.getMessageType() == MessageType.Question || targetMessage.getMessageType() == MessageType.Text) {
                if (copyLayout != null) {
                    copyLayout.setVisibility(0);
                }
                if (resendLayout != null) {
                    resendLayout.setOnClickListener(new MessageRetryClickListener(chatFragment, targetMessage, bottomSheet, resendLayout));
                }
                if (copyLayout != null) {
                    // Copy gets action 0 and delete gets action 1, both with the same message and
                    // sheet.
                    copyLayout.setOnClickListener(new MessageActionClickListener(chatFragment, targetMessage, bottomSheet, 0));
                }
            } else {
                if (copyLayout != null) {
                    copyLayout.setVisibility(8);
                }
                if (resendLayout != null) {
                    resendLayout.setOnClickListener(new MessageRetryClickListener(targetMessage, chatFragment, resendLayout, bottomSheet));
                }
            }
            if (deleteLayout != null) {
                deleteLayout.setOnClickListener(new MessageActionClickListener(chatFragment, targetMessage, bottomSheet, 1));
            }
            // The content is set only when both sheet and view exist, while show runs whenever the
            // sheet exists.
            if (!(sheetView == null || bottomSheet == null)) {
                bottomSheet.setContentView(sheetView);
            }
            if (bottomSheet != null) {
                bottomSheet.show();
            }
        }
    }
}
