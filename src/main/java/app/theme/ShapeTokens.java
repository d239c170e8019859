/*
 * Shape constants: eight ints and four floats. shapeDp2 and shapeDp3 are read from
 * SizeLevels.level4 and level0; the other floats are fixed at 32 and 1.
 */
package app.theme;

public abstract class ShapeTokens {

  public static final int shapeInt1 = 11;

  public static final int shapeInt2 = 14;

  public static final float shapeDp1 = (float) 32.0;

  public static final float shapeDp2 = SizeLevels.level4;

  public static final float shapeDp3 = SizeLevels.level0;

  public static final int shapeInt3 = 14;

  public static final int shapeInt4 = 18;

  public static final float shapeDp4 = (float) 1.0;

  public static final int shapeInt5 = 15;

  public static final int shapeInt6 = 10;

  public static final int shapeInt7 = 14;

  public static final int shapeInt8 = 15;
}
