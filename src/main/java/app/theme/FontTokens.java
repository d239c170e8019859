package app.theme;

import font.TypeFamilies;
import font.TypeFamily;
import font.TypeWeight;

public abstract class FontTokens {

  public static final TypeFamily baseFontFamily = TypeFamilies.defaultFamily;

  /**
   * Aliases baseFontFamily, so both resolve to TypeFamilies.defaultFamily.
   */
  public static final TypeFamily accentFontFamily = baseFontFamily;

  public static final TypeWeight primaryFontWeight = TypeWeight.primary;

  public static final TypeWeight secondaryFontWeight = TypeWeight.secondary;
}
