package com.quararo.food.di

import com.quararo.food.data.FoodCommonApis
import com.quararo.food.data.network.AnalyticsApis
import com.quararo.food.data.network.AppUpdateApis
import com.quararo.food.data.network.AuthApis
import com.quararo.food.data.network.CartApis
import com.quararo.food.data.network.HomeApis
import com.quararo.food.data.network.OrderApis
import com.quararo.food.data.network.OutletApis
import com.quararo.food.data.network.source.AnalyticsDataSource
import com.quararo.food.data.network.source.AuthDataSource
import com.quararo.food.data.network.source.CartDataSource
import com.quararo.food.data.network.source.CoinWalletDataSource
import com.quararo.food.data.network.source.FoodCommonDataSource
import com.quararo.food.data.network.source.HomeDataSource
import com.quararo.food.data.network.source.MasterSearchDataSource
import com.quararo.food.data.network.source.OrderDataSource
import com.quararo.food.data.network.source.OutletDataSource
import com.quararo.food.data.network.source.ScratchCardDataSource
import org.koin.dsl.module

/**
 * Data source declarations, built from their API service interfaces.
 * Registered as factories so each injection creates a fresh instance.
 */
val dataSourceModule = module {
    // ── Auth ────────────────────────────────────────────────────────────────
    factory { AuthDataSource(get<AuthApis>(), get<AppUpdateApis>()) }

    // ── Home ────────────────────────────────────────────────────────────────
    factory { HomeDataSource(get<HomeApis>()) }

    // ── Outlet ───────────────────────────────────────────────────────────────
    factory { OutletDataSource(get<OutletApis>()) }

    // ── Food common ──────────────────────────────────────────────────────────
    factory { FoodCommonDataSource(get<FoodCommonApis>()) }

    // ── Cart ─────────────────────────────────────────────────────────────────
    factory { CartDataSource(get<CartApis>()) }

    // ── Orders ───────────────────────────────────────────────────────────────
    factory { OrderDataSource(get<OrderApis>()) }

    // ── Master search ────────────────────────────────────────────────────────
    factory { MasterSearchDataSource(get<OutletApis>()) }

    // ── Coin wallet ──────────────────────────────────────────────────────────
    factory { CoinWalletDataSource(get<AuthApis>()) }

    // ── Scratch card ─────────────────────────────────────────────────────────
    factory { ScratchCardDataSource(get<AuthApis>()) }

    // ── Analytics ────────────────────────────────────────────────────────────
    factory { AnalyticsDataSource(get<AnalyticsApis>()) }
}
