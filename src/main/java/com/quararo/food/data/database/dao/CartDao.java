/*
 * Declares two suspending cart writes: insert or replace one Cart row, and delete every cart row.
 */
package com.quararo.food.data.database.dao;

import com.quararo.food.data.database.entity.Cart;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface CartDao {
    Object insertOrReplaceCart(Cart cart, Continuation<? super Unit> continuation);

    Object deleteAllCarts(Continuation<? super Unit> continuation);
}
