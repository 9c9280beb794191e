package coop.nisc.android.core.database.dao;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.database.type_converter.BooleanIntTypeConverter;
import coop.nisc.android.core.database.type_converter.FlowDirectionStringTypeConverter;
import coop.nisc.android.core.database.type_converter.IndustryStringTypeConverter;
import coop.nisc.android.core.database.type_converter.MeterSubTypeStringTypeConverter;
import coop.nisc.android.core.database.type_converter.RevenueMonthLongTypeConverter;
import coop.nisc.android.core.database.type_converter.UnitsOfMeasureStringTypeConverter;
import coop.nisc.android.core.database.type_converter.ViewTypeIntTypeConverter;
import coop.nisc.android.core.graph.view.ViewType;
import coop.nisc.android.core.pojo.meter.IntervalReading;
import coop.nisc.android.core.pojo.reading.FlowDirection;
import coop.nisc.android.core.pojo.reading.Industry;
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of {@link IntervalReadingDAO}: sets up the statement adapters and provides
 * the insert, delete, update and clear operations for interval readings.
 */
public final class IntervalReadingDAO_Impl implements IntervalReadingDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IntervalReading> __insertionAdapterOfIntervalReading;

  private final EntityDeletionOrUpdateAdapter<IntervalReading> __deletionAdapterOfIntervalReading;

  private final EntityDeletionOrUpdateAdapter<IntervalReading> __updateAdapterOfIntervalReading;

  private final SharedSQLiteStatement __preparedStmtOfDeleteIntervalReadingsForRequest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteIntervalReadingsForTouRequest;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final FlowDirectionStringTypeConverter __flowDirectionStringTypeConverter = new FlowDirectionStringTypeConverter();

  private final ViewTypeIntTypeConverter __viewTypeIntTypeConverter = new ViewTypeIntTypeConverter();

  private final UnitsOfMeasureStringTypeConverter __unitsOfMeasureStringTypeConverter = new UnitsOfMeasureStringTypeConverter();

  private final RevenueMonthLongTypeConverter __revenueMonthLongTypeConverter = new RevenueMonthLongTypeConverter();

  private final IndustryStringTypeConverter __industryStringTypeConverter = new IndustryStringTypeConverter();

  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  private final MeterSubTypeStringTypeConverter __meterSubTypeStringTypeConverter = new MeterSubTypeStringTypeConverter();

  public IntervalReadingDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIntervalReading = new EntityInsertionAdapter<IntervalReading>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order here fixes the bind positions 1 to 26 in the bind method below; adding,
        // removing or reordering a column means renumbering every bind call to match. nullif(?, 0)
        // turns an id of 0 into NULL, so an entity that still has the default id of 0 is written
        // with a NULL `_id`. OR REPLACE means a row that clashes on a unique or primary key is
        // deleted and replaced rather than failing.
        return "INSERT OR REPLACE INTO `interval_reading_storage` (`flow_direction`,`meter_location`,`ami_meter_id`,`meter_channel`,`service_location`,`start_tm`,`end_tm`,`veekwh`,`min_read`,`max_read`,`avg_read`,`total_price`,`num_readings`,`view_type`,`timestamp`,`unit_of_measure`,`revenue_month`,`industry`,`is_estimated`,`is_edited`,`rate_schedule_ref_type`,`rate_schedule_name`,`color`,`parent_meter_id`,`meter_sub_type`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement stmt, IntervalReading value) {
        // Positions here must follow the column list in createQuery. Nullable references and
        // converter results are bound as SQL NULL. Primitive getters are bound directly and can
        // never be NULL.
        final String _tmp = __flowDirectionStringTypeConverter.fromFlowDirection(value.getFlowDirection());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getExternalBaseId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExternalBaseId());
        }
        if (value.getMeterNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeterNumber());
        }
        // Primitive int channel, bound as a long; there is no null branch because the getter
        // cannot return null.
        stmt.bindLong(4, value.getMeterChannel());
        if (value.getServiceLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getServiceLocation());
        }
        stmt.bindLong(6, value.getStart());
        stmt.bindLong(7, value.getEnd());
        stmt.bindDouble(8, value.getTotal());
        stmt.bindDouble(9, value.getMin());
        stmt.bindDouble(10, value.getMax());
        stmt.bindDouble(11, value.getAvg());
        stmt.bindDouble(12, value.getTotalPrice());
        stmt.bindLong(13, value.getNumReadings());
        stmt.bindLong(14, __viewTypeIntTypeConverter.fromIndustry(value.getViewType()));
        stmt.bindLong(15, value.getTimeStamp());
        final String _tmp_1 = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(value.getUnitsOfMeasure());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        stmt.bindLong(17, __revenueMonthLongTypeConverter.fromRevenueMonth(value.getRevenueMonth()));
        final String _tmp_2 = __industryStringTypeConverter.fromIndustry(value.getIndustry());
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_2);
        }
        stmt.bindLong(19, __booleanIntTypeConverter.fromBoolean(value.isEstimated()));
        stmt.bindLong(20, __booleanIntTypeConverter.fromBoolean(value.isEdited()));
        if (value.getRateScheduleRefType() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRateScheduleRefType());
        }
        if (value.getRateScheduleName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getRateScheduleName());
        }
        if (value.getColor() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getColor());
        }
        if (value.getParentMeterNumber() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getParentMeterNumber());
        }
        final String _tmp_3 = __meterSubTypeStringTypeConverter.fromMeterSubType(value.getMeterSubType());
        if (_tmp_3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_3);
        }
        // Position 26 is `_id`; a value of 0 is stored as NULL by the nullif in the query.
        stmt.bindLong(26, value.getId());
      }
    };
    this.__deletionAdapterOfIntervalReading = new EntityDeletionOrUpdateAdapter<IntervalReading>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on `_id` only, so the other fields of the passed entity are ignored; an id with
        // no row deletes nothing and raises no error.
        return "DELETE FROM `interval_reading_storage` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement stmt, IntervalReading value) {
        // Only the id is bound; it must equal the stored `_id` for the row to be removed.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfIntervalReading = new EntityDeletionOrUpdateAdapter<IntervalReading>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Sets every column including `_id`, then matches on the same `_id`, so the key never
        // changes. OR ABORT makes a constraint violation fail the statement instead of replacing a
        // row. An id with no matching row updates nothing.
        return "UPDATE OR ABORT `interval_reading_storage` SET `flow_direction` = ?,`meter_location` = ?,`ami_meter_id` = ?,`meter_channel` = ?,`service_location` = ?,`start_tm` = ?,`end_tm` = ?,`veekwh` = ?,`min_read` = ?,`max_read` = ?,`avg_read` = ?,`total_price` = ?,`num_readings` = ?,`view_type` = ?,`timestamp` = ?,`unit_of_measure` = ?,`revenue_month` = ?,`industry` = ?,`is_estimated` = ?,`is_edited` = ?,`rate_schedule_ref_type` = ?,`rate_schedule_name` = ?,`color` = ?,`parent_meter_id` = ?,`meter_sub_type` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement stmt, IntervalReading value) {
        // Positions 1 to 26 mirror the insert binding; position 27 is the WHERE key.
        final String _tmp = __flowDirectionStringTypeConverter.fromFlowDirection(value.getFlowDirection());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getExternalBaseId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExternalBaseId());
        }
        if (value.getMeterNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeterNumber());
        }
        stmt.bindLong(4, value.getMeterChannel());
        if (value.getServiceLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getServiceLocation());
        }
        stmt.bindLong(6, value.getStart());
        stmt.bindLong(7, value.getEnd());
        stmt.bindDouble(8, value.getTotal());
        stmt.bindDouble(9, value.getMin());
        stmt.bindDouble(10, value.getMax());
        stmt.bindDouble(11, value.getAvg());
        stmt.bindDouble(12, value.getTotalPrice());
        stmt.bindLong(13, value.getNumReadings());
        stmt.bindLong(14, __viewTypeIntTypeConverter.fromIndustry(value.getViewType()));
        stmt.bindLong(15, value.getTimeStamp());
        final String _tmp_1 = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(value.getUnitsOfMeasure());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        stmt.bindLong(17, __revenueMonthLongTypeConverter.fromRevenueMonth(value.getRevenueMonth()));
        final String _tmp_2 = __industryStringTypeConverter.fromIndustry(value.getIndustry());
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_2);
        }
        stmt.bindLong(19, __booleanIntTypeConverter.fromBoolean(value.isEstimated()));
        stmt.bindLong(20, __booleanIntTypeConverter.fromBoolean(value.isEdited()));
        if (value.getRateScheduleRefType() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRateScheduleRefType());
        }
        if (value.getRateScheduleName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getRateScheduleName());
        }
        if (value.getColor() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getColor());
        }
        if (value.getParentMeterNumber() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getParentMeterNumber());
        }
        final String _tmp_3 = __meterSubTypeStringTypeConverter.fromMeterSubType(value.getMeterSubType());
        if (_tmp_3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_3);
        }
        stmt.bindLong(26, value.getId());
        // Same id as position 26, so the row is located by its current `_id` and keeps it.
        stmt.bindLong(27, value.getId());
      }
    };
    this.__preparedStmtOfDeleteIntervalReadingsForRequest = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // BETWEEN is inclusive at both ends, and both start_tm and end_tm must fall inside [start,
        // end]. A reading that only overlaps the range is kept. The rate_schedule_ref_type IS NULL
        // test limits this to rows without a rate schedule, so the time-of-use rows handled by the
        // other statement survive. Any argument bound as NULL makes its `=` test never true, so
        // that call deletes nothing.
        final String _query = "DELETE FROM interval_reading_storage WHERE service_location = ? AND view_type = ? AND start_tm BETWEEN ? AND ? AND end_tm BETWEEN ? AND ? AND ami_meter_id = ? AND unit_of_measure = ? AND industry = ? AND flow_direction = ? AND meter_channel = ? AND rate_schedule_ref_type IS NULL";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteIntervalReadingsForTouRequest = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same filter as the non-TOU delete, but it also needs an equal rate schedule type and
        // name. A NULL type or name matches no row, because `=` against NULL is never true.
        final String _query = "DELETE FROM interval_reading_storage WHERE service_location = ? AND view_type = ? AND start_tm BETWEEN ? AND ? AND end_tm BETWEEN ? AND ? AND ami_meter_id = ? AND unit_of_measure = ? AND industry = ? AND flow_direction = ? AND meter_channel = ? AND rate_schedule_ref_type = ? AND rate_schedule_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM interval_reading_storage";
        return _query;
      }
    };
  }

  @Override
  public Object insertIntervalReading(final IntervalReading intervalReading,
      final Continuation<? super Long> $completion) {
    // The true flag asks Room to run the callable inside a transaction. The explicit begin and end
    // below nest inside it, so the write commits only if setTransactionSuccessful is reached.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the SQLite rowid of the inserted or replacing row. This is the way to learn
          // the id when the entity went in with id 0.
          final Long _result = __insertionAdapterOfIntervalReading.insertAndReturnId(intervalReading);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertIntervalReadings(final List<IntervalReading> intervalReadings,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in under one transaction: if one row throws, none of the list is
          // committed. An empty list writes nothing.
          __insertionAdapterOfIntervalReading.insert(intervalReadings);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteIntervalReading(final IntervalReading intervalReading,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the statement once for this entity; the affected-row count is discarded.
          __deletionAdapterOfIntervalReading.handle(intervalReading);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateIntervalReading(final IntervalReading intervalReading,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // No error if no row has this id; the count is not returned.
          __updateAdapterOfIntervalReading.handle(intervalReading);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteIntervalReadingsForRequest(final String serviceLocation,
      final ViewType viewType, final long start, final long end, final String meterId,
      final UnitsOfMeasure uomResolution, final Industry industry,
      final FlowDirection flowDirection, final int channel,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired once and reused across calls, so it must be released in
        // the outer finally even if binding or execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIntervalReadingsForRequest.acquire();
        int _argIndex = 1;
        if (serviceLocation == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serviceLocation);
        }
        _argIndex = 2;
        // Positions 3 to 6 bind start and end twice, once for the start_tm range and once for the
        // end_tm range, matching the query's placeholder order.
        _stmt.bindLong(_argIndex, __viewTypeIntTypeConverter.fromIndustry(viewType));
        _argIndex = 3;
        _stmt.bindLong(_argIndex, start);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, end);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, start);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, end);
        _argIndex = 7;
        if (meterId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, meterId);
        }
        _argIndex = 8;
        // A null converter result is bound as NULL, which makes this call delete nothing; see the
        // query.
        final String _tmp = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(uomResolution);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 9;
        final String _tmp_1 = __industryStringTypeConverter.fromIndustry(industry);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_1);
        }
        _argIndex = 10;
        final String _tmp_2 = __flowDirectionStringTypeConverter.fromFlowDirection(flowDirection);
        if (_tmp_2 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_2);
        }
        _argIndex = 11;
        _stmt.bindLong(_argIndex, channel);
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows is discarded; matching no rows is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteIntervalReadingsForRequest.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void deleteIntervalReadingsForTouRequest(final String serviceLocation,
      final ViewType viewType, final long start, final long end, final String meterId,
      final UnitsOfMeasure uomResolution, final Industry industry,
      final FlowDirection flowDirection, final int channel, final String rateScheduleRefType,
      final String rateScheduleName) {
    // This variant is blocking, not suspending. The assertion fails if it is called from inside a
    // suspending Room transaction, where a blocking call would deadlock or run outside that
    // transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIntervalReadingsForTouRequest.acquire();
    int _argIndex = 1;
    if (serviceLocation == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serviceLocation);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, __viewTypeIntTypeConverter.fromIndustry(viewType));
    _argIndex = 3;
    _stmt.bindLong(_argIndex, start);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, end);
    _argIndex = 5;
    // Bound a second time for the end_tm BETWEEN range.
    _stmt.bindLong(_argIndex, start);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, end);
    _argIndex = 7;
    if (meterId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meterId);
    }
    _argIndex = 8;
    final String _tmp = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(uomResolution);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 9;
    final String _tmp_1 = __industryStringTypeConverter.fromIndustry(industry);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 10;
    final String _tmp_2 = __flowDirectionStringTypeConverter.fromFlowDirection(flowDirection);
    if (_tmp_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 11;
    _stmt.bindLong(_argIndex, channel);
    _argIndex = 12;
    // Null rate schedule arguments are bound as NULL, and the query's `=` then matches nothing.
    if (rateScheduleRefType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, rateScheduleRefType);
    }
    _argIndex = 13;
    if (rateScheduleName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, rateScheduleName);
    }
    // begin and endTransaction sit inside the try whose finally releases the statement, so the
    // statement is returned even if the transaction cannot start.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteIntervalReadingsForTouRequest.release(_stmt);
    }
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Removes every interval reading, whatever its meter, location or schedule. The statement
        // is released in finally either way.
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

}
