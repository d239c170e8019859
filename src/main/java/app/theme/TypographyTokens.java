/*
 * Defines fifteen text styles, each as five fields: family, size, line height, letter spacing and
 * weight, with the sp values built by TextUnitKt.getSp. Styles 1 to 3, 10 to 12, 14 and 15 use the
 * accent family, while styles 4 to 9 and 13 use the base family. Styles 1 to 9 and 13 use the
 * normal secondary weight, and styles 10 to 12, 14 and 15 use the medium primary weight. Style 4's
 * letter spacing is the only negative one and is built in a static block. Static fields and that
 * block run in textual order.
 */
package app.theme;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import packing.PackedValues;

import androidx.compose.ui.unit.TextUnitKt;

import textunit.TextUnits;

public abstract class TypographyTokens {

  /**
   * Families and weights chain from earlier styles, so reordering fields can cause
   * forward-reference compile errors. Every family resolves to FontFamily.SansSerif, because
   * accentFontFamily aliases baseFontFamily.
   */
  public static final FontFamily style1Family = FontTokens.accentFontFamily;

  /**
   * Styles 1 to 3 step down in size from 24 to 20 to 16, with line heights of 16, 14 and 12.
   */
  public static final long style1Size = TextUnitKt.getSp(24.0);

  public static final long style1LineHeight = TextUnitKt.getSp(16);

  public static final long style1LetterSpacing = TextUnitKt.getSp(0.5);

  public static final FontWeight style1Weight = FontTokens.secondaryFontWeight;

  public static final FontFamily style2Family = style1Family;

  public static final long style2Size = TextUnitKt.getSp(20.0);

  public static final long style2LineHeight = TextUnitKt.getSp(14);

  public static final long style2LetterSpacing = TextUnitKt.getSp(0.2);

  public static final FontWeight style2Weight = style1Weight;

  public static final FontFamily style3Family = style2Family;

  public static final long style3Size = TextUnitKt.getSp(16.0);

  public static final long style3LineHeight = TextUnitKt.getSp(12);

  public static final long style3LetterSpacing = TextUnitKt.getSp(0.4);

  public static final FontWeight style3Weight = style2Weight;

  /**
   * Starts the base-family chain. Styles 5 to 9 and style 13 inherit this family through the
   * following fields.
   */
  public static final FontFamily style4Family = FontTokens.baseFontFamily;

  /**
   * Largest style: size 64 with line height 57. Sizes in styles 4 to 9 fall 64, 52, 44, 40, 36,
   * 32.
   */
  public static final long style4Size = TextUnitKt.getSp(64.0);

  public static final long style4LineHeight = TextUnitKt.getSp(57);

  /**
   * Blank final, assigned exactly once in the static block that follows and not at its
   * declaration.
   */
  public static final long style4LetterSpacing;

  static {
    // The result is -0.2 in the unit that getSp gives 0.2. The mask 0xff00000000L keeps bits
    // 32 to 39 of the packed value as they are.
    long baseSpacing = TextUnitKt.getSp(0.2);
    // A throw here would fail class initialization, surfacing as ExceptionInInitializerError on
    // first use of TypographyTokens. On the normal path, baseSpacing keeps its sp unit bits while
    // its float becomes -0.2, matching what getSp(-0.2) would pack.
    if (TextUnits.isUnspecified(baseSpacing)) {
      throw new IllegalArgumentException("Cannot perform operation for Unspecified type.");
    }
    // Negated value, same unit type bits
    style4LetterSpacing = TextUnitKt.pack(baseSpacing & 0xff00000000L, -PackedValues.floatValue(baseSpacing));
  }

  /**
   * Continues the normal-weight chain from style3, so styles 4 to 9 keep secondaryFontWeight.
   */
  public static final FontWeight style4Weight = style3Weight;

  public static final FontFamily style5Family = style4Family;

  public static final long style5Size = TextUnitKt.getSp(52.0);

  public static final long style5LineHeight = TextUnitKt.getSp(45);

