/*
 * Runnable that wipes every table of the given Room database when run; Room rejects clearAllTables
 * on the main thread, so it must run on a background thread.
 */
package app.resources;

import androidx.room.RoomDatabase;

public final class DatabaseClearTask implements Runnable {
    public final int index;

    public final RoomDatabase database;

    public DatabaseClearTask(RoomDatabase database, int index) {
        this.index = index;
        this.database = database;
    }

    @Override
    public final void run() {
        int i = this.index;
        this.database.clearAllTables();
    }
}
