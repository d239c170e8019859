/*
 * Opens a time picker for the end time of a DateTimeField, preset to the current end. When the end
 * is on the same day as one minute past the start, that later minute is passed to the dialog as
 * startHour and startMinute. An absolute "to" on that day is passed as endHour and endMinute. The
 * picked time goes to TimeSetListener kind 1, which casts its target back to this class.
 */
package app.article;

import android.content.Context;
import android.view.View;

import com.zoho.livechat.android.utils.LiveChatUtil;

import picker.RangeTimePickerDialog;

import java.util.Calendar;

public final class EndTimeClickListener implements View.OnClickListener {
    public final  DateTimeField  field;

    public EndTimeClickListener(DateTimeField field) {
        super();
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        Calendar mCurrentTime = Calendar.getInstance();
        mCurrentTime.setTimeInMillis(this.field.endMillis);
        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE.
        int hour = mCurrentTime.get(11);
        int minute = mCurrentTime.get(12);
        // Year, month and day of the current end, compared with the start below.
        int year1 = mCurrentTime.get(1);
        int month1 = mCurrentTime.get(2);
        int day = mCurrentTime.get(5);
        Context context = this.field.getContext();
        this.field.endAnchor.getContext();
        RangeTimePickerDialog mRangeTimePickerDialog = new RangeTimePickerDialog(context, new TimeSetListener(this, 1), hour, minute);
        Calendar startCal = Calendar.getInstance();
        // This is one minute after the start, so a start of 09:30 gives 09:31. A start at 23:59
        // gives 00:00 of the next day, which no longer matches an end on the start's day, so no
        // lower limit is set.
        startCal.setTimeInMillis(this.field.startMillis + 60000);
        int year2 = startCal.get(1);
        int month2 = startCal.get(2);
        int day2 = startCal.get(5);
        // Limits only apply when the end falls on the same day as the start
        if (year1 == year2 && month1 == month2 && day == day2) {
            int hour2 = startCal.get(11);
            int minute2 = startCal.get(12);
            mRangeTimePickerDialog.startHour = hour2;
            mRangeTimePickerDialog.startMinute = minute2;
            if (this.field.fieldConfig.getTo() != null) {
                // A "to" value that begins with a sign is not applied to the time here.
                if (!this.field.fieldConfig.getTo().startsWith("+") && !this.field.fieldConfig.getTo().startsWith("-")) {
                    Calendar toCal = Calendar.getInstance();
                    toCal.setTimeInMillis(LiveChatUtil.getLong(this.field.fieldConfig.getTo()));
                    int hour3 = toCal.get(11);
                    int minute3 = toCal.get(12);
                    if (toCal.get(1) == year1 && toCal.get(2) == month1 && toCal.get(5) == day) {
                        mRangeTimePickerDialog.endHour = hour3;
                        mRangeTimePickerDialog.endMinute = minute3;
                    }
                }
            }
        }
        mRangeTimePickerDialog.show();
    }
}
