/*
 * Toggles one responded value in a selection list shared with a dropdown card. A value not in the
 * list is added, and one already there is removed; both checks use the value's equals. When the
 * list becomes empty, the owner's selectedValue is cleared. The adapter is notified before the
 * list changes.
 */
package app.chat.cards;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.ArrayList;

public final class RespondedValueClickListener implements View.OnClickListener {

    public final DropdownCardHolder owner;
    public final ArrayList<Message.RespondedMessage.Value> selected;
    public final Message.RespondedMessage.Value value;

    public RespondedValueClickListener(DropdownCardHolder owner, ArrayList<Message.RespondedMessage.Value> selected, Message.RespondedMessage.Value value) {
        this.owner = owner;
        this.selected = selected;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        this.owner.dropdownAdapter.notifyDataSetChanged();
        if (!selected.contains(value)) {
            selected.add(value);
        } else {
            selected.remove(value);
        }
        if (selected.isEmpty())
            this.owner.selectedValue = null;
    }
}
