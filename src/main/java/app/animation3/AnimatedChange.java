package app.animation3;

import y.a0_2;
import y.m_2;
import y.q1_2;

import qc.c_2;

/**
 * Value type whose equality and hash depend only on animationSpec, so two instances built with
 * equal specs compare equal and hash alike.
 */
public final class AnimatedChange extends c_2 {

    public final m_2 animationSpec;

    public AnimatedChange() {
        super();
        // 300 ms with no delay; the last argument marks the delay as defaulted
        q1_2 spec = ka.a_2.N0(300, 0, a0_2.d, 2);
        this.animationSpec = spec;
    }

    @Override
    public final boolean equals(Object o) {


        if (this == o) return true;
        if (!(o instanceof AnimatedChange)) return false;

        AnimatedChange other = (AnimatedChange) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.animationSpec, other.animationSpec)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return this.animationSpec.hashCode();
    }

    @Override
    public final String toString() {
        return "AnimatedChange(animationSpec=" + this.animationSpec + ")";
    }
}
