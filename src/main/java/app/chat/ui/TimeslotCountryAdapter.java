/*
 * Serves two unrelated lists from one class, picked by which constructor ran: timeslot chips read
 * from a JSON array, or country phone codes from an ArrayList. The kind field fixed at
 * construction decides how items is cast and which layout and holder each method uses, so items
 * must match it. A timeslot chip shows as selected when the shared card adapter's source string
 * equals this adapter's name plus the chip text, and each chip's tap goes to a ClickHandler of
 * kind 0 that updates that string.
 */
package app.chat.ui;

import app.chat.NamedItem;
import app.chat.cards.ChoiceViewHolder;
import app.chat.cards.ClickDispatcher;
import app.chat.cards.CountrySelectCallback;
import app.chat.cards.PhoneInputCardHolder;
import app.util.ViewUtils;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.view.ColorUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.WeakHashMap;

public final class TimeslotCountryAdapter extends RecyclerView.Adapter {

    // 0: timeslot chips backed by a JSON array, 1: country phone codes
    public final int kind;
    /**
     * The owning ChatCardAdapter for timeslots, or the PhoneInputCardHolder for countries.
     */
    public final Object t;
    /**
     * A JsonArray for kind 0 and an ArrayList of NamedItem for kind 1; reassigning it with the
     * other type breaks the casts in getItemCount and in binding.
     */
    public Iterable items;
    /**
     * The row name for timeslots, used as the first half of the selection key, or the
     * country-select callback for countries.
     */
    public final Object contactId;
    /**
     * Default text colours of a chip, captured from the first inflated timeslot row and used to
     * undo the white text of a selected chip on recycled holders.
     */
    private ColorStateList timeslotTextColors;

    public TimeslotCountryAdapter(ChatCardAdapter chatCardAdapter, String name, com.google.gson.JsonArray timeslotsJsonArray) {
        this.kind = 0;
        this.t = chatCardAdapter;
        this.contactId = name;
        this.items = timeslotsJsonArray;
    }

    public TimeslotCountryAdapter(PhoneInputCardHolder phoneInputCardHolder, ArrayList countryList,  CountrySelectCallback callback) {
        this.kind = 1;
        this.t = phoneInputCardHolder;
        this.items = countryList;
        this.contactId = callback;
    }


    @Override
    public final int getItemCount() {

        // Both kinds treat a null list as zero rows.
        switch (kind) {
            case 0: {
                com.google.gson.JsonArray jsonArray = (com.google.gson.JsonArray) items;
                return (jsonArray != null) ? jsonArray.size() : 0;
            }
            default: {
                ArrayList countryList = (ArrayList) items;
                return (countryList != null) ? countryList.size() : 0;
            }
        }
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (kind) {
            case 0: {
                LinearViewHolder h = (LinearViewHolder) holder;
                String text = com.bumptech.glide.c_2.B((com.google.gson.JsonElement) ((com.google.gson.JsonArray) items).get(position));
                h.nameView.setText(text);

                // Uses the same key format that ClickHandler writes: name "Mon" with chip text
                // "10:00" is selected only when source is exactly "Mon 10:00"; source must be a
                // non-null String.
                String p = (String) ((ChatCardAdapter) t).source;
                String q = (String) contactId;

                if(p.equals(q + " " + text)){
                    View view = h.itemView;
                    Context context = view.getContext();
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(ViewUtils.dpToPx(4));
                    gradientDrawable.setColor(ColorUtils.getColor(context, ColorRes.colorAccent));
                    WeakHashMap weakHashMap = null;
                    androidx.core.view.ViewCompat.setBackground(h.parent, gradientDrawable);
                    h.nameView.setTextColor(Color.WHITE);
                } else {
                    View view = h.parent;
                    Context context = view.getContext();
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(ViewUtils.dpToPx(4));
                    gradientDrawable.setStroke(1, Color.parseColor("#545454"));
                    WeakHashMap weakHashMap = null;
                    androidx.core.view.ViewCompat.setBackground(view, gradientDrawable);
                    // Restores the captured default colours; timeslotTextColors is non-null here
                    // because onCreateViewHolder sets it before any holder reaches binding.
                    h.nameView.setTextColor(timeslotTextColors);
                }

                // The handler receives this adapter, the chip text and the holder, which are
                // exactly what ClickHandler kind 0 casts its slots to.
                h.container.setOnClickListener(new ClickHandler(0, this, text, h));

                break;
            }

            default: {
                ChoiceViewHolder holder1 = (ChoiceViewHolder) holder;
                NamedItem item1 = (NamedItem) ((ArrayList) items).get(position);
                // Shows the label with its key in parentheses, e.g. label "India" and key "+91"
                // give "India (+91)".
                holder1.label.setText(item1.label + " (" + item1.key + ")");
                holder1.container.setOnClickListener(new ClickDispatcher(0, this, item1));

                break;
            }
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (kind) {
            case 0: {
                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(LayoutIds.siq_item_timeslot_times, parent, false);
                LinearViewHolder h = new LinearViewHolder(view);

                h.parent = (LinearLayout) view.findViewById(ViewIds.siq_timeslot_parent);
                h.container = (RelativeLayout) view.findViewById(ViewIds.siq_timeslot_view);
                h.nameView = (TextView) view.findViewById(ViewIds.siq_timeslot_text);
                h.nameView.setTypeface(ViewUtils.regularTypeface);
                // Captured only once, from the first chip inflated, before binding has changed its
                // text colour.
                if (timeslotTextColors == null) timeslotTextColors = h.nameView.getTextColors();

                return h;
            }
            default: {
                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(LayoutIds.siq_item_countries, parent, false);
                ChoiceViewHolder h = new ChoiceViewHolder(view);

                h.container = (LinearLayout) view.findViewById(ViewIds.siq_countries_parent);
                h.label = (TextView) view.findViewById(ViewIds.siq_countries_name);
                h.label.setTypeface(ViewUtils.regularTypeface);
                // Country rows get their text colour once at creation, since binding only changes
                // the label text.
                h.label.setTextColor(ColorUtils.getColor(h.label.getContext(), ColorRes.siq_forms_phone_code_list_text_color));

                return h;
            }
        }
    }
}
