/*
 * Route strings for the home-area destinations, one singleton object per route.
 */
package com.quararo.food.ui.graph

sealed class HomeNavScreen(val route:String) {
    data object Home :HomeNavScreen("HOME") {
        /**
         * These objects sit inside Home but still subclass HomeNavScreen, so they are referenced
         * as HomeNavScreen.Home.OfferDetail.
         */
        data object OfferDetail :HomeNavScreen("OFFER_DETAIL")
        data object MasterSearch :HomeNavScreen("MASTER_SEARCH")
        data object CoinWallet :HomeNavScreen("COIN_WALLET")
        data object SellAll :HomeNavScreen("SEE_ALL")
    }

    data object Order :HomeNavScreen("ORDER")

    data object Express :HomeNavScreen("EXPRESS")

    data object Wallet :HomeNavScreen("WALLET")
}
