/*
 * Handles the confirm tap of a dropdown selection dialog. It checks the shared
 * DropdownCardHolder's selected items against the holder's minimum. It then either warns the user,
 * or dismisses the dialog and sends the choices as a chat message. The selection list lives on the
 * holder and is emptied once a message has been sent.
 */
package app.chat.cards;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

import app.json.JsonUtil;
import app.model.MessageType;
import app.resources.StringRes;
import androidx.appcompat.app.AlertDialog;

public final class DropdownConfirmClickListener implements View.OnClickListener {
    public final DropdownCardHolder holder;
    public final AlertDialog dialog;

    public DropdownConfirmClickListener(DropdownCardHolder holder, AlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        // An empty selection gets the holder's own minimum hint. A non-empty selection below the
        // minimum gets a toast instead, for example 1 item when minimumSelection is 2.
        if (this.holder.selectedItems.size() > 0) {
            if (this.holder.selectedItems.size() < this.holder.minimumSelection) {
                Context context = this.holder.itemView.getContext();
                CharSequence msg = context.getString(StringRes.minimum_selections_is_required,
                        this.holder.minimumSelection);
                Toast.makeText(
                        this.holder.itemView.getContext(),
                        msg,
                        Toast.LENGTH_SHORT
                ).show();
            } else {
                this.dialog.dismiss();
                // The holder's action handler is cast to ChatFragment; a handler of any other type
                // throws ClassCastException here.
                ChatFragment fragment = (ChatFragment) this.holder.chatActionHandler;
                String labels = TextUtils.join(
                        ", ",
                        Message.RespondedMessage.Value.getLabels(this.holder.selectedItems)
                );
                // The joined labels are the message text, and the whole selected list, serialised
                // with Gson, goes as the third argument.
                String json = JsonUtil.gson.toJson(this.holder.selectedItems);
                fragment.sendUserMessage(
                        labels,
                        MessageType.WidgetInputDropdown,
                        json,
                        null
                );
                // Cleared after sending so the shared list does not carry these items into the
                // next confirm.
                this.holder.selectedItems.clear();
            }
        } else {
            this.holder.showMinimumSelectionHint(this.holder.minimumSelection);
        }
    }
}
