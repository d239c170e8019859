package app.messages.sync;

import rj.f_2;
import tj.c_2;

/**
 * Keeps the state of messageExists across a suspension.
 */
public final class MessageSuspendContinuation extends c_2 {
    public int label;
    public Object result;

    public MessageSuspendContinuation(f_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object request) {
        this.result = request;
        // The sign bit marks a resume, so the re-entered function reuses this object.
        this.label |= Integer.MIN_VALUE;
        // The null arguments are placeholders; the resumed call reads its state from this
        // continuation.
        return MessageSync.messageExists(null, null, null, this);
    }
}
