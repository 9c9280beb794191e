/*
 * Stores PrepaidHistory records in the prepaid_history table of a Room database and reads them
 * back. The constructor builds three write adapters against the same database: insert-or-replace,
 * delete by _id and update by _id. It also builds one shared statement that empties the table.
 * Each public write method runs its adapter inside a transaction that is begun and ended on __db.
 * One converter instance turns BigDecimal fields into Strings when binding and back into
 * BigDecimal when reading, so those columns are stored as text. Reads look up every column index
 * by name, then copy each row into a new PrepaidHistory, keeping SQL NULL as Java null.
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
import coop.nisc.android.core.pojo.prepaid.PrepaidHistory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PrepaidHistoryDAO_Impl implements PrepaidHistoryDAO {
  // The database that every adapter, shared statement and query in this class is bound to;
  // transactions are begun and ended on it.
  private final RoomDatabase __db;

  // Writes a whole PrepaidHistory with INSERT OR REPLACE; it is used by both insertPrepaidHistory
  // overloads.
  private final EntityInsertionAdapter<PrepaidHistory> __insertionAdapterOfPrepaidHistory;

  // Single converter shared by the insert bind, the update bind and both read paths. A value
  // written through fromBigDecimal is later parsed by toBigDecimal from the same instance.
  private final StringBigDecimalRoundTo2PlacesConverter __stringBigDecimalRoundTo2PlacesConverter = new StringBigDecimalRoundTo2PlacesConverter();

  // Deletes one row matched only by the entity's _id; every other field of the passed object is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<PrepaidHistory> __deletionAdapterOfPrepaidHistory;

  // Rewrites every column of the row whose _id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<PrepaidHistory> __updateAdapterOfPrepaidHistory;

  // Reusable DELETE statement for clear(); it must be acquired before use and released afterwards.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Builds each adapter from its createQuery SQL and its bind method. Each bind fills the ?
  // placeholders in the same order as the column list in its SQL, so a column added to one must be
  // added to the other at the same position.
  public PrepaidHistoryDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrepaidHistory = new EntityInsertionAdapter<PrepaidHistory>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an unsaved entity with id 0 lets SQLite
        // choose the key if _id is the integer primary key. An id such as 7 is kept, and OR
        // REPLACE overwrites any existing row that conflicts with it.
        return "INSERT OR REPLACE INTO `prepaid_history` (`account_id`,`provider`,`bill_date_time`,`current_balance`,`average_daily_amount`,`daily_bill_amount`,`average_daily_kilo_watt_hour`,`daily_kilo_watt_hour_usage`,`amount_used_last_month`,`arrangement_percentage`,`last_payment_date_time`,`last_payment_amount`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final PrepaidHistory value) {
        // Nullable text fields bind SQL NULL explicitly rather than passing null to bindString.
        if (value.getAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountId());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProvider());
        }
        // getBillDateTime returns a boxed Long, and bindLong takes a primitive long. Checking for
        // null first avoids a NullPointerException from unboxing.
        if (value.getBillDateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBillDateTime());
        }
        final String _tmp;
        // The converter's String result is null-checked because it may be null; a non-null result
        // is stored as text in current_balance.
        _tmp = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getCurrentBalance());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getAverageDailyAmount());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getDailyBillAmount());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getAverageDailyKiloWattHour());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getDailyKiloWattHourUsage());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getAmountUsedLastMonth());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getArrangementPercentage());
        if (_tmp_6 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_6);
        }
        // Same boxed-Long guard as bill_date_time: a null payment time is stored as NULL, not as
        // 0.
        if (value.getLastPaymentDateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLastPaymentDateTime());
        }
        final String _tmp_7;
        _tmp_7 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getLastPaymentAmount());
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_7);
        }
        // The id is a primitive and is always bound; the nullif in the SQL decides whether a 0
        // becomes NULL.
        stmt.bindLong(13, value.getId());
      }
    };
    this.__deletionAdapterOfPrepaidHistory = new EntityDeletionOrUpdateAdapter<PrepaidHistory>(__db) {
      @Override
      protected String createQuery() {
        // Only the key is compared, so deleting an entity whose id matches no row changes nothing
        // and raises no error.
        return "DELETE FROM `prepaid_history` WHERE `_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final PrepaidHistory value) {
        // Placeholder 1 is the only one in the DELETE, so only the id matters here.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPrepaidHistory = new EntityDeletionOrUpdateAdapter<PrepaidHistory>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement instead of replacing rows. _id
        // is set to its own value: placeholders 13 and 14 both receive getId(), so the key never
        // changes through this update.
        return "UPDATE OR ABORT `prepaid_history` SET `account_id` = ?,`provider` = ?,`bill_date_time` = ?,`current_balance` = ?,`average_daily_amount` = ?,`daily_bill_amount` = ?,`average_daily_kilo_watt_hour` = ?,`daily_kilo_watt_hour_usage` = ?,`amount_used_last_month` = ?,`arrangement_percentage` = ?,`last_payment_date_time` = ?,`last_payment_amount` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final PrepaidHistory value) {
        // Binding mirrors the insert adapter column for column: null strings and null Longs become
        // NULL, and BigDecimal fields go through the converter.
        if (value.getAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountId());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProvider());
        }
        if (value.getBillDateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBillDateTime());
        }
        final String _tmp;
        _tmp = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getCurrentBalance());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getAverageDailyAmount());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getDailyBillAmount());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getAverageDailyKiloWattHour());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getDailyKiloWattHourUsage());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getAmountUsedLastMonth());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getArrangementPercentage());
        if (_tmp_6 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_6);
        }
        // Boxed Long guarded against unboxing a null, as for bill_date_time above.
        if (value.getLastPaymentDateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLastPaymentDateTime());
        }
        final String _tmp_7;
        _tmp_7 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(value.getLastPaymentAmount());
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_7);
        }
        // Placeholder 13 is the SET value for `_id` and placeholder 14 is the WHERE key; both get
        // the same id. An entity with id 0 updates nothing unless a row with _id 0 exists.
        stmt.bindLong(13, value.getId());
        stmt.bindLong(14, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in prepaid_history is removed.
        final String _query = "DELETE FROM prepaid_history";
        return _query;
      }
    };
  }

  // Returns the row id that insertAndReturnId reports for the written row. Inserting an entity
  // with id 0 returns the key SQLite assigned.
  @Override
  public long insertPrepaidHistory(final PrepaidHistory prepaidHistory) {
    // This Room check fails the call if it happens inside a suspending transaction, so the
    // blocking work below does not run in that context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPrepaidHistory.insertAndReturnId(prepaidHistory);
      // Success is marked only after the insert returns. If the insert throws, the finally block
      // ends the transaction unmarked and the write is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPrepaidHistory(final List<PrepaidHistory> prepaidHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrepaidHistory.insert(prepaidHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePrepaidHistory(final PrepaidHistory prepaidHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but this method discards it, so callers cannot
      // tell whether a row matched.
      __deletionAdapterOfPrepaidHistory.handle(prepaidHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePrepaidHistory(final PrepaidHistory prepaidHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded here as well; an id with no matching row is a silent
      // no-op.
      __updateAdapterOfPrepaidHistory.handle(prepaidHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared pool before the transaction starts. The outer finally
    // releases it even if the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete runs the table-wide DELETE; its row count is not returned to the
        // caller.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Returns one PrepaidHistory per row, or an empty list when the table has no rows, never null.
  // With no ORDER BY, the list order is whatever SQLite returns.
  @Override
  public List<PrepaidHistory> getAllPrepaidHistory() {
    final String _sql = "SELECT * FROM prepaid_history";
    // The 0 is the number of bind arguments, because this query has no placeholders. The statement
    // is released back to Room in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved once, before the loop, by name. getColumnIndexOrThrow throws
      // if the table lacks a column, so a renamed column fails here rather than silently reading
      // the wrong data.
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfBillDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_date_time");
      final int _cursorIndexOfCurrentBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "current_balance");
      final int _cursorIndexOfAverageDailyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "average_daily_amount");
      final int _cursorIndexOfDailyBillAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_bill_amount");
      final int _cursorIndexOfAverageDailyKiloWattHour = CursorUtil.getColumnIndexOrThrow(_cursor, "average_daily_kilo_watt_hour");
      final int _cursorIndexOfDailyKiloWattHourUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_kilo_watt_hour_usage");
      final int _cursorIndexOfAmountUsedLastMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_used_last_month");
      final int _cursorIndexOfArrangementPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "arrangement_percentage");
      final int _cursorIndexOfLastPaymentDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_payment_date_time");
      final int _cursorIndexOfLastPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "last_payment_amount");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // The list is sized from the row count up front, so filling it does not cause regrowth.
      final List<PrepaidHistory> _result = new ArrayList<PrepaidHistory>(_cursor.getCount());
      // Each row yields a new PrepaidHistory filled through its setters. Every nullable column is
      // tested with isNull first, so SQL NULL becomes Java null instead of an empty string or 0.
      while (_cursor.moveToNext()) {
        final PrepaidHistory _item;
        _item = new PrepaidHistory();
        final String _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        _item.setAccountId(_tmpAccountId);
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        _item.setProvider(_tmpProvider);
        final Long _tmpBillDateTime;
        if (_cursor.isNull(_cursorIndexOfBillDateTime)) {
          _tmpBillDateTime = null;
        } else {
          _tmpBillDateTime = _cursor.getLong(_cursorIndexOfBillDateTime);
        }
        _item.setBillDateTime(_tmpBillDateTime);
        // Stored text is read as a String (or null) and handed to the converter, which produces
        // the BigDecimal set on the item.
        final BigDecimal _tmpCurrentBalance;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCurrentBalance)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCurrentBalance);
        }
        _tmpCurrentBalance = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp);
        _item.setCurrentBalance(_tmpCurrentBalance);
        final BigDecimal _tmpAverageDailyAmount;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAverageDailyAmount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAverageDailyAmount);
        }
        _tmpAverageDailyAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_1);
        _item.setAverageDailyAmount(_tmpAverageDailyAmount);
        final BigDecimal _tmpDailyBillAmount;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDailyBillAmount)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDailyBillAmount);
        }
        _tmpDailyBillAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_2);
        _item.setDailyBillAmount(_tmpDailyBillAmount);
        final BigDecimal _tmpAverageDailyKiloWattHour;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAverageDailyKiloWattHour)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAverageDailyKiloWattHour);
        }
        _tmpAverageDailyKiloWattHour = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_3);
        _item.setAverageDailyKiloWattHour(_tmpAverageDailyKiloWattHour);
        final BigDecimal _tmpDailyKiloWattHourUsage;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDailyKiloWattHourUsage)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDailyKiloWattHourUsage);
        }
        _tmpDailyKiloWattHourUsage = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_4);
        _item.setDailyKiloWattHourUsage(_tmpDailyKiloWattHourUsage);
        final BigDecimal _tmpAmountUsedLastMonth;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAmountUsedLastMonth)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAmountUsedLastMonth);
        }
        _tmpAmountUsedLastMonth = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_5);
        _item.setAmountUsedLastMonth(_tmpAmountUsedLastMonth);
        final BigDecimal _tmpArrangementPercentage;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfArrangementPercentage)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfArrangementPercentage);
        }
        _tmpArrangementPercentage = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_6);
        _item.setArrangementPercentage(_tmpArrangementPercentage);
        // Read into a boxed Long so that a NULL payment time stays null rather than becoming 0.
        final Long _tmpLastPaymentDateTime;
        if (_cursor.isNull(_cursorIndexOfLastPaymentDateTime)) {
          _tmpLastPaymentDateTime = null;
        } else {
          _tmpLastPaymentDateTime = _cursor.getLong(_cursorIndexOfLastPaymentDateTime);
        }
        _item.setLastPaymentDateTime(_tmpLastPaymentDateTime);
        final BigDecimal _tmpLastPaymentAmount;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfLastPaymentAmount)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfLastPaymentAmount);
        }
        _tmpLastPaymentAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_7);
        _item.setLastPaymentAmount(_tmpLastPaymentAmount);
        // The id is set from getLong with no isNull test, because the entity holds it as a
        // primitive.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees both, even when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose account_id and provider both equal the arguments, or null when
  // none match. If several rows match, only the one the cursor returns first is used.
  @Override
  public PrepaidHistory getPrepaidHistoryByAccountAndProvider(final String accountId,
      final String provider) {
    final String _sql = "SELECT * FROM prepaid_history WHERE account_id = ? AND provider = ?";
    // The 2 is the number of placeholders: index 1 is account_id and index 2 is provider.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null argument binds SQL NULL. `account_id = NULL` is never true in SQL, so a null
    // accountId or provider always yields a null result.
    if (accountId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, accountId);
    }
    if (provider == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, provider);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfBillDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_date_time");
      final int _cursorIndexOfCurrentBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "current_balance");
      final int _cursorIndexOfAverageDailyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "average_daily_amount");
      final int _cursorIndexOfDailyBillAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_bill_amount");
      final int _cursorIndexOfAverageDailyKiloWattHour = CursorUtil.getColumnIndexOrThrow(_cursor, "average_daily_kilo_watt_hour");
      final int _cursorIndexOfDailyKiloWattHourUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_kilo_watt_hour_usage");
      final int _cursorIndexOfAmountUsedLastMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_used_last_month");
      final int _cursorIndexOfArrangementPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "arrangement_percentage");
      final int _cursorIndexOfLastPaymentDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_payment_date_time");
      final int _cursorIndexOfLastPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "last_payment_amount");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final PrepaidHistory _result;
      // moveToFirst is false on an empty cursor, which leads to the null return below instead of
      // an exception.
      if (_cursor.moveToFirst()) {
        _result = new PrepaidHistory();
        final String _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        _result.setAccountId(_tmpAccountId);
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        _result.setProvider(_tmpProvider);
        final Long _tmpBillDateTime;
        if (_cursor.isNull(_cursorIndexOfBillDateTime)) {
          _tmpBillDateTime = null;
        } else {
          _tmpBillDateTime = _cursor.getLong(_cursorIndexOfBillDateTime);
        }
        _result.setBillDateTime(_tmpBillDateTime);
        // Same text-to-BigDecimal path as in getAllPrepaidHistory, applied to the single matched
        // row.
        final BigDecimal _tmpCurrentBalance;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCurrentBalance)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCurrentBalance);
        }
        _tmpCurrentBalance = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp);
        _result.setCurrentBalance(_tmpCurrentBalance);
        final BigDecimal _tmpAverageDailyAmount;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAverageDailyAmount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAverageDailyAmount);
        }
        _tmpAverageDailyAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_1);
        _result.setAverageDailyAmount(_tmpAverageDailyAmount);
        final BigDecimal _tmpDailyBillAmount;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDailyBillAmount)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDailyBillAmount);
        }
        _tmpDailyBillAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_2);
        _result.setDailyBillAmount(_tmpDailyBillAmount);
        final BigDecimal _tmpAverageDailyKiloWattHour;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAverageDailyKiloWattHour)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAverageDailyKiloWattHour);
        }
        _tmpAverageDailyKiloWattHour = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_3);
        _result.setAverageDailyKiloWattHour(_tmpAverageDailyKiloWattHour);
        final BigDecimal _tmpDailyKiloWattHourUsage;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDailyKiloWattHourUsage)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDailyKiloWattHourUsage);
        }
        _tmpDailyKiloWattHourUsage = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_4);
        _result.setDailyKiloWattHourUsage(_tmpDailyKiloWattHourUsage);
        final BigDecimal _tmpAmountUsedLastMonth;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAmountUsedLastMonth)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAmountUsedLastMonth);
        }
        _tmpAmountUsedLastMonth = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_5);
        _result.setAmountUsedLastMonth(_tmpAmountUsedLastMonth);
        final BigDecimal _tmpArrangementPercentage;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfArrangementPercentage)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfArrangementPercentage);
        }
        _tmpArrangementPercentage = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_6);
        _result.setArrangementPercentage(_tmpArrangementPercentage);
        final Long _tmpLastPaymentDateTime;
        if (_cursor.isNull(_cursorIndexOfLastPaymentDateTime)) {
          _tmpLastPaymentDateTime = null;
        } else {
          _tmpLastPaymentDateTime = _cursor.getLong(_cursorIndexOfLastPaymentDateTime);
        }
        _result.setLastPaymentDateTime(_tmpLastPaymentDateTime);
        final BigDecimal _tmpLastPaymentAmount;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfLastPaymentAmount)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfLastPaymentAmount);
        }
        _tmpLastPaymentAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_7);
        _result.setLastPaymentAmount(_tmpLastPaymentAmount);
        // Primitive id read without a null test, as in the list query.
        _result.setId(_cursor.getLong(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The converter is created in a field of this class, so no converter instances are listed as
  // needing to be supplied from outside; the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
