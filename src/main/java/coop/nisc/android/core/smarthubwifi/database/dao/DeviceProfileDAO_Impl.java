/*
 * Stores and reads DeviceProfile rows in the wifi_device_profiles table through Room. The table
 * has eight string columns, and update and delete find a row by device_profile_id. The constructor
 * builds three entity adapters and one shared delete-all statement over the same RoomDatabase.
 * Every write method runs one of them inside its own transaction, which commits only if the
 * statement returns without throwing. Reads bind their argument, look up column positions by name
 * once, then copy each cursor row into a new DeviceProfile, keeping SQL NULL as Java null. Every
 * pooled query and cursor is released in a finally block, so a failed read leaks neither.
 */
package coop.nisc.android.core.smarthubwifi.database.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.smarthubwifi.pojo.DeviceProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceProfileDAO_Impl implements DeviceProfileDAO {
  // Every adapter and the clear statement are built over this one database, so all writes here
  // share its transaction state.
  private final RoomDatabase __db;

  // Writes with INSERT OR IGNORE: a row that would break a table constraint is skipped with no
  // error, so an existing row is kept as it was rather than replaced.
  private final EntityInsertionAdapter<DeviceProfile> __insertionAdapterOfDeviceProfile;

  // Deletes by device_profile_id alone; the other fields of the passed profile play no part in
  // which row goes.
  private final EntityDeletionOrUpdateAdapter<DeviceProfile> __deletionAdapterOfDeviceProfile;

  // Rewrites all eight columns of the row whose device_profile_id matches the profile's own id.
  private final EntityDeletionOrUpdateAdapter<DeviceProfile> __updateAdapterOfDeviceProfile;

  // Compiled once and reused by clear(); each acquire must be paired with a release so the shared
  // statement is free for the next call.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public DeviceProfileDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceProfile = new EntityInsertionAdapter<DeviceProfile>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list fixes the bind positions: device_profile_id is 1 and macAddress is 8,
        // and bind() below must use the same order.
        return "INSERT OR IGNORE INTO `wifi_device_profiles` (`device_profile_id`,`cpe_id`,`cpeName`,`sub_id`,`oui`,`productClass`,`serialNumber`,`macAddress`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DeviceProfile entity) {
        // Android's statement binding does not accept a null string, so each nullable getter is
        // checked and a null field is bound as SQL NULL instead.
        if (entity.getDeviceProfileId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDeviceProfileId());
        }
        if (entity.getCpeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCpeId());
        }
        if (entity.getCpeName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCpeName());
        }
        if (entity.getSubId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSubId());
        }
        if (entity.getOui() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOui());
        }
        if (entity.getProductClass() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getProductClass());
        }
        if (entity.getSerialNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSerialNumber());
        }
        if (entity.getMacAddress() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getMacAddress());
        }
      }
    };
    this.__deletionAdapterOfDeviceProfile = new EntityDeletionOrUpdateAdapter<DeviceProfile>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // If the profile's id is null, the WHERE clause compares with NULL, which is never true in
        // SQL, so no row is deleted and no error is raised.
        return "DELETE FROM `wifi_device_profiles` WHERE `device_profile_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DeviceProfile entity) {
        if (entity.getDeviceProfileId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDeviceProfileId());
        }
      }
    };
    this.__updateAdapterOfDeviceProfile = new EntityDeletionOrUpdateAdapter<DeviceProfile>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw; the calling method then never reaches
        // setTransactionSuccessful, and the transaction rolls back.
        return "UPDATE OR ABORT `wifi_device_profiles` SET `device_profile_id` = ?,`cpe_id` = ?,`cpeName` = ?,`sub_id` = ?,`oui` = ?,`productClass` = ?,`serialNumber` = ?,`macAddress` = ? WHERE `device_profile_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DeviceProfile entity) {
        if (entity.getDeviceProfileId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDeviceProfileId());
        }
        if (entity.getCpeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCpeId());
        }
        if (entity.getCpeName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCpeName());
        }
        if (entity.getSubId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSubId());
        }
        if (entity.getOui() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOui());
        }
        if (entity.getProductClass() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getProductClass());
        }
        if (entity.getSerialNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSerialNumber());
        }
        if (entity.getMacAddress() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getMacAddress());
        }
        // Position 9 is the WHERE key and reads the same getter as position 1, so update cannot
        // change an id. A profile whose id is not stored, say "B" when only "A" exists, matches no
        // row and nothing changes.
        if (entity.getDeviceProfileId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDeviceProfileId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM wifi_device_profiles";
        return _query;
      }
    };
  }

  // Returns the new row id from the insert; when OR IGNORE skips the row the result is -1 instead,
  // so callers can tell a kept existing row from a fresh insert.
  @Override
  public long insertDeviceProfile(final DeviceProfile deviceProfile) {
    // Fails fast when called from inside a Room suspending transaction, where a blocking call like
    // this one is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDeviceProfile.insertAndReturnId(deviceProfile);
      // Marked successful only after the insert returns; if it throws, endTransaction in the
      // finally block rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All profiles go in under one transaction. Conflicting rows are skipped silently, but any
  // thrown error rolls back the whole list, and an empty list commits an empty transaction.
  @Override
  public void insertDeviceProfiles(final List<DeviceProfile> deviceProfiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceProfile.insert(deviceProfiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDeviceProfile(final DeviceProfile deviceProfile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here, so a profile that
      // matches no row is not reported to the caller.
      __updateAdapterOfDeviceProfile.handle(deviceProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDeviceProfiles(final List<DeviceProfile> deviceProfiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each profile is updated in turn inside the one transaction, so either all matching rows
      // change or, on an abort, none do.
      __updateAdapterOfDeviceProfile.handleMultiple(deviceProfiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDeviceProfile(final DeviceProfile deviceProfile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with update, the affected-row count is discarded; deleting a profile that is not stored
      // is a silent no-op.
      __deletionAdapterOfDeviceProfile.handle(deviceProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDeviceProfiles(final List<DeviceProfile> deviceProfiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one DELETE per profile in a single transaction; a failure partway rolls back the
      // deletes already done.
      __deletionAdapterOfDeviceProfile.handleMultiple(deviceProfiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every stored profile and never null: an empty table gives an empty list. There is no
  // ORDER BY, so callers must not rely on row order.
  @Override
  @NonNull
  public List<DeviceProfile> getAllDeviceProfiles() {
    final String _sql = "SELECT * FROM wifi_device_profiles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied, and null supplies no cancellation signal, so the query
    // runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException rather than reading the wrong field.
      final int _cursorIndexOfDeviceProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_profile_id");
      final int _cursorIndexOfCpeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpe_id");
      final int _cursorIndexOfCpeName = CursorUtil.getColumnIndexOrThrow(_cursor, "cpeName");
      final int _cursorIndexOfSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_id");
      final int _cursorIndexOfOui = CursorUtil.getColumnIndexOrThrow(_cursor, "oui");
      final int _cursorIndexOfProductClass = CursorUtil.getColumnIndexOrThrow(_cursor, "productClass");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      // Presized to the row count so the list does not grow while it fills.
      final List<DeviceProfile> _result = new ArrayList<DeviceProfile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceProfile _item;
        final String _tmpDeviceProfileId;
        // Checked with isNull first so a stored NULL comes back as a Java null rather than
        // whatever getString would give for it.
        if (_cursor.isNull(_cursorIndexOfDeviceProfileId)) {
          _tmpDeviceProfileId = null;
        } else {
          _tmpDeviceProfileId = _cursor.getString(_cursorIndexOfDeviceProfileId);
        }
        final String _tmpCpeId;
        if (_cursor.isNull(_cursorIndexOfCpeId)) {
          _tmpCpeId = null;
        } else {
          _tmpCpeId = _cursor.getString(_cursorIndexOfCpeId);
        }
        final String _tmpCpeName;
        if (_cursor.isNull(_cursorIndexOfCpeName)) {
          _tmpCpeName = null;
        } else {
          _tmpCpeName = _cursor.getString(_cursorIndexOfCpeName);
        }
        final String _tmpSubId;
        if (_cursor.isNull(_cursorIndexOfSubId)) {
          _tmpSubId = null;
        } else {
          _tmpSubId = _cursor.getString(_cursorIndexOfSubId);
        }
        final String _tmpOui;
        if (_cursor.isNull(_cursorIndexOfOui)) {
          _tmpOui = null;
        } else {
          _tmpOui = _cursor.getString(_cursorIndexOfOui);
        }
        final String _tmpProductClass;
        if (_cursor.isNull(_cursorIndexOfProductClass)) {
          _tmpProductClass = null;
        } else {
          _tmpProductClass = _cursor.getString(_cursorIndexOfProductClass);
        }
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        // Arguments follow the same order as the insert's column list, id first and macAddress
        // last; since all eight are strings, a swapped pair would still compile and silently
        // misplace data.
        _item = new DeviceProfile(_tmpDeviceProfileId,_tmpCpeId,_tmpCpeName,_tmpSubId,_tmpOui,_tmpProductClass,_tmpSerialNumber,_tmpMacAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released in finally even when mapping throws; the released query goes back to
      // Room's pool and must not be touched afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<DeviceProfile> getDeviceProfileBySubscriber(final String subId) {
    // A null subId binds NULL, and sub_id = NULL is never true in SQL, so it returns an empty list
    // rather than the profiles whose sub_id is NULL. An unknown subscriber also gives an empty
    // list, never null.
    final String _sql = "SELECT * FROM wifi_device_profiles WHERE sub_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (subId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_profile_id");
      final int _cursorIndexOfCpeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpe_id");
      final int _cursorIndexOfCpeName = CursorUtil.getColumnIndexOrThrow(_cursor, "cpeName");
      final int _cursorIndexOfSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_id");
      final int _cursorIndexOfOui = CursorUtil.getColumnIndexOrThrow(_cursor, "oui");
      final int _cursorIndexOfProductClass = CursorUtil.getColumnIndexOrThrow(_cursor, "productClass");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final List<DeviceProfile> _result = new ArrayList<DeviceProfile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceProfile _item;
        final String _tmpDeviceProfileId;
        if (_cursor.isNull(_cursorIndexOfDeviceProfileId)) {
          _tmpDeviceProfileId = null;
        } else {
          _tmpDeviceProfileId = _cursor.getString(_cursorIndexOfDeviceProfileId);
        }
        final String _tmpCpeId;
        if (_cursor.isNull(_cursorIndexOfCpeId)) {
          _tmpCpeId = null;
        } else {
          _tmpCpeId = _cursor.getString(_cursorIndexOfCpeId);
        }
        final String _tmpCpeName;
        if (_cursor.isNull(_cursorIndexOfCpeName)) {
          _tmpCpeName = null;
        } else {
          _tmpCpeName = _cursor.getString(_cursorIndexOfCpeName);
        }
        final String _tmpSubId;
        if (_cursor.isNull(_cursorIndexOfSubId)) {
          _tmpSubId = null;
        } else {
          _tmpSubId = _cursor.getString(_cursorIndexOfSubId);
        }
        final String _tmpOui;
        if (_cursor.isNull(_cursorIndexOfOui)) {
          _tmpOui = null;
        } else {
          _tmpOui = _cursor.getString(_cursorIndexOfOui);
        }
        final String _tmpProductClass;
        if (_cursor.isNull(_cursorIndexOfProductClass)) {
          _tmpProductClass = null;
        } else {
          _tmpProductClass = _cursor.getString(_cursorIndexOfProductClass);
        }
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        _item = new DeviceProfile(_tmpDeviceProfileId,_tmpCpeId,_tmpCpeName,_tmpSubId,_tmpOui,_tmpProductClass,_tmpSerialNumber,_tmpMacAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes every row in one transaction. The shared statement is acquired before the transaction
  // and released in the outer finally, so it is handed back even if the delete or the commit
  // throws.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count of removed rows is not used, so clearing an empty table simply succeeds.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Empty because every column here is a plain string and needs no type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
