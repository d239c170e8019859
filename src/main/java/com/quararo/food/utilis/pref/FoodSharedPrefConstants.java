/*
 * Holds string keys in a holder that cannot be instantiated, each spelled the same as its constant
 * name. Any data saved under a key can be found again only with that exact string, so changing a
 * value cuts it off from earlier entries.
 */
package com.quararo.food.utilis.pref;

public final class FoodSharedPrefConstants {
    public static final FoodSharedPrefConstants INSTANCE = new FoodSharedPrefConstants();
    public static final int $stable = 0;
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String COINS_REDEEMABLE = "COINS_REDEEMABLE";
    public static final String COINS_TOTAL_AVAILABLE = "COINS_TOTAL_AVAILABLE";
    public static final String COINS_TOTAL_REWARDS = "COINS_TOTAL_REWARDS";
    public static final String DEEP_LINK_REFERRAL_CODE = "DEEP_LINK_REFERRAL_CODE";
    public static final String DELIVERY_INSTRUCTION_CHECK = "DELIVERY_INSTRUCTION_CHECK";
    public static final String DEVICE_APP_ID = "DEVICE_APP_ID";
    public static final String FCM_TOKEN = "FCM_TOKEN";
    public static final String IS_FCM_TOKEN_SYNC = "IS_FCM_TOKEN_SYNC";
    public static final String IS_LOGGED_IN = "IS_LOGGED_IN";
    public static final String IS_SKIPPED = "IS_SKIPPED";

    /**
     * Private, so INSTANCE is the only instance.
     */
    private FoodSharedPrefConstants() {
    }
}
