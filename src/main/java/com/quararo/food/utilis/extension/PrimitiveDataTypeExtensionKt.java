/*
 * Static helpers that turn an int or a nullable Double into display strings, padding small ints
 * and hiding a zero fraction.
 */
package com.quararo.food.utilis.extension;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.List;

public final class PrimitiveDataTypeExtensionKt {
  /**
   * Prefixes "0" to any value below 10: 7 gives "07", 12 gives "12", and -3 gives "0-3".
   */
  public static final String toProperFormat(int number) {
    return number < 10 ? "0" + number : String.valueOf(number);
  }

  /**
   * Drops a zero fraction: null counts as 0.0 and gives "0", 5.0 gives "5", 5.25 stays "5.25", and
   * 1.0E10 comes back unchanged because "0E10" is not all digits.
   */
  public static final String toStringWithoutZero(Double value) {
    double doubleValue;
    if (value != null) {
      doubleValue = value.doubleValue();
    } else {
      doubleValue = 0.0d;
    }
    List parts = StringsKt.split(String.valueOf(doubleValue), new String[] {"."}, false, 0);
    if (!((String) CollectionsKt.last(parts)).matches("[0-9]+")
        || Long.parseLong((String) CollectionsKt.last(parts)) > 0) {
      return String.valueOf(doubleValue);
    }
    return (String) CollectionsKt.first(parts);
  }
}
