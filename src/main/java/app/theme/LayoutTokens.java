/*
 * Layout constants: nine float values named Dp and twenty-two ints. layoutDp1 follows
 * SizeLevels.level3 instead of a literal, and layoutDp5 copies layoutDp4.
 */
package app.theme;

public abstract class LayoutTokens {

  /**
   * Tracks SizeLevels.level3, so any change to that level moves this value as well.
   */
  public static final float layoutDp1 = SizeLevels.level3;

  public static final float layoutDp2 = (float) 568.0;

  public static final int layoutInt1 = 1;

  public static final float layoutDp3 = (float) 360.0;

  public static final int layoutInt2 = 5;

  public static final int layoutInt3 = 1;

  public static final int layoutInt4 = 20;

  public static final int layoutInt5 = 10;

  public static final float layoutDp4 = (float) 40.0;

  /**
   * Copies layoutDp4 (40); changing layoutDp4 changes both, and layoutDp4 must stay declared above
   * this line.
   */
  public static final float layoutDp5 = layoutDp4;

  public static final int layoutInt6 = 20;

  public static final float layoutDp6 = (float) 1.0;

  public static final int layoutInt7 = 20;

  public static final int layoutInt8 = 14;

  public static final float layoutDp7 = (float) 120.0;

  public static final int layoutInt9 = 15;

  public static final int layoutInt10 = 7;

  public static final int layoutInt11 = 15;

  public static final int layoutInt12 = 10;

  public static final int layoutInt13 = 24;

  public static final int layoutInt14 = 13;

  public static final int layoutInt15 = 15;

  public static final int layoutInt16 = 14;

  public static final int layoutInt17 = 1;

  public static final float layoutDp8 = (float) 36.0;

  public static final float layoutDp9 = (float) 72.0;

  public static final int layoutInt18 = 1;

  public static final int layoutInt19 = 20;

  public static final int layoutInt20 = 10;

  public static final int layoutInt21 = 5;

  public static final int layoutInt22 = 15;
}
