/*
 * Implements the app's Room database over five SQLite tables: address, user, cart, dish and
 * recent_search. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and
 * validates those tables at schema version 13, then hands it to the configured SQLite helper
 * factory. createInvalidationTracker names the same five tables so Room can tell observers when
 * they change, and clearAllTables empties them in one transaction. The six DAO getters each lazily
 * build one implementation bound to this database, and all of them lock on this instance while
 * doing so.
 */
package com.quararo.food.data.database;

import androidx.room.util.DBUtil;

import android.content.Context;

import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;

import com.quararo.food.data.database.dao.AddressDao;
import com.quararo.food.data.database.dao.AddressDao_Impl;
import com.quararo.food.data.database.dao.CartDao;
import com.quararo.food.data.database.dao.CartDao_Impl;
import com.quararo.food.data.database.dao.CartWithDishDao;
import com.quararo.food.data.database.dao.CartWithDishDao_Impl;
import com.quararo.food.data.database.dao.DishDao;
import com.quararo.food.data.database.dao.DishDao_Impl;
import com.quararo.food.data.database.dao.RecentSearchDao;
import com.quararo.food.data.database.dao.RecentSearchDao_Impl;
import com.quararo.food.data.database.dao.UserDao;
import com.quararo.food.data.database.dao.UserDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.TableInfo.Column;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The database's schema lives in the SQL strings and column maps below. A table change has to
 * agree across createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables. Otherwise validation fails on open, or the table is skipped by tracking or
 * clearing.
 */
public final class FoodDatabase_Impl extends FoodDatabase {
   /**
    * Each DAO field starts null and is set at most once by its getter. volatile lets the
    * unsynchronized first read in the getter see a fully built instance published by another
    * thread.
    */
   private volatile AddressDao _addressDao;
   private volatile CartDao _cartDao;
   private volatile CartWithDishDao _cartWithDishDao;
   private volatile DishDao _dishDao;
   private volatile RecentSearchDao _recentSearchDao;
   private volatile UserDao _userDao;

