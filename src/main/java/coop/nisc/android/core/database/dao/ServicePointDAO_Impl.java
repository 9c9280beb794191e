/*
 * Stores ServicePoint rows in the service_points table and reads them back through the
 * RoomDatabase given to the constructor. The constructor builds four reusable helpers
 * (insert-or-replace, delete by _id, update by _id, and delete-all), and each write method runs
 * one of them inside its own transaction, so a failure rolls that whole call back. The two read
 * methods run a pooled SELECT, map each cursor row to a ServicePoint column by column, and always
 * close the cursor and release the query in a finally block. Between calls, the only shared state
 * is the database handle and these helpers.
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

import coop.nisc.android.core.pojo.service.ServicePoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ServicePointDAO_Impl implements ServicePointDAO {
  // Every method goes through this handle; transactions are begun and ended on it, not on the
  // statement helpers.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ServicePoint> __insertionAdapterOfServicePoint;

  private final EntityDeletionOrUpdateAdapter<ServicePoint> __deletionAdapterOfServicePoint;

  private final EntityDeletionOrUpdateAdapter<ServicePoint> __updateAdapterOfServicePoint;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ServicePointDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServicePoint = new EntityInsertionAdapter<ServicePoint>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE replaces a row it clashes with on a unique or primary key instead of
        // failing; nullif binds an _id of 0 as NULL, so an entity whose id was never set is not
        // stored with 0 as its key, while any other id is bound as given.
        return "INSERT OR REPLACE INTO `service_points` (`service_type`,`service_point`,`agreement`,`account_number`,`service_location_number`,`_id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ServicePoint entity) {
        // Placeholders are numbered from 1 in the column order of the query above; each nullable
        // field binds NULL explicitly because bindString and bindLong need a value.
        if (entity.getServiceType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getServiceType());
        }
        if (entity.getServicePoint() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getServicePoint());
        }
        if (entity.getAgmtIdNbr() == null) {
          statement.bindNull(3);
        } else {
          // The agreement column is filled from getAgmtIdNbr, so field and column names differ
          // here and in both read methods.
          statement.bindLong(3, entity.getAgmtIdNbr());
        }
        if (entity.getAccountNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getAccountNumber());
        }
        if (entity.getServiceLocationNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getServiceLocationNumber());
        }
        // The id is a primitive long, so it has no null branch; a value of 0 reaches the nullif
        // placeholder and becomes NULL.
        statement.bindLong(6, entity.getId());
      }
    };
    this.__deletionAdapterOfServicePoint = new EntityDeletionOrUpdateAdapter<ServicePoint>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the _id is bound, so the other fields of the passed entity play no part in which
        // row is removed.
        return "DELETE FROM `service_points` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ServicePoint entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfServicePoint = new EntityDeletionOrUpdateAdapter<ServicePoint>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT stops this statement on a constraint violation and undoes its changes; the row
        // is found by _id and _id is set to that same value, so the key does not change.
        return "UPDATE OR ABORT `service_points` SET `service_type` = ?,`service_point` = ?,`agreement` = ?,`account_number` = ?,`service_location_number` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ServicePoint entity) {
        if (entity.getServiceType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getServiceType());
        }
        if (entity.getServicePoint() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getServicePoint());
        }
        if (entity.getAgmtIdNbr() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getAgmtIdNbr());
        }
        if (entity.getAccountNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getAccountNumber());
        }
        if (entity.getServiceLocationNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getServiceLocationNumber());
        }
        statement.bindLong(6, entity.getId());
        // Placeholder 7 is the WHERE _id; because 6 and 7 get the same id, an entity whose id
        // matches no row updates nothing and raises no error.
        statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This delete has no placeholders, so one compiled statement can be shared by every clear
        // call.
        final String _query = "DELETE FROM service_points";
        return _query;
      }
    };
  }

  @Override
  public long insertServicePoint(final ServicePoint servicePoint) {
    // Room's check that the caller is not inside a suspending transaction runs before any database
    // work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row.
      final long _result = __insertionAdapterOfServicePoint.insertAndReturnId(servicePoint);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; an exception from the insert
      // skips that call, so the change is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertServicePoints(final List<ServicePoint> servicePoints) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: if any entity fails, none of them stay.
      __insertionAdapterOfServicePoint.insert(servicePoints);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteServicePoint(final ServicePoint servicePoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is dropped here, so deleting an entity
      // that has no stored row passes silently.
      __deletionAdapterOfServicePoint.handle(servicePoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateServicePoint(final ServicePoint servicePoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is discarded, so a caller cannot tell whether a row
      // was changed.
      __updateAdapterOfServicePoint.handle(servicePoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired outside the transaction and released in the outer finally,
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

  @Override
  @NonNull
  public List<ServicePoint> getAllServicePoints() {
    final String _sql = "SELECT * FROM service_points";
    // This pooled query object takes zero arguments; it must be released once the cursor is
    // finished, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false returns the cursor without copying it into memory, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws here
      // instead of failing on each row.
      final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type");
      final int _cursorIndexOfServicePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "service_point");
      final int _cursorIndexOfAgmtIdNbr = CursorUtil.getColumnIndexOrThrow(_cursor, "agreement");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "account_number");
      final int _cursorIndexOfServiceLocationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location_number");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // The list is sized by the row count so it does not grow while filling; an empty table gives
      // an empty list, never null.
      final List<ServicePoint> _result = new ArrayList<ServicePoint>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ServicePoint _item;
        final String _tmpServiceType;
        // Text columns also go through isNull, so every nullable field maps SQL NULL to Java null
        // the same way.
        if (_cursor.isNull(_cursorIndexOfServiceType)) {
          _tmpServiceType = null;
        } else {
          _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
        }
        final String _tmpServicePoint;
        if (_cursor.isNull(_cursorIndexOfServicePoint)) {
          _tmpServicePoint = null;
        } else {
          _tmpServicePoint = _cursor.getString(_cursorIndexOfServicePoint);
        }
        final Long _tmpAgmtIdNbr;
        // The isNull check keeps a SQL NULL as a null Long; getLong alone would not give null.
        if (_cursor.isNull(_cursorIndexOfAgmtIdNbr)) {
          _tmpAgmtIdNbr = null;
        } else {
          _tmpAgmtIdNbr = _cursor.getLong(_cursorIndexOfAgmtIdNbr);
        }
        final Long _tmpAccountNumber;
        if (_cursor.isNull(_cursorIndexOfAccountNumber)) {
          _tmpAccountNumber = null;
        } else {
          _tmpAccountNumber = _cursor.getLong(_cursorIndexOfAccountNumber);
        }
        final String _tmpServiceLocationNumber;
        if (_cursor.isNull(_cursorIndexOfServiceLocationNumber)) {
          _tmpServiceLocationNumber = null;
        } else {
          _tmpServiceLocationNumber = _cursor.getString(_cursorIndexOfServiceLocationNumber);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // Constructor arguments follow the column order of the insert query, with _id last.
        _item = new ServicePoint(_tmpServiceType,_tmpServicePoint,_tmpAgmtIdNbr,_tmpAccountNumber,_tmpServiceLocationNumber,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, so the query is returned only
      // after its results are no longer read.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<ServicePoint> getServicePointsForAccountNumber(final long accountNumber) {
    // Rows whose account_number is NULL never match, since a comparison with NULL using = is not
    // true in SQL.
    final String _sql = "SELECT * FROM service_points WHERE account_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The primitive long parameter is bound directly, so there is no null case to handle.
    _statement.bindLong(_argIndex, accountNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type");
      final int _cursorIndexOfServicePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "service_point");
      final int _cursorIndexOfAgmtIdNbr = CursorUtil.getColumnIndexOrThrow(_cursor, "agreement");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "account_number");
      final int _cursorIndexOfServiceLocationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location_number");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // The mapping below repeats the one in getAllServicePoints; any column change has to be made
      // in both places.
      final List<ServicePoint> _result = new ArrayList<ServicePoint>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ServicePoint _item;
        final String _tmpServiceType;
        if (_cursor.isNull(_cursorIndexOfServiceType)) {
          _tmpServiceType = null;
        } else {
          _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
        }
        final String _tmpServicePoint;
        if (_cursor.isNull(_cursorIndexOfServicePoint)) {
          _tmpServicePoint = null;
        } else {
          _tmpServicePoint = _cursor.getString(_cursorIndexOfServicePoint);
        }
        final Long _tmpAgmtIdNbr;
        if (_cursor.isNull(_cursorIndexOfAgmtIdNbr)) {
          _tmpAgmtIdNbr = null;
        } else {
          _tmpAgmtIdNbr = _cursor.getLong(_cursorIndexOfAgmtIdNbr);
        }
        final Long _tmpAccountNumber;
        if (_cursor.isNull(_cursorIndexOfAccountNumber)) {
          _tmpAccountNumber = null;
        } else {
          _tmpAccountNumber = _cursor.getLong(_cursorIndexOfAccountNumber);
        }
        final String _tmpServiceLocationNumber;
        if (_cursor.isNull(_cursorIndexOfServiceLocationNumber)) {
          _tmpServiceLocationNumber = null;
        } else {
          _tmpServiceLocationNumber = _cursor.getString(_cursorIndexOfServiceLocationNumber);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new ServicePoint(_tmpServiceType,_tmpServicePoint,_tmpAgmtIdNbr,_tmpAccountNumber,_tmpServiceLocationNumber,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list; every field here maps directly as a String, Long or long.
    return Collections.emptyList();
  }
}
