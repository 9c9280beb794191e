package coop.nisc.android.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import coop.nisc.android.core.database.type_converter.BooleanIntTypeConverter;
import coop.nisc.android.core.database.type_converter.FlowDirectionStringTypeConverter;
import coop.nisc.android.core.database.type_converter.IndustryStringTypeConverter;
import coop.nisc.android.core.database.type_converter.MeterSubTypeStringTypeConverter;
import coop.nisc.android.core.database.type_converter.RevenueMonthLongTypeConverter;
import coop.nisc.android.core.database.type_converter.UnitsOfMeasureStringTypeConverter;
import coop.nisc.android.core.database.type_converter.ViewTypeIntTypeConverter;
import coop.nisc.android.core.graph.view.ViewType;
import coop.nisc.android.core.pojo.meter.IntervalReading;
import coop.nisc.android.core.pojo.meter.MeterSubType;
import coop.nisc.android.core.pojo.reading.FlowDirection;
import coop.nisc.android.core.pojo.reading.Industry;
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure;
import coop.nisc.android.core.pojo.usage.RevenueMonth;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

/**
 * Holds the query methods that read interval readings and the start times
 * of stored readings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IntervalReadingDAO_Impl implements IntervalReadingDAO {
  // Each converter is created once per DAO and reused for both binding arguments and reading rows.
  // A converter must therefore map values the same way in both directions, or the lookups will
  // miss stored rows.
  private final FlowDirectionStringTypeConverter __flowDirectionStringTypeConverter = new FlowDirectionStringTypeConverter();

  private final ViewTypeIntTypeConverter __viewTypeIntTypeConverter = new ViewTypeIntTypeConverter();

  private final UnitsOfMeasureStringTypeConverter __unitsOfMeasureStringTypeConverter = new UnitsOfMeasureStringTypeConverter();

  private final RevenueMonthLongTypeConverter __revenueMonthLongTypeConverter = new RevenueMonthLongTypeConverter();

  private final IndustryStringTypeConverter __industryStringTypeConverter = new IndustryStringTypeConverter();

  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  private final MeterSubTypeStringTypeConverter __meterSubTypeStringTypeConverter = new MeterSubTypeStringTypeConverter();

  // Every query goes through this database. The cursor reads and the statement pooling depend on
  // its lifetime.
  private final RoomDatabase __db;

  // Finds one stored interval reading for the meter, view type, unit, industry and any of the
  // given flow directions, which has a rate schedule reference type and starts within [startTime,
  // endTime). The work runs on the coroutine path, and the method completes with null when no row
  // matches.
  @Override
  public Object getATouNonYearlyReading(final String serviceLocation, final String meterNumber,
      final ViewType viewType, final UnitsOfMeasure unitOfMeasure, final Industry industry,
      final List<? extends FlowDirection> flowDirections, final long startTime, final long endTime,
      final Continuation<? super IntervalReading> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM interval_reading_storage WHERE service_location = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ami_meter_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND view_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND unit_of_measure = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND industry = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND flow_direction IN (");
    // The size is read once so that the placeholder count, the argument count and the later time
    // indices all agree. If the list changes between here and the binding loop, the indices no
    // longer match the SQL.
    final int _inputSize = flowDirections.size();
    // An empty list produces "IN ()", which matches no row, so the method returns null for every
    // other argument.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Only rows that carry a rate schedule reference type are considered. The time range includes
    // the start and excludes the end, so a reading that starts exactly at endTime is not returned.
    _stringBuilder.append(") AND rate_schedule_ref_type IS NOT NULL AND (start_tm >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND start_tm < ");
    _stringBuilder.append("?");
    // LIMIT 1 with no ORDER BY means that when several rows match, the row that comes back is
    // whichever one SQLite reads first.
    _stringBuilder.append(") LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // five fixed arguments, one per flow direction, then the start and end time
    final int _argCount = 7 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Placeholders are numbered from 1, so the five fixed arguments take indices 1 to 5, the flow
    // directions take 6 to 5 + n, and the start and end times take the last two slots. With three
    // flow directions, the directions bind at 6, 7 and 8, and the times bind at 9 and 10.
    int _argIndex = 1;
    // A null service location binds SQL NULL. Since "= NULL" is never true, a null argument
    // matches no rows and does not mean "any location".
    if (serviceLocation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceLocation);
    }
    _argIndex = 2;
    if (meterNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meterNumber);
    }
    _argIndex = 3;
    // The view type is always bound as an integer and never as SQL NULL, whatever the converter
    // returns for a null argument.
    final int _tmp = __viewTypeIntTypeConverter.fromIndustry(viewType);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    final String _tmp_1 = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(unitOfMeasure);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 5;
    final String _tmp_2 = __industryStringTypeConverter.fromIndustry(industry);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 6;
    for (FlowDirection _item : flowDirections) {
      final String _tmp_3 = __flowDirectionStringTypeConverter.fromFlowDirection(_item);
      if (_tmp_3 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_3);
      }
      _argIndex++;
    }
    // The loop has already moved the index past the last flow direction. Setting it again from the
    // list size keeps the time bindings lined up with the two placeholders after the IN list. For
    // an empty list the start time lands at 6 and the end time at 7.
    _argIndex = 6 + _inputSize;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 7 + _inputSize;
    _statement.bindLong(_argIndex, endTime);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The second argument of false runs the query outside a transaction. The cancellation signal
    // lets a cancelled coroutine stop the cursor read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<IntervalReading>() {
      @Override
      public IntervalReading call() throws Exception {
        // The cursor and the pooled statement are both released in the finally block. The
        // statement is therefore used only once, and the query cannot run a second time after this
        // call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so SELECT * tolerates column reordering. A missing
          // column still throws before any row is read.
          final int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
          final int _cursorIndexOfMeterLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
          final int _cursorIndexOfAmiMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
          final int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
          final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
          final int _cursorIndexOfStartTm = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
          final int _cursorIndexOfEndTm = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
          final int _cursorIndexOfVeekwh = CursorUtil.getColumnIndexOrThrow(_cursor, "veekwh");
          final int _cursorIndexOfMinRead = CursorUtil.getColumnIndexOrThrow(_cursor, "min_read");
          final int _cursorIndexOfMaxRead = CursorUtil.getColumnIndexOrThrow(_cursor, "max_read");
          final int _cursorIndexOfAvgRead = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_read");
          final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
          final int _cursorIndexOfNumReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "num_readings");
          final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfUnitOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measure");
          final int _cursorIndexOfRevenueMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "revenue_month");
          final int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
          final int _cursorIndexOfIsEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_estimated");
          final int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
          final int _cursorIndexOfRateScheduleRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_ref_type");
          final int _cursorIndexOfRateScheduleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_name");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfParentMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_meter_id");
          final int _cursorIndexOfMeterSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_sub_type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final IntervalReading _result;
          // Only the first row is mapped. When there is no row the result is null, not an
          // exception.
          if (_cursor.moveToFirst()) {
            final String _tmpFlowDirectionValue;
            if (_cursor.isNull(_cursorIndexOfFlowDirection)) {
              _tmpFlowDirectionValue = null;
            } else {
              _tmpFlowDirectionValue = _cursor.getString(_cursorIndexOfFlowDirection);
            }
            final FlowDirection _tmpFlowDirection = __flowDirectionStringTypeConverter.toIndustry(_tmpFlowDirectionValue);
            final String _tmpMeterLocation;
            if (_cursor.isNull(_cursorIndexOfMeterLocation)) {
              _tmpMeterLocation = null;
            } else {
              _tmpMeterLocation = _cursor.getString(_cursorIndexOfMeterLocation);
            }
            final String _tmpAmiMeterId;
            if (_cursor.isNull(_cursorIndexOfAmiMeterId)) {
              _tmpAmiMeterId = null;
            } else {
              _tmpAmiMeterId = _cursor.getString(_cursorIndexOfAmiMeterId);
            }
            // Columns read with getInt, getLong or getDouble have no null check, so a stored NULL
            // in them comes back as 0. This applies to the flags through their integer value as
            // well.
            final int _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
            final String _tmpServiceLocation;
            if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
              _tmpServiceLocation = null;
            } else {
              _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
            }
            final long _tmpStartTm = _cursor.getLong(_cursorIndexOfStartTm);
            final long _tmpEndTm = _cursor.getLong(_cursorIndexOfEndTm);
            final double _tmpVeekwh = _cursor.getDouble(_cursorIndexOfVeekwh);
            final double _tmpMinRead = _cursor.getDouble(_cursorIndexOfMinRead);
            final double _tmpMaxRead = _cursor.getDouble(_cursorIndexOfMaxRead);
            final double _tmpAvgRead = _cursor.getDouble(_cursorIndexOfAvgRead);
            final double _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
            final long _tmpNumReadings = _cursor.getLong(_cursorIndexOfNumReadings);
            final int _tmpViewTypeValue = _cursor.getInt(_cursorIndexOfViewType);
            final ViewType _tmpViewType = __viewTypeIntTypeConverter.toIndustry(_tmpViewTypeValue);
            final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpUnitOfMeasureValue;
            if (_cursor.isNull(_cursorIndexOfUnitOfMeasure)) {
              _tmpUnitOfMeasureValue = null;
            } else {
              _tmpUnitOfMeasureValue = _cursor.getString(_cursorIndexOfUnitOfMeasure);
            }
            final UnitsOfMeasure _tmpUnitOfMeasure = __unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_tmpUnitOfMeasureValue);
            // The revenue month is read as a plain long with no null check, so a NULL column
            // reaches the converter as 0.
            final long _tmpRevenueMonthValue = _cursor.getLong(_cursorIndexOfRevenueMonth);
            final RevenueMonth _tmpRevenueMonth = __revenueMonthLongTypeConverter.toRevenueMonth(_tmpRevenueMonthValue);
            final String _tmpIndustryValue;
            if (_cursor.isNull(_cursorIndexOfIndustry)) {
              _tmpIndustryValue = null;
            } else {
              _tmpIndustryValue = _cursor.getString(_cursorIndexOfIndustry);
            }
            final Industry _tmpIndustry = __industryStringTypeConverter.toIndustry(_tmpIndustryValue);
            final int _tmpIsEstimatedValue = _cursor.getInt(_cursorIndexOfIsEstimated);
            final boolean _tmpIsEstimated = __booleanIntTypeConverter.toBoolean(_tmpIsEstimatedValue);
            final int _tmpIsEditedValue = _cursor.getInt(_cursorIndexOfIsEdited);
            final boolean _tmpIsEdited = __booleanIntTypeConverter.toBoolean(_tmpIsEditedValue);
            final String _tmpRateScheduleRefType;
            if (_cursor.isNull(_cursorIndexOfRateScheduleRefType)) {
              _tmpRateScheduleRefType = null;
            } else {
              _tmpRateScheduleRefType = _cursor.getString(_cursorIndexOfRateScheduleRefType);
            }
            final String _tmpRateScheduleName;
            if (_cursor.isNull(_cursorIndexOfRateScheduleName)) {
              _tmpRateScheduleName = null;
            } else {
              _tmpRateScheduleName = _cursor.getString(_cursorIndexOfRateScheduleName);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final String _tmpParentMeterId;
            if (_cursor.isNull(_cursorIndexOfParentMeterId)) {
              _tmpParentMeterId = null;
            } else {
              _tmpParentMeterId = _cursor.getString(_cursorIndexOfParentMeterId);
            }
            final String _tmpMeterSubTypeValue;
            if (_cursor.isNull(_cursorIndexOfMeterSubType)) {
              _tmpMeterSubTypeValue = null;
            } else {
              _tmpMeterSubTypeValue = _cursor.getString(_cursorIndexOfMeterSubType);
            }
            final MeterSubType _tmpMeterSubType = __meterSubTypeStringTypeConverter.toMeterSubType(_tmpMeterSubTypeValue);
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new IntervalReading(_tmpFlowDirection, _tmpMeterLocation, _tmpAmiMeterId, _tmpMeterChannel,
                _tmpServiceLocation, _tmpStartTm, _tmpEndTm, _tmpVeekwh, _tmpMinRead, _tmpMaxRead, _tmpAvgRead,
                _tmpTotalPrice, _tmpNumReadings, _tmpViewType, _tmpTimestamp, _tmpUnitOfMeasure, _tmpRevenueMonth,
                _tmpIndustry, _tmpIsEstimated, _tmpIsEdited, _tmpRateScheduleRefType, _tmpRateScheduleName,
                _tmpColor, _tmpParentMeterId, _tmpMeterSubType, _tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released, on success and on failure
          // alike.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Despite its name, this returns the greatest start_tm for the meter and view type, not an end
  // time. Only rows with positive usage are counted, so zero or negative readings never move the
  // result.
  @Override
  public Object getMaxEndTimeForMeter(final String serviceLocation, final String meterNumber,
      final ViewType viewType, final Continuation<? super Long> $completion) {
    // MAX over no rows still yields one row holding NULL, which the cursor handling below turns
    // into a null Long.
    final String _sql = "SELECT MAX(start_tm) AS MAX FROM interval_reading_storage WHERE service_location = ? AND ami_meter_id = ? AND view_type = ? AND veekwh > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (serviceLocation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceLocation);
    }
    _argIndex = 2;
    if (meterNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meterNumber);
    }
    _argIndex = 3;
    final int _tmp = __viewTypeIntTypeConverter.fromIndustry(viewType);
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // An aggregate query always returns a row, so the empty-cursor branch is only a guard. A
          // null result means that no qualifying reading exists.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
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

  // Returns the earliest start time with positive usage for the service location, unit and view
  // type, across every meter and flow direction. It completes with null when none exist.
  @Override
  public Object getEarliestStartTime(final String serviceLocation, final UnitsOfMeasure uom,
      final ViewType viewType, final Continuation<? super Long> $completion) {
    final String _sql = "SELECT MIN(start_tm) AS MIN FROM interval_reading_storage WHERE service_location = ? AND unit_of_measure = ? AND view_type = ? AND veekwh > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (serviceLocation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceLocation);
    }
    _argIndex = 2;
    // A unit that converts to null binds SQL NULL, which matches no rows, so the result is null.
    final String _tmp = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(uom);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    final int _tmp_1 = __viewTypeIntTypeConverter.fromIndustry(viewType);
    _statement.bindLong(_argIndex, _tmp_1);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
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

  // Returns the latest start time under the same filter as getEarliestStartTime, so the two
  // together bound the span of stored readings that have usage.
  @Override
  public Object getLatestStartTime(final String serviceLocation, final UnitsOfMeasure uom,
      final ViewType viewType, final Continuation<? super Long> $completion) {
    final String _sql = "SELECT MAX(start_tm) AS MAX FROM interval_reading_storage WHERE service_location = ? AND unit_of_measure = ? AND view_type = ? AND veekwh > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (serviceLocation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceLocation);
    }
    _argIndex = 2;
    final String _tmp = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(uom);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    final int _tmp_1 = __viewTypeIntTypeConverter.fromIndustry(viewType);
    _statement.bindLong(_argIndex, _tmp_1);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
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

  // This is the same as getEarliestStartTime, but it counts only rows that have a rate schedule
  // reference type. Its result can therefore be later than the unrestricted one, or null when the
  // unrestricted one is not.
  @Override
  public Object getEarliestStartTimeToU(final String serviceLocation, final UnitsOfMeasure uom,
      final ViewType viewType, final Continuation<? super Long> $completion) {
    final String _sql = "SELECT MIN(start_tm) AS MIN FROM interval_reading_storage WHERE service_location = ? AND unit_of_measure = ? AND view_type = ? AND veekwh > 0 AND rate_schedule_ref_type IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (serviceLocation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceLocation);
    }
    _argIndex = 2;
    final String _tmp = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(uom);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    final int _tmp_1 = __viewTypeIntTypeConverter.fromIndustry(viewType);
    _statement.bindLong(_argIndex, _tmp_1);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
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

  // This is the same as getLatestStartTime, restricted to rows that have a rate schedule reference
  // type. Its result is never later than the unrestricted maximum.
  @Override
  public Object getLatestStartTimeToU(final String serviceLocation, final UnitsOfMeasure uom,
      final ViewType viewType, final Continuation<? super Long> $completion) {
    final String _sql = "SELECT MAX(start_tm) AS MAX FROM interval_reading_storage WHERE service_location = ? AND unit_of_measure = ? AND view_type = ? AND veekwh > 0 AND rate_schedule_ref_type IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (serviceLocation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceLocation);
    }
    _argIndex = 2;
    final String _tmp = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(uom);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    final int _tmp_1 = __viewTypeIntTypeConverter.fromIndustry(viewType);
    _statement.bindLong(_argIndex, _tmp_1);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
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
}
