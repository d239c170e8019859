/*
 * Declares reads of the stored cart together with its dishes: a one-shot suspending lookup and a
 * LiveData list that is refreshed on table changes.
 */
package com.quararo.food.data.database.dao;

import androidx.lifecycle.LiveData;

import com.quararo.food.data.database.relation.CartWithDish;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CartWithDishDao {
    Object getCartWithDishes(Continuation<? super CartWithDish> continuation);

    LiveData<List<CartWithDish>> getCartWithDishesLiveData();
}
