/*
 * Frame whose fields keep runStepThree's values across suspension; on resume it records the value
 * in p, sets label's sign bit, e.g. 1 becomes 0x80000001, and calls the step again.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend frame of StepRunner.runStepThree.
public final class StepThreeContinuation extends ContinuationImpl {
    public StepRunner owner;
    public String token;
    public Object p;
    public int questionType;
    public boolean enableSelectDeptLater;
    public int qc;
    public int label;

    public final StepRunner c;
    public StepThreeContinuation(StepRunner c, Continuation frame) { super(frame); this.c = c; }

    @Override
    public final Object invokeSuspend(Object p) {
        this.p    = p;
        this.label |= 1<<31;
        // All ten ordinary arguments are placeholders (nulls, 0 and false), so any state the step
        // needs must come from this frame.
        return c.runStepThree(
            null, null, null,
            null, null,0,
            null, null, null,
                false, this);
    }
}
