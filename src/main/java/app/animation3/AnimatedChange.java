/*
 * Wraps a single linear 300 ms tween as an immutable value. equals, hashCode and toString all use
 * only animationSpec, so two instances compare equal when their tween specs do.
 */
package app.animation3;

import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.TweenSpec;

import qc.c_2;

public final class AnimatedChange extends c_2 {

    public final FiniteAnimationSpec animationSpec;

    public AnimatedChange() {
        super();
        // 300 ms with no delay
        TweenSpec spec = androidx.compose.animation.core.AnimationSpecKt.tween(300, 0, EasingKt.getLinearEasing());
        this.animationSpec = spec;
    }

    @Override
    public final boolean equals(Object o) {


        if (this == o) return true;
        if (!(o instanceof AnimatedChange)) return false;

        AnimatedChange other = (AnimatedChange) o;
        // areEqual accepts null on either side; otherwise it uses the spec's own equals.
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
