/*
 * Stores Invoice entities in the invoices table through Room, keyed by the text column invoice_id.
 * The constructor builds the insert, delete, update and clear statements once. Each write wraps
 * its adapter call in a transaction that commits only when the call returns, so a thrown conflict
 * rolls everything back. Three converter fields are shared between the write binders and the read
 * loops: money amounts go in and out as text, status as an integer and the autopay flag as an int.
 * Both read methods rebuild each Invoice column by column in the constructor's argument order.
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

import coop.nisc.android.core.database.type_converter.BooleanIntTypeConverter;
import coop.nisc.android.core.database.type_converter.InvoiceStatusIdTypeConverter;
import coop.nisc.android.core.database.type_converter.StringBigDecimalRoundTo2PlacesConverter;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice;
import coop.nisc.android.core.pojo.miscellaneousreceivable.InvoiceStatus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InvoiceDAO_Impl implements InvoiceDAO {
  private final RoomDatabase __db;

  // Serves both insertInvoice and insertInvoices with one compiled statement.
  private final EntityInsertionAdapter<Invoice> __insertionAdapterOfInvoice;

  // Shared by deleteInvoice and deleteInvoices; it binds only the invoice id.
  private final EntityDeletionOrUpdateAdapter<Invoice> __deletionAdapterOfInvoice;

  private final EntityDeletionOrUpdateAdapter<Invoice> __updateAdapterOfInvoice;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Turns balanceDue and originalBalance into the text bound to balance_due and original_balance,
  // and back into BigDecimal when reading. This one instance serves both directions, so a change
  // to its format also applies to rows stored earlier.
  private final StringBigDecimalRoundTo2PlacesConverter __stringBigDecimalRoundTo2PlacesConverter = new StringBigDecimalRoundTo2PlacesConverter();

  // Maps an InvoiceStatus to the integer stored in status and back. A null result in either
  // direction becomes a NULL column or a null status on the entity.
  private final InvoiceStatusIdTypeConverter __invoiceStatusIdTypeConverter = new InvoiceStatusIdTypeConverter();

  // Turns the autopay flag into the int bound to autopay_enabled, and turns the stored int back
  // into a boolean on read.
  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  public InvoiceDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInvoice = new EntityInsertionAdapter<Invoice>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every value, including the key, comes from the caller; no nullif step applies. OR ABORT
        // makes any constraint clash, such as a repeated key, throw instead of replacing the row.
        return "INSERT OR ABORT INTO `invoices` (`invoice_id`,`account_id`,`service_location_id`,`description`,`due_on`,`balance_due`,`original_balance`,`status`,`autopay_enabled`,`created_on`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Invoice entity) {
        // A null id binds NULL. The row can still be inserted, but a later delete or update by
        // this id will not find it, since `invoice_id = NULL` never matches.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getAccountId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAccountId());
        }
        if (entity.getServiceLocationId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getServiceLocationId());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        // dueOn is a boxed Long, so an absent date is stored as NULL rather than as 0.
        if (entity.getDueOn() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getDueOn());
        }
        // The converter's string is bound as text; if the converter returns null, NULL is stored.
        final String _tmp = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(entity.getBalanceDue());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        final String _tmp_1 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(entity.getOriginalBalance());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        // Status is stored as whatever integer the converter gives, and a null result binds NULL.
        final Integer _tmp_2 = __invoiceStatusIdTypeConverter.fromSystemOfRecord(entity.getStatus());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_2);
        }
        // There is no null branch: the converter's result is bound directly as a long, so
        // autopay_enabled always receives a value.
        statement.bindLong(9, __booleanIntTypeConverter.fromBoolean(entity.getAutoPayEnabled()));
        if (entity.getCreatedOn() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getCreatedOn());
        }
      }
    };
    this.__deletionAdapterOfInvoice = new EntityDeletionOrUpdateAdapter<Invoice>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `invoices` WHERE `invoice_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Invoice entity) {
        // Matches on invoice_id only, so a null id binds NULL and deletes nothing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfInvoice = new EntityDeletionOrUpdateAdapter<Invoice>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The key column is reassigned too, so SET and WHERE both use the entity's id.
        return "UPDATE OR ABORT `invoices` SET `invoice_id` = ?,`account_id` = ?,`service_location_id` = ?,`description` = ?,`due_on` = ?,`balance_due` = ?,`original_balance` = ?,`status` = ?,`autopay_enabled` = ?,`created_on` = ? WHERE `invoice_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Invoice entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getAccountId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAccountId());
        }
        if (entity.getServiceLocationId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getServiceLocationId());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getDueOn() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getDueOn());
        }
        final String _tmp = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(entity.getBalanceDue());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        final String _tmp_1 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(entity.getOriginalBalance());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        final Integer _tmp_2 = __invoiceStatusIdTypeConverter.fromSystemOfRecord(entity.getStatus());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_2);
        }
        statement.bindLong(9, __booleanIntTypeConverter.fromBoolean(entity.getAutoPayEnabled()));
        if (entity.getCreatedOn() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getCreatedOn());
        }
        // The WHERE key at index 11 comes from the same getId() as the SET value at index 1. The
        // update therefore rewrites the row in place and never changes its invoice_id, and an
        // invoice not yet stored is left unwritten.
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes the invoices of every account at once.
        final String _query = "DELETE FROM invoices";
        return _query;
      }
    };
  }

  @Override
  public long insertInvoice(final Invoice invoice) {
    // Must run outside a suspending transaction; the check comes before beginTransaction so misuse
    // fails before any write.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned number is the SQLite rowid of the new row; the invoice's own key stays its
      // string id.
      final long _result = __insertionAdapterOfInvoice.insertAndReturnId(invoice);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertInvoices(final List<Invoice> invoices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a conflict on any invoice discards all of them.
      __insertionAdapterOfInvoice.insert(invoices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateInvoice(final Invoice invoice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count from handle is discarded, so an id with no stored row passes
      // unnoticed.
      __updateAdapterOfInvoice.handle(invoice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteInvoice(final Invoice invoice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfInvoice.handle(invoice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteInvoices(final List<Invoice> invoices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the per-id DELETE once for each invoice inside this one transaction.
      // Either all are removed or, if one throws, none are; ids with no row delete nothing.
      __deletionAdapterOfInvoice.handleMultiple(invoices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  @NonNull
  public List<Invoice> getAllInvoices() {
    final String _sql = "SELECT * FROM invoices";
    // The query takes no arguments; the object comes from a pool and is released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; the finally block closes it and
    // releases the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name, so the read does not depend on the column order of
      // SELECT *. It throws if a column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfServiceLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDueOn = CursorUtil.getColumnIndexOrThrow(_cursor, "due_on");
      final int _cursorIndexOfBalanceDue = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_due");
      final int _cursorIndexOfOriginalBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "original_balance");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAutoPayEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "autopay_enabled");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_on");
      // The list is presized from getCount; an empty table gives an empty list, not null.
      final List<Invoice> _result = new ArrayList<Invoice>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Invoice _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        final String _tmpServiceLocationId;
        if (_cursor.isNull(_cursorIndexOfServiceLocationId)) {
          _tmpServiceLocationId = null;
        } else {
          _tmpServiceLocationId = _cursor.getString(_cursorIndexOfServiceLocationId);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Long _tmpDueOn;
        if (_cursor.isNull(_cursorIndexOfDueOn)) {
          _tmpDueOn = null;
        } else {
          _tmpDueOn = _cursor.getLong(_cursorIndexOfDueOn);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfBalanceDue)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfBalanceDue);
        }
        final BigDecimal _tmpBalanceDue;
        // The converter receives null for a NULL column, so a missing amount becomes whatever the
        // converter maps null to.
        _tmpBalanceDue = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOriginalBalance)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfOriginalBalance);
        }
        final BigDecimal _tmpOriginalBalance;
        _tmpOriginalBalance = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_1);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
        }
        final InvoiceStatus _tmpStatus;
        // The integer goes back through the same converter used when writing, so that mapping must
        // stay stable for stored rows to read back the same status.
        _tmpStatus = __invoiceStatusIdTypeConverter.toSystemOfRecord(_tmp_2);
        final boolean _tmpAutoPayEnabled;
        final int _tmp_3;
        // Read without an isNull check, matching the write side, which always binds a value.
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoPayEnabled);
        _tmpAutoPayEnabled = __booleanIntTypeConverter.toBoolean(_tmp_3);
        final Long _tmpCreatedOn;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmpCreatedOn = null;
        } else {
          _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        // Arguments follow the Invoice constructor's order, and this call appears in both read
        // methods, so both must change if that order does.
        _item = new Invoice(_tmpId,_tmpAccountId,_tmpServiceLocationId,_tmpDescription,_tmpDueOn,_tmpBalanceDue,_tmpOriginalBalance,_tmpStatus,_tmpAutoPayEnabled,_tmpCreatedOn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<Invoice> getInvoicesForMRAAccountNumber(final String mraAccountId) {
    // Filters on account_id only. A null mraAccountId binds NULL and, since `= NULL` never holds,
    // returns an empty list. With no ORDER BY, invoices come back in whatever order SQLite
    // returns.
    final String _sql = "SELECT * FROM invoices WHERE account_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mraAccountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mraAccountId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfServiceLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDueOn = CursorUtil.getColumnIndexOrThrow(_cursor, "due_on");
      final int _cursorIndexOfBalanceDue = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_due");
      final int _cursorIndexOfOriginalBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "original_balance");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAutoPayEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "autopay_enabled");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "created_on");
      // With no matching invoices the loop is skipped and an empty list is returned, never null.
      final List<Invoice> _result = new ArrayList<Invoice>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Invoice _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        final String _tmpServiceLocationId;
        if (_cursor.isNull(_cursorIndexOfServiceLocationId)) {
          _tmpServiceLocationId = null;
        } else {
          _tmpServiceLocationId = _cursor.getString(_cursorIndexOfServiceLocationId);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Long _tmpDueOn;
        if (_cursor.isNull(_cursorIndexOfDueOn)) {
          _tmpDueOn = null;
        } else {
          _tmpDueOn = _cursor.getLong(_cursorIndexOfDueOn);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfBalanceDue)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfBalanceDue);
        }
        final BigDecimal _tmpBalanceDue;
        _tmpBalanceDue = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOriginalBalance)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfOriginalBalance);
        }
        final BigDecimal _tmpOriginalBalance;
        _tmpOriginalBalance = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_1);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
        }
        final InvoiceStatus _tmpStatus;
        _tmpStatus = __invoiceStatusIdTypeConverter.toSystemOfRecord(_tmp_2);
        final boolean _tmpAutoPayEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoPayEnabled);
        _tmpAutoPayEnabled = __booleanIntTypeConverter.toBoolean(_tmp_3);
        final Long _tmpCreatedOn;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmpCreatedOn = null;
        } else {
          _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        _item = new Invoice(_tmpId,_tmpAccountId,_tmpServiceLocationId,_tmpDescription,_tmpDueOn,_tmpBalanceDue,_tmpOriginalBalance,_tmpStatus,_tmpAutoPayEnabled,_tmpCreatedOn);
        _result.add(_item);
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
    // The shared DELETE is borrowed outside the transaction and always handed back in the outer
    // finally, even if the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // On an empty table this affects zero rows and still commits normally.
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
    // The list is empty because all three converters are built in field initializers here, so none
    // has to be supplied to the database builder.
    return Collections.emptyList();
  }
}
