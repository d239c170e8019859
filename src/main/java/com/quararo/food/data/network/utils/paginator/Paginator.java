/*
 * Paginator contract: a suspending loadNextItems that completes with Unit, and a synchronous
 * reset.
 */
package com.quararo.food.data.network.utils.paginator;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface Paginator<Key, Item> {
    public abstract Object loadNextItems(Continuation<? super Unit> continuation);
    public abstract void reset();
}
