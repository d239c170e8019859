/*
 * Click handler for one dropdown row that edits the selection held on the adapter's
 * DropdownCardHolder, matching the preselected value by its value rather than its label. Multiple
 * mode toggles the row within maximumSelection; single mode keeps at most one item. Each tap then
 * passes selectedItems to the adapter's selectionCallback.
 */
package app.chat.cards;

import android.view.View;
import android.widget.Toast;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import app.resources.StringRes;

public final class ValueOptionClickListener implements View.OnClickListener {

    public final DropdownAdapter adapter;
    public final Message.RespondedMessage.Value option;
    public final DropdownItemViewHolder holder;
    public final String value;

    public ValueOptionClickListener(DropdownAdapter dropdownAdapter, Message.RespondedMessage.Value value, DropdownItemViewHolder dropdownItemViewHolder, String str) {
        this.adapter = dropdownAdapter;
        this.option = value;
        this.holder = dropdownItemViewHolder;
        this.value = str;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener.multiple) {
            if (!this.adapter.listener.selectedItems.contains(this.option)) {
                DropdownAdapter dropdownAdapter1 = this.adapter;
                DropdownCardHolder dropdownCardHolder1 = dropdownAdapter1.listener;
                // A maximum of 0 means no limit. Example: with maximumSelection 2 and two chosen,
                // a third tap shows the limit toast and unticks the box.
                if (dropdownCardHolder1.maximumSelection == 0 || dropdownCardHolder1.selectedItems.size() != dropdownAdapter1.listener.maximumSelection) {
                    this.holder.checkBox.setChecked(true);
                    this.adapter.listener.selectedItems.add(this.option);
                } else {
                    Toast.makeText(this.holder.itemParent.getContext(), StringRes.livechat_widgets_select_limit_exceed, Toast.LENGTH_SHORT).show();
                    this.holder.checkBox.setChecked(false);
                }
            } else {
                this.holder.checkBox.setChecked(false);
                this.adapter.listener.selectedItems.remove(this.option);
                // Unselecting drops a preselected value whose value matches this row's, ignoring
                // case.
                if (this.adapter.listener.selectedValue != null && this.adapter.listener.selectedValue.getValue() != null && this.adapter.listener.selectedValue.getValue().equalsIgnoreCase(this.value)) {
                    this.adapter.listener.selectedValue = null;
                }
            }
        } else {
            if (!this.adapter.listener.selectedItems.contains(this.option)) {
                this.adapter.listener.selectedItems.clear();
                this.adapter.listener.selectedItems.add(this.option);
                this.holder.checkBox.setChecked(true);
            } else {
                this.adapter.listener.selectedItems.clear();
                this.holder.checkBox.setChecked(false);
                // Unlike selecting, unselecting in single mode clears the preselected value only
                // when it matches this row.
                if (this.adapter.listener.selectedValue != null && this.adapter.listener.selectedValue.getValue() != null && this.adapter.listener.selectedValue.getValue().equalsIgnoreCase(this.value)) {
                    this.adapter.listener.selectedValue = null;
                }
            }
            // Selecting here may drop another row, so all rows are redrawn to refresh their
            // checkboxes.
            this.adapter.listener.dropdownAdapter.notifyDataSetChanged();
        }
        DropdownAdapter dropdownAdapter2 = this.adapter;
        ((androidx.fragment.app.g_2) dropdownAdapter2.selectionCallback).a(dropdownAdapter2.listener.selectedItems, dropdownAdapter2.selectionCallback);
    }
}
