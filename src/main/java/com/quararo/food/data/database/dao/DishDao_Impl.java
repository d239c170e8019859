/*
 * Implements DishDao on a Room database. It offers three operations: upsert one dish, delete all
 * dishes, and replace the dish set. The first two wrap their statement in a Callable that
 * CoroutinesRoom.execute runs, and each opens an explicit transaction that commits only after the
 * statement succeeds. The replace operation delegates to the interface's default implementation
 * inside RoomDatabaseKt.withTransaction, so that work runs inside one transaction.
 */
package com.quararo.food.data.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.quararo.food.data.database.entity.Dish;

import androidx.room.CoroutinesRoom;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabaseKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DishDao_Impl implements DishDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Dish> __insertionAdapterOfDish;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllDishes;

    public DishDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Bind indexes must follow the column list in createQuery: 1 id, 2 dish id, 3 quantity, 4
        // outlet id, 5 index, 6 subTotal, 7 description.
        this.__insertionAdapterOfDish = new EntityInsertionAdapter<Dish>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, Dish dish) {
                // The id is bound as given. The SQL turns a value of 0 into NULL.
                statement.bindLong(1, dish.getId());
                statement.bindString(2, dish.getDishId());
                statement.bindLong(3, dish.getQuantity());
                statement.bindString(4, dish.getOutletId());
                statement.bindLong(5, dish.getIndex());
                // subTotal is a boxed Double, so a missing value is stored as NULL rather than as
                // 0.0.
                if (dish.getSubTotal() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, dish.getSubTotal().doubleValue());
                }
                if (dish.getDescription() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, dish.getDescription());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL, while an id of 5 stays 5 and replaces
                // any row it conflicts with. The index column is quoted because INDEX is an SQL
                // keyword.
                return "INSERT OR REPLACE INTO `dish` (`id`,`dish_id`,`quantity`,`outlet_id`,`index`,`subTotal`,`description`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteAllDishes = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM dish";
            }
        };
    }

    @Override // com.quararo.food.data.database.dao.DishDao
    public Object insertOrReplaceDish(final Dish dish, Continuation<? super Unit> continuation) {
        // This runs as a write in Room's transaction context. endTransaction in the finally block
        // rolls the insert back unless it was marked successful.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                DishDao_Impl.this.__db.beginTransaction();
                try {
                    DishDao_Impl.this.__insertionAdapterOfDish.insert(dish);
                    DishDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DishDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.quararo.food.data.database.dao.DishDao
    public Object deleteAllDishes(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // The shared compiled DELETE is taken here and returned in the outer finally, even
                // when the delete throws.
                SupportSQLiteStatement acquire = DishDao_Impl.this.__preparedStmtOfDeleteAllDishes.acquire();
                try {
                    DishDao_Impl.this.__db.beginTransaction();
                    try {
                        // Removes every dish row. The affected-row count it returns is not used.
                        acquire.executeUpdateDelete();
                        DishDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        DishDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    DishDao_Impl.this.__preparedStmtOfDeleteAllDishes.release(acquire);
                }
            }
        }, continuation);
    }

    @Override // com.quararo.food.data.database.dao.DishDao
    public Object deleteOldDishesAndAddNew(final List<Dish> list, Continuation<? super Unit> continuation) {
        // withTransaction supplies its own continuation to the lambda. The lambda passes this DAO
        // and the list to the default implementation, so that work runs inside the surrounding
        // transaction.
        return RoomDatabaseKt.withTransaction(this.__db, continuation2 -> DishDao.DefaultImpls.deleteOldDishesAndAddNew(this, list, continuation2), continuation);
    }

    /**
     * The list is empty because every Dish column binds as a plain long, string, double or null.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
