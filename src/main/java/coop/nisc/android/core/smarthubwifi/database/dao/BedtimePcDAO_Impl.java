/*
 * Maps BedtimePCListItem objects to rows of the wifi_bedtime_pcs table and back, working on the
 * RoomDatabase handed to the constructor. The constructor builds the insert, delete and update
 * adapters and the shared clear statement once, and the methods reuse them. Every write method
 * wraps its adapter call in a transaction that commits only if the call returns normally. The two
 * readers run a SELECT, find columns by name and rebuild items in the constructor's argument
 * order, converting the enabled column with the same boolean converter the writers use. Every
 * public method asserts it is not inside a suspending transaction before it touches the database.
 */
package coop.nisc.android.core.smarthubwifi.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.database.type_converter.BooleanIntTypeConverter;
import coop.nisc.android.core.smarthubwifi.pojo.BedtimePCListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class BedtimePcDAO_Impl implements BedtimePcDAO {
  /**
   * All adapters and statements below are built against this one database, so every query and
   * write here runs on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BedtimePCListItem> __insertionAdapterOfBedtimePCListItem;

  private final EntityDeletionOrUpdateAdapter<BedtimePCListItem> __deletionAdapterOfBedtimePCListItem;

  private final EntityDeletionOrUpdateAdapter<BedtimePCListItem> __updateAdapterOfBedtimePCListItem;

  /**
   * Holds the reusable DELETE-all statement used by clear(); it is acquired and released around
   * each call rather than compiled anew.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * One converter instance serves both directions: fromBoolean when binding the enabled column and
   * toBoolean when reading it back.
   */
  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  public BedtimePcDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBedtimePCListItem = new EntityInsertionAdapter<BedtimePCListItem>(__db) {
      @Override
      protected String createQuery() {
        // The `_id` value is wrapped in nullif(?, 0), so an item whose id is 0 inserts NULL and
        // SQLite assigns a fresh rowid. A nonzero id that a row already holds leaves that row as
        // it is, because of OR IGNORE.
        return "INSERT OR IGNORE INTO `wifi_bedtime_pcs` (`instanceId`,`enabled`,`mac_address`,`sleepHour`,`sleepMin`,`wakeHour`,`wakeMin`,`_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, BedtimePCListItem value) {
        if (value.getInstanceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getInstanceId());
        }
        final int _tmp = __booleanIntTypeConverter.fromBoolean(value.getEnabled());
        statement.bindLong(2, _tmp);
        if (value.getMacAddr() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getMacAddr());
        }
        statement.bindLong(4, value.getSleepHour());
        statement.bindLong(5, value.getSleepMin());
        statement.bindLong(6, value.getWakeHour());
        statement.bindLong(7, value.getWakeMin());
        // Slot 8 feeds nullif(?, 0), so an item carrying id 0 is what asks SQLite for a generated
        // key.
        statement.bindLong(8, value.getId());
      }
    };
    this.__deletionAdapterOfBedtimePCListItem = new EntityDeletionOrUpdateAdapter<BedtimePCListItem>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `wifi_bedtime_pcs` WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, BedtimePCListItem value) {
        // Only the id is bound, so the item's other fields play no part in choosing the row; an id
        // with no matching row deletes nothing.
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBedtimePCListItem = new EntityDeletionOrUpdateAdapter<BedtimePCListItem>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT stops the statement and undoes its change if the new values would break
        // a table constraint.
        return "UPDATE OR ABORT `wifi_bedtime_pcs` SET `instanceId` = ?,`enabled` = ?,`mac_address` = ?,`sleepHour` = ?,`sleepMin` = ?,`wakeHour` = ?,`wakeMin` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, BedtimePCListItem value) {
        if (value.getInstanceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getInstanceId());
        }
        final int _tmp = __booleanIntTypeConverter.fromBoolean(value.getEnabled());
        statement.bindLong(2, _tmp);
        if (value.getMacAddr() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getMacAddr());
        }
        statement.bindLong(4, value.getSleepHour());
        statement.bindLong(5, value.getSleepMin());
        statement.bindLong(6, value.getWakeHour());
        statement.bindLong(7, value.getWakeMin());
        // The same id fills both SET _id and WHERE _id, so the matched row keeps its key. For
        // example, an item with id 7 rewrites every column of the row whose _id is 7 and leaves it
        // at 7. An item whose id matches no row changes nothing.
        statement.bindLong(8, value.getId());
        statement.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wifi_bedtime_pcs";
        return _query;
      }
    };
  }

  @Override
  public long insertBedtimePc(final BedtimePCListItem insertedBedtimePC) {
    // Throws when called from within a suspending transaction, so this blocking call cannot run in
    // that context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This returns the SQLite rowid of the inserted row, which is the generated `_id` when the
      // item came in with id 0, or -1 when an existing row kept the item out.
      final long _result = __insertionAdapterOfBedtimePCListItem.insertAndReturnId(insertedBedtimePC);
      // Marking success before endTransaction is what commits; if the insert throws, this line is
      // skipped and endTransaction rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBedtimePcs(final List<BedtimePCListItem> insertedBedtimePcs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in under one transaction. With OR IGNORE, items whose nonzero id already
      // exists are skipped silently, and no generated ids are returned to the caller.
      __insertionAdapterOfBedtimePCListItem.insert(insertedBedtimePcs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBedtimePc(final BedtimePCListItem deletedBedtimePC) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows that handle returns is dropped, so callers cannot tell whether a
      // row was actually removed.
      __deletionAdapterOfBedtimePCListItem.handle(deletedBedtimePC);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBedtimePcs(final List<BedtimePCListItem> deletedBedtimePcs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each item by id inside one transaction, so an exception part way through rolls
      // back the rows already deleted.
      __deletionAdapterOfBedtimePCListItem.handleMultiple(deletedBedtimePcs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBedtimePc(final BedtimePCListItem updateBedtimePc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the row-matching rules of the update adapter above; a missing row is not an error.
      __updateAdapterOfBedtimePCListItem.handle(updateBedtimePc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBedtimePcs(final List<BedtimePCListItem> updatedBedtimePcs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates every item inside one transaction; an exception on any item undoes all earlier
      // updates in the list.
      __updateAdapterOfBedtimePCListItem.handleMultiple(updatedBedtimePcs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the outer finally,
    // so it goes back to the shared slot even when the delete or the commit fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // An unconditional DELETE, so every row in the table is removed, whatever its id.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<BedtimePCListItem> getAllBedtimePCs() {
    final String _sql = "SELECT * FROM wifi_bedtime_pcs";
    // The second argument is the number of bind arguments; this query takes none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT on the database at once; the cursor must be closed in the finally below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name and throw if one is missing, so a schema that no longer
      // matches fails here instead of yielding wrong field values.
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfMacAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
      final int _cursorIndexOfSleepHour = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepHour");
      final int _cursorIndexOfSleepMin = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepMin");
      final int _cursorIndexOfWakeHour = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeHour");
      final int _cursorIndexOfWakeMin = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeMin");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // Presizes the list to the row count; an empty table yields an empty list, never null.
      final List<BedtimePCListItem> _result = new ArrayList<BedtimePCListItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BedtimePCListItem _item;
        final String _tmpInstanceId;
        if (_cursor.isNull(_cursorIndexOfInstanceId)) {
          _tmpInstanceId = null;
        } else {
          _tmpInstanceId = _cursor.getString(_cursorIndexOfInstanceId);
        }
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        // The stored int becomes the item's boolean by the same converter that wrote it, so reads
        // and writes stay in step.
        _tmpEnabled = __booleanIntTypeConverter.toBoolean(_tmp);
        final String _tmpMacAddr;
        if (_cursor.isNull(_cursorIndexOfMacAddr)) {
          _tmpMacAddr = null;
        } else {
          _tmpMacAddr = _cursor.getString(_cursorIndexOfMacAddr);
        }
        final int _tmpSleepHour;
        _tmpSleepHour = _cursor.getInt(_cursorIndexOfSleepHour);
        final int _tmpSleepMin;
        _tmpSleepMin = _cursor.getInt(_cursorIndexOfSleepMin);
        final int _tmpWakeHour;
        _tmpWakeHour = _cursor.getInt(_cursorIndexOfWakeHour);
        final int _tmpWakeMin;
        _tmpWakeMin = _cursor.getInt(_cursorIndexOfWakeMin);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // Arguments follow the item constructor's order, with the id last; reordering the columns
        // in the table does not matter, since indices come from names.
        _item = new BedtimePCListItem(_tmpInstanceId,_tmpEnabled,_tmpMacAddr,_tmpSleepHour,_tmpSleepMin,_tmpWakeHour,_tmpWakeMin,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Closes the cursor before releasing the query, so the pooled query object is not reused
      // while its result is still open.
      _statement.release();
    }
  }

  @Override
  public BedtimePCListItem getBedtimePcByMacAddress(final String macAddr) {
    // SQL equality never matches NULL, so a null macAddr bound below finds no row and this method
    // returns null.
    final String _sql = "SELECT * FROM wifi_bedtime_pcs WHERE mac_address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddr);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfMacAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
      final int _cursorIndexOfSleepHour = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepHour");
      final int _cursorIndexOfSleepMin = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepMin");
      final int _cursorIndexOfWakeHour = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeHour");
      final int _cursorIndexOfWakeMin = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeMin");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final BedtimePCListItem _result;
      // Only the first row is read; if several rows share a MAC address, which one comes back
      // depends on the order SQLite returns them in, since the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        final String _tmpInstanceId;
        if (_cursor.isNull(_cursorIndexOfInstanceId)) {
          _tmpInstanceId = null;
        } else {
          _tmpInstanceId = _cursor.getString(_cursorIndexOfInstanceId);
        }
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = __booleanIntTypeConverter.toBoolean(_tmp);
        final String _tmpMacAddr;
        if (_cursor.isNull(_cursorIndexOfMacAddr)) {
          _tmpMacAddr = null;
        } else {
          _tmpMacAddr = _cursor.getString(_cursorIndexOfMacAddr);
        }
        final int _tmpSleepHour;
        _tmpSleepHour = _cursor.getInt(_cursorIndexOfSleepHour);
        final int _tmpSleepMin;
        _tmpSleepMin = _cursor.getInt(_cursorIndexOfSleepMin);
        final int _tmpWakeHour;
        _tmpWakeHour = _cursor.getInt(_cursorIndexOfWakeHour);
        final int _tmpWakeMin;
        _tmpWakeMin = _cursor.getInt(_cursorIndexOfWakeMin);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new BedtimePCListItem(_tmpInstanceId,_tmpEnabled,_tmpMacAddr,_tmpSleepHour,_tmpSleepMin,_tmpWakeHour,_tmpWakeMin,_tmpId);
      } else {
        // No matching row gives null rather than an exception, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: the boolean converter is created by this class itself, so no converter
   * has to be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
