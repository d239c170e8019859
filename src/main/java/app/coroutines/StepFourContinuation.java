/*
 * On resume, stores the delivered value in p and re-enters runStepFour with null arguments and
 * this frame, so the step's state must live here.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend frame of StepRunner.runStepFour.
public final class StepFourContinuation extends ContinuationImpl {

    public Object p;
    public int label;
    public final StepRunner c;
  
    public StepFourContinuation(StepRunner c, Continuation frame) { super(frame); this.c = c; }

  @Override
    public final Object invokeSuspend(Object p) {
        this.p = p;
        // Sets the sign bit while keeping the lower bits, e.g. label 2 becomes 0x80000002, before
        // the frame is handed back.
        this.label |= 1<<31;
        return c.runStepFour(null, null, null, null, this);
    }
}
