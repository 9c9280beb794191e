/*
 * Stores CpeConfiguration objects in the wifi_cpe_configurations table and reads them back. The
 * constructor builds one statement adapter per write kind, all bound to the same database. Each
 * write method wraps its adapter or shared statement in a transaction that commits only if the
 * step returns without throwing. The read methods map cursor rows back to objects field by field.
 * One BooleanIntTypeConverter instance converts the boolean flags both when writing and when
 * reading, so the two directions stay consistent.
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
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CpeConfigurationDAO_Impl implements CpeConfigurationDAO {
  // Database that every adapter and query in this class runs against. Its transaction calls decide
  // whether each write commits.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CpeConfiguration> __insertionAdapterOfCpeConfiguration;

  // Shared by the insert and update binders and by both readers. Each of the seven boolean columns
  // goes through fromBoolean on write and toBoolean on read.
  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  private final EntityDeletionOrUpdateAdapter<CpeConfiguration> __deletionAdapterOfCpeConfiguration;

  private final EntityDeletionOrUpdateAdapter<CpeConfiguration> __updateAdapterOfCpeConfiguration;

  // Reusable statement that empties the table. It must be acquired before use and released
  // afterwards so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Reusable statement with one placeholder, the cpe_id to delete by. The caller binds it after
  // acquire.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCpeConfigForCpeId;

  // Only builds statement definitions here; no SQL runs until a DAO method is called.
  public CpeConfigurationDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCpeConfiguration = new EntityInsertionAdapter<CpeConfiguration>(__db) {
      @Override
      protected String createQuery() {
        // Placeholder order here must match the bind indices below, with 11 values and _id last.
        // On a uniqueness conflict the old row is deleted and this one takes its place. nullif
        // turns an id of 0 into NULL; for an integer primary key column SQLite then assigns a
        // fresh key instead of storing 0.
        return "INSERT OR REPLACE INTO `wifi_cpe_configurations` (`speedTestDownloadEnabled`,`speedTestUploadEnabled`,`rebootEnabled`,`meshWifiEnabled`,`parentalControlsEnabled`,`parentalControlMinuteInterval`,`pauseDeviceEnabled`,`signalStrengthEnabled`,`cpe_id`,`cpeNickName`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CpeConfiguration value) {
        stmt.bindLong(1, __booleanIntTypeConverter.fromBoolean(value.getSpeedTestDownloadEnabled()));
        stmt.bindLong(2, __booleanIntTypeConverter.fromBoolean(value.getSpeedTestUploadEnabled()));
        stmt.bindLong(3, __booleanIntTypeConverter.fromBoolean(value.getRebootEnabled()));
        stmt.bindLong(4, __booleanIntTypeConverter.fromBoolean(value.getMeshWifiEnabled()));
        stmt.bindLong(5, __booleanIntTypeConverter.fromBoolean(value.getParentalControlsEnabled()));
        // The minute interval is the only non-boolean number among the first eight values, so it
        // is bound directly without the converter.
        stmt.bindLong(6, value.getParentalControlMinuteInterval());
        stmt.bindLong(7, __booleanIntTypeConverter.fromBoolean(value.getPauseDeviceEnabled()));
        stmt.bindLong(8, __booleanIntTypeConverter.fromBoolean(value.getSignalStrengthEnabled()));
        // Strings may be null, so NULL is bound explicitly rather than passing null to bindString.
        if (value.getCpeId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCpeId());
        }
        if (value.getCpeNickName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCpeNickName());
        }
        // For a new object with id 0, the nullif above makes this a NULL key, so the table picks
        // the id.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__deletionAdapterOfCpeConfiguration = new EntityDeletionOrUpdateAdapter<CpeConfiguration>(__db) {
      @Override
      protected String createQuery() {
        // Matches on _id alone, so only the id of the passed object matters; its other fields are
        // ignored.
        return "DELETE FROM `wifi_cpe_configurations` WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CpeConfiguration value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCpeConfiguration = new EntityDeletionOrUpdateAdapter<CpeConfiguration>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT throws on a constraint violation. The caller's transaction then ends
        // without being marked successful and rolls back.
        return "UPDATE OR ABORT `wifi_cpe_configurations` SET `speedTestDownloadEnabled` = ?,`speedTestUploadEnabled` = ?,`rebootEnabled` = ?,`meshWifiEnabled` = ?,`parentalControlsEnabled` = ?,`parentalControlMinuteInterval` = ?,`pauseDeviceEnabled` = ?,`signalStrengthEnabled` = ?,`cpe_id` = ?,`cpeNickName` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CpeConfiguration value) {
        stmt.bindLong(1, __booleanIntTypeConverter.fromBoolean(value.getSpeedTestDownloadEnabled()));
        stmt.bindLong(2, __booleanIntTypeConverter.fromBoolean(value.getSpeedTestUploadEnabled()));
        stmt.bindLong(3, __booleanIntTypeConverter.fromBoolean(value.getRebootEnabled()));
        stmt.bindLong(4, __booleanIntTypeConverter.fromBoolean(value.getMeshWifiEnabled()));
        stmt.bindLong(5, __booleanIntTypeConverter.fromBoolean(value.getParentalControlsEnabled()));
        stmt.bindLong(6, value.getParentalControlMinuteInterval());
        stmt.bindLong(7, __booleanIntTypeConverter.fromBoolean(value.getPauseDeviceEnabled()));
        stmt.bindLong(8, __booleanIntTypeConverter.fromBoolean(value.getSignalStrengthEnabled()));
        if (value.getCpeId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCpeId());
        }
        if (value.getCpeNickName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCpeNickName());
        }
        // The id is bound twice: once as the new _id value (index 11) and once in the WHERE clause
        // (index 12). The key is rewritten to itself, and an object whose id matches no row
        // updates nothing and raises no error.
        stmt.bindLong(11, value.getId());
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed.
        final String _query = "DELETE FROM wifi_cpe_configurations";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCpeConfigForCpeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wifi_cpe_configurations WHERE cpe_id = ?";
        return _query;
      }
    };
  }

  // Returns the row id reported for the inserted row. With REPLACE this is the id of the new row,
  // which for an object with id 0 is the freshly assigned key.
  @Override
  public long insertCpeConfiguration(final CpeConfiguration cpeConfiguration) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if this call returns; on an exception
      // endTransaction rolls the insert back.
      long _result = __insertionAdapterOfCpeConfiguration.insertAndReturnId(cpeConfiguration);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is inserted in one transaction, so a failure partway leaves none of the list's
  // rows written.
  @Override
  public void insertCpeConfigurations(final List<CpeConfiguration> cpeConfigurations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCpeConfiguration.insert(cpeConfigurations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose _id equals the object's id. If no row matches, nothing changes.
  @Override
  public void deleteCpeConfiguration(final CpeConfiguration cpeConfiguration) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCpeConfiguration.handle(cpeConfiguration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All deletions share one transaction and commit or roll back together.
  @Override
  public void deleteCpeConfigurations(final List<CpeConfiguration> cpeConfigurations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCpeConfiguration.handleMultiple(cpeConfigurations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes every column of the object over the row with the same _id.
  @Override
  public void updateCpeConfiguration(final CpeConfiguration cpeConfiguration) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCpeConfiguration.handle(cpeConfiguration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The list is updated in one transaction; an ABORT on any element rolls back the earlier ones
  // too.
  @Override
  public void updateCpeConfigurations(final List<CpeConfiguration> cpeConfigurations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCpeConfiguration.handleMultiple(cpeConfigurations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table in a transaction, reusing the shared statement.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the try, so release in the outer finally runs whether or
    // not the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Removes every row whose cpe_id equals the argument.
  @Override
  public void deleteCpeConfigForCpeId(final String cpeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCpeConfigForCpeId.acquire();
    int _argIndex = 1;
    // A null argument binds NULL, and `cpe_id = NULL` is never true in SQL, so passing null
    // deletes no rows.
    if (cpeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cpeId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteCpeConfigForCpeId.release(_stmt);
    }
  }

  // Returns every row as a new CpeConfiguration. An empty table gives an empty list, never null.
  @Override
  public List<CpeConfiguration> getAllCpeConfigurations() {
    final String _sql = "SELECT * FROM wifi_cpe_configurations";
    // Zero bind arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the row loop. A missing column throws
      // here instead of giving wrong values.
      final int _cursorIndexOfSpeedTestDownloadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "speedTestDownloadEnabled");
      final int _cursorIndexOfSpeedTestUploadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "speedTestUploadEnabled");
      final int _cursorIndexOfRebootEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "rebootEnabled");
      final int _cursorIndexOfMeshWifiEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "meshWifiEnabled");
      final int _cursorIndexOfParentalControlsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControlsEnabled");
      final int _cursorIndexOfParentalControlMinuteInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControlMinuteInterval");
      final int _cursorIndexOfPauseDeviceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseDeviceEnabled");
      final int _cursorIndexOfSignalStrengthEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "signalStrengthEnabled");
      final int _cursorIndexOfCpeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpe_id");
      final int _cursorIndexOfCpeNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "cpeNickName");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // Capacity is taken from the row count so the list does not grow while filling.
      final List<CpeConfiguration> _result = new ArrayList<CpeConfiguration>(_cursor.getCount());
      // Each row becomes a fresh object filled through setters. Boolean columns are read as ints
      // and then converted, so each flag has the same meaning it had when written.
      while(_cursor.moveToNext()) {
        final CpeConfiguration _item;
        _item = new CpeConfiguration();
        final int _tmp = _cursor.getInt(_cursorIndexOfSpeedTestDownloadEnabled);
        _item.setSpeedTestDownloadEnabled(__booleanIntTypeConverter.toBoolean(_tmp));
        final int _tmp_1 = _cursor.getInt(_cursorIndexOfSpeedTestUploadEnabled);
        _item.setSpeedTestUploadEnabled(__booleanIntTypeConverter.toBoolean(_tmp_1));
        final int _tmp_2 = _cursor.getInt(_cursorIndexOfRebootEnabled);
        _item.setRebootEnabled(__booleanIntTypeConverter.toBoolean(_tmp_2));
        final int _tmp_3 = _cursor.getInt(_cursorIndexOfMeshWifiEnabled);
        _item.setMeshWifiEnabled(__booleanIntTypeConverter.toBoolean(_tmp_3));
        final int _tmp_4 = _cursor.getInt(_cursorIndexOfParentalControlsEnabled);
        _item.setParentalControlsEnabled(__booleanIntTypeConverter.toBoolean(_tmp_4));
        final int _tmpParentalControlMinuteInterval;
        _tmpParentalControlMinuteInterval = _cursor.getInt(_cursorIndexOfParentalControlMinuteInterval);
        _item.setParentalControlMinuteInterval(_tmpParentalControlMinuteInterval);
        final int _tmp_5 = _cursor.getInt(_cursorIndexOfPauseDeviceEnabled);
        _item.setPauseDeviceEnabled(__booleanIntTypeConverter.toBoolean(_tmp_5));
        final int _tmp_6 = _cursor.getInt(_cursorIndexOfSignalStrengthEnabled);
        _item.setSignalStrengthEnabled(__booleanIntTypeConverter.toBoolean(_tmp_6));
        final String _tmpCpeId;
        // A NULL cpe_id is read back as null rather than through getString.
        if (_cursor.isNull(_cursorIndexOfCpeId)) {
          _tmpCpeId = null;
        } else {
          _tmpCpeId = _cursor.getString(_cursorIndexOfCpeId);
        }
        _item.setCpeId(_tmpCpeId);
        final String _tmpCpeNickName;
        if (_cursor.isNull(_cursorIndexOfCpeNickName)) {
          _tmpCpeNickName = null;
        } else {
          _tmpCpeNickName = _cursor.getString(_cursorIndexOfCpeNickName);
        }
        _item.setCpeNickName(_tmpCpeNickName);
        final long _tmpId;
        // The id is read as a long. It holds whatever key was stored, including one assigned
        // through the nullif path on insert.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned for reuse even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose cpe_id matches, or null when none does. A null argument also
  // yields null, since `cpe_id = NULL` matches no row.
  @Override
  public CpeConfiguration getCpeConfigurationByCpe(final String cpeId) {
    // LIMIT 1 with no ORDER BY: if several rows share a cpe_id, which one comes back is not
    // defined by the query.
    final String _sql = "SELECT * FROM wifi_cpe_configurations WHERE cpe_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cpeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cpeId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSpeedTestDownloadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "speedTestDownloadEnabled");
      final int _cursorIndexOfSpeedTestUploadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "speedTestUploadEnabled");
      final int _cursorIndexOfRebootEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "rebootEnabled");
      final int _cursorIndexOfMeshWifiEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "meshWifiEnabled");
      final int _cursorIndexOfParentalControlsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControlsEnabled");
      final int _cursorIndexOfParentalControlMinuteInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControlMinuteInterval");
      final int _cursorIndexOfPauseDeviceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseDeviceEnabled");
      final int _cursorIndexOfSignalStrengthEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "signalStrengthEnabled");
      final int _cursorIndexOfCpeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpe_id");
      final int _cursorIndexOfCpeNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "cpeNickName");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final CpeConfiguration _result;
      // moveToFirst is false on an empty result, which selects the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new CpeConfiguration();
        final int _tmp = _cursor.getInt(_cursorIndexOfSpeedTestDownloadEnabled);
        _result.setSpeedTestDownloadEnabled(__booleanIntTypeConverter.toBoolean(_tmp));
        final int _tmp_1 = _cursor.getInt(_cursorIndexOfSpeedTestUploadEnabled);
        _result.setSpeedTestUploadEnabled(__booleanIntTypeConverter.toBoolean(_tmp_1));
        final int _tmp_2 = _cursor.getInt(_cursorIndexOfRebootEnabled);
        _result.setRebootEnabled(__booleanIntTypeConverter.toBoolean(_tmp_2));
        final int _tmp_3 = _cursor.getInt(_cursorIndexOfMeshWifiEnabled);
        _result.setMeshWifiEnabled(__booleanIntTypeConverter.toBoolean(_tmp_3));
        final int _tmp_4 = _cursor.getInt(_cursorIndexOfParentalControlsEnabled);
        _result.setParentalControlsEnabled(__booleanIntTypeConverter.toBoolean(_tmp_4));
        final int _tmpParentalControlMinuteInterval;
        _tmpParentalControlMinuteInterval = _cursor.getInt(_cursorIndexOfParentalControlMinuteInterval);
        _result.setParentalControlMinuteInterval(_tmpParentalControlMinuteInterval);
        final int _tmp_5 = _cursor.getInt(_cursorIndexOfPauseDeviceEnabled);
        _result.setPauseDeviceEnabled(__booleanIntTypeConverter.toBoolean(_tmp_5));
        final int _tmp_6 = _cursor.getInt(_cursorIndexOfSignalStrengthEnabled);
        _result.setSignalStrengthEnabled(__booleanIntTypeConverter.toBoolean(_tmp_6));
        final String _tmpCpeId;
        if (_cursor.isNull(_cursorIndexOfCpeId)) {
          _tmpCpeId = null;
        } else {
          _tmpCpeId = _cursor.getString(_cursorIndexOfCpeId);
        }
        _result.setCpeId(_tmpCpeId);
        final String _tmpCpeNickName;
        if (_cursor.isNull(_cursorIndexOfCpeNickName)) {
          _tmpCpeNickName = null;
        } else {
          _tmpCpeNickName = _cursor.getString(_cursorIndexOfCpeNickName);
        }
        _result.setCpeNickName(_tmpCpeNickName);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        // No matching row: the caller gets null, not an empty object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: this class lists no converter class here, although it builds its own
  // BooleanIntTypeConverter above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
