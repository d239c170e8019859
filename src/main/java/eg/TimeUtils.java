package eg;

import registry.PendingIdRegistry;

/** The time the chat code stamps on conversation rows. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Now, in milliseconds, as PendingIdRegistry stamps messages and chats. */
    public static long currentTime() {
        return PendingIdRegistry.getServerTime();
    }
}
