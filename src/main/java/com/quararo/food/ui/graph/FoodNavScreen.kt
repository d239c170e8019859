/*
 * Route strings for food-related destinations, kept in a sealed hierarchy so each destination is a
 * singleton with a fixed route that takes no arguments.
 */
package com.quararo.food.ui.graph

sealed class FoodNavScreen(val route:String) {
    data object DishSearch :FoodNavScreen("DISH_SEARCH")

    data object Checkout :FoodNavScreen("CHECKOUT")

    data object CategoryDetails :FoodNavScreen("CATEGORY_DETAILS")

    data object OrderDetails :FoodNavScreen("ORDER_DETAILS")

    data object AllCoupon :FoodNavScreen("ALL_COUPON")

    data object OrderDetailsRating :FoodNavScreen("ORDER_DETAILS_RATING")

}
