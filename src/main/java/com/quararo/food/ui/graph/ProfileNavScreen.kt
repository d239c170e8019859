/*
 * Nested objects that each pair a profile-area screen with the route string used to navigate to
 * it. Each object extends FoodNavScreen and passes its route to that type's constructor, while the
 * enclosing sealed class only groups them by name.
 */
package com.quararo.food.ui.graph

/**
 * Routes are plain strings, so each must be unique in whichever NavHost registers them; most are
 * PROFILE_ prefixed, but the order-help and tracking routes are not.
 */
sealed class ProfileNavScreen(val route: String) {

    data object Profile : FoodNavScreen("PROFILE")
    data object MyOrder : FoodNavScreen("PROFILE_MY_ORDER")
    data object Favourite : FoodNavScreen("PROFILE_FAVOURITE")
    data object YumzyCoins : FoodNavScreen("PROFILE_YUMZY_COINS")
    data object Login : FoodNavScreen("PROFILE_LOGIN")
    data object EditProfile : FoodNavScreen("PROFILE_EDIT_PROFILE")
    data object ManageAddress : FoodNavScreen("PROFILE_MANAGE_ADDRESS")
    data object HelpAndSupport : FoodNavScreen("PROFILE_HELP_AND_SUPPORT")
    data object Settings : FoodNavScreen("PROFILE_SETTINGS")
    data object ReferAndEarn : FoodNavScreen("PROFILE_REFER_AND_EARN")
    data object MyRefunds : FoodNavScreen("PROFILE_MY_REFUNDS")
    data object DeleteAccount : FoodNavScreen("PROFILE_DEACTIVATE_ACCOUNT")
    data object ScratchReward : FoodNavScreen("PROFILE_SCRATCH_REWARD")
    data object OrderHelpAndSupport : FoodNavScreen("ORDER_HELP_AND_SUPPORT")
    data object OrderPickerForHelpScreen : FoodNavScreen("ORDER_PICKER_FOR_HELP_AND_SUPPORT")
    data object OrderDetailsHelpScreen : FoodNavScreen("ORDER_DETAILS_HELP_SCREEN")
    data object TrackOrder : FoodNavScreen("TRACK_ORDER")

}
