/*
 * Names eight date-time pattern strings in the common letter syntax, each read back through
 * getValue(), while getEntries() exposes the constants in declaration order.
 */
package com.quararo.food.utilis.date;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum FoodDateFormat {
  /**
   * Text inside single quotes is literal, so 'Z' is matched as the letter Z and not parsed as a
   * time zone offset.
   */
  YEAR_MONTH_DAY_H_M_S_SSS_Z("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
  DD_MM_YYYY("dd/MM/yyyy"),
  MM_DD_YYYY("MM/dd/yyyy"),
  DD_MMM_YYYY("dd MMM yyyy"),
  DD_MMM_YYYY_HH_MM_AM_PM("dd MMM yyyy '|' hh:mm a"),
  MMM_DD_HH_MM_AM_PM("MMM dd',' hh:mm a"),
  HH_MM_AM_PM("hh:mm a"),
  MMMM_d_YYYY("MMMM, d yyyy");

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
  private final String value;

  FoodDateFormat(String value) {
    this.value = value;
  }

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }

  public final String getValue() {
    return this.value;
  }
}
