/*
 * RecyclerView adapter that shows the strings in a DialogShowListener's items list, one plain
 * TextView per row, using that listener's context for views and colors. It reads the list live, so
 * items must be set before binding, and later changes need a notify call to appear.
 */
package app.chat.widgets;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtils;

import app.view.ColorUtils;

public final class TextListAdapter extends RecyclerView.Adapter {
    public final DialogShowListener owner;

    public TextListAdapter(DialogShowListener dialogShowListener) {
        this.owner = dialogShowListener;
    }

    @Override
    public final int getItemCount() {
        return this.owner.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TextViewHolder textViewHolder = (TextViewHolder) viewHolder;
        // This theme color replaces the fixed color set at creation, so the secondary text color
        // is what shows.
        textViewHolder.textView.setTextColor(ColorUtils.getColor(this.owner.context, android.R.attr.textColorSecondary));
        textViewHolder.textView.setText((CharSequence) this.owner.items.get(i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        TextView textView = new TextView(this.owner.context);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so 16 scales with the user's font size setting.
        textView.setTextSize(2, 16.0f);
        textView.setTextColor(Color.parseColor("#99000000"));
        textView.setTypeface(ViewUtils.regularTypeface);
        TextViewHolder textViewHolder = new TextViewHolder(textView);
        // The holder's constructor does not set textView, so it is assigned here.
        textViewHolder.textView = textView;
        textView.setTypeface(ViewUtils.regularTypeface);
        return textViewHolder;
    }
}
