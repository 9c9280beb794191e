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
  public Object getAllIntervalReadings(final Continuation<? super List<IntervalReading>> $completion) {
    // This query has no WHERE clause and loads every stored reading into memory at once.
    final String _sql = "SELECT * FROM interval_reading_storage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The work runs in the Callable when the coroutine executes it. The cursor is opened inside
    // call, not on the calling thread.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IntervalReading>>() {
      @Override
      public List<IntervalReading> call() throws Exception {
        // The second false means no additional cancellation handling is passed to the cursor
        // query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All column indices are resolved once before the loop. A missing column throws here,
          // before any row is read.
          final int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
          final int _cursorIndexOfMeterLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
          final int _cursorIndexOfAmiMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
          final int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
          final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
          final int _cursorIndexOfStartTm = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
          final int _cursorIndexOfEndTm = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
          final int _cursorIndexOfVeekwh = CursorUtil.getColumnIndexOrThrow(_cursor, "veekwh");
          final int _cursorIndexOfMinReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "min_read");
          final int _cursorIndexOfMaxReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "max_read");
          final int _cursorIndexOfAvgReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_read");
          final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
          final int _cursorIndexOfNumReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "num_readings");
          final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measure");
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
          // The list is sized from the cursor row count, so it does not need to grow while rows
          // are added.
          final List<IntervalReading> _result = new ArrayList<IntervalReading>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IntervalReading _item;
            final FlowDirection _tmpFlowDirection;
            final String _tmp;
            // Nullable text columns are checked with isNull so that SQL NULL reaches the converter
            // as a Java null and not as a string.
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
            final String _tmpAmiMeterId;
            if (_cursor.isNull(_cursorIndexOfAmiMeterId)) {
              _tmpAmiMeterId = null;
            } else {
              _tmpAmiMeterId = _cursor.getString(_cursorIndexOfAmiMeterId);
            }
            final int _tmpMeterChannel;
            // Primitive columns are read without a null check. Cursor.getInt, getLong and
            // getDouble return 0 for a NULL value.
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
            final double _tmpMinReadings;
            _tmpMinReadings = _cursor.getDouble(_cursorIndexOfMinReadings);
            final double _tmpMaxReadings;
            _tmpMaxReadings = _cursor.getDouble(_cursorIndexOfMaxReadings);
            final double _tmpAvgReadings;
            _tmpAvgReadings = _cursor.getDouble(_cursorIndexOfAvgReadings);
            final double _tmpTotalPrice;
            _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
            final long _tmpNumReadings;
            _tmpNumReadings = _cursor.getLong(_cursorIndexOfNumReadings);
            final ViewType _tmpViewType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfViewType);
            // The stored integer is mapped back to a ViewType by the same converter used when
            // binding view types in queries.
            _tmpViewType = __viewTypeIntTypeConverter.toIndustry(_tmp_1);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final UnitsOfMeasure _tmpUnitsOfMeasure;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUnitsOfMeasure)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            }
            _tmpUnitsOfMeasure = __unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_tmp_2);
            final RevenueMonth _tmpRevenueMonth;
            final long _tmp_3;
            // The revenue month is stored as a long and read without a null check, so a NULL
            // column reaches the converter as 0.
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
            // Flags are stored as integers and turned into booleans by the converter. A NULL value
            // is read as 0 first.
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
            // The constructor arguments must follow the IntervalReading constructor order. The row
            // id comes last.
            _item = new IntervalReading(_tmpFlowDirection,_tmpMeterLocation,_tmpAmiMeterId,_tmpMeterChannel,_tmpServiceLocation,_tmpStartTm,_tmpEndTm,_tmpVeekwh,_tmpMinReadings,_tmpMaxReadings,_tmpAvgReadings,_tmpTotalPrice,_tmpNumReadings,_tmpViewType,_tmpTimestamp,_tmpUnitsOfMeasure,_tmpRevenueMonth,_tmpIndustry,_tmpIsEstimated,_tmpIsEdited,_tmpRateScheduleRefType,_tmpRateScheduleName,_tmpColor,_tmpParentMeterId,_tmpMeterSubType,_tmpId);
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

  @Override
  public Object getIntervalReadingsForRequest(final String serviceLocation, final List<String> meterNumbers,
      final ViewType viewType, final UnitsOfMeasure unitsOfMeasure, final Industry industry,
      final List<? extends FlowDirection> flowDirection, final long startTm, final long endTm,
      final Continuation<? super List<IntervalReading>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM interval_reading_storage WHERE service_location = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ami_meter_id");
    _stringBuilder.append(" in (");
    // The number of placeholders comes from the list size at call time. An empty list yields "in
    // ()", which SQLite accepts and which matches no row, so the method then returns an empty
    // list.
    final int _inputSize = meterNumbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND view_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND unit_of_measure = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND industry = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND flow_direction");
    _stringBuilder.append(" in (");
    final int _inputSize_1 = flowDirection.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    // Only rows with no rate schedule reference type are returned, whatever the other arguments
    // are.
    _stringBuilder.append(" AND rate_schedule_ref_type IS NULL");
    // The range is half-open on start_tm: a reading that starts exactly at endTm is excluded. A
    // reading's end_tm is not checked at all.
    _stringBuilder.append(" AND (start_tm >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND start_tm < ");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    // The rows are ordered only by meter id. Readings for the same meter come back in whatever
    // order SQLite produces.
    _stringBuilder.append(" ORDER BY ami_meter_id");
    final String _sql = _stringBuilder.toString();
    // The six fixed parameters are service location, view type, unit of measure, industry, start
    // time and end time; each IN list adds one placeholder per element. For example, 3 meter
    // numbers and 2 flow directions give 6 + 3 + 2 = 11 bound arguments, numbered 1 through 11.
    final int _argCount = 6 + _inputSize + _inputSize_1;
    // The statement is acquired here and released in the finally block inside the callable, once
    // the query has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null service location is bound as SQL NULL. Because "= NULL" is never true in SQL, that
    // call matches no row.
    if (serviceLocation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceLocation);
    }
    _argIndex = 2;
    // Each meter number fills one IN placeholder in list order. A null element is bound as NULL,
    // and NULL never equals any ami_meter_id.
    for (String _item : meterNumbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Bind indices are 1-based and follow the placeholder order in the SQL text. With 3 meter
    // numbers in slots 2 to 4, the view type takes slot 2 + 3 = 5.
    _argIndex = 2 + _inputSize;
    // The view type is stored as an integer, so it is converted with the same converter that
    // decodes view_type when rows are read back.
    _statement.bindLong(_argIndex, __viewTypeIntTypeConverter.fromIndustry(viewType));
    _argIndex = 3 + _inputSize;
    // A converter result of null is bound as SQL NULL. Since the comparison uses "=", such a
    // request returns no rows.
    final String _tmp = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(unitsOfMeasure);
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
    _argIndex = 5 + _inputSize;
    // Each flow direction is converted to its stored string before binding, so the IN list
    // compares against the stored text form.
    for (FlowDirection _item_1 : flowDirection) {
      final String _tmp_2 = __flowDirectionStringTypeConverter.fromFlowDirection(_item_1);
      if (_tmp_2 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_2);
      }
      _argIndex++;
    }
    // The flow direction slots run from 5 + _inputSize to 4 + _inputSize + _inputSize_1, so the
    // start time follows them. With 3 meters and 2 directions, the directions fill 8 and 9 and the
    // start time takes 10.
    _argIndex = 5 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, startTm);
    // The end time is always the last placeholder, so its index equals _argCount.
    _argIndex = 6 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, endTm);
    // A cancellation signal lets the query be cancelled if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The second argument is false, so the query does not run inside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IntervalReading>>() {
      @Override
      public List<IntervalReading> call() throws Exception {
        // The statement with all its bindings is built before execute, so the callable only runs
        // and maps the query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
          final int _cursorIndexOfMeterLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
          final int _cursorIndexOfAmiMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
          final int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
          final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
          final int _cursorIndexOfStartTm = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
          final int _cursorIndexOfEndTm = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
          final int _cursorIndexOfVeekwh = CursorUtil.getColumnIndexOrThrow(_cursor, "veekwh");
          final int _cursorIndexOfMinReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "min_read");
          final int _cursorIndexOfMaxReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "max_read");
          final int _cursorIndexOfAvgReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_read");
          final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
          final int _cursorIndexOfNumReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "num_readings");
          final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measure");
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
          final List<IntervalReading> _result = new ArrayList<IntervalReading>(_cursor.getCount());
          // The row mapping repeats the one in getAllIntervalReadings; column names and converters
          // must stay in step between the two methods.
          while (_cursor.moveToNext()) {
            final IntervalReading _item;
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
            final String _tmpAmiMeterId;
            if (_cursor.isNull(_cursorIndexOfAmiMeterId)) {
              _tmpAmiMeterId = null;
            } else {
              _tmpAmiMeterId = _cursor.getString(_cursorIndexOfAmiMeterId);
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
            final double _tmpMinReadings;
            _tmpMinReadings = _cursor.getDouble(_cursorIndexOfMinReadings);
            final double _tmpMaxReadings;
            _tmpMaxReadings = _cursor.getDouble(_cursorIndexOfMaxReadings);
            final double _tmpAvgReadings;
            _tmpAvgReadings = _cursor.getDouble(_cursorIndexOfAvgReadings);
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
            final UnitsOfMeasure _tmpUnitsOfMeasure;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUnitsOfMeasure)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            }
            _tmpUnitsOfMeasure = __unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_tmp_2);
            final RevenueMonth _tmpRevenueMonth;
            final long _tmp_3;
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
            _item = new IntervalReading(_tmpFlowDirection,_tmpMeterLocation,_tmpAmiMeterId,_tmpMeterChannel,_tmpServiceLocation,_tmpStartTm,_tmpEndTm,_tmpVeekwh,_tmpMinReadings,_tmpMaxReadings,_tmpAvgReadings,_tmpTotalPrice,_tmpNumReadings,_tmpViewType,_tmpTimestamp,_tmpUnitsOfMeasure,_tmpRevenueMonth,_tmpIndustry,_tmpIsEstimated,_tmpIsEdited,_tmpRateScheduleRefType,_tmpRateScheduleName,_tmpColor,_tmpParentMeterId,_tmpMeterSubType,_tmpId);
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
