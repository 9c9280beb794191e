package coop.nisc.android.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import coop.nisc.android.core.database.type_converter.FlowDirectionStringTypeConverter;
import coop.nisc.android.core.database.type_converter.IndustryStringTypeConverter;
import coop.nisc.android.core.database.type_converter.RevenueMonthLongTypeConverter;
import coop.nisc.android.core.database.type_converter.UnitsOfMeasureStringTypeConverter;
import coop.nisc.android.core.database.type_converter.ViewTypeIntTypeConverter;
import coop.nisc.android.core.graph.view.ViewType;
import coop.nisc.android.core.pojo.reading.BillingPeriod;
import coop.nisc.android.core.pojo.reading.FlowDirection;
import coop.nisc.android.core.pojo.reading.Industry;
import coop.nisc.android.core.pojo.reading.Interval;
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure;
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor;
import coop.nisc.android.core.pojo.usage.RevenueMonth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

// Generated implementation of the interval reading DAO: queries for billing periods, the latest
// start time, rate types and flow directions of meters, plus the converter list.
@SuppressWarnings({"unchecked", "deprecation"})
public final class IntervalReadingDAO_Impl implements IntervalReadingDAO {
  private final RoomDatabase __db;

  // One converter instance per DAO, shared by every query. Each one maps an enum type to and from
  // its stored column form.
  private final FlowDirectionStringTypeConverter __flowDirectionStringTypeConverter = new FlowDirectionStringTypeConverter();

  private final ViewTypeIntTypeConverter __viewTypeIntTypeConverter = new ViewTypeIntTypeConverter();

  private final UnitsOfMeasureStringTypeConverter __unitsOfMeasureStringTypeConverter = new UnitsOfMeasureStringTypeConverter();

  private final RevenueMonthLongTypeConverter __revenueMonthLongTypeConverter = new RevenueMonthLongTypeConverter();

  private final IndustryStringTypeConverter __industryStringTypeConverter = new IndustryStringTypeConverter();

