/*
 * A Compose draw modifier that redraws its content through a color matrix filter, multiplying red,
 * green and blue by the three scales given to the constructor and setting the alpha factor to 1.
 * draw() builds the matrix and paint, opens a canvas layer with that paint, draws the content into
 * it, then restores. The other members make the object act as one modifier element in a chain:
 * fold and predicate calls apply to this element alone, and then() joins it to another modifier
 * through ComponentUtilsKt.
 */
package com.quararo.food.utilis.extension;

import androidx.compose.ui.node.LayoutNodeDrawScope;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.graphics.ColorMatrixColorFilter;

import com.quararo.food.ui.component.ComponentUtilsKt;

import androidx.compose.ui.draw.DrawModifier;

import androidx.compose.ui.graphics.Paint;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.ColorFilter;

import kotlin.jvm.internal.Intrinsics;

public final class ColorFilterModifier implements DrawModifier {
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
  public boolean all(Function1 predicate) {
    return ComponentUtilsKt.matches(this, predicate);
  }

  public boolean any(Function1 predicate) {
    Intrinsics.checkNotNullParameter(predicate, "predicate");
    return (Boolean) predicate.invoke(this);
  }

  // Draws the content inside a layer whose paint scales the red, green and blue channels.
  @Override
  public void draw(androidx.compose.ui.graphics.drawscope.ContentDrawScope drawScope) {
    Intrinsics.checkNotNullParameter(drawScope, "<this>");
    // A 4x5 row-major matrix starting as identity: each row gives one output channel as a weighted
    // sum of R, G, B and A plus an offset in the fifth column.
    float[] colorMatrix = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    float red = this.redScale;
    float green = this.greenScale;
    float blue = this.blueScale;
    androidx.compose.ui.graphics.a_2.p(colorMatrix);
    // Indices 0, 6, 12 and 18 lie on the diagonal and hold each channel's own factor, so with
    // redScale 0.5 a red value of 200 becomes 100.
    colorMatrix[0] = red;
    colorMatrix[6] = green;
    colorMatrix[12] = blue;
    colorMatrix[18] = 1.0f;
    ColorFilter colorFilter = new ColorFilter(new ColorMatrixColorFilter(colorMatrix));
    Paint paint = androidx.compose.ui.graphics.AndroidPaint_androidKt.Paint();
    paint.setColorFilter(colorFilter);
    // The cast requires the scope to be a LayoutNodeDrawScope; any other ContentDrawScope makes it
    // throw ClassCastException.
    LayoutNodeDrawScope layoutDrawScope = (LayoutNodeDrawScope) drawScope;
    androidx.compose.ui.graphics.drawscope.CanvasDrawScope canvasDrawScope = layoutDrawScope.getCanvasDrawScope();
    Canvas canvas = canvasDrawScope.getDrawContext().getCanvas();
    // The layer spans the whole drawing size from the origin. Content must be drawn after it opens
    // and before canvas.restore(), otherwise it is drawn unfiltered.
    canvas.saveLayer(new androidx.compose.ui.geometry.Rect(0.0f, 0.0f, k1.f_2.d(canvasDrawScope.c()), k1.f_2.b(canvasDrawScope.c())), paint);
    layoutDrawScope.drawContent();
    canvas.restore();
  }

  @Override
  public Object foldIn(Object initial, Function2 operation) {
    Intrinsics.checkNotNullParameter(operation, "operation");
    return operation.invoke(initial, this);
  }

  public Object foldOut(Object initial, Function2 operation) {
    Intrinsics.checkNotNullParameter(operation, "operation");
    return operation.invoke(this, initial);
  }

  @Override
  public androidx.compose.ui.Modifier then(androidx.compose.ui.Modifier other) {
    return ComponentUtilsKt.chainModifiers(this, other);
  }
}
