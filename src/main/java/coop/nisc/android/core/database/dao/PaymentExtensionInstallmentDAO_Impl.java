/*
 * Maps PaymentExtensionInstallment objects to and from rows of the payment_extensions_installment
 * table through Room's SQLite wrappers. Writes go through three adapters and one shared statement
 * built once in the constructor; each adapter pairs an SQL string with a bind method that copies
 * object fields into numbered placeholders. All four money amounts are written and read as Strings
 * through a single converter instance. Every write method opens its own transaction, runs one
 * adapter or the clear statement, marks success and ends the transaction in a finally block, so a
 * thrown error rolls the write back. The two reads run SELECT * queries and rebuild each object
 * column by column.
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

import coop.nisc.android.core.database.type_converter.StringBigDecimalRoundTo2PlacesConverter;
import coop.nisc.android.core.pojo.payment.PaymentExtensionInstallment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PaymentExtensionInstallmentDAO_Impl implements PaymentExtensionInstallmentDAO {
  /**
   * Database that every adapter, statement and query here runs against, and that owns the begin,
   * success and end transaction calls.
   */
  private final RoomDatabase __db;

  /**
   * One converter serves all binds and both reads, so amounts are written and read back through
   * the same String form.
   */
  private final StringBigDecimalRoundTo2PlacesConverter __stringBigDecimalRoundTo2PlacesConverter =
      new StringBigDecimalRoundTo2PlacesConverter();

  private final EntityInsertionAdapter<PaymentExtensionInstallment> __insertionAdapterOfPaymentExtensionInstallment;

  private final EntityDeletionOrUpdateAdapter<PaymentExtensionInstallment> __deletionAdapterOfPaymentExtensionInstallment;

  private final EntityDeletionOrUpdateAdapter<PaymentExtensionInstallment> __updateAdapterOfPaymentExtensionInstallment;

  /**
   * Reusable DELETE statement for clear(); each use must acquire it and release it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * The adapters and statement are built once and capture this database, so the DAO only ever
   * writes to the instance passed here.
   */
  public PaymentExtensionInstallmentDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaymentExtensionInstallment = new EntityInsertionAdapter<PaymentExtensionInstallment>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that clashes on a unique key, such as an existing _id, is removed
        // and the new one written. nullif turns an id of 0 into NULL, so SQLite picks the row id
        // when _id is a rowid key; an id of 7 is stored as 7 and replaces any row 7.
        return "INSERT OR REPLACE INTO `payment_extensions_installment` (`type_service`,`due_date`,`extension_amount`,`billed_amount`,`paid_amount`,`amount_due`,`payment_extension_id`,`_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PaymentExtensionInstallment value) {
        // The type service is the only nullable plain String, so a null becomes SQL NULL instead
        // of reaching bindString.
        if (value.getTypeService() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTypeService());
        }
        // Due date and both ids are primitive longs, so they are bound directly with no null
        // branch.
        stmt.bindLong(2, value.getDueDate());
        final String _tmp;
        // Each amount passes through the converter first; a null converter result, not the
        // BigDecimal itself, decides whether the column gets NULL.
        _tmp = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getExtensionAmount());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getBilledAmount());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getPaidAmount());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getAmountDue());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        stmt.bindLong(7, value.getPaymentExtensionId());
        // Placeholder 8 is the argument of nullif in the INSERT, which is where the 0 to NULL
        // mapping happens.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__deletionAdapterOfPaymentExtensionInstallment = new EntityDeletionOrUpdateAdapter<PaymentExtensionInstallment>(__db) {
      @Override
      protected String createQuery() {
        // Matches on _id alone; every other field of the object passed in is ignored.
        return "DELETE FROM `payment_extensions_installment` WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PaymentExtensionInstallment value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPaymentExtensionInstallment = new EntityDeletionOrUpdateAdapter<PaymentExtensionInstallment>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT stops the statement if the update hits a constraint. The id fills both the SET
        // for _id and the WHERE, so row 7 is written back as row 7.
        return "UPDATE OR ABORT `payment_extensions_installment` SET `type_service` = ?,`due_date` = ?,`extension_amount` = ?,`billed_amount` = ?,`paid_amount` = ?,`amount_due` = ?,`payment_extension_id` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PaymentExtensionInstallment value) {
        if (value.getTypeService() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTypeService());
        }
        stmt.bindLong(2, value.getDueDate());
        final String _tmp;
        _tmp = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getExtensionAmount());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getBilledAmount());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getPaidAmount());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getAmountDue());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        stmt.bindLong(7, value.getPaymentExtensionId());
        stmt.bindLong(8, value.getId());
        // WHERE argument; if no row has this _id, no row changes and no error comes from this
        // method.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM payment_extensions_installment";
        return _query;
      }
    };
  }

  @Override
  public long insertPaymentExtensionInstallment(final PaymentExtensionInstallment paymentExtensionInstallment) {
    // Room throws here if the call happens inside a suspending transaction, before any transaction
    // of its own is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigned or kept, which is how a caller learns the id chosen for
      // an object inserted with id 0.
      long _result = __insertionAdapterOfPaymentExtensionInstallment.insertAndReturnId(paymentExtensionInstallment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPaymentExtensionInstallments(
      final List<PaymentExtensionInstallment> paymentExtensionInstallments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so if any element fails, setTransactionSuccessful
      // is skipped and earlier rows in the list are rolled back too; an empty list writes nothing.
      __insertionAdapterOfPaymentExtensionInstallment.insert(paymentExtensionInstallments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePaymentExtensionInstallment(
      final PaymentExtensionInstallment paymentExtensionInstallment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by the object's id; an id that matches no row leaves the table unchanged.
      __deletionAdapterOfPaymentExtensionInstallment.handle(paymentExtensionInstallment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePaymentExtensionInstallment(
      final PaymentExtensionInstallment paymentExtensionInstallment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE bound above with the object's id in both id placeholders.
      __updateAdapterOfPaymentExtensionInstallment.handle(paymentExtensionInstallment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction so the outer finally can always release it,
    // even when the delete or commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // Runs the unconditional DELETE; the returned row count is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement to the shared holder so later clear() calls can reuse it.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<PaymentExtensionInstallment> getAllPaymentExtensionInstallment() {
    final String _sql = "SELECT * FROM payment_extensions_installment";
    // Pooled query object with zero arguments; it is released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on the database with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop; a missing column throws here instead
      // of yielding wrong fields for every row.
      final int _cursorIndexOfTypeService = CursorUtil.getColumnIndexOrThrow(_cursor, "type_service");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
      final int _cursorIndexOfExtensionAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_amount");
      final int _cursorIndexOfBilledAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "billed_amount");
      final int _cursorIndexOfPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_amount");
      final int _cursorIndexOfAmountDue = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_due");
      final int _cursorIndexOfPaymentExtensionId = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_extension_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // Presized to the row count, so an empty table gives an empty list, never null.
      final List<PaymentExtensionInstallment> _result = new ArrayList<PaymentExtensionInstallment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PaymentExtensionInstallment _item;
        final String _tmpTypeService;
        // A NULL type service stays null in the object.
        if (_cursor.isNull(_cursorIndexOfTypeService)) {
          _tmpTypeService = null;
        } else {
          _tmpTypeService = _cursor.getString(_cursorIndexOfTypeService);
        }
        final long _tmpDueDate;
        _tmpDueDate = _cursor.getLong(_cursorIndexOfDueDate);
        final BigDecimal _tmpExtensionAmount;
        final String _tmp;
        // A NULL amount column passes null into the converter, whose result becomes the object's
        // amount.
        if (_cursor.isNull(_cursorIndexOfExtensionAmount)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfExtensionAmount);
        }
        _tmpExtensionAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp);
        final BigDecimal _tmpBilledAmount;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBilledAmount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfBilledAmount);
        }
        _tmpBilledAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_1);
        final BigDecimal _tmpPaidAmount;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPaidAmount)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPaidAmount);
        }
        _tmpPaidAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_2);
        final BigDecimal _tmpAmountDue;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAmountDue)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAmountDue);
        }
        _tmpAmountDue = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_3);
        final long _tmpPaymentExtensionId;
        _tmpPaymentExtensionId = _cursor.getLong(_cursorIndexOfPaymentExtensionId);
        final long _tmpId;
        // _id is read as a plain long, matching the long bound on insert and delete.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // Argument order must match the PaymentExtensionInstallment constructor; the values arrive
        // in table column order.
        _item = new PaymentExtensionInstallment(_tmpTypeService,_tmpDueDate,_tmpExtensionAmount,_tmpBilledAmount,_tmpPaidAmount,_tmpAmountDue,_tmpPaymentExtensionId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are both freed even if a read or conversion throws partway through
      // the rows.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PaymentExtensionInstallment> getPaymentExtensionInstallmentForPaymentExtension(
      final long paymentExtensionId) {
    final String _sql = "SELECT * FROM payment_extensions_installment WHERE payment_extension_id = ?";
    // Pooled query with one argument slot for the payment extension id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id fills the single placeholder; an id with no installments yields an empty list.
    _statement.bindLong(_argIndex, paymentExtensionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTypeService = CursorUtil.getColumnIndexOrThrow(_cursor, "type_service");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
      final int _cursorIndexOfExtensionAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "extension_amount");
      final int _cursorIndexOfBilledAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "billed_amount");
      final int _cursorIndexOfPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_amount");
      final int _cursorIndexOfAmountDue = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_due");
      final int _cursorIndexOfPaymentExtensionId = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_extension_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final List<PaymentExtensionInstallment> _result = new ArrayList<PaymentExtensionInstallment>(_cursor.getCount());
      // Each row is mapped exactly as in getAllPaymentExtensionInstallment, column by column
      // through the same converter.
      while(_cursor.moveToNext()) {
        final PaymentExtensionInstallment _item;
        final String _tmpTypeService;
        if (_cursor.isNull(_cursorIndexOfTypeService)) {
          _tmpTypeService = null;
        } else {
          _tmpTypeService = _cursor.getString(_cursorIndexOfTypeService);
        }
        final long _tmpDueDate;
        _tmpDueDate = _cursor.getLong(_cursorIndexOfDueDate);
        final BigDecimal _tmpExtensionAmount;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfExtensionAmount)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfExtensionAmount);
        }
        _tmpExtensionAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp);
        final BigDecimal _tmpBilledAmount;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBilledAmount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfBilledAmount);
        }
        _tmpBilledAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_1);
        final BigDecimal _tmpPaidAmount;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPaidAmount)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPaidAmount);
        }
        _tmpPaidAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_2);
        final BigDecimal _tmpAmountDue;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAmountDue)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAmountDue);
        }
        _tmpAmountDue = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_3);
        final long _tmpPaymentExtensionId;
        _tmpPaymentExtensionId = _cursor.getLong(_cursorIndexOfPaymentExtensionId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // Same constructor order as the other read, so both methods return equal objects for the
        // same row.
        _item = new PaymentExtensionInstallment(_tmpTypeService,_tmpDueDate,_tmpExtensionAmount,_tmpBilledAmount,_tmpPaidAmount,_tmpAmountDue,_tmpPaymentExtensionId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, in both success and failure
      // paths.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list; the amount converter is created directly as a field here instead of
   * being listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
