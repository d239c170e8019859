package com.google.android.material.datepicker;

/** Reaches MaterialCalendar's package-private switch between the day and the year selector. */
public final class CalendarSelectorToggle {
    private CalendarSelectorToggle() {
    }

    public static void toggle(MaterialCalendar<?> calendar) {
        calendar.toggleVisibleSelector();
    }
}
