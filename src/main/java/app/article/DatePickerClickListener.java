/*
 * Opens a date picker for the end date of a DateTimeField. The picker starts at the current end
 * date, is bounded below by the start date and above by the config's "to" value. The chosen date
 * goes to DateSetListener with kind 1.
 */
package app.article;

import android.app.DatePickerDialog;
import android.view.View;

import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {
    public final  DateTimeField  field;

    public DatePickerClickListener(DateTimeField field) {
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.field.endDate);
        // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH.
        int year = calendar.get(1);
        int monthOfYear = calendar.get(2);
        int dayOfMonth = calendar.get(5);
        DatePickerDialog mDatePickerDialog = new DatePickerDialog(this.field.getContext(), new DateSetListener(this, 1), year, monthOfYear, dayOfMonth);
        // Time fields allow the end on the start's own day. Date-only fields need the next day: a
        // start at 14:00 gives a minimum of 14:00 one day later.
        if (this.field.fieldConfig.isTime()) {
            mDatePickerDialog.getDatePicker().setMinDate(this.field.startDate.getTime());
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(this.field.startDate);
            cal.add(5, 1);
            mDatePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());
        }
        if (this.field.fieldConfig.getTo() != null) {
            Calendar maxCal = Calendar.getInstance();
            String toDate = this.field.fieldConfig.getTo();
            long maxDate = 0;
            // A leading sign means an offset in days from today, otherwise an absolute time
            if (toDate.startsWith("+") || toDate.startsWith("-")) {
                maxCal.add(5, LiveChatUtil.getInteger(toDate));
                maxDate = maxCal.getTimeInMillis();
            } else {
                maxDate = LiveChatUtil.getLong(toDate);
            }
            mDatePickerDialog.getDatePicker().setMaxDate(maxDate);
        }
        mDatePickerDialog.show();
    }
}
