/*
 * Pairs each order state with the exact string that OrderDetailsKt.toOrderStatus compares against.
 * Those strings mix camelCase, snake_case, hyphenated and capitalised forms, so each must match
 * the incoming text character for character.
 */
package com.quararo.food.data.network.entity.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OrderStatus {
    ACCEPTANCE_WAIT("acceptanceWait"),
    PREPARING("foodPreparation"),
    READY("foodReady"),
    RIDER_IS_AT_THE_RESTAURANT("RiderIsAtTheRestaurant"),
    OUT_FOR_DELIVERY("outForDelivery"),
    DELIVERED("delivered"),
    COMPLETED("complete"),
    PAYMENT_ONGOING("inPayment"),
    PAYMENT_FAILED("paymentFailed"),
    REJECTED("rejected"),
    CANCELLED("cancelled"),
    CANCELLED_BY_SUPPORT_TEAM("enforcedCancel"),
    LOOKING_FOR_RIDER("lookingForRider"),
    ASSIGNING_DELIVERY("assigning-delivery"),
    NO_VEHICLE("no_vehicle"),
    RUNNER_ACCEPTED("runner_accepted"),
    REACHED_FOR_PICKUP("reached_for_pickup"),
    PICKUP_COMPLETE("pickup_complete"),
    STARTED_FOR_DELIVERY("started_for_delivery"),
    REACHED_FOR_DELIVERY("reached_for_delivery"),
    RUNNER_CANCELLED("runner_cancelled"),
    DRAFT("draft"),
    /**
     * UNKNOWN is the result for any string that matches nothing, and the string "unknown" also
     * reaches it by a direct match.
     */
    UNKNOWN("unknown");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * toOrderStatus compares this value against its input, and if two constants shared a value the
     * one declared first would win.
     */
    private final String value;

    OrderStatus(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
