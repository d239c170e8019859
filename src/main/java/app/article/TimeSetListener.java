/*
 * Receives the hour and minute from a time picker and writes them into the DateTimeField behind
 * the click listener that opened it. Kind 0 expects a StartTimeClickListener target and any other
 * kind expects an EndTimeClickListener; a mismatched pair fails the cast.
 */
package app.article;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import com.zoho.livechat.android.utils.m_2;

import java.util.Calendar;
import java.util.Date;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final int kind;
    public final View.OnClickListener target;

    public TimeSetListener(View.OnClickListener view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        switch(kind) {
            case 0:
                Calendar mCalendar = Calendar.getInstance();
                StartTimeClickListener view = (StartTimeClickListener) this.target;
                // Keeps the stored day, seconds and milliseconds and replaces only hour and
                // minute. A start at 09:15:30 picked as 14:05 becomes 14:05:30 on that day.
                mCalendar.setTime(view.field.startDate);
                mCalendar.set(12, minute);
                mCalendar.set(11, hourOfDay);
                view.field.startMillis = mCalendar.getTimeInMillis();
                view.field.startDate = new Date(view.field.startMillis);
                view.field.startTextView.setText(m_2.h(view.field.startMillis));
                // Only the start path calls refreshRange; the end path updates just its own values
                // and text.
                view.field.refreshRange();
                return;

            default:
                Calendar calendar = Calendar.getInstance();
                EndTimeClickListener view2 = (EndTimeClickListener) this.target;
                calendar.setTime(view2.field.endDate);
                calendar.set(12, minute);
                calendar.set(11, hourOfDay);
                view2.field.endMillis = calendar.getTimeInMillis();
                view2.field.endDate = new Date(view2.field.endMillis);
                view2.field.endTextView.setText(m_2.h(view2.field.endMillis));
        }
    }
}
