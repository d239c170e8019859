package com.quararo.food.di

import com.quararo.food.data.database.FoodDatabase
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * Room database declaration.
 *
 * - [FoodDatabase] is a singleton backed by [FoodDatabase.getInstance].
 */
val databaseModule = module {
    // Requires androidContext at Koin startup; passes the Application, never an Activity.
    single { FoodDatabase.getInstance(androidApplication()) }
}
