/*
 * Holds the route strings for the authentication destinations that authNavGraph registers.
 */
package com.quararo.food.ui.graph

sealed class AuthNavScreen(val route:String) {
    data object LoginSignup :AuthNavScreen("LOGIN_SIGNUP")
}
