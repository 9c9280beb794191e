/*
 * Persists and reads prepaid history detail rows in the prepaid_history_detail table through a
 * Room database, as the concrete implementation of PrepaidHistoryDetailDAO. The constructor builds
 * three statement adapters. They hold the insert, delete and update SQL and map each
 * PrepaidHistoryDetail field to a numbered placeholder. Each write method runs one adapter inside
 * its own transaction, and the two read methods walk a cursor and rebuild entities column by
 * column. One converter instance is shared by every bind and read, turning each BigDecimal amount
 * into a String for storage and back. The column order in the SQL strings, the bind indexes and
 * the PrepaidHistoryDetail constructor arguments must all stay in step.
 */
package coop.nisc.android.core.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.database.type_converter.StringBigDecimalRoundTo2PlacesConverter;
import coop.nisc.android.core.pojo.prepaid.PrepaidHistoryDetail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All fields are assigned once, at declaration or in the constructor. Every write and read through
 * one instance therefore uses the same database, adapters and converter.
 */
public final class PrepaidHistoryDetailDAO_Impl implements PrepaidHistoryDetailDAO {
  /**
   * Database whose transactions wrap every write method here and which runs both read queries. All
   * three adapters are bound to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement. Its bind method below fills one entity's values per
   * execution.
   */
  private final EntityInsertionAdapter<PrepaidHistoryDetail> __insertionAdapterOfPrepaidHistoryDetail;

  /**
   * Deletes by _id only, so every other field of the entity passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<PrepaidHistoryDetail> __deletionAdapterOfPrepaidHistoryDetail;

  /**
   * Rewrites every column of the row whose _id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<PrepaidHistoryDetail> __updateAdapterOfPrepaidHistoryDetail;

  /**
   * Shared by both bind methods and both readers. Stored text and read-back values therefore
   * always pass through the same pair of conversion methods.
   */
  private final StringBigDecimalRoundTo2PlacesConverter __stringBigDecimalRoundTo2PlacesConverter = new StringBigDecimalRoundTo2PlacesConverter();

