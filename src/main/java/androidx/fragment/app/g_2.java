package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.ui.customviews.FlowLayout;

import java.util.ArrayList;

import app.chat.cards.DropdownCardHolder;
import app.chat.cards.SelectionCallback;
import app.chat.cards.SelectionClickListener2;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.view.ColorUtils;

/**
 * The dropdown dialog's selection callback (R8 lambda; name and constructor as chatui2's
 * DispatchingClickListener mode 15 uses them): the chosen values as chips in the dialog's flow, a
 * chip tap taking its value out; the separator shows and the submit text takes the accent colour
 * only while something is chosen.
 */
public final class g_2 implements SelectionCallback {
    private final DropdownCardHolder holder;
    private final FlowLayout flow;
    private final View separator;
    private final TextView selectText;

    public g_2(DropdownCardHolder holder, FlowLayout flow, View separator, TextView selectText) {
        this.holder = holder;
        this.flow = flow;
        this.separator = separator;
        this.selectText = selectText;
    }

    @Override
    public void a(ArrayList selected, SelectionCallback callback) {
        flow.removeAllViews();
        for (int i = 0; i < selected.size(); i++) {
            TextView chip = (TextView) LayoutInflater.from(flow.getContext()).inflate(LayoutIds.siq_dropdown_item_chipview, flow, false);
            chip.setText(((Message.RespondedMessage.Value) selected.get(i)).getLabel());
            chip.setOnClickListener(new SelectionClickListener2(holder, selected, i, callback));
            flow.addView(chip);
        }
        int visibility = selected.isEmpty() ? View.GONE : View.VISIBLE;
        flow.setVisibility(visibility);
        separator.setVisibility(visibility);
        selectText.setTextColor(ColorUtils.getColor(selectText.getContext(), selected.isEmpty() ? android.R.attr.textColorTertiary : ColorRes.colorAccent));
    }
}
