/*
 * Holds the app's single Room database and exposes one DAO accessor per group of tables. Callers
 * obtain it through getInstance and then ask it for the DAO they need.
 */
package com.quararo.food.data.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase as e0_2
import com.quararo.food.data.database.dao.AddressDao
import com.quararo.food.data.database.dao.CartDao
import com.quararo.food.data.database.dao.CartWithDishDao
import com.quararo.food.data.database.dao.DishDao
import com.quararo.food.data.database.dao.RecentSearchDao
import com.quararo.food.data.database.dao.UserDao

abstract class FoodDatabase : e0_2() {
    companion object {
        @Volatile
        private var INSTANCE: FoodDatabase? = null

        fun getInstance(context: Context): FoodDatabase {
            // Double-checked locking: the Volatile read skips the lock once the database is built,
            // and the second check inside synchronized stops two threads from each building one.
            return INSTANCE ?: synchronized(this) {
                // Passing the application context keeps the singleton from holding an Activity.
                // When the schema version changes and no migration is given, Room drops and
                // recreates the tables, so stored rows are lost.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    FoodDatabase::class.java,
                    "food_database"
                )
                    .fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
        }
    }

    abstract fun userDao(): UserDao
    abstract fun cartWithDishDao(): CartWithDishDao
    abstract fun cartDao(): CartDao
    abstract fun dishDao(): DishDao
    abstract fun recentSearches(): RecentSearchDao
    abstract fun addressDao(): AddressDao

}
