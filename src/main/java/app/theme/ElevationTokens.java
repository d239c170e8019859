/*
 * Maps twenty-eight numbered elevation tokens onto ColorPalette values stored as longs. Most
 * tokens read a palette entry directly, but Elevation14 and Elevation25 copy earlier tokens.
 */
package app.theme;

public abstract class ElevationTokens {

  public static final long Elevation1 = ColorPalette.color9;

  public static final long Elevation2 = ColorPalette.color3;

  public static final long Elevation3 = ColorPalette.color4;

  public static final long Elevation4 = ColorPalette.color8;

  public static final long Elevation5 = ColorPalette.color17;

  public static final long Elevation6 = ColorPalette.color7;

  public static final long Elevation7 = ColorPalette.color6;

  public static final long Elevation8 = ColorPalette.color2;

  public static final long Elevation9 = ColorPalette.color1;

  public static final long Elevation10 = ColorPalette.color15;

  public static final long Elevation11 = ColorPalette.color14;

  public static final long Elevation12 = ColorPalette.color20;

  public static final long Elevation13 = ColorPalette.color19;

  /**
   * Copies Elevation7 rather than a palette entry, so the two always hold the same value.
   * Elevation7 must stay declared above this line, or the read becomes an illegal forward
   * reference.
   */
  public static final long Elevation14 = Elevation7;

  public static final long Elevation15 = ColorPalette.color10;

  public static final long Elevation16 = ColorPalette.color24;

  public static final long Elevation17 = ColorPalette.color23;

  public static final long Elevation18 = ColorPalette.color11;

  public static final long Elevation19 = ColorPalette.color12;

  public static final long Elevation20 = ColorPalette.color16;

  public static final long Elevation21 = ColorPalette.color18;

  public static final long Elevation22 = ColorPalette.color5;

  public static final long Elevation23 = ColorPalette.color21;

  public static final long Elevation24 = ColorPalette.color22;

  /**
   * Same value as Elevation1, so changing Elevation1's palette entry changes both.
   */
  public static final long Elevation25 = Elevation1;

  public static final long Elevation26 = ColorPalette.color13;

  public static final long Elevation27 = ColorPalette.color25;

  public static final long Elevation28 = ColorPalette.color26;
}
