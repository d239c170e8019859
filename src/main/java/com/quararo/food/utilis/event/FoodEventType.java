package com.quararo.food.utilis.event;

import app.view.b_2;

import uj.a_2;

/**
 * Adding a constant in the middle shifts the ordinals and the order of the entries list.
 */
public enum FoodEventType {
  LOGOUT,
  DELETE,
  PAYMENT_STATUS,
  OUTLET,
  REFERRAL,
  OFFER,
  API_ERROR;

  private static final a_2 $ENTRIES = b_2.k(values());

  public static a_2 getEntries() {
    return $ENTRIES;
  }
}
