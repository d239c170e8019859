/*
 * Implements RecentSearchDao on a Room database. Saving binds a RecentSearch to an
 * insert-or-replace statement, and clearing runs a shared DELETE. Both writes run inside an
 * explicit transaction through CoroutinesRoom.execute. The read builds a Flow that re-runs its
 * query whenever the recent_search table changes and emits the rows newest first, capped at the
 * requested count.
 */
package com.quararo.food.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.quararo.food.data.database.entity.RecentSearch;

import androidx.room.util.DBUtil;

import androidx.room.CoroutinesRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecentSearchDao_Impl implements RecentSearchDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<RecentSearch> __insertionAdapterOfRecentSearch;
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public RecentSearchDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Bind indexes 1 to 4 map to id, name, landing and timeStamp. All four values are bound
        // without null checks.
        this.__insertionAdapterOfRecentSearch = new EntityInsertionAdapter<RecentSearch>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, RecentSearch search) {
                statement.bindString(1, search.getId());
                statement.bindString(2, search.getName());
                statement.bindString(3, search.getLanding());
                // The timestamp is stored as an integer. getRecentSearch sorts on it.
                statement.bindLong(4, search.getTimeStamp());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // A save whose key conflicts with a stored row replaces that row instead of
                // failing.
                return "INSERT OR REPLACE INTO `recent_search` (`id`,`name`,`landing`,`timeStamp`) VALUES (?,?,?,?)";
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM recent_search";
            }
        };
    }

    @Override // com.quararo.food.data.database.dao.RecentSearchDao
    public Object saveRecentQuery(final RecentSearch recentSearch, Continuation<? super Unit> continuation) {
        // This runs as a write in Room's transaction context. endTransaction in the finally block
        // rolls the insert back unless it was marked successful.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                RecentSearchDao_Impl.this.__db.beginTransaction();
                try {
                    RecentSearchDao_Impl.this.__insertionAdapterOfRecentSearch.insert(recentSearch);
                    RecentSearchDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecentSearchDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.quararo.food.data.database.dao.RecentSearchDao
    public Flow<List<RecentSearch>> getRecentSearch(int size) {
        // The only argument is the LIMIT. Sorting by timeStamp in descending order puts the newest
        // row first. For example, size 5 with 8 stored rows yields the 5 rows with the largest
        // timestamps.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM recent_search ORDER BY timeStamp DESC LIMIT ?", 1);
        // The size is bound once, so every emission of this Flow uses the same limit. A size of 0
        // gives an empty list, and a negative size removes the cap in SQLite.
        acquire.bindLong(1, size);
        // The false flag means the query does not run in a transaction. The listed table name
        // decides which writes cause the Flow to query again and emit.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"recent_search"}, new Callable<List<RecentSearch>>() {
            @Override // java.util.concurrent.Callable
            public List<RecentSearch> call() {
                // Each run reads the cursor once and closes it in the finally block.
                Cursor query = DBUtil.query(__db, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "landing");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "timeStamp");
                    // Presized from the row count, so adding every row needs no regrowth.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Column positions come from names looked up above, so column order in the
                        // table does not matter. Every value is read as non-null.
                        arrayList.add(new RecentSearch(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            // The query is released only when the Callable is garbage-collected, because one bound
            // query serves every emission of the Flow.
            protected void finalize() {
                acquire.release();
            }
        });
    }

    @Override // com.quararo.food.data.database.dao.RecentSearchDao
    public Object clear(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // The shared compiled DELETE is taken here and returned in the outer finally, even
                // when the delete or the transaction throws.
                SupportSQLiteStatement acquire = RecentSearchDao_Impl.this.__preparedStmtOfClear.acquire();
                try {
                    RecentSearchDao_Impl.this.__db.beginTransaction();
                    try {
                        // Removes every recent_search row. Any Flow from getRecentSearch then
                        // emits an empty list.
                        acquire.executeUpdateDelete();
                        RecentSearchDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        RecentSearchDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    RecentSearchDao_Impl.this.__preparedStmtOfClear.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * The list is empty because RecentSearch columns are plain strings and a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
