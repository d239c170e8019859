/*
 * Two padding constants: 4 for small and 48 for large.
 */
package app.theme;

public abstract class PaddingTokens {

  public static final float paddingSmall = (float) 4.0;

  public static final float paddingLarge = (float) 48.0;
}
