/*
 * Stores HomeScreenUsage rows in the home_screen_usage table through Room on an Android SQLite
 * database. The constructor builds the insert, delete, update and clear statements once, and every
 * write method reuses them. Each write wraps its adapter call in a transaction that commits only
 * if the call returns normally, so a thrown conflict rolls the work back. Reads run plain SELECTs,
 * find each column by name and rebuild entities field by field. The provider and service lists go
 * back through the same StringListConverter that turned them into text on the way in.
 */
package coop.nisc.android.core.database.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.database.type_converter.StringListConverter;
import coop.nisc.android.core.pojo.usage.HomeScreenUsage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeScreenUsageDAO_Impl implements HomeScreenUsageDAO {
  // Every adapter, query and transaction in this class runs against this one database, so writes
  // and reads share its connection handling.
  private final RoomDatabase __db;

  // Serves both the single and the list insert; it is built once so its compiled statement can be
  // reused across calls.
  private final EntityInsertionAdapter<HomeScreenUsage> __insertionAdapterOfHomeScreenUsage;

  // Deletes by _id alone, so every other field of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<HomeScreenUsage> __deletionAdapterOfHomeScreenUsage;

  // Rewrites every column of the row whose _id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<HomeScreenUsage> __updateAdapterOfHomeScreenUsage;

  // Empties the whole table; it is shared so repeated clear() calls reuse one compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // One instance serves both directions: it turns the providers and services lists into the text
  // bound to the provider and service columns, and turns that text back into lists when reading. A
  // change to its format would also apply to rows already written in the old format.
  private final StringListConverter __stringListConverter = new StringListConverter();

  public HomeScreenUsageDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeScreenUsage = new EntityInsertionAdapter<HomeScreenUsage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity whose id is still 0 is inserted with a
        // NULL _id rather than 0; any other id is written as given. OR ABORT makes a constraint
        // clash throw instead of replacing the row.
        return "INSERT OR ABORT INTO `home_screen_usage` (`customer_id`,`account_id`,`service_location`,`provider`,`service`,`display_mode`,`percent_change`,`industry`,`_id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Placeholders are 1-based and follow the column order in the query above, so reordering
      // columns there means reordering these binds. Each nullable field is checked first and bound
      // as SQL NULL when absent.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HomeScreenUsage entity) {
        if (entity.getCustomer() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCustomer());
        }
        if (entity.getAccount() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAccount());
        }
        if (entity.getServiceLocation() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getServiceLocation());
        }
        // The whole list is stored as one text value; when the converter yields null, the column
        // gets NULL rather than any text.
        final String _tmp = __stringListConverter.toString(entity.getProviders());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = __stringListConverter.toString(entity.getServices());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        if (entity.getDisplayMode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDisplayMode());
        }
        // percentChange is a boxed Double, so an absent value stays NULL and is never confused
        // with a real 0.0 change.
        if (entity.getPercentChange() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getPercentChange());
        }
        if (entity.getIndustry() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getIndustry());
        }
        // The id is a primitive and is always bound; the nullif in the query decides whether 0
        // becomes NULL.
        statement.bindLong(9, entity.getId());
      }
    };
    this.__deletionAdapterOfHomeScreenUsage = new EntityDeletionOrUpdateAdapter<HomeScreenUsage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `home_screen_usage` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HomeScreenUsage entity) {
        // Only the id is bound; an id with no matching row deletes nothing and raises no error.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfHomeScreenUsage = new EntityDeletionOrUpdateAdapter<HomeScreenUsage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The key column is assigned as well, so both SET and WHERE draw on the entity's id.
        return "UPDATE OR ABORT `home_screen_usage` SET `customer_id` = ?,`account_id` = ?,`service_location` = ?,`provider` = ?,`service` = ?,`display_mode` = ?,`percent_change` = ?,`industry` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HomeScreenUsage entity) {
        if (entity.getCustomer() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCustomer());
        }
        if (entity.getAccount() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAccount());
        }
        if (entity.getServiceLocation() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getServiceLocation());
        }
        final String _tmp = __stringListConverter.toString(entity.getProviders());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = __stringListConverter.toString(entity.getServices());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        if (entity.getDisplayMode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDisplayMode());
        }
        if (entity.getPercentChange() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getPercentChange());
        }
        if (entity.getIndustry() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getIndustry());
        }
        // Both the new _id and the WHERE key come from the same getter, so this update can never
        // move a row to another id. It only rewrites the row already holding that id, and does
        // nothing if no row does.
        statement.bindLong(9, entity.getId());
        statement.bindLong(10, entity.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no WHERE clause, every usage row is removed, whatever customer or account it
        // belongs to.
        final String _query = "DELETE FROM home_screen_usage";
        return _query;
      }
    };
  }

  @Override
  public long insertHomeScreenUsage(final HomeScreenUsage homeScreenUsage) {
    // Room's check against running this blocking call inside a suspending transaction; it runs
    // before beginTransaction so misuse fails before any write.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the inserted row.
      final long _result = __insertionAdapterOfHomeScreenUsage.insertAndReturnId(homeScreenUsage);
      // Marking success before endTransaction is what commits. If the insert throws, this line is
      // skipped and the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertHomeScreenUsage(final List<HomeScreenUsage> homeScreenUsages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in under one transaction, so if any insert aborts on a conflict, none of
      // the list is kept.
      __insertionAdapterOfHomeScreenUsage.insert(homeScreenUsages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateHomeScreenUsage(final HomeScreenUsage homeScreenUsage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of changed rows, but it is dropped here, so the caller cannot
      // tell whether any row matched.
      __updateAdapterOfHomeScreenUsage.handle(homeScreenUsage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHomeScreenUsage(final HomeScreenUsage homeScreenUsage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with update, a missing row is neither reported nor treated as an error.
      __deletionAdapterOfHomeScreenUsage.handle(homeScreenUsage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The usage months live in their own table, so current, lastMonth and lastYear come back null.
  @Override
  @NonNull
  public List<HomeScreenUsage> getAllHomeScreenUsage() {
    final String _sql = "SELECT * FROM home_screen_usage";
    // The query takes zero arguments; the pooled query object is released in the finally block so
    // it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned, not copied into memory first; the finally block
    // closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop; a renamed or dropped column throws
      // here instead of reading wrong data.
      final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
      final int _cursorIndexOfProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfDisplayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "display_mode");
      final int _cursorIndexOfPercentChange = CursorUtil.getColumnIndexOrThrow(_cursor, "percent_change");
      final int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // getCount presizes the list. With no rows the loop never runs and an empty list, never
      // null, is returned.
      final List<HomeScreenUsage> _result = new ArrayList<HomeScreenUsage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HomeScreenUsage _item;
        final String _tmpCustomer;
        if (_cursor.isNull(_cursorIndexOfCustomer)) {
          _tmpCustomer = null;
        } else {
          _tmpCustomer = _cursor.getString(_cursorIndexOfCustomer);
        }
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        final String _tmpServiceLocation;
        if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
          _tmpServiceLocation = null;
        } else {
          _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProviders)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProviders);
        }
        final List<String> _tmpProviders;
        // The converter receives null when the column is NULL, and whatever it returns for null
        // becomes the entity's providers.
        _tmpProviders = __stringListConverter.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfServices)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfServices);
        }
        final List<String> _tmpServices;
        _tmpServices = __stringListConverter.fromString(_tmp_1);
        final String _tmpDisplayMode;
        if (_cursor.isNull(_cursorIndexOfDisplayMode)) {
          _tmpDisplayMode = null;
        } else {
          _tmpDisplayMode = _cursor.getString(_cursorIndexOfDisplayMode);
        }
        final Double _tmpPercentChange;
        if (_cursor.isNull(_cursorIndexOfPercentChange)) {
          _tmpPercentChange = null;
        } else {
          _tmpPercentChange = _cursor.getDouble(_cursorIndexOfPercentChange);
        }
        final String _tmpIndustry;
        if (_cursor.isNull(_cursorIndexOfIndustry)) {
          _tmpIndustry = null;
        } else {
          _tmpIndustry = _cursor.getString(_cursorIndexOfIndustry);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The three nulls sit between displayMode and percentChange in the constructor's argument
        // order. A new field in HomeScreenUsage means editing this argument list in both read
        // methods.
        _item = new HomeScreenUsage(_tmpCustomer,_tmpAccount,_tmpServiceLocation,_tmpProviders,_tmpServices,_tmpDisplayMode,null,null,null,_tmpPercentChange,_tmpIndustry,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HomeScreenUsage getHomeScreenUsageByAccountServiceIndustry(final String accountId,
      final String serviceLocation, final String industry) {
    // The SQL lists industry before service_location, unlike the method's parameters, so argument
    // 2 takes industry and argument 3 takes serviceLocation; swapping these binds would silently
    // match the wrong rows. A null argument binds NULL, and `= NULL` is never true in SQL, so any
    // null input returns null.
    final String _sql = "SELECT * FROM home_screen_usage WHERE account_id = ? AND industry = ? AND service_location = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    _argIndex = 2;
    if (industry == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, industry);
    }
    _argIndex = 3;
    if (serviceLocation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceLocation);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
      final int _cursorIndexOfProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfDisplayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "display_mode");
      final int _cursorIndexOfPercentChange = CursorUtil.getColumnIndexOrThrow(_cursor, "percent_change");
      final int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final HomeScreenUsage _result;
      // Only the first matching row is read. With no ORDER BY, SQLite decides which duplicate
      // comes first; with no match the method returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpCustomer;
        if (_cursor.isNull(_cursorIndexOfCustomer)) {
          _tmpCustomer = null;
        } else {
          _tmpCustomer = _cursor.getString(_cursorIndexOfCustomer);
        }
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        final String _tmpServiceLocation;
        if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
          _tmpServiceLocation = null;
        } else {
          _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProviders)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProviders);
        }
        final List<String> _tmpProviders;
        _tmpProviders = __stringListConverter.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfServices)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfServices);
        }
        final List<String> _tmpServices;
        _tmpServices = __stringListConverter.fromString(_tmp_1);
        final String _tmpDisplayMode;
        if (_cursor.isNull(_cursorIndexOfDisplayMode)) {
          _tmpDisplayMode = null;
        } else {
          _tmpDisplayMode = _cursor.getString(_cursorIndexOfDisplayMode);
        }
        final Double _tmpPercentChange;
        if (_cursor.isNull(_cursorIndexOfPercentChange)) {
          _tmpPercentChange = null;
        } else {
          _tmpPercentChange = _cursor.getDouble(_cursorIndexOfPercentChange);
        }
        final String _tmpIndustry;
        if (_cursor.isNull(_cursorIndexOfIndustry)) {
          _tmpIndustry = null;
        } else {
          _tmpIndustry = _cursor.getString(_cursorIndexOfIndustry);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new HomeScreenUsage(_tmpCustomer,_tmpAccount,_tmpServiceLocation,_tmpProviders,_tmpServices,_tmpDisplayMode,null,null,null,_tmpPercentChange,_tmpIndustry,_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The compiled DELETE is borrowed before the transaction and returned in the outer finally,
    // even if the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // Deleting from an empty table affects zero rows and is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because the converter is created in a field initializer here, so the
    // database builder supplies no converter instances for this DAO.
    return Collections.emptyList();
  }
}
