package picker;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.TimePicker;

/**
 * A time picker that keeps the chosen time between startHour:startMinute and endHour:endMinute (the whole day unless
 * set before show).
 */
public class RangeTimePickerDialog extends TimePickerDialog {
    public int startHour, startMinute, endHour = 23, endMinute = 59;

    public RangeTimePickerDialog(Context context, OnTimeSetListener listener, int hour, int minute) {
        super(context, listener, hour, minute, DateFormat.is24HourFormat(context));
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        int time = hourOfDay * 60 + minute;
        int clamped = Math.max(startHour * 60 + startMinute, Math.min(endHour * 60 + endMinute, time));
        if (clamped != time) {
            view.setHour(clamped / 60);
            view.setMinute(clamped % 60);
        }
    }
}
