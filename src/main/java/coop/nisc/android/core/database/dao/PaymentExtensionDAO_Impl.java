/*
 * Stores payment extension records in one table. The code can insert one or many, update or delete
 * by the _id key, read every row, and empty the table. The constructor builds the insertion,
 * deletion and update adapters and a shared delete statement once. Each write opens a blocking
 * transaction and runs one adapter, then commits only if that adapter returned without throwing.
 * Status is stored as a string through one converter, which the binders and the reader share.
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

import coop.nisc.android.core.database.type_converter.PaymentExtensionStatusStringTypeConverter;
import coop.nisc.android.core.pojo.payment.PaymentExtension;
import coop.nisc.android.core.pojo.payment.PaymentExtensionStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PaymentExtensionDAO_Impl implements PaymentExtensionDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PaymentExtension> __insertionAdapterOfPaymentExtension;

  private final EntityDeletionOrUpdateAdapter<PaymentExtension> __deletionAdapterOfPaymentExtension;

  private final EntityDeletionOrUpdateAdapter<PaymentExtension> __updateAdapterOfPaymentExtension;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  // This converter maps a PaymentExtensionStatus to the stored string and back, and it is used by
  // both binders and by getAllPaymentExtension.
  private final PaymentExtensionStatusStringTypeConverter __paymentExtensionStatusStringTypeConverter = new PaymentExtensionStatusStringTypeConverter();

  public PaymentExtensionDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaymentExtension = new EntityInsertionAdapter<PaymentExtension>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The nullif(?, 0) lets SQLite assign the _id when the entity's id is 0, while any other
        // id is stored as given. OR ABORT makes a conflict throw and roll back.
        return "INSERT OR ABORT INTO `payment_extensions` (`account_number`,`creation_date`,`created_by`,`status`,`comments`,`_id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PaymentExtension entity) {
        if (entity.getAccountNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAccountNumber());
        }
        if (entity.getCreationDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getCreationDate());
        }
        if (entity.getCreatedBy() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreatedBy());
        }
        // The status is stored as the converter's string, and a null result becomes NULL.
        final String _tmp = __paymentExtensionStatusStringTypeConverter.toString(entity.getStatus());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getComments() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getComments());
        }
        // The id is a primitive, so it is always bound. An id of 0 becomes NULL through the nullif
        // in the query.
        statement.bindLong(6, entity.getId());
      }
    };
    this.__deletionAdapterOfPaymentExtension = new EntityDeletionOrUpdateAdapter<PaymentExtension>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only _id is matched, and the other fields are ignored. An entity whose id matches no row
        // deletes nothing.
        return "DELETE FROM `payment_extensions` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PaymentExtension entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfPaymentExtension = new EntityDeletionOrUpdateAdapter<PaymentExtension>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is bound twice, so _id is set to its own value and also picks the row. The key
        // never changes, and an entity whose id matches no row updates nothing.
        return "UPDATE OR ABORT `payment_extensions` SET `account_number` = ?,`creation_date` = ?,`created_by` = ?,`status` = ?,`comments` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PaymentExtension entity) {
        if (entity.getAccountNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAccountNumber());
        }
        if (entity.getCreationDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getCreationDate());
        }
        if (entity.getCreatedBy() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreatedBy());
        }
        final String _tmp = __paymentExtensionStatusStringTypeConverter.toString(entity.getStatus());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getComments() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getComments());
        }
        statement.bindLong(6, entity.getId());
        // This second binding of the id fills the WHERE clause.
        statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM payment_extensions";
        return _query;
      }
    };
  }

  @Override
  public long insertPaymentExtension(final PaymentExtension paymentExtension) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row, so a caller that passed id 0 learns the id SQLite
      // assigned.
      final long _result = __insertionAdapterOfPaymentExtension.insertAndReturnId(paymentExtension);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPaymentExtensions(final List<PaymentExtension> paymentExtensions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every extension is inserted in one transaction, so a conflict on any row rolls back the
      // whole list.
      __insertionAdapterOfPaymentExtension.insert(paymentExtensions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePaymentExtension(final PaymentExtension paymentExtension) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but that count is discarded, so a missing row
      // passes silently.
      __updateAdapterOfPaymentExtension.handle(paymentExtension);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePaymentExtension(final PaymentExtension paymentExtension) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPaymentExtension.handle(paymentExtension);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Totals and installments are not stored here and keep their defaults.
  @Override
  @NonNull
  public List<PaymentExtension> getAllPaymentExtension() {
    // SELECT * returns every column, so each index below is looked up by name, and
    // getColumnIndexOrThrow fails fast if a column is missing.
    final String _sql = "SELECT * FROM payment_extensions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "account_number");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final List<PaymentExtension> _result = new ArrayList<PaymentExtension>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PaymentExtension _item;
        // The object is built with the no-argument constructor and then filled through setters,
        // one column at a time.
        _item = new PaymentExtension();
        final String _tmpAccountNumber;
        if (_cursor.isNull(_cursorIndexOfAccountNumber)) {
          _tmpAccountNumber = null;
        } else {
          _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        }
        _item.setAccountNumber(_tmpAccountNumber);
        final Long _tmpCreationDate;
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpCreationDate = null;
        } else {
          _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
        }
        _item.setCreationDate(_tmpCreationDate);
        final String _tmpCreatedBy;
        if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
          _tmpCreatedBy = null;
        } else {
          _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        }
        _item.setCreatedBy(_tmpCreatedBy);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus);
        }
        final PaymentExtensionStatus _tmpStatus;
        // The stored string, which may be null, is handed to the converter, and the converter's
        // result is set as the status without further checks.
        _tmpStatus = __paymentExtensionStatusStringTypeConverter.fromString(_tmp);
        _item.setStatus(_tmpStatus);
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        _item.setComments(_tmpComments);
        final long _tmpId;
        // _id is read as a primitive long.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the query is released even when reading a row throws.
      _statement.release();
    }
  }

  @Override
  public void clear() {
    // Every row in payment_extensions is removed by one shared statement inside a transaction, and
    // the statement is released back for reuse afterwards.
    __db.assertNotSuspendingTransaction();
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
