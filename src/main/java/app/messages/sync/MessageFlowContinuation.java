package app.messages.sync;

import rj.f_2;
import tj.c_2;
import nj.h_2;

/**
 * Keeps the state of saveEntityPair across suspensions; flow and source hold its locals between
 * resumes.
 */
public final class MessageFlowContinuation extends c_2 {
    public h_2 flow;
    public int label;
    public Object result;
    public MessageStore source;

    public MessageFlowContinuation(f_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object request) {
        this.result = request;
        // The sign bit marks a resume, so the re-entered function reuses this object.
        this.label |= Integer.MIN_VALUE;
        // The null arguments are placeholders; on resume the state comes from this continuation.
        return MessageSync.saveEntityPair(null, null, null, this);
    }
}
