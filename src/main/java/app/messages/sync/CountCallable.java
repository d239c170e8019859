/*
 * Runs a prepared Room query that yields one integer and returns it as an Integer. call() forwards
 * to count(), which reads column 0 of the first row, then closes the cursor and releases the query
 * in a finally block, so an instance serves a single run.
 */
package app.messages.sync;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;


import java.util.concurrent.Callable;

public final class CountCallable implements Callable {
    public final int variant;
    public final RoomSQLiteQuery query;
    public final MessageDao dao;

    public CountCallable(MessageDao dao, RoomSQLiteQuery query, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.query = query;
    }

    public final Integer count() {
        RoomDatabase database;
        // Variant 0 and every other value take the same query-and-read path.
        switch (this.variant) {
            case 0: {
                database = this.dao.database;
                Cursor cursor = androidx.room.util.DBUtil.query(database, this.query, false);
                try {
                    if (cursor.moveToFirst()) {
                        return Integer.valueOf(cursor.getInt(0));
                    }
                    // An empty result yields 0, not null, so a query that matches no row reads as
                    // zero.
                    return 0;
                } finally {
                    cursor.close();
                    // Releasing hands the RoomSQLiteQuery back to Room's pool, so it must not be
                    // bound or run again after this.
                    this.query.release();
                }
            }
            default: {
                database = this.dao.database;
                Cursor cursor = androidx.room.util.DBUtil.query(database, this.query, false);
                try {
                    if (cursor.moveToFirst()) {
                        return Integer.valueOf(cursor.getInt(0));
                    }
                    return 0;
                } finally {
                    cursor.close();
                    this.query.release();
                }
            }
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.variant) {
            case 0:
                return count();
            default:
                return count();
        }
    }
}
