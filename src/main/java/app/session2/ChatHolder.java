/*
 * Wraps a SessionConfig in a holder. The static block fixes FLAGS at 0 and creates an Initializer
 * whose result is discarded.
 */
package app.session2;

import androidx.startup.Initializer;

public final class ChatHolder {

    public static final int FLAGS;

    public final SessionConfig config;

    static {
        FLAGS = 0;
        new Initializer(3);
    }

    public ChatHolder(SessionConfig chatPayload) {
        this.config = chatPayload;
    }
}
