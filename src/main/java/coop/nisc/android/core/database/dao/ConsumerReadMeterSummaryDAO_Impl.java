/*
 * Maps ConsumerReadMeterSummary objects to rows of the consumer_read_meter table and back, using
 * Room's statement adapters for writes and raw cursors for reads. The constructor builds one
 * insert adapter, one delete adapter, one update adapter and two shared delete statements, all
 * bound to the same RoomDatabase, and the public methods reuse them for the life of the object.
 * Every write runs inside its own beginTransaction / setTransactionSuccessful / endTransaction
 * block, so an exception thrown mid-write rolls that write back. Both read methods walk a cursor
 * column by column into new entities, converting BigDecimal columns from text and a nullable
 * Boolean from an integer. BigDecimal values cross in both directions through one shared converter
 * instance, and the column order in each SQL string must match the one-based bind positions in the
 * matching bind method.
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

import coop.nisc.android.core.database.type_converter.StringBigDecimalRoundTo2PlacesConverter;
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Silences unchecked and deprecation warnings for the whole class, including the anonymous adapter
 * subclasses created in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConsumerReadMeterSummaryDAO_Impl implements ConsumerReadMeterSummaryDAO {
  // One converter instance serves both binders and both readers, so the text written for a
  // BigDecimal column and the value read back always pass through the same fromBigDecimal and
  // toBigDecimal pair; changing its behaviour changes stored and loaded values together.
  private final StringBigDecimalRoundTo2PlacesConverter converter = new StringBigDecimalRoundTo2PlacesConverter();

  // Database that owns every adapter and statement below and supplies the transactions each method
  // opens; the field is set once in the constructor and never reassigned.
  private final RoomDatabase __db;

  // Writes a whole entity with INSERT OR REPLACE; shared by the single insert and the list insert.
  private final EntityInsertionAdapter<ConsumerReadMeterSummary> __insertionAdapterOfConsumerReadMeterSummary;

  // Deletes one entity matched by its _id alone; the other properties of the passed object play no
  // part.
  private final EntityDeletionOrUpdateAdapter<ConsumerReadMeterSummary> __deletionAdapterOfConsumerReadMeterSummary;

  // Rewrites all columns of the row whose _id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<ConsumerReadMeterSummary> __updateAdapterOfConsumerReadMeterSummary;

  // Reusable argument-free statement that empties the table; acquired and released around each
  // clear call.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Reusable statement deleting by meter value; its single argument is rebound on every call
  // before it runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteConsumerReadMeterSummaryForMeter;

  // Builds every adapter and shared statement up front from the given database; each anonymous
  // subclass supplies its SQL text and, for the entity adapters, how one entity's fields map to
  // placeholders.
  public ConsumerReadMeterSummaryDAO_Impl(@NonNull final RoomDatabase db) {
    this.__db = db;
    // Insertion adapter whose bind method fills thirty placeholders from one entity per insert.
    this.__insertionAdapterOfConsumerReadMeterSummary = new EntityInsertionAdapter<ConsumerReadMeterSummary>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Thirty columns and thirty placeholders, in the same order as the bind positions below.
        // The last placeholder goes through nullif(?, 0): an entity whose id is 0 is written with
        // a NULL key instead of a literal 0, while any other id, say 7, is written as given. With
        // OR REPLACE, a row clashing on a unique key is replaced instead of failing, so
        // re-inserting an entity with id 7 overwrites the existing row 7.
        return "INSERT OR REPLACE INTO `consumer_read_meter` (`account_number`,`provider`,`meter`,`meter_position`,`register_set`,`reading_number`,`present_reading_date`,`present_reading_code`,`present_meter_reading`,`previous_reading_date`,`previous_reading_code`,`previous_meter_reading`,`unprocessed_meter_reading`,`unprocessed_reading_date`,`transaction_id`,`meter_dials`,`meter_dial_limit`,`meter_multiplier`,`perform_hi_low_check`,`high_percentage`,`low_percentage`,`min_usage`,`average_usage`,`usage_three_months_ago`,`usage_twelve_months_ago`,`service_location`,`service_location_address`,`service_location_description`,`provider_description`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConsumerReadMeterSummary entity) {
        // Position 1 is account_number; every index here is one-based and must stay in step with
        // the column list in createQuery. Primitive-valued fields like this one are bound with no
        // null branch.
        statement.bindLong(1, entity.getAccountNumber());
        // Absent text values bind SQL NULL explicitly instead of handing null to bindString; the
        // same pattern covers meter, the reading codes and the three description or address
        // columns.
        if (entity.getProvider() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProvider());
        }
        if (entity.getMeter() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMeter());
        }
        // meter_position, register_set and reading_number are bound straight from their getters as
        // longs.
        statement.bindLong(4, entity.getMeterPosition());
        statement.bindLong(5, entity.getRegisterSet());
        statement.bindLong(6, entity.getReadingNumber());
        // Dates are bound as the long numbers the entity holds, with no conversion here, or as SQL
        // NULL when absent.
        if (entity.getPresentReadingDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getPresentReadingDate());
        }
        if (entity.getPresentReadingCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPresentReadingCode());
        }
        // The present meter reading is nullable and gets its own NULL branch.
        if (entity.getPresentMeterReading() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getPresentMeterReading());
        }
        if (entity.getPreviousReadingDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getPreviousReadingDate());
        }
        if (entity.getPreviousReadingCode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPreviousReadingCode());
        }
        // previous_meter_reading is bound directly as a long with no NULL branch, unlike
        // present_meter_reading at position 9.
        statement.bindLong(12, entity.getPreviousMeterReading());
        // The unprocessed reading, its date and the transaction id follow the same nullable-Long
        // pattern at positions 13 to 15.
        if (entity.getUnprocessedMeterReading() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getUnprocessedMeterReading());
        }
        if (entity.getUnprocessedReadingDate() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getUnprocessedReadingDate());
        }
        if (entity.getTransactionId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getTransactionId());
        }
        // Dial count and dial limit are bound as plain longs.
        statement.bindLong(16, entity.getMeterDials());
        statement.bindLong(17, entity.getMeterDialLimit());
        // The multiplier is stored as the text the shared converter produces; when the converter
        // returns null, position 18 gets SQL NULL instead.
        final String _tmp = converter.fromBigDecimal(entity.getMeterMultiplier());
        if (_tmp == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp);
        }
        // The nullable Boolean becomes an Integer first: TRUE binds 1, FALSE binds 0, and null
        // binds SQL NULL, and the readers decode these back into the same three states.
        final Integer _tmp_1;
        if (entity.getPerformHighLowCheck() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getPerformHighLowCheck() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_1);
        }
        // High and low percentages, minimum and average usage, and the three- and twelve-month
        // usage values all take the converter-to-text path, at positions 20 to 25 in that order.
        final String _tmp_2 = converter.fromBigDecimal(entity.getHighPercentage());
        if (_tmp_2 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_2);
        }
        final String _tmp_3 = converter.fromBigDecimal(entity.getLowPercentage());
        if (_tmp_3 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_3);
        }
        final String _tmp_4 = converter.fromBigDecimal(entity.getMinUsage());
        if (_tmp_4 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_4);
        }
        final String _tmp_5 = converter.fromBigDecimal(entity.getAverageUsage());
        if (_tmp_5 == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, _tmp_5);
        }
        final String _tmp_6 = converter.fromBigDecimal(entity.getUsage3MonthsAgo());
        if (_tmp_6 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_6);
        }
        final String _tmp_7 = converter.fromBigDecimal(entity.getUsage12MonthsAgo());
        if (_tmp_7 == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, _tmp_7);
        }
        // service_location is bound as a long with no NULL branch.
        statement.bindLong(26, entity.getServiceLocation());
        if (entity.getServiceLocationAddress() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getServiceLocationAddress());
        }
        if (entity.getServiceLocationDescription() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getServiceLocationDescription());
        }
        if (entity.getProviderDescription() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getProviderDescription());
        }
        // The id goes last, at position 30, where the nullif in the SQL turns an id of 0 into a
        // NULL key and keeps any other id.
        statement.bindLong(30, entity.getId());
      }
    };
    // Deletion adapter: the SQL keys only on _id, so deleting an object whose id has no matching
    // row removes nothing and raises no error.
    this.__deletionAdapterOfConsumerReadMeterSummary = new EntityDeletionOrUpdateAdapter<ConsumerReadMeterSummary>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `consumer_read_meter` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConsumerReadMeterSummary entity) {
        // Only the id is bound; no other property affects which row is removed.
        statement.bindLong(1, entity.getId());
      }
    };
    // Update adapter: UPDATE OR ABORT rewrites all thirty columns of the row matched by _id, and a
    // constraint violation aborts the statement instead of replacing some other row.
    this.__updateAdapterOfConsumerReadMeterSummary = new EntityDeletionOrUpdateAdapter<ConsumerReadMeterSummary>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Thirty placeholders in the SET list plus one in the WHERE clause, thirty-one in total,
        // matching positions 1 to 31 in bind.
        return "UPDATE OR ABORT `consumer_read_meter` SET `account_number` = ?,`provider` = ?,`meter` = ?,`meter_position` = ?,`register_set` = ?,`reading_number` = ?,`present_reading_date` = ?,`present_reading_code` = ?,`present_meter_reading` = ?,`previous_reading_date` = ?,`previous_reading_code` = ?,`previous_meter_reading` = ?,`unprocessed_meter_reading` = ?,`unprocessed_reading_date` = ?,`transaction_id` = ?,`meter_dials` = ?,`meter_dial_limit` = ?,`meter_multiplier` = ?,`perform_hi_low_check` = ?,`high_percentage` = ?,`low_percentage` = ?,`min_usage` = ?,`average_usage` = ?,`usage_three_months_ago` = ?,`usage_twelve_months_ago` = ?,`service_location` = ?,`service_location_address` = ?,`service_location_description` = ?,`provider_description` = ?,`_id` = ? WHERE `_id` = ?";
      }

      // Positions 1 to 29 mirror the insertion binder exactly, including the BigDecimal and
      // Boolean conversions, so the two binders must be kept in step when a column changes.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConsumerReadMeterSummary entity) {
        statement.bindLong(1, entity.getAccountNumber());
        if (entity.getProvider() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProvider());
        }
        if (entity.getMeter() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMeter());
        }
        statement.bindLong(4, entity.getMeterPosition());
        statement.bindLong(5, entity.getRegisterSet());
        statement.bindLong(6, entity.getReadingNumber());
        if (entity.getPresentReadingDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getPresentReadingDate());
        }
        if (entity.getPresentReadingCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPresentReadingCode());
        }
        if (entity.getPresentMeterReading() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getPresentMeterReading());
        }
        if (entity.getPreviousReadingDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getPreviousReadingDate());
        }
        if (entity.getPreviousReadingCode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPreviousReadingCode());
        }
        statement.bindLong(12, entity.getPreviousMeterReading());
        if (entity.getUnprocessedMeterReading() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getUnprocessedMeterReading());
        }
        if (entity.getUnprocessedReadingDate() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getUnprocessedReadingDate());
        }
        if (entity.getTransactionId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getTransactionId());
        }
        statement.bindLong(16, entity.getMeterDials());
        statement.bindLong(17, entity.getMeterDialLimit());
        final String _tmp = converter.fromBigDecimal(entity.getMeterMultiplier());
        if (_tmp == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp);
        }
        final Integer _tmp_1;
        if (entity.getPerformHighLowCheck() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getPerformHighLowCheck() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_1);
        }
        final String _tmp_2 = converter.fromBigDecimal(entity.getHighPercentage());
        if (_tmp_2 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_2);
        }
        final String _tmp_3 = converter.fromBigDecimal(entity.getLowPercentage());
        if (_tmp_3 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_3);
        }
        final String _tmp_4 = converter.fromBigDecimal(entity.getMinUsage());
        if (_tmp_4 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_4);
        }
        final String _tmp_5 = converter.fromBigDecimal(entity.getAverageUsage());
        if (_tmp_5 == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, _tmp_5);
        }
        final String _tmp_6 = converter.fromBigDecimal(entity.getUsage3MonthsAgo());
        if (_tmp_6 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_6);
        }
        final String _tmp_7 = converter.fromBigDecimal(entity.getUsage12MonthsAgo());
        if (_tmp_7 == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, _tmp_7);
        }
        statement.bindLong(26, entity.getServiceLocation());
        if (entity.getServiceLocationAddress() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getServiceLocationAddress());
        }
        if (entity.getServiceLocationDescription() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getServiceLocationDescription());
        }
        if (entity.getProviderDescription() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getProviderDescription());
        }
        // Position 30 writes _id itself and position 31 selects the row; both take the same id, so
        // the key never changes through this update.
        statement.bindLong(30, entity.getId());
        // There is no nullif here, so an entity with id 0 updates only a row whose stored key is
        // 0, and otherwise nothing.
        statement.bindLong(31, entity.getId());
      }
    };
    // Statement used by clear: no arguments and no WHERE clause, so every row goes.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM consumer_read_meter";
      }
    };
    // Statement used by the per-meter delete; placeholder 1 is the meter text.
    this.__preparedStmtOfDeleteConsumerReadMeterSummaryForMeter = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM consumer_read_meter WHERE meter = ?";
      }
    };
  }

  // Inserts or replaces one entity inside its own transaction and returns the row id reported by
  // the insert.
  @Override
  public long insertConsumerReadMeterSummary(
      final ConsumerReadMeterSummary consumerReadMeterSummary) {
    // Refuses to run while a coroutine-based transaction is in progress; the check comes before
    // any transaction is opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned id is not written back into the passed entity, so a caller holding an entity
      // with id 0 must use this return value to learn the stored key.
      final long _result = __insertionAdapterOfConsumerReadMeterSummary.insertAndReturnId(consumerReadMeterSummary);
      // Marking success before endTransaction is what commits; if insertAndReturnId throws, this
      // line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts every element of the list in one transaction, so either all rows land or, if any
  // insert throws, none do. An empty list opens and commits a transaction that writes nothing.
  @Override
  public void insertConsumerReadMeterSummaries(
      final List<ConsumerReadMeterSummary> consumerReadMeterSummaries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The same prepared insert runs once per element in iteration order, under the same OR
      // REPLACE and nullif rules; two elements sharing an id leave only the later one stored.
      __insertionAdapterOfConsumerReadMeterSummary.insert(consumerReadMeterSummaries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row matching the entity's id in its own transaction; how many rows were removed is
  // not reported back.
  @Override
  public void deleteConsumerReadMeterSummary(
      final ConsumerReadMeterSummary consumerReadMeterSummary) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's id into the DELETE and executes it.
      __deletionAdapterOfConsumerReadMeterSummary.handle(consumerReadMeterSummary);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row with the entity's fields, matched by id, in its own transaction;
  // with no matching row nothing is written and no error is raised.
  @Override
  public void updateConsumerReadMeterSummary(
      final ConsumerReadMeterSummary consumerReadMeterSummary) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all thirty-one positions from the entity and executes the UPDATE.
      __updateAdapterOfConsumerReadMeterSummary.handle(consumerReadMeterSummary);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row in the table within one transaction.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the outer finally,
    // after the transaction ends, so it returns to its pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // The affected-row count returned here is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Deletes every row whose meter column equals the given text, within one transaction; any number
  // of rows, including none, may match.
  @Override
  public void deleteConsumerReadMeterSummaryForMeter(final String meter) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConsumerReadMeterSummaryForMeter.acquire();
    // A null meter binds SQL NULL, and since meter = NULL is never true in SQL, such a call
    // deletes nothing.
    if (meter == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, meter);
    }
    // Release happens in the outer finally, after endTransaction, in the same order as clear.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteConsumerReadMeterSummaryForMeter.release(_stmt);
    }
  }

  // Loads every row of the table into a new list, in whatever order SQLite returns them; an empty
  // table yields an empty list, never null.
  @Override
  public List<ConsumerReadMeterSummary> getAllConsumerReadMeterSummary() {
    final String _sql = "SELECT * FROM consumer_read_meter";
    // Pooled query object with zero bind arguments; it goes back to the pool in the finally block
    // below together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor into memory, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once by name before the loop; getColumnIndexOrThrow throws
      // when a column is missing, so a schema lacking any of these thirty columns fails here
      // instead of partway through a row.
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "account_number");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfMeter = CursorUtil.getColumnIndexOrThrow(_cursor, "meter");
      final int _cursorIndexOfMeterPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_position");
      final int _cursorIndexOfRegisterSet = CursorUtil.getColumnIndexOrThrow(_cursor, "register_set");
      final int _cursorIndexOfReadingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_number");
      final int _cursorIndexOfPresentReadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "present_reading_date");
      final int _cursorIndexOfPresentReadingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "present_reading_code");
      final int _cursorIndexOfPresentMeterReading = CursorUtil.getColumnIndexOrThrow(_cursor, "present_meter_reading");
      final int _cursorIndexOfPreviousReadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_reading_date");
      final int _cursorIndexOfPreviousReadingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_reading_code");
      final int _cursorIndexOfPreviousMeterReading = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_meter_reading");
      final int _cursorIndexOfUnprocessedMeterReading = CursorUtil.getColumnIndexOrThrow(_cursor, "unprocessed_meter_reading");
      final int _cursorIndexOfUnprocessedReadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unprocessed_reading_date");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
      final int _cursorIndexOfMeterDials = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_dials");
      final int _cursorIndexOfMeterDialLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_dial_limit");
      final int _cursorIndexOfMeterMultiplier = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_multiplier");
      final int _cursorIndexOfPerformHighLowCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "perform_hi_low_check");
      final int _cursorIndexOfHighPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "high_percentage");
      final int _cursorIndexOfLowPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "low_percentage");
      final int _cursorIndexOfMinUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "min_usage");
      final int _cursorIndexOfAverageUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "average_usage");
      final int _cursorIndexOfUsage3MonthsAgo = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_three_months_ago");
      final int _cursorIndexOfUsage12MonthsAgo = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_twelve_months_ago");
      final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
      final int _cursorIndexOfServiceLocationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location_address");
      final int _cursorIndexOfServiceLocationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location_description");
      final int _cursorIndexOfProviderDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_description");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // Pre-sized to the cursor's row count so the list does not have to grow while it fills.
      final List<ConsumerReadMeterSummary> _result = new ArrayList<ConsumerReadMeterSummary>(_cursor.getCount());
      // The cursor starts before the first row, so each pass maps exactly one row and the loop
      // ends after the last one.
      while (_cursor.moveToNext()) {
        final ConsumerReadMeterSummary _item;
        // A fresh entity is filled field by field through setters, so each row produces an
        // independent object.
        _item = new ConsumerReadMeterSummary();
        final long _tmpAccountNumber;
        // Non-null numeric columns are read directly as longs; a stored NULL in one of them would
        // come back as 0, not null.
        _tmpAccountNumber = _cursor.getLong(_cursorIndexOfAccountNumber);
        _item.setAccountNumber(_tmpAccountNumber);
        final String _tmpProvider;
        // Nullable columns are checked with isNull first so an absent value stays null on the
        // entity.
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        _item.setProvider(_tmpProvider);
        final String _tmpMeter;
        if (_cursor.isNull(_cursorIndexOfMeter)) {
          _tmpMeter = null;
        } else {
          _tmpMeter = _cursor.getString(_cursorIndexOfMeter);
        }
        _item.setMeter(_tmpMeter);
        final long _tmpMeterPosition;
        _tmpMeterPosition = _cursor.getLong(_cursorIndexOfMeterPosition);
        _item.setMeterPosition(_tmpMeterPosition);
        final long _tmpRegisterSet;
        _tmpRegisterSet = _cursor.getLong(_cursorIndexOfRegisterSet);
        _item.setRegisterSet(_tmpRegisterSet);
        final long _tmpReadingNumber;
        _tmpReadingNumber = _cursor.getLong(_cursorIndexOfReadingNumber);
        _item.setReadingNumber(_tmpReadingNumber);
        // Date fields come back as boxed Long; the isNull check keeps a missing date null instead
        // of 0.
        final Long _tmpPresentReadingDate;
        if (_cursor.isNull(_cursorIndexOfPresentReadingDate)) {
          _tmpPresentReadingDate = null;
        } else {
          _tmpPresentReadingDate = _cursor.getLong(_cursorIndexOfPresentReadingDate);
        }
        _item.setPresentReadingDate(_tmpPresentReadingDate);
        final String _tmpPresentReadingCode;
        if (_cursor.isNull(_cursorIndexOfPresentReadingCode)) {
          _tmpPresentReadingCode = null;
        } else {
          _tmpPresentReadingCode = _cursor.getString(_cursorIndexOfPresentReadingCode);
        }
        _item.setPresentReadingCode(_tmpPresentReadingCode);
        final Long _tmpPresentMeterReading;
        if (_cursor.isNull(_cursorIndexOfPresentMeterReading)) {
          _tmpPresentMeterReading = null;
        } else {
          _tmpPresentMeterReading = _cursor.getLong(_cursorIndexOfPresentMeterReading);
        }
        _item.setPresentMeterReading(_tmpPresentMeterReading);
        final Long _tmpPreviousReadingDate;
        if (_cursor.isNull(_cursorIndexOfPreviousReadingDate)) {
          _tmpPreviousReadingDate = null;
        } else {
          _tmpPreviousReadingDate = _cursor.getLong(_cursorIndexOfPreviousReadingDate);
        }
        _item.setPreviousReadingDate(_tmpPreviousReadingDate);
        final String _tmpPreviousReadingCode;
        if (_cursor.isNull(_cursorIndexOfPreviousReadingCode)) {
          _tmpPreviousReadingCode = null;
        } else {
          _tmpPreviousReadingCode = _cursor.getString(_cursorIndexOfPreviousReadingCode);
        }
        _item.setPreviousReadingCode(_tmpPreviousReadingCode);
        final long _tmpPreviousMeterReading;
        // previous_meter_reading is read as a plain long, matching how it was bound with no NULL
        // branch.
        _tmpPreviousMeterReading = _cursor.getLong(_cursorIndexOfPreviousMeterReading);
        _item.setPreviousMeterReading(_tmpPreviousMeterReading);
        final Long _tmpUnprocessedMeterReading;
        if (_cursor.isNull(_cursorIndexOfUnprocessedMeterReading)) {
          _tmpUnprocessedMeterReading = null;
        } else {
          _tmpUnprocessedMeterReading = _cursor.getLong(_cursorIndexOfUnprocessedMeterReading);
        }
        _item.setUnprocessedMeterReading(_tmpUnprocessedMeterReading);
        final Long _tmpUnprocessedReadingDate;
        if (_cursor.isNull(_cursorIndexOfUnprocessedReadingDate)) {
          _tmpUnprocessedReadingDate = null;
        } else {
          _tmpUnprocessedReadingDate = _cursor.getLong(_cursorIndexOfUnprocessedReadingDate);
        }
        _item.setUnprocessedReadingDate(_tmpUnprocessedReadingDate);
        final Long _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getLong(_cursorIndexOfTransactionId);
        }
        _item.setTransactionId(_tmpTransactionId);
        final long _tmpMeterDials;
        _tmpMeterDials = _cursor.getLong(_cursorIndexOfMeterDials);
        _item.setMeterDials(_tmpMeterDials);
        final long _tmpMeterDialLimit;
        _tmpMeterDialLimit = _cursor.getLong(_cursorIndexOfMeterDialLimit);
        _item.setMeterDialLimit(_tmpMeterDialLimit);
        final BigDecimal _tmpMeterMultiplier;
        final String _tmp;
        // BigDecimal columns are read as text and passed to converter.toBigDecimal, null included,
        // so the converter alone decides what a missing value becomes.
        if (_cursor.isNull(_cursorIndexOfMeterMultiplier)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMeterMultiplier);
        }
        _tmpMeterMultiplier = converter.toBigDecimal(_tmp);
        _item.setMeterMultiplier(_tmpMeterMultiplier);
        final Boolean _tmpPerformHighLowCheck;
        final Integer _tmp_1;
        // Boolean decoding in two steps: NULL stays null, 0 becomes false, and any other integer
        // becomes true, so a stored 1 or 2 both read as true.
        if (_cursor.isNull(_cursorIndexOfPerformHighLowCheck)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfPerformHighLowCheck);
        }
        if (_tmp_1 == null) {
          _tmpPerformHighLowCheck = null;
        } else {
          _tmpPerformHighLowCheck = _tmp_1 != 0;
        }
        _item.setPerformHighLowCheck(_tmpPerformHighLowCheck);
        final BigDecimal _tmpHighPercentage;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfHighPercentage)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfHighPercentage);
        }
        // The percentage, usage and month-ago columns below repeat the text-to-BigDecimal path
        // used for the multiplier.
        _tmpHighPercentage = converter.toBigDecimal(_tmp_2);
        _item.setHighPercentage(_tmpHighPercentage);
        final BigDecimal _tmpLowPercentage;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLowPercentage)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfLowPercentage);
        }
        _tmpLowPercentage = converter.toBigDecimal(_tmp_3);
        _item.setLowPercentage(_tmpLowPercentage);
        final BigDecimal _tmpMinUsage;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMinUsage)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfMinUsage);
        }
        _tmpMinUsage = converter.toBigDecimal(_tmp_4);
        _item.setMinUsage(_tmpMinUsage);
        final BigDecimal _tmpAverageUsage;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAverageUsage)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAverageUsage);
        }
        _tmpAverageUsage = converter.toBigDecimal(_tmp_5);
        _item.setAverageUsage(_tmpAverageUsage);
        final BigDecimal _tmpUsage3MonthsAgo;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfUsage3MonthsAgo)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfUsage3MonthsAgo);
        }
        _tmpUsage3MonthsAgo = converter.toBigDecimal(_tmp_6);
        _item.setUsage3MonthsAgo(_tmpUsage3MonthsAgo);
        final BigDecimal _tmpUsage12MonthsAgo;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfUsage12MonthsAgo)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfUsage12MonthsAgo);
        }
        _tmpUsage12MonthsAgo = converter.toBigDecimal(_tmp_7);
        _item.setUsage12MonthsAgo(_tmpUsage12MonthsAgo);
        final long _tmpServiceLocation;
        _tmpServiceLocation = _cursor.getLong(_cursorIndexOfServiceLocation);
        _item.setServiceLocation(_tmpServiceLocation);
        final String _tmpServiceLocationAddress;
        if (_cursor.isNull(_cursorIndexOfServiceLocationAddress)) {
          _tmpServiceLocationAddress = null;
        } else {
          _tmpServiceLocationAddress = _cursor.getString(_cursorIndexOfServiceLocationAddress);
        }
        _item.setServiceLocationAddress(_tmpServiceLocationAddress);
        final String _tmpServiceLocationDescription;
        if (_cursor.isNull(_cursorIndexOfServiceLocationDescription)) {
          _tmpServiceLocationDescription = null;
        } else {
          _tmpServiceLocationDescription = _cursor.getString(_cursorIndexOfServiceLocationDescription);
        }
        _item.setServiceLocationDescription(_tmpServiceLocationDescription);
        final String _tmpProviderDescription;
        if (_cursor.isNull(_cursorIndexOfProviderDescription)) {
          _tmpProviderDescription = null;
        } else {
          _tmpProviderDescription = _cursor.getString(_cursorIndexOfProviderDescription);
        }
        _item.setProviderDescription(_tmpProviderDescription);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // _id is read last and set on the entity, so a later update or delete with this object
        // targets the same row.
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are released on every exit path, including when
      // mapping a row throws, but only after all rows are read since the cursor must stay open
      // until then.
      _cursor.close();
      _statement.release();
    }
  }

  // Same row mapping as the full-table read, restricted to rows whose account_number equals the
  // argument; an account with no rows yields an empty list.
  @Override
  public List<ConsumerReadMeterSummary> getConsumerReadMeterSummaryByAccount(
      final long accountNumber) {
    final String _sql = "SELECT * FROM consumer_read_meter WHERE account_number = ?";
    // Acquired with room for exactly one bind argument, which the next lines fill.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder 1 receives the account number as a long, matching how account_number is bound on
    // insert.
    _statement.bindLong(_argIndex, accountNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name as in the full-table read; the two methods duplicate the
      // whole row mapping, so a column added to one must be added to the other.
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "account_number");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfMeter = CursorUtil.getColumnIndexOrThrow(_cursor, "meter");
      final int _cursorIndexOfMeterPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_position");
      final int _cursorIndexOfRegisterSet = CursorUtil.getColumnIndexOrThrow(_cursor, "register_set");
      final int _cursorIndexOfReadingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_number");
      final int _cursorIndexOfPresentReadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "present_reading_date");
      final int _cursorIndexOfPresentReadingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "present_reading_code");
      final int _cursorIndexOfPresentMeterReading = CursorUtil.getColumnIndexOrThrow(_cursor, "present_meter_reading");
      final int _cursorIndexOfPreviousReadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_reading_date");
      final int _cursorIndexOfPreviousReadingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_reading_code");
      final int _cursorIndexOfPreviousMeterReading = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_meter_reading");
      final int _cursorIndexOfUnprocessedMeterReading = CursorUtil.getColumnIndexOrThrow(_cursor, "unprocessed_meter_reading");
      final int _cursorIndexOfUnprocessedReadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unprocessed_reading_date");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
      final int _cursorIndexOfMeterDials = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_dials");
      final int _cursorIndexOfMeterDialLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_dial_limit");
      final int _cursorIndexOfMeterMultiplier = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_multiplier");
      final int _cursorIndexOfPerformHighLowCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "perform_hi_low_check");
      final int _cursorIndexOfHighPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "high_percentage");
      final int _cursorIndexOfLowPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "low_percentage");
      final int _cursorIndexOfMinUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "min_usage");
      final int _cursorIndexOfAverageUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "average_usage");
      final int _cursorIndexOfUsage3MonthsAgo = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_three_months_ago");
      final int _cursorIndexOfUsage12MonthsAgo = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_twelve_months_ago");
      final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
      final int _cursorIndexOfServiceLocationAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location_address");
      final int _cursorIndexOfServiceLocationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location_description");
      final int _cursorIndexOfProviderDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_description");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final List<ConsumerReadMeterSummary> _result = new ArrayList<ConsumerReadMeterSummary>(_cursor.getCount());
      // Each pass maps one matching row into a new entity, using the same null checks as the
      // full-table read.
      while (_cursor.moveToNext()) {
        final ConsumerReadMeterSummary _item;
        _item = new ConsumerReadMeterSummary();
        final long _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getLong(_cursorIndexOfAccountNumber);
        _item.setAccountNumber(_tmpAccountNumber);
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        _item.setProvider(_tmpProvider);
        final String _tmpMeter;
        if (_cursor.isNull(_cursorIndexOfMeter)) {
          _tmpMeter = null;
        } else {
          _tmpMeter = _cursor.getString(_cursorIndexOfMeter);
        }
        _item.setMeter(_tmpMeter);
        final long _tmpMeterPosition;
        _tmpMeterPosition = _cursor.getLong(_cursorIndexOfMeterPosition);
        _item.setMeterPosition(_tmpMeterPosition);
        final long _tmpRegisterSet;
        _tmpRegisterSet = _cursor.getLong(_cursorIndexOfRegisterSet);
        _item.setRegisterSet(_tmpRegisterSet);
        final long _tmpReadingNumber;
        _tmpReadingNumber = _cursor.getLong(_cursorIndexOfReadingNumber);
        _item.setReadingNumber(_tmpReadingNumber);
        final Long _tmpPresentReadingDate;
        if (_cursor.isNull(_cursorIndexOfPresentReadingDate)) {
          _tmpPresentReadingDate = null;
        } else {
          _tmpPresentReadingDate = _cursor.getLong(_cursorIndexOfPresentReadingDate);
        }
        _item.setPresentReadingDate(_tmpPresentReadingDate);
        final String _tmpPresentReadingCode;
        if (_cursor.isNull(_cursorIndexOfPresentReadingCode)) {
          _tmpPresentReadingCode = null;
        } else {
          _tmpPresentReadingCode = _cursor.getString(_cursorIndexOfPresentReadingCode);
        }
        _item.setPresentReadingCode(_tmpPresentReadingCode);
        final Long _tmpPresentMeterReading;
        if (_cursor.isNull(_cursorIndexOfPresentMeterReading)) {
          _tmpPresentMeterReading = null;
        } else {
          _tmpPresentMeterReading = _cursor.getLong(_cursorIndexOfPresentMeterReading);
        }
        _item.setPresentMeterReading(_tmpPresentMeterReading);
        final Long _tmpPreviousReadingDate;
        if (_cursor.isNull(_cursorIndexOfPreviousReadingDate)) {
          _tmpPreviousReadingDate = null;
        } else {
          _tmpPreviousReadingDate = _cursor.getLong(_cursorIndexOfPreviousReadingDate);
        }
        _item.setPreviousReadingDate(_tmpPreviousReadingDate);
        final String _tmpPreviousReadingCode;
        if (_cursor.isNull(_cursorIndexOfPreviousReadingCode)) {
          _tmpPreviousReadingCode = null;
        } else {
          _tmpPreviousReadingCode = _cursor.getString(_cursorIndexOfPreviousReadingCode);
        }
        _item.setPreviousReadingCode(_tmpPreviousReadingCode);
        final long _tmpPreviousMeterReading;
        _tmpPreviousMeterReading = _cursor.getLong(_cursorIndexOfPreviousMeterReading);
        _item.setPreviousMeterReading(_tmpPreviousMeterReading);
        // Unprocessed reading, its date and the transaction id keep the nullable-Long pattern, so
        // missing values stay null.
        final Long _tmpUnprocessedMeterReading;
        if (_cursor.isNull(_cursorIndexOfUnprocessedMeterReading)) {
          _tmpUnprocessedMeterReading = null;
        } else {
          _tmpUnprocessedMeterReading = _cursor.getLong(_cursorIndexOfUnprocessedMeterReading);
        }
        _item.setUnprocessedMeterReading(_tmpUnprocessedMeterReading);
        final Long _tmpUnprocessedReadingDate;
        if (_cursor.isNull(_cursorIndexOfUnprocessedReadingDate)) {
          _tmpUnprocessedReadingDate = null;
        } else {
          _tmpUnprocessedReadingDate = _cursor.getLong(_cursorIndexOfUnprocessedReadingDate);
        }
        _item.setUnprocessedReadingDate(_tmpUnprocessedReadingDate);
        final Long _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getLong(_cursorIndexOfTransactionId);
        }
        _item.setTransactionId(_tmpTransactionId);
        final long _tmpMeterDials;
        _tmpMeterDials = _cursor.getLong(_cursorIndexOfMeterDials);
        _item.setMeterDials(_tmpMeterDials);
        final long _tmpMeterDialLimit;
        _tmpMeterDialLimit = _cursor.getLong(_cursorIndexOfMeterDialLimit);
        _item.setMeterDialLimit(_tmpMeterDialLimit);
        final BigDecimal _tmpMeterMultiplier;
        final String _tmp;
        // The multiplier and the later BigDecimal columns again come through the shared converter
        // from their stored text.
        if (_cursor.isNull(_cursorIndexOfMeterMultiplier)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMeterMultiplier);
        }
        _tmpMeterMultiplier = converter.toBigDecimal(_tmp);
        _item.setMeterMultiplier(_tmpMeterMultiplier);
        final Boolean _tmpPerformHighLowCheck;
        final Integer _tmp_1;
        // Same three-way decoding as above: NULL gives null, 0 gives false, any other integer
        // gives true.
        if (_cursor.isNull(_cursorIndexOfPerformHighLowCheck)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfPerformHighLowCheck);
        }
        if (_tmp_1 == null) {
          _tmpPerformHighLowCheck = null;
        } else {
          _tmpPerformHighLowCheck = _tmp_1 != 0;
        }
        _item.setPerformHighLowCheck(_tmpPerformHighLowCheck);
        final BigDecimal _tmpHighPercentage;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfHighPercentage)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfHighPercentage);
        }
        _tmpHighPercentage = converter.toBigDecimal(_tmp_2);
        _item.setHighPercentage(_tmpHighPercentage);
        final BigDecimal _tmpLowPercentage;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLowPercentage)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfLowPercentage);
        }
        _tmpLowPercentage = converter.toBigDecimal(_tmp_3);
        _item.setLowPercentage(_tmpLowPercentage);
        final BigDecimal _tmpMinUsage;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMinUsage)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfMinUsage);
        }
        _tmpMinUsage = converter.toBigDecimal(_tmp_4);
        _item.setMinUsage(_tmpMinUsage);
        final BigDecimal _tmpAverageUsage;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAverageUsage)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfAverageUsage);
        }
        _tmpAverageUsage = converter.toBigDecimal(_tmp_5);
        _item.setAverageUsage(_tmpAverageUsage);
        final BigDecimal _tmpUsage3MonthsAgo;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfUsage3MonthsAgo)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfUsage3MonthsAgo);
        }
        _tmpUsage3MonthsAgo = converter.toBigDecimal(_tmp_6);
        _item.setUsage3MonthsAgo(_tmpUsage3MonthsAgo);
        final BigDecimal _tmpUsage12MonthsAgo;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfUsage12MonthsAgo)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfUsage12MonthsAgo);
        }
        _tmpUsage12MonthsAgo = converter.toBigDecimal(_tmp_7);
        _item.setUsage12MonthsAgo(_tmpUsage12MonthsAgo);
        final long _tmpServiceLocation;
        _tmpServiceLocation = _cursor.getLong(_cursorIndexOfServiceLocation);
        _item.setServiceLocation(_tmpServiceLocation);
        final String _tmpServiceLocationAddress;
        if (_cursor.isNull(_cursorIndexOfServiceLocationAddress)) {
          _tmpServiceLocationAddress = null;
        } else {
          _tmpServiceLocationAddress = _cursor.getString(_cursorIndexOfServiceLocationAddress);
        }
        _item.setServiceLocationAddress(_tmpServiceLocationAddress);
        final String _tmpServiceLocationDescription;
        if (_cursor.isNull(_cursorIndexOfServiceLocationDescription)) {
          _tmpServiceLocationDescription = null;
        } else {
          _tmpServiceLocationDescription = _cursor.getString(_cursorIndexOfServiceLocationDescription);
        }
        _item.setServiceLocationDescription(_tmpServiceLocationDescription);
        final String _tmpProviderDescription;
        if (_cursor.isNull(_cursorIndexOfProviderDescription)) {
          _tmpProviderDescription = null;
        } else {
          _tmpProviderDescription = _cursor.getString(_cursorIndexOfProviderDescription);
        }
        _item.setProviderDescription(_tmpProviderDescription);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // Setting the id ties the returned object to its stored row for later updates or deletes.
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed and statement returned to its pool whether the method returns or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports an empty list of converters to be supplied from outside; the converter this class uses
  // is instead created directly in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
