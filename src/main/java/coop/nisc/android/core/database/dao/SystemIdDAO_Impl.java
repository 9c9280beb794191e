/*
 * Stores SystemId rows in the system_ids table and reads them back through the RoomDatabase given
 * to the constructor. The system_of_record column holds an integer: a
 * SystemOfRecordIntTypeConverter kept in a field turns the SystemOfRecord value into that integer
 * on each insert and update, and back again on each read. The constructor prepares
 * insert-or-replace, delete-by-_id, update-by-_id and delete-all helpers, and each write method
 * runs its helper in its own transaction. The two queries map cursor rows to SystemId objects and
 * always close the cursor and release the pooled query.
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

import coop.nisc.android.core.database.type_converter.SystemOfRecordIntTypeConverter;
import coop.nisc.android.core.pojo.account.SystemId;
import coop.nisc.android.core.pojo.industry.SystemOfRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SystemIdDAO_Impl implements SystemIdDAO {
  private final RoomDatabase __db;

  // One converter instance serves both bind methods and both read methods, so every direction of
  // the SystemOfRecord mapping goes through it.
  private final SystemOfRecordIntTypeConverter __systemOfRecordIntTypeConverter = new SystemOfRecordIntTypeConverter();

  private final EntityInsertionAdapter<SystemId> __insertionAdapterOfSystemId;

  private final EntityDeletionOrUpdateAdapter<SystemId> __deletionAdapterOfSystemId;

  private final EntityDeletionOrUpdateAdapter<SystemId> __updateAdapterOfSystemId;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SystemIdDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSystemId = new EntityInsertionAdapter<SystemId>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif binds an _id of 0 as NULL, so a SystemId whose id is unset is not stored with 0
        // as its key; OR REPLACE replaces a row it clashes with on a unique or primary key instead
        // of throwing.
        return "INSERT OR REPLACE INTO `system_ids` (`system_of_record`,`enterprise_id`,`company_id`,`customer_id`,`_id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SystemId entity) {
        // system_of_record has no null branch: whatever fromSystemOfRecord returns is bound as a
        // long, unlike the three String fields below.
        statement.bindLong(1, __systemOfRecordIntTypeConverter.fromSystemOfRecord(entity.getSystemOfRecord()));
        if (entity.getEnterpriseId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEnterpriseId());
        }
        if (entity.getCompanyId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCompanyId());
        }
        if (entity.getCustomerId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCustomerId());
        }
        // The primitive id goes to the nullif placeholder, so a value of 0 becomes NULL.
        statement.bindLong(5, entity.getId());
      }
    };
    this.__deletionAdapterOfSystemId = new EntityDeletionOrUpdateAdapter<SystemId>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rows are matched by _id alone; the other fields of the entity do not affect the delete.
        return "DELETE FROM `system_ids` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SystemId entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfSystemId = new EntityDeletionOrUpdateAdapter<SystemId>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT undoes this statement on a constraint violation; _id is set to the same value
        // it is matched on, so the row keeps its key.
        return "UPDATE OR ABORT `system_ids` SET `system_of_record` = ?,`enterprise_id` = ?,`company_id` = ?,`customer_id` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SystemId entity) {
        statement.bindLong(1, __systemOfRecordIntTypeConverter.fromSystemOfRecord(entity.getSystemOfRecord()));
        if (entity.getEnterpriseId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEnterpriseId());
        }
        if (entity.getCompanyId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCompanyId());
        }
        if (entity.getCustomerId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCustomerId());
        }
        statement.bindLong(5, entity.getId());
        // The same id fills both the SET and the WHERE placeholders; if no row has that id, the
        // update changes nothing and raises no error.
        statement.bindLong(6, entity.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A fixed delete of all rows with no arguments, compiled once and reused by each clear
        // call.
        final String _query = "DELETE FROM system_ids";
        return _query;
      }
    };
  }

  @Override
  public long insertSystemId(final SystemId systemId) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row; if the insert throws, success is
      // never marked and endTransaction rolls back.
      final long _result = __insertionAdapterOfSystemId.insertAndReturnId(systemId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSystemIds(final List<SystemId> systemIds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are written in one transaction, so a failure on any of them leaves none
      // stored.
      __insertionAdapterOfSystemId.insert(systemIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSystemId(final SystemId systemId) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so a missing row is not reported.
      __deletionAdapterOfSystemId.handle(systemId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSystemId(final SystemId systemId) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An update that matches no row also passes silently, because the count is dropped here.
      __updateAdapterOfSystemId.handle(systemId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in the outer finally, so it
    // is returned even if the delete or the commit fails.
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

  @Override
  @NonNull
  public List<SystemId> getAllSystemIds() {
    final String _sql = "SELECT * FROM system_ids";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false keeps the cursor uncopied, and null gives no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSystemOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "system_of_record");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final List<SystemId> _result = new ArrayList<SystemId>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SystemId _item;
        final SystemOfRecord _tmpSystemOfRecord;
        final int _tmp;
        // system_of_record is read with getInt and no isNull check, and the converter maps that
        // integer back to a SystemOfRecord.
        _tmp = _cursor.getInt(_cursorIndexOfSystemOfRecord);
        _tmpSystemOfRecord = __systemOfRecordIntTypeConverter.toSystemOfRecord(_tmp);
        final String _tmpEnterpriseId;
        // Text columns are checked for NULL first, so each nullable field gets a Java null.
        if (_cursor.isNull(_cursorIndexOfEnterpriseId)) {
          _tmpEnterpriseId = null;
        } else {
          _tmpEnterpriseId = _cursor.getString(_cursorIndexOfEnterpriseId);
        }
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        final String _tmpCustomerId;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomerId = null;
        } else {
          _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // Arguments follow the column order of the insert query, with _id last.
        _item = new SystemId(_tmpSystemOfRecord,_tmpEnterpriseId,_tmpCompanyId,_tmpCustomerId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SystemId getSystemIdsForCustomerNumber(final String customerNumber) {
    final String _sql = "SELECT * FROM system_ids WHERE customer_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null customerNumber binds NULL, and customer_id = NULL is never true in SQL, so the method
    // then returns null.
    if (customerNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSystemOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "system_of_record");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final SystemId _result;
      // If more than one row matches, only the first one the cursor returns is mapped; with no
      // ORDER BY, the query does not fix which row comes first.
      if (_cursor.moveToFirst()) {
        final SystemOfRecord _tmpSystemOfRecord;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSystemOfRecord);
        _tmpSystemOfRecord = __systemOfRecordIntTypeConverter.toSystemOfRecord(_tmp);
        final String _tmpEnterpriseId;
        if (_cursor.isNull(_cursorIndexOfEnterpriseId)) {
          _tmpEnterpriseId = null;
        } else {
          _tmpEnterpriseId = _cursor.getString(_cursorIndexOfEnterpriseId);
        }
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        final String _tmpCustomerId;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomerId = null;
        } else {
          _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new SystemId(_tmpSystemOfRecord,_tmpEnterpriseId,_tmpCompanyId,_tmpCustomerId,_tmpId);
      } else {
        // No matching row gives null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on both the found and the
      // not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list; the only converter this class uses is created in its own field above.
    return Collections.emptyList();
  }
}
