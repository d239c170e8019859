/*
 * Coroutine body that updates a count badge on a TextView: a positive count is written into the
 * view as text and the view made VISIBLE, while zero or a negative count makes it INVISIBLE, so it
 * keeps its layout space.
 */
package app.chatui;

import android.view.View;
import android.widget.TextView;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class BadgeVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final int $count;
  public final TextView $view;

  public BadgeVisibilityCoroutine(int i, TextView textView, Continuation continuation) {
    super(2, continuation);
    this.$count = i;
    this.$view = textView;
  }

  @Override
  public final Continuation create(Object v, Continuation continuation) {
    return new BadgeVisibilityCoroutine(this.$count, this.$view, continuation);
  }

  @Override
  public final Object invoke(Object coroutineScope, Object continuation) {
    // A fresh instance with the same count and view runs the body once; nothing suspends, so Unit
    // is returned.
    BadgeVisibilityCoroutine badgeVisibilityCoroutine = (BadgeVisibilityCoroutine) create(coroutineScope, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    badgeVisibilityCoroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    int visibility;
    if (this.$count > 0) {
      this.$view.setText(String.valueOf(this.$count));
      visibility = View.VISIBLE;
    } else {
      // Example: count 0 skips setText, so the old number stays on the hidden view.
      visibility = View.INVISIBLE;
    }
    this.$view.setVisibility(visibility);
    return Unit.INSTANCE;
  }
}
