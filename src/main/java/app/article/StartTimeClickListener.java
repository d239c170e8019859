/*
 * Opens a time picker for the start time of a DateTimeField, preset to the current start. An
 * absolute "from" value sets the dialog's startHour and startMinute whatever its day. An absolute
 * "to" sets endHour and endMinute only when it falls on the start's day. Values beginning with a
 * sign are skipped, and the picked time goes to TimeSetListener kind 0.
 */
package app.article;

import android.content.Context;
import android.view.View;

import com.zoho.livechat.android.utils.LiveChatUtil;

import app.model.MessageType;
import picker.RangeTimePickerDialog;

import java.util.Calendar;

public final class StartTimeClickListener implements View.OnClickListener {
    public final  DateTimeField  field;

    public StartTimeClickListener(DateTimeField field) {
        super();
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        Calendar mCurrentTime = Calendar.getInstance();
        mCurrentTime.setTimeInMillis(this.field.startMillis);
        int hour = mCurrentTime.get(11);
        int minute = mCurrentTime.get(12);
        Context context = this.field.getContext();
        this.field.startAnchor.getContext();
        RangeTimePickerDialog mRangeTimePickerDialog = new RangeTimePickerDialog(context, new TimeSetListener(this, 0), hour, minute);
        // Unlike "to", the "from" time of day is applied without any check of its date.
        if (this.field.fieldConfig.getFrom() != null) {
            if (!this.field.fieldConfig.getFrom().startsWith("+") && !this.field.fieldConfig.getFrom().startsWith("-")) {
                Calendar fromCal = Calendar.getInstance();
                fromCal.setTimeInMillis(LiveChatUtil.getLong(this.field.fieldConfig.getFrom()));
                int hour2 = fromCal.get(11);
                int minute2 = fromCal.get(12);
                mRangeTimePickerDialog.startHour = hour2;
                mRangeTimePickerDialog.startMinute = minute2;
            }
        }
        if (this.field.fieldConfig.getTo() != null) {
            if (!this.field.fieldConfig.getTo().startsWith("+") && !this.field.fieldConfig.getTo().startsWith("-")) {
                Calendar toCal = Calendar.getInstance();
                long toDate = LiveChatUtil.getLong(this.field.fieldConfig.getTo());
                // For a range calendar the limit is one minute before "to": a "to" at 18:00 gives
                // 17:59. A "to" at 00:00 gives 23:59 of the previous day, so the day check below
                // uses that day.
                if (MessageType.fromStringValue(this.field.fieldConfig.getType()) == MessageType.WidgetRangeCalendar) {
                    toDate -= 60000;
                }
                toCal.setTimeInMillis(toDate);
                int hour3 = toCal.get(11);
                int minute3 = toCal.get(12);
                // The "to" time of day limits the start only when the start is on the "to" day.
                if (toCal.get(1) == mCurrentTime.get(1) && toCal.get(2) == mCurrentTime.get(2) && toCal.get(5) == mCurrentTime.get(5)) {
                    mRangeTimePickerDialog.endHour = hour3;
                    mRangeTimePickerDialog.endMinute = minute3;
                }
            }
        }
        mRangeTimePickerDialog.show();
    }
}
