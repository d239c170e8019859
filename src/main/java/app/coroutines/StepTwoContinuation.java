/*
 * Resumption frame for runStepTwo: invokeSuspend saves the incoming value in p, sets the top bit
 * of label while keeping its lower bits, and re-enters the step passing five nulls and this frame.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend frame of StepRunner.runStepTwo.
public final class StepTwoContinuation extends ContinuationImpl {
    public String bearer;
    public String token;
    public StepRunner owner;
    public Object p;
    public int label;

    public final StepRunner  c;
    public StepTwoContinuation(StepRunner c, Continuation frame) {
        super(frame);
        this.c = c;
    }

    @Override
    public final Object invokeSuspend(Object p) {
        this.p    = p;
        this.label |= 1<<31;
        return c.runStepTwo(null, null, null, null, null, this);
    }
}
