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
 * Room-backed implementation of {@link IntervalReadingDAO}. The yearly and non-yearly interval
 * reading lookups build their query, bind the arguments, and map the first returned row to an
 * IntervalReading.
 */
public final class IntervalReadingDAO_Impl implements IntervalReadingDAO {
  private final RoomDatabase __db;

  private final FlowDirectionStringTypeConverter __flowDirectionStringTypeConverter = new FlowDirectionStringTypeConverter();

  private final ViewTypeIntTypeConverter __viewTypeIntTypeConverter = new ViewTypeIntTypeConverter();

  private final UnitsOfMeasureStringTypeConverter __unitsOfMeasureStringTypeConverter = new UnitsOfMeasureStringTypeConverter();

  private final RevenueMonthLongTypeConverter __revenueMonthLongTypeConverter = new RevenueMonthLongTypeConverter();

  private final IndustryStringTypeConverter __industryStringTypeConverter = new IndustryStringTypeConverter();

  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  private final MeterSubTypeStringTypeConverter __meterSubTypeStringTypeConverter = new MeterSubTypeStringTypeConverter();

  @Override
  public Object getAYearlyReading(final String serviceLocation, final String meterId,
      final ViewType viewType, final UnitsOfMeasure unitOfMeasure, final Industry industry,
      final List<? extends FlowDirection> flowDirections, final long startDate,
      final long endDate, final Continuation<? super IntervalReading> continuation) {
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
    final int _inputSize = flowDirections.size();
    // Writes one "?" per flow direction, separated by commas, so the IN list and the bind loop
    // below stay the same length. If the list is empty, the query contains "IN ()", and SQLite
    // evaluates that as false for every row, so the lookup returns null.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Only rows with no rate schedule reference type are considered. The revenue month range is
    // half-open: startDate is included and endDate is excluded, so back-to-back ranges never
    // return the same row twice.
    _stringBuilder.append(") AND rate_schedule_ref_type IS NULL AND (revenue_month >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND revenue_month < ");
    _stringBuilder.append("?");
    // LIMIT 1 gives no ORDER BY, so if several rows match, which one comes back is left to SQLite.
    _stringBuilder.append(") LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // Seven fixed parameters plus one for each flow direction. For example, with 2 flow directions
    // this is 1+1+1+1+1+2+2 = 9 slots, and it must match the number of placeholders written into
    // the SQL above.
    final int _argCount = 1 + 1 + 1 + 1 + 1 + _inputSize + 2;
    // RoomSQLiteQuery instances are pooled. This one is released in the finally block once the
    // callable has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null serviceLocation binds NULL. Because the filter uses "=" and not "IS", a NULL here
    // makes the query match no rows.
    if (serviceLocation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceLocation);
    }
    _argIndex = 2;
    if (meterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meterId);
    }
    _argIndex = 3;
    // The view type is bound as an integer with no null branch. Whatever the converter returns for
    // a null viewType is what gets compared against view_type.
    final int _tmp = __viewTypeIntTypeConverter.fromIndustry(viewType);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    final String _tmp_1 = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(unitOfMeasure);
    // A null converted unit binds NULL, and the "=" comparison then excludes every row.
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
    // Binding starts at slot 6, directly after the five scalar filters, and moves forward one slot
    // per item, in list order. A null converted value binds NULL. In SQL, "flow_direction IN
    // (NULL)" never matches, because NULL is not equal to anything.
    for (FlowDirection _item : flowDirections) {
      final String _tmp_3 = __flowDirectionStringTypeConverter.fromFlowDirection(_item);
      if (_tmp_3 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_3);
      }
      _argIndex ++;
    }
    // The two date bounds come after the variable-length IN list, so their positions depend on
    // _inputSize. With 2 flow directions, startDate goes in slot 8 and endDate in slot 9. Adding a
    // fixed parameter earlier in the query means changing both of these offsets and _argCount
    // together.
    _argIndex = 1 + 1 + 1 + 1 + 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 1 + 1 + 1 + 1 + 1 + _inputSize + 2;
    _statement.bindLong(_argIndex, endDate);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The query runs through CoroutinesRoom outside a transaction (the false argument). The
    // cancellation signal lets a cancelled coroutine stop the query while it runs. The method
    // returns a suspend result, not an IntervalReading directly.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<IntervalReading>() {
      @Override
      public IntervalReading call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the row is read. A missing column
          // throws here, before any value is converted.
          final int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
          final int _cursorIndexOfMeterLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
          final int _cursorIndexOfMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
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
          // Only the first row is mapped. With no matching row, the result is null, not an
          // exception.
          if (_cursor.moveToFirst()) {
            final FlowDirection _tmpFlowDirection;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFlowDirection)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFlowDirection);
            }
            _tmpFlowDirection = __flowDirectionStringTypeConverter.toIndustry(_tmp);
            final String _tmpMeterLocation;
            if (_cursor.isNull(_cursorIndexOfMeterLocation)) {
              _tmpMeterLocation = null;
            } else {
              _tmpMeterLocation = _cursor.getString(_cursorIndexOfMeterLocation);
            }
            final String _tmpMeterId;
            if (_cursor.isNull(_cursorIndexOfMeterId)) {
              _tmpMeterId = null;
            } else {
              _tmpMeterId = _cursor.getString(_cursorIndexOfMeterId);
            }
            final int _tmpMeterChannel;
            // Numeric columns are read without an isNull check. A NULL stored value comes back as
            // the cursor's zero value, not as a missing value.
            _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
            final String _tmpServiceLocation;
            if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
              _tmpServiceLocation = null;
            } else {
              _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
            }
            final long _tmpStartTm;
            _tmpStartTm = _cursor.getLong(_cursorIndexOfStartTm);
            final long _tmpEndTm;
            _tmpEndTm = _cursor.getLong(_cursorIndexOfEndTm);
            final double _tmpVeekwh;
            _tmpVeekwh = _cursor.getDouble(_cursorIndexOfVeekwh);
            final double _tmpMinRead;
            _tmpMinRead = _cursor.getDouble(_cursorIndexOfMinRead);
            final double _tmpMaxRead;
            _tmpMaxRead = _cursor.getDouble(_cursorIndexOfMaxRead);
            final double _tmpAvgRead;
            _tmpAvgRead = _cursor.getDouble(_cursorIndexOfAvgRead);
            final double _tmpTotalPrice;
            _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
            final long _tmpNumReadings;
            _tmpNumReadings = _cursor.getLong(_cursorIndexOfNumReadings);
            final ViewType _tmpViewType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfViewType);
            _tmpViewType = __viewTypeIntTypeConverter.toIndustry(_tmp_1);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final UnitsOfMeasure _tmpUnitOfMeasure;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUnitOfMeasure)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUnitOfMeasure);
            }
            _tmpUnitOfMeasure = __unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_tmp_2);
            final RevenueMonth _tmpRevenueMonth;
            final long _tmp_3;
            // The revenue month is read as a long with no null check, so a NULL column reaches the
            // converter as 0.
            _tmp_3 = _cursor.getLong(_cursorIndexOfRevenueMonth);
            _tmpRevenueMonth = __revenueMonthLongTypeConverter.toRevenueMonth(_tmp_3);
            final Industry _tmpIndustry;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIndustry)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfIndustry);
            }
            _tmpIndustry = __industryStringTypeConverter.toIndustry(_tmp_4);
            final boolean _tmpIsEstimated;
            final int _tmp_5;
            // The flag is stored as an integer and turned into a boolean by the converter. A NULL
            // column reaches it as 0.
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsEstimated);
            _tmpIsEstimated = __booleanIntTypeConverter.toBoolean(_tmp_5);
            final boolean _tmpIsEdited;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsEdited);
            _tmpIsEdited = __booleanIntTypeConverter.toBoolean(_tmp_6);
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
            final MeterSubType _tmpMeterSubType;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfMeterSubType)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfMeterSubType);
            }
            _tmpMeterSubType = __meterSubTypeStringTypeConverter.toMeterSubType(_tmp_7);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // The constructor arguments are positional. Their order must match IntervalReading's
            // constructor exactly, because several neighbouring parameters share a type (String,
            // long, double), so a swap would still compile.
            _result = new IntervalReading(_tmpFlowDirection,_tmpMeterLocation,_tmpMeterId,_tmpMeterChannel,_tmpServiceLocation,_tmpStartTm,_tmpEndTm,_tmpVeekwh,_tmpMinRead,_tmpMaxRead,_tmpAvgRead,_tmpTotalPrice,_tmpNumReadings,_tmpViewType,_tmpTimestamp,_tmpUnitOfMeasure,_tmpRevenueMonth,_tmpIndustry,_tmpIsEstimated,_tmpIsEdited,_tmpRateScheduleRefType,_tmpRateScheduleName,_tmpColor,_tmpParentMeterId,_tmpMeterSubType,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement is released even if mapping throws. The
          // statement is released only here, so it stays usable until the query has actually run.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getANonYearlyReading(final String serviceLocation, final String meterId,
      final ViewType viewType, final UnitsOfMeasure unitOfMeasure, final Industry industry,
      final List<? extends FlowDirection> flowDirections, final long startDate,
      final long endDate, final Continuation<? super IntervalReading> continuation) {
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
    final int _inputSize = flowDirections.size();
    // Same rule as the yearly query. The number of placeholders must equal flowDirections.size(),
    // and an empty list makes the IN clause match nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Unlike the yearly lookup, this one filters on start_tm rather than revenue_month. The range
    // is half-open here too: rows starting exactly at endDate fall into the next range.
    _stringBuilder.append(") AND rate_schedule_ref_type IS NULL AND (start_tm >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND start_tm < ");
    _stringBuilder.append("?");
    // LIMIT 1 gives no ORDER BY, so if several rows match, which one comes back is left to SQLite.
    _stringBuilder.append(") LIMIT 1");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + 1 + 1 + 1 + 1 + _inputSize + 2;
    // The statement comes from Room's pool sized to _argCount, and it is released in the finally
    // block after the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null serviceLocation binds NULL, and "= NULL" never matches a row, so the result is null.
    if (serviceLocation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceLocation);
    }
    _argIndex = 2;
    if (meterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meterId);
    }
    _argIndex = 3;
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
    // Same binding order as the yearly query: slots 6 through 5 + _inputSize hold the flow
    // directions.
    for (FlowDirection _item : flowDirections) {
      final String _tmp_3 = __flowDirectionStringTypeConverter.fromFlowDirection(_item);
      if (_tmp_3 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_3);
      }
      _argIndex ++;
    }
    // Same layout as the yearly query. The date bounds follow the IN list, so with 3 flow
    // directions, startDate goes in slot 9 and endDate in slot 10.
    _argIndex = 1 + 1 + 1 + 1 + 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 1 + 1 + 1 + 1 + 1 + _inputSize + 2;
    _statement.bindLong(_argIndex, endDate);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Same execution path as the yearly lookup: non-transactional, cancellable, and resumed
    // through the continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<IntervalReading>() {
      @Override
      public IntervalReading call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
          final int _cursorIndexOfMeterLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
          final int _cursorIndexOfMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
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
          // Only the first row is mapped. With no matching row, the result is null.
          if (_cursor.moveToFirst()) {
            final FlowDirection _tmpFlowDirection;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFlowDirection)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFlowDirection);
            }
            _tmpFlowDirection = __flowDirectionStringTypeConverter.toIndustry(_tmp);
            final String _tmpMeterLocation;
            if (_cursor.isNull(_cursorIndexOfMeterLocation)) {
              _tmpMeterLocation = null;
            } else {
              _tmpMeterLocation = _cursor.getString(_cursorIndexOfMeterLocation);
            }
            final String _tmpMeterId;
            if (_cursor.isNull(_cursorIndexOfMeterId)) {
              _tmpMeterId = null;
            } else {
              _tmpMeterId = _cursor.getString(_cursorIndexOfMeterId);
            }
            final int _tmpMeterChannel;
            _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
            final String _tmpServiceLocation;
            if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
              _tmpServiceLocation = null;
            } else {
              _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
            }
            final long _tmpStartTm;
            _tmpStartTm = _cursor.getLong(_cursorIndexOfStartTm);
            final long _tmpEndTm;
            _tmpEndTm = _cursor.getLong(_cursorIndexOfEndTm);
            final double _tmpVeekwh;
            _tmpVeekwh = _cursor.getDouble(_cursorIndexOfVeekwh);
            final double _tmpMinRead;
            _tmpMinRead = _cursor.getDouble(_cursorIndexOfMinRead);
            final double _tmpMaxRead;
            _tmpMaxRead = _cursor.getDouble(_cursorIndexOfMaxRead);
            final double _tmpAvgRead;
            _tmpAvgRead = _cursor.getDouble(_cursorIndexOfAvgRead);
            final double _tmpTotalPrice;
            _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
            final long _tmpNumReadings;
            _tmpNumReadings = _cursor.getLong(_cursorIndexOfNumReadings);
            final ViewType _tmpViewType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfViewType);
            _tmpViewType = __viewTypeIntTypeConverter.toIndustry(_tmp_1);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final UnitsOfMeasure _tmpUnitOfMeasure;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUnitOfMeasure)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUnitOfMeasure);
            }
            _tmpUnitOfMeasure = __unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_tmp_2);
            final RevenueMonth _tmpRevenueMonth;
            final long _tmp_3;
            // The revenue month is read as a long with no null check, so a NULL column reaches the
            // converter as 0.
            _tmp_3 = _cursor.getLong(_cursorIndexOfRevenueMonth);
            _tmpRevenueMonth = __revenueMonthLongTypeConverter.toRevenueMonth(_tmp_3);
            final Industry _tmpIndustry;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIndustry)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfIndustry);
            }
            _tmpIndustry = __industryStringTypeConverter.toIndustry(_tmp_4);
            final boolean _tmpIsEstimated;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsEstimated);
            _tmpIsEstimated = __booleanIntTypeConverter.toBoolean(_tmp_5);
            final boolean _tmpIsEdited;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsEdited);
            _tmpIsEdited = __booleanIntTypeConverter.toBoolean(_tmp_6);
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
            final MeterSubType _tmpMeterSubType;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfMeterSubType)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfMeterSubType);
            }
            _tmpMeterSubType = __meterSubTypeStringTypeConverter.toMeterSubType(_tmp_7);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // Positional constructor call. Neighbouring arguments of the same type would still
            // compile if swapped, so the order must be kept in step with IntervalReading.
            _result = new IntervalReading(_tmpFlowDirection,_tmpMeterLocation,_tmpMeterId,_tmpMeterChannel,_tmpServiceLocation,_tmpStartTm,_tmpEndTm,_tmpVeekwh,_tmpMinRead,_tmpMaxRead,_tmpAvgRead,_tmpTotalPrice,_tmpNumReadings,_tmpViewType,_tmpTimestamp,_tmpUnitOfMeasure,_tmpRevenueMonth,_tmpIndustry,_tmpIsEstimated,_tmpIsEdited,_tmpRateScheduleRefType,_tmpRateScheduleName,_tmpColor,_tmpParentMeterId,_tmpMeterSubType,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement is returned to Room's pool whether
          // mapping succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
