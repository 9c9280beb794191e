/*
 * Stores and loads ConnectedDevice records in the wifi_connected_devices table through Room,
 * implementing ConnectedDeviceDAO. The constructor builds one insertion adapter, one delete
 * adapter, one update adapter and two reusable SQL statements, all tied to the same RoomDatabase.
 * Each write method wraps its adapter or statement in a begin, mark-successful, end sequence, so
 * an exception before the mark rolls the work back. Delete, update and pause find rows by
 * mac_address, and insert skips a row that conflicts with an existing one. The read method maps
 * every column back onto a fresh ConnectedDevice, turning NULL columns into null fields and
 * integers into booleans; the pause method runs as a coroutine suspend call, while the rest block
 * the calling thread.
 */
package coop.nisc.android.core.smarthubwifi.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.database.type_converter.BooleanIntTypeConverter;
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Keeps its adapters and statements for its whole life so their SQL is compiled once and reused on
 * every call, instead of being rebuilt per insert, delete or update.
 */
public final class ConnectedDeviceDAO_Impl implements ConnectedDeviceDAO {
  /**
   * Every adapter, statement and transaction in this class uses this database, so they all share
   * its connection and its transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Converts the three non-null boolean columns (active, hideDevice, isPaused) and the pause flag
   * to and from integers. The nullable Booleans typeSetByUser, autoChannel and reservedIp skip it
   * and are mapped inline as 1, 0 or NULL.
   */
  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  /**
   * Builds the INSERT statement and binds all 32 columns of one entity at a time; both insert
   * methods use it.
   */
  private final EntityInsertionAdapter<ConnectedDevice> __insertionAdapterOfConnectedDevice;

  /**
   * Deletes one row per entity, matching only on mac_address, so the other fields of the entity
   * passed in do not affect which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<ConnectedDevice> __deletionAdapterOfConnectedDevice;

  /**
   * Rewrites all 32 columns of the row whose mac_address equals the entity's mac address.
   */
  private final EntityDeletionOrUpdateAdapter<ConnectedDevice> __updateAdapterOfConnectedDevice;

  /**
   * Compiled once and lent out by acquire and release, so concurrent pause calls do not share one
   * bound statement at the same moment.
   */
  private final SharedSQLiteStatement __preparedStmtOfPauseConnectedDevice;

