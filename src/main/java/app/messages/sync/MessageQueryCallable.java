/*
 * Runs a SupportSQLiteQuery on the database of the given MessageDao, always inside a transaction,
 * and shapes the result by variant. call() maps 0 to a list of MessageEntity built from every row
 * and 1 to the entity from the first row or null. It maps 2, 3 or any other value to
 * executeCount(), which reads column 0 of the first row as an Integer. Each branch marks the
 * transaction successful only after the rows are read. Each closes the cursor before it ends the
 * transaction.
 */
package app.messages.sync;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;


import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class MessageQueryCallable implements Callable {
    public final int variant;
    public final androidx.sqlite.db.SupportSQLiteQuery query;
    public final MessageDao dao;

    /**
     * Takes a SimpleSQLiteQuery, which carries its own SQL and arguments, and stores it as the
     * SupportSQLiteQuery type that DBUtil.query accepts.
     */
    public MessageQueryCallable(MessageDao dao, androidx.sqlite.db.SimpleSQLiteQuery query, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Returns column 0 of the first row. A query that returns the single value 12 yields 12, and
     * an empty result yields 0. Cases 2, 3 and default run the same steps.
     */
    public final Integer executeCount() {
        RoomDatabase database;
        switch (this.variant) {
            case 2: {
                database = this.dao.database;
                database.beginTransaction();
                try {
                    Cursor cursor = androidx.room.util.DBUtil.query(database, this.query, false);
                    try {
                        Integer count = 0;
                        if (cursor.moveToFirst()) {
                            count = Integer.valueOf(cursor.getInt(0));
                        }
                        // Marking success before the return is what lets endTransaction commit. If
                        // reading the cursor throws, this line is skipped and endTransaction rolls
                        // the work back.
                        database.setTransactionSuccessful();
                        return count;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    // Runs after the inner finally has closed the cursor, so the cursor never
                    // outlives its transaction.
                    database.endTransaction();
                }
            }
            case 3: {
                database = this.dao.database;
                database.beginTransaction();
                try {
                    Cursor cursor = androidx.room.util.DBUtil.query(database, this.query, false);
                    try {
                        Integer count = 0;
                        if (cursor.moveToFirst()) {
                            count = Integer.valueOf(cursor.getInt(0));
                        }
                        database.setTransactionSuccessful();
                        return count;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                database = this.dao.database;
                database.beginTransaction();
                try {
                    Cursor cursor = androidx.room.util.DBUtil.query(database, this.query, false);
                    try {
                        Integer count = 0;
                        if (cursor.moveToFirst()) {
                            count = Integer.valueOf(cursor.getInt(0));
                        }
                        database.setTransactionSuccessful();
                        return count;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MessageEntity messageEntity;
        MessageDao messageDao;
        switch (this.variant) {
            case 0:
                RoomDatabase database = this.dao.database;
                database.beginTransaction();
                try {
                    Cursor cursor = androidx.room.util.DBUtil.query(database, this.query, false);
                    try {
                        // The list is sized to the row count up front, so a result of 30 rows
                        // fills a list of capacity 30 without it having to grow.
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Each row becomes a MessageEntity through the dao's toMessageEntity
                            // helper, and the list keeps cursor order.
                            arrayList.add(MessageDao.toMessageEntity(this.dao, cursor));
                        }
                        database.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            case 1:
                RoomDatabase entityDatabase = this.dao.database;
                entityDatabase.beginTransaction();
                try {
                    Cursor entityCursor = androidx.room.util.DBUtil.query(entityDatabase, this.query, false);
                    try {
                        // Only the first row is converted; an empty result returns null and any
                        // further rows are ignored.
                        if (entityCursor.moveToFirst()) {
                            messageDao = this.dao;
                            messageEntity = MessageDao.toMessageEntity(messageDao, entityCursor);
                        } else {
                            messageEntity = null;
                        }
                        entityDatabase.setTransactionSuccessful();
                        return messageEntity;
                    } finally {
                        entityCursor.close();
                    }
                } finally {
                    entityDatabase.endTransaction();
                }
            // Variants 2, 3 and any other value share executeCount, so only 0 and 1 return
            // entities.
            case 2:
                return executeCount();
            case 3:
                return executeCount();
            default:
                return executeCount();
        }
    }
}
