/*
 * Lists seven kinds of FoodEvent, and getEntries() returns the constants in declaration order,
 * built once from values().
 */
package com.quararo.food.utilis.event;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum FoodEventType {
  LOGOUT,
  DELETE,
  PAYMENT_STATUS,
  OUTLET,
  REFERRAL,
  OFFER,
  API_ERROR;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
