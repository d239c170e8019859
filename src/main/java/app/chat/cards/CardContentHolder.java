/*
 * RecyclerView row holder with public text and layout fields that start null; the constructor only
 * passes the row view up.
 */
package app.chat.cards;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardContentHolder extends RecyclerView.ViewHolder {
    public TextView contentText;
    public RelativeLayout contentLayout;

    public CardContentHolder(View itemView) {
        super(itemView);
    }
}
