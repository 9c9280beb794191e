/*
 * Stores and reads rows of the meter_numbers_base_ids table, each pairing a service location id, a
 * provider, a meter number and a base id under a numeric _ID, through Room. The constructor builds
 * one insertion adapter, one deletion adapter, one update adapter and one shared clear statement,
 * all bound to the same RoomDatabase. Each write method runs its adapter or statement inside a
 * transaction that commits only when setTransactionSuccessful is reached, so an exception rolls
 * the work back. The two read methods run a query, turn each cursor row into a MeterNumberToBaseId
 * by column name, and close the cursor and release the query in a finally block. Every method
 * first calls assertNotSuspendingTransaction, so none of them may be called from inside a
 * suspending transaction.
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

import coop.nisc.android.core.pojo.servicelocation.MeterNumberToBaseId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MeterNumberToBaseIdDAO_Impl implements MeterNumberToBaseIdDAO {
  // The database that every adapter, statement and query in this class runs against; all
  // transactions begin and end on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MeterNumberToBaseId> __insertionAdapterOfMeterNumberToBaseId;

  private final EntityDeletionOrUpdateAdapter<MeterNumberToBaseId> __deletionAdapterOfMeterNumberToBaseId;

  private final EntityDeletionOrUpdateAdapter<MeterNumberToBaseId> __updateAdapterOfMeterNumberToBaseId;

  // A single compiled DELETE reused across calls to clear(); callers must acquire it and release
  // it again when done.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public MeterNumberToBaseIdDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeterNumberToBaseId = new EntityInsertionAdapter<MeterNumberToBaseId>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh _ID; a nonzero id
        // that is already stored fails the insert. For example, id 0 gets a new rowid, while id 7
        // throws when row 7 exists.
        return "INSERT OR ABORT INTO `meter_numbers_base_ids` (`service_ocation_id`,`provider`,`meter_number`,`base_id`,`_ID`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      // Binds positions 1 to 4 as strings, or as NULL when a getter returns null, and position 5
      // as the id; the order must match the column list in the INSERT above.
      @Override
      protected void bind(SupportSQLiteStatement stmt, MeterNumberToBaseId value) {
        if (value.getServiceLocationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getServiceLocationId());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProvider());
        }
        if (value.getMeterNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeterNumber());
        }
        if (value.getBaseId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBaseId());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    // Matches rows on _ID only, so the other fields of the passed entity play no part; if no row
    // has that id, nothing is deleted and no error is raised.
    this.__deletionAdapterOfMeterNumberToBaseId = new EntityDeletionOrUpdateAdapter<MeterNumberToBaseId>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `meter_numbers_base_ids` WHERE `_ID` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MeterNumberToBaseId value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Rewrites all five columns of the row whose _ID matches; an entity whose id is not stored
    // updates nothing.
    this.__updateAdapterOfMeterNumberToBaseId = new EntityDeletionOrUpdateAdapter<MeterNumberToBaseId>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `meter_numbers_base_ids` SET `service_ocation_id` = ?,`provider` = ?,`meter_number` = ?,`base_id` = ?,`_ID` = ? WHERE `_ID` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MeterNumberToBaseId value) {
        if (value.getServiceLocationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getServiceLocationId());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProvider());
        }
        if (value.getMeterNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeterNumber());
        }
        if (value.getBaseId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBaseId());
        }
        // The id is bound twice, once as the new _ID value and once in the WHERE clause, so the
        // row keeps its id; for example, an entity with id 7 sets _ID = 7 WHERE _ID = 7.
        stmt.bindLong(5, value.getId());
        stmt.bindLong(6, value.getId());
      }
    };
    // Empties the whole table without a WHERE clause.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM meter_numbers_base_ids";
        return _query;
      }
    };
  }

  // If OR ABORT rejects the row, insert throws before setTransactionSuccessful, so endTransaction
  // rolls back and the exception reaches the caller.
  @Override
  public void insertMeterBaseId(MeterNumberToBaseId entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMeterNumberToBaseId.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All entities are inserted in one transaction, so one failure undoes the lot; for example, if
  // the second of three entities has an id already stored, the first is rolled back as well.
  @Override
  public void insertMeterBaseIds(List<MeterNumberToBaseId> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMeterNumberToBaseId.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by the entity's id inside a transaction; a missing id leaves the table unchanged.
  @Override
  public void deleteMeterBaseId(MeterNumberToBaseId entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMeterNumberToBaseId.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the update adapter inside a transaction; a rejected update rolls back and throws.
  @Override
  public void updatemeterBaseId(MeterNumberToBaseId entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMeterNumberToBaseId.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the outer finally,
    // so it goes back for reuse even when the delete or the commit throws.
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
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Returns every row in the table; an empty table gives an empty list, not null.
  @Override
  public List<MeterNumberToBaseId> getAllMeterBaseIds() {
    final String _sql = "SELECT * FROM meter_numbers_base_ids";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop; a missing column throws instead
      // of reading the wrong field.
      final int _cursorIndexOfServiceLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_ocation_id");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_number");
      final int _cursorIndexOfBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "base_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_ID");
      final List<MeterNumberToBaseId> _result = new ArrayList<MeterNumberToBaseId>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MeterNumberToBaseId _item;
        final String _tmpServiceLocationId;
        if (_cursor.isNull(_cursorIndexOfServiceLocationId)) {
          _tmpServiceLocationId = null;
        } else {
          _tmpServiceLocationId = _cursor.getString(_cursorIndexOfServiceLocationId);
        }
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        final String _tmpMeterNumber;
        if (_cursor.isNull(_cursorIndexOfMeterNumber)) {
          _tmpMeterNumber = null;
        } else {
          _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
        }
        final String _tmpBaseId;
        if (_cursor.isNull(_cursorIndexOfBaseId)) {
          _tmpBaseId = null;
        } else {
          _tmpBaseId = _cursor.getString(_cursorIndexOfBaseId);
        }
        final long _tmpId;
        // The id is read as a plain long with no null check, unlike the four string columns.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new MeterNumberToBaseId(_tmpServiceLocationId,_tmpProvider,_tmpMeterNumber,_tmpBaseId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MeterNumberToBaseId> getMeterBaseIdsForAccountAndProvider(String accountId,
      String provider) {
    // Matches the given location and either the given provider or the literal 'ALL'; for example,
    // provider "X" returns rows whose provider is "X" or "ALL".
    final String _sql = "SELECT * FROM meter_numbers_base_ids WHERE service_ocation_id = ? AND ( provider = ? OR provider = 'ALL')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null accountId binds NULL, and service_ocation_id = NULL is never true in SQL, so the
    // result is an empty list.
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    _argIndex = 2;
    // A null provider makes provider = ? never true, but rows whose provider is 'ALL' for that
    // location still match.
    if (provider == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, provider);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServiceLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_ocation_id");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_number");
      final int _cursorIndexOfBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "base_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_ID");
      final List<MeterNumberToBaseId> _result = new ArrayList<MeterNumberToBaseId>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MeterNumberToBaseId _item;
        final String _tmpServiceLocationId;
        if (_cursor.isNull(_cursorIndexOfServiceLocationId)) {
          _tmpServiceLocationId = null;
        } else {
          _tmpServiceLocationId = _cursor.getString(_cursorIndexOfServiceLocationId);
        }
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        final String _tmpMeterNumber;
        if (_cursor.isNull(_cursorIndexOfMeterNumber)) {
          _tmpMeterNumber = null;
        } else {
          _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
        }
        final String _tmpBaseId;
        if (_cursor.isNull(_cursorIndexOfBaseId)) {
          _tmpBaseId = null;
        } else {
          _tmpBaseId = _cursor.getString(_cursorIndexOfBaseId);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new MeterNumberToBaseId(_tmpServiceLocationId,_tmpProvider,_tmpMeterNumber,_tmpBaseId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to a String or a long, so no type converters
  // are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
