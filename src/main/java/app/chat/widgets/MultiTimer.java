/*
 * Countdown timer that passes each tick and the finish to a list of listeners, in one of two modes
 * fixed at construction. Mode 0 treats listeners as TickListener and passes whole seconds
 * remaining; any other mode treats them as ProgressCallback and passes raw milliseconds.
 */
package app.chat.widgets;

import android.os.CountDownTimer;

import chat.callbacks.ProgressCallback;
import chat.callbacks.TickListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class MultiTimer extends CountDownTimer {
    public final int mode;
    // Holds TickListener entries in mode 0 and ProgressCallback entries otherwise
    public final ArrayList listeners = new ArrayList<>();

    public MultiTimer(int i, long j) {
        // Ticks arrive about once a second until j milliseconds have passed; nothing runs until
        // start is called.
        super(j, 1000L);
        this.mode = i;
    }

    @Override
    public final void onFinish() {
        switch (this.mode) {
            case 0:
                // Mode 0 reports the countdown's end through onTimerFinish.
                Iterator it = this.listeners.iterator();
                while (it.hasNext()) {
                    ((TickListener) it.next()).onTimerFinish();
                }
                break;
            default:
                Iterator it2 = this.listeners.iterator();
                while (it2.hasNext()) {
                    ((ProgressCallback) it2.next()).onFinish();
                }
                break;
        }
    }

    @Override
    public final void onTick(long j) {
        switch (this.mode) {
            case 0:
                // Remaining time is cut down to whole seconds: 4999 ms reports 4 and 999 ms
                // reports 0.
                Iterator it = this.listeners.iterator();
                while (it.hasNext()) {
                    ((TickListener) it.next()).onTick((int) (j / 1000));
                }
                break;
            default:
                // Adding to or removing from listeners during a callback would make this iterator
                // throw ConcurrentModificationException.
                Iterator it2 = this.listeners.iterator();
                while (it2.hasNext()) {
                    ((ProgressCallback) it2.next()).onProgress(j);
                }
                break;
        }
    }
}
