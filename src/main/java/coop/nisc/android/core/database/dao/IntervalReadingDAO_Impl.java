/*
 * Stores and reads meter interval readings in the interval_reading_storage SQLite table through
 * Room. IntervalReading objects become bound SQL parameters on the way in, and cursor rows become
 * new objects on the way out. Writes go through entity adapters and shared statements prepared in
 * the constructor, and each runs inside a begin, mark-successful, end transaction so a failure
 * rolls back. Reads assemble SQL (often with variable-length IN lists) and bind arguments in
 * placeholder order on the calling thread. The query then runs in a coroutine via CoroutinesRoom,
 * and the cursor is closed and the pooled statement released in finally. Every converted column
 * passes through one of seven converter instances held by the DAO, and many queries split rows on
 * whether rate_schedule_ref_type is NULL, keeping rate-scheduled readings apart from plain ones.
 */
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
import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import coop.nisc.android.core.pojo.meter.MeterSubType;
import coop.nisc.android.core.pojo.usage.RevenueMonth;
import java.util.ArrayList;
import coop.nisc.android.core.pojo.reading.BillingPeriod;
import coop.nisc.android.core.pojo.reading.Interval;
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor;
import java.util.Collections;
import java.util.Set;

/**
 * Room implementation of {@link IntervalReadingDAO}: sets up the statement adapters and provides
 * the insert, delete, update and clear operations for interval readings.
 *
 * <p>Room-backed implementation of {@link IntervalReadingDAO}. The yearly and non-yearly interval
 * reading lookups build their query, bind the arguments, and map the first returned row to an
 * IntervalReading.
 *
 * <p>Interval reading data access object implementation. Builds the time-of-use interval
 * reading query for a request, binds its parameters, and maps each result row back to an
 * interval reading.
 *
 * <p>Room-style DAO implementation that turns each query method into bound SQL and maps the cursor
 * rows back to IntervalReading objects through the type converters below.
 *
 * <p>Holds the query methods that read interval readings and the start times
 * of stored readings.
 */
// Generated implementation of the interval reading DAO: queries for billing periods, the latest
// start time, rate types and flow directions of meters, plus the converter list.
@SuppressWarnings({"unchecked", "deprecation"})
public final class IntervalReadingDAO_Impl implements IntervalReadingDAO {
  // Shared by every adapter, statement and query here. Each write opens its own transaction on it,
  // and each suspending method hands it to CoroutinesRoom, which chooses the thread that runs the
  // work.
  private final RoomDatabase __db;

  // Compiled from createQuery and reused for every single and batch insert. Its bind step turns
  // one IntervalReading into 26 parameters in column order.
  private final EntityInsertionAdapter<IntervalReading> __insertionAdapterOfIntervalReading;

  // Targets one row by _id; every other property of the reading passed in is ignored when
  // deleting.
  private final EntityDeletionOrUpdateAdapter<IntervalReading> __deletionAdapterOfIntervalReading;

  // Rewrites a row in place by _id. The same reading supplies both the new column values and the
  // key it is matched on.
  private final EntityDeletionOrUpdateAdapter<IntervalReading> __updateAdapterOfIntervalReading;

  // One reusable compiled DELETE for plain readings in a time window. Each acquire must be paired
  // with a release, or later callers cannot get the statement back.
  private final SharedSQLiteStatement __preparedStmtOfDeleteIntervalReadingsForRequest;

  // Like the plain-window delete but limited to a single rate schedule type and name; it is
  // acquired and released around each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteIntervalReadingsForTouRequest;

  // Parameterless DELETE of the whole table, shared so repeated clears reuse one compiled
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Each converter is created once per DAO and reused for both binding arguments and reading rows.
  // A converter must therefore map values the same way in both directions, or the lookups will
  // miss stored rows.
  // One converter instance per DAO, shared by every query. Each one maps an enum type to and from
  // its stored column form.
  private final FlowDirectionStringTypeConverter __flowDirectionStringTypeConverter = new FlowDirectionStringTypeConverter();

  // Stores ViewType as an int in view_type; its two methods carry the names fromIndustry and
  // toIndustry. Every view_type filter below binds through it, and every row read back is rebuilt
  // through it.
  private final ViewTypeIntTypeConverter __viewTypeIntTypeConverter = new ViewTypeIntTypeConverter();

  // Maps UnitsOfMeasure to the unit_of_measure string. A null result is bound as SQL NULL, and in
  // an '=' filter that matches no row at all.
  private final UnitsOfMeasureStringTypeConverter __unitsOfMeasureStringTypeConverter = new UnitsOfMeasureStringTypeConverter();

  // Turns RevenueMonth into the long held in revenue_month. The yearly and billing queries compare
  // that long directly against caller-supplied long bounds, so the bounds must use the same
  // encoding.
  private final RevenueMonthLongTypeConverter __revenueMonthLongTypeConverter = new RevenueMonthLongTypeConverter();

  // Maps Industry to the industry string and is used both for the entity column and for every
  // industry filter.
  private final IndustryStringTypeConverter __industryStringTypeConverter = new IndustryStringTypeConverter();

  // Turns the is_estimated and is_edited booleans into ints on write and back into booleans on
  // read.
  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  // Maps MeterSubType to and from meter_sub_type; it is only used when writing or rebuilding whole
  // rows, never in a filter.
  private final MeterSubTypeStringTypeConverter __meterSubTypeStringTypeConverter = new MeterSubTypeStringTypeConverter();

