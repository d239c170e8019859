/*
 * Size constants: nine ints and five floats. The static block reads SizeLevels.level0, and sizeDp2
 * copies sizeDp1.
 */
package app.theme;

public abstract class SizeTokensB {

  public static final int sizeInt1 = 14;

  public static final int sizeInt2 = 14;

  static {
    // Read only for its class-initialization side effect
    float unusedLevel = SizeLevels.level0;
  }

  public static final int sizeInt9 = 14;

  public static final int sizeInt3 = 20;

  public static final float sizeDp1 = (float) 20.0;

  public static final int sizeInt4 = 5;

  /**
   * Tied to sizeDp1, so both stay at 20 unless sizeDp1 changes, and sizeDp1 must stay declared
   * above this line.
   */
  public static final float sizeDp2 = sizeDp1;

  public static final int sizeInt5 = 27;

  public static final float sizeDp3 = (float) 4.0;

  public static final float sizeDp4 = (float) 40.0;

  public static final int sizeInt6 = 10;

  public static final float sizeDp5 = (float) 2.0;

  public static final int sizeInt7 = 14;

  public static final int sizeInt8 = 15;
}