  /**
   * Only wires the adapters to the database; no SQL runs here. Each adapter compiles its statement
   * from createQuery when it is first used.
   */
  public PrepaidHistoryDetailDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: createQuery supplies the SQL text and bind fills its 23 placeholders for one
    // entity at a time.
    this.__insertionAdapterOfPrepaidHistoryDetail = new EntityInsertionAdapter<PrepaidHistoryDetail>(__db) {
      @Override
      protected String createQuery() {
        // Lists 23 columns in the same order as bind indexes 1 to 23 below. OR REPLACE means a row
        // that clashes on a unique key, such as an existing _id, is removed and the new values are
        // written in its place instead of failing. The _id value goes through nullif(?, 0): an id
        // of 0 stores NULL, and if _id is the table's INTEGER PRIMARY KEY, SQLite then assigns a
        // fresh rowid.
        return "INSERT OR REPLACE INTO `prepaid_history_detail` (`bill_date_time`,`daily_kilo_watt_hour_usage`,`current_balance`,`total_accounts_receivables`,`cumulative_kilo_watt_hour_usage`,`revenue`,`demand_charge`,`power_cost_adjustment_charge`,`device_charge`,`tax_charge`,`other_charge`,`daily_bill_amount`,`cumulative_bill_amount`,`average_daily_amount`,`amount_used_last_month`,`days_remaining`,`present_reading_code`,`present_meter_reading`,`interval_reading_date_time`,`payment_applied`,`arrangement_amount`,`_id`,`prepaid_history_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)";
      }

      // Fills placeholders 1 to 23 in column order. A nullable field binds SQL NULL instead of a
      // value, and every BigDecimal field is passed through the converter first and bound as text.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final PrepaidHistoryDetail prepaidHistoryDetail) {
        // bindLong takes a primitive long, so unboxing a null Long would throw
        // NullPointerException. Null is therefore bound explicitly.
        if (prepaidHistoryDetail.getBillDateTime() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, prepaidHistoryDetail.getBillDateTime());
        }
        // The null check is on the converter's output, not on the getter. Whatever the converter
        // returns for this amount decides between NULL and text in column 2.
        final String _tmp = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getDailyKiloWattHourUsage());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getCurrentBalance());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        // The getter is getTotalAccountsReceivable but the column is total_accounts_receivables.
        // That name mapping exists only in these SQL strings and the reader's index lookup, so
        // renaming either side means changing all of them together.
        final String _tmp_2 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getTotalAccountsReceivable());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_2);
        }
        // Usage quantities go through the same converter as the money fields, so both are stored
        // in the same text form.
        final String _tmp_3 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getCumulativeKiloWattHourUsage());
        if (_tmp_3 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_3);
        }
        final String _tmp_4 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getRevenue());
        if (_tmp_4 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_4);
        }
        final String _tmp_5 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getDemandCharge());
        if (_tmp_5 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_5);
        }
        final String _tmp_6 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getPowerCostAdjustmentCharge());
        if (_tmp_6 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_6);
        }
        final String _tmp_7 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getDeviceCharge());
        if (_tmp_7 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_7);
        }
        final String _tmp_8 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getTaxCharge());
        if (_tmp_8 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_8);
        }
        final String _tmp_9 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getOtherCharge());
        if (_tmp_9 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_9);
        }
        final String _tmp_10 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getDailyBillAmount());
        if (_tmp_10 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_10);
        }
        final String _tmp_11 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getCumulativeBillAmount());
        if (_tmp_11 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_11);
        }
        final String _tmp_12 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getAverageDailyAmount());
        if (_tmp_12 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_12);
        }
        final String _tmp_13 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getAmountUsedLastMonth());
        if (_tmp_13 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_13);
        }
        // Days remaining is an Integer, widened to long for binding and read back with getInt.
        if (prepaidHistoryDetail.getDaysRemaining() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, prepaidHistoryDetail.getDaysRemaining());
        }
        // The three reading fields are plain Strings, bound as text with no conversion.
        if (prepaidHistoryDetail.getPresentReadingCode() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, prepaidHistoryDetail.getPresentReadingCode());
        }
        if (prepaidHistoryDetail.getPresentMeterReading() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, prepaidHistoryDetail.getPresentMeterReading());
        }
        if (prepaidHistoryDetail.getIntervalReadingDateTime() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, prepaidHistoryDetail.getIntervalReadingDateTime());
        }
        // Placeholders 20 and 21 come after the three text fields, matching where these columns
        // sit in the INSERT list.
        final String _tmp_14 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getPaymentApplied());
        if (_tmp_14 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_14);
        }
        final String _tmp_15 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getArrangementAmount());
        if (_tmp_15 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_15);
        }
        // The id and parent id are primitive longs, so there is no null branch. Example: id 0
        // binds 0, which nullif(0, 0) turns into NULL; id 57 binds 57, and nullif(57, 0) leaves it
        // as 57.
        statement.bindLong(22, prepaidHistoryDetail.getId());
        // prepaid_history_id links the row to its parent history;
        // getPrepaidHistoryDetailForPrepaidHistory filters on this same column.
        statement.bindLong(23, prepaidHistoryDetail.getPrepaidHistoryId());
      }
    };
    // Delete adapter: createQuery supplies the SQL and bind uses only the entity's id.
    this.__deletionAdapterOfPrepaidHistoryDetail = new EntityDeletionOrUpdateAdapter<PrepaidHistoryDetail>(__db) {
      @Override
      protected String createQuery() {
        // Matches on _id alone. An entity whose id no row has deletes nothing and raises no error.
        return "DELETE FROM `prepaid_history_detail` WHERE `_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final PrepaidHistoryDetail prepaidHistoryDetail) {
        // Only the id is read from the entity, so a partially filled object deletes the row as
        // long as its id is right.
        statement.bindLong(1, prepaidHistoryDetail.getId());
      }
    };
    // Update adapter: a full-row rewrite keyed by the entity's id.
    this.__updateAdapterOfPrepaidHistoryDetail = new EntityDeletionOrUpdateAdapter<PrepaidHistoryDetail>(__db) {
      @Override
      protected String createQuery() {
        // Sets all 23 columns including _id itself, then matches the row with a 24th placeholder.
        // OR ABORT makes a constraint violation end this statement with an error instead of
        // replacing the row or skipping it. An id that matches no row changes zero rows.
        return "UPDATE OR ABORT `prepaid_history_detail` SET `bill_date_time` = ?,`daily_kilo_watt_hour_usage` = ?,`current_balance` = ?,`total_accounts_receivables` = ?,`cumulative_kilo_watt_hour_usage` = ?,`revenue` = ?,`demand_charge` = ?,`power_cost_adjustment_charge` = ?,`device_charge` = ?,`tax_charge` = ?,`other_charge` = ?,`daily_bill_amount` = ?,`cumulative_bill_amount` = ?,`average_daily_amount` = ?,`amount_used_last_month` = ?,`days_remaining` = ?,`present_reading_code` = ?,`present_meter_reading` = ?,`interval_reading_date_time` = ?,`payment_applied` = ?,`arrangement_amount` = ?,`_id` = ?,`prepaid_history_id` = ? WHERE `_id` = ?";
      }

      // Binds the same 23 values in the same order as the insert bind, then the WHERE key at 24.
      // Keeping indexes 1 to 23 identical in both bind methods keeps inserts and updates writing
      // the same column layout.
      @Override
      protected void bind(final SupportSQLiteStatement statement, final PrepaidHistoryDetail prepaidHistoryDetail) {
        // A null bill date binds NULL and clears any stored value, because this update writes
        // every column, not only the ones that changed.
        if (prepaidHistoryDetail.getBillDateTime() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, prepaidHistoryDetail.getBillDateTime());
        }
        // As in the insert bind, the converter's result alone decides between NULL and text for
        // each amount column.
        final String _tmp = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getDailyKiloWattHourUsage());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getCurrentBalance());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        final String _tmp_2 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getTotalAccountsReceivable());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_2);
        }
        final String _tmp_3 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getCumulativeKiloWattHourUsage());
        if (_tmp_3 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_3);
        }
        final String _tmp_4 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getRevenue());
        if (_tmp_4 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_4);
        }
        final String _tmp_5 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getDemandCharge());
        if (_tmp_5 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_5);
        }
        final String _tmp_6 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getPowerCostAdjustmentCharge());
        if (_tmp_6 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_6);
        }
        final String _tmp_7 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getDeviceCharge());
        if (_tmp_7 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_7);
        }
        final String _tmp_8 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getTaxCharge());
        if (_tmp_8 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_8);
        }
        final String _tmp_9 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getOtherCharge());
        if (_tmp_9 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_9);
        }
        final String _tmp_10 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getDailyBillAmount());
        if (_tmp_10 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_10);
        }
        final String _tmp_11 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getCumulativeBillAmount());
        if (_tmp_11 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_11);
        }
        final String _tmp_12 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getAverageDailyAmount());
        if (_tmp_12 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_12);
        }
        final String _tmp_13 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getAmountUsedLastMonth());
        if (_tmp_13 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_13);
        }
        // A null days remaining clears the stored value here too.
        if (prepaidHistoryDetail.getDaysRemaining() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, prepaidHistoryDetail.getDaysRemaining());
        }
        if (prepaidHistoryDetail.getPresentReadingCode() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, prepaidHistoryDetail.getPresentReadingCode());
        }
        if (prepaidHistoryDetail.getPresentMeterReading() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, prepaidHistoryDetail.getPresentMeterReading());
        }
        if (prepaidHistoryDetail.getIntervalReadingDateTime() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, prepaidHistoryDetail.getIntervalReadingDateTime());
        }
        final String _tmp_14 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getPaymentApplied());
        if (_tmp_14 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_14);
        }
        final String _tmp_15 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(prepaidHistoryDetail.getArrangementAmount());
        if (_tmp_15 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_15);
        }
        // Bound as a plain long with no nullif. An entity with id 0 sets _id to 0 and targets a
        // row whose _id is 0.
        statement.bindLong(22, prepaidHistoryDetail.getId());
        statement.bindLong(23, prepaidHistoryDetail.getPrepaidHistoryId());
        // Same id as placeholder 22, used as the WHERE key. Example: id 57 gives SET _id = 57 ...
        // WHERE _id = 57, so the key keeps its value.
        statement.bindLong(24, prepaidHistoryDetail.getId());
      }
    };
  }

  /**
   * Runs inside its own transaction. assertNotSuspendingTransaction rejects calls made while a
   * suspending transaction is open. If the insert throws, setTransactionSuccessful is skipped and
   * endTransaction rolls the write back.
   */
  @Override
  public void insertPrepaidHistoryDetail(final PrepaidHistoryDetail prepaidHistoryDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Executes the insert statement once. Any row it replaces is removed within this same
      // transaction.
      __insertionAdapterOfPrepaidHistoryDetail.insert(prepaidHistoryDetail);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike; without it the transaction would stay open on this
      // thread.
      __db.endTransaction();
    }
  }

  /**
   * All entities share one transaction, so on the first exception none of the rows are kept. An
   * empty list begins and commits a transaction that executes no statement.
   */
  @Override
  public void insertPrepaidHistoryDetail(List<PrepaidHistoryDetail> prepaidHistoryDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the one insert statement once per element, in list order. A later
      // element with the same _id replaces an earlier one written in this call.
      __insertionAdapterOfPrepaidHistoryDetail.insert(prepaidHistoryDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes one row by the entity's id, inside its own transaction.
   */
  @Override
  public void deletePrepaidHistoryDetail(final PrepaidHistoryDetail prepaidHistoryDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which is dropped here. Callers cannot tell
      // whether a row matched.
      __deletionAdapterOfPrepaidHistoryDetail.handle(prepaidHistoryDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every listed entity's row in a single transaction, so a failure part way keeps all the
   * rows.
   */
  @Override
  public void deletePrepaidHistoryDetail(List<PrepaidHistoryDetail> prepaidHistoryDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element. A repeated id simply matches nothing the
      // second time.
      __deletionAdapterOfPrepaidHistoryDetail.handleMultiple(prepaidHistoryDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites one row by id inside its own transaction.
   */
  @Override
  public void updatePrepaidHistoryDetail(final PrepaidHistoryDetail prepaidHistoryDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A missing row changes nothing and is not reported, since the changed-row count from handle
      // is dropped.
      __updateAdapterOfPrepaidHistoryDetail.handle(prepaidHistoryDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every listed entity in one transaction.
   */
  @Override
  public void updatePrepaidHistoryDetail(List<PrepaidHistoryDetail> prepaidHistoryDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An aborting constraint failure throws before setTransactionSuccessful is reached. The
      // updates already applied to earlier elements then roll back with it.
      __updateAdapterOfPrepaidHistoryDetail.handleMultiple(prepaidHistoryDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads every row of the table into new PrepaidHistoryDetail objects.
   */
  @Override
  public List<PrepaidHistoryDetail> getAllPrepaidHistoryDetails() {
    // There is no WHERE or ORDER BY, so rows come back in whatever order SQLite scans them.
    final String _sql = "SELECT * FROM prepaid_history_detail";
    // acquire takes a query object from Room's shared pool, sized for 0 arguments. It must be
    // given back with release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs without a cancellation signal and outside any explicit transaction here. The returned
    // cursor is owned by this method and closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so SELECT * works whatever
      // the table's physical column order. A missing column throws IllegalArgumentException before
      // any row is read.
      final int _cursorIndexOfBillDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_date_time");
      final int _cursorIndexOfDailyKiloWattHourUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_kilo_watt_hour_usage");
      final int _cursorIndexOfCurrentBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "current_balance");
      final int _cursorIndexOfTotalAccountsReceivable = CursorUtil.getColumnIndexOrThrow(_cursor, "total_accounts_receivables");
      final int _cursorIndexOfCumulativeKiloWattHourUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "cumulative_kilo_watt_hour_usage");
      final int _cursorIndexOfRevenue = CursorUtil.getColumnIndexOrThrow(_cursor, "revenue");
      final int _cursorIndexOfDemandCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "demand_charge");
      final int _cursorIndexOfPowerCostAdjustmentCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "power_cost_adjustment_charge");
      final int _cursorIndexOfDeviceCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "device_charge");
      final int _cursorIndexOfTaxCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_charge");
      final int _cursorIndexOfOtherCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "other_charge");
      final int _cursorIndexOfDailyBillAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_bill_amount");
      final int _cursorIndexOfCumulativeBillAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "cumulative_bill_amount");
      final int _cursorIndexOfAverageDailyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "average_daily_amount");
      final int _cursorIndexOfAmountUsedLastMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_used_last_month");
      final int _cursorIndexOfDaysRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "days_remaining");
      final int _cursorIndexOfPresentReadingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "present_reading_code");
      final int _cursorIndexOfPresentMeterReading = CursorUtil.getColumnIndexOrThrow(_cursor, "present_meter_reading");
      final int _cursorIndexOfIntervalReadingDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_reading_date_time");
      final int _cursorIndexOfPaymentApplied = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_applied");
      final int _cursorIndexOfArrangementAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "arrangement_amount");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPrepaidHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "prepaid_history_id");
      // Sized from the row count. An empty table yields an empty list, never null.
      final List<PrepaidHistoryDetail> _result = new ArrayList<PrepaidHistoryDetail>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, including the
      // first, exactly once.
      while(_cursor.moveToNext()) {
        final PrepaidHistoryDetail _item;
        final Long _tmpBillDateTime;
        // Each nullable column is checked with isNull first, because the primitive cursor getters
        // cannot report NULL.
        if (_cursor.isNull(_cursorIndexOfBillDateTime)) {
          _tmpBillDateTime = null;
        } else {
          _tmpBillDateTime = _cursor.getLong(_cursorIndexOfBillDateTime);
        }
        final BigDecimal _tmpDailyKiloWattHourUsage;
        // Each amount column is read as text and handed to the converter, which receives null for
        // a NULL column. Whatever the converter returns goes straight into the entity.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDailyKiloWattHourUsage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDailyKiloWattHourUsage);
        }
        // Example: a NULL daily_kilo_watt_hour_usage leaves _tmp null and calls
        // toBigDecimal(null); a stored string is passed through as read.
        _tmpDailyKiloWattHourUsage = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp);
        final BigDecimal _tmpCurrentBalance;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCurrentBalance)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCurrentBalance);
        }
        _tmpCurrentBalance = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_1);
        final BigDecimal _tmpTotalAccountsReceivable;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTotalAccountsReceivable)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTotalAccountsReceivable);
        }
        _tmpTotalAccountsReceivable = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_2);
        final BigDecimal _tmpCumulativeKiloWattHourUsage;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCumulativeKiloWattHourUsage)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCumulativeKiloWattHourUsage);
        }
        _tmpCumulativeKiloWattHourUsage = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_3);
        final BigDecimal _tmpRevenue;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRevenue)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfRevenue);
        }
        _tmpRevenue = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_4);
        final BigDecimal _tmpDemandCharge;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDemandCharge)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfDemandCharge);
        }
        _tmpDemandCharge = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_5);
        final BigDecimal _tmpPowerCostAdjustmentCharge;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfPowerCostAdjustmentCharge)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfPowerCostAdjustmentCharge);
        }
        _tmpPowerCostAdjustmentCharge = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_6);
        final BigDecimal _tmpDeviceCharge;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDeviceCharge)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfDeviceCharge);
        }
        _tmpDeviceCharge = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_7);
        final BigDecimal _tmpTaxCharge;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTaxCharge)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfTaxCharge);
        }
        _tmpTaxCharge = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_8);
        final BigDecimal _tmpOtherCharge;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfOtherCharge)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfOtherCharge);
        }
        _tmpOtherCharge = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_9);
        final BigDecimal _tmpDailyBillAmount;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfDailyBillAmount)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfDailyBillAmount);
        }
        _tmpDailyBillAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_10);
        final BigDecimal _tmpCumulativeBillAmount;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfCumulativeBillAmount)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfCumulativeBillAmount);
        }
        _tmpCumulativeBillAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_11);
        final BigDecimal _tmpAverageDailyAmount;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfAverageDailyAmount)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfAverageDailyAmount);
        }
        _tmpAverageDailyAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_12);
        final BigDecimal _tmpAmountUsedLastMonth;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfAmountUsedLastMonth)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfAmountUsedLastMonth);
        }
        _tmpAmountUsedLastMonth = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_13);
        final Integer _tmpDaysRemaining;
        if (_cursor.isNull(_cursorIndexOfDaysRemaining)) {
          _tmpDaysRemaining = null;
        } else {
          // getInt reads back what the bind methods wrote with bindLong from an Integer, so values
          // written through this DAO fit in an int.
          _tmpDaysRemaining = _cursor.getInt(_cursorIndexOfDaysRemaining);
        }
        final String _tmpPresentReadingCode;
        if (_cursor.isNull(_cursorIndexOfPresentReadingCode)) {
          _tmpPresentReadingCode = null;
        } else {
          // Reading code, meter reading and interval time return to the entity as the raw strings
          // that were stored.
          _tmpPresentReadingCode = _cursor.getString(_cursorIndexOfPresentReadingCode);
        }
        final String _tmpPresentMeterReading;
        if (_cursor.isNull(_cursorIndexOfPresentMeterReading)) {
          _tmpPresentMeterReading = null;
        } else {
          _tmpPresentMeterReading = _cursor.getString(_cursorIndexOfPresentMeterReading);
        }
        final String _tmpIntervalReadingDateTime;
        if (_cursor.isNull(_cursorIndexOfIntervalReadingDateTime)) {
          _tmpIntervalReadingDateTime = null;
        } else {
          _tmpIntervalReadingDateTime = _cursor.getString(_cursorIndexOfIntervalReadingDateTime);
        }
        final BigDecimal _tmpPaymentApplied;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfPaymentApplied)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfPaymentApplied);
        }
        _tmpPaymentApplied = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_14);
        final BigDecimal _tmpArrangementAmount;
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfArrangementAmount)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfArrangementAmount);
        }
        _tmpArrangementAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_15);
        // _id and prepaid_history_id have no null branch because the entity takes primitive longs
        // for them.
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPrepaidHistoryId;
        _tmpPrepaidHistoryId = _cursor.getLong(_cursorIndexOfPrepaidHistoryId);
        // Constructor arguments follow the same 23-column order as the SQL. Adding or moving a
        // column means changing this call, both bind methods, both SQL strings and the index
        // lookups together.
        _item = new PrepaidHistoryDetail(_tmpBillDateTime,_tmpDailyKiloWattHourUsage,_tmpCurrentBalance,_tmpTotalAccountsReceivable,_tmpCumulativeKiloWattHourUsage,_tmpRevenue,_tmpDemandCharge,_tmpPowerCostAdjustmentCharge,_tmpDeviceCharge,_tmpTaxCharge,_tmpOtherCharge,_tmpDailyBillAmount,_tmpCumulativeBillAmount,_tmpAverageDailyAmount,_tmpAmountUsedLastMonth,_tmpDaysRemaining,_tmpPresentReadingCode,_tmpPresentMeterReading,_tmpIntervalReadingDateTime,_tmpPaymentApplied,_tmpArrangementAmount,_tmpId,_tmpPrepaidHistoryId);
        _result.add(_item);
      }
      // The finally block still runs after this return, closing the cursor and releasing the
      // query.
      return _result;
    } finally {
      // The cursor is closed before the statement is released, so the pooled query goes back only
      // once nothing reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps rows the same way as getAllPrepaidHistoryDetails, but only rows whose prepaid_history_id
   * equals historyId. An id with no rows yields an empty list.
   */
  @Override
  public List<PrepaidHistoryDetail> getPrepaidHistoryDetailForPrepaidHistory(long historyId) {
    final String _sql = "SELECT * FROM prepaid_history_detail WHERE prepaid_history_id = ?";
    // Pooled with room for one argument, matching the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder indexes start at 1, so historyId fills the only ? in the WHERE clause.
    _statement.bindLong(_argIndex, historyId);
    __db.assertNotSuspendingTransaction();
    // Executes the bound query. Ownership of the cursor and the pooled statement stays here until
    // the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The two readers share no helper, so these index lookups and the row mapping below repeat
      // the ones in getAllPrepaidHistoryDetails. Any column change must be made in both.
      final int _cursorIndexOfBillDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_date_time");
      final int _cursorIndexOfDailyKiloWattHourUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_kilo_watt_hour_usage");
      final int _cursorIndexOfCurrentBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "current_balance");
      final int _cursorIndexOfTotalAccountsReceivable = CursorUtil.getColumnIndexOrThrow(_cursor, "total_accounts_receivables");
      final int _cursorIndexOfCumulativeKiloWattHourUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "cumulative_kilo_watt_hour_usage");
      final int _cursorIndexOfRevenue = CursorUtil.getColumnIndexOrThrow(_cursor, "revenue");
      final int _cursorIndexOfDemandCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "demand_charge");
      final int _cursorIndexOfPowerCostAdjustmentCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "power_cost_adjustment_charge");
      final int _cursorIndexOfDeviceCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "device_charge");
      final int _cursorIndexOfTaxCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_charge");
      final int _cursorIndexOfOtherCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "other_charge");
      final int _cursorIndexOfDailyBillAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_bill_amount");
      final int _cursorIndexOfCumulativeBillAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "cumulative_bill_amount");
      final int _cursorIndexOfAverageDailyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "average_daily_amount");
      final int _cursorIndexOfAmountUsedLastMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_used_last_month");
      final int _cursorIndexOfDaysRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "days_remaining");
      final int _cursorIndexOfPresentReadingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "present_reading_code");
      final int _cursorIndexOfPresentMeterReading = CursorUtil.getColumnIndexOrThrow(_cursor, "present_meter_reading");
      final int _cursorIndexOfIntervalReadingDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_reading_date_time");
      final int _cursorIndexOfPaymentApplied = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_applied");
      final int _cursorIndexOfArrangementAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "arrangement_amount");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPrepaidHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "prepaid_history_id");
      // Pre-sized from the filtered row count. Example: three rows with this parent id give a list
      // of capacity three and three entries.
      final List<PrepaidHistoryDetail> _result = new ArrayList<PrepaidHistoryDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PrepaidHistoryDetail _item;
        final Long _tmpBillDateTime;
        if (_cursor.isNull(_cursorIndexOfBillDateTime)) {
          _tmpBillDateTime = null;
        } else {
          _tmpBillDateTime = _cursor.getLong(_cursorIndexOfBillDateTime);
        }
        final BigDecimal _tmpDailyKiloWattHourUsage;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDailyKiloWattHourUsage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDailyKiloWattHourUsage);
        }
        // Same converter path as the full-table read: NULL reaches toBigDecimal as null.
        _tmpDailyKiloWattHourUsage = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp);
        final BigDecimal _tmpCurrentBalance;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCurrentBalance)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCurrentBalance);
        }
        _tmpCurrentBalance = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_1);
        final BigDecimal _tmpTotalAccountsReceivable;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTotalAccountsReceivable)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTotalAccountsReceivable);
        }
        _tmpTotalAccountsReceivable = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_2);
        final BigDecimal _tmpCumulativeKiloWattHourUsage;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCumulativeKiloWattHourUsage)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCumulativeKiloWattHourUsage);
        }
        _tmpCumulativeKiloWattHourUsage = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_3);
        final BigDecimal _tmpRevenue;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfRevenue)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfRevenue);
        }
        _tmpRevenue = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_4);
        final BigDecimal _tmpDemandCharge;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDemandCharge)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfDemandCharge);
        }
        _tmpDemandCharge = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_5);
        final BigDecimal _tmpPowerCostAdjustmentCharge;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfPowerCostAdjustmentCharge)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfPowerCostAdjustmentCharge);
        }
        _tmpPowerCostAdjustmentCharge = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_6);
        final BigDecimal _tmpDeviceCharge;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDeviceCharge)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfDeviceCharge);
        }
        _tmpDeviceCharge = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_7);
        final BigDecimal _tmpTaxCharge;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTaxCharge)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfTaxCharge);
        }
        _tmpTaxCharge = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_8);
        final BigDecimal _tmpOtherCharge;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfOtherCharge)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfOtherCharge);
        }
        _tmpOtherCharge = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_9);
        final BigDecimal _tmpDailyBillAmount;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfDailyBillAmount)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfDailyBillAmount);
        }
        _tmpDailyBillAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_10);
        final BigDecimal _tmpCumulativeBillAmount;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfCumulativeBillAmount)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfCumulativeBillAmount);
        }
        _tmpCumulativeBillAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_11);
        final BigDecimal _tmpAverageDailyAmount;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfAverageDailyAmount)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfAverageDailyAmount);
        }
        _tmpAverageDailyAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_12);
        final BigDecimal _tmpAmountUsedLastMonth;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfAmountUsedLastMonth)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfAmountUsedLastMonth);
        }
        _tmpAmountUsedLastMonth = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_13);
        final Integer _tmpDaysRemaining;
        if (_cursor.isNull(_cursorIndexOfDaysRemaining)) {
          _tmpDaysRemaining = null;
        } else {
          // Read with getInt, matching the Integer field in the entity.
          _tmpDaysRemaining = _cursor.getInt(_cursorIndexOfDaysRemaining);
        }
        final String _tmpPresentReadingCode;
        if (_cursor.isNull(_cursorIndexOfPresentReadingCode)) {
          _tmpPresentReadingCode = null;
        } else {
          _tmpPresentReadingCode = _cursor.getString(_cursorIndexOfPresentReadingCode);
        }
        final String _tmpPresentMeterReading;
        if (_cursor.isNull(_cursorIndexOfPresentMeterReading)) {
          _tmpPresentMeterReading = null;
        } else {
          _tmpPresentMeterReading = _cursor.getString(_cursorIndexOfPresentMeterReading);
        }
        final String _tmpIntervalReadingDateTime;
        if (_cursor.isNull(_cursorIndexOfIntervalReadingDateTime)) {
          _tmpIntervalReadingDateTime = null;
        } else {
          _tmpIntervalReadingDateTime = _cursor.getString(_cursorIndexOfIntervalReadingDateTime);
        }
        final BigDecimal _tmpPaymentApplied;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfPaymentApplied)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfPaymentApplied);
        }
        _tmpPaymentApplied = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_14);
        final BigDecimal _tmpArrangementAmount;
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfArrangementAmount)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfArrangementAmount);
        }
        _tmpArrangementAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_15);
        final long _tmpId;
        // Read with no null check, as in the other reader, because the entity holds a primitive
        // long.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPrepaidHistoryId;
        _tmpPrepaidHistoryId = _cursor.getLong(_cursorIndexOfPrepaidHistoryId);
        // Same 23-argument order as the constructor call in getAllPrepaidHistoryDetails.
        _item = new PrepaidHistoryDetail(_tmpBillDateTime,_tmpDailyKiloWattHourUsage,_tmpCurrentBalance,_tmpTotalAccountsReceivable,_tmpCumulativeKiloWattHourUsage,_tmpRevenue,_tmpDemandCharge,_tmpPowerCostAdjustmentCharge,_tmpDeviceCharge,_tmpTaxCharge,_tmpOtherCharge,_tmpDailyBillAmount,_tmpCumulativeBillAmount,_tmpAverageDailyAmount,_tmpAmountUsedLastMonth,_tmpDaysRemaining,_tmpPresentReadingCode,_tmpPresentMeterReading,_tmpIntervalReadingDateTime,_tmpPaymentApplied,_tmpArrangementAmount,_tmpId,_tmpPrepaidHistoryId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed on both the normal return and an exception, and before the pooled statement is
      // released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists converters that must be supplied to this DAO from outside. The list is empty because the
   * only converter used is created by this class itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
