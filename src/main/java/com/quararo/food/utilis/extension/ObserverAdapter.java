package com.quararo.food.utilis.extension;

import ak.c_2;

import androidx.lifecycle.e0_2;

/**
 * One observer class serves two callers.
 */
public final class ObserverAdapter implements e0_2 {
  public final c_2 callback;
  public final int mode;

  public ObserverAdapter(c_2 callback, int mode) {
    this.mode = mode;
    this.callback = callback;
  }

  @Override
  public final void onChanged(Object value) {
    // Mode 0 goes to observeAsStateLess. Every other value goes to observeForeverAsStateLess.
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