  // Builds the three entity adapters and three shared statements against the given database. Java
  // runs the field initializers above before this body, so the converter fields that the anonymous
  // adapters read are already set whenever bind is called.
  public IntervalReadingDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter: createQuery supplies the SQL and bind fills its placeholders from one
    // reading, and Room calls them for each row inserted.
    this.__insertionAdapterOfIntervalReading = new EntityInsertionAdapter<IntervalReading>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list fixes every bind position below: 26 columns, with _id last inside
        // nullif(?, 0), so an id of 0 never reaches the table as 0 but as NULL. When _id is the
        // table's integer primary key, that lets SQLite choose the key. OR REPLACE means a row
        // that collides on a key or unique constraint is removed and this one is written in its
        // place, instead of the insert failing.
        return "INSERT OR REPLACE INTO `interval_reading_storage` (`flow_direction`,`meter_location`,`ami_meter_id`,`meter_channel`,`service_location`,`start_tm`,`end_tm`,`veekwh`,`min_read`,`max_read`,`avg_read`,`total_price`,`num_readings`,`view_type`,`timestamp`,`unit_of_measure`,`revenue_month`,`industry`,`is_estimated`,`is_edited`,`rate_schedule_ref_type`,`rate_schedule_name`,`color`,`parent_meter_id`,`meter_sub_type`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Binds properties strictly in column order. Object values and converter outputs get a null
      // check and bindNull, while primitive getters such as start, end and the read totals are
      // bound straight through.
      @Override
      protected void bind(@NonNull SupportSQLiteStatement stmt, IntervalReading value) {
        // The converter output, not the enum, decides the stored text. A null here leaves
        // flow_direction NULL, and such a row can never match a flow_direction IN (...) filter.
        final String _tmp = __flowDirectionStringTypeConverter.fromFlowDirection(value.getFlowDirection());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // Slot 2 is meter_location but is filled from getExternalBaseId. The names differ, so only
        // the position ties property to column.
        if (value.getExternalBaseId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExternalBaseId());
        }
        // Slot 3 is ami_meter_id, taken from getMeterNumber; nearly every lookup below filters on
        // this column.
        if (value.getMeterNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeterNumber());
        }
        // meter_channel is an int widened to long; the plain delete matches rows on it exactly.
        stmt.bindLong(4, value.getMeterChannel());
        if (value.getServiceLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getServiceLocation());
        }
        // start and end are stored as start_tm and end_tm. The range queries compare these longs
        // directly with caller bounds, so both sides must use the same time unit.
        stmt.bindLong(6, value.getStart());
        stmt.bindLong(7, value.getEnd());
        // Slot 8 is veekwh, filled from getTotal. The earliest, latest and max start-time queries
        // skip rows where this value is 0 or less.
        stmt.bindDouble(8, value.getTotal());
        stmt.bindDouble(9, value.getMin());
        stmt.bindDouble(10, value.getMax());
        stmt.bindDouble(11, value.getAvg());
        stmt.bindDouble(12, value.getTotalPrice());
        stmt.bindLong(13, value.getNumReadings());
        // The ViewType goes through a method named fromIndustry and comes back as a primitive int,
        // so view_type is always bound with a value, never NULL.
        stmt.bindLong(14, __viewTypeIntTypeConverter.fromIndustry(value.getViewType()));
        stmt.bindLong(15, value.getTimeStamp());
        // A null from the unit converter stores NULL, which later '=' filters on unit_of_measure
        // can never match.
        final String _tmp_1 = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(value.getUnitsOfMeasure());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        // The revenue month is bound as a long with no null branch, unlike the string-backed
        // converters around it.
        stmt.bindLong(17, __revenueMonthLongTypeConverter.fromRevenueMonth(value.getRevenueMonth()));
        // Industry text goes in slot 18; a null result stores NULL and drops the row from every
        // industry filter.
        final String _tmp_2 = __industryStringTypeConverter.fromIndustry(value.getIndustry());
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_2);
        }
        // Both flags pass through the same boolean converter, so is_estimated and is_edited share
        // one int encoding.
        stmt.bindLong(19, __booleanIntTypeConverter.fromBoolean(value.isEstimated()));
        stmt.bindLong(20, __booleanIntTypeConverter.fromBoolean(value.isEdited()));
        // A NULL here marks a plain reading and a value marks a rate-scheduled one. Many queries
        // below split rows on exactly that IS NULL / IS NOT NULL test, so leaving this null moves
        // a reading into the plain group.
        if (value.getRateScheduleRefType() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRateScheduleRefType());
        }
        // Schedule name and color (slots 22 and 23) come back through getRateTypesForMeters as
        // distinct triples with the type.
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
        // Slot 24 is parent_meter_id, filled from getParentMeterNumber.
        if (value.getParentMeterNumber() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getParentMeterNumber());
        }
        // The last converter-backed slot; as with the other string converters, a null result is
        // stored as NULL.
        final String _tmp_3 = __meterSubTypeStringTypeConverter.fromMeterSubType(value.getMeterSubType());
        if (_tmp_3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_3);
        }
        // The id lands in the nullif(?, 0) placeholder, so a reading built with id 0 is never
        // written with an _id of 0.
        stmt.bindLong(26, value.getId());
      }
    };
    // Delete adapter for single rows; Room binds it once per reading passed to handle.
    this.__deletionAdapterOfIntervalReading = new EntityDeletionOrUpdateAdapter<IntervalReading>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches only on _id. Deleting a reading whose id is absent changes nothing and raises no
        // error.
        return "DELETE FROM `interval_reading_storage` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement stmt, IntervalReading value) {
        // Only the id is read from the reading; no other field affects which row goes.
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter; its bind repeats the insert's 26 slots and adds a 27th for the WHERE key.
    this.__updateAdapterOfIntervalReading = new EntityDeletionOrUpdateAdapter<IntervalReading>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, including _id, is rewritten on the row whose _id equals the key; when no
        // row matches, nothing changes and no error is raised. OR ABORT makes a constraint clash
        // fail this statement and undo just its own changes.
        return "UPDATE OR ABORT `interval_reading_storage` SET `flow_direction` = ?,`meter_location` = ?,`ami_meter_id` = ?,`meter_channel` = ?,`service_location` = ?,`start_tm` = ?,`end_tm` = ?,`veekwh` = ?,`min_read` = ?,`max_read` = ?,`avg_read` = ?,`total_price` = ?,`num_readings` = ?,`view_type` = ?,`timestamp` = ?,`unit_of_measure` = ?,`revenue_month` = ?,`industry` = ?,`is_estimated` = ?,`is_edited` = ?,`rate_schedule_ref_type` = ?,`rate_schedule_name` = ?,`color` = ?,`parent_meter_id` = ?,`meter_sub_type` = ?,`_id` = ? WHERE `_id` = ?";
      }

      // Same slot layout as the insert bind, so a column added to one must be added to the other
      // at the same position, or values shift into the wrong columns.
      @Override
      protected void bind(@NonNull SupportSQLiteStatement stmt, IntervalReading value) {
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
        // As on insert, start_tm and end_tm are rewritten from the reading, so an update can move
        // a row into or out of any time-window query.
        stmt.bindLong(6, value.getStart());
        stmt.bindLong(7, value.getEnd());
        stmt.bindDouble(8, value.getTotal());
        stmt.bindDouble(9, value.getMin());
        stmt.bindDouble(10, value.getMax());
        stmt.bindDouble(11, value.getAvg());
        stmt.bindDouble(12, value.getTotalPrice());
        stmt.bindLong(13, value.getNumReadings());
        // The view type is rewritten through the same fromIndustry mapping used on insert and in
        // every filter.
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
        // Estimated and edited flags are rewritten as ints in slots 19 and 20.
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
        // The sub type is rewritten through its converter, with null stored as NULL.
        final String _tmp_3 = __meterSubTypeStringTypeConverter.fromMeterSubType(value.getMeterSubType());
        if (_tmp_3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_3);
        }
        // Slot 26 sets _id to the same value that slot 27 matches on, leaving the key as it was.
        // Unlike the insert there is no nullif, so 0 is bound as 0.
        stmt.bindLong(26, value.getId());
        stmt.bindLong(27, value.getId());
      }
    };
    // Shared DELETE for plain readings of one meter and channel inside a window.
    this.__preparedStmtOfDeleteIntervalReadingsForRequest = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both start_tm and end_tm must lie in the inclusive range [start, end], and
        // rate_schedule_ref_type must be NULL, so rate-scheduled rows for the same meter survive.
        // Example with start 100 and end 200: rows spanning 100–200 and 120–180 go, while a row
        // spanning 150–250 stays. Any argument bound as NULL makes its '=' test false, and then
        // nothing is deleted.
        final String _query = "DELETE FROM interval_reading_storage WHERE service_location = ? AND view_type = ? AND start_tm BETWEEN ? AND ? AND end_tm BETWEEN ? AND ? AND ami_meter_id = ? AND unit_of_measure = ? AND industry = ? AND flow_direction = ? AND meter_channel = ? AND rate_schedule_ref_type IS NULL";
        return _query;
      }
    };
    // Shared DELETE for one rate schedule of one meter and channel inside a window.
    this.__preparedStmtOfDeleteIntervalReadingsForTouRequest = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same 11 filters as the plain delete plus equality on schedule type and name. A NULL type
        // or name binds NULL and matches nothing, so plain rows are never removed through this
        // statement.
        final String _query = "DELETE FROM interval_reading_storage WHERE service_location = ? AND view_type = ? AND start_tm BETWEEN ? AND ? AND end_tm BETWEEN ? AND ? AND ami_meter_id = ? AND unit_of_measure = ? AND industry = ? AND flow_direction = ? AND meter_channel = ? AND rate_schedule_ref_type = ? AND rate_schedule_name = ?";
        return _query;
      }
    };
    // Shared statement for clear; it has no placeholders, so nothing is bound before running it.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Empties interval_reading_storage without dropping or altering the table.
        final String _query = "DELETE FROM interval_reading_storage";
        return _query;
      }
    };
  }

  // Inserts or replaces one reading and suspends until done, resuming with its row id. The true
  // flag tells CoroutinesRoom to run the callable on Room's transaction executor rather than on
  // the caller's thread.
  @Override
  public Object insertIntervalReading(final IntervalReading intervalReading,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // An explicit transaction makes the write commit as one unit; it ends in the finally
        // whether or not the insert throws.
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the rowid of the row just written. With OR REPLACE that is
          // the new row, even when an older conflicting row was removed to make room.
          final Long _result = __insertionAdapterOfIntervalReading.insertAndReturnId(intervalReading);
          // Reached only when the insert returned normally; an exception skips it, so
          // endTransaction below rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Commits when success was marked and rolls back otherwise; it runs on every path out of
          // the try.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes the whole list in one transaction, so a failure on any element keeps none of them; an
  // empty list commits without writing. Resumes with Unit rather than row ids.
  @Override
  public Object insertIntervalReadings(final List<IntervalReading> intervalReadings,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter reuses one compiled statement and binds each element in turn, each under
          // the same OR REPLACE rule, so a later element that collides with an earlier one
          // replaces it.
          __insertionAdapterOfIntervalReading.insert(intervalReadings);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes one reading by id in its own transaction and resumes with Unit.
  @Override
  public Object deleteIntervalReading(final IntervalReading intervalReading,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows deleted, which is dropped here, so a missing id is
          // silent.
          __deletionAdapterOfIntervalReading.handle(intervalReading);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites the row matching the reading's id in its own transaction and resumes with Unit.
  @Override
  public Object updateIntervalReading(final IntervalReading intervalReading,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A reading whose id matches no row updates nothing and does not throw, so nothing here
          // reports whether a row existed.
          __updateAdapterOfIntervalReading.handle(intervalReading);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending delete of plain readings for one meter, channel, unit, industry, direction and
  // window. Arguments are bound inside the callable, so binding happens on the thread
  // CoroutinesRoom picks, just before the delete runs.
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
        // The statement comes from the shared holder and must be released in the outer finally
        // below so it can be handed out again; all 11 slots are bound on every call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIntervalReadingsForRequest.acquire();
        int _argIndex = 1;
        // A null service location binds NULL, and service_location = NULL matches no row, so the
        // delete then removes nothing.
        if (serviceLocation == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serviceLocation);
        }
        _argIndex = 2;
        // The view type is bound as an int from the same converter used on insert, so stored and
        // requested view types compare equal only while that mapping stays stable.
        _stmt.bindLong(_argIndex, __viewTypeIntTypeConverter.fromIndustry(viewType));
        _argIndex = 3;
        // Slots 3 to 6 are start, end, start, end: one pair for the start_tm BETWEEN and one for
        // the end_tm BETWEEN, in the order the placeholders appear in the SQL.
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
        // The unit converter's null result binds NULL, which matches nothing; the industry and
        // direction bindings below behave the same way.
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
        // The channel is compared with an exact '=', so a reading stored for another channel of
        // the same meter is kept.
        _stmt.bindLong(_argIndex, channel);
        // The outer try releases the statement even when beginTransaction throws. The inner try
        // ends the transaction, committing only if setTransactionSuccessful was reached.
        try {
          __db.beginTransaction();
          try {
            // The returned count of deleted rows is discarded; zero matches is not treated as an
            // error.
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

  // Blocking counterpart for rate-scheduled rows. It does not suspend and runs on the calling
  // thread, binding 13 arguments, the last two naming one rate schedule.
  @Override
  public void deleteIntervalReadingsForTouRequest(final String serviceLocation,
      final ViewType viewType, final long start, final long end, final String meterId,
      final UnitsOfMeasure uomResolution, final Industry industry,
      final FlowDirection flowDirection, final int channel, final String rateScheduleRefType,
      final String rateScheduleName) {
    // Room throws here when the call comes from a coroutine context inherited from a suspending
    // Room transaction without being on that transaction's thread, where this blocking write would
    // not join it.
    __db.assertNotSuspendingTransaction();
    // Taken before binding and returned in the outer finally at the end, even if the delete fails.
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
    // Start and end each fill two slots: 3 and 4 for the start_tm BETWEEN, 5 and 6 for the end_tm
    // BETWEEN.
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
    // Slots 12 and 13 select the schedule. A null type or name binds NULL, and since '= NULL' is
    // never true, the call then deletes nothing.
    _argIndex = 12;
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
    // Same commit-or-roll-back structure as the suspending delete, with no value to return.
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

  // Deletes every row in one transaction via the shared statement and resumes with Unit.
  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // No bindings are needed; acquire here and release in the finally keep the shared
        // statement available for the next clear.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of removed rows is discarded.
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

  // Reads every row of the table, unfiltered and in whatever order SQLite returns them, and
  // resumes with the list; an empty table gives an empty list, not null.
  @Override
  public Object getAllIntervalReadings(final Continuation<? super List<IntervalReading>> $completion) {
    final String _sql = "SELECT * FROM interval_reading_storage";
    // RoomSQLiteQuery comes from a pool. It is released in the finally after the cursor closes, so
    // it must not be used once the callable has ended.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs the read outside a transaction, and the signal lets CoroutinesRoom
    // cancel the work when the coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IntervalReading>>() {
      @Override
      public List<IntervalReading> call() throws Exception {
        // Runs the query; the false argument leaves the cursor as returned instead of copying it
        // into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. Each lookup throws if
          // its column is missing, so a schema lacking any of the 26 columns fails before a single
          // row is read.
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
          // getCount sizes the list up front, which makes the cursor count all rows before the
          // loop starts.
          final List<IntervalReading> _result = new ArrayList<IntervalReading>(_cursor.getCount());
          // moveToNext returns false at once on an empty result, leaving the list empty.
          while (_cursor.moveToNext()) {
            final IntervalReading _item;
            final FlowDirection _tmpFlowDirection;
            final String _tmp;
            // A NULL column is passed as null to the converter, which decides what a missing
            // direction becomes.
            if (_cursor.isNull(_cursorIndexOfFlowDirection)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFlowDirection);
            }
            // The flow converter's read method carries the name toIndustry, the inverse of the
            // fromFlowDirection call used when binding.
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
            // Primitive columns such as the channel and the numeric totals are read with no isNull
            // check, unlike the string ones.
            _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
            final String _tmpServiceLocation;
            if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
              _tmpServiceLocation = null;
            } else {
              _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
            }
            final long _tmpStartTm;
            // start_tm and end_tm are read as raw longs, exactly as they were stored.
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
            // The view_type int goes back to a ViewType through the converter's toIndustry method,
            // the inverse of the fromIndustry call used when binding.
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
            // revenue_month is read as a long and rebuilt into a RevenueMonth by the same
            // converter that encoded it.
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
            // The is_estimated int goes back to a boolean; is_edited follows the same path just
            // below.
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
            // The sub type is rebuilt from its string, with a NULL column passed to the converter
            // as null.
            _tmpMeterSubType = __meterSubTypeStringTypeConverter.toMeterSubType(_tmp_7);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // Constructor arguments follow the table's column order, with _id last; each local
            // value lines up with the column read just above it.
            _item = new IntervalReading(_tmpFlowDirection,_tmpMeterLocation,_tmpAmiMeterId,_tmpMeterChannel,_tmpServiceLocation,_tmpStartTm,_tmpEndTm,_tmpVeekwh,_tmpMinReadings,_tmpMaxReadings,_tmpAvgReadings,_tmpTotalPrice,_tmpNumReadings,_tmpViewType,_tmpTimestamp,_tmpUnitsOfMeasure,_tmpRevenueMonth,_tmpIndustry,_tmpIsEstimated,_tmpIsEdited,_tmpRateScheduleRefType,_tmpRateScheduleName,_tmpColor,_tmpParentMeterId,_tmpMeterSubType,_tmpId);
            _result.add(_item);
          }
          // The returned list is a new ArrayList, separate from the cursor that filled it.
          return _result;
        } finally {
          // The cursor is closed first, then the pooled query released; both run even if mapping a
          // row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Plain readings (rate_schedule_ref_type NULL) for a set of meters and flow directions whose
  // start_tm falls in [startTm, endTm), sorted by meter id. The SQL is assembled per call because
  // the two IN lists change length.
  @Override
  public Object getIntervalReadingsForRequest(final String serviceLocation, final List<String> meterNumbers,
      final ViewType viewType, final UnitsOfMeasure unitsOfMeasure, final Industry industry,
      final List<? extends FlowDirection> flowDirection, final long startTm, final long endTm,
      final Continuation<? super List<IntervalReading>> $completion) {
    // newStringBuilder gives a fresh builder; the SQL text depends on the list sizes, so it cannot
    // be a constant string.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM interval_reading_storage WHERE service_location = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ami_meter_id");
    _stringBuilder.append(" in (");
    final int _inputSize = meterNumbers.size();
    // appendPlaceholders writes one comma-separated '?' per meter, so three meters give '?,?,?'.
    // An empty list gives 'in ()', which SQLite treats as never true, so the query then returns no
    // rows.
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
    // One placeholder per direction. size() is called on the list, so it must not be null.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    // Excludes rate-scheduled rows; the Tou request methods fetch those with IS NOT NULL instead.
    _stringBuilder.append(" AND rate_schedule_ref_type IS NULL");
    // Half-open window on start_tm: with start 100 and end 200, rows starting at 100 and at 199
    // match, and one starting at 200 does not. end_tm is not checked at all.
    _stringBuilder.append(" AND (start_tm >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND start_tm < ");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    // Sorted only by meter id, so the rows of one meter come back in no guaranteed time order.
    _stringBuilder.append(" ORDER BY ami_meter_id");
    final String _sql = _stringBuilder.toString();
    // Six fixed placeholders (location, view type, unit, industry, start, end) plus one per meter
    // and one per direction: 2 meters and 1 direction give 9.
    final int _argCount = 6 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding happens now, on the calling thread, before the coroutine starts, so the statement
    // keeps these values even if the lists change afterward.
    if (serviceLocation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceLocation);
    }
    _argIndex = 2;
    // Meters fill slots 2, 3 and onward in list order; a null entry binds NULL and can match no
    // row.
    for (String _item : meterNumbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Resets to just past the meter list: with 2 meters the view type goes in slot 4, the unit in
    // 5 and the industry in 6.
    _argIndex = 2 + _inputSize;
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
    // Directions start at 5 plus the meter count, which is slot 7 in the 2-meter, 1-direction
    // example.
    _argIndex = 5 + _inputSize;
    for (FlowDirection _item_1 : flowDirection) {
      final String _tmp_2 = __flowDirectionStringTypeConverter.fromFlowDirection(_item_1);
      if (_tmp_2 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_2);
      }
      _argIndex++;
    }
    // Start and end go last, in slots 8 and 9 in that example, matching the count of 9.
    _argIndex = 5 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, startTm);
    _argIndex = 6 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, endTm);
    // Lets the query be interrupted if the suspending caller is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IntervalReading>>() {
      @Override
      public List<IntervalReading> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same name-based column lookup as the unfiltered read; SELECT * returns all 26 columns.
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
          // Sized by the row count; an empty match gives an empty list, not null.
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
            // Each converter rebuilds the enum from what was stored; the same pattern repeats for
            // every converted column below.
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
            // Arguments follow the table's column order, with _tmpVeekwh filling the total slot.
            _item = new IntervalReading(_tmpFlowDirection,_tmpMeterLocation,_tmpAmiMeterId,_tmpMeterChannel,_tmpServiceLocation,_tmpStartTm,_tmpEndTm,_tmpVeekwh,_tmpMinReadings,_tmpMaxReadings,_tmpAvgReadings,_tmpTotalPrice,_tmpNumReadings,_tmpViewType,_tmpTimestamp,_tmpUnitsOfMeasure,_tmpRevenueMonth,_tmpIndustry,_tmpIsEstimated,_tmpIsEdited,_tmpRateScheduleRefType,_tmpRateScheduleName,_tmpColor,_tmpParentMeterId,_tmpMeterSubType,_tmpId);
            _result.add(_item);
          }
          // The list comes back in ami_meter_id order from the ORDER BY.
          return _result;
        } finally {
          // Close, then release, inside finally, so the pooled query goes back to the pool even
          // after a failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Plain readings for several meters, chosen by either end_tm or revenue_month over the same
  // bounds and always below a cutoff revenue month, sorted by meter id.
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
    // serviceLocation2 fills the first slot and the meter ids follow it.
    _sb.append(" AND ami_meter_id in (");
    final int _inputSize = amiIds.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND view_type = ");
    _sb.append("?");
    _sb.append(" AND unit_of_measure = ");
    _sb.append("?");
    _sb.append(" AND industry = ");
    _sb.append("?");
    _sb.append(" AND flow_direction in (");
    final int _inputSize_1 = flowDirections.size();
    StringUtil.appendPlaceholders(_sb, _inputSize_1);
    // Rows pass when (end_tm in (oldest, newest] OR revenue_month in [oldest, newest]) AND
    // revenue_month < cutoff. Example with oldest 10, newest 20, cutoff 15: end_tm 20 with revenue
    // month 14 passes. end_tm 25 with revenue month 12 passes through the second test. A revenue
    // month of 15 fails the cutoff whatever its end_tm.
    _sb.append(") AND rate_schedule_ref_type IS NULL AND ((end_tm > ");
    _sb.append("?");
    _sb.append(" AND end_tm <= ");
    _sb.append("?");
    // BETWEEN is inclusive at both ends, unlike the end_tm test, which excludes the lower bound.
    _sb.append(") OR (revenue_month BETWEEN ");
    _sb.append("?");
    _sb.append(" AND ");
    _sb.append("?");
    _sb.append(")) AND (revenue_month < ");
    _sb.append("?");
    _sb.append(") ORDER BY ami_meter_id");
    final String _sql = _sb.toString();
    // Nine fixed placeholders (location, view type, unit, industry, two end_tm bounds, two
    // revenue_month bounds, cutoff) plus the two list sizes: 2 meters and 1 direction give 12.
    final int _argCount = 9 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (serviceLocation2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceLocation2);
    }
    _argIndex = 2;
    for (String _item : amiIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // With 2 meters: view type in slot 4, unit in 5, industry in 6, directions from 7.
    _argIndex = 2 + _inputSize;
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
    // The same two bounds are bound twice: slots 8 and 9 for end_tm, then 10 and 11 for
    // revenue_month, in the 12-slot example.
    _statement.bindLong(_argIndex, oldestTimestamp);
    _argIndex = 6 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, newestTimestamp);
    _argIndex = 7 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, oldestTimestamp);
    _argIndex = 8 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, newestTimestamp);
    _argIndex = 9 + _inputSize + _inputSize_1;
    // The cutoff takes the last slot, 9 plus meters plus directions, which is 12 in the example.
    _statement.bindLong(_argIndex, cutoffTimestamp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs outside a transaction with the signal attached, as the other reads do.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IntervalReading>>() {
      @Override
      public List<IntervalReading> call() throws Exception {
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
          // One IntervalReading per passing row, in meter id order.
          final List<IntervalReading> _result = new ArrayList<IntervalReading>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IntervalReading _item;
            final FlowDirection _tmpFlowDirection;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFlowDirection)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFlowDirection);
            }
            // Directions are rebuilt from the stored text; every returned row already matched one
            // of the requested directions.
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
            _tmp_6 = _cursor.getLong(_cursorIndexOfRevenueMonth);
            // The revenue month read back is the same long that the query compared against the
            // bounds and the cutoff.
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
            // Local names such as _tmpMinRead differ from other methods, but the argument order is
            // the same column order.
            _item = new IntervalReading(_tmpFlowDirection,_tmpMeterLocation,_tmpAmiMeterId,_tmpMeterChannel,_tmpServiceLocation,_tmpStartTm,_tmpEndTm,_tmpVeekwh,_tmpMinRead,_tmpMaxRead,_tmpAvgRead,_tmpTotalPrice,_tmpNumReadings,_tmpViewType,_tmpTimestamp,_tmpUnitOfMeasure,_tmpRevenueMonth,_tmpIndustry,_tmpIsEstimated,_tmpIsEdited,_tmpRateScheduleRefType,_tmpRateScheduleName,_tmpColor,_tmpParentMeterId,_tmpMeterSubType,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and statement are freed on every path, including a failed mapping.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Like the yearly read, but rows whose revenue month is at or after unbilledTimeStamp are also
  // returned, whatever their end_tm, and no cutoff applies.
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
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND view_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND unit_of_measure = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND industry = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND flow_direction in (");
    final int _inputSize_1 = flowDirections.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    // The outer OR lets a row pass when end_tm is in (startTime, endTime], or revenue_month is in
    // [startTime, endTime], or revenue_month >= unbilledTimeStamp. Example with start 10, end 20,
    // unbilled 30: revenue month 35 passes though it lies outside the range, while revenue month
    // 25 with end_tm 40 fails all three tests.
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
    _stringBuilder.append(") ORDER BY ami_meter_id");
    final String _sql = _stringBuilder.toString();
    // Same count rule as the yearly read: nine fixed slots plus both list sizes.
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
    _argIndex = 2 + _inputSize;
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
    // Slots 5+n+m and 6+n+m hold the end_tm bounds, the next two the revenue_month bounds, and the
    // last the unbilled start. With 1 meter and 2 directions those are slots 8, 9, 10, 11 and 12.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 6 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 7 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 8 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 9 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, unbilledTimeStamp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The query itself runs once the callable is dispatched, using the values bound above.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IntervalReading>>() {
      @Override
      public List<IntervalReading> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
          final int _cursorIndexOfMeterLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
          final int _cursorIndexOfAmiMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
          final int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
          final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
          final int _cursorIndexOfStartTm = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
          final int _cursorIndexOfEndTm = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
          // The veekwh position is kept in _cursorIndexOfKwh here; the column read is the same
          // one.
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
            // _tmpKwh takes the total slot in the constructor.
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

  // One plain reading for a single meter whose revenue_month lies in [startDate, endDate); resumes
  // with null when none exists.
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
    // Only the direction list varies in length; the meter is a single '=' value here.
    _stringBuilder.append(" AND flow_direction IN (");
    final int _inputSize = flowDirections.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Half-open on revenue_month: with start 10 and end 20, revenue months 10 and 19 match and 20
    // does not. LIMIT 1 with no ORDER BY leaves the choice among several matches to SQLite.
    _stringBuilder.append(") AND rate_schedule_ref_type IS NULL AND (revenue_month >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND revenue_month < ");
    _stringBuilder.append("?");
    _stringBuilder.append(") LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // Five single slots, one per direction, then the two bounds: 2 directions give 9.
    final int _argCount = 1 + 1 + 1 + 1 + 1 + _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (serviceLocation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceLocation);
    }
    _argIndex = 2;
    // The meter id goes in slot 2; a null binds NULL, and the lookup then resumes with null.
    if (meterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meterId);
    }
    _argIndex = 3;
    // The view type int goes to slot 3 through the same converter used on insert.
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
    // Directions occupy slots 6 onward, one each.
    for (FlowDirection _item : flowDirections) {
      final String _tmp_3 = __flowDirectionStringTypeConverter.fromFlowDirection(_item);
      if (_tmp_3 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_3);
      }
      _argIndex ++;
    }
    // The first bound's slot is 5 + directions + 1, which is 8 with 2 directions; the end bound
    // goes in 9.
    _argIndex = 1 + 1 + 1 + 1 + 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 1 + 1 + 1 + 1 + 1 + _inputSize + 2;
    _statement.bindLong(_argIndex, endDate);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Resumes with a single IntervalReading or null instead of a list.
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
          // moveToFirst is false on an empty result, so the method resumes with null instead of a
          // reading.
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
            // Only the first row becomes the result; LIMIT 1 means there is never a second.
            _result = new IntervalReading(_tmpFlowDirection,_tmpMeterLocation,_tmpMeterId,_tmpMeterChannel,_tmpServiceLocation,_tmpStartTm,_tmpEndTm,_tmpVeekwh,_tmpMinRead,_tmpMaxRead,_tmpAvgRead,_tmpTotalPrice,_tmpNumReadings,_tmpViewType,_tmpTimestamp,_tmpUnitOfMeasure,_tmpRevenueMonth,_tmpIndustry,_tmpIsEstimated,_tmpIsEdited,_tmpRateScheduleRefType,_tmpRateScheduleName,_tmpColor,_tmpParentMeterId,_tmpMeterSubType,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // One plain reading for a single meter whose start_tm lies in [startDate, endDate); null when
  // none exists.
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
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Same filters as the yearly single read, but windowed on start_tm instead of revenue_month:
    // start 100 and end 200 match start_tm values 100 through 199.
    _stringBuilder.append(") AND rate_schedule_ref_type IS NULL AND (start_tm >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND start_tm < ");
    _stringBuilder.append("?");
    _stringBuilder.append(") LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // Same count rule as the yearly single read: 5 + directions + 2.
    final int _argCount = 1 + 1 + 1 + 1 + 1 + _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
    for (FlowDirection _item : flowDirections) {
      final String _tmp_3 = __flowDirectionStringTypeConverter.fromFlowDirection(_item);
      if (_tmp_3 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_3);
      }
      _argIndex ++;
    }
    // The bounds sit at 5 + directions + 1 and 5 + directions + 2, which are slots 9 and 10 with 3
    // directions.
    _argIndex = 1 + 1 + 1 + 1 + 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 1 + 1 + 1 + 1 + 1 + _inputSize + 2;
    _statement.bindLong(_argIndex, endDate);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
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
          // An empty result leads to null.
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
            _result = new IntervalReading(_tmpFlowDirection,_tmpMeterLocation,_tmpMeterId,_tmpMeterChannel,_tmpServiceLocation,_tmpStartTm,_tmpEndTm,_tmpVeekwh,_tmpMinRead,_tmpMaxRead,_tmpAvgRead,_tmpTotalPrice,_tmpNumReadings,_tmpViewType,_tmpTimestamp,_tmpUnitOfMeasure,_tmpRevenueMonth,_tmpIndustry,_tmpIsEstimated,_tmpIsEdited,_tmpRateScheduleRefType,_tmpRateScheduleName,_tmpColor,_tmpParentMeterId,_tmpMeterSubType,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Rate-scheduled readings (rate_schedule_ref_type set) for several meters with start_tm in
  // [startTime, endTime), ordered by meter id; the counterpart of the plain request query.
  @Override
  public Object getTouIntervalReadingsForRequest(final String serviceLocation, final List<String> meterNumbers,
      final ViewType viewType, final UnitsOfMeasure unitOfMeasure,
      final Industry industry, final List<? extends FlowDirection> flowDirections,
      final long startTime, final long endTime, final Continuation<? super List<IntervalReading>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM interval_reading_storage WHERE service_location = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ami_meter_id in (");
    final int _inputSize = meterNumbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND view_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND unit_of_measure = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND industry = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND flow_direction in (");
    final int _inputSize_1 = flowDirections.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    // IS NOT NULL keeps only scheduled rows, so plain rows for the same meters and times never
    // appear here.
    _stringBuilder.append(") AND rate_schedule_ref_type IS NOT NULL AND (start_tm >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND start_tm < ");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    _stringBuilder.append(" ORDER BY ami_meter_id");
    final String _sql = _stringBuilder.toString();
    // Six fixed slots plus both list sizes: 3 meters and 2 directions give 11.
    final int _argCount = 6 + _inputSize + _inputSize_1;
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
    // With 3 meters: view type in slot 5, unit in 6, industry in 7, directions in 8 and 9, start
    // in 10, end in 11.
    _argIndex = 2 + _inputSize;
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
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 6 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, endTime);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Read-only work, so it runs outside a transaction with a cancellation signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IntervalReading>>() {
      @Override
      public List<IntervalReading> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
          final int _cursorIndexOfMeterLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
          final int _cursorIndexOfAmiMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
          // The channel position is named _cursorIndexOfChannel here but reads the same
          // meter_channel column.
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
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
          final List<IntervalReading> _result = new ArrayList<IntervalReading>(_cursor.getCount());
          while (_cursor.moveToNext()) {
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
            final int _tmpChannel;
            _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfViewType);
            _tmpViewType = __viewTypeIntTypeConverter.toIndustry(_tmp_2);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final UnitsOfMeasure _tmpUnitOfMeasure;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUnitOfMeasure)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUnitOfMeasure);
            }
            _tmpUnitOfMeasure = __unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_tmp_4);
            final RevenueMonth _tmpRevenueMonth;
            final long _tmp_6;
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
            // Added straight to the list; each row carries its own schedule type, name and color.
            _result.add(new IntervalReading(_tmpFlowDirection,_tmpMeterLocation,_tmpAmiMeterId,_tmpChannel,_tmpServiceLocation,_tmpStartTm,_tmpEndTm,_tmpVeekwh,_tmpMinRead,_tmpMaxRead,_tmpAvgRead,_tmpTotalPrice,_tmpNumReadings,_tmpViewType,_tmpTimestamp,_tmpUnitOfMeasure,_tmpRevenueMonth,_tmpIndustry,_tmpIsEstimated,_tmpIsEdited,_tmpRateScheduleRefType,_tmpRateScheduleName,_tmpColor,_tmpParentMeterId,_tmpMeterSubType,_tmpId));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Rate-scheduled readings for several meters, picked by end_tm or revenue_month over the same
  // bounds and kept below unbilledTimeStamp.
  @Override
  public Object getYearlyTouIntervalReadingsForRequest(final String serviceLocation,
      final List<String> meterNumbers, final ViewType viewType, final UnitsOfMeasure unitOfMeasure,
      final Industry industry, final List<? extends FlowDirection> flowDirections,
      final long startTime, final long endTime, final long unbilledTimeStamp,
      final Continuation<? super List<IntervalReading>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM interval_reading_storage WHERE service_location = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ami_meter_id in (");
    final int _inputSize = meterNumbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND view_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND unit_of_measure = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND industry = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND flow_direction in (");
    final int _inputSize_1 = flowDirections.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    // Full condition: scheduled AND ((end_tm in (start, end] OR revenue_month in [start, end]) AND
    // revenue_month < unbilled). Example with start 10, end 20, unbilled 15: revenue month 14
    // passes, and 16 fails even though it lies inside the range.
    _stringBuilder.append(") AND rate_schedule_ref_type IS NOT NULL AND (((end_tm > ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND end_tm <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(") OR (revenue_month BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(")) AND revenue_month < ");
    _stringBuilder.append("?");
    _stringBuilder.append(") ORDER BY ami_meter_id");
    final String _sql = _stringBuilder.toString();
    // Written out as a sum, this is 9 + meters + directions, so 2 meters and 2 directions give 13.
    final int _argCount = 1 + _inputSize + 1 + 1 + 1 + _inputSize_1 + 1 + 1 + 1 + 1 + 1;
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
    // 1 + meters + 1 is the view type slot, and each later term adds one position, so the industry
    // sits at 1 + meters + 3.
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, __viewTypeIntTypeConverter.fromIndustry(viewType));
    _argIndex = 1 + _inputSize + 1 + 1;
    final String _tmp = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(unitOfMeasure);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 1 + _inputSize + 1 + 1 + 1;
    final String _tmp_1 = __industryStringTypeConverter.fromIndustry(industry);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 1 + _inputSize + 1 + 1 + 1 + 1;
    for (FlowDirection _item_1 : flowDirections) {
      final String _tmp_2 = __flowDirectionStringTypeConverter.fromFlowDirection(_item_1);
      if (_tmp_2 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_2);
      }
      _argIndex++;
    }
    // The bounds follow the directions: with 2 meters and 2 directions, slots 9 and 10 hold start
    // and end for end_tm, 11 and 12 hold them for revenue_month, and 13 holds the unbilled cutoff.
    _argIndex = 1 + _inputSize + 1 + 1 + 1 + 1 + _inputSize_1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 1 + _inputSize + 1 + 1 + 1 + 1 + _inputSize_1 + 1;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 1 + _inputSize + 1 + 1 + 1 + 1 + _inputSize_1 + 1 + 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 1 + _inputSize + 1 + 1 + 1 + 1 + _inputSize_1 + 1 + 1 + 1;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 1 + _inputSize + 1 + 1 + 1 + 1 + _inputSize_1 + 1 + 1 + 1 + 1;
    _statement.bindLong(_argIndex, unbilledTimeStamp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IntervalReading>>() {
      @Override
      public List<IntervalReading> call() throws Exception {
        // The query runs here against the values bound before dispatch.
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
            // The total is held in _tmpVeekWh for this method; the column is still veekwh.
            final double _tmpVeekWh;
            _tmpVeekWh = _cursor.getDouble(_cursorIndexOfVeekwh);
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
            final UnitsOfMeasure _tmpUnitsOfMeasure;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUnitOfMeasure)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUnitOfMeasure);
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
            // Holds rate_schedule_ref_type, which is never null in these rows because of the IS
            // NOT NULL filter.
            final String _tmpRateScheduleReferenceType;
            if (_cursor.isNull(_cursorIndexOfRateScheduleRefType)) {
              _tmpRateScheduleReferenceType = null;
            } else {
              _tmpRateScheduleReferenceType = _cursor.getString(_cursorIndexOfRateScheduleRefType);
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
            _item = new IntervalReading(_tmpFlowDirection,_tmpMeterLocation,_tmpAmiMeterId,_tmpMeterChannel,_tmpServiceLocation,_tmpStartTm,_tmpEndTm,_tmpVeekWh,_tmpMinRead,_tmpMaxRead,_tmpAvgRead,_tmpTotalPrice,_tmpNumReadings,_tmpViewType,_tmpTimestamp,_tmpUnitsOfMeasure,_tmpRevenueMonth,_tmpIndustry,_tmpIsEstimated,_tmpIsEdited,_tmpRateScheduleReferenceType,_tmpRateScheduleName,_tmpColor,_tmpParentMeterId,_tmpMeterSubType,_tmpId);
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

  // Rate-scheduled readings for several meters inside the time or revenue range, plus any with a
  // revenue month at or after unbilledStartTimestamp.
  @Override
  public Object getYearlyTouIntervalReadingsForRequestWithUnbilled(
      final String serviceLocation, final List<String> meterIds, final ViewType viewType,
      final UnitsOfMeasure unitsOfMeasure, final Industry industry,
      final List<? extends FlowDirection> flowDirections, final long startTimestamp,
      final long endTimestamp, final long unbilledStartTimestamp,
      final Continuation<? super List<IntervalReading>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM interval_reading_storage WHERE service_location = ? AND ami_meter_id in (");
    final int _inputSize = meterIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND view_type = ? AND unit_of_measure = ? AND industry = ? AND flow_direction in (");
    final int _inputSize_1 = flowDirections.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    // Three-way OR: end_tm in (start, end], revenue_month in [start, end], or revenue_month >=
    // unbilled start, sorted by meter id. Unlike the yearly Tou read, nothing caps the revenue
    // month.
    _stringBuilder.append(") AND rate_schedule_ref_type IS NOT NULL AND (((end_tm > ? AND end_tm <= ?) OR (revenue_month BETWEEN ? AND ?)) OR revenue_month >= ?) ORDER BY ami_meter_id");
    final String _sql = _stringBuilder.toString();
    // one for the service location, four for view type/unit/industry placeholders, five for the time bounds
    final int _argCount = 9 + _inputSize + _inputSize_1;
    // With 2 meter ids and 2 directions the count is 13, and the last slot, 5 + 2 + 2 + 4, is also
    // 13 and holds the unbilled start.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // The location is bound directly to slot 1, before the position counter is declared.
    if (serviceLocation == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, serviceLocation);
    }
    int _argIndex = 2;
    for (String _item : meterIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // meterIds.size() is the same value as _inputSize, so these positions match the placeholders
    // appended from it.
    _argIndex = 2 + meterIds.size();
    _statement.bindLong(_argIndex, __viewTypeIntTypeConverter.fromIndustry(viewType));
    _argIndex = 3 + meterIds.size();
    final String _tmp = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(unitsOfMeasure);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 4 + meterIds.size();
    final String _tmp_1 = __industryStringTypeConverter.fromIndustry(industry);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 5 + meterIds.size();
    for (FlowDirection _item_1 : flowDirections) {
      final String _tmp_2 = __flowDirectionStringTypeConverter.fromFlowDirection(_item_1);
      if (_tmp_2 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_2);
      }
      _argIndex++;
    }
    // Five trailing time slots: start, end, start, end, unbilled start.
    _argIndex = 5 + meterIds.size() + flowDirections.size();
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex = 5 + meterIds.size() + flowDirections.size() + 1;
    _statement.bindLong(_argIndex, endTimestamp);
    _argIndex = 5 + meterIds.size() + flowDirections.size() + 2;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex = 5 + meterIds.size() + flowDirections.size() + 3;
    _statement.bindLong(_argIndex, endTimestamp);
    _argIndex = 5 + meterIds.size() + flowDirections.size() + 4;
    _statement.bindLong(_argIndex, unbilledStartTimestamp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // This method receives its continuation as a parameter named continuation and passes it
    // through unchanged.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IntervalReading>>() {
      @Override
      public List<IntervalReading> call() throws Exception {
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
          // An empty match gives an empty list.
          final List<IntervalReading> _result = new ArrayList<IntervalReading>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IntervalReading _item_2;
            final FlowDirection _tmpFlowDirection;
            final String _tmp_3;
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
            // Arguments follow the column order, as in the other list reads.
            _item_2 = new IntervalReading(_tmpFlowDirection,_tmpMeterLocation,_tmpAmiMeterId,_tmpMeterChannel,_tmpServiceLocation,_tmpStartTm,_tmpEndTm,_tmpVeekwh,_tmpMinRead,_tmpMaxRead,_tmpAvgRead,_tmpTotalPrice,_tmpNumReadings,_tmpViewType,_tmpTimestamp,_tmpUnitOfMeasure,_tmpRevenueMonth,_tmpIndustry,_tmpIsEstimated,_tmpIsEdited,_tmpRateScheduleRefType,_tmpRateScheduleName,_tmpColor,_tmpParentMeterId,_tmpMeterSubType,_tmpId);
            _result.add(_item_2);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // One scheduled reading for a single meter whose revenue_month is in [startTime, endTime); null
  // when none exists.
  @Override
  public Object getATouYearlyReading(final String serviceLocation, final String meterNumber,
      final ViewType viewType, final UnitsOfMeasure unitOfMeasure, final Industry industry,
      final List<? extends FlowDirection> flowDirection, final long startTime, final long endTime,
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
    final int _inputSize = flowDirection.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // IS NOT NULL plus a half-open revenue month range; LIMIT 1 with no ordering leaves the choice
    // among several matches to SQLite.
    _stringBuilder.append(") AND rate_schedule_ref_type IS NOT NULL AND (revenue_month >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND revenue_month < ");
    _stringBuilder.append("?");
    _stringBuilder.append(") LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // Five single slots, the directions, and two bounds: 7 + directions.
    final int _argCount = 7 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    _statement.bindLong(_argIndex, __viewTypeIntTypeConverter.fromIndustry(viewType));
    _argIndex = 4;
    final String _tmp = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(unitOfMeasure);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 5;
    final String _tmp_1 = __industryStringTypeConverter.fromIndustry(industry);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // A second counter walks the direction slots from 6. _argIndex is then set directly to 6 +
    // directions, so the two counters agree on where the bounds begin.
    int _argIndex_1 = 6;
    for (FlowDirection _item : flowDirection) {
      final String _tmp_2 = __flowDirectionStringTypeConverter.fromFlowDirection(_item);
      if (_tmp_2 == null) {
        _statement.bindNull(_argIndex_1);
      } else {
        _statement.bindString(_argIndex_1, _tmp_2);
      }
      _argIndex_1++;
    }
    // Start at 6 + directions and end at 7 + directions: with 1 direction, slots 7 and 8.
    _argIndex = 6 + _inputSize;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 7 + _inputSize;
    _statement.bindLong(_argIndex, endTime);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<IntervalReading>() {
      @Override
      public IntervalReading call() throws Exception {
        // At most one row comes back because of LIMIT 1.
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
          // No match gives null.
          if (_cursor.moveToFirst()) {
            final FlowDirection _tmpFlowDirection;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFlowDirection)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFlowDirection);
            }
            _tmpFlowDirection = __flowDirectionStringTypeConverter.toIndustry(_tmp_1);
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfViewType);
            _tmpViewType = __viewTypeIntTypeConverter.toIndustry(_tmp_2);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final UnitsOfMeasure _tmpUnitOfMeasure;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUnitOfMeasure)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUnitOfMeasure);
            }
            _tmpUnitOfMeasure = __unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_tmp_3);
            final RevenueMonth _tmpRevenueMonth;
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfRevenueMonth);
            _tmpRevenueMonth = __revenueMonthLongTypeConverter.toRevenueMonth(_tmp_4);
            final Industry _tmpIndustry;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIndustry)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfIndustry);
            }
            _tmpIndustry = __industryStringTypeConverter.toIndustry(_tmp_5);
            final boolean _tmpIsEstimated;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsEstimated);
            _tmpIsEstimated = __booleanIntTypeConverter.toBoolean(_tmp_6);
            final boolean _tmpIsEdited;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsEdited);
            _tmpIsEdited = __booleanIntTypeConverter.toBoolean(_tmp_7);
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
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfMeterSubType)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfMeterSubType);
            }
            _tmpMeterSubType = __meterSubTypeStringTypeConverter.toMeterSubType(_tmp_8);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // The single scheduled row becomes the result.
            _result = new IntervalReading(_tmpFlowDirection,_tmpMeterLocation,_tmpAmiMeterId,_tmpMeterChannel,_tmpServiceLocation,_tmpStartTm,_tmpEndTm,_tmpVeekwh,_tmpMinRead,_tmpMaxRead,_tmpAvgRead,_tmpTotalPrice,_tmpNumReadings,_tmpViewType,_tmpTimestamp,_tmpUnitOfMeasure,_tmpRevenueMonth,_tmpIndustry,_tmpIsEstimated,_tmpIsEdited,_tmpRateScheduleRefType,_tmpRateScheduleName,_tmpColor,_tmpParentMeterId,_tmpMeterSubType,_tmpId);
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

  // One scheduled reading for a single meter whose start_tm falls in [startTime, endTime); null
  // when none exists.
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
    final int _inputSize = flowDirections.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Same shape as the yearly single Tou read, but windowed on start_tm instead of revenue_month.
    _stringBuilder.append(") AND rate_schedule_ref_type IS NOT NULL AND (start_tm >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND start_tm < ");
    _stringBuilder.append("?");
    _stringBuilder.append(") LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // five fixed arguments, one per flow direction, then the start and end time
    final int _argCount = 7 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    // With 2 directions, the start goes in slot 8 and the end in 9, matching a count of 9.
    _argIndex = 6 + _inputSize;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 7 + _inputSize;
    _statement.bindLong(_argIndex, endTime);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<IntervalReading>() {
      @Override
      public IntervalReading call() throws Exception {
        // Runs on Room's query executor with the bindings above.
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
          // Single-row mapping in which each value is declared and assigned in one step; the
          // column order is unchanged.
          if (_cursor.moveToFirst()) {
            final String _tmpFlowDirectionValue;
            if (_cursor.isNull(_cursorIndexOfFlowDirection)) {
              _tmpFlowDirectionValue = null;
            } else {
              _tmpFlowDirectionValue = _cursor.getString(_cursorIndexOfFlowDirection);
            }
            // The stored direction text goes back through the converter's toIndustry method.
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
            // Arguments follow the table's column order, ending with _id.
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
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the largest start_tm among readings with veekwh > 0 for one location, meter and view
  // type, or null when there are none.
  @Override
  public Object getMaxEndTimeForMeter(final String serviceLocation, final String meterNumber,
      final ViewType viewType, final Continuation<? super Long> $completion) {
    // MAX with no GROUP BY yields exactly one row. Its value is NULL when no reading qualifies,
    // including when every matching row has veekwh of 0 or below.
    final String _sql = "SELECT MAX(start_tm) AS MAX FROM interval_reading_storage WHERE service_location = ? AND ami_meter_id = ? AND view_type = ? AND veekwh > 0";
    // Three fixed slots: location, meter, view type.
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
          // moveToFirst succeeds for the single aggregate row; the else branch covers an empty
          // cursor.
          if (_cursor.moveToFirst()) {
            // Column 0 is the MAX alias, and NULL becomes a null Long rather than 0.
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

  // Smallest start_tm among readings with positive veekwh for one location, unit and view type,
  // scheduled or not; null when none exists.
  @Override
  public Object getEarliestStartTime(final String serviceLocation, final UnitsOfMeasure uom,
      final ViewType viewType, final Continuation<? super Long> $completion) {
    // Not limited to a meter: every meter at the location counts toward the minimum.
    final String _sql = "SELECT MIN(start_tm) AS MIN FROM interval_reading_storage WHERE service_location = ? AND unit_of_measure = ? AND view_type = ? AND veekwh > 0";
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
            // A NULL minimum, meaning nothing qualified, comes back as a null Long.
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

  // Largest start_tm under the same filters; together with the earliest query it gives the span of
  // rows with positive veekwh.
  @Override
  public Object getLatestStartTime(final String serviceLocation, final UnitsOfMeasure uom,
      final ViewType viewType, final Continuation<? super Long> $completion) {
    // Same filters as the earliest query, with MAX instead of MIN.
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

  // Earliest start_tm among scheduled readings with positive veekwh; null when none exists.
  @Override
  public Object getEarliestStartTimeToU(final String serviceLocation, final UnitsOfMeasure uom,
      final ViewType viewType, final Continuation<? super Long> $completion) {
    // IS NOT NULL restricts the minimum to scheduled rows, so plain readings never lower it.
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

  // Latest start_tm among scheduled readings with positive veekwh; null when none exists.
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

  // Distinct (start_tm, end_tm, revenue_month) triples for a set of meters and one unit, industry
  // and view type, skipping rows whose revenue_month is 0; each triple becomes a BillingPeriod.
  @Override
  public Object getBillingPeriods(final List<String> meterNumbers,
      final UnitsOfMeasure unitOfMeasure, final Industry industry, final ViewType viewType,
      final Continuation<? super List<BillingPeriod>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // DISTINCT collapses rows sharing all three values, so two meters with the same period yield a
    // single BillingPeriod.
    _stringBuilder.append("SELECT DISTINCT start_tm, end_tm, revenue_month FROM interval_reading_storage WHERE ami_meter_id in (");
    final int _inputSize = meterNumbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND unit_of_measure = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND industry = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND view_type = ");
    _stringBuilder.append("?");
    // Rows stored with a revenue month of 0 are left out.
    _stringBuilder.append(" AND revenue_month != 0");
    // There is no ORDER BY, so periods come back in no fixed order.
    final String _sql = _stringBuilder.toString();
    // The meters come first, then three fixed slots: 2 meters give 5.
    final int _argCount = _inputSize + 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Meters start at slot 1 here because no location precedes them.
    for (String _item : meterNumbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Unit at 1+n, industry at 2+n, view type at 3+n, which are slots 3, 4 and 5 with 2 meters.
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BillingPeriod>>() {
      @Override
      public List<BillingPeriod> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BillingPeriod> _result = new ArrayList<BillingPeriod>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Interval _tmpInterval;
            final long _tmpStart;
            // Columns are read by position: 0 is start_tm, 1 is end_tm and 2 is revenue_month,
            // matching the SELECT list order.
            _tmpStart = _cursor.getLong(0);
            final long _tmpEnd;
            _tmpEnd = _cursor.getLong(1);
            _tmpInterval = new Interval(_tmpStart, _tmpEnd);
            final RevenueMonth _tmpRevenueMonth;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(2);
            _tmpRevenueMonth = __revenueMonthLongTypeConverter.toRevenueMonth(_tmp_2);
            final BillingPeriod _item_1;
            // Each period pairs its time interval with the decoded revenue month.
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

  // The same distinct triples, limited to revenue months in [startTime, endTime] and sorted by
  // revenue month.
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
    // Both bounds are inclusive, and there is no revenue_month != 0 test, so a range that covers 0
    // can include such rows.
    _stringBuilder.append(" AND (revenue_month BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(") ORDER BY revenue_month");
    final String _sql = _stringBuilder.toString();
    // The meters plus five fixed slots: 2 meters give 7, with the start in slot 6 and the end in
    // 7.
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
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 5 + _inputSize;
    _statement.bindLong(_argIndex, endTime);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BillingPeriod>>() {
      @Override
      public List<BillingPeriod> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty match gives an empty list.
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

  // The first row for the given meters and filters whose revenue_month is at or after
  // unbilledTimeStamp, as a BillingPeriod; null when none exists.
  @Override
  public Object getUnbilledPeriod(final List<String> meterNumbers,
      final UnitsOfMeasure unitOfMeasure, final Industry industry, final ViewType viewType,
      final long unbilledTimeStamp, final Continuation<? super BillingPeriod> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Not DISTINCT and not ordered, so with LIMIT 1 the choice of which matching row comes back is
    // left to SQLite.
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
    // The meters plus four fixed slots; the unbilled stamp takes slot 4 + n.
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
          // An empty result gives null.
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

  // Largest start_tm with positive veekwh across a set of meters for one unit, industry and view
  // type; null when none exists.
  @Override
  public Object getMaxEndTimeForMeters(final List<String> meterNumbers,
      final UnitsOfMeasure unitOfMeasure, final Industry industry, final ViewType viewType,
      final Continuation<? super Long> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // MAX still returns one row when the meter list is empty; its value is then NULL.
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
    // The meters plus three fixed slots.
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
          if (_cursor.moveToFirst()) {
            // A NULL aggregate becomes a null Long.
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

  // Distinct (schedule type, name, color) triples recorded for the given meters, taken only from
  // scheduled rows; each becomes a RateTypeNameAndColor.
  @Override
  public Object getRateTypesForMeters(final Set<String> meterNumbers,
      final Continuation<? super List<RateTypeNameAndColor>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The postfix 'NOT NULL' is SQLite's form of IS NOT NULL, so plain rows are excluded. DISTINCT
    // keeps one entry per triple across all meters.
    _stringBuilder.append("SELECT DISTINCT rate_schedule_ref_type , rate_schedule_name, color FROM interval_reading_storage WHERE rate_schedule_ref_type NOT NULL AND ami_meter_id in (");
    final int _inputSize = meterNumbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the set's placeholders need binding.
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The set's iteration order decides which slot each meter gets, which does not matter inside
    // IN.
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
          final List<RateTypeNameAndColor> _result = new ArrayList<RateTypeNameAndColor>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpRate_schedule_ref_type;
            // Column 0 is the type, 1 the name and 2 the color, following the SELECT list.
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

  // Distinct flow directions stored for one meter and industry, converted back into FlowDirection
  // values.
  @Override
  public Object getFlowDirections(final String meterNumber, final Industry industry,
      final Continuation<? super List<? extends FlowDirection>> $completion) {
    // There is no view type, unit or schedule filter, so directions from every kind of row for
    // that meter count.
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
          // An empty match gives an empty list.
          final List<FlowDirection> _result = new ArrayList<FlowDirection>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmp_1;
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(0);
            }
            final FlowDirection _item;
            // Each distinct stored string is converted, and a NULL column reaches the converter as
            // null.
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

  // Returns an empty list; the seven converters used here are built by the DAO's own field
  // initializers rather than supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
