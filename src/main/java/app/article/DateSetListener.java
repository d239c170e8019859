package app.article;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Applies a picked date to a DateTimeField, keeping the time of day. Kind 0 sets the start (target is the field),
 * any other kind the end (target is a DatePickerClickListener).
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final int kind;
    public final View.OnClickListener target;

    public DateSetListener(View.OnClickListener target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        DateTimeField field = kind == 0 ? (DateTimeField) target : ((DatePickerClickListener) target).field;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(kind == 0 ? field.startMillis : field.endMillis);
        calendar.set(year, month, dayOfMonth);
        if (kind == 0) {
            field.startMillis = calendar.getTimeInMillis();
        } else {
            field.endMillis = calendar.getTimeInMillis();
        }
        field.refreshRange();
    }
}
