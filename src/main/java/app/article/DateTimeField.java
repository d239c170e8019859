/*
 * Lets the visitor pick a date, optional times and, for a range calendar, an end, then sends the
 * choice back. onCreateView parses the card from the "data" argument, wires the start date row to
 * this fragment's onClick, the end date row to DatePickerClickListener and the time rows to their
 * own listeners, and sets the start to now or the card's from, whichever is later. Every picker
 * writes startMillis or endMillis and then calls refreshRange, which pushes the end past the start
 * and redraws the four texts. submit reads those fields and the chosen zone, so listener must be
 * set before Done is pressed.
 */
package app.article;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.json.JsonUtil;
import app.model.MessageType;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.ui.DispatchingClickListener;
import chat.callbacks.ResultCallback;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.m_2;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.TimeZone;

/**
 * The calendar card's picker: a date (with a time when the input card asks for it), or a start and end for a range
 * calendar, within the card's from/to. Done sends the choice to listener and closes the picker.
 */
public class DateTimeField extends Fragment implements View.OnClickListener {
    /**
     * Receives from submit the visible text, the card's MessageType and the JSON value.
     */
    public ResultCallback listener;
    public Message.Meta.InputCard fieldConfig;
    /**
     * The working times; startDate and endDate are rebuilt from them on every refreshRange, so
     * writers change the millis and then call it. endMillis starts at 0, so the first refreshRange
     * puts it one day (or one minute) after the start.
     */
    public long startMillis, endMillis;
    public Date startDate, endDate;
    public View startAnchor, endAnchor;
    public TextView startDateText, startTextView, endDateText, endTextView, timezoneText;
    /**
     * Null unless the card asks for a zone; submit adds "tz" and the zone text only while it is
     * set.
     */
    public String timezoneId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.siq_dialog_fragment_calender, container, false);
        // The card must carry an input card: its label, type, time and zone flags are read below
        // without a null check.
        fieldConfig = JsonUtil.fromJson(JsonUtil.gson, requireArguments().getString("data"), Message.Meta.class).getInputCard();
        ((Toolbar) root.findViewById(ViewIds.siq_dialog_toolbar)).setTitle(fieldConfig.getLabel() != null ? fieldConfig.getLabel() : getString(StringRes.livechat_widgets_calendar_schedule));
        startAnchor = root.findViewById(ViewIds.siq_calendar_start);
        endAnchor = root.findViewById(ViewIds.siq_calendar_end);
        startDateText = root.findViewById(ViewIds.siq_calendar_start_date);
        startTextView = root.findViewById(ViewIds.siq_calendar_start_time);
        endDateText = root.findViewById(ViewIds.siq_calendar_end_date);
        endTextView = root.findViewById(ViewIds.siq_calendar_end_time);
        startDateText.setOnClickListener(this);
        startTextView.setOnClickListener(new StartTimeClickListener(this));
        endDateText.setOnClickListener(new DatePickerClickListener(this));
        endTextView.setOnClickListener(new EndTimeClickListener(this));
        // Boolean.TRUE.equals treats a null flag as false, so the time rows stay hidden unless the
        // card sets it to true.
        int timeVisibility = Boolean.TRUE.equals(fieldConfig.isTime()) ? View.VISIBLE : View.GONE;
        startTextView.setVisibility(timeVisibility);
        endTextView.setVisibility(timeVisibility);
        // Only a range calendar shows the end row; for other types the end is still kept and
        // refreshed, but submit leaves it out.
        endAnchor.setVisibility(MessageType.fromStringValue(fieldConfig.getType()) == MessageType.WidgetRangeCalendar ? View.VISIBLE : View.GONE);
        View timezoneParent = root.findViewById(ViewIds.siq_timeslot_tz_parent);
        timezoneText = root.findViewById(ViewIds.siq_tz);
        if (Boolean.TRUE.equals(fieldConfig.isTimeZone())) {
            // The device's zone is the preselected choice; setTimezone replaces both the id and
            // the shown text.
            timezoneId = TimeZone.getDefault().getID();
            timezoneText.setText(TimeZone.getDefault().getDisplayName());
            timezoneParent.setOnClickListener(new DispatchingClickListener(this, 16));
        } else {
            timezoneParent.setVisibility(View.GONE);
        }
        root.findViewById(ViewIds.siq_submit_button).setOnClickListener(v -> submit());
        // Start is now, or the card's from when that is later: a from of "+2" moves it two days
        // ahead at the current time of day, while a from in the past leaves it at now.
        startMillis = System.currentTimeMillis();
        if (fieldConfig.getFrom() != null) {
            startMillis = Math.max(startMillis, dayMillis(fieldConfig.getFrom()));
        }
        // Must run before returning, because onClick reads startDate, which stays null until this
        // first call.
        refreshRange();
        return root;
    }

    /** "+n"/"-n" are days from now, anything else an absolute time in millis. */
    static long dayMillis(String value) {
        // Only a leading + or - makes a value relative: the whole string, sign included, is read
        // as a day count and added to now, keeping the current time of day; any other string is
        // read as epoch millis.
        if (!value.startsWith("+") && !value.startsWith("-")) {
            return LiveChatUtil.getLong(value);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, LiveChatUtil.getInteger(value));
        return calendar.getTimeInMillis();
    }

    /** Keeps the end at least a minute (a day without time) after the start and shows both. */
    public void refreshRange() {
        // With times, a start of 10:00 and an end of 10:00 move the end to 10:01; without times
        // the end moves to 10:00 the next day. An end already later stays where it is.
        endMillis = Math.max(endMillis, startMillis + (Boolean.TRUE.equals(fieldConfig.isTime()) ? 60000L : 86400000L));
        startDate = new Date(startMillis);
        endDate = new Date(endMillis);
        startDateText.setText(DateFormat.getDateInstance().format(startDate));
        // The time texts are written even while their rows are hidden.
        startTextView.setText(m_2.h(startMillis));
        endDateText.setText(DateFormat.getDateInstance().format(endDate));
        endTextView.setText(m_2.h(endMillis));
    }

    /** The zone picked in TimezoneFragment (its "id", "gmt" and "name"). */
    public void setTimezone(Map timezone) {
        timezoneId = LiveChatUtil.getString(timezone.get("id"));
        // The offset and name are joined only for display; submit sends the "id" part as "tz".
        timezoneText.setText(LiveChatUtil.getString(timezone.get("gmt")) + " " + LiveChatUtil.getString(timezone.get("name")));
    }

    /** The start date row: a date picker within the card's from/to. */
    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on the current start day; kind 0 below makes DateSetListener write
        // startMillis.
        calendar.setTime(startDate);
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DateSetListener(this, 0), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (fieldConfig.getFrom() != null) {
            // The bounds use dayMillis like the default start, so a relative from is measured when
            // the dialog opens, current time of day included.
            dialog.getDatePicker().setMinDate(dayMillis(fieldConfig.getFrom()));
        }
        if (fieldConfig.getTo() != null) {
            dialog.getDatePicker().setMaxDate(dayMillis(fieldConfig.getTo()));
        }
        dialog.show();
    }

    /** Sends e.g. "12 Mar 2025 - 14 Mar 2025" with the JSON of the millis ("date", or "from"/"to") and "tz". */
    void submit() {
        boolean range = MessageType.fromStringValue(fieldConfig.getType()) == MessageType.WidgetRangeCalendar;
        // With times a medium date and a short time, else the date alone, both in the device's
        // default locale and zone rather than timezoneId.
        DateFormat format = Boolean.TRUE.equals(fieldConfig.isTime()) ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT) : DateFormat.getDateInstance();
        Hashtable<String, Object> value = new Hashtable<>();
        // A single date goes under "date", a range's start under "from", beside its "to".
        value.put(range ? "from" : "date", startMillis);
        String text = format.format(startDate);
        if (range) {
            value.put("to", endMillis);
            text += " - " + format.format(endDate);
        }
        if (timezoneId != null) {
            value.put("tz", timezoneId);
            // The zone's shown text, not its id, follows the dates after a comma.
            text += ", " + timezoneText.getText();
        }
        listener.onResult(text, MessageType.fromStringValue(fieldConfig.getType()), JsonUtil.toJson(value));
        // The result is sent first, so the listener runs while the fragment is still attached;
        // onBackPressed then closes the picker.
        requireActivity().onBackPressed();
    }
}
