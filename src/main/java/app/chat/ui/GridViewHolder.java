/*
 * Row holder whose title, nested RecyclerView and GridLayoutManager start null; the adapter that
 * creates it must assign them.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;


    public GridViewHolder(View itemView) { super(itemView); }
}
