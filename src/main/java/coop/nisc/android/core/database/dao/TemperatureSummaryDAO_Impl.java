/*
 * Persists and loads TemperatureSummary rows in the temperature_summaries table of a Room
 * database. The constructor builds reusable statement adapters for insert, delete, update and
 * clear. Each suspend method hands a Callable to CoroutinesRoom.execute, which runs it off the
 * caller's thread and resumes the coroutine through the Continuation. The write paths open an
 * explicit transaction, and the two queries map cursor rows back into TemperatureSummary objects.
 * The two converter fields are shared by the write binding and the read mapping, so a value
 * written through one converter direction is read back through the other.
 */
package coop.nisc.android.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.database.type_converter.ViewTypeIntTypeConverter;
import coop.nisc.android.core.database.type_converter.WeatherReadingDoubleTypeConverter;
import coop.nisc.android.core.graph.view.ViewType;
import coop.nisc.android.core.pojo.weather.TemperatureSummary;
import coop.nisc.android.core.pojo.weather.WeatherReading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemperatureSummaryDAO_Impl implements TemperatureSummaryDAO {
  // Database handle used by all adapters, statements and queries; every transaction and cursor in
  // this class goes through it.
  private final RoomDatabase __db;

  // Adapter built once around the INSERT OR REPLACE statement below; both insert methods use it,
  // for one entity or for a list.
  private final EntityInsertionAdapter<TemperatureSummary> __insertionAdapterOfTemperatureSummary;

  private final EntityDeletionOrUpdateAdapter<TemperatureSummary> __deletionAdapterOfTemperatureSummary;

  private final EntityDeletionOrUpdateAdapter<TemperatureSummary> __updateAdapterOfTemperatureSummary;

  // The clear statement is compiled once and shared; callers must acquire it and release it again
  // so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Converts WeatherReading values to and from the nullable Double stored in the three temperature
  // columns.
  private final WeatherReadingDoubleTypeConverter __weatherReadingDoubleTypeConverter = new WeatherReadingDoubleTypeConverter();

  // Converts the ViewType to and from the integer stored in the view_type column, both when
  // binding writes and when filtering or reading queries.
  private final ViewTypeIntTypeConverter __viewTypeIntTypeConverter = new ViewTypeIntTypeConverter();

  public TemperatureSummaryDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemperatureSummary = new EntityInsertionAdapter<TemperatureSummary>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row whose key already exists is replaced rather than failing the
        // insert. nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is inserted
        // without an explicit _id instead of storing 0; any other id is written as given.
        return "INSERT OR REPLACE INTO `temperature_summaries` (`date_time`,`avg_tmp`,`low_tmp`,`high_tmp`,`zip_code`,`view_type`,`request_date_time`,`_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TemperatureSummary value) {
        // Bind indexes 1 to 8 must follow the column order in the INSERT text above; changing one
        // without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getDateTime());
        // A null result from the converter is stored as SQL NULL, which the read path turns back
        // into a null Double before calling toWeatherReading.
        final Double _tmp = __weatherReadingDoubleTypeConverter.fromWeatherReading(value.getAvgRead());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, _tmp);
        }
        final Double _tmp_1 = __weatherReadingDoubleTypeConverter.fromWeatherReading(value.getLowRead());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, _tmp_1);
        }
        final Double _tmp_2 = __weatherReadingDoubleTypeConverter.fromWeatherReading(value.getHighRead());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, _tmp_2);
        }
        if (value.getZipCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getZipCode());
        }
        // The view type is stored as a plain integer with no null branch, unlike the zip code and
        // readings.
        stmt.bindLong(6, TemperatureSummaryDAO_Impl.this.__viewTypeIntTypeConverter.fromIndustry(value.getViewTypes()));
        stmt.bindLong(7, value.getRequestDateTime());
        // The id goes to the nullif placeholder, so 0 here means no explicit id.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__deletionAdapterOfTemperatureSummary = new EntityDeletionOrUpdateAdapter<TemperatureSummary>(__db) {
      @Override
      protected String createQuery() {
        // Deletion matches on _id only; the other fields of the passed entity are ignored, and an
        // id with no row deletes nothing.
        return "DELETE FROM `temperature_summaries` WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TemperatureSummary value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTemperatureSummary = new EntityDeletionOrUpdateAdapter<TemperatureSummary>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw, and the enclosing transaction then ends
        // without being marked successful. The row to change is found by the old _id in the WHERE
        // clause.
        return "UPDATE OR ABORT `temperature_summaries` SET `date_time` = ?,`avg_tmp` = ?,`low_tmp` = ?,`high_tmp` = ?,`zip_code` = ?,`view_type` = ?,`request_date_time` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TemperatureSummary value) {
        stmt.bindLong(1, value.getDateTime());
        final Double _tmp = __weatherReadingDoubleTypeConverter.fromWeatherReading(value.getAvgRead());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, _tmp);
        }
        final Double _tmp_1 = __weatherReadingDoubleTypeConverter.fromWeatherReading(value.getLowRead());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, _tmp_1);
        }
        final Double _tmp_2 = __weatherReadingDoubleTypeConverter.fromWeatherReading(value.getHighRead());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, _tmp_2);
        }
        if (value.getZipCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getZipCode());
        }
        stmt.bindLong(6, TemperatureSummaryDAO_Impl.this.__viewTypeIntTypeConverter.fromIndustry(value.getViewTypes()));
        stmt.bindLong(7, value.getRequestDateTime());
        // Parameter 8 sets the new _id and parameter 9 selects the row; both take the same id, so
        // the key itself never changes through this method.
        stmt.bindLong(8, value.getId());
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row in the table; there is no filter.
        final String _query = "DELETE FROM temperature_summaries";
        return _query;
      }
    };
  }

  @Override
  public Object insertTemperatureSummary(final TemperatureSummary entry,
      Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the Callable inside a transaction; the explicit begin/end
    // below does the same.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTemperatureSummary.insert(entry);
          // Marking success before endTransaction is what commits; if insert throws, this line is
          // skipped and endTransaction in the finally rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertTemperatureSummaries(final List<TemperatureSummary> entries,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is inserted inside one transaction, so a failure on any entry rolls
          // back the entries written before it; an empty list commits nothing.
          __insertionAdapterOfTemperatureSummary.insert(entries);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteTemperatureSummary(final TemperatureSummary temperatureSummary,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The affected-row count returned by handle is discarded, so the caller cannot tell
          // whether a row was found.
          __deletionAdapterOfTemperatureSummary.handle(temperatureSummary);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateTemperatureSummary(final TemperatureSummary entry,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfTemperatureSummary.handle(entry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired outside the transaction and released in the outer finally, so
        // it returns to the shared slot even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            // Runs the DELETE with no bound arguments and ignores how many rows were removed.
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

  @Override
  public Object getTemperatureSummaries(
      Continuation<? super List<TemperatureSummary>> $completion) {
    final String _sql = "SELECT * FROM temperature_summaries";
    // The query is acquired from Room's pool with zero arguments and released in the Callable's
    // finally after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the running SQLite query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TemperatureSummary>>() {
      @Override
      public List<TemperatureSummary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once by name before the loop; a missing column throws
          // instead of reading a wrong index.
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfAvgRead = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_tmp");
          final int _cursorIndexOfLowRead = CursorUtil.getColumnIndexOrThrow(_cursor, "low_tmp");
          final int _cursorIndexOfHighRead = CursorUtil.getColumnIndexOrThrow(_cursor, "high_tmp");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_code");
          final int _cursorIndexOfViewTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
          final int _cursorIndexOfRequestDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "request_date_time");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // The list is pre-sized from the row count; an empty table yields an empty list, never
          // null.
          final List<TemperatureSummary> _result = new ArrayList<TemperatureSummary>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemperatureSummary _item;
            final long _tmpDateTime;
            _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
            final WeatherReading _tmpAvgRead;
            final Double _tmp;
            // Each temperature column is checked for NULL before getDouble, so a stored NULL
            // reaches the converter as null rather than 0.0.
            if (_cursor.isNull(_cursorIndexOfAvgRead)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getDouble(_cursorIndexOfAvgRead);
            }
            _tmpAvgRead = __weatherReadingDoubleTypeConverter.toWeatherReading(_tmp);
            final WeatherReading _tmpLowRead;
            final Double _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLowRead)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getDouble(_cursorIndexOfLowRead);
            }
            _tmpLowRead = __weatherReadingDoubleTypeConverter.toWeatherReading(_tmp_1);
            final WeatherReading _tmpHighRead;
            final Double _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHighRead)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getDouble(_cursorIndexOfHighRead);
            }
            _tmpHighRead = __weatherReadingDoubleTypeConverter.toWeatherReading(_tmp_2);
            final String _tmpZipCode;
            if (_cursor.isNull(_cursorIndexOfZipCode)) {
              _tmpZipCode = null;
            } else {
              _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            }
            final ViewType _tmpViewTypes;
            final int _tmp_3;
            // view_type is read with getInt without a NULL check and mapped back to a ViewType by
            // the converter.
            _tmp_3 = _cursor.getInt(_cursorIndexOfViewTypes);
            _tmpViewTypes = __viewTypeIntTypeConverter.toIndustry(_tmp_3);
            final long _tmpRequestDateTime;
            _tmpRequestDateTime = _cursor.getLong(_cursorIndexOfRequestDateTime);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // The constructor arguments follow the same field order as the insert binding: date,
            // average, low, high, zip code, view type, request time, id.
            _item = new TemperatureSummary(_tmpDateTime,_tmpAvgRead,_tmpLowRead,_tmpHighRead,_tmpZipCode,_tmpViewTypes,_tmpRequestDateTime,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getWeatherForRequest(final String zipCode, final ViewType industry, final long newestDateTime,
      final long oldestDateTime, Continuation<? super List<TemperatureSummary>> $completion) {
    // Five placeholders: zip code, view type, the two BETWEEN bounds and the request time.
    final String _sql = "SELECT * FROM temperature_summaries WHERE zip_code = ? AND view_type = ? AND date_time BETWEEN ? AND ? AND request_date_time = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // A null zip code binds SQL NULL, and zip_code = NULL is never true in SQL, so such a call
    // returns an empty list.
    if (zipCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zipCode);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, __viewTypeIntTypeConverter.fromIndustry(industry));
    _argIndex = 3;
    // newestDateTime fills the lower bound of BETWEEN and oldestDateTime the upper, so a row
    // qualifies only when newestDateTime <= date_time <= oldestDateTime. For example, with 100 and
    // 200, date_time 150 matches.
    _statement.bindLong(_argIndex, newestDateTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, oldestDateTime);
    _argIndex = 5;
    // The fifth argument reuses newestDateTime, so only rows whose request_date_time equals that
    // exact value are returned.
    _statement.bindLong(_argIndex, newestDateTime);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TemperatureSummary>>() {
      @Override
      public List<TemperatureSummary> call() throws Exception {
        // Runs with the five arguments already bound above; the row mapping below matches that of
        // getTemperatureSummaries.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfAvgRead = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_tmp");
          final int _cursorIndexOfLowRead = CursorUtil.getColumnIndexOrThrow(_cursor, "low_tmp");
          final int _cursorIndexOfHighRead = CursorUtil.getColumnIndexOrThrow(_cursor, "high_tmp");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_code");
          final int _cursorIndexOfViewTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
          final int _cursorIndexOfRequestDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "request_date_time");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final List<TemperatureSummary> _result = new ArrayList<TemperatureSummary>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemperatureSummary _item;
            final long _tmpDateTime;
            _tmpDateTime = _cursor.getLong(_cursorIndexOfDateTime);
            final WeatherReading _tmpAvgRead;
            final Double _tmp;
            if (_cursor.isNull(_cursorIndexOfAvgRead)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getDouble(_cursorIndexOfAvgRead);
            }
            _tmpAvgRead = __weatherReadingDoubleTypeConverter.toWeatherReading(_tmp);
            final WeatherReading _tmpLowRead;
            final Double _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLowRead)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getDouble(_cursorIndexOfLowRead);
            }
            _tmpLowRead = __weatherReadingDoubleTypeConverter.toWeatherReading(_tmp_1);
            final WeatherReading _tmpHighRead;
            final Double _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHighRead)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getDouble(_cursorIndexOfHighRead);
            }
            _tmpHighRead = __weatherReadingDoubleTypeConverter.toWeatherReading(_tmp_2);
            final String _tmpZipCode;
            if (_cursor.isNull(_cursorIndexOfZipCode)) {
              _tmpZipCode = null;
            } else {
              _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            }
            final ViewType _tmpViewTypes;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfViewTypes);
            // The stored integer is mapped back with the same converter used to bind the view_type
            // filter, so a returned row's view type corresponds to the industry argument.
            _tmpViewTypes = __viewTypeIntTypeConverter.toIndustry(_tmp_3);
            final long _tmpRequestDateTime;
            _tmpRequestDateTime = _cursor.getLong(_cursorIndexOfRequestDateTime);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item = new TemperatureSummary(_tmpDateTime,_tmpAvgRead,_tmpLowRead,_tmpHighRead,_tmpZipCode,_tmpViewTypes,_tmpRequestDateTime,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing returns the pooled query for reuse; it must not be touched after this point.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because both converters are created directly as fields here, so Room has
  // no converter instances to supply to this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
