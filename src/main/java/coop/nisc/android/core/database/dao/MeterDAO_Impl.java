/*
 * Stores, changes and reads meter records in the SQLite table `meters` through Room, mapping each
 * Meter property to one column and back again. Writes go through insertion, deletion and update
 * adapters or through shared statements that the constructor creates, while each read builds its
 * query per call and turns every cursor row into a new Meter. The five converter fields serve both
 * directions, so a value a bind method writes with a from- or toString method is read back by the
 * matching method on the same converter. Every DAO method wraps its work in a Callable handed to
 * CoroutinesRoom.execute. Write methods pass true for the transaction flag and also open their own
 * transaction. Read methods pass false and a cancellation signal.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.database.type_converter.BooleanIntTypeConverter;
import coop.nisc.android.core.database.type_converter.IndustryStringTypeConverter;
import coop.nisc.android.core.database.type_converter.MeterSubTypeStringTypeConverter;
import coop.nisc.android.core.database.type_converter.StringHashSetConverter;
import coop.nisc.android.core.database.type_converter.UnitsOfMeasureStringTypeConverter;
import coop.nisc.android.core.pojo.meter.Meter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements MeterDAO with the column ami_meter_id holding the value of getMeterNumber and
 * setMeterNumber. Every lookup, delete and update by meter number in this class matches on that
 * column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MeterDAO_Impl implements MeterDAO {
  // The database that every adapter, shared statement and query here is created against; the write
  // methods also begin and end their transactions on it.
  private final RoomDatabase __db;

  // Shared by insertMeter and insertMeters; the same adapter binds each entity in turn against its
  // insert statement.
  private final EntityInsertionAdapter<Meter> __insertionAdapterOfMeter;

  // Deletes by ami_meter_id alone; no other property of the given Meter is read when binding.
  private final EntityDeletionOrUpdateAdapter<Meter> __deletionAdapterOfMeter;

  // Overwrites all eleven columns of the row whose ami_meter_id equals the Meter's meter number.
  private final EntityDeletionOrUpdateAdapter<Meter> __updateAdapterOfMeter;

  // Reused across calls to markTouMeter; each call must acquire it, bind, run and then release it
  // so the next call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfMarkTouMeter;

  // Reused across calls to clear; its SQL takes no arguments, so nothing is bound after acquire.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // The converters are created here, one instance each, and the same instance is used when writing
  // a column and when reading it back.
  private final UnitsOfMeasureStringTypeConverter __unitsOfMeasureStringTypeConverter = new UnitsOfMeasureStringTypeConverter();

  private final IndustryStringTypeConverter __industryStringTypeConverter = new IndustryStringTypeConverter();

  private final MeterSubTypeStringTypeConverter __meterSubTypeStringTypeConverter = new MeterSubTypeStringTypeConverter();

  // Stores the is_net and is_tou flags as integers; bind methods call fromBoolean and read methods
  // call toBoolean on the int from the cursor.
  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  // Packs the set of parent meter numbers into the single text column parent_meter_number and
  // rebuilds the set from that text on read.
  private final StringHashSetConverter __stringHashSetConverter = new StringHashSetConverter();

  // Creates the three entity adapters and two shared statements against db; none of them touches
  // the table until one of the DAO methods runs.
  public MeterDAO_Impl(final RoomDatabase db) {
    this.__db = db;
    this.__insertionAdapterOfMeter = new EntityInsertionAdapter<Meter>(db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE makes a Meter whose key already exists replace the old row instead of
        // failing, so inserting also acts as an upsert. The eleven placeholders follow the column
        // list in order, and bind must put the value for the n-th listed column at index n.
        return "INSERT OR REPLACE INTO `meters` (`meter_channel`,`units_of_measure`,`industry`,`service_location_number`,`external_base_id`,`meter_sub_type`,`is_net`,`is_tou`,`last_read_dt`,`parent_meter_number`,`ami_meter_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Meter entity) {
        // Channel, both flags and the last read time are bound with bindLong and have no null
        // branch, unlike the text columns below.
        statement.bindLong(1, entity.getChannel());
        // A converter that returns null stores SQL NULL; the read methods check isNull and hand
        // null back to the matching to-method.
        final String _tmp = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(entity.getUnitsOfMeasure());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = __industryStringTypeConverter.fromIndustry(entity.getIndustry());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        // Service location and external base id are plain strings and go in unconverted.
        if (entity.getServiceLocation() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getServiceLocation());
        }
        if (entity.getExternalBaseId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getExternalBaseId());
        }
        final String _tmp_2 = __meterSubTypeStringTypeConverter.fromMeterSubType(entity.getMeterSubType());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        // Index 7 is is_net and index 8 is is_tou, each an int produced by the boolean converter.
        final int _tmp_3 = __booleanIntTypeConverter.fromBoolean(entity.isNet());
        statement.bindLong(7, _tmp_3);
        final int _tmp_4 = __booleanIntTypeConverter.fromBoolean(entity.isTou());
        statement.bindLong(8, _tmp_4);
        statement.bindLong(9, entity.getLastReadDT());
        // The whole parent meter number set becomes one string in parent_meter_number.
        final String _tmp_5 = __stringHashSetConverter.toString(entity.getParentMeterNumbers());
        if (_tmp_5 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_5);
        }
        // The meter number goes last, into ami_meter_id, the same column the delete and update
        // statements match in their WHERE clauses.
        if (entity.getMeterNumber() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getMeterNumber());
        }
      }
    };
    this.__deletionAdapterOfMeter = new EntityDeletionOrUpdateAdapter<Meter>(db) {
      @Override
      protected String createQuery() {
        // A Meter whose meter number is null binds NULL here, and since `= NULL` is never true in
        // SQL, such a delete removes no row.
        return "DELETE FROM `meters` WHERE `ami_meter_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Meter entity) {
        // Index 1 is the only argument: the meter number for the WHERE clause.
        if (entity.getMeterNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMeterNumber());
        }
      }
    };
    this.__updateAdapterOfMeter = new EntityDeletionOrUpdateAdapter<Meter>(db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict abort this statement with an exception,
        // which leaves the surrounding transaction unmarked so it rolls back. Twelve placeholders:
        // eleven for SET in column order, then one for WHERE.
        return "UPDATE OR ABORT `meters` SET `meter_channel` = ?,`units_of_measure` = ?,`industry` = ?,`service_location_number` = ?,`external_base_id` = ?,`meter_sub_type` = ?,`is_net` = ?,`is_tou` = ?,`last_read_dt` = ?,`parent_meter_number` = ?,`ami_meter_id` = ? WHERE `ami_meter_id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Meter entity) {
        // Indexes 1 through 11 are bound exactly as in the insert adapter above; any change to one
        // bind method's column order must be made in both.
        statement.bindLong(1, entity.getChannel());
        final String _tmp = __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(entity.getUnitsOfMeasure());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = __industryStringTypeConverter.fromIndustry(entity.getIndustry());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getServiceLocation() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getServiceLocation());
        }
        if (entity.getExternalBaseId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getExternalBaseId());
        }
        final String _tmp_2 = __meterSubTypeStringTypeConverter.fromMeterSubType(entity.getMeterSubType());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        final int _tmp_3 = __booleanIntTypeConverter.fromBoolean(entity.isNet());
        statement.bindLong(7, _tmp_3);
        final int _tmp_4 = __booleanIntTypeConverter.fromBoolean(entity.isTou());
        statement.bindLong(8, _tmp_4);
        statement.bindLong(9, entity.getLastReadDT());
        final String _tmp_5 = __stringHashSetConverter.toString(entity.getParentMeterNumbers());
        if (_tmp_5 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_5);
        }
        if (entity.getMeterNumber() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getMeterNumber());
        }
        // Index 12 is the WHERE value and equals the SET value at index 11, so this update can
        // never change a meter's number; doing that takes a delete followed by an insert.
        if (entity.getMeterNumber() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getMeterNumber());
        }
      }
    };
    this.__preparedStmtOfMarkTouMeter = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Writes the literal 1 straight into is_tou instead of going through
        // BooleanIntTypeConverter; the read methods turn it back into a flag with toBoolean.
        final String _query = "UPDATE meters SET is_tou = 1 WHERE ami_meter_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of meters is removed.
        final String _query = "DELETE FROM meters";
        return _query;
      }
    };
  }

  // Inserts or replaces one meter. setTransactionSuccessful runs only after insert returns, so if
  // insert throws, endTransaction in the finally block rolls the change back.
  @Override
  public Object insertMeter(final Meter meter, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMeter.insert(meter);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts the whole list inside one transaction, so a failure on any meter also undoes the
  // meters this call already wrote. An empty list inserts nothing and still commits.
  @Override
  public Object insertMeters(final List<Meter> meters,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter walks the list and binds each meter against its insert statement in turn.
          __insertionAdapterOfMeter.insert(meters);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes the row whose ami_meter_id equals the meter's number; a number with no matching row
  // changes nothing and raises no error.
  @Override
  public Object deleteMeter(final Meter meter, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMeter.handle(meter);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Replaces every column of the matching row with the meter's values; if no row has that meter
  // number, nothing changes and no error is raised.
  @Override
  public Object updateMeter(final Meter meter, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMeter.handle(meter);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Sets is_tou to 1 on the row with this meter number. A null meter number binds NULL and so
  // matches no row.
  @Override
  public Object markTouMeter(final String meterNumber, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binding happens before the transaction begins; the shared statement is held from here
        // until the outer finally releases it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkTouMeter.acquire();
        int _argIndex = 1;
        if (meterNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, meterNumber);
        }
        // Two nested finally blocks: the inner one always ends the transaction, the outer one
        // always returns the shared statement, even when the update throws.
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
          __preparedStmtOfMarkTouMeter.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties the meters table in one transaction, using the shared statement acquired and released
  // in the same pattern as markTouMeter.
  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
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

  // Loads every meter. The query object is acquired outside the Callable and released in its
  // finally block, and the cancellation signal lets Room stop the query if the calling coroutine
  // is cancelled.
  @Override
  public Object getAllMeters(final Continuation<? super List<Meter>> $completion) {
    final String _sql = "SELECT * FROM meters";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Meter>>() {
      @Override
      public List<Meter> call() throws Exception {
        // The final null argument passes no cancellation signal of its own into this cursor query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order SELECT * returns them in does not matter;
          // a missing column makes getColumnIndexOrThrow throw before any row is read.
          final int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "units_of_measure");
          final int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
          final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location_number");
          final int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_base_id");
          final int _cursorIndexOfMeterSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_sub_type");
          final int _cursorIndexOfIsNet = CursorUtil.getColumnIndexOrThrow(_cursor, "is_net");
          final int _cursorIndexOfIsTou = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tou");
          final int _cursorIndexOfLastReadDT = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_dt");
          final int _cursorIndexOfParentMeterNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_meter_number");
          final int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
          // Sized by the row count; an empty table yields an empty list, never null.
          final List<Meter> _result = new ArrayList<Meter>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Meter _item = new Meter();
            _item.setChannel(_cursor.getInt(_cursorIndexOfMeterChannel));
            // Each nullable text column is checked with isNull first so that SQL NULL reaches the
            // converter or setter as null.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUnitsOfMeasure)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            }
            _item.setUnitsOfMeasure(__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIndustry)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfIndustry);
            }
            _item.setIndustry(__industryStringTypeConverter.toIndustry(_tmp_1));
            final String _tmpServiceLocation;
            if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
              _tmpServiceLocation = null;
            } else {
              _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
            }
            _item.setServiceLocation(_tmpServiceLocation);
            final String _tmpExternalBaseId;
            if (_cursor.isNull(_cursorIndexOfExternalBaseId)) {
              _tmpExternalBaseId = null;
            } else {
              _tmpExternalBaseId = _cursor.getString(_cursorIndexOfExternalBaseId);
            }
            _item.setExternalBaseId(_tmpExternalBaseId);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMeterSubType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMeterSubType);
            }
            _item.setMeterSubType(__meterSubTypeStringTypeConverter.toMeterSubType(_tmp_2));
            final int _tmp_3;
            // The flag, channel and last-read columns are read with getInt or getLong and no
            // isNull check.
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNet);
            _item.setNet(__booleanIntTypeConverter.toBoolean(_tmp_3));
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsTou);
            _item.setTou(__booleanIntTypeConverter.toBoolean(_tmp_4));
            _item.setLastReadDT(_cursor.getLong(_cursorIndexOfLastReadDT));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfParentMeterNumbers)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfParentMeterNumbers);
            }
            // fromString rebuilds the parent meter number set from the stored text, null included
            // when the column is NULL.
            _item.setParentMeterNumbers(__stringHashSetConverter.fromString(_tmp_5));
            final String _tmpMeterNumber;
            if (_cursor.isNull(_cursorIndexOfMeterNumber)) {
              _tmpMeterNumber = null;
            } else {
              _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
            }
            _item.setMeterNumber(_tmpMeterNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and then releasing the query object run whether mapping succeeds or
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Finds the meter whose ami_meter_id equals meterNumber and returns it, or null when no row
  // matches.
  @Override
  public Object getMeterForMeterNumber(final String meterNumber,
      final Continuation<? super Meter> $completion) {
    final String _sql = "SELECT * FROM meters WHERE ami_meter_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null meterNumber binds NULL, which `= ?` never matches, so the result is then null.
    if (meterNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meterNumber);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Meter>() {
      @Override
      public Meter call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "units_of_measure");
          final int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
          final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location_number");
          final int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_base_id");
          final int _cursorIndexOfMeterSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_sub_type");
          final int _cursorIndexOfIsNet = CursorUtil.getColumnIndexOrThrow(_cursor, "is_net");
          final int _cursorIndexOfIsTou = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tou");
          final int _cursorIndexOfLastReadDT = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_dt");
          final int _cursorIndexOfParentMeterNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_meter_number");
          final int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
          final Meter _result;
          // Only the first row is mapped; if several rows shared this meter number, the rest would
          // be ignored.
          if (_cursor.moveToFirst()) {
            _result = new Meter();
            _result.setChannel(_cursor.getInt(_cursorIndexOfMeterChannel));
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUnitsOfMeasure)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            }
            _result.setUnitsOfMeasure(__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIndustry)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfIndustry);
            }
            _result.setIndustry(__industryStringTypeConverter.toIndustry(_tmp_1));
            final String _tmpServiceLocation;
            if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
              _tmpServiceLocation = null;
            } else {
              _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
            }
            _result.setServiceLocation(_tmpServiceLocation);
            final String _tmpExternalBaseId;
            if (_cursor.isNull(_cursorIndexOfExternalBaseId)) {
              _tmpExternalBaseId = null;
            } else {
              _tmpExternalBaseId = _cursor.getString(_cursorIndexOfExternalBaseId);
            }
            _result.setExternalBaseId(_tmpExternalBaseId);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMeterSubType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMeterSubType);
            }
            _result.setMeterSubType(__meterSubTypeStringTypeConverter.toMeterSubType(_tmp_2));
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNet);
            _result.setNet(__booleanIntTypeConverter.toBoolean(_tmp_3));
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsTou);
            _result.setTou(__booleanIntTypeConverter.toBoolean(_tmp_4));
            _result.setLastReadDT(_cursor.getLong(_cursorIndexOfLastReadDT));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfParentMeterNumbers)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfParentMeterNumbers);
            }
            _result.setParentMeterNumbers(__stringHashSetConverter.fromString(_tmp_5));
            final String _tmpMeterNumber;
            if (_cursor.isNull(_cursorIndexOfMeterNumber)) {
              _tmpMeterNumber = null;
            } else {
              _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
            }
            _result.setMeterNumber(_tmpMeterNumber);
          } else {
            // No row at all gives a null result rather than an empty Meter.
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

  // Returns every meter whose external_base_id is one of the given ids. The SQL is built on each
  // call because the number of placeholders must equal the list size: three ids give `in (?,?,?)`,
  // an _argCount of 3, and the ids bound at indexes 1, 2 and 3 in list order.
  @Override
  public Object getMetersForExternalBaseIds(final List<String> externalBaseIds,
      final Continuation<? super List<Meter>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM meters WHERE external_base_id in (");
    // A null list throws NullPointerException here, before any query is built.
    final int _inputSize = externalBaseIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : externalBaseIds) {
      // A null element is bound as NULL, and `IN` never matches NULL, so it adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Meter>>() {
      @Override
      public List<Meter> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "units_of_measure");
          final int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
          final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location_number");
          final int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_base_id");
          final int _cursorIndexOfMeterSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_sub_type");
          final int _cursorIndexOfIsNet = CursorUtil.getColumnIndexOrThrow(_cursor, "is_net");
          final int _cursorIndexOfIsTou = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tou");
          final int _cursorIndexOfLastReadDT = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_dt");
          final int _cursorIndexOfParentMeterNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_meter_number");
          final int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
          // A row whose external id matches more than one list entry still appears once, since
          // each row is read once from the cursor.
          final List<Meter> _result = new ArrayList<Meter>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Meter _item_1 = new Meter();
            _item_1.setChannel(_cursor.getInt(_cursorIndexOfMeterChannel));
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUnitsOfMeasure)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            }
            _item_1.setUnitsOfMeasure(__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIndustry)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfIndustry);
            }
            _item_1.setIndustry(__industryStringTypeConverter.toIndustry(_tmp_1));
            final String _tmpServiceLocation;
            if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
              _tmpServiceLocation = null;
            } else {
              _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
            }
            _item_1.setServiceLocation(_tmpServiceLocation);
            final String _tmpExternalBaseId;
            if (_cursor.isNull(_cursorIndexOfExternalBaseId)) {
              _tmpExternalBaseId = null;
            } else {
              _tmpExternalBaseId = _cursor.getString(_cursorIndexOfExternalBaseId);
            }
            _item_1.setExternalBaseId(_tmpExternalBaseId);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMeterSubType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMeterSubType);
            }
            _item_1.setMeterSubType(__meterSubTypeStringTypeConverter.toMeterSubType(_tmp_2));
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNet);
            _item_1.setNet(__booleanIntTypeConverter.toBoolean(_tmp_3));
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsTou);
            _item_1.setTou(__booleanIntTypeConverter.toBoolean(_tmp_4));
            _item_1.setLastReadDT(_cursor.getLong(_cursorIndexOfLastReadDT));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfParentMeterNumbers)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfParentMeterNumbers);
            }
            _item_1.setParentMeterNumbers(__stringHashSetConverter.fromString(_tmp_5));
            final String _tmpMeterNumber;
            if (_cursor.isNull(_cursorIndexOfMeterNumber)) {
              _tmpMeterNumber = null;
            } else {
              _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
            }
            _item_1.setMeterNumber(_tmpMeterNumber);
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

  // Returns meters in the given industry whose external_base_id is in the list. With two ids the
  // SQL reads `industry = ? AND external_base_id in (?,?)`, _argCount is 3, industry goes to index
  // 1 and the ids to indexes 2 and 3.
  @Override
  public Object getMetersForExternalBaseIdsAndIndustry(final List<String> externalBaseIds,
      final String industry, final Continuation<? super List<Meter>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // industry is compared as a raw string, not passed through IndustryStringTypeConverter, so
    // callers must pass the same text that fromIndustry writes into the column.
    _stringBuilder.append("SELECT * FROM meters WHERE industry = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND external_base_id in (");
    final int _inputSize = externalBaseIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (industry == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, industry);
    }
    // Restarts the id indexes at 2 because index 1 already holds the industry.
    _argIndex = 2;
    for (String _item : externalBaseIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Meter>>() {
      @Override
      public List<Meter> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
          final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "units_of_measure");
          final int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
          final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location_number");
          final int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_base_id");
          final int _cursorIndexOfMeterSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_sub_type");
          final int _cursorIndexOfIsNet = CursorUtil.getColumnIndexOrThrow(_cursor, "is_net");
          final int _cursorIndexOfIsTou = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tou");
          final int _cursorIndexOfLastReadDT = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_dt");
          final int _cursorIndexOfParentMeterNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_meter_number");
          final int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
          final List<Meter> _result = new ArrayList<Meter>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Meter _item_1 = new Meter();
            _item_1.setChannel(_cursor.getInt(_cursorIndexOfMeterChannel));
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUnitsOfMeasure)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
            }
            _item_1.setUnitsOfMeasure(__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIndustry)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfIndustry);
            }
            _item_1.setIndustry(__industryStringTypeConverter.toIndustry(_tmp_1));
            final String _tmpServiceLocation;
            if (_cursor.isNull(_cursorIndexOfServiceLocation)) {
              _tmpServiceLocation = null;
            } else {
              _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
            }
            _item_1.setServiceLocation(_tmpServiceLocation);
            final String _tmpExternalBaseId;
            if (_cursor.isNull(_cursorIndexOfExternalBaseId)) {
              _tmpExternalBaseId = null;
            } else {
              _tmpExternalBaseId = _cursor.getString(_cursorIndexOfExternalBaseId);
            }
            _item_1.setExternalBaseId(_tmpExternalBaseId);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMeterSubType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMeterSubType);
            }
            _item_1.setMeterSubType(__meterSubTypeStringTypeConverter.toMeterSubType(_tmp_2));
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNet);
            _item_1.setNet(__booleanIntTypeConverter.toBoolean(_tmp_3));
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsTou);
            _item_1.setTou(__booleanIntTypeConverter.toBoolean(_tmp_4));
            _item_1.setLastReadDT(_cursor.getLong(_cursorIndexOfLastReadDT));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfParentMeterNumbers)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfParentMeterNumbers);
            }
            _item_1.setParentMeterNumbers(__stringHashSetConverter.fromString(_tmp_5));
            final String _tmpMeterNumber;
            if (_cursor.isNull(_cursorIndexOfMeterNumber)) {
              _tmpMeterNumber = null;
            } else {
              _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
            }
            _item_1.setMeterNumber(_tmpMeterNumber);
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

  // Returns only the meter numbers at a service location, not whole Meter objects. A null
  // serviceLocation binds NULL and matches no row, giving an empty list.
  @Override
  public Object getMeterIdsForServiceLocation(final String serviceLocation,
      final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT ami_meter_id FROM meters WHERE service_location_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serviceLocation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceLocation);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The query selects a single column, so every value is read from column index 0.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // A row whose ami_meter_id is NULL adds a null entry to the list.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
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

  // Sets is_net to 1 on every meter whose number is in the list. The statement is compiled inside
  // the Callable on each call, not shared like markTouMeter's, because its placeholder count
  // follows the list size: two numbers give `in (?,?)` with the numbers at indexes 1 and 2.
  @Override
  public Object markNetMeters(final List<String> meterNumbers,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE meters SET is_net = 1 WHERE ami_meter_id in (");
        final int _inputSize = meterNumbers.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // All numbers are bound before the transaction begins; a null entry binds NULL and so
        // marks nothing.
        for (String _item : meterNumbers) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // The update for the whole list runs in one transaction, so either every matching row gets
        // is_net = 1 or none does.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns an empty list, so the database is not asked to supply converter instances; this class
  // builds the ones it needs as fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