  @Override
  public Object getBillingPeriods(final List<String> meterNumbers,
      final UnitsOfMeasure unitOfMeasure, final Industry industry, final ViewType viewType,
      final Continuation<? super List<BillingPeriod>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The placeholders for the meter list are built at run time, so the SQL text changes with the
    // list size. The fixed slots after the list are therefore numbered from the list size and not
    // from constants.
    _stringBuilder.append("SELECT DISTINCT start_tm, end_tm, revenue_month FROM interval_reading_storage WHERE ami_meter_id in (");
    final int _inputSize = meterNumbers.size();
    // With an empty meter list this writes "in ()". SQLite treats that as matching no row, so the
    // query returns an empty list rather than failing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND unit_of_measure = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND industry = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND view_type = ");
    _stringBuilder.append("?");
    // Rows with a revenue month of zero are left out, so every period returned maps to a real
    // revenue month.
    _stringBuilder.append(" AND revenue_month != 0");
    final String _sql = _stringBuilder.toString();
    // Meter numbers fill slots 1 through n, then units, industry and view type take n+1 to n+3.
    // With two meters, for example, the count is 5 and view type binds at slot 5.
    final int _argCount = _inputSize + 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Iteration order decides which meter lands in which slot. Order does not change the result,
    // because the IN test only checks membership.
    for (String _item : meterNumbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The index is reset from the list size, not carried on from the loop, so each fixed slot
    // stays correct whatever the loop did.
    _argIndex = 1 + _inputSize;
    final String _tmp = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(unitOfMeasure);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2 + _inputSize;
    final String _tmp_1 = __industryStringTypeConverter.fromIndustry(industry);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3 + _inputSize;
    // The view type is always bound as a long and is never null-checked. Only units of measure and
    // industry may bind SQL NULL.
    _statement.bindLong(_argIndex, __viewTypeIntTypeConverter.fromIndustry(viewType));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The query runs off the caller's thread through Room's coroutine bridge. The cancellation
    // signal lets a cancelled coroutine abort the cursor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BillingPeriod>>() {
      @Override
      public List<BillingPeriod> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sizing the list from the cursor count avoids regrowth when many periods come back.
          final List<BillingPeriod> _result = new ArrayList<BillingPeriod>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Interval _tmpInterval;
            final long _tmpStart;
            _tmpStart = _cursor.getLong(0);
            final long _tmpEnd;
            _tmpEnd = _cursor.getLong(1);
            _tmpInterval = new Interval(_tmpStart, _tmpEnd);
            final RevenueMonth _tmpRevenueMonth;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(2);
            // A stored long becomes a RevenueMonth only here. Rows never reach this point with
            // zero, because the SQL filters zero out.
            _tmpRevenueMonth = __revenueMonthLongTypeConverter.toRevenueMonth(_tmp_2);
            final BillingPeriod _item_1;
            _item_1 = new BillingPeriod(_tmpInterval,_tmpRevenueMonth);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement happen in finally. The pooled statement
          // is returned even if mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getBillingPeriodsInTimeRange(final List<String> meterNumbers,
      final UnitsOfMeasure unitOfMeasure, final Industry industry, final ViewType viewType,
      final long startTime, final long endTime,
      final Continuation<? super List<BillingPeriod>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT DISTINCT start_tm, end_tm, revenue_month FROM interval_reading_storage WHERE ami_meter_id in (");
    final int _inputSize = meterNumbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND unit_of_measure = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND industry = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND view_type = ");
    _stringBuilder.append("?");
    // BETWEEN includes both ends, so periods whose revenue month equals startTime or endTime are
    // returned. If startTime is greater than endTime, nothing matches.
    _stringBuilder.append(" AND (revenue_month BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    // Rows come back in ascending revenue month. The other billing-period query gives no order.
    _stringBuilder.append(") ORDER BY revenue_month");
    final String _sql = _stringBuilder.toString();
    // There are five fixed slots after the meter list: units, industry, view type, then the lower
    // and upper revenue-month bounds.
    final int _argCount = _inputSize + 5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : meterNumbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    final String _tmp = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(unitOfMeasure);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2 + _inputSize;
    final String _tmp_1 = __industryStringTypeConverter.fromIndustry(industry);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, __viewTypeIntTypeConverter.fromIndustry(viewType));
    _argIndex = 4 + _inputSize;
    // The bounds are compared with the stored revenue_month value, not with start_tm or end_tm,
    // whatever the parameter names suggest.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 5 + _inputSize;
    _statement.bindLong(_argIndex, endTime);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BillingPeriod>>() {
      @Override
      public List<BillingPeriod> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BillingPeriod> _result = new ArrayList<BillingPeriod>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Interval _tmpInterval;
            final long _tmpStart;
            _tmpStart = _cursor.getLong(0);
            final long _tmpEnd;
            _tmpEnd = _cursor.getLong(1);
            _tmpInterval = new Interval(_tmpStart, _tmpEnd);
            final RevenueMonth _tmpRevenueMonth;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(2);
            _tmpRevenueMonth = __revenueMonthLongTypeConverter.toRevenueMonth(_tmp_2);
            final BillingPeriod _item_1;
            _item_1 = new BillingPeriod(_tmpInterval,_tmpRevenueMonth);
            _result.add(_item_1);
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
  public Object getUnbilledPeriod(final List<String> meterNumbers,
      final UnitsOfMeasure unitOfMeasure, final Industry industry, final ViewType viewType,
      final long unbilledTimeStamp, final Continuation<? super BillingPeriod> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // There is no DISTINCT and no ORDER BY here. LIMIT 1 takes whichever qualifying row SQLite
    // yields first, so ties among several rows are not settled by revenue month.
    _stringBuilder.append("SELECT start_tm, end_tm, revenue_month FROM interval_reading_storage WHERE ami_meter_id in (");
    final int _inputSize = meterNumbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND unit_of_measure = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND industry = ");
    _stringBuilder.append("?");
    _stringBuilder.append("  AND view_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append("  AND  (revenue_month >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(") LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // Four fixed slots follow the meter list, and the threshold is the last one, at n+4.
    final int _argCount = _inputSize + 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : meterNumbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    final String _tmp = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(unitOfMeasure);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2 + _inputSize;
    final String _tmp_1 = __industryStringTypeConverter.fromIndustry(industry);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, __viewTypeIntTypeConverter.fromIndustry(viewType));
    _argIndex = 4 + _inputSize;
    _statement.bindLong(_argIndex, unbilledTimeStamp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BillingPeriod>() {
      @Override
      public BillingPeriod call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final BillingPeriod _result;
          // A query that matches nothing gives null rather than throwing, so callers must expect
          // no period.
          if (_cursor.moveToFirst()) {
            final Interval _tmpInterval;
            final long _tmpStart;
            _tmpStart = _cursor.getLong(0);
            final long _tmpEnd;
            _tmpEnd = _cursor.getLong(1);
            _tmpInterval = new Interval(_tmpStart, _tmpEnd);
            final RevenueMonth _tmpRevenueMonth;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(2);
            _tmpRevenueMonth = __revenueMonthLongTypeConverter.toRevenueMonth(_tmp_2);
            _result = new BillingPeriod(_tmpInterval,_tmpRevenueMonth);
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

  @Override
  public Object getMaxEndTimeForMeters(final List<String> meterNumbers,
      final UnitsOfMeasure unitOfMeasure, final Industry industry, final ViewType viewType,
      final Continuation<? super Long> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The value selected is the largest start_tm, although the method name speaks of end time.
    // Only rows with veekwh above zero count.
    _stringBuilder.append("SELECT MAX(start_tm) AS MAX FROM interval_reading_storage WHERE ami_meter_id in (");
    final int _inputSize = meterNumbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND unit_of_measure = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND industry = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND view_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND veekwh > 0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize + 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : meterNumbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    final String _tmp = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(unitOfMeasure);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2 + _inputSize;
    final String _tmp_1 = __industryStringTypeConverter.fromIndustry(industry);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, __viewTypeIntTypeConverter.fromIndustry(viewType));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // MAX over no matching rows still yields one row holding NULL. The isNull check turns
          // that into a null Long rather than 0.
          if (_cursor.moveToFirst()) {
            final Long _tmp_2;
            if (_cursor.isNull(0)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(0);
            }
            _result = _tmp_2;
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

  @Override
  public Object getRateTypesForMeters(final Set<String> meterNumbers,
      final Continuation<? super List<RateTypeNameAndColor>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Rows with a null rate schedule type are left out in SQL, but name and color may still be
    // null and are passed through as null.
    _stringBuilder.append("SELECT DISTINCT rate_schedule_ref_type , rate_schedule_name, color FROM interval_reading_storage WHERE rate_schedule_ref_type NOT NULL AND ami_meter_id in (");
    // The Set gives unique meter numbers, so no slot repeats a value. Iteration order only decides
    // slot assignment.
    final int _inputSize = meterNumbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the meter list is bound here. An empty set yields "in ()" and an empty result.
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : meterNumbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RateTypeNameAndColor>>() {
      @Override
      public List<RateTypeNameAndColor> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // DISTINCT works on the full triple, so one rate type with two names or colors appears
          // twice.
          final List<RateTypeNameAndColor> _result = new ArrayList<RateTypeNameAndColor>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpRate_schedule_ref_type;
            if (_cursor.isNull(0)) {
              _tmpRate_schedule_ref_type = null;
            } else {
              _tmpRate_schedule_ref_type = _cursor.getString(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final String _tmpColor;
            if (_cursor.isNull(2)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(2);
            }
            final RateTypeNameAndColor _item_1;
            _item_1 = new RateTypeNameAndColor(_tmpRate_schedule_ref_type,_tmpName,_tmpColor);
            _result.add(_item_1);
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
  public Object getFlowDirections(final String meterNumber, final Industry industry,
      final Continuation<? super List<? extends FlowDirection>> $completion) {
    // This is a fixed query with two slots. A null meter number binds NULL, and because "= NULL"
    // is never true in SQL, that returns an empty list.
    final String _sql = "SELECT DISTINCT flow_direction FROM interval_reading_storage WHERE ami_meter_id = ? AND industry = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (meterNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meterNumber);
    }
    _argIndex = 2;
    final String _tmp = __industryStringTypeConverter.fromIndustry(industry);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends FlowDirection>>() {
      @Override
      public List<? extends FlowDirection> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<FlowDirection> _result = new ArrayList<FlowDirection>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmp_1;
            // A NULL flow_direction is handed to the converter as null. What it becomes depends on
            // that converter.
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(0);
            }
            final FlowDirection _item;
            _item = __flowDirectionStringTypeConverter.toIndustry(_tmp_1);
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

  // No converters are declared at database level. The converters used here are created per DAO
  // instance in the fields above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
