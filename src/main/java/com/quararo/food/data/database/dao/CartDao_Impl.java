/*
 * Implements CartDao on a Room database. The constructor builds one insertion adapter and one
 * shared DELETE statement. Each DAO method wraps its work in a Callable, and
 * CoroutinesRoom.execute runs that Callable against the caller's continuation. Both writes open an
 * explicit transaction and mark it successful only after the statement has run, so a thrown
 * exception ends the transaction without committing.
 */
package com.quararo.food.data.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.quararo.food.data.database.entity.Cart;

import androidx.room.CoroutinesRoom;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CartDao_Impl implements CartDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Cart> __insertionAdapterOfCart;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllCarts;

    public CartDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Bind indexes must follow the column list in createQuery: 1 id, 2 outlet id, 3 outlet
        // name, 4 image, 5 total, 6 coupon. Changing one side without the other puts values in the
        // wrong columns.
        this.__insertionAdapterOfCart = new EntityInsertionAdapter<Cart>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, Cart cart2) {
                statement.bindString(1, cart2.getId());
                statement.bindString(2, cart2.getOutletId());
                statement.bindString(3, cart2.getOutletName());
                // Only the image and the coupon are checked for null, and they are stored as SQL
                // NULL when absent. The other strings are bound directly.
                if (cart2.getOutletImage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, cart2.getOutletImage());
                }
                // The total is written through bindLong, so it is stored as an integer column
                // value.
                statement.bindLong(5, cart2.getTotal());
                if (cart2.getNearCoupon() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, cart2.getNearCoupon());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // INSERT OR REPLACE makes a row whose key conflicts with a stored one overwrite it
                // rather than fail the insert.
                return "INSERT OR REPLACE INTO `cart` (`cart_id`,`outlet_id`,`outlet_name`,`outlet_image`,`total`,`nearCoupon`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteAllCarts = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM cart";
            }
        };
    }

    @Override // com.quararo.food.data.database.dao.CartDao
    public Object insertOrReplaceCart(final Cart cart, Continuation<? super Unit> continuation) {
        // The true flag asks Room to run the Callable in its transaction context. The Callable
        // also opens its own explicit transaction below.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                CartDao_Impl.this.__db.beginTransaction();
                try {
                    CartDao_Impl.this.__insertionAdapterOfCart.insert(cart);
                    // Without this mark, endTransaction in the finally block rolls the insert
                    // back.
                    CartDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CartDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.quararo.food.data.database.dao.CartDao
    public Object deleteAllCarts(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // Takes the shared compiled DELETE statement. The outer finally returns it even
                // when the delete or the transaction throws, so later calls can reuse it.
                SupportSQLiteStatement acquire = CartDao_Impl.this.__preparedStmtOfDeleteAllCarts.acquire();
                try {
                    CartDao_Impl.this.__db.beginTransaction();
                    try {
                        // Removes every cart row. The affected-row count it returns is not used.
                        acquire.executeUpdateDelete();
                        CartDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        CartDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    CartDao_Impl.this.__preparedStmtOfDeleteAllCarts.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * The list is empty because every Cart column binds as a plain string, long or null.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
