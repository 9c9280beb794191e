/*
 * Stores and reads WifiSettingsData rows in the wifi_settings table of a Room database. The
 * constructor builds one insert adapter, a delete adapter and an update adapter, plus two reusable
 * delete statements, all bound to the same RoomDatabase. Each write method wraps its adapter or
 * statement in a begin, mark-successful, end transaction, so a failure rolls back the whole call,
 * including every item of a list. The two reads run a SELECT, look up each column index by name
 * once, and then map every cursor row into a new WifiSettingsData through the two type converters.
 * Every public method first asserts that it is not running inside a suspending transaction.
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

import coop.nisc.android.core.database.type_converter.BooleanIntTypeConverter;
import coop.nisc.android.core.smarthubwifi.database.type_converter.WifiBandStringTypeConverter;
import coop.nisc.android.core.smarthubwifi.pojo.WifiBand;
import coop.nisc.android.core.smarthubwifi.pojo.WifiSettingsData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WifiSettingsDAO_Impl implements WifiSettingsDAO {
  // The database that owns every adapter and shared statement below; all transactions in this
  // class begin and end on it.
  private final RoomDatabase __db;

  // Writes rows with INSERT OR IGNORE, so a row that hits a key or constraint conflict is skipped
  // rather than replacing the stored row or throwing.
  private final EntityInsertionAdapter<WifiSettingsData> __insertionAdapterOfWifiSettingsData;

  // Deletes by `_id` alone, so only the id of the passed entity matters.
  private final EntityDeletionOrUpdateAdapter<WifiSettingsData> __deletionAdapterOfWifiSettingsData;

  // Rewrites every column of the row whose `_id` matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<WifiSettingsData> __updateAdapterOfWifiSettingsData;

  // A shared statement is compiled once and reused between calls; each call must acquire it and
  // hand it back with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWifiSettingsForCpeId;

  // Deletes every row in the table; it uses the same acquire and release pattern as the per-CPE
  // delete.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Converts the non-null boolean columns to integers on write and back on read. The same instance
  // is used in both directions, so the stored form stays consistent.
  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  // Converts WifiBand to and from its stored string. The result may be null in either direction,
  // and the callers handle that.
  private final WifiBandStringTypeConverter __wifiBandStringTypeConverter = new WifiBandStringTypeConverter();

  public WifiSettingsDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The bind order below must match the column order in the INSERT text: placeholders 1 to 19
    // are the columns in listed order, and 20 is `_id`.
    this.__insertionAdapterOfWifiSettingsData = new EntityInsertionAdapter<WifiSettingsData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // `nullif(?, 0)` writes an id of 0 as NULL instead of 0, while any other id is stored as
        // given. For example, an entity with id 0 goes in with a NULL `_id`, and one with id 7
        // goes in with `_id` 7.
        return "INSERT OR IGNORE INTO `wifi_settings` (`bssid`,`ssid`,`passphrase`,`passphraseUnknown`,`securityType`,`ssidEnabled`,`hideSsid`,`radioEnabled`,`channel`,`autoChannel`,`standard`,`maxRate`,`numConnectedDevices`,`wifiAnalyzerEnabled`,`channelUtilization`,`channelInterferenceTime`,`channelFreeTime`,`wifiBand`,`cpe_id`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WifiSettingsData entity) {
        // Each nullable string is checked first because a null value has to go through bindNull,
        // not bindString.
        if (entity.getBssid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getBssid());
        }
        if (entity.getSsid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSsid());
        }
        if (entity.getPassphrase() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPassphrase());
        }
        // passphraseUnknown, ssidEnabled, radioEnabled and wifiAnalyzerEnabled go through the
        // converter with no null check, so their columns never receive NULL from this code.
        statement.bindLong(4, __booleanIntTypeConverter.fromBoolean(entity.getPassphraseUnknown()));
        if (entity.getSecurityType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSecurityType());
        }
        statement.bindLong(6, __booleanIntTypeConverter.fromBoolean(entity.getSsidEnabled()));
        // hideSsid is a nullable Boolean that is encoded inline, not through the converter. null
        // stays NULL, true becomes 1 and false becomes 0, so the table can tell "unset" apart from
        // false.
        final Integer _tmp = entity.getHideSsid() == null ? null : (entity.getHideSsid() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        statement.bindLong(8, __booleanIntTypeConverter.fromBoolean(entity.getRadioEnabled()));
        statement.bindLong(9, entity.getChannel());
        // autoChannel follows the same three-way encoding as hideSsid: null, 1 or 0.
        final Integer _tmp_1 = entity.getAutoChannel() == null ? null : (entity.getAutoChannel() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        if (entity.getStandard() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getStandard());
        }
        if (entity.getMaxRate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getMaxRate());
        }
        // The integer counters and timings are bound directly with bindLong and no null branch.
        statement.bindLong(13, entity.getNumConnectedDevices());
        statement.bindLong(14, __booleanIntTypeConverter.fromBoolean(entity.getWifiAnalyzerEnabled()));
        statement.bindLong(15, entity.getChannelUtilization());
        statement.bindLong(16, entity.getChannelInterferenceTime());
        statement.bindLong(17, entity.getChannelFreeTime());
        // The band converter may return null, in which case the column is bound as NULL.
        final String _tmp_2 = __wifiBandStringTypeConverter.fromWifiBand(entity.getWifiBand());
        if (_tmp_2 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_2);
        }
        if (entity.getCpeId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getCpeId());
        }
        // The id fills the last placeholder, which the SQL wraps in nullif, so 0 here means "no
        // id".
        statement.bindLong(20, entity.getId());
      }
    };
    // The delete needs only the primary key, so bind sets a single placeholder from getId.
    this.__deletionAdapterOfWifiSettingsData = new EntityDeletionOrUpdateAdapter<WifiSettingsData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `wifi_settings` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WifiSettingsData entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // UPDATE OR ABORT means a constraint violation aborts the statement with an exception. Because
    // the caller is inside a transaction, that exception also rolls back the earlier items in a
    // list update.
    this.__updateAdapterOfWifiSettingsData = new EntityDeletionOrUpdateAdapter<WifiSettingsData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // There are 21 placeholders: 20 for the SET list in column order, and a final one for the
        // WHERE clause.
        return "UPDATE OR ABORT `wifi_settings` SET `bssid` = ?,`ssid` = ?,`passphrase` = ?,`passphraseUnknown` = ?,`securityType` = ?,`ssidEnabled` = ?,`hideSsid` = ?,`radioEnabled` = ?,`channel` = ?,`autoChannel` = ?,`standard` = ?,`maxRate` = ?,`numConnectedDevices` = ?,`wifiAnalyzerEnabled` = ?,`channelUtilization` = ?,`channelInterferenceTime` = ?,`channelFreeTime` = ?,`wifiBand` = ?,`cpe_id` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WifiSettingsData entity) {
        // Placeholders 1 to 19 are bound exactly as in the insert adapter; keep the two bind
        // bodies in step when columns change.
        if (entity.getBssid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getBssid());
        }
        if (entity.getSsid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSsid());
        }
        if (entity.getPassphrase() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPassphrase());
        }
        statement.bindLong(4, __booleanIntTypeConverter.fromBoolean(entity.getPassphraseUnknown()));
        if (entity.getSecurityType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSecurityType());
        }
        statement.bindLong(6, __booleanIntTypeConverter.fromBoolean(entity.getSsidEnabled()));
        // Nullable Booleans use the same inline null, 1 or 0 encoding here as in the insert
        // adapter.
        final Integer _tmp = entity.getHideSsid() == null ? null : (entity.getHideSsid() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        statement.bindLong(8, __booleanIntTypeConverter.fromBoolean(entity.getRadioEnabled()));
        statement.bindLong(9, entity.getChannel());
        final Integer _tmp_1 = entity.getAutoChannel() == null ? null : (entity.getAutoChannel() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        if (entity.getStandard() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getStandard());
        }
        if (entity.getMaxRate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getMaxRate());
        }
        statement.bindLong(13, entity.getNumConnectedDevices());
        statement.bindLong(14, __booleanIntTypeConverter.fromBoolean(entity.getWifiAnalyzerEnabled()));
        statement.bindLong(15, entity.getChannelUtilization());
        statement.bindLong(16, entity.getChannelInterferenceTime());
        statement.bindLong(17, entity.getChannelFreeTime());
        final String _tmp_2 = __wifiBandStringTypeConverter.fromWifiBand(entity.getWifiBand());
        if (_tmp_2 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_2);
        }
        if (entity.getCpeId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getCpeId());
        }
        // The id is bound twice: placeholder 20 rewrites `_id` with its current value, and
        // placeholder 21 selects the row. An entity whose id matches no row changes nothing and
        // does not throw.
        statement.bindLong(20, entity.getId());
        statement.bindLong(21, entity.getId());
      }
    };
    // The query text is compiled once per statement instance. Binding a parameter per call lets
    // the compiled form be reused for every cpeId.
    this.__preparedStmtOfDeleteWifiSettingsForCpeId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM wifi_settings WHERE cpe_id = ?";
        return _query;
      }
    };
    // This statement takes no parameters, so clear binds nothing before executing it.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM wifi_settings";
        return _query;
      }
    };
  }

  // Returns the row id reported by insertAndReturnId. With the IGNORE strategy, a row skipped on
  // conflict gives -1 instead of a real id.
  @Override
  public long insertWifiSettings(final WifiSettingsData wifiSettingsData) {
    // Room throws here if the call comes from inside a suspending (coroutine) transaction, where
    // this blocking API must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfWifiSettingsData.insertAndReturnId(wifiSettingsData);
      // The transaction is marked successful only after the insert returns. If the insert throws,
      // endTransaction in the finally block rolls it back, and the exception reaches the caller.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is inserted in a single transaction. Rows skipped by IGNORE do not stop the
  // loop, but any thrown error undoes the rows already written in this call. An empty list commits
  // an empty transaction.
  @Override
  public void insertWifiSettings(final List<WifiSettingsData> wifiSettingsData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWifiSettingsData.insert(wifiSettingsData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The count of changed rows that handle returns is discarded, so callers cannot tell whether the
  // id matched an existing row.
  @Override
  public void updateWifiSettings(final WifiSettingsData wifiSettingsData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWifiSettingsData.handle(wifiSettingsData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All updates share one transaction; an abort on any item rolls back the whole list.
  @Override
  public void updateWifiSettings(final List<WifiSettingsData> wifiSettingsData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWifiSettingsData.handleMultiple(wifiSettingsData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The row is matched by id only; the other fields of the passed entity are ignored.
  @Override
  public void deleteWifiSettings(final WifiSettingsData wifiSettingsData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWifiSettingsData.handle(wifiSettingsData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each entity is deleted by its id inside one transaction; ids that match no row are silently
  // passed over.
  @Override
  public void deleteWifiSettings(final List<WifiSettingsData> wifiSettingsData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWifiSettingsData.handleMultiple(wifiSettingsData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads every row with no filter or ordering, so the result follows whatever order SQLite
  // returns.
  @Override
  @NonNull
  public List<WifiSettingsData> getAllWifiSettings() {
    final String _sql = "SELECT * FROM wifi_settings";
    // The pooled query is acquired with zero bind arguments, matching the unparameterised SQL. It
    // must be released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The arguments false and null mean the cursor is not copied into memory first and no
    // cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop. getColumnIndexOrThrow fails
      // straight away if a column is missing from the table, instead of returning bad data later.
      final int _cursorIndexOfBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "bssid");
      final int _cursorIndexOfSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
      final int _cursorIndexOfPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "passphrase");
      final int _cursorIndexOfPassphraseUnknown = CursorUtil.getColumnIndexOrThrow(_cursor, "passphraseUnknown");
      final int _cursorIndexOfSecurityType = CursorUtil.getColumnIndexOrThrow(_cursor, "securityType");
      final int _cursorIndexOfSsidEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "ssidEnabled");
      final int _cursorIndexOfHideSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "hideSsid");
      final int _cursorIndexOfRadioEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "radioEnabled");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfAutoChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "autoChannel");
      final int _cursorIndexOfStandard = CursorUtil.getColumnIndexOrThrow(_cursor, "standard");
      final int _cursorIndexOfMaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRate");
      final int _cursorIndexOfNumConnectedDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "numConnectedDevices");
      final int _cursorIndexOfWifiAnalyzerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiAnalyzerEnabled");
      final int _cursorIndexOfChannelUtilization = CursorUtil.getColumnIndexOrThrow(_cursor, "channelUtilization");
      final int _cursorIndexOfChannelInterferenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "channelInterferenceTime");
      final int _cursorIndexOfChannelFreeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "channelFreeTime");
      final int _cursorIndexOfWifiBand = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiBand");
      final int _cursorIndexOfCpeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpe_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // The list is pre-sized from the cursor's row count. An empty table yields an empty list,
      // never null.
      final List<WifiSettingsData> _result = new ArrayList<WifiSettingsData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WifiSettingsData _item;
        final String _tmpBssid;
        if (_cursor.isNull(_cursorIndexOfBssid)) {
          _tmpBssid = null;
        } else {
          _tmpBssid = _cursor.getString(_cursorIndexOfBssid);
        }
        final String _tmpSsid;
        if (_cursor.isNull(_cursorIndexOfSsid)) {
          _tmpSsid = null;
        } else {
          _tmpSsid = _cursor.getString(_cursorIndexOfSsid);
        }
        final String _tmpPassphrase;
        if (_cursor.isNull(_cursorIndexOfPassphrase)) {
          _tmpPassphrase = null;
        } else {
          _tmpPassphrase = _cursor.getString(_cursorIndexOfPassphrase);
        }
        final boolean _tmpPassphraseUnknown;
        final int _tmp;
        // getInt returns 0 for a NULL column, so a NULL in a non-null boolean column reaches the
        // converter as 0.
        _tmp = _cursor.getInt(_cursorIndexOfPassphraseUnknown);
        _tmpPassphraseUnknown = __booleanIntTypeConverter.toBoolean(_tmp);
        final String _tmpSecurityType;
        if (_cursor.isNull(_cursorIndexOfSecurityType)) {
          _tmpSecurityType = null;
        } else {
          _tmpSecurityType = _cursor.getString(_cursorIndexOfSecurityType);
        }
        final boolean _tmpSsidEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSsidEnabled);
        _tmpSsidEnabled = __booleanIntTypeConverter.toBoolean(_tmp_1);
        final Boolean _tmpHideSsid;
        final Integer _tmp_2;
        // hideSsid is decoded three ways: NULL becomes null, 0 becomes false, and any other value
        // becomes true. For example, a stored 2 reads back as true.
        if (_cursor.isNull(_cursorIndexOfHideSsid)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfHideSsid);
        }
        if (_tmp_2 == null) {
          _tmpHideSsid = null;
        } else {
          _tmpHideSsid = _tmp_2 != 0;
        }
        final boolean _tmpRadioEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfRadioEnabled);
        _tmpRadioEnabled = __booleanIntTypeConverter.toBoolean(_tmp_3);
        final int _tmpChannel;
        _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
        final Boolean _tmpAutoChannel;
        final Integer _tmp_4;
        // autoChannel is decoded like hideSsid, keeping NULL distinct from false.
        if (_cursor.isNull(_cursorIndexOfAutoChannel)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfAutoChannel);
        }
        if (_tmp_4 == null) {
          _tmpAutoChannel = null;
        } else {
          _tmpAutoChannel = _tmp_4 != 0;
        }
        final String _tmpStandard;
        if (_cursor.isNull(_cursorIndexOfStandard)) {
          _tmpStandard = null;
        } else {
          _tmpStandard = _cursor.getString(_cursorIndexOfStandard);
        }
        final String _tmpMaxRate;
        if (_cursor.isNull(_cursorIndexOfMaxRate)) {
          _tmpMaxRate = null;
        } else {
          _tmpMaxRate = _cursor.getString(_cursorIndexOfMaxRate);
        }
        final int _tmpNumConnectedDevices;
        _tmpNumConnectedDevices = _cursor.getInt(_cursorIndexOfNumConnectedDevices);
        final boolean _tmpWifiAnalyzerEnabled;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWifiAnalyzerEnabled);
        _tmpWifiAnalyzerEnabled = __booleanIntTypeConverter.toBoolean(_tmp_5);
        final int _tmpChannelUtilization;
        _tmpChannelUtilization = _cursor.getInt(_cursorIndexOfChannelUtilization);
        final int _tmpChannelInterferenceTime;
        _tmpChannelInterferenceTime = _cursor.getInt(_cursorIndexOfChannelInterferenceTime);
        final int _tmpChannelFreeTime;
        _tmpChannelFreeTime = _cursor.getInt(_cursorIndexOfChannelFreeTime);
        final String _tmp_6;
        // The band column is read as a nullable string and passed as-is, including null, to the
        // converter that builds the WifiBand.
        if (_cursor.isNull(_cursorIndexOfWifiBand)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfWifiBand);
        }
        final WifiBand _tmpWifiBand;
        _tmpWifiBand = __wifiBandStringTypeConverter.toWifiBand(_tmp_6);
        final String _tmpCpeId;
        if (_cursor.isNull(_cursorIndexOfCpeId)) {
          _tmpCpeId = null;
        } else {
          _tmpCpeId = _cursor.getString(_cursorIndexOfCpeId);
        }
        final long _tmpId;
        // `_id` is read as a long, so an id assigned by the database comes back as stored.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The constructor arguments follow the table's column order. Adding or reordering a field
        // means changing this call, the two bind bodies and both SQL column lists together.
        _item = new WifiSettingsData(_tmpBssid,_tmpSsid,_tmpPassphrase,_tmpPassphraseUnknown,_tmpSecurityType,_tmpSsidEnabled,_tmpHideSsid,_tmpRadioEnabled,_tmpChannel,_tmpAutoChannel,_tmpStandard,_tmpMaxRate,_tmpNumConnectedDevices,_tmpWifiAnalyzerEnabled,_tmpChannelUtilization,_tmpChannelInterferenceTime,_tmpChannelFreeTime,_tmpWifiBand,_tmpCpeId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even when mapping throws partway
      // through the rows.
      _cursor.close();
      _statement.release();
    }
  }

  // `IN (?)` with a single argument behaves like equality. A null cpeId is bound as NULL, and
  // `cpe_id IN (NULL)` matches no row, so a null argument always yields an empty list, even when
  // rows have a NULL cpe_id.
  @Override
  @NonNull
  public List<WifiSettingsData> getWifiSettingsByCpe(final String cpeId) {
    final String _sql = "SELECT * FROM wifi_settings WHERE cpe_id IN (?)";
    // One bind slot is reserved for the single cpeId placeholder; the 1 here must match the number
    // of `?` in the SQL.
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
      // The column lookup and row mapping below are the same as in getAllWifiSettings and must
      // change together with it.
      final int _cursorIndexOfBssid = CursorUtil.getColumnIndexOrThrow(_cursor, "bssid");
      final int _cursorIndexOfSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
      final int _cursorIndexOfPassphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "passphrase");
      final int _cursorIndexOfPassphraseUnknown = CursorUtil.getColumnIndexOrThrow(_cursor, "passphraseUnknown");
      final int _cursorIndexOfSecurityType = CursorUtil.getColumnIndexOrThrow(_cursor, "securityType");
      final int _cursorIndexOfSsidEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "ssidEnabled");
      final int _cursorIndexOfHideSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "hideSsid");
      final int _cursorIndexOfRadioEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "radioEnabled");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfAutoChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "autoChannel");
      final int _cursorIndexOfStandard = CursorUtil.getColumnIndexOrThrow(_cursor, "standard");
      final int _cursorIndexOfMaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRate");
      final int _cursorIndexOfNumConnectedDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "numConnectedDevices");
      final int _cursorIndexOfWifiAnalyzerEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiAnalyzerEnabled");
      final int _cursorIndexOfChannelUtilization = CursorUtil.getColumnIndexOrThrow(_cursor, "channelUtilization");
      final int _cursorIndexOfChannelInterferenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "channelInterferenceTime");
      final int _cursorIndexOfChannelFreeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "channelFreeTime");
      final int _cursorIndexOfWifiBand = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiBand");
      final int _cursorIndexOfCpeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpe_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final List<WifiSettingsData> _result = new ArrayList<WifiSettingsData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WifiSettingsData _item;
        final String _tmpBssid;
        if (_cursor.isNull(_cursorIndexOfBssid)) {
          _tmpBssid = null;
        } else {
          _tmpBssid = _cursor.getString(_cursorIndexOfBssid);
        }
        final String _tmpSsid;
        if (_cursor.isNull(_cursorIndexOfSsid)) {
          _tmpSsid = null;
        } else {
          _tmpSsid = _cursor.getString(_cursorIndexOfSsid);
        }
        final String _tmpPassphrase;
        if (_cursor.isNull(_cursorIndexOfPassphrase)) {
          _tmpPassphrase = null;
        } else {
          _tmpPassphrase = _cursor.getString(_cursorIndexOfPassphrase);
        }
        final boolean _tmpPassphraseUnknown;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPassphraseUnknown);
        _tmpPassphraseUnknown = __booleanIntTypeConverter.toBoolean(_tmp);
        final String _tmpSecurityType;
        if (_cursor.isNull(_cursorIndexOfSecurityType)) {
          _tmpSecurityType = null;
        } else {
          _tmpSecurityType = _cursor.getString(_cursorIndexOfSecurityType);
        }
        final boolean _tmpSsidEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSsidEnabled);
        _tmpSsidEnabled = __booleanIntTypeConverter.toBoolean(_tmp_1);
        final Boolean _tmpHideSsid;
        final Integer _tmp_2;
        // The nullable Boolean columns are again decoded with NULL as null, 0 as false and any
        // other value as true.
        if (_cursor.isNull(_cursorIndexOfHideSsid)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfHideSsid);
        }
        if (_tmp_2 == null) {
          _tmpHideSsid = null;
        } else {
          _tmpHideSsid = _tmp_2 != 0;
        }
        final boolean _tmpRadioEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfRadioEnabled);
        _tmpRadioEnabled = __booleanIntTypeConverter.toBoolean(_tmp_3);
        final int _tmpChannel;
        _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
        final Boolean _tmpAutoChannel;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAutoChannel)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfAutoChannel);
        }
        if (_tmp_4 == null) {
          _tmpAutoChannel = null;
        } else {
          _tmpAutoChannel = _tmp_4 != 0;
        }
        final String _tmpStandard;
        if (_cursor.isNull(_cursorIndexOfStandard)) {
          _tmpStandard = null;
        } else {
          _tmpStandard = _cursor.getString(_cursorIndexOfStandard);
        }
        final String _tmpMaxRate;
        if (_cursor.isNull(_cursorIndexOfMaxRate)) {
          _tmpMaxRate = null;
        } else {
          _tmpMaxRate = _cursor.getString(_cursorIndexOfMaxRate);
        }
        final int _tmpNumConnectedDevices;
        _tmpNumConnectedDevices = _cursor.getInt(_cursorIndexOfNumConnectedDevices);
        final boolean _tmpWifiAnalyzerEnabled;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfWifiAnalyzerEnabled);
        _tmpWifiAnalyzerEnabled = __booleanIntTypeConverter.toBoolean(_tmp_5);
        final int _tmpChannelUtilization;
        _tmpChannelUtilization = _cursor.getInt(_cursorIndexOfChannelUtilization);
        final int _tmpChannelInterferenceTime;
        _tmpChannelInterferenceTime = _cursor.getInt(_cursorIndexOfChannelInterferenceTime);
        final int _tmpChannelFreeTime;
        _tmpChannelFreeTime = _cursor.getInt(_cursorIndexOfChannelFreeTime);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfWifiBand)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfWifiBand);
        }
        final WifiBand _tmpWifiBand;
        _tmpWifiBand = __wifiBandStringTypeConverter.toWifiBand(_tmp_6);
        final String _tmpCpeId;
        if (_cursor.isNull(_cursorIndexOfCpeId)) {
          _tmpCpeId = null;
        } else {
          _tmpCpeId = _cursor.getString(_cursorIndexOfCpeId);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The row is built in the same argument order as in getAllWifiSettings.
        _item = new WifiSettingsData(_tmpBssid,_tmpSsid,_tmpPassphrase,_tmpPassphraseUnknown,_tmpSecurityType,_tmpSsidEnabled,_tmpHideSsid,_tmpRadioEnabled,_tmpChannel,_tmpAutoChannel,_tmpStandard,_tmpMaxRate,_tmpNumConnectedDevices,_tmpWifiAnalyzerEnabled,_tmpChannelUtilization,_tmpChannelInterferenceTime,_tmpChannelFreeTime,_tmpWifiBand,_tmpCpeId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releasing the statement in finally returns it to the query pool even if reading fails.
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes every row for one CPE in a single statement. A null cpeId binds NULL, and `cpe_id =
  // NULL` is never true in SQL, so nothing is deleted.
  @Override
  public void deleteWifiSettingsForCpeId(final String cpeId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. The argument is bound before the
    // transaction starts, and the statement is released in the outer finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWifiSettingsForCpeId.acquire();
    int _argIndex = 1;
    if (cpeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cpeId);
    }
    // The outer try releases the statement even if beginTransaction or the delete throws. Without
    // it, the shared statement would stay held and later calls would have to compile a new one.
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows is discarded, so deleting for an unknown cpeId finishes
        // silently.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteWifiSettingsForCpeId.release(_stmt);
    }
  }

  // Empties the wifi_settings table in one statement inside a transaction. Calling it on an empty
  // table is harmless.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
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
      // The statement is released whether or not the delete succeeds, so the shared statement can
      // be reused on the next call.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Returns an empty list because both converters are created directly as fields here, not
  // supplied from outside this class.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
