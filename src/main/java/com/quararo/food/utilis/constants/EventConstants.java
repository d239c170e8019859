/*
 * Holds the string identifiers for app and user events as public static constants, so callers
 * share one spelling per event instead of repeating literals. The class cannot be built from
 * outside, and the single INSTANCE comes from the private constructor. Every value is lowercase
 * snake_case except CHANGED. Only the string value reaches whatever consumes it, so renaming a
 * constant stays local, but editing a value changes the identifier that gets sent.
 */
package com.quararo.food.utilis.constants;

public final class EventConstants {
  public static final String ALLOW_BLOCK_NOTIFICATION = "allow_block_notification";
  public static final String APP_BACKGROUND = "app_background";
  public static final String APP_ERROR = "app_error";
  public static final String APP_EXITED = "app_exited";
  public static final String APP_FOREGROUND = "app_foreground";
  public static final String APP_STARTED = "app_started";
  public static final String CART_CLEARED = "cart_cleared";
  public static final String CART_CLICKED = "cart_clicked";
  public static final String CATEGORY_CLICKED = "category_clicked";
  /**
   * The value is "Charged", capitalized and not derived from the constant's name, so any
   * comparison against it must use that exact spelling.
   */
  public static final String CHANGED = "Charged";
  public static final String CHANGE_OUTLET = "change_outlet";
  public static final String CHECKOUT_CLICKED = "checkout_clicked";
  public static final String COUPON_APPLIED = "coupon_applied";
  public static final String COUPON_PAGE_VISITED = "coupon_page_visited";
  public static final String COUPON_REMOVED = "coupon_removed";
  public static final String DEEP_LINK_CLICKED = "deep_link_clicked";
  public static final String EGG_TOGGLED = "egg_toggled";
  public static final String EVENT_ISSUE = "event_issue";
  public static final String EXPLORE_SEARCH = "explore_search";
  public static final String FOOD_PREFERENCE = "food_preference";
  /**
   * Sole instance, made possible only by the private constructor below, though every constant is
   * static and reachable without it.
   */
  public static final EventConstants INSTANCE = new EventConstants();
  public static final String INVITED_USER_ATTEMPT = "invited_user_attempt";
  public static final String INVITE_CLICKED = "invite_clicked";
  public static final String ITEM_ADDED_CART = "item_added_cart";
  public static final String ITEM_REMOVED_CART = "item_removed_cart";
  public static final String LETS_EXPLORE = "lets_explore";
  public static final String MANAGE_ADDRESSES = "manage_addresses";
  /**
   * MENU_SEARCH and SEARCH_MENUITEM are distinct events with different strings; choose between
   * them by value, not by their similar names.
   */
  public static final String MENU_SEARCH = "menu_search";
  public static final String MY_REWARDS = "my_rewards";
  public static final String ORDER_HISTORY = "order_history";
  public static final String ORDER_TRACKING = "order_tracking";
  public static final String OUTLET_EXITED = "outlet_exited";
  public static final String OUTLET_VIEWED = "outlet_viewed";
  /**
   * The four payment outcomes (initiated, success, failed, canceled) are separate strings; note
   * the single-l spelling in "payment_canceled".
   */
  public static final String PAYMENT_CANCELED = "payment_canceled";
  public static final String PAYMENT_FAILED = "payment_failed";
  public static final String PAYMENT_INITIATED = "payment_initiated";
  public static final String PAYMENT_SUCCESS = "payment_success";
  public static final String PAY_CLICKED = "pay_clicked";
  public static final String PROFILE_CHANGE = "profile_change";
  public static final String PROFILE_CLICKED = "profile_clicked";
  /**
   * PROMO_CLICK and TOP_BANNER_CLICK end in "click", while most click events here end in
   * "clicked"; keep the exact form when matching.
   */
  public static final String PROMO_CLICK = "promo_click";
  public static final String PUSH_NOTIFICATION_CLICKED = "push_notification_clicked";
  public static final String SEARCH_FOR_RESTAURANTS_OR_FOOD = "search_for_restaurants_or_food";
  public static final String SEARCH_MENUITEM = "search_menuitem";
  public static final String SEE_ALL_RESTAURANTS = "see_all_restaurants";
  public static final String SEND_OTP_TO_USER = "send_otp_to_user";
  public static final String SHARED_OUTLET = "shared_outlet";
  public static final String SUBCATEGORY_CLICKED = "subcategory_clicked";
  public static final String TOP_BANNER_CLICK = "top_banner_click";
  public static final String TOP_BANNER_IMPRESSION = "top_banner_impression";
  public static final String UNABLE_TO_CHECKOUT = "unable_to_checkout";
  public static final String UPI_APP_CLICKED = "upi_app_clicked";
  public static final String USED_REFERRAL = "used_referral";
  public static final String USER_CHANGE_LOCATION = "user_change_location";
  public static final String USER_LOCATION = "user_location";
  public static final String USER_LOGIN = "user_login";
  public static final String USER_LOGOUT = "user_logout";
  /**
   * USER_SIGNUP and USER_SIGNUP_EVENT hold two different strings, so they count as separate
   * events.
   */
  public static final String USER_SIGNUP = "user_signup";
  public static final String USER_SIGNUP_EVENT = "user_signup_event";
  public static final String USER_WALLET = "user_wallet";
  public static final String VEG_TOGGLED = "veg_toggled";
  public static final int $stable = 0;

  private EventConstants() {}
}