  /**
   * Letter spacing is zero for styles 5 to 9 and style 13.
   */
  public static final long style5LetterSpacing = TextUnitKt.getSp(0.0);

  public static final FontWeight style5Weight = style4Weight;

  public static final FontFamily style6Family = style5Family;

  public static final long style6Size = TextUnitKt.getSp(44.0);

  public static final long style6LineHeight = TextUnitKt.getSp(36);

  public static final long style6LetterSpacing = TextUnitKt.getSp(0.0);

  public static final FontWeight style6Weight = style5Weight;

  public static final FontFamily style7Family = style6Family;

  public static final long style7Size = TextUnitKt.getSp(40.0);

  public static final long style7LineHeight = TextUnitKt.getSp(32);

  public static final long style7LetterSpacing = TextUnitKt.getSp(0.0);

  public static final FontWeight style7Weight = style6Weight;

  public static final FontFamily style8Family = style7Family;

  public static final long style8Size = TextUnitKt.getSp(36.0);

  public static final long style8LineHeight = TextUnitKt.getSp(28);

  public static final long style8LetterSpacing = TextUnitKt.getSp(0.0);

  public static final FontWeight style8Weight = style7Weight;

  public static final FontFamily style9Family = style8Family;

  public static final long style9Size = TextUnitKt.getSp(32.0);

  public static final long style9LineHeight = TextUnitKt.getSp(24);

  public static final long style9LetterSpacing = TextUnitKt.getSp(0.0);

  public static final FontWeight style9Weight = style8Weight;

  /**
   * Goes back to style3's accent family rather than style9's base family, starting the group that
   * uses the medium weight.
   */
  public static final FontFamily style10Family = style3Family;

  public static final long style10Size = TextUnitKt.getSp(20.0);

  public static final long style10LineHeight = TextUnitKt.getSp(14);

  public static final long style10LetterSpacing = TextUnitKt.getSp(0.1);

  /**
   * Starts the medium-weight chain that styles 11, 12, 14 and 15 follow.
   */
  public static final FontWeight style10Weight = FontTokens.primaryFontWeight;

  public static final FontFamily style11Family = style10Family;

  public static final long style11Size = TextUnitKt.getSp(16.0);

  public static final long style11LineHeight = TextUnitKt.getSp(12);

  public static final long style11LetterSpacing = TextUnitKt.getSp(0.5);

  public static final FontWeight style11Weight = style10Weight;

  public static final FontFamily style12Family = style11Family;

  public static final long style12Size = TextUnitKt.getSp(16.0);

  public static final long style12LineHeight = TextUnitKt.getSp(11);

  public static final long style12LetterSpacing = TextUnitKt.getSp(0.5);

  public static final FontWeight style12Weight = style11Weight;

  /**
   * Takes style9's family and weight rather than style12's, so style 13 belongs with the
   * base-family, normal-weight styles despite its position.
   */
  public static final FontFamily style13Family = style9Family;

  public static final long style13Size = TextUnitKt.getSp(28.0);

  public static final long style13LineHeight = TextUnitKt.getSp(22);

  public static final long style13LetterSpacing = TextUnitKt.getSp(0.0);

  public static final FontWeight style13Weight = style9Weight;

  /**
   * Follows style12's chain, skipping style13, so style 14 keeps the accent family and medium
   * weight.
   */
  public static final FontFamily style14Family = style12Family;

  public static final long style14Size = TextUnitKt.getSp(24.0);

  public static final long style14LineHeight = TextUnitKt.getSp(16);

  public static final long style14LetterSpacing = TextUnitKt.getSp(0.2);

  public static final FontWeight style14Weight = style12Weight;

  public static final FontFamily style15Family = style14Family;

  public static final long style15Size = TextUnitKt.getSp(20.0);

  public static final long style15LineHeight = TextUnitKt.getSp(14);

  public static final long style15LetterSpacing = TextUnitKt.getSp(0.1);

  public static final FontWeight style15Weight = style14Weight;
}
