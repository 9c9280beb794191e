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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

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
  public Object getYearlyIntervalReadingsForRequestWithUnbilled(final String serviceLocation,
      final List<String> meterNumbers, final ViewType viewType, final UnitsOfMeasure unitOfMeasure,
      final Industry industry, final List<? extends FlowDirection> flowDirections,
      final long startTime, final long endTime, final long unbilledTimeStamp,
      final Continuation<? super List<IntervalReading>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM interval_reading_storage WHERE service_location = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ami_meter_id in (");
    final int _inputSize = meterNumbers.size();
    // An empty meterNumbers list makes "in ()". The bind indexes that follow still line up,
    // because every later index is offset by the same _inputSize.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND view_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND unit_of_measure = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND industry = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND flow_direction in (");
    final int _inputSize_1 = flowDirections.size();
    // An empty flowDirections list likewise yields "in ()". The final bind indexes shift by
    // _inputSize_1, so this count and the loop that binds these values must stay in step.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    // The query has the shape (A OR B) OR C, so a row with revenue_month at or after
    // unbilledTimeStamp is returned whatever its end_tm. The filters before it still apply,
    // including rate_schedule_ref_type IS NULL.
    _stringBuilder.append(") AND rate_schedule_ref_type IS NULL AND (((end_tm > ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND end_tm <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(") OR (revenue_month BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(")) OR revenue_month >= ");
    _stringBuilder.append("?");
    // Rows are ordered only by ami_meter_id. Rows for the same meter come back in no fixed time
    // order, so callers that need time order must sort them.
    _stringBuilder.append(") ORDER BY ami_meter_id");
    final String _sql = _stringBuilder.toString();
    // Nine binds are single values. The two date bounds are each bound twice, once for end_tm and
    // once for revenue_month. Each meter number and each flow direction takes one more. With 3
    // meters and 2 directions that is 9 + 3 + 2 = 14 slots. Any placeholder added to the SQL must
    // be counted here as well.
    final int _argCount = 9 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (serviceLocation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceLocation);
    }
    _argIndex = 2;
    for (String _item : meterNumbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Fixed slots come after the variable-length meter list. Their index is rebuilt from
    // _inputSize instead of continuing from the loop counter. With 3 meters, view_type binds at 5.
    _argIndex = 2 + _inputSize;
    // View type is always bound as a long, with no null branch. That holds only if the converter
    // returns a primitive int.
    _statement.bindLong(_argIndex, __viewTypeIntTypeConverter.fromIndustry(viewType));
    _argIndex = 3 + _inputSize;
    final String _tmp = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(unitOfMeasure);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 4 + _inputSize;
    final String _tmp_1 = __industryStringTypeConverter.fromIndustry(industry);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // Flow directions start right after industry. With 3 meters they begin at index 8.
    _argIndex = 5 + _inputSize;
    for (FlowDirection _item_1 : flowDirections) {
      final String _tmp_2 = __flowDirectionStringTypeConverter.fromFlowDirection(_item_1);
      if (_tmp_2 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_2);
      }
      _argIndex++;
    }
    _argIndex = 5 + _inputSize + _inputSize_1;
    // startTime and endTime are bound twice in the same order: first the end_tm window (exclusive
    // start, inclusive end), then the inclusive revenue_month BETWEEN range. Swapping a pair would
    // invert a range.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 6 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 7 + _inputSize + _inputSize_1;
    // The same epoch-style longs are compared against revenue_month. That is meaningful only if
    // revenue_month is stored on the same scale, which the long converter suggests but the code
    // does not check.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 8 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 9 + _inputSize + _inputSize_1;
    // The last slot, 9 + _inputSize + _inputSize_1, must equal _argCount, or acquire and bind
    // disagree.
    _statement.bindLong(_argIndex, unbilledTimeStamp);
    // The signal lets cancelling the calling coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false means the read runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IntervalReading>>() {
      @Override
      public List<IntervalReading> call() throws Exception {
        // The statement was built and bound outside the Callable. Binding has to finish before
        // this runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column lookups throw if the table lacks any of these names. Renaming a column in the
          // entity without matching it here fails at query time, not at compile time.
          final int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
          final int _cursorIndexOfMeterLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
          final int _cursorIndexOfAmiMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
          final int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
          final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
          final int _cursorIndexOfStartTm = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
          final int _cursorIndexOfEndTm = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
          // The kWh field maps to the column "veekwh", not "kwh".
          final int _cursorIndexOfKwh = CursorUtil.getColumnIndexOrThrow(_cursor, "veekwh");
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
          // The cursor count presizes the list, so an empty result gives an empty list, never
          // null.
          final List<IntervalReading> _result = new ArrayList<IntervalReading>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IntervalReading _item;
            final FlowDirection _tmpFlowDirection;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFlowDirection)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFlowDirection);
            }
            // A null flow_direction string is passed to the converter as-is. Whether it becomes
            // null or a default is up to that converter.
            _tmpFlowDirection = __flowDirectionStringTypeConverter.toIndustry(_tmp);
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
            final int _tmpMeterChannel;
            // getInt returns 0 for a SQL NULL, so a missing channel cannot be told apart from
            // channel 0.
            _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
            final String _tmpServiceLocation;
            if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
              _tmpServiceLocation = null;
            } else {
              _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
            }
            final long _tmpStartTm;
            // The numeric columns below have no isNull check. A NULL reads as 0 or 0.0.
            _tmpStartTm = _cursor.getLong(_cursorIndexOfStartTm);
            final long _tmpEndTm;
            _tmpEndTm = _cursor.getLong(_cursorIndexOfEndTm);
            final double _tmpKwh;
            _tmpKwh = _cursor.getDouble(_cursorIndexOfKwh);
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
            // A NULL revenue_month reaches the converter as 0L, not as null.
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
            // A NULL flag is read as 0 before conversion.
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
            // Argument order must match the IntervalReading constructor exactly. Several
            // neighbours share a type (String or double), so a swap would compile silently.
            _item = new IntervalReading(_tmpFlowDirection,_tmpMeterLocation,_tmpAmiMeterId,_tmpMeterChannel,_tmpServiceLocation,_tmpStartTm,_tmpEndTm,_tmpKwh,_tmpMinRead,_tmpMaxRead,_tmpAvgRead,_tmpTotalPrice,_tmpNumReadings,_tmpViewType,_tmpTimestamp,_tmpUnitOfMeasure,_tmpRevenueMonth,_tmpIndustry,_tmpIsEstimated,_tmpIsEdited,_tmpRateScheduleRefType,_tmpRateScheduleName,_tmpColor,_tmpParentMeterId,_tmpMeterSubType,_tmpId);
            _result.add(_item);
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
