/*
 * Implements UserDao on a Room database by wrapping each suspending call in a Callable that
 * CoroutinesRoom.execute runs; the Callable's result resumes the continuation. The constructor
 * builds three reusable helpers bound to the same database: an insert adapter, an update adapter
 * keyed on userId and a shared delete-all statement. Writes run inside an explicit transaction
 * that commits only when setTransactionSuccessful is reached. getUser maps the first row of the
 * user table into a User column by column, or yields null when the table is empty.
 */
package com.quararo.food.data.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.quararo.food.data.database.entity.User;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Database that every adapter, statement and query here is bound to; it also supplies the begin,
  // mark-successful and end transaction calls.
  private final RoomDatabase __db;

  // Builds and binds the insert for addUser; it is created once in the constructor and reused on
  // every call.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  // Binds the update used by updateUser, which matches the stored row by userId.
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  // Delete-all statement that deleteAllUsers acquires and releases on each call, so the compiled
  // statement is shared instead of rebuilt.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUsers;

  public UserDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides with an existing one on a unique key replaces it
        // instead of failing; placeholders 1 to 10 follow this column order, which bind must
        // match.
        return "INSERT OR REPLACE INTO `user` (`userId`,`name`,`email`,`gender`,`dob`,`phoneNo`,`countryCode`,`referralCode`,`referralDeepLink`,`isReferralApplied`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final User entity) {
        // userId is bound with no null check, unlike every other text column, so it must be
        // non-null when saved.
        statement.bindString(1, entity.getUserId());
        // Each nullable text field is bound as SQL NULL when absent, and getUser reads NULL back
        // as null.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEmail());
        }
        if (entity.getGender() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getGender());
        }
        if (entity.getDob() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDob());
        }
        if (entity.getPhoneNo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPhoneNo());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCountryCode());
        }
        if (entity.getReferralCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getReferralCode());
        }
        if (entity.getReferralDeepLink() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getReferralDeepLink());
        }
        // SQLite has no boolean type, so the flag is stored as an integer: true binds 1 and false
        // binds 0.
        final int _tmp = entity.isReferralApplied() ? 1 : 0;
        statement.bindLong(10, _tmp);
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception; the
        // eleventh placeholder selects the row by its current userId, and if no row has that
        // userId nothing changes.
        return "UPDATE OR ABORT `user` SET `userId` = ?,`name` = ?,`email` = ?,`gender` = ?,`dob` = ?,`phoneNo` = ?,`countryCode` = ?,`referralCode` = ?,`referralDeepLink` = ?,`isReferralApplied` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final User entity) {
        statement.bindString(1, entity.getUserId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEmail());
        }
        if (entity.getGender() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getGender());
        }
        if (entity.getDob() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDob());
        }
        if (entity.getPhoneNo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPhoneNo());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCountryCode());
        }
        if (entity.getReferralCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getReferralCode());
        }
        if (entity.getReferralDeepLink() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getReferralDeepLink());
        }
        final int _tmp = entity.isReferralApplied() ? 1 : 0;
        statement.bindLong(10, _tmp);
        // Placeholder 11 is the WHERE key; it repeats userId, so placeholder 1 rewrites the key to
        // the value it already has.
        statement.bindString(11, entity.getUserId());
      }
    };
    // Shared so the compiled DELETE is reused; each statement handed out by acquire must be given
    // back with release.
    this.__preparedStmtOfDeleteAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every stored user row is removed.
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  // The user entity needs no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object addUser(final User user, final Continuation<? super Unit> continuation) {
    // The true flag makes CoroutinesRoom run the block as a transaction off the caller's thread;
    // the Unit returned resumes the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back; otherwise endTransaction commits it.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUser.insert(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllUsers(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it goes back to the shared holder even if the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUsers.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllUsers.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getUser(final Continuation<? super User> continuation) {
    // LIMIT 1 means at most one row is read, even when several users are stored.
    final String _sql = "SELECT * FROM user LIMIT 1";
    // Zero bind arguments are needed because the SQL has no placeholders; the pooled query is
    // released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets a cancelled coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false makes this a plain read that is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<User>() {
      @Override
      public User call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once before reading; a missing column throws
          // instead of reading the wrong one.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
          final int _cursorIndexOfPhoneNo = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNo");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfReferralCode = CursorUtil.getColumnIndexOrThrow(_cursor, "referralCode");
          final int _cursorIndexOfReferralDeepLink = CursorUtil.getColumnIndexOrThrow(_cursor, "referralDeepLink");
          final int _cursorIndexOfIsReferralApplied = CursorUtil.getColumnIndexOrThrow(_cursor, "isReferralApplied");
          final User _result;
          // An empty table leaves the cursor without a first row, so the continuation receives
          // null.
          if (_cursor.moveToFirst()) {
            final String _tmpUserId;
            // userId is read without an isNull check, matching the non-null binding used on insert
            // and update.
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpDob;
            if (_cursor.isNull(_cursorIndexOfDob)) {
              _tmpDob = null;
            } else {
              _tmpDob = _cursor.getString(_cursorIndexOfDob);
            }
            final String _tmpPhoneNo;
            if (_cursor.isNull(_cursorIndexOfPhoneNo)) {
              _tmpPhoneNo = null;
            } else {
              _tmpPhoneNo = _cursor.getString(_cursorIndexOfPhoneNo);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpReferralCode;
            if (_cursor.isNull(_cursorIndexOfReferralCode)) {
              _tmpReferralCode = null;
            } else {
              _tmpReferralCode = _cursor.getString(_cursorIndexOfReferralCode);
            }
            final String _tmpReferralDeepLink;
            if (_cursor.isNull(_cursorIndexOfReferralDeepLink)) {
              _tmpReferralDeepLink = null;
            } else {
              _tmpReferralDeepLink = _cursor.getString(_cursorIndexOfReferralDeepLink);
            }
            // Any non-zero integer reads as true; for example 1 gives true and 0 gives false,
            // reversing the 1 or 0 written by bind.
            final boolean _tmpIsReferralApplied;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsReferralApplied);
            _tmpIsReferralApplied = _tmp != 0;
            _result = new User(_tmpUserId,_tmpName,_tmpEmail,_tmpGender,_tmpDob,_tmpPhoneNo,_tmpCountryCode,_tmpReferralCode,_tmpReferralDeepLink,_tmpIsReferralApplied);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs even when mapping throws, so the cursor is closed and the pooled query returned
          // on every path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateUser(final User user, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Runs the UPDATE matched on userId; if no row has that userId, nothing is written and
          // no error is raised.
          __updateAdapterOfUser.handle(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
