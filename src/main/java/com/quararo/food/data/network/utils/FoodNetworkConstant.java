/*
 * Holds network constants in a singleton whose private constructor blocks other instances:
 * user-facing error messages, two numeric codes and a page size.
 */
package com.quararo.food.data.network.utils;

public final class FoodNetworkConstant {
    public static final int $stable = 0;
    public static final FoodNetworkConstant INSTANCE = new FoodNetworkConstant();
    private static final String SERVICE_UNAVAILABLE = "Service Temporarily Unavailable!";
    public static final int LIMIT_EXHAUSTED = 6001;
    public static final int INVALID_OTP = 6002;
    public static final String NO_NETWORK_OR_SERVICE_UNAVAILABLE = "Internet or Service Temporarily Unavailable!";
    public static final String SOMETHING_WENT_ERROR = "Something Went Wrong!";
    /**
     * Shared page size, fixed at 5.
     */
    public static final int NETWORK_PAGE_SIZE = 5;

    private FoodNetworkConstant() {
    }
}
