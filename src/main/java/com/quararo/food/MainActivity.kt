package com.quararo.food

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.quararo.food.ui.graph.RootNavigationGraph
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodIntentUtils.handleFoodIntentData
import com.quararo.food.utilis.event.FoodEvent
import com.quararo.food.utilis.event.FoodEventBus
import com.quararo.food.utilis.event.FoodEventType
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.manager.LocationManager
import com.quararo.food.utilis.pref.FoodSharedPrefUtil
import com.quararo.food.viewmodel.AnalyticsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The launcher: the root graph in the food theme, starting at home once signed in and located, else at sign-in. */
class MainActivity : ComponentActivity() {

    private val analyticsViewModel: AnalyticsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleFoodIntentData(intent, analyticsViewModel)
        val startDestination = when {
            !FoodSharedPrefUtil.isLoggedIn && !FoodSharedPrefUtil.isSkipped -> "auth_graph"
            FoodUserManager.currentSelectedAddress == null -> "location_graph"
            else -> "home_graph"
        }
        setContent {
            FoodTheme {
                LocationManager.SetupLocationPermission()
                RootNavigationGraph(rememberNavController(), startDestination, this)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleFoodIntentData(intent, analyticsViewModel)
    }

    @Deprecated("The payment app answers through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PAYMENT_REQUEST_CODE) {
            FoodEventBus.INSTANCE.paymentEventBus.postValue(FoodEvent(FoodEventType.PAYMENT_STATUS, data?.extras))
        }
    }

    private companion object {
        const val PAYMENT_REQUEST_CODE = 123123
    }
}
