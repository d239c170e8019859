/*
 * Adapts a JSON array of dropdown options into checkbox rows. Each row's checked state comes from
 * the holder's selectedItems list, compared through the Value built from the option's value and
 * label. The row and its checkbox both get click listeners carrying that Value. A null options
 * array yields zero rows.
 */
package app.chat.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.g_2;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.view.ColorUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import app.util.ViewUtils;

import java.util.ArrayList;

public final class DropdownAdapter extends RecyclerView.Adapter {
    public final DropdownCardHolder listener;
    public JsonArray options;
    public final SelectionCallback selectionCallback;

    /**
     * The third argument is stored as the SelectionCallback field and is cast back to g_2 when a
     * selected row is bound.
     */
    public DropdownAdapter(DropdownCardHolder listener, JsonArray options, g_2 selectionCallback){
        this.listener = listener;
        this.options = options;
        this.selectionCallback = selectionCallback;
    }

    @Override
    public int getItemCount() {
        if(options == null){
            return 0;
        }else{
            return options.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        DropdownItemViewHolder holder = (DropdownItemViewHolder) viewHolder;

        String label = null;

        // Elements that are not JSON objects are skipped, so the reused holder keeps showing
        // whatever it was last bound with.
        JsonElement lObject = options.get(position);
        if (lObject instanceof JsonObject) {
            JsonObject option = lObject.getAsJsonObject();

            // A JSON null label leaves label null, so the row shows no text and the Value carries
            // a null label; the value field is always read as a string.
            if(!option.get("label").isJsonNull()){
                label = option.get("label").getAsString();
            }

            Message.RespondedMessage.Value userAction = new Message.RespondedMessage.Value(option.get("value").getAsString(), label);
            holder.labelView.setText(label);
            ArrayList selectedValues = listener.selectedItems;
            // contains relies on Value's equals, so a row counts as selected only when an equal
            // Value, built from the same value and label, is already in the list.
            boolean selected = selectedValues.contains(userAction);

            // Both branches set the checkbox explicitly because holders are reused; for a selected
            // row the callback's a method also receives the whole selection list.
            if(!selected) {
                holder.checkBox.setChecked(false);
            }else{
                holder.checkBox.setChecked(true);
                ((g_2) selectionCallback).a(selectedValues, selectionCallback);
            }

            holder.itemParent.setOnClickListener(new LabelOptionClickListener(this, userAction, holder, label));
            holder.checkBox.setOnClickListener(new ValueOptionClickListener(this, userAction, holder, label));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View convertView = inflater.inflate(LayoutIds.siq_item_dropdown, viewGroup, false);

        DropdownItemViewHolder holder = new DropdownItemViewHolder(convertView);
        holder.itemParent = convertView.findViewById(ViewIds.siq_dropdown_item_parent);
        holder.checkBox = convertView.findViewById(ViewIds.siq_dropdown_checkbox);
        holder.labelView = convertView.findViewById(ViewIds.siq_dropdown_label_name);

        holder.labelView.setTypeface(ViewUtils.regularTypeface);
        holder.labelView.setTextColor(ColorUtils.getColor(holder.labelView.getContext(), ColorRes.siq_forms_phone_code_list_text_color));

        return holder;
    }
}
