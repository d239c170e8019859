/*
 * Size constants for buttons, chips, icons, avatars and badges. The static block calls
 * Dimension.of(2.0) and discards its result.
 */
package app.theme;

import dimension.Dimension;

public abstract class SizeTokensA {

  static {
    Dimension.of((float) 2.0);
  }

  public static final int buttonHeight = 20;

  public static final int chipHeight = 14;

  public static final int chipPadding = 10;

  public static final float iconSize = (float) 40.0;

  public static final int avatarSize = 14;

  public static final int badgeSize = 15;
}
