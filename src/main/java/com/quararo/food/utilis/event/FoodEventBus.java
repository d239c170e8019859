/*
 * Keeps five process-wide event channels, each a SingleLiveEvent of FoodEvent, in static fields
 * behind the singleton INSTANCE. Callers fetch a channel with its getter to post to it or observe
 * it. All users of a getter share the same object until a setter swaps it in. The constructor is
 * private, so INSTANCE is the only way in.
 */
package com.quararo.food.utilis.event;

import kotlin.jvm.internal.Intrinsics;

public final class FoodEventBus {
  public static final FoodEventBus INSTANCE = new FoodEventBus();
  public static final int $stable = 8;
  /**
   * Static, so every getter call anywhere in the process returns the same channel, and observers
   * attached to an old channel do not see events posted after a setter replaces it.
   */
  private static SingleLiveEvent<FoodEvent> rootEventBus = new SingleLiveEvent<>();
  private static SingleLiveEvent<FoodEvent> paymentEventBus = new SingleLiveEvent<>();
  private static SingleLiveEvent<FoodEvent> homeDeepLinkEventBus = new SingleLiveEvent<>();
  private static SingleLiveEvent<FoodEvent> referralCodeEventBus = new SingleLiveEvent<>();
  private static SingleLiveEvent<FoodEvent> mainEventBus = new SingleLiveEvent<>();

  private FoodEventBus() {}

  public final SingleLiveEvent<FoodEvent> getHomeDeepLinkEventBus() {
    return homeDeepLinkEventBus;
  }

  public final SingleLiveEvent<FoodEvent> getMainEventBus() {
    return mainEventBus;
  }

  public final SingleLiveEvent<FoodEvent> getPaymentEventBus() {
    return paymentEventBus;
  }

  public final SingleLiveEvent<FoodEvent> getReferralCodeEventBus() {
    return referralCodeEventBus;
  }

  public final SingleLiveEvent<FoodEvent> getRootEventBus() {
    return rootEventBus;
  }

  public final void setHomeDeepLinkEventBus(SingleLiveEvent<FoodEvent> singleLiveEvent) {
    // Passing null throws a NullPointerException here before the field changes, so a channel field
    // never becomes null through a setter.
    Intrinsics.checkNotNullParameter(singleLiveEvent, "<set-?>");
    homeDeepLinkEventBus = singleLiveEvent;
  }

  public final void setMainEventBus(SingleLiveEvent<FoodEvent> singleLiveEvent) {
    Intrinsics.checkNotNullParameter(singleLiveEvent, "<set-?>");
    mainEventBus = singleLiveEvent;
  }

  public final void setPaymentEventBus(SingleLiveEvent<FoodEvent> singleLiveEvent) {
    Intrinsics.checkNotNullParameter(singleLiveEvent, "<set-?>");
    paymentEventBus = singleLiveEvent;
  }

  public final void setReferralCodeEventBus(SingleLiveEvent<FoodEvent> singleLiveEvent) {
    Intrinsics.checkNotNullParameter(singleLiveEvent, "<set-?>");
    referralCodeEventBus = singleLiveEvent;
  }

  public final void setRootEventBus(SingleLiveEvent<FoodEvent> singleLiveEvent) {
    Intrinsics.checkNotNullParameter(singleLiveEvent, "<set-?>");
    rootEventBus = singleLiveEvent;
  }
}
