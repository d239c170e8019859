/*
 * Packages one deferred database call as a Kotlin one-argument function: the constructor fixes a
 * call selector, a receiver and an item list, and invoke adds the coroutine continuation and
 * forwards everything to the chosen static helper.
 */
package com.quararo.food.data.database.dao;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

import app.messages.sync.MessageDao;
import app.messages.sync.MessageSync;

public final class DaoInvoker implements Function1 {
    public final int kind;
    public final Object target;
    public final List items;

    public DaoInvoker(int kind, Object target, List items) {
        this.kind = kind;
        this.target = target;
        this.items = items;
    }

    @Override
    public final Object invoke(Object continuation) {
        int kind = this.kind;
        List items = this.items;
        Object target = this.target;
        // Only 0 picks the dish path; any other kind goes to the message path, and each cast
        // throws if target has the wrong type for its branch.
        switch (kind) {
            case 0:
                return DishDao.DefaultImpls.deleteOldDishesAndAddNew((DishDao_Impl) target, items, (Continuation) continuation);
            default:
                return MessageSync.INSTANCE.updateMessageEntities((MessageDao) target, items, (Continuation) continuation);
        }
    }
}
