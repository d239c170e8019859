/*
 * Runs one write of a single MessageEntity through the DAO's Room adapters inside a database
 * transaction, and returns what the adapter reports. Kinds 0 and 1 go to insertMessage, which
 * picks the replacing or plain insertion adapter and yields the new row id. Every other kind runs
 * the update adapter and yields the affected-row count. Each path reads its adapter and database
 * from _dao at call time.
 */
package app.messages.sync;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

import java.util.concurrent.Callable;

/**
 * kind picks the work: 0 inserts through replaceInsertAdapter, 1 through insertAdapter, and any
 * other value updates the row through deleteAdapter (the DAO's update adapter). Inserts return the
 * Long row id, updates the Integer count from handle.
 */
public final class InsertMessageTask implements Callable {
    /**
     * Supplies both the adapters and the RoomDatabase whose transaction wraps each write.
     */
    public final MessageDao _dao;
    public final MessageEntity _entity;
    public final int kind;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kind 0 is split out first and kind 1 is caught by the switch below, so both reach
        // insertMessage, which switches on kind again.
        if (this.kind != 0) {
            switch (this.kind) {
                case 1:
                    return this.insertMessage();
                default:
                    EntityDeletionOrUpdateAdapter deleteAdapter;
                    RoomDatabase database;
                    MessageDao dao;
                    deleteAdapter = this._dao.deleteAdapter;
                    dao = this._dao;
                    database = dao.database;
                    // setTransactionSuccessful is reached only if handle returns; an exception
                    // skips it, so endTransaction rolls the update back.
                    database.beginTransaction();

                    try {
                        int handled = deleteAdapter.handle(this._entity);
                        database.setTransactionSuccessful();
                        // The int count is boxed to Integer, so callers get an Integer for updates
                        // but a Long for inserts.
                        return handled;
                    } finally {
                        database.endTransaction();
                    }
            }
        } else {
            return this.insertMessage();
        }
    }

    /**
     * If called directly, any non-zero kind falls to the plain insertion adapter, not only kind 1.
     */
    public final Long insertMessage() {
        switch(this.kind) {
            case 0:
                Long rowId;
                RoomDatabase database;
                EntityInsertionAdapter adapter;
                MessageDao dao;

                adapter = this._dao.replaceInsertAdapter;
                dao = this._dao;
                database = dao.database;
                database.beginTransaction();

                try {
                    // An insert failure skips setTransactionSuccessful, so endTransaction rolls
                    // back, and the return after the try is never reached.
                    rowId = adapter.insertAndReturnId(this._entity);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                return rowId;
            default:
                adapter = this._dao.insertAdapter;
                dao = this._dao;
                database = dao.database;
                database.beginTransaction();

                try {
                    rowId = adapter.insertAndReturnId(this._entity);
                    database.setTransactionSuccessful();
                    return rowId;
                } finally {
                    database.endTransaction();
                }
        }

    }

    public InsertMessageTask(MessageDao dao, MessageEntity entity, int kind) {
        super();
        this.kind = kind;
        this._dao = dao;
        this._entity = entity;
    }

}
