/*
 * Carries runStepOne's state between suspensions; invokeSuspend stores the resumed value in p,
 * sets the top bit of label, then re-enters the step.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend frame of StepRunner.runStepOne.
public final class StepOneContinuation extends ContinuationImpl {
    public final StepRunner  owner;

    public String result;

    public int label;

    public Object p;

    public StepRunner receiver;

    public StepOneContinuation(StepRunner c, Continuation frame) { super(frame); owner = c; }

    @Override
    public final Object invokeSuspend(Object result) {
        this.p    = result;
        this.label |= 1<<31;
        // Every ordinary argument is null, so on resumption the step can read its inputs only from
        // this frame.
        return owner.runStepOne(null, null, null, null, this);
    }
}
