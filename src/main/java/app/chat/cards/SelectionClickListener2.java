/*
 * Handles a click on one dropdown value by first refreshing the holder's dropdown adapter, then
 * updating the selection list, then reporting the list to the callback.
 */
package app.chat.cards;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.ArrayList;

public final class SelectionClickListener2 implements View.OnClickListener {
    public final DropdownCardHolder adapter;
    public final ArrayList<Message.RespondedMessage.Value> selectedValues;
    public final int valueIndex;
    public final SelectionCallback callback;

    /**
     * arrayList is stored by reference, so each click changes the caller's own list.
     */
    public SelectionClickListener2(DropdownCardHolder adapter, ArrayList<Message.RespondedMessage.Value> arrayList, int valueIndex, SelectionCallback callback) {
        this.adapter = adapter;
        this.selectedValues = arrayList;
        this.valueIndex = valueIndex;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        adapter.dropdownAdapter.notifyDataSetChanged();

        final ArrayList<Message.RespondedMessage.Value> arr = selectedValues;
        // valueIndex must lie within the list's current size, or get throws. An emptied list
        // clears the holder's selectedValue before the callback, which must be a g_2 or the cast
        // fails.
        final Message.RespondedMessage.Value clickedItem = arr.get(valueIndex);
        if(!arr.contains(clickedItem)) arr.add(clickedItem);
        else arr.remove(clickedItem);
        if(arr.isEmpty()) adapter.selectedValue = null;

        ((androidx.fragment.app.g_2) callback).a(arr, callback);
    }
}
