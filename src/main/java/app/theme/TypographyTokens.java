package app.theme;

import font.TypeFamily;
import font.TypeWeight;

import packing.PackedValues;

import textunit.TextUnits;

public abstract class TypographyTokens {

  /**
   * Families and weights chain from earlier styles, so reordering fields can cause
   * forward-reference compile errors. Every family resolves to TypeFamilies.defaultFamily, because
   * accentFontFamily aliases baseFontFamily.
   */
  public static final TypeFamily style1Family = FontTokens.accentFontFamily;

  public static final long style1Size = TextUnits.fromDouble(24.0);

  public static final long style1LineHeight = TextUnits.fromInt(16);

  public static final long style1LetterSpacing = TextUnits.fromDouble(0.5);

  public static final TypeWeight style1Weight = FontTokens.secondaryFontWeight;

  public static final TypeFamily style2Family = style1Family;

  public static final long style2Size = TextUnits.fromDouble(20.0);

  public static final long style2LineHeight = TextUnits.fromInt(14);

  public static final long style2LetterSpacing = TextUnits.fromDouble(0.2);

  public static final TypeWeight style2Weight = style1Weight;

  public static final TypeFamily style3Family = style2Family;

  public static final long style3Size = TextUnits.fromDouble(16.0);

  public static final long style3LineHeight = TextUnits.fromInt(12);

  public static final long style3LetterSpacing = TextUnits.fromDouble(0.4);

  public static final TypeWeight style3Weight = style2Weight;

  public static final TypeFamily style4Family = FontTokens.baseFontFamily;

  public static final long style4Size = TextUnits.fromDouble(64.0);

  public static final long style4LineHeight = TextUnits.fromInt(57);

  /**
   * This is a blank final, so the static block below must assign it exactly once or the class will
   * not compile.
   */
  public static final long style4LetterSpacing;

  static {
    // The result is -0.2 in the unit that fromDouble gives 0.2. The mask 0xff00000000L keeps bits
    // 32 to 39 of the packed value as they are.
    long baseSpacing = TextUnits.fromDouble(0.2);
    // A throw here aborts class initialization, so the first use of TypographyTokens fails with
    // ExceptionInInitializerError.
    if (TextUnits.isUnspecified(baseSpacing)) {
      throw new IllegalArgumentException("Cannot perform operation for Unspecified type.");
    }
    // Negated value, same unit type bits
    style4LetterSpacing = TextUnits.pack(-PackedValues.floatValue(baseSpacing), baseSpacing & 0xff00000000L);
  }

  /**
   * Continues the weight chain, so styles 4 to 9 all end at secondaryFontWeight.
   */
  public static final TypeWeight style4Weight = style3Weight;

  public static final TypeFamily style5Family = style4Family;

  public static final long style5Size = TextUnits.fromDouble(52.0);

  public static final long style5LineHeight = TextUnits.fromInt(45);

  public static final long style5LetterSpacing = TextUnits.fromDouble(0.0);

  public static final TypeWeight style5Weight = style4Weight;

  public static final TypeFamily style6Family = style5Family;

  public static final long style6Size = TextUnits.fromDouble(44.0);

  public static final long style6LineHeight = TextUnits.fromInt(36);

  public static final long style6LetterSpacing = TextUnits.fromDouble(0.0);

  public static final TypeWeight style6Weight = style5Weight;

  public static final TypeFamily style7Family = style6Family;

  public static final long style7Size = TextUnits.fromDouble(40.0);

  public static final long style7LineHeight = TextUnits.fromInt(32);

  public static final long style7LetterSpacing = TextUnits.fromDouble(0.0);

  public static final TypeWeight style7Weight = style6Weight;

  public static final TypeFamily style8Family = style7Family;

  public static final long style8Size = TextUnits.fromDouble(36.0);

  public static final long style8LineHeight = TextUnits.fromInt(28);

  public static final long style8LetterSpacing = TextUnits.fromDouble(0.0);

  public static final TypeWeight style8Weight = style7Weight;

  public static final TypeFamily style9Family = style8Family;

  public static final long style9Size = TextUnits.fromDouble(32.0);

  public static final long style9LineHeight = TextUnits.fromInt(24);

  public static final long style9LetterSpacing = TextUnits.fromDouble(0.0);

  public static final TypeWeight style9Weight = style8Weight;

  /**
   * This takes its family from style3, not style9, which starts the chain for styles 11, 12, 14
   * and 15.
   */
  public static final TypeFamily style10Family = style3Family;

  public static final long style10Size = TextUnits.fromDouble(20.0);

  public static final long style10LineHeight = TextUnits.fromInt(14);

  public static final long style10LetterSpacing = TextUnits.fromDouble(0.1);

  /**
   * The weight switches to primary here and carries through styles 11, 12, 14 and 15.
   */
  public static final TypeWeight style10Weight = FontTokens.primaryFontWeight;

  public static final TypeFamily style11Family = style10Family;

  public static final long style11Size = TextUnits.fromDouble(16.0);

  public static final long style11LineHeight = TextUnits.fromInt(12);

  public static final long style11LetterSpacing = TextUnits.fromDouble(0.5);

  public static final TypeWeight style11Weight = style10Weight;

  public static final TypeFamily style12Family = style11Family;

  public static final long style12Size = TextUnits.fromDouble(16.0);

  public static final long style12LineHeight = TextUnits.fromInt(11);

  public static final long style12LetterSpacing = TextUnits.fromDouble(0.5);

  public static final TypeWeight style12Weight = style11Weight;

  /**
   * Rejoins the style9 chain, taking the base family and the secondary weight.
   */
  public static final TypeFamily style13Family = style9Family;

  public static final long style13Size = TextUnits.fromDouble(28.0);

  public static final long style13LineHeight = TextUnits.fromInt(22);

  public static final long style13LetterSpacing = TextUnits.fromDouble(0.0);

  public static final TypeWeight style13Weight = style9Weight;

  public static final TypeFamily style14Family = style12Family;

  public static final long style14Size = TextUnits.fromDouble(24.0);

  public static final long style14LineHeight = TextUnits.fromInt(16);

  public static final long style14LetterSpacing = TextUnits.fromDouble(0.2);

  public static final TypeWeight style14Weight = style12Weight;

  public static final TypeFamily style15Family = style14Family;

  public static final long style15Size = TextUnits.fromDouble(20.0);

  public static final long style15LineHeight = TextUnits.fromInt(14);

  public static final long style15LetterSpacing = TextUnits.fromDouble(0.1);

  public static final TypeWeight style15Weight = style14Weight;
}
