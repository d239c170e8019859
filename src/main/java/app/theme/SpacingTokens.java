/*
 * Spacing constants: 4 for small, 32 for medium, and large taken from SizeLevels.level1.
 */
package app.theme;

public abstract class SpacingTokens {

  public static final float spacingSmall = (float) 4.0;

  public static final float spacingMedium = (float) 32.0;

  public static final float spacingLarge = SizeLevels.level1;
}
