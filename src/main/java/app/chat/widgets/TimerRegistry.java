/*
 * Countdown timer with one-second ticks that passes the remaining milliseconds to each callback's
 * onTimeout and calls onCancel on each at the end. The constructor records its name in a static
 * list shared by all instances, adding each name once.
 */
package app.chat.widgets;

import android.os.CountDownTimer;

import chat.callbacks.TimerCallback;

import java.util.ArrayList;
import java.util.Iterator;

public final class TimerRegistry extends CountDownTimer {
    public static final ArrayList<String> activeTimers = new ArrayList<>();
    public final ArrayList<TimerCallback> listeners = new ArrayList<>();

    public TimerRegistry(long j, String str) {
        super(j, 1000L);
        // A name already in the list is not added again, so repeated names keep one entry.
        if (activeTimers.contains(str)) {
            return;
        }
        activeTimers.add(str);
    }

    @Override
    public final void onFinish() {
        Iterator<TimerCallback> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onCancel();
        }
    }

    @Override
    public final void onTick(long j) {
        Iterator<TimerCallback> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onTimeout(j);
        }
    }
}
