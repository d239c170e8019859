/*
 * Implements AddressDao on a Room database by binding Address fields as SQL parameters for writes
 * and rebuilding Address objects column by column from cursors for reads. The constructor prepares
 * four reusable statement helpers. After that, every method hands a Callable to CoroutinesRoom,
 * which runs it off the caller's thread and resumes the given Continuation with the result. Each
 * write runs in its own transaction, which commits only if the statement finishes without
 * throwing. One AddressTypeConverter maps the addressType column between its stored string and the
 * AddressType value in both directions.
 */
package com.quararo.food.data.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.quararo.food.data.database.entity.Address;
import com.quararo.food.data.database.entity.AddressType;
import com.quararo.food.data.database.entity.AddressTypeConverter;

import androidx.room.CoroutinesRoom;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class AddressDao_Impl implements AddressDao {
  /**
   * Every query, transaction and statement helper in this class runs against this database; the
   * write methods call its begin, setTransactionSuccessful and end steps directly.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the insert-or-replace statement that both addAddress overloads use.
   */
  private final EntityInsertionAdapter<Address> __insertionAdapterOfAddress;

  /**
   * One converter instance is shared by the bind and read paths. It turns AddressType into the
   * string stored in the addressType column and back.
   */
  private final AddressTypeConverter __addressTypeConverter = new AddressTypeConverter();

  /**
   * Deletes by addressId alone; none of the other fields of the passed Address are bound.
   */
  private final EntityDeletionOrUpdateAdapter<Address> __deletionAdapterOfAddress;

  /**
   * Rewrites all 18 columns of the row whose addressId matches the passed Address.
   */
  private final EntityDeletionOrUpdateAdapter<Address> __updateAdapterOfAddress;

  /**
   * Parameterless statement that empties the table. It is acquired and released around each
   * deleteAllAddresses call so the compiled statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAddresses;

  /**
   * Only builds the statement helpers; no SQL is executed here.
   */
  public AddressDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAddress = new EntityInsertionAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the placeholder indices used in bind below: 1 is city, 12
        // addressType, 13 addressId and 18 customLocationName. With OR REPLACE, a row that clashes
        // with an existing one on a unique or primary key overwrites the old row instead of making
        // the insert throw.
        return "INSERT OR REPLACE INTO `address` (`city`,`country`,`fullAddress`,`houseNum`,`landmark`,`locality`,`lat`,`long`,`name`,`pincode`,`state`,`addressType`,`addressId`,`floor`,`deliveryInstructions`,`isDeliverable`,`distanceFromCurrentLocation`,`customLocationName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Address entity) {
        // Columns bound with bindString and no null check (city, country, fullAddress, locality,
        // name, state, addressId) rely on Address giving non-null values. The optional columns
        // below write SQL NULL when their getter returns null.
        statement.bindString(1, entity.getCity());
        statement.bindString(2, entity.getCountry());
        statement.bindString(3, entity.getFullAddress());
        if (entity.getHouseNum() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHouseNum());
        }
        if (entity.getLandmark() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLandmark());
        }
        statement.bindString(6, entity.getLocality());
        // Latitude and longitude go in as REAL values through bindDouble, with no NULL branch.
        statement.bindDouble(7, entity.getLat());
        statement.bindDouble(8, entity.getLong());
        statement.bindString(9, entity.getName());
        if (entity.getPincode() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPincode());
        }
        statement.bindString(11, entity.getState());
        // The enum is stored in the converter's string form, so any change to fromAddressType's
        // output must still be understood by toAddressType for rows already saved.
        statement.bindString(12, __addressTypeConverter.fromAddressType(entity.getAddressType()));
        statement.bindString(13, entity.getAddressId());
        if (entity.getFloor() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getFloor());
        }
        if (entity.getDeliveryInstructions() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDeliveryInstructions());
        }
        // The Boolean is stored as an integer with three states: true becomes 1, false becomes 0,
        // and null stays SQL NULL. A saved null therefore reads back as null rather than false.
        final Integer _tmp;
        if (entity.isDeliverable() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isDeliverable() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp);
        }
        if (entity.getDistanceFromCurrentLocation() == null) {
          statement.bindNull(17);
        } else {
          // The Integer distance is unboxed and widened to a long for binding; null stays NULL.
          statement.bindLong(17, entity.getDistanceFromCurrentLocation());
        }
        if (entity.getCustomLocationName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCustomLocationName());
        }
      }
    };
    // handle runs this once per entity and returns the affected row count, which deleteAddress
    // discards. An Address that is not in the table deletes nothing and raises no error.
    this.__deletionAdapterOfAddress = new EntityDeletionOrUpdateAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `address` WHERE `addressId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Address entity) {
        statement.bindString(1, entity.getAddressId());
      }
    };
    this.__updateAdapterOfAddress = new EntityDeletionOrUpdateAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        // Sets the same 18 columns as the insert, plus a 19th placeholder for the WHERE clause. OR
        // ABORT makes a constraint violation undo this statement and throw. If no row has the
        // given addressId, nothing changes.
        return "UPDATE OR ABORT `address` SET `city` = ?,`country` = ?,`fullAddress` = ?,`houseNum` = ?,`landmark` = ?,`locality` = ?,`lat` = ?,`long` = ?,`name` = ?,`pincode` = ?,`state` = ?,`addressType` = ?,`addressId` = ?,`floor` = ?,`deliveryInstructions` = ?,`isDeliverable` = ?,`distanceFromCurrentLocation` = ?,`customLocationName` = ? WHERE `addressId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Address entity) {
        // Indices 1 to 18 mirror the insert binding exactly; both must change together if a column
        // is added or reordered.
        statement.bindString(1, entity.getCity());
        statement.bindString(2, entity.getCountry());
        statement.bindString(3, entity.getFullAddress());
        if (entity.getHouseNum() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHouseNum());
        }
        if (entity.getLandmark() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLandmark());
        }
        statement.bindString(6, entity.getLocality());
        statement.bindDouble(7, entity.getLat());
        statement.bindDouble(8, entity.getLong());
        statement.bindString(9, entity.getName());
        if (entity.getPincode() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPincode());
        }
        statement.bindString(11, entity.getState());
        statement.bindString(12, __addressTypeConverter.fromAddressType(entity.getAddressType()));
        // Column 13 gets the same id that placeholder 19 matches on, so the updated row keeps its
        // addressId.
        statement.bindString(13, entity.getAddressId());
        if (entity.getFloor() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getFloor());
        }
        if (entity.getDeliveryInstructions() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDeliveryInstructions());
        }
        final Integer _tmp;
        if (entity.isDeliverable() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isDeliverable() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp);
        }
        if (entity.getDistanceFromCurrentLocation() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getDistanceFromCurrentLocation());
        }
        if (entity.getCustomLocationName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCustomLocationName());
        }
        // For example, an Address whose id is "a1" binds "a1" here and updates only the row whose
        // addressId is "a1".
        statement.bindString(19, entity.getAddressId());
      }
    };
    // Has no parameters, so nothing is bound between acquire and execution.
    this.__preparedStmtOfDeleteAllAddresses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM address";
        return _query;
      }
    };
  }

  /**
   * Suspends until the single insert commits. The true flag tells CoroutinesRoom this is
   * transactional write work. The Object return follows Kotlin's suspend convention: it holds
   * either the result or the suspension marker.
   */
  @Override
  public Object addAddress(final Address address, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // rolls the change back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAddress.insert(address);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value a Unit-returning suspend function resumes with.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Matches only on the entity's addressId, so a copy with outdated fields still deletes the
   * stored row.
   */
  @Override
  public Object deleteAddress(final Address address, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Binds the id and executes the DELETE; the returned row count is discarded.
          __deletionAdapterOfAddress.handle(address);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes every row in one transaction. Because the address table changes, this write also makes
   * collectors of getAllSavedAddressFlow re-query.
   */
  @Override
  public Object deleteAllAddresses(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is acquired before the transaction begins and released in the outer
        // finally. That way it goes back to the shared helper even if the transaction or the
        // delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAddresses.acquire();
        try {
          __db.beginTransaction();
          try {
            // The affected-row count is discarded, so emptying an already empty table is not an
            // error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllAddresses.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * One-time read of every saved row, in whatever order SQLite returns them because the query has
   * no ORDER BY. An empty table resumes with an empty list, not null.
   */
  @Override
  public Object getAllSavedAddress(final Continuation<? super List<Address>> $completion) {
    final String _sql = "SELECT * FROM address";
    // Takes zero bind arguments. The pooled query object is released once, in the finally below,
    // after its single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine cancel the running query instead of waiting for
    // it to finish.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag marks a plain read that is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Address>>() {
      @Override
      public List<Address> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are resolved by name once per query, not once per row.
          // getColumnIndexOrThrow throws if any of these columns is missing, which fails the whole
          // read.
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fullAddress");
          final int _cursorIndexOfHouseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNum");
          final int _cursorIndexOfLandmark = CursorUtil.getColumnIndexOrThrow(_cursor, "landmark");
          final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "long");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPincode = CursorUtil.getColumnIndexOrThrow(_cursor, "pincode");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "addressType");
          final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfDeliveryInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryInstructions");
          final int _cursorIndexOfIsDeliverable = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeliverable");
          final int _cursorIndexOfDistanceFromCurrentLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceFromCurrentLocation");
          final int _cursorIndexOfCustomLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "customLocationName");
          // Presized to the cursor's row count so the list does not grow while it fills.
          final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
          // The cursor starts before the first row, so each pass handles exactly one row, and a
          // result with no rows skips the loop.
          while (_cursor.moveToNext()) {
            final Address _item;
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpFullAddress;
            _tmpFullAddress = _cursor.getString(_cursorIndexOfFullAddress);
            final String _tmpHouseNum;
            // Each optional text column is checked with isNull first, so SQL NULL maps to a Java
            // null.
            if (_cursor.isNull(_cursorIndexOfHouseNum)) {
              _tmpHouseNum = null;
            } else {
              _tmpHouseNum = _cursor.getString(_cursorIndexOfHouseNum);
            }
            final String _tmpLandmark;
            if (_cursor.isNull(_cursorIndexOfLandmark)) {
              _tmpLandmark = null;
            } else {
              _tmpLandmark = _cursor.getString(_cursorIndexOfLandmark);
            }
            final String _tmpLocality;
            _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
            final double _tmpLat;
            // lat and long are read as primitive doubles with no isNull check.
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLong;
            _tmpLong = _cursor.getDouble(_cursorIndexOfLong);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPincode;
            if (_cursor.isNull(_cursorIndexOfPincode)) {
              _tmpPincode = null;
            } else {
              _tmpPincode = _cursor.getString(_cursorIndexOfPincode);
            }
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final AddressType _tmpAddressType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAddressType);
            // The stored string goes back through the same converter used for writing, so
            // toAddressType has to remain the inverse of fromAddressType.
            _tmpAddressType = __addressTypeConverter.toAddressType(_tmp);
            final String _tmpAddressId;
            _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
            final String _tmpFloor;
            if (_cursor.isNull(_cursorIndexOfFloor)) {
              _tmpFloor = null;
            } else {
              _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
            }
            final String _tmpDeliveryInstructions;
            if (_cursor.isNull(_cursorIndexOfDeliveryInstructions)) {
              _tmpDeliveryInstructions = null;
            } else {
              _tmpDeliveryInstructions = _cursor.getString(_cursorIndexOfDeliveryInstructions);
            }
            final Boolean _tmpIsDeliverable;
            final Integer _tmp_1;
            // Checking isNull before getInt keeps a stored NULL distinct from a stored 0.
            if (_cursor.isNull(_cursorIndexOfIsDeliverable)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeliverable);
            }
            if (_tmp_1 == null) {
              _tmpIsDeliverable = null;
            } else {
              // Any non-zero value reads as true: 1 gives true, 0 gives false, and NULL (handled
              // above) gives null.
              _tmpIsDeliverable = _tmp_1 != 0;
            }
            // The constructor takes the first 16 columns. Distance and custom name are set
            // afterwards through setters, so Address has to keep them as writable properties.
            _item = new Address(_tmpCity,_tmpCountry,_tmpFullAddress,_tmpHouseNum,_tmpLandmark,_tmpLocality,_tmpLat,_tmpLong,_tmpName,_tmpPincode,_tmpState,_tmpAddressType,_tmpAddressId,_tmpFloor,_tmpDeliveryInstructions,_tmpIsDeliverable);
            final Integer _tmpDistanceFromCurrentLocation;
            if (_cursor.isNull(_cursorIndexOfDistanceFromCurrentLocation)) {
              _tmpDistanceFromCurrentLocation = null;
            } else {
              // Read as Integer so NULL stays null instead of becoming 0.
              _tmpDistanceFromCurrentLocation = _cursor.getInt(_cursorIndexOfDistanceFromCurrentLocation);
            }
            _item.setDistanceFromCurrentLocation(_tmpDistanceFromCurrentLocation);
            final String _tmpCustomLocationName;
            if (_cursor.isNull(_cursorIndexOfCustomLocationName)) {
              _tmpCustomLocationName = null;
            } else {
              _tmpCustomLocationName = _cursor.getString(_cursorIndexOfCustomLocationName);
            }
            _item.setCustomLocationName(_tmpCustomLocationName);
            _result.add(_item);
          }
          // Each call returns a newly built ArrayList.
          return _result;
        } finally {
          // Closes the cursor and releases the pooled query even when a column lookup or a row
          // conversion throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns a cold Flow that runs the SELECT when collected. It runs it again each time a write
   * invalidates the address table, emitting a freshly built list each time.
   */
  @Override
  public Flow getAllSavedAddressFlow() {
    final String _sql = "SELECT * FROM address";
    // Acquired once when the flow is built, before any collector exists.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only changes to the tables named in this array trigger a re-query; false means each read
    // runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"address"}, new Callable<List<Address>>() {
      @Override
      public List<Address> call() {
        // Each emission opens a new cursor over the shared query. Rows map column for column
        // exactly as in getAllSavedAddress.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fullAddress");
          final int _cursorIndexOfHouseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNum");
          final int _cursorIndexOfLandmark = CursorUtil.getColumnIndexOrThrow(_cursor, "landmark");
          final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "long");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPincode = CursorUtil.getColumnIndexOrThrow(_cursor, "pincode");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "addressType");
          final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfDeliveryInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryInstructions");
          final int _cursorIndexOfIsDeliverable = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeliverable");
          final int _cursorIndexOfDistanceFromCurrentLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceFromCurrentLocation");
          final int _cursorIndexOfCustomLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "customLocationName");
          // Sized per emission, so a table that shrank or grew since the last emission gets a
          // matching list.
          final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Address _item;
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpFullAddress;
            _tmpFullAddress = _cursor.getString(_cursorIndexOfFullAddress);
            final String _tmpHouseNum;
            if (_cursor.isNull(_cursorIndexOfHouseNum)) {
              _tmpHouseNum = null;
            } else {
              _tmpHouseNum = _cursor.getString(_cursorIndexOfHouseNum);
            }
            final String _tmpLandmark;
            if (_cursor.isNull(_cursorIndexOfLandmark)) {
              _tmpLandmark = null;
            } else {
              _tmpLandmark = _cursor.getString(_cursorIndexOfLandmark);
            }
            final String _tmpLocality;
            _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLong;
            _tmpLong = _cursor.getDouble(_cursorIndexOfLong);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPincode;
            if (_cursor.isNull(_cursorIndexOfPincode)) {
              _tmpPincode = null;
            } else {
              _tmpPincode = _cursor.getString(_cursorIndexOfPincode);
            }
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final AddressType _tmpAddressType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAddressType);
            _tmpAddressType = __addressTypeConverter.toAddressType(_tmp);
            final String _tmpAddressId;
            _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
            final String _tmpFloor;
            if (_cursor.isNull(_cursorIndexOfFloor)) {
              _tmpFloor = null;
            } else {
              _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
            }
            final String _tmpDeliveryInstructions;
            if (_cursor.isNull(_cursorIndexOfDeliveryInstructions)) {
              _tmpDeliveryInstructions = null;
            } else {
              _tmpDeliveryInstructions = _cursor.getString(_cursorIndexOfDeliveryInstructions);
            }
            final Boolean _tmpIsDeliverable;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsDeliverable)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeliverable);
            }
            if (_tmp_1 == null) {
              _tmpIsDeliverable = null;
            } else {
              // Non-zero means true; for example, a stored 1 emits true.
              _tmpIsDeliverable = _tmp_1 != 0;
            }
            _item = new Address(_tmpCity,_tmpCountry,_tmpFullAddress,_tmpHouseNum,_tmpLandmark,_tmpLocality,_tmpLat,_tmpLong,_tmpName,_tmpPincode,_tmpState,_tmpAddressType,_tmpAddressId,_tmpFloor,_tmpDeliveryInstructions,_tmpIsDeliverable);
            final Integer _tmpDistanceFromCurrentLocation;
            if (_cursor.isNull(_cursorIndexOfDistanceFromCurrentLocation)) {
              _tmpDistanceFromCurrentLocation = null;
            } else {
              _tmpDistanceFromCurrentLocation = _cursor.getInt(_cursorIndexOfDistanceFromCurrentLocation);
            }
            _item.setDistanceFromCurrentLocation(_tmpDistanceFromCurrentLocation);
            final String _tmpCustomLocationName;
            if (_cursor.isNull(_cursorIndexOfCustomLocationName)) {
              _tmpCustomLocationName = null;
            } else {
              _tmpCustomLocationName = _cursor.getString(_cursorIndexOfCustomLocationName);
            }
            _item.setCustomLocationName(_tmpCustomLocationName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per emission, so the query object is still usable for the
          // next one.
          _cursor.close();
        }
      }

      // The query is reused on every emission, so it is released only when the callable is collected
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up one row by id. It resumes with null when no row matches, and with only the first row
   * if the query returns several.
   */
  @Override
  public Object getAddress(final String addressId, final Continuation<? super Address> $completion) {
    final String _sql = "SELECT * FROM address WHERE addressId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound before the callable runs, filling the query's single placeholder.
    _statement.bindString(_argIndex, addressId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The cancellation signal lets a cancelled caller abort this lookup as in getAllSavedAddress.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Address>() {
      @Override
      public Address call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fullAddress");
          final int _cursorIndexOfHouseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "houseNum");
          final int _cursorIndexOfLandmark = CursorUtil.getColumnIndexOrThrow(_cursor, "landmark");
          final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLong = CursorUtil.getColumnIndexOrThrow(_cursor, "long");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPincode = CursorUtil.getColumnIndexOrThrow(_cursor, "pincode");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfAddressType = CursorUtil.getColumnIndexOrThrow(_cursor, "addressType");
          final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfDeliveryInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryInstructions");
          final int _cursorIndexOfIsDeliverable = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeliverable");
          final int _cursorIndexOfDistanceFromCurrentLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceFromCurrentLocation");
          final int _cursorIndexOfCustomLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "customLocationName");
          final Address _result;
          // moveToFirst returns false on an empty result, which sends control to the null branch
          // instead of reading from an invalid position.
          if (_cursor.moveToFirst()) {
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpFullAddress;
            _tmpFullAddress = _cursor.getString(_cursorIndexOfFullAddress);
            final String _tmpHouseNum;
            if (_cursor.isNull(_cursorIndexOfHouseNum)) {
              _tmpHouseNum = null;
            } else {
              _tmpHouseNum = _cursor.getString(_cursorIndexOfHouseNum);
            }
            final String _tmpLandmark;
            if (_cursor.isNull(_cursorIndexOfLandmark)) {
              _tmpLandmark = null;
            } else {
              _tmpLandmark = _cursor.getString(_cursorIndexOfLandmark);
            }
            final String _tmpLocality;
            _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLong;
            _tmpLong = _cursor.getDouble(_cursorIndexOfLong);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPincode;
            if (_cursor.isNull(_cursorIndexOfPincode)) {
              _tmpPincode = null;
            } else {
              _tmpPincode = _cursor.getString(_cursorIndexOfPincode);
            }
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final AddressType _tmpAddressType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAddressType);
            _tmpAddressType = __addressTypeConverter.toAddressType(_tmp);
            final String _tmpAddressId;
            _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
            final String _tmpFloor;
            if (_cursor.isNull(_cursorIndexOfFloor)) {
              _tmpFloor = null;
            } else {
              _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
            }
            final String _tmpDeliveryInstructions;
            if (_cursor.isNull(_cursorIndexOfDeliveryInstructions)) {
              _tmpDeliveryInstructions = null;
            } else {
              _tmpDeliveryInstructions = _cursor.getString(_cursorIndexOfDeliveryInstructions);
            }
            final Boolean _tmpIsDeliverable;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsDeliverable)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeliverable);
            }
            if (_tmp_1 == null) {
              _tmpIsDeliverable = null;
            } else {
              _tmpIsDeliverable = _tmp_1 != 0;
            }
            // Built the same way as each list item in getAllSavedAddress, including the two
            // setter-only fields that follow.
            _result = new Address(_tmpCity,_tmpCountry,_tmpFullAddress,_tmpHouseNum,_tmpLandmark,_tmpLocality,_tmpLat,_tmpLong,_tmpName,_tmpPincode,_tmpState,_tmpAddressType,_tmpAddressId,_tmpFloor,_tmpDeliveryInstructions,_tmpIsDeliverable);
            final Integer _tmpDistanceFromCurrentLocation;
            if (_cursor.isNull(_cursorIndexOfDistanceFromCurrentLocation)) {
              _tmpDistanceFromCurrentLocation = null;
            } else {
              _tmpDistanceFromCurrentLocation = _cursor.getInt(_cursorIndexOfDistanceFromCurrentLocation);
            }
            _result.setDistanceFromCurrentLocation(_tmpDistanceFromCurrentLocation);
            final String _tmpCustomLocationName;
            if (_cursor.isNull(_cursorIndexOfCustomLocationName)) {
              _tmpCustomLocationName = null;
            } else {
              _tmpCustomLocationName = _cursor.getString(_cursorIndexOfCustomLocationName);
            }
            _result.setCustomLocationName(_tmpCustomLocationName);
          } else {
            // A missing id is not an error; callers receive null and must check for it.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // One-time query, released here after its only run.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Rewrites the row whose id matches, inside a transaction. An id that is not in the table
   * changes nothing and is not reported.
   */
  @Override
  public Object updateAddress(final Address address, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // If OR ABORT throws on a constraint clash, setTransactionSuccessful is skipped and the
          // transaction is rolled back.
          __updateAdapterOfAddress.handle(address);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts the whole list in one transaction, so if any insert throws, none of the rows are kept.
   * An empty list commits with no change. Two entries that clash on a unique key leave the later
   * one stored because of OR REPLACE.
   */
  @Override
  public Object addAddress(final List<Address> addresses,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // insert with a collection reuses one compiled statement, rebinding it for each element
          // in turn.
          __insertionAdapterOfAddress.insert(addresses);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list because the only converter this class needs is created directly in a
   * field, not supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
