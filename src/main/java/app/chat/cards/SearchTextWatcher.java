/*
 * Filters a dropdown card's options as the user types in its search field, swapping the adapter's
 * option list and showing a label when nothing matches.
 */
package app.chat.cards;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public final class SearchTextWatcher implements TextWatcher {
    public final TextView emptyView;
    public final DropdownCardHolder owner;

    public SearchTextWatcher(DropdownCardHolder owner, TextView emptyView) {
        this.owner = owner;
        this.emptyView = emptyView;
    }

    /**
     * Only onTextChanged reacts; the other two callbacks are required by TextWatcher and do
     * nothing.
     */
    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming only decides whether a query exists; the untrimmed text is what gets filtered.
        // A query of only spaces counts as empty and restores the full option list.
        int length = s.toString().trim().length();
        DropdownCardHolder holder = owner;
        if (length > 0) {
            int size = DropdownCardHolder.filterOptions(s, holder.options).size();
            emptyView.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
            DropdownAdapter adapter = holder.dropdownAdapter;
            adapter.options = DropdownCardHolder.filterOptions(s, holder.options);
            adapter.notifyDataSetChanged();
        } else {
            DropdownAdapter adapter = holder.dropdownAdapter;
            adapter.options = holder.options;
            adapter.notifyDataSetChanged();
        }
    }
}
