/*
 * Registers each data repository as a Koin singleton, so every injection point shares one instance
 * built from a single dependency that Koin resolves at creation time.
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
import org.koin.dsl.module

/**
 * Koin builds each singleton lazily on first request, so a missing definition for a constructor
 * argument only fails when that repository is first resolved.
 */
val repositoryModule = module {

    // get() resolves the instance from the repository constructor's parameter type.
    single { AuthRepository(get()) }

    single { HomeRepository(get()) }

    single { OutletRepository(get()) }

    single { FoodCommonRepository(get()) }

    single { CartRepository(get()) }

    single { OrderRepository(get()) }

    single { RecentSearchRepository(get()) }

    single { MasterSearchRepository(get()) }

    single { CoinWalletRepository(get()) }

    single { ScratchCardRepository(get()) }

    single { AnalyticsRepository(get()) }
}
