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

@SuppressWarnings({"unchecked", "deprecation"})
public final class IntervalReadingDAO_Impl implements IntervalReadingDAO {
  private final FlowDirectionStringTypeConverter __flowDirectionStringTypeConverter = new FlowDirectionStringTypeConverter();

  private final ViewTypeIntTypeConverter __viewTypeIntTypeConverter = new ViewTypeIntTypeConverter();

  private final UnitsOfMeasureStringTypeConverter __unitsOfMeasureStringTypeConverter = new UnitsOfMeasureStringTypeConverter();

  private final RevenueMonthLongTypeConverter __revenueMonthLongTypeConverter = new RevenueMonthLongTypeConverter();

  private final IndustryStringTypeConverter __industryStringTypeConverter = new IndustryStringTypeConverter();

  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  private final MeterSubTypeStringTypeConverter __meterSubTypeStringTypeConverter = new MeterSubTypeStringTypeConverter();

  private final RoomDatabase __db;

  @Override
  public Object getYearlyIntervalReadingsForRequest(
      final String serviceLocation2, final List<String> amiIds, final ViewType viewType,
      final UnitsOfMeasure unitsOfMeasure, final Industry industry,
      final List<? extends FlowDirection> flowDirections, final long oldestTimestamp,
      final long newestTimestamp, final long cutoffTimestamp,
      final Continuation<? super List<IntervalReading>> $completion) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM interval_reading_storage WHERE service_location = ");
    _sb.append("?");
    _sb.append(" AND ami_meter_id in (");
    final int _inputSize = amiIds.size();
    // One placeholder is written per id. An empty list yields "in ()", which SQLite accepts and
    // which matches no row, so the query then returns an empty list.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND view_type = ");
    _sb.append("?");
    _sb.append(" AND unit_of_measure = ");
    _sb.append("?");
    _sb.append(" AND industry = ");
    _sb.append("?");
    _sb.append(" AND flow_direction in (");
    final int _inputSize_1 = flowDirections.size();
    // The flow_direction list follows the same rule as the id list, and an empty list also yields
    // no rows.
    StringUtil.appendPlaceholders(_sb, _inputSize_1);
    // Only rows with no rate schedule reference type are returned, so per-rate-schedule rows
    // stored in the same table are left out.
    _sb.append(") AND rate_schedule_ref_type IS NULL AND ((end_tm > ");
    _sb.append("?");
    _sb.append(" AND end_tm <= ");
    _sb.append("?");
    // A row matches if its end time falls in (oldest, newest] or its revenue month lies in
    // [oldest, newest]. The same two timestamps are bound to both ranges, so revenue_month is
    // compared in the same long units as end_tm.
    _sb.append(") OR (revenue_month BETWEEN ");
    _sb.append("?");
    _sb.append(" AND ");
    _sb.append("?");
    // The cutoff applies to every row on top of the range test, so revenue_month must be strictly
    // less than cutoffTimestamp even when end_tm is in range.
    _sb.append(")) AND (revenue_month < ");
    _sb.append("?");
    _sb.append(") ORDER BY ami_meter_id");
    final String _sql = _sb.toString();
    // Nine fixed placeholders (service location, view type, unit, industry, two time-range pairs
    // and the cutoff) plus one per AMI id and one per flow direction. For example, 3 ids and 2
    // directions give 14 bound arguments.
    final int _argCount = 9 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (serviceLocation2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceLocation2);
    }
    _argIndex = 2;
    // A null id binds SQL NULL, and "in" never matches NULL, so such entries select nothing.
    for (String _item : amiIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Every position after a list is offset by that list's size, so these indexes must stay in
    // step with the order of the "?" marks in the SQL above. Reordering either side silently binds
    // values to the wrong columns.
    _argIndex = 2 + _inputSize;
    // A ViewType is stored as an integer, and unlike the string-valued converters no null check is
    // done here.
    _statement.bindLong(_argIndex, __viewTypeIntTypeConverter.fromIndustry(viewType));
    _argIndex = 3 + _inputSize;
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
    // Each direction goes through the same converter used when reading rows back, so the stored
    // strings and the bound strings match.
    for (FlowDirection _item_1 : flowDirections) {
      final String _tmp_2 = __flowDirectionStringTypeConverter.fromFlowDirection(_item_1);
      if (_tmp_2 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_2);
      }
      _argIndex++;
    }
    // Placeholders 5 to 8 after the lists are the end_tm range followed by the revenue_month
    // range. That is why oldest and newest are each bound twice, in that order.
    _argIndex = 5 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, oldestTimestamp);
    _argIndex = 6 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, newestTimestamp);
    _argIndex = 7 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, oldestTimestamp);
    _argIndex = 8 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, newestTimestamp);
    _argIndex = 9 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, cutoffTimestamp);
    // The signal lets the query be cancelled when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Execution is handed to Room's coroutine support. The false flag means no transaction is
    // opened, which fits a single read-only SELECT.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IntervalReading>>() {
      @Override
      public List<IntervalReading> call() throws Exception {
        // The query runs only when the coroutine executes the callable, not when this method
        // returns. The statement stays held until then.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once by name, outside the loop. A missing column throws
          // before any row is read.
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
          // getCount sizes the list up front. It equals the number of rows the loop will add.
          final List<IntervalReading> _result = new ArrayList<IntervalReading>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IntervalReading _item;
            final FlowDirection _tmpFlowDirection;
            final String _tmp_3;
            // Nullable text columns are checked with isNull first, so the converter sees null
            // instead of an empty or default value.
            if (_cursor.isNull(_cursorIndexOfFlowDirection)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFlowDirection);
            }
            _tmpFlowDirection = __flowDirectionStringTypeConverter.toIndustry(_tmp_3);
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
            // Integer and real columns are read without a null check, so a NULL in the database
            // comes back as 0 or 0.0 through the Cursor contract.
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
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfViewType);
            _tmpViewType = __viewTypeIntTypeConverter.toIndustry(_tmp_4);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final UnitsOfMeasure _tmpUnitOfMeasure;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUnitOfMeasure)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfUnitOfMeasure);
            }
            _tmpUnitOfMeasure = __unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_tmp_5);
            final RevenueMonth _tmpRevenueMonth;
            final long _tmp_6;
            // revenue_month is read as a plain long, so a NULL stored here reaches the converter
            // as 0.
            _tmp_6 = _cursor.getLong(_cursorIndexOfRevenueMonth);
            _tmpRevenueMonth = __revenueMonthLongTypeConverter.toRevenueMonth(_tmp_6);
            final Industry _tmpIndustry;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIndustry)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfIndustry);
            }
            _tmpIndustry = __industryStringTypeConverter.toIndustry(_tmp_7);
            final boolean _tmpIsEstimated;
            final int _tmp_8;
            // The estimated and edited flags are stored as integers and turned into booleans by
            // the shared converter.
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsEstimated);
            _tmpIsEstimated = __booleanIntTypeConverter.toBoolean(_tmp_8);
            final boolean _tmpIsEdited;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsEdited);
            _tmpIsEdited = __booleanIntTypeConverter.toBoolean(_tmp_9);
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
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfMeterSubType)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfMeterSubType);
            }
            _tmpMeterSubType = __meterSubTypeStringTypeConverter.toMeterSubType(_tmp_10);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // The argument order must match the IntervalReading constructor exactly. Many
            // arguments share a type, so swapping two of them would still compile.
            _item = new IntervalReading(_tmpFlowDirection,_tmpMeterLocation,_tmpAmiMeterId,_tmpMeterChannel,_tmpServiceLocation,_tmpStartTm,_tmpEndTm,_tmpVeekwh,_tmpMinRead,_tmpMaxRead,_tmpAvgRead,_tmpTotalPrice,_tmpNumReadings,_tmpViewType,_tmpTimestamp,_tmpUnitOfMeasure,_tmpRevenueMonth,_tmpIndustry,_tmpIsEstimated,_tmpIsEdited,_tmpRateScheduleRefType,_tmpRateScheduleName,_tmpColor,_tmpParentMeterId,_tmpMeterSubType,_tmpId);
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
