/*
 * Listener given integer ticks; the finish hook does nothing unless overridden.
 */
package chat.callbacks;

public interface TickListener {

    void onTick(int tick);

    default void onTimerFinish() {
    }
}
