package com.quararo.food.utilis.extension;

import app.layout.i0_2;

import ak.c_2;
import ak.e_2;

import android.graphics.ColorMatrixColorFilter;

import com.quararo.food.ui.component.ComponentUtils;

import i1.f_2;

import l1.d_2;
import l1.p_2;
import l1.s_2;

import vg.a_2;

/**
 * Multiplies the red, green and blue channels by fixed scales and leaves alpha unchanged.
 */
public final class ColorFilterModifier implements f_2 {
  private final float blueScale;
  private final float greenScale;
  public static final int $stable = 0;
  private final float redScale;

  public ColorFilterModifier(float redScale, float greenScale, float blueScale) {
    this.redScale = redScale;
    this.greenScale = greenScale;
    this.blueScale = blueScale;
  }

  @Override
  public boolean all(c_2 predicate) {
    return ComponentUtils.matches(this, predicate);
  }

  public boolean any(c_2 predicate) {
    a_2.h(predicate, "predicate");
    return (Boolean) predicate.invoke(this);
  }

  // Draws the content inside a layer whose paint scales the red, green and blue channels.
  @Override
  public void draw(n1.f_2 drawScope) {
    a_2.h(drawScope, "<this>");
    // A 4x5 color matrix in row-major order, initialised to the identity.
    float[] colorMatrix = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    float red = this.redScale;
    float green = this.greenScale;
    float blue = this.blueScale;
    androidx.compose.ui.graphics.a_2.p(colorMatrix);
    // The diagonal of a 4x5 row-major matrix sits at indices 0, 6, 12 and 18. For example, with
    // redScale 0.5 a red value of 200 becomes 100.
    colorMatrix[0] = red;
    colorMatrix[6] = green;
    colorMatrix[12] = blue;
    // Alpha stays at 1, so transparency passes through unchanged.
    colorMatrix[18] = 1.0f;
    s_2 colorFilter = new s_2(new ColorMatrixColorFilter(colorMatrix));
    d_2 paint = androidx.compose.ui.graphics.a_2.g();
    paint.f(colorFilter);
    // This cast throws ClassCastException for any other draw scope type.
    i0_2 layoutDrawScope = (i0_2) drawScope;
    n1.c_2 canvasDrawScope = layoutDrawScope.A;
    p_2 canvas = canvasDrawScope.B.a();
    // The layer spans the whole drawing size from the origin. Content must be drawn after it opens
    // and before canvas.m(), otherwise it is drawn unfiltered.
    canvas.b(new k1.d_2(0.0f, 0.0f, k1.f_2.d(canvasDrawScope.c()), k1.f_2.b(canvasDrawScope.c())), paint);
    layoutDrawScope.a();
    canvas.m();
  }

  @Override
  public Object foldIn(Object initial, e_2 operation) {
    a_2.h(operation, "operation");
    return operation.invoke(initial, this);
  }

  public Object foldOut(Object initial, e_2 operation) {
    a_2.h(operation, "operation");
    return operation.invoke(this, initial);
  }

  @Override
  public g1.p_2 then(g1.p_2 other) {
    return ComponentUtils.chainModifiers(this, other);
  }
}
