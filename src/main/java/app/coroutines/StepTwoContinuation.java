package app.coroutines;

import rj.f_2;

import tj.c_2;

// Suspend frame of StepRunner.runStepTwo.
public final class StepTwoContinuation extends c_2 {
    public String bearer;
    public String token;
    public StepRunner owner;
    public Object p;
    public int label;

    public final StepRunner  c;
    public StepTwoContinuation(StepRunner c, f_2 frame) {
        super(frame);
        this.c = c;
    }

    /**
     * Stores the resume result in p and sets label's top bit, then re-enters runStepTwo with this
     * frame and null arguments.
     */
    @Override
    public final Object invokeSuspend(Object p) {
        this.p    = p;
        this.label |= 1<<31;
        return c.runStepTwo(null, null, null, null, null, this);
    }
}
