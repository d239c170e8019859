/*
 * Click handler for one dropdown row that edits the selection shared on the adapter's
 * DropdownCardHolder. In multiple mode it toggles the row, honouring maximumSelection; in single
 * mode it clears selectedValue and keeps at most one item. After every tap the current
 * selectedItems list is passed to the adapter's selectionCallback.
 */
package app.chat.cards;

import android.view.View;
import android.widget.Toast;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.ArrayList;

import app.resources.StringRes;

public final class LabelOptionClickListener implements View.OnClickListener {

    public final DropdownAdapter adapter;
    public final Message.RespondedMessage.Value option;
    public final DropdownItemViewHolder holder;
    public final String label;

    public LabelOptionClickListener(DropdownAdapter adapter, Message.RespondedMessage.Value value, DropdownItemViewHolder dropdownItemViewHolder, String str) {
        this.adapter = adapter;
        this.option = value;
        this.holder = dropdownItemViewHolder;
        this.label = str;
    }

    @Override
    public final void onClick(View view) {
        DropdownAdapter dropdownAdapter = this.adapter;
        DropdownCardHolder dropdownCardHolder = dropdownAdapter.listener;
        boolean multiple = dropdownCardHolder.multiple;
        DropdownItemViewHolder itemViewHolder = this.holder;
        Message.RespondedMessage.Value option = this.option;

        if (multiple) {
            if (!dropdownCardHolder.selectedItems.contains(option)) {
                DropdownCardHolder currentCardHolder = dropdownAdapter.listener;
                // A maximum of 0 means no limit. Example: with maximumSelection 3 and three items
                // chosen, a fourth tap shows the limit toast and adds nothing.
                if (currentCardHolder.maximumSelection != 0 && currentCardHolder.selectedItems.size() == dropdownAdapter.listener.maximumSelection) {
                    Toast.makeText(itemViewHolder.itemParent.getContext(), StringRes.livechat_widgets_select_limit_exceed, 0).show();
                } else {
                    itemViewHolder.checkBox.setChecked(true);
                    dropdownAdapter.listener.selectedItems.add(option);
                }
            } else {
                itemViewHolder.checkBox.setChecked(false);
                dropdownAdapter.listener.selectedItems.remove(option);
                Message.RespondedMessage.Value value = dropdownAdapter.listener.selectedValue;
                if (value != null) {
                    String label = value.getLabel();
                    // A preselected value is dropped when its label matches this row's label,
                    // ignoring case.
                    if (label != null && dropdownAdapter.listener.selectedValue.getLabel().equalsIgnoreCase(this.label)) {
                        dropdownAdapter.listener.selectedValue = null;
                    }
                }
            }
        } else {
            // Single mode always forgets the preselected value, even when the tap unselects the
            // row.
            dropdownCardHolder.selectedValue = null;
            if (!dropdownCardHolder.selectedItems.contains(option)) {
                dropdownAdapter.listener.selectedItems.clear();
                dropdownAdapter.listener.selectedItems.add(option);
                itemViewHolder.checkBox.setChecked(true);
            } else {
                dropdownAdapter.listener.selectedItems.clear();
                itemViewHolder.checkBox.setChecked(false);
            }
            // Selecting here can drop another row, so every row is redrawn to refresh its
            // checkbox; multiple mode changes only the tapped box.
            dropdownAdapter.listener.dropdownAdapter.notifyDataSetChanged();
        }

        SelectionCallback selectionCallback = dropdownAdapter.selectionCallback;
        ArrayList selectedItems = dropdownAdapter.listener.selectedItems;
        ((androidx.fragment.app.g_2) selectionCallback).a(selectedItems, selectionCallback);
    }
}