  /**
   * Same acquire and release pattern as the pause statement; it has no parameters to bind.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ConnectedDeviceDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConnectedDevice = new EntityInsertionAdapter<ConnectedDevice>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE makes a row that breaks a uniqueness or key constraint get skipped silently
        // instead of throwing. The 32 placeholders follow this column order exactly, and the bind
        // indexes below depend on it, so adding or moving a column means changing both the list
        // and every index.
        return "INSERT OR IGNORE INTO `wifi_connected_devices` (`instanceId`,`active`,`ipAddr`,`addrSource`,`interfaceType`,`mac_address`,`apMacAddr`,`lanCpeId`,`vendor`,`hostName`,`leaseTime`,`nickName`,`deviceType`,`typeSetByUser`,`orderNum`,`hideDevice`,`isPaused`,`downlinkRate`,`uplinkRate`,`signalStrength`,`band`,`standard`,`channel`,`autoChannel`,`maxRate`,`reservedIp`,`bytesReceived`,`bytesSent`,`packetsDropped`,`packetsRetransmitted`,`lastUpdateMs`,`createTimeMs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 through 32 in column order. Each nullable String or boxed number is
      // checked first, and a null becomes SQL NULL, because binding a null through bindString or
      // unboxing it for bindLong would fail.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConnectedDevice entity) {
        if (entity.getInstanceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getInstanceId());
        }
        // active is a non-null boolean, so it needs no null check and always stores the
        // converter's integer.
        statement.bindLong(2, __booleanIntTypeConverter.fromBoolean(entity.getActive()));
        if (entity.getIpAddr() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIpAddr());
        }
        if (entity.getAddrSource() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAddrSource());
        }
        if (entity.getInterfaceType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getInterfaceType());
        }
        if (entity.getMacAddr() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMacAddr());
        }
        if (entity.getApMacAddr() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getApMacAddr());
        }
        if (entity.getLanCpeId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLanCpeId());
        }
        if (entity.getVendor() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getVendor());
        }
        if (entity.getHostName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getHostName());
        }
        if (entity.getLeaseTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getLeaseTime());
        }
        if (entity.getNickName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getNickName());
        }
        // deviceType is bound directly with no null check, so the entity always supplies a value
        // for this column.
        statement.bindLong(13, entity.getDeviceType());
        // Nullable Boolean to integer in two steps: TRUE becomes 1, FALSE becomes 0 and null stays
        // null, which is then bound as SQL NULL. This keeps "not set" separate from false.
        final Integer _tmp;
        if (entity.getTypeSetByUser() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getTypeSetByUser() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp);
        }
        // orderNum and the two converter-backed flags below have no null branch, so these columns
        // always get a number on insert.
        statement.bindLong(15, entity.getOrderNum());
        statement.bindLong(16, __booleanIntTypeConverter.fromBoolean(entity.getHideDevice()));
        statement.bindLong(17, __booleanIntTypeConverter.fromBoolean(entity.isPaused()));
        if (entity.getDownlinkRate() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDownlinkRate());
        }
        if (entity.getUplinkRate() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUplinkRate());
        }
        if (entity.getSignalStrength() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getSignalStrength());
        }
        if (entity.getBand() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getBand());
        }
        if (entity.getStandard() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getStandard());
        }
        if (entity.getChannel() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getChannel());
        }
        // autoChannel uses the same TRUE to 1, FALSE to 0, null to NULL mapping as typeSetByUser
        // at placeholder 24.
        final Integer _tmp_1;
        if (entity.getAutoChannel() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getAutoChannel() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, _tmp_1);
        }
        if (entity.getMaxRate() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getMaxRate());
        }
        // reservedIp follows the same three-way mapping at placeholder 26.
        final Integer _tmp_2;
        if (entity.getReservedIp() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getReservedIp() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_2);
        }
        // Byte and packet counters and the two timestamps are boxed numbers bound with bindLong,
        // so each may be absent and is stored as NULL when it is.
        if (entity.getBytesReceived() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.getBytesReceived());
        }
        if (entity.getBytesSent() == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.getBytesSent());
        }
        if (entity.getPacketsDropped() == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, entity.getPacketsDropped());
        }
        if (entity.getPacketsRetransmitted() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.getPacketsRetransmitted());
        }
        if (entity.getLastUpdateMs() == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, entity.getLastUpdateMs());
        }
        if (entity.getCreateTimeMs() == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, entity.getCreateTimeMs());
        }
      }
    };
    this.__deletionAdapterOfConnectedDevice = new EntityDeletionOrUpdateAdapter<ConnectedDevice>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The single placeholder is mac_address, so the delete reaches whichever row holds that
        // address, whatever instanceId or other fields it has.
        return "DELETE FROM `wifi_connected_devices` WHERE `mac_address` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConnectedDevice entity) {
        // A null mac address binds NULL, and in SQL "mac_address = NULL" is never true, so such an
        // entity deletes nothing and raises no error.
        if (entity.getMacAddr() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMacAddr());
        }
      }
    };
    this.__updateAdapterOfConnectedDevice = new EntityDeletionOrUpdateAdapter<ConnectedDevice>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint failure undo this statement and throw, so the surrounding
        // transaction is never marked successful and is rolled back. The statement has 33
        // placeholders: 32 SET values in insert order, then the WHERE key.
        return "UPDATE OR ABORT `wifi_connected_devices` SET `instanceId` = ?,`active` = ?,`ipAddr` = ?,`addrSource` = ?,`interfaceType` = ?,`mac_address` = ?,`apMacAddr` = ?,`lanCpeId` = ?,`vendor` = ?,`hostName` = ?,`leaseTime` = ?,`nickName` = ?,`deviceType` = ?,`typeSetByUser` = ?,`orderNum` = ?,`hideDevice` = ?,`isPaused` = ?,`downlinkRate` = ?,`uplinkRate` = ?,`signalStrength` = ?,`band` = ?,`standard` = ?,`channel` = ?,`autoChannel` = ?,`maxRate` = ?,`reservedIp` = ?,`bytesReceived` = ?,`bytesSent` = ?,`packetsDropped` = ?,`packetsRetransmitted` = ?,`lastUpdateMs` = ?,`createTimeMs` = ? WHERE `mac_address` = ?";
      }

      // Binds the same 32 values at the same positions as the insert adapter, then the mac address
      // again as the 33rd parameter for the WHERE clause.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConnectedDevice entity) {
        if (entity.getInstanceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getInstanceId());
        }
        statement.bindLong(2, __booleanIntTypeConverter.fromBoolean(entity.getActive()));
        if (entity.getIpAddr() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIpAddr());
        }
        if (entity.getAddrSource() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAddrSource());
        }
        if (entity.getInterfaceType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getInterfaceType());
        }
        // The mac address fills both SET position 6 and WHERE position 33 from the same getter. An
        // update therefore cannot move a row to a new address: an entity whose address changed
        // matches no existing row, and the old row stays as it was.
        if (entity.getMacAddr() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMacAddr());
        }
        if (entity.getApMacAddr() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getApMacAddr());
        }
        if (entity.getLanCpeId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLanCpeId());
        }
        if (entity.getVendor() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getVendor());
        }
        if (entity.getHostName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getHostName());
        }
        if (entity.getLeaseTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getLeaseTime());
        }
        if (entity.getNickName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getNickName());
        }
        statement.bindLong(13, entity.getDeviceType());
        final Integer _tmp;
        if (entity.getTypeSetByUser() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getTypeSetByUser() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp);
        }
        statement.bindLong(15, entity.getOrderNum());
        statement.bindLong(16, __booleanIntTypeConverter.fromBoolean(entity.getHideDevice()));
        statement.bindLong(17, __booleanIntTypeConverter.fromBoolean(entity.isPaused()));
        if (entity.getDownlinkRate() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDownlinkRate());
        }
        if (entity.getUplinkRate() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUplinkRate());
        }
        if (entity.getSignalStrength() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getSignalStrength());
        }
        if (entity.getBand() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getBand());
        }
        if (entity.getStandard() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getStandard());
        }
        if (entity.getChannel() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getChannel());
        }
        final Integer _tmp_1;
        if (entity.getAutoChannel() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getAutoChannel() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, _tmp_1);
        }
        if (entity.getMaxRate() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getMaxRate());
        }
        final Integer _tmp_2;
        if (entity.getReservedIp() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getReservedIp() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_2);
        }
        if (entity.getBytesReceived() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.getBytesReceived());
        }
        if (entity.getBytesSent() == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.getBytesSent());
        }
        if (entity.getPacketsDropped() == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, entity.getPacketsDropped());
        }
        if (entity.getPacketsRetransmitted() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.getPacketsRetransmitted());
        }
        if (entity.getLastUpdateMs() == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, entity.getLastUpdateMs());
        }
        if (entity.getCreateTimeMs() == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, entity.getCreateTimeMs());
        }
        // WHERE key; a null address matches no row, so updating such an entity changes nothing.
        if (entity.getMacAddr() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getMacAddr());
        }
      }
    };
    // Flips only isPaused on the rows with the given address and leaves every other column alone,
    // unlike the full-row update adapter.
    this.__preparedStmtOfPauseConnectedDevice = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE wifi_connected_devices SET isPaused = ? WHERE mac_address = ?";
        return _query;
      }
    };
    // Has no WHERE clause, so each run empties the whole table.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM wifi_connected_devices";
        return _query;
      }
    };
  }

  @Override
  public long insertConnectedDevice(final ConnectedDevice connectedDevice) {
    // Room throws here if the thread is inside a coroutine-based transaction, because this
    // blocking transaction could not join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when OR IGNORE skipped the row because of a conflict, so
      // callers can tell a skipped insert from a stored one.
      final long _result = __insertionAdapterOfConnectedDevice.insertAndReturnId(connectedDevice);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertConnectedDevices(final List<ConnectedDevice> connectedDevices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity in the list is inserted in one transaction, so an exception partway through
      // rolls back the earlier rows too; conflicting rows are skipped and do not count as
      // failures. No ids are returned.
      __insertionAdapterOfConnectedDevice.insert(connectedDevices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteConnectedDevice(final ConnectedDevice connectedDevice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so deleting a device that is not stored
      // looks the same as a real delete.
      __deletionAdapterOfConnectedDevice.handle(connectedDevice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteConnectedDevices(final List<ConnectedDevice> connectedDevices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletes in the list share one compiled statement and one transaction, so either every
      // matching row goes or none do if an exception escapes.
      __deletionAdapterOfConnectedDevice.handleMultiple(connectedDevices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateConnectedDevice(final ConnectedDevice connectedDevice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // No error is raised when no row has the entity's mac address; the update then changes
      // nothing.
      __updateAdapterOfConnectedDevice.handle(connectedDevice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateConnectedDevices(final List<ConnectedDevice> connectedDevices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is updated in one transaction, so an OR ABORT failure on any entity rolls
      // back the earlier updates in the same call.
      __updateAdapterOfConnectedDevice.handleMultiple(connectedDevices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object pauseConnectedDevice(final boolean isPaused, final String macAddress,
      final Continuation<? super Unit> $completion) {
    // Passing true makes Room run the callable inside a transaction off the caller's thread and
    // resume $completion when it finishes. The return value is Room's suspend result for the
    // caller's coroutine machinery, not a row count.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired and bound inside the callable, so each call gets its own
        // binding on the thread that runs it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfPauseConnectedDevice.acquire();
        // Stores the flag with the same converter the read path uses for isPaused, so a value
        // written here reads back as the same boolean.
        _stmt.bindLong(1, __booleanIntTypeConverter.fromBoolean(isPaused));
        // A null address binds NULL, which matches no row, so the call finishes normally and
        // changes nothing.
        if (macAddress == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, macAddress);
        }
        try {
          __db.beginTransaction();
          try {
            // The count of changed rows is discarded, so an unknown address is not treated as an
            // error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            // endTransaction commits only if setTransactionSuccessful ran; if executeUpdateDelete
            // throws, it rolls back.
            __db.endTransaction();
          }
        } finally {
          // Releasing in an outer finally returns the statement to the shared pool even when the
          // transaction throws, so later pause calls can acquire it again.
          __preparedStmtOfPauseConnectedDevice.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released after it ends, so the statement is held
    // for the whole delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // Deletes every row in one statement; on an empty table it does nothing and does not fail.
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
  public List<ConnectedDevice> getAllConnectedDevices() {
    // Loads every row with no WHERE or ORDER BY, so the list follows whatever order SQLite
    // returns.
    final String _sql = "SELECT * FROM wifi_connected_devices ";
    // Zero bind arguments, since the query has no placeholders; the pooled query object must be
    // released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal, so the query runs to completion on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop and reused for every row; a
      // missing column throws at this point, before any row is read.
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIpAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "ipAddr");
      final int _cursorIndexOfAddrSource = CursorUtil.getColumnIndexOrThrow(_cursor, "addrSource");
      final int _cursorIndexOfInterfaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "interfaceType");
      final int _cursorIndexOfMacAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
      final int _cursorIndexOfApMacAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "apMacAddr");
      final int _cursorIndexOfLanCpeId = CursorUtil.getColumnIndexOrThrow(_cursor, "lanCpeId");
      final int _cursorIndexOfVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor");
      final int _cursorIndexOfHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "hostName");
      final int _cursorIndexOfLeaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "leaseTime");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfTypeSetByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "typeSetByUser");
      final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNum");
      final int _cursorIndexOfHideDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "hideDevice");
      final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "isPaused");
      final int _cursorIndexOfDownlinkRate = CursorUtil.getColumnIndexOrThrow(_cursor, "downlinkRate");
      final int _cursorIndexOfUplinkRate = CursorUtil.getColumnIndexOrThrow(_cursor, "uplinkRate");
      final int _cursorIndexOfSignalStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "signalStrength");
      final int _cursorIndexOfBand = CursorUtil.getColumnIndexOrThrow(_cursor, "band");
      final int _cursorIndexOfStandard = CursorUtil.getColumnIndexOrThrow(_cursor, "standard");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfAutoChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "autoChannel");
      final int _cursorIndexOfMaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRate");
      final int _cursorIndexOfReservedIp = CursorUtil.getColumnIndexOrThrow(_cursor, "reservedIp");
      final int _cursorIndexOfBytesReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "bytesReceived");
      final int _cursorIndexOfBytesSent = CursorUtil.getColumnIndexOrThrow(_cursor, "bytesSent");
      final int _cursorIndexOfPacketsDropped = CursorUtil.getColumnIndexOrThrow(_cursor, "packetsDropped");
      final int _cursorIndexOfPacketsRetransmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "packetsRetransmitted");
      final int _cursorIndexOfLastUpdateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateMs");
      final int _cursorIndexOfCreateTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeMs");
      // Sized from the row count; an empty table yields an empty list, never null.
      final List<ConnectedDevice> _result = new ArrayList<ConnectedDevice>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ConnectedDevice _item;
        // A new entity is built for each row and filled through its setters, so ConnectedDevice
        // needs a no-argument constructor and a setter for each mapped column.
        _item = new ConnectedDevice();
        final String _tmpInstanceId;
        // Each nullable column is checked with isNull first, so a NULL becomes a null field
        // instead of a String or number read from an empty cell.
        if (_cursor.isNull(_cursorIndexOfInstanceId)) {
          _tmpInstanceId = null;
        } else {
          _tmpInstanceId = _cursor.getString(_cursorIndexOfInstanceId);
        }
        _item.setInstanceId(_tmpInstanceId);
        final boolean _tmpActive;
        final int _tmp;
        // active is read with getInt and no null check, then passed through the same converter
        // used when writing, so stored integers map back to the original boolean.
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = __booleanIntTypeConverter.toBoolean(_tmp);
        _item.setActive(_tmpActive);
        final String _tmpIpAddr;
        if (_cursor.isNull(_cursorIndexOfIpAddr)) {
          _tmpIpAddr = null;
        } else {
          _tmpIpAddr = _cursor.getString(_cursorIndexOfIpAddr);
        }
        _item.setIpAddr(_tmpIpAddr);
        final String _tmpAddrSource;
        if (_cursor.isNull(_cursorIndexOfAddrSource)) {
          _tmpAddrSource = null;
        } else {
          _tmpAddrSource = _cursor.getString(_cursorIndexOfAddrSource);
        }
        _item.setAddrSource(_tmpAddrSource);
        final String _tmpInterfaceType;
        if (_cursor.isNull(_cursorIndexOfInterfaceType)) {
          _tmpInterfaceType = null;
        } else {
          _tmpInterfaceType = _cursor.getString(_cursorIndexOfInterfaceType);
        }
        _item.setInterfaceType(_tmpInterfaceType);
        final String _tmpMacAddr;
        if (_cursor.isNull(_cursorIndexOfMacAddr)) {
          _tmpMacAddr = null;
        } else {
          _tmpMacAddr = _cursor.getString(_cursorIndexOfMacAddr);
        }
        _item.setMacAddr(_tmpMacAddr);
        final String _tmpApMacAddr;
        if (_cursor.isNull(_cursorIndexOfApMacAddr)) {
          _tmpApMacAddr = null;
        } else {
          _tmpApMacAddr = _cursor.getString(_cursorIndexOfApMacAddr);
        }
        _item.setApMacAddr(_tmpApMacAddr);
        final String _tmpLanCpeId;
        if (_cursor.isNull(_cursorIndexOfLanCpeId)) {
          _tmpLanCpeId = null;
        } else {
          _tmpLanCpeId = _cursor.getString(_cursorIndexOfLanCpeId);
        }
        _item.setLanCpeId(_tmpLanCpeId);
        final String _tmpVendor;
        if (_cursor.isNull(_cursorIndexOfVendor)) {
          _tmpVendor = null;
        } else {
          _tmpVendor = _cursor.getString(_cursorIndexOfVendor);
        }
        _item.setVendor(_tmpVendor);
        final String _tmpHostName;
        if (_cursor.isNull(_cursorIndexOfHostName)) {
          _tmpHostName = null;
        } else {
          _tmpHostName = _cursor.getString(_cursorIndexOfHostName);
        }
        _item.setHostName(_tmpHostName);
        final Long _tmpLeaseTime;
        if (_cursor.isNull(_cursorIndexOfLeaseTime)) {
          _tmpLeaseTime = null;
        } else {
          _tmpLeaseTime = _cursor.getLong(_cursorIndexOfLeaseTime);
        }
        _item.setLeaseTime(_tmpLeaseTime);
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        _item.setNickName(_tmpNickName);
        final int _tmpDeviceType;
        // deviceType and orderNum are read as plain ints with no null branch, mirroring how they
        // are always bound on insert.
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.setDeviceType(_tmpDeviceType);
        final Boolean _tmpTypeSetByUser;
        final Integer _tmp_1;
        // Reverses the write mapping: NULL becomes null, and any other integer becomes true unless
        // it is 0. For example 1 gives true, 0 gives false and 2 would also give true.
        if (_cursor.isNull(_cursorIndexOfTypeSetByUser)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfTypeSetByUser);
        }
        if (_tmp_1 == null) {
          _tmpTypeSetByUser = null;
        } else {
          _tmpTypeSetByUser = _tmp_1 != 0;
        }
        _item.setTypeSetByUser(_tmpTypeSetByUser);
        final int _tmpOrderNum;
        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
        _item.setOrderNum(_tmpOrderNum);
        final boolean _tmpHideDevice;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHideDevice);
        _tmpHideDevice = __booleanIntTypeConverter.toBoolean(_tmp_2);
        _item.setHideDevice(_tmpHideDevice);
        final boolean _tmpIsPaused;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPaused);
        _tmpIsPaused = __booleanIntTypeConverter.toBoolean(_tmp_3);
        // isPaused is the column pauseConnectedDevice writes, so the value read here reflects the
        // latest pause call for this address.
        _item.setPaused(_tmpIsPaused);
        final String _tmpDownlinkRate;
        if (_cursor.isNull(_cursorIndexOfDownlinkRate)) {
          _tmpDownlinkRate = null;
        } else {
          _tmpDownlinkRate = _cursor.getString(_cursorIndexOfDownlinkRate);
        }
        _item.setDownlinkRate(_tmpDownlinkRate);
        final String _tmpUplinkRate;
        if (_cursor.isNull(_cursorIndexOfUplinkRate)) {
          _tmpUplinkRate = null;
        } else {
          _tmpUplinkRate = _cursor.getString(_cursorIndexOfUplinkRate);
        }
        _item.setUplinkRate(_tmpUplinkRate);
        final String _tmpSignalStrength;
        if (_cursor.isNull(_cursorIndexOfSignalStrength)) {
          _tmpSignalStrength = null;
        } else {
          _tmpSignalStrength = _cursor.getString(_cursorIndexOfSignalStrength);
        }
        _item.setSignalStrength(_tmpSignalStrength);
        final String _tmpBand;
        if (_cursor.isNull(_cursorIndexOfBand)) {
          _tmpBand = null;
        } else {
          _tmpBand = _cursor.getString(_cursorIndexOfBand);
        }
        _item.setBand(_tmpBand);
        final String _tmpStandard;
        if (_cursor.isNull(_cursorIndexOfStandard)) {
          _tmpStandard = null;
        } else {
          _tmpStandard = _cursor.getString(_cursorIndexOfStandard);
        }
        _item.setStandard(_tmpStandard);
        final Integer _tmpChannel;
        if (_cursor.isNull(_cursorIndexOfChannel)) {
          _tmpChannel = null;
        } else {
          // channel was bound with bindLong from a nullable field and is read back as an int, or
          // null when the column is NULL.
          _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
        }
        _item.setChannel(_tmpChannel);
        final Boolean _tmpAutoChannel;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAutoChannel)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfAutoChannel);
        }
        // autoChannel uses the same rule as typeSetByUser: null stays null, 0 is false and any
        // other integer is true.
        if (_tmp_4 == null) {
          _tmpAutoChannel = null;
        } else {
          _tmpAutoChannel = _tmp_4 != 0;
        }
        _item.setAutoChannel(_tmpAutoChannel);
        final String _tmpMaxRate;
        if (_cursor.isNull(_cursorIndexOfMaxRate)) {
          _tmpMaxRate = null;
        } else {
          _tmpMaxRate = _cursor.getString(_cursorIndexOfMaxRate);
        }
        _item.setMaxRate(_tmpMaxRate);
        final Boolean _tmpReservedIp;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfReservedIp)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfReservedIp);
        }
        // reservedIp uses the same null, zero and non-zero rule as the other nullable flags.
        if (_tmp_5 == null) {
          _tmpReservedIp = null;
        } else {
          _tmpReservedIp = _tmp_5 != 0;
        }
        _item.setReservedIp(_tmpReservedIp);
        final Long _tmpBytesReceived;
        if (_cursor.isNull(_cursorIndexOfBytesReceived)) {
          _tmpBytesReceived = null;
        } else {
          // The byte counters and both timestamps are read with getLong, matching the bindLong
          // used on write, so large values come back whole.
          _tmpBytesReceived = _cursor.getLong(_cursorIndexOfBytesReceived);
        }
        _item.setBytesReceived(_tmpBytesReceived);
        final Long _tmpBytesSent;
        if (_cursor.isNull(_cursorIndexOfBytesSent)) {
          _tmpBytesSent = null;
        } else {
          _tmpBytesSent = _cursor.getLong(_cursorIndexOfBytesSent);
        }
        _item.setBytesSent(_tmpBytesSent);
        final Integer _tmpPacketsDropped;
        if (_cursor.isNull(_cursorIndexOfPacketsDropped)) {
          _tmpPacketsDropped = null;
        } else {
          // packetsDropped and packetsRetransmitted are read with getInt, giving boxed Integers to
          // match their setters.
          _tmpPacketsDropped = _cursor.getInt(_cursorIndexOfPacketsDropped);
        }
        _item.setPacketsDropped(_tmpPacketsDropped);
        final Integer _tmpPacketsRetransmitted;
        if (_cursor.isNull(_cursorIndexOfPacketsRetransmitted)) {
          _tmpPacketsRetransmitted = null;
        } else {
          _tmpPacketsRetransmitted = _cursor.getInt(_cursorIndexOfPacketsRetransmitted);
        }
        _item.setPacketsRetransmitted(_tmpPacketsRetransmitted);
        final Long _tmpLastUpdateMs;
        if (_cursor.isNull(_cursorIndexOfLastUpdateMs)) {
          _tmpLastUpdateMs = null;
        } else {
          _tmpLastUpdateMs = _cursor.getLong(_cursorIndexOfLastUpdateMs);
        }
        _item.setLastUpdateMs(_tmpLastUpdateMs);
        final Long _tmpCreateTimeMs;
        if (_cursor.isNull(_cursorIndexOfCreateTimeMs)) {
          _tmpCreateTimeMs = null;
        } else {
          _tmpCreateTimeMs = _cursor.getLong(_cursorIndexOfCreateTimeMs);
        }
        _item.setCreateTimeMs(_tmpCreateTimeMs);
        // Rows are added in cursor order, so the list keeps the order the query returned.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run in finally, so the cursor is closed and the pooled query released even if a
      // column lookup or setter throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so no converter instance has to be supplied to the database builder;
   * BooleanIntTypeConverter is created directly as a field of this class instead.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
