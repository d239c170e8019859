/*
 * Base typography choices: both font families resolve to sans-serif, the primary weight is medium
 * and the secondary weight is normal.
 */
package app.theme;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

public abstract class FontTokens {

  public static final FontFamily baseFontFamily = FontFamily.Companion.getSansSerif();

  /**
   * Aliases baseFontFamily, so both resolve to FontFamily.SansSerif.
   */
  public static final FontFamily accentFontFamily = baseFontFamily;

  public static final FontWeight primaryFontWeight = FontWeight.Companion.getMedium();

  public static final FontWeight secondaryFontWeight = FontWeight.Companion.getNormal();
}
