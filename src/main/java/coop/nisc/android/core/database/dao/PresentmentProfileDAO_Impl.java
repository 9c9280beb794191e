/*
 * Saves, updates, deletes and reads PresentmentProfile rows in the presentment_profiles table of a
 * Room database, with every operation exposed as a Kotlin suspend call through
 * CoroutinesRoom.execute. Writes go through three statement adapters built once in the constructor
 * (insert-or-replace, delete by _ID, update by _ID) and a shared delete-all statement, each run
 * inside a transaction that commits only if no exception escapes. Reads acquire a RoomSQLiteQuery,
 * bind any argument, run it with a cancellation signal, and map each cursor row column by column
 * into a new PresentmentProfile. The two converter fields are used by both the write binders and
 * the read mappers, so booleans and ReadingType values are encoded and decoded the same way in
 * both directions.
 */
package coop.nisc.android.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.database.type_converter.BooleanIntTypeConverter;
import coop.nisc.android.core.database.type_converter.ReadingTypeIntTypeConverter;
import coop.nisc.android.core.pojo.reading.PresentmentProfile;
import coop.nisc.android.core.pojo.reading.ReadingType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PresentmentProfileDAO_Impl implements PresentmentProfileDAO {
  // Database shared by every adapter, statement and query below; all transactions are opened and
  // closed on it.
  private final RoomDatabase __db;

  // Writes whole profiles with INSERT OR REPLACE; used for both the single-profile insert and the
  // list insert.
  private final EntityInsertionAdapter<PresentmentProfile> __insertionAdapterOfPresentmentProfile;

  // Removes rows by the entity's _ID only; the other fields of the passed profile are never read.
  private final EntityDeletionOrUpdateAdapter<PresentmentProfile> __deletionAdapterOfPresentmentProfile;

  // Rewrites every column of the row whose _ID equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<PresentmentProfile> __updateAdapterOfPresentmentProfile;

  // Delete-all statement used by clear(); it is acquired before use and must be released
  // afterwards so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Turns Kotlin booleans into the integers stored in the three flag columns and back again when
  // rows are read.
  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  // Maps ReadingType values to nullable integers for the monthly, daily and actual columns, and
  // maps them back on read.
  private final ReadingTypeIntTypeConverter __readingTypeIntTypeConverter = new ReadingTypeIntTypeConverter();

  // Builds every adapter and statement once, so each operation reuses its SQL text instead of
  // rebuilding it on each call.
  public PresentmentProfileDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPresentmentProfile = new EntityInsertionAdapter<PresentmentProfile>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The placeholders follow the column list, so bind() must fill positions 1 to 9 in this
        // exact order. nullif(?, 0) turns a bound id of 0 into NULL; when _ID is the integer
        // primary key SQLite then assigns a fresh key. For example, id 0 inserts a new row, while
        // id 7 replaces an existing row 7 because of OR REPLACE.
        return "INSERT OR REPLACE INTO `presentment_profiles` (`ami_meter_id`,`serv_loc_nbr`,`substitute_cumulative_interpolated_for_missing_intervals`,`use_raw_interval_if_vee_interval_missing`,`has_cumulative`,`monthly`,`daily`,`actual`,`_ID`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Fills placeholders 1 to 9 from one profile; each position has to match the column order in
      // createQuery or values would land in the wrong columns.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PresentmentProfile entity) {
        // A null meter id is stored as SQL NULL instead of calling bindString with null.
        if (entity.getAmiMeterId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAmiMeterId());
        }
        if (entity.getServiceLocation() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getServiceLocation());
        }
        // The three flag columns have no null branch: each boolean always goes through the
        // converter and its integer result is bound as a long.
        statement.bindLong(3, __booleanIntTypeConverter.fromBoolean(entity.getSubstituteCumulativeInterpolatedForMissingIntervals()));
        statement.bindLong(4, __booleanIntTypeConverter.fromBoolean(entity.getUseRawIntervalIfVeeIntervalMissing()));
        statement.bindLong(5, __booleanIntTypeConverter.fromBoolean(entity.getHasCumulative()));
        // The converter's result may be null, and a null result is written as SQL NULL rather than
        // unboxed, which would throw.
        final Integer _tmp = __readingTypeIntTypeConverter.fromReadingType(entity.getMonthly());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        final Integer _tmp_1 = __readingTypeIntTypeConverter.fromReadingType(entity.getDaily());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        final Integer _tmp_2 = __readingTypeIntTypeConverter.fromReadingType(entity.getActual());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_2);
        }
        // The id goes last, at position 9, which is the nullif(?, 0) slot, so an id of 0 is not
        // stored literally.
        statement.bindLong(9, entity.getId());
      }
    };
    this.__deletionAdapterOfPresentmentProfile = new EntityDeletionOrUpdateAdapter<PresentmentProfile>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the key is compared; if no row has this _ID the statement removes nothing and
        // raises no error.
        return "DELETE FROM `presentment_profiles` WHERE `_ID` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PresentmentProfile entity) {
        // Position 1 is the only placeholder in the delete SQL.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfPresentmentProfile = new EntityDeletionOrUpdateAdapter<PresentmentProfile>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Positions 1 to 9 are the SET values and position 10 is the WHERE key. OR ABORT makes a
        // constraint conflict fail this statement, and the exception then rolls back the caller's
        // transaction.
        return "UPDATE OR ABORT `presentment_profiles` SET `ami_meter_id` = ?,`serv_loc_nbr` = ?,`substitute_cumulative_interpolated_for_missing_intervals` = ?,`use_raw_interval_if_vee_interval_missing` = ?,`has_cumulative` = ?,`monthly` = ?,`daily` = ?,`actual` = ?,`_ID` = ? WHERE `_ID` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PresentmentProfile entity) {
        // Positions 1 to 8 are bound exactly as in the insert binder, so both paths store the same
        // encoding.
        if (entity.getAmiMeterId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAmiMeterId());
        }
        if (entity.getServiceLocation() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getServiceLocation());
        }
        statement.bindLong(3, __booleanIntTypeConverter.fromBoolean(entity.getSubstituteCumulativeInterpolatedForMissingIntervals()));
        statement.bindLong(4, __booleanIntTypeConverter.fromBoolean(entity.getUseRawIntervalIfVeeIntervalMissing()));
        statement.bindLong(5, __booleanIntTypeConverter.fromBoolean(entity.getHasCumulative()));
        final Integer _tmp = __readingTypeIntTypeConverter.fromReadingType(entity.getMonthly());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        final Integer _tmp_1 = __readingTypeIntTypeConverter.fromReadingType(entity.getDaily());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        final Integer _tmp_2 = __readingTypeIntTypeConverter.fromReadingType(entity.getActual());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_2);
        }
        // The id is bound twice, at 9 for SET `_ID` and at 10 for WHERE `_ID`, with the same
        // value. The row keeps its key and is found by that key; a profile whose id matches no row
        // changes nothing.
        statement.bindLong(9, entity.getId());
        statement.bindLong(10, entity.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM presentment_profiles";
        return _query;
      }
    };
  }

  // Inserts or replaces one profile. The body opens its own transaction: setTransactionSuccessful
  // runs only after the insert returns, so an exception skips it and endTransaction in the finally
  // block rolls back.
  @Override
  public Object insertPresentmentProfile(final PresentmentProfile presentmentProfile,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Must run before setTransactionSuccessful; marking success first would commit even if
          // the insert failed.
          __insertionAdapterOfPresentmentProfile.insert(presentmentProfile);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts the whole list in one transaction, so a failure on any element rolls back the ones
  // before it. An empty list writes nothing and still commits.
  @Override
  public Object insertPresentmentProfiles(final List<PresentmentProfile> presentmentProfiles,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPresentmentProfile.insert(presentmentProfiles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes the row matching the profile's id; the row count from handle() is dropped, so the
  // caller cannot tell whether a row existed.
  @Override
  public Object deletePresentmentProfile(final PresentmentProfile presentmentProfile,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfPresentmentProfile.handle(presentmentProfile);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Updates the row matching the profile's id inside a transaction; as with delete, the
  // affected-row count is discarded, so updating a missing row completes silently.
  @Override
  public Object updatePresentmentProfile(final PresentmentProfile presentmentProfile,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfPresentmentProfile.handle(presentmentProfile);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Empties the table. The shared statement is acquired first and released in the outer finally,
  // so it is returned even when the transaction throws; the transaction sits inside that acquire
  // and release pair.
  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquiring hands this call the shared compiled statement; the release below is what lets
        // the next clear() reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reads every row of the table. The query is prepared with zero arguments before the work is
  // scheduled, and the cancellation signal lets a cancelled coroutine stop the running query.
  @Override
  public Object getAllPresentmentProfiles(
      final Continuation<? super List<PresentmentProfile>> $completion) {
    final String _sql = "SELECT * FROM presentment_profiles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PresentmentProfile>>() {
      @Override
      @NonNull
      public List<PresentmentProfile> call() throws Exception {
        // false means the query is not wrapped in a transaction, and null means no extra
        // cancellation signal is passed to the cursor query itself.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the row loop;
          // getColumnIndexOrThrow fails at once if the table lacks a column instead of reading a
          // wrong index.
          final int _cursorIndexOfAmiMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
          final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "serv_loc_nbr");
          final int _cursorIndexOfSubstituteCumulativeInterpolatedForMissingIntervals = CursorUtil.getColumnIndexOrThrow(_cursor, "substitute_cumulative_interpolated_for_missing_intervals");
          final int _cursorIndexOfUseRawIntervalIfVeeIntervalMissing = CursorUtil.getColumnIndexOrThrow(_cursor, "use_raw_interval_if_vee_interval_missing");
          final int _cursorIndexOfHasCumulative = CursorUtil.getColumnIndexOrThrow(_cursor, "has_cumulative");
          final int _cursorIndexOfMonthly = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly");
          final int _cursorIndexOfDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "daily");
          final int _cursorIndexOfActual = CursorUtil.getColumnIndexOrThrow(_cursor, "actual");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_ID");
          // Sized to the row count so the list does not grow while rows are added; an empty table
          // returns an empty list, never null.
          final List<PresentmentProfile> _result = new ArrayList<PresentmentProfile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpAmiMeterId;
            // Nullable text columns are checked with isNull first, so NULL becomes a Kotlin null
            // instead of whatever getString would return.
            if (_cursor.isNull(_cursorIndexOfAmiMeterId)) {
              _tmpAmiMeterId = null;
            } else {
              _tmpAmiMeterId = _cursor.getString(_cursorIndexOfAmiMeterId);
            }
            final String _tmpServiceLocation;
            if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
              _tmpServiceLocation = null;
            } else {
              _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
            }
            // Flag columns are read with getInt and no null check, then decoded by the same
            // converter that encoded them.
            final boolean _tmpSubstituteCumulativeInterpolatedForMissingIntervals;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSubstituteCumulativeInterpolatedForMissingIntervals);
            _tmpSubstituteCumulativeInterpolatedForMissingIntervals = __booleanIntTypeConverter.toBoolean(_tmp);
            final boolean _tmpUseRawIntervalIfVeeIntervalMissing;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUseRawIntervalIfVeeIntervalMissing);
            _tmpUseRawIntervalIfVeeIntervalMissing = __booleanIntTypeConverter.toBoolean(_tmp_1);
            final boolean _tmpHasCumulative;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasCumulative);
            _tmpHasCumulative = __booleanIntTypeConverter.toBoolean(_tmp_2);
            final ReadingType _tmpMonthly;
            // ReadingType columns are read into a boxed Integer so a NULL column reaches the
            // converter as null rather than as 0.
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfMonthly)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfMonthly);
            }
            _tmpMonthly = __readingTypeIntTypeConverter.toReadingType(_tmp_3);
            final ReadingType _tmpDaily;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDaily)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDaily);
            }
            _tmpDaily = __readingTypeIntTypeConverter.toReadingType(_tmp_4);
            final ReadingType _tmpActual;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfActual)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfActual);
            }
            _tmpActual = __readingTypeIntTypeConverter.toReadingType(_tmp_5);
            final long _tmpId;
            // The key is read as a long and passed as the last constructor argument, in the same
            // order as the insert column list.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.add(new PresentmentProfile(_tmpAmiMeterId, _tmpServiceLocation, _tmpSubstituteCumulativeInterpolatedForMissingIntervals, _tmpUseRawIntervalIfVeeIntervalMissing, _tmpHasCumulative, _tmpMonthly, _tmpDaily, _tmpActual, _tmpId));
          }
          return _result;
        } finally {
          // The cursor is closed and the query released in finally, so both happen even if mapping
          // a row throws.
          _cursor.close();
          // Release returns the query object to Room's pool; _statement must not be used after
          // this point.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up one profile by meter id. The argument is bound before execution, so the query is
  // complete when the callable runs.
  @Override
  public Object getPresentmentProfileForMeterNumber(final String meterNumber,
      final Continuation<? super PresentmentProfile> $completion) {
    final String _sql = "SELECT * FROM presentment_profiles WHERE ami_meter_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null meter number binds SQL NULL; because `ami_meter_id = NULL` is never true in SQL, this
    // matches no row and the call returns null.
    if (meterNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meterNumber);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PresentmentProfile>() {
      @Override
      @Nullable
      public PresentmentProfile call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAmiMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
          final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "serv_loc_nbr");
          final int _cursorIndexOfSubstituteCumulativeInterpolatedForMissingIntervals = CursorUtil.getColumnIndexOrThrow(_cursor, "substitute_cumulative_interpolated_for_missing_intervals");
          final int _cursorIndexOfUseRawIntervalIfVeeIntervalMissing = CursorUtil.getColumnIndexOrThrow(_cursor, "use_raw_interval_if_vee_interval_missing");
          final int _cursorIndexOfHasCumulative = CursorUtil.getColumnIndexOrThrow(_cursor, "has_cumulative");
          final int _cursorIndexOfMonthly = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly");
          final int _cursorIndexOfDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "daily");
          final int _cursorIndexOfActual = CursorUtil.getColumnIndexOrThrow(_cursor, "actual");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_ID");
          final PresentmentProfile _result;
          // Only the first row is mapped. With no ORDER BY, if several rows share a meter id,
          // which one comes first is not fixed by this query.
          if (_cursor.moveToFirst()) {
            final String _tmpAmiMeterId;
            if (_cursor.isNull(_cursorIndexOfAmiMeterId)) {
              _tmpAmiMeterId = null;
            } else {
              _tmpAmiMeterId = _cursor.getString(_cursorIndexOfAmiMeterId);
            }
            final String _tmpServiceLocation;
            if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
              _tmpServiceLocation = null;
            } else {
              _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
            }
            final boolean _tmpSubstituteCumulativeInterpolatedForMissingIntervals;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSubstituteCumulativeInterpolatedForMissingIntervals);
            _tmpSubstituteCumulativeInterpolatedForMissingIntervals = __booleanIntTypeConverter.toBoolean(_tmp);
            final boolean _tmpUseRawIntervalIfVeeIntervalMissing;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUseRawIntervalIfVeeIntervalMissing);
            _tmpUseRawIntervalIfVeeIntervalMissing = __booleanIntTypeConverter.toBoolean(_tmp_1);
            final boolean _tmpHasCumulative;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasCumulative);
            _tmpHasCumulative = __booleanIntTypeConverter.toBoolean(_tmp_2);
            final ReadingType _tmpMonthly;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfMonthly)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfMonthly);
            }
            _tmpMonthly = __readingTypeIntTypeConverter.toReadingType(_tmp_3);
            final ReadingType _tmpDaily;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDaily)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDaily);
            }
            _tmpDaily = __readingTypeIntTypeConverter.toReadingType(_tmp_4);
            final ReadingType _tmpActual;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfActual)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfActual);
            }
            _tmpActual = __readingTypeIntTypeConverter.toReadingType(_tmp_5);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new PresentmentProfile(_tmpAmiMeterId, _tmpServiceLocation, _tmpSubstituteCumulativeInterpolatedForMissingIntervals, _tmpUseRawIntervalIfVeeIntervalMissing, _tmpHasCumulative, _tmpMonthly, _tmpDaily, _tmpActual, _tmpId);
          } else {
            // An empty result gives null, which the @Nullable return above allows.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every profile at one service location, mapped exactly as in getAllPresentmentProfiles.
  @Override
  public Object getPresentmentProfilesForServiceLocation(final String serviceLocation,
      final Continuation<? super List<PresentmentProfile>> $completion) {
    // The doubled space before serv_loc_nbr has no effect on how SQLite parses the query.
    final String _sql = "SELECT * FROM presentment_profiles WHERE  serv_loc_nbr = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null location binds SQL NULL, which matches no row, so the result is an empty list rather
    // than null.
    if (serviceLocation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceLocation);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PresentmentProfile>>() {
      @Override
      @NonNull
      public List<PresentmentProfile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAmiMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
          final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "serv_loc_nbr");
          final int _cursorIndexOfSubstituteCumulativeInterpolatedForMissingIntervals = CursorUtil.getColumnIndexOrThrow(_cursor, "substitute_cumulative_interpolated_for_missing_intervals");
          final int _cursorIndexOfUseRawIntervalIfVeeIntervalMissing = CursorUtil.getColumnIndexOrThrow(_cursor, "use_raw_interval_if_vee_interval_missing");
          final int _cursorIndexOfHasCumulative = CursorUtil.getColumnIndexOrThrow(_cursor, "has_cumulative");
          final int _cursorIndexOfMonthly = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly");
          final int _cursorIndexOfDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "daily");
          final int _cursorIndexOfActual = CursorUtil.getColumnIndexOrThrow(_cursor, "actual");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_ID");
          // Presized to the matched row count; when nothing matches the loop body never runs and
          // an empty list is returned.
          final List<PresentmentProfile> _result = new ArrayList<PresentmentProfile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpAmiMeterId;
            if (_cursor.isNull(_cursorIndexOfAmiMeterId)) {
              _tmpAmiMeterId = null;
            } else {
              _tmpAmiMeterId = _cursor.getString(_cursorIndexOfAmiMeterId);
            }
            final String _tmpServiceLocation;
            if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
              _tmpServiceLocation = null;
            } else {
              _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
            }
            final boolean _tmpSubstituteCumulativeInterpolatedForMissingIntervals;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSubstituteCumulativeInterpolatedForMissingIntervals);
            _tmpSubstituteCumulativeInterpolatedForMissingIntervals = __booleanIntTypeConverter.toBoolean(_tmp);
            final boolean _tmpUseRawIntervalIfVeeIntervalMissing;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUseRawIntervalIfVeeIntervalMissing);
            _tmpUseRawIntervalIfVeeIntervalMissing = __booleanIntTypeConverter.toBoolean(_tmp_1);
            final boolean _tmpHasCumulative;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasCumulative);
            _tmpHasCumulative = __booleanIntTypeConverter.toBoolean(_tmp_2);
            final ReadingType _tmpMonthly;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfMonthly)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfMonthly);
            }
            _tmpMonthly = __readingTypeIntTypeConverter.toReadingType(_tmp_3);
            final ReadingType _tmpDaily;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDaily)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDaily);
            }
            _tmpDaily = __readingTypeIntTypeConverter.toReadingType(_tmp_4);
            final ReadingType _tmpActual;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfActual)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfActual);
            }
            _tmpActual = __readingTypeIntTypeConverter.toReadingType(_tmp_5);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.add(new PresentmentProfile(_tmpAmiMeterId, _tmpServiceLocation, _tmpSubstituteCumulativeInterpolatedForMissingIntervals, _tmpUseRawIntervalIfVeeIntervalMissing, _tmpHasCumulative, _tmpMonthly, _tmpDaily, _tmpActual, _tmpId));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list, so this DAO declares no converters that must be supplied from outside;
  // both converters it uses are created as its own fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
