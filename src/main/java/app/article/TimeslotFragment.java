/*
 * Dialog that lists time slots from an input card passed as JSON under the "data" argument and
 * reports the user's pick through selectionListener. onCreateView inflates the layout and caches
 * its views. onActivityCreated then parses the card, groups the slots into KeyValue rows for a
 * ChatCardAdapter and, if the card asks for it, shows a time zone row. The submit menu item reads
 * the adapter's selection, splits it into date and slot, and builds both a JSON payload and a
 * display text. It passes them to the listener, then leaves. These steps share the fields, so
 * onCreateView must run before onActivityCreated, and selectionListener must be set before submit.
 */
package app.article;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.KeyValue;
import app.chat.ui.ChatCardAdapter;
import app.json.JsonUtil;
import app.message.MessageUtils;
import app.model.MessageType;
import app.resources.StringRes;
import app.resources.MenuIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.resources.DrawableIds;
import app.ui.DispatchingClickListener;
import app.util.ViewUtils;
import chat.callbacks.ResultCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class TimeslotFragment extends DialogFragment {
    public ChatCardAdapter adapter;
    public Message.Meta.InputCard inputCard;
    public ResultCallback selectionListener;
    public Toolbar toolbar;
    /**
     * For the single-day type this holds today's date as dd/MM/yyyy. For other types it is filled
     * from the selection on submit.
     */
    public String date;
    /**
     * Read with the keys "gmt", "name" and "tz_name". It is filled only when the card asks for a
     * time zone.
     */
    public Map timezoneInfo;
    public RelativeLayout timezoneParent;
    public TextView timezoneTitle;
    public TextView timezoneText;
    /**
     * Assigned only on submit, from the part of the adapter's selection after the first space.
     */
    public String slot;
    public RecyclerView timeslotList;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE; the layout supplies its own toolbar as the title bar.
        dialog.requestWindowFeature(1);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, the list gets no adapter and the time zone row keeps its layout
        // default.
        if (bundle != null) {
            Message.Meta meta = (Message.Meta) JsonUtil.fromJson(JsonUtil.gson, bundle.getString("data"), Message.Meta.class);
            // Returns before anything is set, so inputCard stays null.
            if (meta == null || meta.getInputCard() == null) {
                return;
            }
            inputCard = meta.getInputCard();
            String titleText = inputCard.getLabel();
            if (titleText == null) {
                toolbar.setTitle(StringRes.livechat_widgets_timeslot_button);
            } else {
                toolbar.setTitle(titleText);
            }
            ((TextView) toolbar.getChildAt(0)).setTypeface(ViewUtils.regularTypeface);
            ArrayList<KeyValue> timeslots = new ArrayList<>();
            // The single-day type gives a flat array, stored as one row under today's date. Other
            // types give an object mapping each date key to its own array, so two keys yield two
            // rows, in the object's order.
            if (MessageType.Companion.fromStringValue(inputCard.getType()) == MessageType.WidgetTimeslots) {
                String pattern = "dd/MM/yyyy";
                Locale defaultLocale = Locale.getDefault();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, defaultLocale);
                Date calendar = new Date();
                date = simpleDateFormat.format(calendar);
                // The instanceof check also rejects null. If the slots are not an array, the list
                // stays empty.
                if (inputCard.getTimeSlots() != null && (inputCard.getTimeSlots() instanceof JsonArray)) {
                    timeslots.add(new KeyValue(date, inputCard.getTimeSlots().getAsJsonArray()));
                }
            } else if (inputCard.getTimeSlots() != null && (inputCard.getTimeSlots() instanceof JsonObject)) {
                Iterator<Map.Entry<String, JsonElement>> iterator = inputCard.getTimeSlots().getAsJsonObject().entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, JsonElement> entry = iterator.next();
                    String key = entry.getKey();
                    // Gson's getAsJsonArray throws IllegalStateException if a date's value is not
                    // an array.
                    JsonArray value = entry.getValue().getAsJsonArray();
                    timeslots.add(new KeyValue(key, value));
                }
            }

            adapter = new ChatCardAdapter(timeslots, 2);
            timeslotList.setLayoutManager(new LinearLayoutManager(this.getContext()));
            timeslotList.setAdapter(adapter);
            // Boolean.TRUE.equals treats a null flag as false.
            if (Boolean.TRUE.equals(inputCard.isTimeZone())) {
                timezoneParent.setVisibility(View.VISIBLE);
                timezoneTitle.setText(StringRes.livechat_widgets_calendar_timezone);
                timezoneInfo = vg.a_2.t();
                // The label is the "gmt" value, a space, then the "name" value.
                java.lang.String timezone = LiveChatUtil.getString(timezoneInfo.get("gmt")) + " " + LiveChatUtil.getString(timezoneInfo.get("name"));
                timezoneText.setText(timezone);
                // Tapping the row dispatches code 18 on this fragment.
                timezoneParent.setOnClickListener(new DispatchingClickListener(this, 18));
            } else {
                timezoneParent.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items already in the menu so only the calendar menu's items show.
        menu.clear();
        this.getActivity().getMenuInflater().inflate(MenuIds.siq_menu_calendar, menu);
        Typeface typeface = ViewUtils.regularTypeface;
        com.zoho.livechat.android.utils.CustomTypefaceSpan typefaceSpan = new com.zoho.livechat.android.utils.CustomTypefaceSpan(typeface);
        // When detached there is no context, and the item keeps its inflated title.
        if (getContext() != null) {
            SpannableString s = new SpannableString(getContext().getString(StringRes.livechat_widgets_done));
            s.setSpan(typefaceSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Assumes the done item is the first entry of the calendar menu.
            menu.getItem(0).setTitle(s);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.siq_dialog_fragment_timeslot, container, false);
        toolbar = rootView.findViewById(ViewIds.siq_dialog_toolbar);
        int elevation = (int) ViewUtils.dpToPx(7.0F);
        toolbar.setElevation(elevation);
        ((AppCompatActivity) this.getActivity()).setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) this.getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The cancel icon raises the home item, which onOptionsItemSelected handles as a plain
            // close.
            actionBar.setHomeAsUpIndicator(DrawableIds.salesiq_vector_cancel_light);
        }
        timezoneParent = rootView.findViewById(ViewIds.siq_timeslot_tz_parent);
        timezoneTitle = rootView.findViewById(ViewIds.siq_tz_title);
        timezoneTitle.setTypeface(ViewUtils.accentTypeface);
        timezoneText = rootView.findViewById(ViewIds.siq_tz);
        timezoneText.setTypeface(ViewUtils.regularTypeface);
        timeslotList = (RecyclerView) rootView.findViewById(ViewIds.siq_timeslot_list);
        // Without this, the menu callbacks below would not be called for this fragment.
        this.setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.siq_submit) {
            Hashtable<String, String> timeslot = new Hashtable<>();
            // Goes on only if date and slot are both set, or the adapter holds a non-empty
            // selection. For example, with today's date set, a null slot and an empty selection,
            // the default handling runs and nothing is sent.
            if ((this.date == null || this.slot == null) && !(this.adapter != null && ((String) this.adapter.source).length() > 0)) {
                return super.onOptionsItemSelected(item);
            }

            if (Boolean.TRUE.equals(this.inputCard.isTimeZone())) {
                // Only the "gmt" value goes into the payload; "tz_name" is used just for the
                // display text.
                timeslot.put("tz", LiveChatUtil.getString(this.timezoneInfo.get("gmt")));
            }

            // The adapter's selection holds the date and the slot separated by a space
            if (this.adapter != null && ((String) this.adapter.source).length() > 0) {
                // The date is token 0 and the slot the rest, which may hold a space ("10:00 am").
                String[] parts = ((String) this.adapter.source).split(" ", 2);
                // The single-day type keeps today's date from onActivityCreated; every other type
                // takes the date token from the selection.
                if (MessageType.Companion.fromStringValue(this.inputCard.getType()) != MessageType.WidgetTimeslots) {
                    this.date = parts[0];
                }

                // The selection must contain a space, or index 1 does not exist.
                this.slot = parts[1];
            }

            String displayText;
            // With date token D and slot "10:00 am", the single-day type sends slot "10:00 am" and
            // shows "10:00 AM". Other types send "D 10:00 am" and show "D 10:00 AM".
            if (MessageType.Companion.fromStringValue(inputCard.getType()) == MessageType.WidgetTimeslots) {
                timeslot.put("slot", this.slot);
                displayText = this.slot.toUpperCase();
            } else {
                timeslot.put("slot", this.date + " " + this.slot);
                displayText = this.date + " " + this.slot.toUpperCase();
            }

            if (Boolean.TRUE.equals(this.inputCard.isTimeZone())) {
                // Appends ", " and the "tz_name" value to the shown text, e.g. "10:00 AM, "
                // followed by that name.
                displayText = MessageUtils.concat(displayText, ", ", LiveChatUtil.getString(this.timezoneInfo.get("tz_name")));
            }

            // The payload is the Hashtable as JSON, with "slot" and, when a time zone applies,
            // "tz".
            this.selectionListener.onResult(displayText, MessageType.Companion.fromStringValue(this.inputCard.getType()), JsonUtil.toJson(timeslot));
            // Closes through the activity's back handling rather than by dismissing the dialog.
            this.getActivity().onBackPressed();
            return true;
        } else if (id == 16908332) {
            this.getActivity().onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
