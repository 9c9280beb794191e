/*
 * Maps ServiceLocation objects to and from rows of the service_locations table through Room. The
 * constructor prepares four statements: an insert-or-replace, a delete by _ID, an update by _ID
 * and a delete of every row. The write methods each run one of these statements inside a database
 * transaction. The three read methods run a SELECT and rebuild each row into a ServiceLocation,
 * along with its nested ServiceLocationId and GenericAddress. Both converters are kept as fields
 * so that the write side and the read side turn the service status and the rate-schedule list into
 * strings and back the same way.
 */
package coop.nisc.android.core.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.database.type_converter.ServiceStatusStringConverter;
import coop.nisc.android.core.database.type_converter.StringListConverter;
import coop.nisc.android.core.pojo.servicelocation.GenericAddress;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocationId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ServiceLocationDAO with blocking calls on a single RoomDatabase; every method runs on
 * the caller's thread and returns only once the SQL has finished.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ServiceLocationDAO_Impl implements ServiceLocationDAO {
  // The database shared by all prepared statements and queries, and the owner of the transactions
  // that each write method opens and closes.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE, so a row that conflicts on a unique key is
  // removed and replaced rather than causing an error.
  private final EntityInsertionAdapter<ServiceLocation> __insertionAdapterOfServiceLocation;

  // Deletes rows that match only the entity's id; every other field of the passed entity is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<ServiceLocation> __deletionAdapterOfServiceLocation;

  // Rewrites every column of the row whose _ID equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<ServiceLocation> __updateAdapterOfServiceLocation;

  // A reusable statement that removes all rows; clear acquires it and must release it after each
  // use.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Turns the entity's service status into the string stored in the status column, and turns that
  // string back when rows are read.
  private final ServiceStatusStringConverter __serviceStatusStringConverter = new ServiceStatusStringConverter();

  // Turns the active rate schedules list into the single string stored in active_rate_schedules,
  // and back again on read.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Builds all four statements up front against the given database, so each DAO call only binds
  // values and runs one of them.
  public ServiceLocationDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServiceLocation = new EntityInsertionAdapter<ServiceLocation>(__db) {
      @Override
      protected String createQuery() {
        // The fourteen placeholders follow the column list in order, so bind must fill positions 1
        // to 14 in exactly that order. Position 7 goes through nullif: an id of 0 is sent as NULL
        // rather than 0, and the table's own key rules then settle the stored _ID.
        return "INSERT OR REPLACE INTO `service_locations` (`location`,`status`,`active_rate_schedules`,`service_type`,`account_number`,`emergency_address`,`_ID`,`service_location_number`,`address`,`address_2`,`city`,`state`,`zip`,`description`) VALUES (?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      // Fills the insert placeholders from one entity, passing NULL for each nullable string that
      // is null. The entity must hold a non-null ServiceLocationId and GenericAddress, because
      // their getters are called on them directly.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final ServiceLocation entity) {
        // Position 1 is location; each string field after it uses the same null-or-string branch.
        if (entity.getLocation() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLocation());
        }
        // The status goes through the converter first, and whatever string or null comes back is
        // what gets stored.
        final String _tmp = __serviceStatusStringConverter.fromIndustry(entity.getServiceStatus());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // The schedule list is stored as one converted string; if the converter returns null, the
        // column becomes NULL.
        final String _tmp_1 = __stringListConverter.toString(entity.getActiveRateSchedules());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getServiceType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getServiceType());
        }
        // The account number is a primitive long, so it is always bound with no null branch.
        statement.bindLong(5, entity.getAccountNumber());
        if (entity.getEmergencyAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEmergencyAddress());
        }
        // A value of 0 here reaches the nullif in the query. For example, a new entity with id 0
        // inserts with _ID NULL, while one with id 12 inserts or replaces the row with _ID 12.
        statement.bindLong(7, entity.getId());
        // The nested id object supplies service_location_number at position 8.
        final ServiceLocationId _tmpServiceLocationId = entity.getServiceLocationId();
        if (_tmpServiceLocationId.getServiceLocation() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmpServiceLocationId.getServiceLocation());
        }
        // The nested address fills positions 9 to 14 in this order: addr1, addr2, city, state,
        // zip, description.
        final GenericAddress _tmpAddress = entity.getAddress();
        if (_tmpAddress.getAddr1() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmpAddress.getAddr1());
        }
        if (_tmpAddress.getAddr2() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmpAddress.getAddr2());
        }
        if (_tmpAddress.getCity() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmpAddress.getCity());
        }
        if (_tmpAddress.getState() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmpAddress.getState());
        }
        if (_tmpAddress.getZip() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmpAddress.getZip());
        }
        if (_tmpAddress.getDescription() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmpAddress.getDescription());
        }
      }
    };
    // Holds the single-placeholder delete; the handle call binds one entity and runs it.
    this.__deletionAdapterOfServiceLocation = new EntityDeletionOrUpdateAdapter<ServiceLocation>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `service_locations` WHERE `_ID` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ServiceLocation entity) {
        // Only the id is bound. For example, an entity with id 5 removes the row with _ID 5, and
        // if no row has that id, nothing is deleted and no error is raised.
        statement.bindLong(1, entity.getId());
      }
    };
    // Holds the update statement, whose positions 1 to 14 repeat the insert binding and whose
    // position 15 selects the row.
    this.__updateAdapterOfServiceLocation = new EntityDeletionOrUpdateAdapter<ServiceLocation>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception rather than
        // replace or skip the row; the transaction in updateServiceLocation then ends without
        // being marked successful.
        return "UPDATE OR ABORT `service_locations` SET `location` = ?,`status` = ?,`active_rate_schedules` = ?,`service_type` = ?,`account_number` = ?,`emergency_address` = ?,`_ID` = ?,`service_location_number` = ?,`address` = ?,`address_2` = ?,`city` = ?,`state` = ?,`zip` = ?,`description` = ? WHERE `_ID` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ServiceLocation entity) {
        if (entity.getLocation() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLocation());
        }
        final String _tmp = __serviceStatusStringConverter.fromIndustry(entity.getServiceStatus());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = __stringListConverter.toString(entity.getActiveRateSchedules());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getServiceType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getServiceType());
        }
        statement.bindLong(5, entity.getAccountNumber());
        if (entity.getEmergencyAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEmergencyAddress());
        }
        statement.bindLong(7, entity.getId());
        final ServiceLocationId _tmpServiceLocationId = entity.getServiceLocationId();
        if (_tmpServiceLocationId.getServiceLocation() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmpServiceLocationId.getServiceLocation());
        }
        final GenericAddress _tmpAddress = entity.getAddress();
        if (_tmpAddress.getAddr1() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmpAddress.getAddr1());
        }
        if (_tmpAddress.getAddr2() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmpAddress.getAddr2());
        }
        if (_tmpAddress.getCity() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmpAddress.getCity());
        }
        if (_tmpAddress.getState() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmpAddress.getState());
        }
        if (_tmpAddress.getZip() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmpAddress.getZip());
        }
        if (_tmpAddress.getDescription() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmpAddress.getDescription());
        }
        // The id is bound a second time for the WHERE clause. SET _ID and WHERE _ID therefore get
        // the same value, so the row keeps its key; an id that matches no row updates nothing.
        statement.bindLong(15, entity.getId());
      }
    };
    // Deletes every row in service_locations with no condition.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM service_locations";
        return _query;
      }
    };
  }

  // Inserts one entity inside a transaction and returns the row id that the insertion adapter
  // reports. The result is returned only after setTransactionSuccessful, so endTransaction commits
  // it; an exception skips that call, and the finally block then rolls the transaction back.
  @Override
  public long insertServiceLocation(final ServiceLocation serviceLocation) {
    // Room's guard against calling this blocking method from inside a coroutine-based transaction;
    // it runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfServiceLocation.insertAndReturnId(serviceLocation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts every entity in the list within one transaction, so either all rows are written or, if
  // one insert throws, none are kept. An empty list writes nothing and still commits.
  @Override
  public void insertServiceLocations(final List<ServiceLocation> serviceLocationList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfServiceLocation.insert(serviceLocationList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row matching the entity's id inside a transaction; the number of rows removed is
  // not returned to the caller.
  @Override
  public void deleteServiceLocation(final ServiceLocation obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfServiceLocation.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the row matching the entity's id inside a transaction; the number of rows changed is
  // not reported, so a missing row goes unnoticed.
  @Override
  public void updateServiceLocation(final ServiceLocation obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfServiceLocation.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the whole table inside a transaction using the shared prepared statement.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins, and the outer try makes sure it is
    // released even if the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Hands the statement back so later clear calls can reuse it; skipping this step would leave
      // it locked in use.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Reads every row of the table into a new list in cursor order. An empty table gives an empty
  // list, never null.
  @Override
  public List<ServiceLocation> getAllServiceLocations() {
    final String _sql = "SELECT * FROM service_locations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without cancellation support; the cursor and the pooled query object are both
    // freed in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up by name once, before the loop. If any named column is
      // missing from the result, getColumnIndexOrThrow throws before any row is read.
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfServiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfActiveRateSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "active_rate_schedules");
      final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "account_number");
      final int _cursorIndexOfEmergencyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "emergency_address");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_ID");
      final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location_number");
      final int _cursorIndexOfAddr1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddr2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_2");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      // The list is sized to the row count so that adding rows does not make it grow again.
      final List<ServiceLocation> _result = new ArrayList<ServiceLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServiceLocation _item;
        final String _tmpServiceLocationNumber;
        // The row's nested objects are built first: a ServiceLocationId from
        // service_location_number, then a GenericAddress from the six address columns. They are
        // attached to the item at the end of the loop body.
        if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
          _tmpServiceLocationNumber = null;
        } else {
          _tmpServiceLocationNumber = _cursor.getString(_cursorIndexOfServiceLocation);
        }
        // A NULL service_location_number still produces a ServiceLocationId, just one that holds a
        // null value, so the item's id object itself is never null.
        final ServiceLocationId _tmpServiceLocationId = new ServiceLocationId(_tmpServiceLocationNumber);
        // The address object is always created, even when all six address columns are NULL.
        final GenericAddress _tmpAddress = new GenericAddress();
        final String _tmpAddr1;
        if (_cursor.isNull(_cursorIndexOfAddr1)) {
          _tmpAddr1 = null;
        } else {
          _tmpAddr1 = _cursor.getString(_cursorIndexOfAddr1);
        }
        _tmpAddress.setAddr1(_tmpAddr1);
        final String _tmpAddr2;
        if (_cursor.isNull(_cursorIndexOfAddr2)) {
          _tmpAddr2 = null;
        } else {
          _tmpAddr2 = _cursor.getString(_cursorIndexOfAddr2);
        }
        _tmpAddress.setAddr2(_tmpAddr2);
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        _tmpAddress.setCity(_tmpCity);
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        _tmpAddress.setState(_tmpState);
        final String _tmpZip;
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _tmpZip = null;
        } else {
          _tmpZip = _cursor.getString(_cursorIndexOfZip);
        }
        _tmpAddress.setZip(_tmpZip);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _tmpAddress.setDescription(_tmpDescription);
        // A fresh entity is created for each row, so no object is shared between the list items.
        _item = new ServiceLocation();
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        _item.setLocation(_tmpLocation);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfServiceStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfServiceStatus);
        }
        // The stored status string, or null, is passed back through the same converter that wrote
        // it.
        _item.setServiceStatus(__serviceStatusStringConverter.toIndustry(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfActiveRateSchedules)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfActiveRateSchedules);
        }
        // The stored schedule string, or null, is turned back into a list by the same converter
        // that wrote it.
        _item.setActiveRateSchedules(__stringListConverter.fromString(_tmp_1));
        final String _tmpServiceType;
        if (_cursor.isNull(_cursorIndexOfServiceType)) {
          _tmpServiceType = null;
        } else {
          _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
        }
        _item.setServiceType(_tmpServiceType);
        final long _tmpAccountNumber;
        // account_number and _ID are read as primitive longs with no null check, unlike the string
        // columns.
        _tmpAccountNumber = _cursor.getLong(_cursorIndexOfAccountNumber);
        _item.setAccountNumber(_tmpAccountNumber);
        final String _tmpEmergencyAddress;
        if (_cursor.isNull(_cursorIndexOfEmergencyAddress)) {
          _tmpEmergencyAddress = null;
        } else {
          _tmpEmergencyAddress = _cursor.getString(_cursorIndexOfEmergencyAddress);
        }
        _item.setEmergencyAddress(_tmpEmergencyAddress);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        // The nested objects built at the top of the loop are attached last, completing the item
        // before it is added to the list.
        _item.setServiceLocationId(_tmpServiceLocationId);
        _item.setAddress(_tmpAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen on every path,
      // including an exception partway through the loop.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows whose account_number equals the given string, mapped in the same way as
  // getAllServiceLocations. A match produces a non-empty list; otherwise the list is empty.
  @Override
  public List<ServiceLocation> getServiceLocationsForAccount(final String accountNumber) {
    final String _sql = "SELECT * FROM service_locations WHERE account_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and because a comparison with NULL is never true in SQL, the
    // query then returns an empty list.
    if (accountNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfServiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfActiveRateSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "active_rate_schedules");
      final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "account_number");
      final int _cursorIndexOfEmergencyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "emergency_address");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_ID");
      final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location_number");
      final int _cursorIndexOfAddr1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddr2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_2");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      // The same per-row mapping as in getAllServiceLocations follows; only the WHERE clause and
      // its bound argument differ.
      final List<ServiceLocation> _result = new ArrayList<ServiceLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServiceLocation _item;
        final String _tmpServiceLocationNumber;
        if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
          _tmpServiceLocationNumber = null;
        } else {
          _tmpServiceLocationNumber = _cursor.getString(_cursorIndexOfServiceLocation);
        }
        final ServiceLocationId _tmpServiceLocationId = new ServiceLocationId(_tmpServiceLocationNumber);
        final GenericAddress _tmpAddress = new GenericAddress();
        final String _tmpAddr1;
        if (_cursor.isNull(_cursorIndexOfAddr1)) {
          _tmpAddr1 = null;
        } else {
          _tmpAddr1 = _cursor.getString(_cursorIndexOfAddr1);
        }
        _tmpAddress.setAddr1(_tmpAddr1);
        final String _tmpAddr2;
        if (_cursor.isNull(_cursorIndexOfAddr2)) {
          _tmpAddr2 = null;
        } else {
          _tmpAddr2 = _cursor.getString(_cursorIndexOfAddr2);
        }
        _tmpAddress.setAddr2(_tmpAddr2);
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        _tmpAddress.setCity(_tmpCity);
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        _tmpAddress.setState(_tmpState);
        final String _tmpZip;
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _tmpZip = null;
        } else {
          _tmpZip = _cursor.getString(_cursorIndexOfZip);
        }
        _tmpAddress.setZip(_tmpZip);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _tmpAddress.setDescription(_tmpDescription);
        _item = new ServiceLocation();
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        _item.setLocation(_tmpLocation);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfServiceStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfServiceStatus);
        }
        _item.setServiceStatus(__serviceStatusStringConverter.toIndustry(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfActiveRateSchedules)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfActiveRateSchedules);
        }
        _item.setActiveRateSchedules(__stringListConverter.fromString(_tmp_1));
        final String _tmpServiceType;
        if (_cursor.isNull(_cursorIndexOfServiceType)) {
          _tmpServiceType = null;
        } else {
          _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
        }
        _item.setServiceType(_tmpServiceType);
        final long _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getLong(_cursorIndexOfAccountNumber);
        _item.setAccountNumber(_tmpAccountNumber);
        final String _tmpEmergencyAddress;
        if (_cursor.isNull(_cursorIndexOfEmergencyAddress)) {
          _tmpEmergencyAddress = null;
        } else {
          _tmpEmergencyAddress = _cursor.getString(_cursorIndexOfEmergencyAddress);
        }
        _item.setEmergencyAddress(_tmpEmergencyAddress);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _item.setServiceLocationId(_tmpServiceLocationId);
        _item.setAddress(_tmpAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the service location linked to a meter: the subquery looks up the meter's
  // service_location_number in meters by ami_meter_id, and the outer query selects the matching
  // location row.
  @Override
  public ServiceLocation getServiceLocationForMeter(final String meterNumber) {
    // If no meter matches, the subquery yields NULL, no location row compares equal to it, and the
    // method returns null. A null meterNumber leads to the same result.
    final String _sql = "SELECT * FROM service_locations WHERE service_location_number = (SELECT service_location_number FROM meters WHERE ami_meter_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (meterNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meterNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfServiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfActiveRateSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "active_rate_schedules");
      final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "account_number");
      final int _cursorIndexOfEmergencyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "emergency_address");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_ID");
      final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location_number");
      final int _cursorIndexOfAddr1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddr2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_2");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final ServiceLocation _result;
      // Only the first row is mapped; if several locations share that service_location_number, the
      // rest are ignored.
      if (_cursor.moveToFirst()) {
        final ServiceLocation _item;
        final String _tmpServiceLocationNumber;
        if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
          _tmpServiceLocationNumber = null;
        } else {
          _tmpServiceLocationNumber = _cursor.getString(_cursorIndexOfServiceLocation);
        }
        final ServiceLocationId _tmpServiceLocationId = new ServiceLocationId(_tmpServiceLocationNumber);
        final GenericAddress _tmpAddress = new GenericAddress();
        final String _tmpAddr1;
        if (_cursor.isNull(_cursorIndexOfAddr1)) {
          _tmpAddr1 = null;
        } else {
          _tmpAddr1 = _cursor.getString(_cursorIndexOfAddr1);
        }
        _tmpAddress.setAddr1(_tmpAddr1);
        final String _tmpAddr2;
        if (_cursor.isNull(_cursorIndexOfAddr2)) {
          _tmpAddr2 = null;
        } else {
          _tmpAddr2 = _cursor.getString(_cursorIndexOfAddr2);
        }
        _tmpAddress.setAddr2(_tmpAddr2);
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        _tmpAddress.setCity(_tmpCity);
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        _tmpAddress.setState(_tmpState);
        final String _tmpZip;
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _tmpZip = null;
        } else {
          _tmpZip = _cursor.getString(_cursorIndexOfZip);
        }
        _tmpAddress.setZip(_tmpZip);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _tmpAddress.setDescription(_tmpDescription);
        _item = new ServiceLocation();
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        _item.setLocation(_tmpLocation);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfServiceStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfServiceStatus);
        }
        _item.setServiceStatus(__serviceStatusStringConverter.toIndustry(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfActiveRateSchedules)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfActiveRateSchedules);
        }
        _item.setActiveRateSchedules(__stringListConverter.fromString(_tmp_1));
        final String _tmpServiceType;
        if (_cursor.isNull(_cursorIndexOfServiceType)) {
          _tmpServiceType = null;
        } else {
          _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
        }
        _item.setServiceType(_tmpServiceType);
        final long _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getLong(_cursorIndexOfAccountNumber);
        _item.setAccountNumber(_tmpAccountNumber);
        final String _tmpEmergencyAddress;
        if (_cursor.isNull(_cursorIndexOfEmergencyAddress)) {
          _tmpEmergencyAddress = null;
        } else {
          _tmpEmergencyAddress = _cursor.getString(_cursorIndexOfEmergencyAddress);
        }
        _item.setEmergencyAddress(_tmpEmergencyAddress);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _item.setServiceLocationId(_tmpServiceLocationId);
        _item.setAddress(_tmpAddress);
        _result = _item;
      } else {
        // An empty result is reported as null, not as an exception, so callers must check for
        // null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because both converters are created here as fields and none needs to be
  // supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
