package com.quararo.food.utilis.extension;

import a1.c_2;

import ik.s_2;

import java.util.List;

import oj.o_2;

public final class PrimitiveDataTypeExtensionKt {
  /**
   * Pads single digits, so 5 becomes "05" and 12 stays "12". Negative numbers also take the padded
   * branch.
   */
  public static final String toProperFormat(int number) {
    return number < 10 ? c_2.o("0", number) : String.valueOf(number);
  }

  /**
   * Null is treated as 0.0. A non-zero fraction keeps the full text, e.g. 12.5 stays "12.5", while
   * 12.0 gives "12".
   */
  public static final String toStringWithoutZero(Double value) {
    double doubleValue;
    if (value != null) {
      doubleValue = value.doubleValue();
    } else {
      doubleValue = 0.0d;
    }
    List parts = s_2.H0(String.valueOf(doubleValue), new String[] {"."}, 0, 6);
    if (Long.parseLong((String) o_2.M0(parts)) > 0) {
      return String.valueOf(doubleValue);
    }
    return (String) o_2.E0(parts);
  }
}
