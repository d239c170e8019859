/*
 * Callback for a timer timeout, given a long tick count, and for cancellation.
 */
package chat.callbacks;

public interface TimerCallback {
    void onTimeout(long ticks);

    void onCancel();
}
