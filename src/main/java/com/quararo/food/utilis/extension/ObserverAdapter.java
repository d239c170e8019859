/*
 * Adapts a Kotlin function to a LiveData Observer: each changed value goes to callback through the
 * observeAsStateLess helper when mode is 0, and through the observeForeverAsStateLess helper for
 * any other mode.
 */
package com.quararo.food.utilis.extension;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.Observer;

public final class ObserverAdapter implements Observer {
  public final Function1 callback;
  public final int mode;

  public ObserverAdapter(Function1 callback, int mode) {
    this.mode = mode;
    this.callback = callback;
  }

  @Override
  public final void onChanged(Object value) {
    switch (this.mode) {
      case 0:
        LiveDataExtensionKt$observeAsStateLess$1.invokeBlock(this.callback, value);
        break;
      default:
        LiveDataExtensionKt$observeForeverAsStateLess$1.invokeBlock(this.callback, value);
        break;
    }
  }
}
