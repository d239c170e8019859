/*
 * Coroutine body that puts a new icon drawable on the shared LauncherManager.config and then calls
 * LauncherManager.updateLauncherState.
 */
package app.chatui;

import android.graphics.drawable.Drawable;
import app.widget.LauncherConfig;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetDrawableCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final Drawable $drawable;

  public SetDrawableCoroutine(Drawable drawable, Continuation continuation) {
    super(2, continuation);
    this.$drawable = drawable;
  }

  @Override
  public final Continuation create(Object v, Continuation continuation) {
    return new SetDrawableCoroutine(this.$drawable, continuation);
  }

  @Override
  public final Object invoke(Object coroutineScope, Object continuation) {
    // create yields a copy carrying the same drawable, whose body runs once without suspending, so
    // the result is always Unit.
    SetDrawableCoroutine setDrawableCoroutine = (SetDrawableCoroutine) create(coroutineScope, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    setDrawableCoroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    LauncherConfig launcherConfig = LauncherManager.config;
    // With no config yet the drawable is dropped, yet updateLauncherState is still called; a null
    // drawable is stored as given.
    if (launcherConfig != null) {
      launcherConfig.icon = this.$drawable;
    }
    LauncherManager.updateLauncherState();
    return Unit.INSTANCE;
  }
}
