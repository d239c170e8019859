/*
 * Registers the app's ViewModels with Koin so that screens can obtain them by type. Each entry is
 * a lambda that builds one ViewModel and pulls its repositories from the same Koin graph. The
 * module keeps no state of its own and only describes how to construct objects. Koin runs these
 * lambdas lazily, so a repository that cannot be resolved fails when its ViewModel is first
 * requested, not at start-up.
 */
package com.quararo.food.di

import com.quararo.food.data.repository.AnalyticsRepository
import com.quararo.food.data.repository.AuthRepository
import com.quararo.food.data.repository.CartRepository
import com.quararo.food.data.repository.CoinWalletRepository
import com.quararo.food.data.repository.FoodCommonRepository
import com.quararo.food.data.repository.HomeRepository
import com.quararo.food.data.repository.MasterSearchRepository
import com.quararo.food.data.repository.OrderRepository
import com.quararo.food.data.repository.OutletRepository
import com.quararo.food.data.repository.RecentSearchRepository
import com.quararo.food.data.repository.ScratchCardRepository
import com.quararo.food.viewmodel.AddressViewModel
import com.quararo.food.viewmodel.AnalyticsViewModel
import com.quararo.food.viewmodel.AuthViewModel
import com.quararo.food.viewmodel.CategoryDetailsViewModel
import com.quararo.food.viewmodel.CoinWalletViewModel
import com.quararo.food.viewmodel.CountDownTimerViewModel
import com.quararo.food.viewmodel.DishSearchViewModel
import com.quararo.food.viewmodel.FavouriteViewModel
import com.quararo.food.viewmodel.HelpAndSupportViewModel
import com.quararo.food.viewmodel.LocationViewModel
import com.quararo.food.viewmodel.OrderViewModel
import com.quararo.food.viewmodel.OutletLandingViewModel
import com.quararo.food.viewmodel.ReferAndEarnViewModel
import com.quararo.food.viewmodel.RefundsViewModel
import com.quararo.food.viewmodel.RestaurantsDetailsViewModel
import com.quararo.food.viewmodel.ScratchRewardViewModel
import com.quararo.food.viewmodel.filter.FilterViewModel
import com.quararo.food.viewmodel.filter.SecondFilterViewModel
import com.quararo.food.viewmodel.home.CartViewModel
import com.quararo.food.viewmodel.home.HomeViewModel
import com.quararo.food.viewmodel.home.MasterSearchViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Definitions made with viewModel are created through the Android ViewModel machinery. Each
 * ViewModelStoreOwner therefore gets its own instance, which survives configuration changes inside
 * that owner, rather than one instance for the whole app.
 */
val viewModelModule = module {
    viewModel { AuthViewModel(get<AuthRepository>(), get<AnalyticsRepository>()) }
    // An untyped get() takes its type from the matching constructor parameter, so changing that
    // parameter's type also changes which definition Koin looks up.
    viewModel { AddressViewModel(get(), get<AuthRepository>(), get<CartRepository>()) }
    // This entry takes no dependencies. If a constructor parameter is added later, a get() call
    // must be added here too, because this form of the DSL does not fill constructors on its own.
    viewModel { CountDownTimerViewModel() }
    viewModel { LocationViewModel(get()) }
    viewModel { HomeViewModel(get<HomeRepository>()) }
    viewModel { MasterSearchViewModel(get<RecentSearchRepository>(), get<MasterSearchRepository>(), get<AnalyticsRepository>()) }
    viewModel { OutletLandingViewModel(get<OutletRepository>(), get<AnalyticsRepository>()) }
    viewModel { FilterViewModel() }
    viewModel { SecondFilterViewModel() }
    viewModel { DishSearchViewModel(get<OutletRepository>(), get<AnalyticsRepository>()) }
    viewModel { RestaurantsDetailsViewModel(get<FoodCommonRepository>()) }
    viewModel { OrderViewModel(get<OrderRepository>(), get<FoodCommonRepository>(), get<AnalyticsRepository>()) }
    viewModel { RefundsViewModel(get<OrderRepository>()) }
    viewModel { ScratchRewardViewModel(get<ScratchCardRepository>()) }
    viewModel { FavouriteViewModel(get<AuthRepository>()) }
    viewModel { CategoryDetailsViewModel(get<FoodCommonRepository>()) }
    viewModel { CoinWalletViewModel(get<CoinWalletRepository>()) }
    viewModel { CartViewModel(get(), get<CartRepository>(), get<AnalyticsRepository>()) }
    viewModel { HelpAndSupportViewModel(get<FoodCommonRepository>()) }
    viewModel { ReferAndEarnViewModel(get(), get<FoodCommonRepository>()) }
    // Here, too, the first argument is resolved by inference from the constructor signature.
    viewModel { AnalyticsViewModel(get(), get<AnalyticsRepository>()) }
}
