/*
 * Reads cart rows together with their dish rows and builds CartWithDish objects from them. Both
 * read methods use the same two passes over one cursor. The first pass collects each distinct
 * outlet id as an ArrayMap key mapped to an empty list, and a helper query fills those lists with
 * the Dish rows that share the outlet id. The second pass builds a Cart for each row and attaches
 * the list for its outlet id. The suspending method returns the first cart or null, and the
 * LiveData version recomputes its list when the dish or cart table changes.
 */
package com.quararo.food.data.database.dao;

import androidx.room.util.DBUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.CoroutinesRoom;

import com.quararo.food.data.database.entity.Cart;
import com.quararo.food.data.database.entity.Dish;
import com.quararo.food.data.database.relation.CartWithDish;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.StringUtil;

import kotlin.coroutines.Continuation;

import androidx.collection.ArrayMap;

public final class CartWithDishDao_Impl implements CartWithDishDao {
    private final RoomDatabase __db;

    public CartWithDishDao_Impl(RoomDatabase database) {
        this.__db = database;
    }

    @Override // com.quararo.food.data.database.dao.CartWithDishDao
    public java.lang.Object getCartWithDishes(Continuation<? super CartWithDish> continuation) {
        // The query takes no arguments and has LIMIT 1, so at most one cart is read. The pooled
        // query is acquired per call and released in the finally block below.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM cart LIMIT 1", 0);
        // The false flag marks the call as a plain read, not a transaction. The CancellationSignal
        // lets cancelling the coroutine cancel the running query.
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<CartWithDish>() {
            @Override // java.util.concurrent.Callable
            public CartWithDish call() {
                // The cursor is walked twice below, so it must be able to move back to its start.
                Cursor query = DBUtil.query(__db, acquire, true);
                CartWithDish cartWithDish;
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "cart_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "outlet_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "outlet_name");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "outlet_image");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "total");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "nearCoupon");
                    // Maps each outlet id to the list that will hold its dishes. Keys are
                    // distinct, so two carts with the same outlet id would share one list.
                    ArrayMap arrayMap = new ArrayMap();
                    while (query.moveToNext()) {
                        String string4 = query.getString(columnIndexOrThrow2);
                        if (!arrayMap.containsKey(string4)) {
                            arrayMap.put(string4, new ArrayList());
                        }
                    }
                    // Rewinds to before the first row so that the second pass starts at the
                    // beginning.
                    query.moveToPosition(-1);
                    // Fills the lists in place. This must run before any Cart is built, so that
                    // each list handed to CartWithDish already holds its dishes.
                    CartWithDishDao_Impl.this.__fetchRelationshipdishAscomFeatureFoodDataDatabaseEntityDish(arrayMap);
                    // Stays null when the cart table is empty, and the caller receives that null.
                    cartWithDish = null;
                    if (query.moveToFirst()) {
                        String string5 = query.getString(columnIndexOrThrow);
                        String string6 = query.getString(columnIndexOrThrow2);
                        String string7 = query.getString(columnIndexOrThrow3);
                        // The image and coupon columns become null when the stored value is SQL
                        // NULL. The other string columns are read directly.
                        String outletImage = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        int total = query.getInt(columnIndexOrThrow5);
                        String nearCoupon = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        Cart cart = new Cart(string5, string6, string7, outletImage, total, nearCoupon);
                        // Finds the list created for this outlet id in the first pass. The list
                        // stays empty when no dish row has that outlet id.
                        ArrayList arrayList = (ArrayList) arrayMap.getOrDefault(query.getString(columnIndexOrThrow2), null);
                        cartWithDish = new CartWithDish(cart, arrayList);
                    }
                } finally {
                    query.close();
                    // Returns the per-call query to Room's pool. The LiveData version below
                    // instead keeps its query for the whole life of its Callable.
                    acquire.release();
                }
                return cartWithDish;
            }
        }, continuation);
    }

    @Override // com.quararo.food.data.database.dao.CartWithDishDao
    public LiveData<List<CartWithDish>> getCartWithDishesLiveData() {
        // This query is acquired once and reused by every recomputation, so it is released only
        // when the Callable is finalized.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM cart LIMIT 1", 0);
        InvalidationTracker invalidationTracker = this.__db.getInvalidationTracker();
        // Changes to either table trigger a recompute. The dish table is listed because dish rows
        // feed the result even though the SQL names only cart.
        String[] tableNames = {"dish", "cart"};
        Callable<List<CartWithDish>> computeFunction = new Callable<List<CartWithDish>>() {
            @Override // java.util.concurrent.Callable
            public List<CartWithDish> call() {
                Cursor query = DBUtil.query(__db, acquire, true);
                ArrayList<CartWithDish> list;
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "cart_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "outlet_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "outlet_name");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "outlet_image");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "total");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "nearCoupon");
                    ArrayMap arrayMap = new ArrayMap();
                    while (query.moveToNext()) {
                        String string4 = query.getString(columnIndexOrThrow2);
                        if (!arrayMap.containsKey(string4)) {
                            arrayMap.put(string4, new ArrayList());
                        }
                    }
                    query.moveToPosition(-1);
                    CartWithDishDao_Impl.this.__fetchRelationshipdishAscomFeatureFoodDataDatabaseEntityDish(arrayMap);
                    // Presized from the row count. With LIMIT 1 the list ends up with zero or one
                    // element.
                    list = new ArrayList<>(query.getCount());
                    // The cursor was rewound above, so this loop visits every row a second time.
                    while (query.moveToNext()) {
                        String string5 = query.getString(columnIndexOrThrow);
                        String string6 = query.getString(columnIndexOrThrow2);
                        String string7 = query.getString(columnIndexOrThrow3);
                        String outletImage = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        int total = query.getInt(columnIndexOrThrow5);
                        String nearCoupon = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        Cart cart = new Cart(string5, string6, string7, outletImage, total, nearCoupon);
                        ArrayList arrayList = (ArrayList) arrayMap.getOrDefault(query.getString(columnIndexOrThrow2), null);
                        list.add(new CartWithDish(cart, arrayList));
                    }
                } finally {
                    query.close();
                }
                return list;
            }

            // Release is tied to garbage collection of the Callable because one query serves every
            // recomputation while the LiveData lives.
            protected void finalize() {
                acquire.release();
            }
        };
        // The false flag means recomputation does not run in a transaction. The LiveData re-runs
        // computeFunction after the listed tables are invalidated.
        return invalidationTracker.createLiveData(tableNames, false, computeFunction);
    }

    /**
     * Adds to each list in the map the Dish rows whose outlet_id equals that list's key. The lists
     * come from the caller and are changed in place, so the caller sees the results without any
     * return value.
     */
    private void __fetchRelationshipdishAscomFeatureFoodDataDatabaseEntityDish(ArrayMap arrayMap) {
        Set keySet = arrayMap.keySet();
        // With no keys the IN list would be empty, so the method returns before building a query.
        if (keySet.isEmpty()) {
            return;
        }
        // Fetch in batches of at most 999 keys
        if (arrayMap.size() > 999) {
            // A batch holds the same list objects as the full map, so dishes found by each
            // recursive call land in the caller's lists. The batch size of 999 keeps each IN list
            // within SQLite's classic limit of 999 bound parameters. For example, 2100 keys run as
            // batches of 999, 999 and 102.
            ArrayMap batch = new ArrayMap(999);
            int size = arrayMap.size();
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                batch.put(arrayMap.keyAt(index), arrayMap.valueAt(index));
                index++;
                if (++batchSize == 999) {
                    __fetchRelationshipdishAscomFeatureFoodDataDatabaseEntityDish(batch);
                    // Clearing the batch is safe at this point because the recursive call has
                    // already finished adding dishes to the shared lists.
                    batch.clear();
                    batchSize = 0;
                }
            }
            // Sends the leftover keys that did not fill a whole batch.
            if (batchSize > 0) {
                __fetchRelationshipdishAscomFeatureFoodDataDatabaseEntityDish(batch);
            }
            // Every key was handled by a batch, so the unbatched query below must not run as well.
            return;
        }
        StringBuilder newStringBuilder = new StringBuilder("SELECT `id`,`dish_id`,`quantity`,`outlet_id`,`index`,`subTotal`,`description` FROM `dish` WHERE `outlet_id` IN (");
        int size2 = keySet.size();
        // Appends one placeholder for each key. The same count sizes the argument slots of the
        // acquired query.
        StringUtil.appendPlaceholders(newStringBuilder, size2);
        newStringBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size2);
        int argIndex = 1;
        // Binds the keys in key-set order to parameters 1 through n.
        for (String key : (Iterable<String>) keySet) {
            acquire.bindString(argIndex, key);
            argIndex++;
        }
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            int columnIndex = CursorUtil.getColumnIndex(query, "outlet_id");
            // Without an outlet_id column no row can be matched to a list, so nothing is added.
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                String outletId = query.getString(columnIndex);
                // Rows whose outlet id is not a key in this map are skipped.
                ArrayList arrayList = (ArrayList) arrayMap.getOrDefault(outletId, null);
                if (arrayList != null) {
                    // Columns are read by position 0 to 6, matching the order of the SELECT list
                    // rather than column names.
                    long id = query.getLong(0);
                    String dishId = query.getString(1);
                    int quantity = query.getInt(2);
                    String dishOutletId = query.getString(3);
                    int dishIndex = query.getInt(4);
                    // Only subTotal and description may be NULL. They become a null Double and a
                    // null String.
                    Double subTotal = query.isNull(5) ? null : Double.valueOf(query.getDouble(5));
                    String description = null;
                    if (!query.isNull(6)) {
                        description = query.getString(6);
                    }
                    arrayList.add(new Dish(id, dishId, quantity, dishOutletId, dishIndex, subTotal, description));
                }
            }
        } finally {
            query.close();
        }
    }

    /**
     * The list is empty because Cart and Dish columns need no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
