package app.coroutines;

import rj.f_2;

import tj.c_2;

// Suspend frame of StepRunner.runStepFour.
public final class StepFourContinuation extends c_2 {

    public Object p;
    public int label;
    public final StepRunner c;
  
    public StepFourContinuation(StepRunner c, f_2 frame) { super(frame); this.c = c; }

  /**
   * Stores the resume result in p and sets label's top bit, then re-enters runStepFour with this
   * frame.
   */
  @Override
    public final Object invokeSuspend(Object p) {
        this.p = p;
        this.label |= 1<<31;
        return c.runStepFour(null, null, null, null, this);
    }
}