   /**
    * Room calls this when the database is built. The returned helper owns the SQLite connection,
    * and the delegate below supplies the schema steps it runs on create, open and migration.
    */
   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // 13 is the schema version the helper compares with the version stored in the file. The
      // first string after the delegate is the identity hash that the helper compares with the one
      // written to room_master_table when a database is opened.
      RoomOpenHelper _openCallback = new RoomOpenHelper(config, new Delegate(13) {
         // Runs when the database is first created, and again after dropAllTables during a
         // destructive migration. IF NOT EXISTS leaves an existing table untouched instead of
         // raising an error.
         @Override
         public void createAllTables(SupportSQLiteDatabase _db) {
            // Every column name is quoted with backticks. This matters for `index` in the dish
            // table, which is a SQL keyword.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `address` (`city` TEXT NOT NULL, `country` TEXT NOT NULL, `fullAddress` TEXT NOT NULL, `houseNum` TEXT, `landmark` TEXT, `locality` TEXT NOT NULL, `lat` REAL NOT NULL, `long` REAL NOT NULL, `name` TEXT NOT NULL, `pincode` TEXT, `state` TEXT NOT NULL, `addressType` TEXT NOT NULL, `addressId` TEXT NOT NULL, `floor` TEXT, `deliveryInstructions` TEXT, `isDeliverable` INTEGER, `distanceFromCurrentLocation` INTEGER, `customLocationName` TEXT, PRIMARY KEY(`addressId`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`userId` TEXT NOT NULL, `name` TEXT, `email` TEXT, `gender` TEXT, `dob` TEXT, `phoneNo` TEXT, `countryCode` TEXT, `referralCode` TEXT, `referralDeepLink` TEXT, `isReferralApplied` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `cart` (`cart_id` TEXT NOT NULL, `outlet_id` TEXT NOT NULL, `outlet_name` TEXT NOT NULL, `outlet_image` TEXT, `total` INTEGER NOT NULL, `nearCoupon` TEXT, PRIMARY KEY(`cart_id`))");
            // dish is the only table whose key SQLite fills in. AUTOINCREMENT keeps ids from being
            // reused after rows are deleted, while the other four tables are keyed by TEXT values
            // the caller supplies.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `dish` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dish_id` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `outlet_id` TEXT NOT NULL, `index` INTEGER NOT NULL, `subTotal` REAL, `description` TEXT)");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_search` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `landing` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // The master table holds the schema identity hash. It is not dropped in dropAllTables,
            // not cleared in clearAllTables and not tracked for invalidation.
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE overwrites an existing row with the same id instead of failing, so
            // running the create steps again leaves a single hash row.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f963df9921281c315a6f504f6d08d420')");
         }

         // Used for destructive migration: drops the five entity tables first, and only then tells
         // each registered callback that the data was discarded.
         @Override
         public void dropAllTables(SupportSQLiteDatabase _db) {
            _db.execSQL("DROP TABLE IF EXISTS `address`");
            _db.execSQL("DROP TABLE IF EXISTS `user`");
            _db.execSQL("DROP TABLE IF EXISTS `cart`");
            _db.execSQL("DROP TABLE IF EXISTS `dish`");
            _db.execSQL("DROP TABLE IF EXISTS `recent_search`");
            // mCallbacks is read into a local once and may be null when no callbacks were
            // registered, hence the check before iterating. onCreate and onOpen follow the same
            // pattern.
            List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
            if (_callbacks != null) {
               for (RoomDatabase.Callback _callback : _callbacks) {
                  _callback.onDestructiveMigration(_db);
               }
            }
         }

         // The tables already exist at this point, so this only forwards the creation event to
         // registered callbacks.
         @Override
         public void onCreate(SupportSQLiteDatabase _db) {
            List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
            if (_callbacks != null) {
               for (RoomDatabase.Callback _callback : _callbacks) {
                  _callback.onCreate(_db);
               }
            }
         }

         @Override
         public void onOpen(SupportSQLiteDatabase _db) {
            // mDatabase is assigned and invalidation tracking is set up on this connection before
            // user callbacks run. A callback that queries through the database therefore finds it
            // ready.
            mDatabase = _db;
            internalInitInvalidationTracker(_db);
            List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
            if (_callbacks != null) {
               for (RoomDatabase.Callback _callback : _callbacks) {
                  _callback.onOpen(_db);
               }
            }
         }

         // Room's FTS sync triggers are removed before any migration step runs. onPostMigrate then
         // does nothing further.
         @Override
         public void onPreMigrate(SupportSQLiteDatabase _db) {
            DBUtil.dropFtsSyncTriggers(_db);
         }

         @Override
         public void onPostMigrate(SupportSQLiteDatabase _db) {
         }

         // Builds the expected shape of each table, reads the actual shape from the open file with
         // TableInfo.read, and compares the two. Tables are checked in the order address, user,
         // cart, dish, recent_search, and the method returns at the first one that differs.
         @Override
         public ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            // The map capacity equals the column count: 18 here, then 10 for user, 6 for cart, 7
            // for dish and 4 for recent_search, matching the CREATE TABLE statements above.
            final HashMap<String, Column> _columnsAddress = new HashMap<>(18);
            _columnsAddress.put("city", new Column("city", "TEXT", true, 0, null, 1));
            _columnsAddress.put("country", new Column("country", "TEXT", true, 0, null, 1));
            _columnsAddress.put("fullAddress", new Column("fullAddress", "TEXT", true, 0, null, 1));
            _columnsAddress.put("houseNum", new Column("houseNum", "TEXT", false, 0, null, 1));
            _columnsAddress.put("landmark", new Column("landmark", "TEXT", false, 0, null, 1));
            _columnsAddress.put("locality", new Column("locality", "TEXT", true, 0, null, 1));
            _columnsAddress.put("lat", new Column("lat", "REAL", true, 0, null, 1));
            _columnsAddress.put("long", new Column("long", "REAL", true, 0, null, 1));
            _columnsAddress.put("name", new Column("name", "TEXT", true, 0, null, 1));
            _columnsAddress.put("pincode", new Column("pincode", "TEXT", false, 0, null, 1));
            _columnsAddress.put("state", new Column("state", "TEXT", true, 0, null, 1));
            _columnsAddress.put("addressType", new Column("addressType", "TEXT", true, 0, null, 1));
            // In each Column the boolean is the NOT NULL flag and the next number is the column's
            // position in the primary key, 0 for non-key columns. addressId gets 1 because it is
            // the only key column.
            _columnsAddress.put("addressId", new Column("addressId", "TEXT", true, 1, null, 1));
            _columnsAddress.put("floor", new Column("floor", "TEXT", false, 0, null, 1));
            _columnsAddress.put("deliveryInstructions", new Column("deliveryInstructions", "TEXT", false, 0, null, 1));
            _columnsAddress.put("isDeliverable", new Column("isDeliverable", "INTEGER", false, 0, null, 1));
            _columnsAddress.put("distanceFromCurrentLocation", new Column("distanceFromCurrentLocation", "INTEGER", false, 0, null, 1));
            _columnsAddress.put("customLocationName", new Column("customLocationName", "TEXT", false, 0, null, 1));
            // Expected foreign keys and indices are empty, matching CREATE TABLE statements that
            // declare none.
            final HashSet _foreignKeysAddress = new HashSet<>(0);
            final HashSet _indicesAddress = new HashSet<>(0);
            final androidx.room.util.TableInfo _infoAddress = new androidx.room.util.TableInfo("address", _columnsAddress, _foreignKeysAddress, _indicesAddress);
            final androidx.room.util.TableInfo _existingAddress = androidx.room.util.TableInfo.read(_db, "address");
            // On mismatch the message names the table and entity class and prints both the
            // expected and the found TableInfo, so the differing columns can be compared side by
            // side.
            if (!_infoAddress.equals(_existingAddress)) {
              return new ValidationResult(false, "address(com.quararo.food.data.database.entity.Address).\n"
                      + " Expected:\n" + _infoAddress + "\n"
                      + " Found:\n" + _existingAddress);
            }
            final HashMap<String, Column> _columnsUser = new HashMap<>(10);
            _columnsUser.put("userId", new Column("userId", "TEXT", true, 1, null, 1));
            _columnsUser.put("name", new Column("name", "TEXT", false, 0, null, 1));
            _columnsUser.put("email", new Column("email", "TEXT", false, 0, null, 1));
            _columnsUser.put("gender", new Column("gender", "TEXT", false, 0, null, 1));
            _columnsUser.put("dob", new Column("dob", "TEXT", false, 0, null, 1));
            _columnsUser.put("phoneNo", new Column("phoneNo", "TEXT", false, 0, null, 1));
            _columnsUser.put("countryCode", new Column("countryCode", "TEXT", false, 0, null, 1));
            _columnsUser.put("referralCode", new Column("referralCode", "TEXT", false, 0, null, 1));
            _columnsUser.put("referralDeepLink", new Column("referralDeepLink", "TEXT", false, 0, null, 1));
            _columnsUser.put("isReferralApplied", new Column("isReferralApplied", "INTEGER", true, 0, null, 1));
            final HashSet _foreignKeysUser = new HashSet<>(0);
            final HashSet _indicesUser = new HashSet<>(0);
            final androidx.room.util.TableInfo _infoUser = new androidx.room.util.TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
            final androidx.room.util.TableInfo _existingUser = androidx.room.util.TableInfo.read(_db, "user");
            if (!_infoUser.equals(_existingUser)) {
              return new ValidationResult(false, "user(com.quararo.food.data.database.entity.User).\n"
                      + " Expected:\n" + _infoUser + "\n"
                      + " Found:\n" + _existingUser);
            }
            // Declared types must match the SQL exactly for equals to pass. For example,
            // cart.total is INTEGER NOT NULL while dish.subTotal below is a nullable REAL.
            final HashMap<String, Column> _columnsCart = new HashMap<>(6);
            _columnsCart.put("cart_id", new Column("cart_id", "TEXT", true, 1, null, 1));
            _columnsCart.put("outlet_id", new Column("outlet_id", "TEXT", true, 0, null, 1));
            _columnsCart.put("outlet_name", new Column("outlet_name", "TEXT", true, 0, null, 1));
            _columnsCart.put("outlet_image", new Column("outlet_image", "TEXT", false, 0, null, 1));
            _columnsCart.put("total", new Column("total", "INTEGER", true, 0, null, 1));
            _columnsCart.put("nearCoupon", new Column("nearCoupon", "TEXT", false, 0, null, 1));
            final HashSet _foreignKeysCart = new HashSet<>(0);
            final HashSet _indicesCart = new HashSet<>(0);
            final androidx.room.util.TableInfo _infoCart = new androidx.room.util.TableInfo("cart", _columnsCart, _foreignKeysCart, _indicesCart);
            final androidx.room.util.TableInfo _existingCart = androidx.room.util.TableInfo.read(_db, "cart");
            if (!_infoCart.equals(_existingCart)) {
              return new ValidationResult(false, "cart(com.quararo.food.data.database.entity.Cart).\n"
                      + " Expected:\n" + _infoCart + "\n"
                      + " Found:\n" + _existingCart);
            }
            final HashMap<String, Column> _columnsDish = new HashMap<>(7);
            // Key position 1 marks id as the dish table's single primary-key column, matching
            // INTEGER PRIMARY KEY in the CREATE statement.
            _columnsDish.put("id", new Column("id", "INTEGER", true, 1, null, 1));
            _columnsDish.put("dish_id", new Column("dish_id", "TEXT", true, 0, null, 1));
            _columnsDish.put("quantity", new Column("quantity", "INTEGER", true, 0, null, 1));
            _columnsDish.put("outlet_id", new Column("outlet_id", "TEXT", true, 0, null, 1));
            _columnsDish.put("index", new Column("index", "INTEGER", true, 0, null, 1));
            _columnsDish.put("subTotal", new Column("subTotal", "REAL", false, 0, null, 1));
            _columnsDish.put("description", new Column("description", "TEXT", false, 0, null, 1));
            final HashSet _foreignKeysDish = new HashSet<>(0);
            final HashSet _indicesDish = new HashSet<>(0);
            final androidx.room.util.TableInfo _infoDish = new androidx.room.util.TableInfo("dish", _columnsDish, _foreignKeysDish, _indicesDish);
            final androidx.room.util.TableInfo _existingDish = androidx.room.util.TableInfo.read(_db, "dish");
            if (!_infoDish.equals(_existingDish)) {
              return new ValidationResult(false, "dish(com.quararo.food.data.database.entity.Dish).\n"
                      + " Expected:\n" + _infoDish + "\n"
                      + " Found:\n" + _existingDish);
            }
            final HashMap<String, Column> _columnsRecentSearch = new HashMap<>(4);
            _columnsRecentSearch.put("id", new Column("id", "TEXT", true, 1, null, 1));
            _columnsRecentSearch.put("name", new Column("name", "TEXT", true, 0, null, 1));
            _columnsRecentSearch.put("landing", new Column("landing", "TEXT", true, 0, null, 1));
            _columnsRecentSearch.put("timeStamp", new Column("timeStamp", "INTEGER", true, 0, null, 1));
            final HashSet _foreignKeysRecentSearch = new HashSet<>(0);
            final HashSet _indicesRecentSearch = new HashSet<>(0);
            final androidx.room.util.TableInfo _infoRecentSearch = new androidx.room.util.TableInfo("recent_search", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
            final androidx.room.util.TableInfo _existingRecentSearch = androidx.room.util.TableInfo.read(_db, "recent_search");
            if (!_infoRecentSearch.equals(_existingRecentSearch)) {
              return new ValidationResult(false, "recent_search(com.quararo.food.data.database.entity.RecentSearch).\n"
                      + " Expected:\n" + _infoRecentSearch + "\n"
                      + " Found:\n" + _existingRecentSearch);
            }
            // Reached only when all five tables compare equal.
            return new ValidationResult(true, null);
         }
      }, "f963df9921281c315a6f504f6d08d420", "78be37922bfbd30e0e508b86b8cac338");
      final Context _context = config.context;
      // Throws at once if config.context is null, before the configuration builder would receive
      // it.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(_context, "context");
      final String _name = config.name;
      // null check
      config.sqliteOpenHelperFactory.getClass();
      // The context and name come from config, and the open callback built above is handed to the
      // configured factory.
      final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
      // The factory from config decides which SQLite helper implementation is used. The helper it
      // returns goes back to Room unchanged.
      SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
      return _helper;
   }

   /**
    * With no shadow tables or views both maps are empty, so exactly the five named tables are
    * watched. A table left out of this list would not notify observers when it changes.
    */
   @Override
   public InvalidationTracker createInvalidationTracker() {
      final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
      final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "address", "user", "cart", "dish", "recent_search");
   }

   /**
    * Empties every entity table but keeps the tables themselves and the master row.
    */
   @Override
   public void clearAllTables() {
      // Throws when called on the main thread, unless main-thread queries were allowed for this
      // database.
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         // All five DELETEs run in one transaction, so either every table is emptied or, if a
         // statement throws, none of the deletions is committed.
         super.beginTransaction();
         _db.execSQL("DELETE FROM `address`");
         _db.execSQL("DELETE FROM `user`");
         _db.execSQL("DELETE FROM `cart`");
         _db.execSQL("DELETE FROM `dish`");
         _db.execSQL("DELETE FROM `recent_search`");
         super.setTransactionSuccessful();
      } finally {
         // endTransaction runs even when a DELETE throws. It rolls back unless
         // setTransactionSuccessful was reached.
         super.endTransaction();
         // A full WAL checkpoint copies logged changes into the main file. The returned cursor is
         // closed immediately because only the side effect is wanted.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // SQLite cannot VACUUM inside a transaction, so the step is skipped when clearAllTables
         // ran inside an outer transaction still open on this connection. Otherwise VACUUM
         // rebuilds the file to release the space freed by the deletes.
         if (!_db.inTransaction()) {
           _db.execSQL("VACUUM");
         }
      }
   }

   /**
    * Maps each DAO interface to the converter classes its implementation reports needing, so Room
    * can check that those converters were supplied when the database is built.
    */
   @Override
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
      _typeConvertersMap.put(AddressDao.class, AddressDao_Impl.getRequiredConverters());
      _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
      _typeConvertersMap.put(CartDao.class, CartDao_Impl.getRequiredConverters());
      _typeConvertersMap.put(DishDao.class, DishDao_Impl.getRequiredConverters());
      _typeConvertersMap.put(CartWithDishDao.class, CartWithDishDao_Impl.getRequiredConverters());
      _typeConvertersMap.put(RecentSearchDao.class, RecentSearchDao_Impl.getRequiredConverters());
      return _typeConvertersMap;
   }

   /**
    * Returns a new, empty set on every call, because no auto-migration specs are declared.
    */
   @Override
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
      return _autoMigrationSpecsSet;
   }

   /**
    * No auto-migrations are defined, so the list is always empty and the spec map passed in is
    * never read.
    */
   @Override
   public List<androidx.room.migration.Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
      final List<androidx.room.migration.Migration> _autoMigrations = new ArrayList<>();
      return _autoMigrations;
   }

   /**
    * Double-checked lazy creation. The unsynchronized read returns the cached DAO on the common
    * path, and only first callers take the lock. The second null check inside ensures one
    * AddressDao_Impl is built even if two threads arrive together.
    */
   @Override
   public AddressDao addressDao() {
      if (_addressDao != null) {
        return _addressDao;
      } else {
        // All six getters lock on this same instance, so first-time creation of one DAO briefly
        // blocks first-time creation of the others.
        synchronized(this) {
          if(_addressDao == null) {
            _addressDao = new AddressDao_Impl(this);
          }
          return _addressDao;
        }
      }
   }

   /**
    * Same lazy single-instance pattern as addressDao, building UserDao_Impl.
    */
   @Override
   public UserDao userDao() {
      if (_userDao != null) {
        return _userDao;
      } else {
        synchronized(this) {
          if(_userDao == null) {
            _userDao = new UserDao_Impl(this);
          }
          return _userDao;
        }
      }
   }

   /**
    * Same lazy single-instance pattern, building CartDao_Impl.
    */
   @Override
   public CartDao cartDao() {
      if (_cartDao != null) {
        return _cartDao;
      } else {
        synchronized(this) {
          if(_cartDao == null) {
            _cartDao = new CartDao_Impl(this);
          }
          return _cartDao;
        }
      }
   }

   /**
    * Same lazy single-instance pattern, building DishDao_Impl.
    */
   @Override
   public DishDao dishDao() {
      if (_dishDao != null) {
        return _dishDao;
      } else {
        synchronized(this) {
          if(_dishDao == null) {
            _dishDao = new DishDao_Impl(this);
          }
          return _dishDao;
        }
      }
   }

   /**
    * Same lazy single-instance pattern, building CartWithDishDao_Impl.
    */
   @Override
   public CartWithDishDao cartWithDishDao() {
      if (_cartWithDishDao != null) {
        return _cartWithDishDao;
      } else {
        synchronized(this) {
          if(_cartWithDishDao == null) {
            _cartWithDishDao = new CartWithDishDao_Impl(this);
          }
          return _cartWithDishDao;
        }
      }
   }

   /**
    * Same lazy single-instance pattern, building RecentSearchDao_Impl.
    */
   @Override
   public RecentSearchDao recentSearches() {
      if (_recentSearchDao != null) {
        return _recentSearchDao;
      } else {
        synchronized(this) {
          if(_recentSearchDao == null) {
            _recentSearchDao = new RecentSearchDao_Impl(this);
          }
          return _recentSearchDao;
        }
      }
   }
}
