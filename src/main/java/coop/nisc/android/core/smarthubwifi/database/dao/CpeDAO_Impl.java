/*
 * Maps Cpe objects to and from rows of wifi_cpes through a RoomDatabase. Three statement holders,
 * built once in the constructor, bind a Cpe's 52 columns by position for insert, update and
 * delete, and the query methods rebuild Cpe objects column by column from a cursor. Every write,
 * and the two lookups that open one, runs inside a begin/mark-successful/end transaction, so a
 * thrown exception rolls the work back. getCpeWithConnectedDevices reads the CPE rows first, then
 * passes their ids to the private relation fetcher, which joins wifi_cpe_and_connected_devices to
 * wifi_connected_devices and fills one device list per id.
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
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.database.type_converter.BooleanIntTypeConverter;
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice;
import coop.nisc.android.core.smarthubwifi.pojo.Cpe;
import coop.nisc.android.core.smarthubwifi.pojo.CpeWithConnectedDevices;

import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CpeDAO_Impl implements CpeDAO {
  // The database that every holder, query and transaction here goes through. Each public method
  // begins and ends its own transaction on it, so no transaction spans two calls to this DAO.
  private final RoomDatabase __db;

  // Insert holder over wifi_cpes. insertCpe uses its id-returning form and insertCpes its list
  // form, and both follow the OR IGNORE conflict rule in its query.
  private final EntityInsertionAdapter<Cpe> __insertionAdapterOfCpe;

  // Delete holder that binds only the entity's cpe_id. A Cpe passed in for deletion needs only its
  // id set, because the DELETE ignores every other field.
  private final EntityDeletionOrUpdateAdapter<Cpe> __deletionAdapterOfCpe;

  // Update holder that rewrites all 52 columns of the row matching the entity's cpe_id. A partly
  // filled Cpe therefore overwrites stored values with whatever its getters return, nulls
  // included.
  private final EntityDeletionOrUpdateAdapter<Cpe> __updateAdapterOfCpe;

  // A DELETE with no parameters, shared by clear(). acquire hands out the one compiled statement
  // and release returns it, so repeated calls reuse it instead of compiling again.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // One converter instance serves every boolean column in both directions. fromBoolean runs when
  // binding Cpe flags, and toBoolean runs when reading both CPE and connected-device rows.
  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  // Only builds the four statement holders; no SQL runs here. Each query string is compiled the
  // first time its holder is used on the database.
  public CpeDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCpe = new EntityInsertionAdapter<Cpe>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes what placeholders 1 to 52 mean in bind(). OR IGNORE makes
        // SQLite skip a row that would break a constraint instead of failing, and any stored row
        // stays untouched. insertAndReturnId then returns -1, and the list insert simply goes on
        // with the next entity.
        return "INSERT OR IGNORE INTO `wifi_cpes` (`cpe_id`,`name`,`deviceId`,`oui`,`productClass`,`serialNumber`,`macAddress`,`lanMacAddress`,`extIpAddress`,`publicIpAddress`,`softwareVersion`,`hardwareVersion`,`vendorName`,`equipmentType`,`secret`,`connectionUsername`,`userField1`,`userField2`,`userField3`,`userField4`,`cacheParams`,`trendParams`,`trendNumDays`,`provCode`,`createTime`,`createTimeStr`,`lastInformTime`,`lastInformTimeStr`,`lastUpdateTime`,`lastUpdateTimeStr`,`lastDiagTime`,`lastDiagTimeStr`,`lastMapperTime`,`lastMapperTimeStr`,`lastBootTime`,`lastBootTimeStr`,`lastProvisionTime`,`lastProvisionTimeStr`,`sbiPort`,`supportedDataModel`,`taskLocked`,`cafSpeedTestCpe`,`cafLatencyTestCpe`,`stunEnable`,`stunUsername`,`xmppEnabled`,`udpConnReqAddress`,`natDetected`,`domainName`,`status`,`entitled`,`sub_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity with the compiled statement. Every index must match the column list
      // above, so adding or moving a column means changing the query and each later index
      // together; otherwise values land in the wrong columns with no error raised.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Cpe entity) {
        // Nullable text binds SQL NULL through bindNull instead of a string. The same
        // null-or-string branch repeats for every String field up to index 52, and the read
        // methods undo it with isNull.
        if (entity.getCpeId() == null) {
          statement.bindNull(1);
        } else {
          // Index 1 is cpe_id, the key that delete, update and getCpeWithConnectedDevices all
          // match on, so it is the one field that must be set for those to find the row.
          statement.bindString(1, entity.getCpeId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getDeviceId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDeviceId());
        }
        if (entity.getOui() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOui());
        }
        if (entity.getProductClass() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getProductClass());
        }
        if (entity.getSerialNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSerialNumber());
        }
        if (entity.getMacAddress() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMacAddress());
        }
        if (entity.getLanMacAddress() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLanMacAddress());
        }
        if (entity.getExtIpAddress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getExtIpAddress());
        }
        if (entity.getPublicIpAddress() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPublicIpAddress());
        }
        if (entity.getSoftwareVersion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSoftwareVersion());
        }
        if (entity.getHardwareVersion() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getHardwareVersion());
        }
        if (entity.getVendorName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getVendorName());
        }
        if (entity.getEquipmentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getEquipmentType());
        }
        if (entity.getSecret() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSecret());
        }
        if (entity.getConnectionUsername() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getConnectionUsername());
        }
        if (entity.getUserField1() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getUserField1());
        }
        if (entity.getUserField2() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getUserField2());
        }
        if (entity.getUserField3() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUserField3());
        }
        if (entity.getUserField4() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getUserField4());
        }
        // Flags are stored as the integer fromBoolean returns, widened to long for bindLong. The
        // readers decode with toBoolean on the same converter instance, so the two must stay
        // inverse for a flag to round-trip.
        statement.bindLong(21, __booleanIntTypeConverter.fromBoolean(entity.getCacheParams()));
        statement.bindLong(22, __booleanIntTypeConverter.fromBoolean(entity.getTrendParams()));
        // Primitive numbers bind directly with no null branch. The int trendNumDays widens to long
        // (7 is stored as 7) and comes back through getInt in every reader.
        statement.bindLong(23, entity.getTrendNumDays());
        if (entity.getProvCode() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getProvCode());
        }
        // Each time field is stored twice: as this number and as the matching ...Str text column
        // bound next. The two come from separate getters and are written independently, as are the
        // inform, update, diag, mapper, boot and provision pairs that follow.
        statement.bindLong(25, entity.getCreateTime());
        if (entity.getCreateTimeStr() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCreateTimeStr());
        }
        statement.bindLong(27, entity.getLastInformTime());
        if (entity.getLastInformTimeStr() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getLastInformTimeStr());
        }
        statement.bindLong(29, entity.getLastUpdateTime());
        if (entity.getLastUpdateTimeStr() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getLastUpdateTimeStr());
        }
        statement.bindLong(31, entity.getLastDiagTime());
        if (entity.getLastDiagTimeStr() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getLastDiagTimeStr());
        }
        statement.bindLong(33, entity.getLastMapperTime());
        if (entity.getLastMapperTimeStr() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getLastMapperTimeStr());
        }
        statement.bindLong(35, entity.getLastBootTime());
        if (entity.getLastBootTimeStr() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getLastBootTimeStr());
        }
        statement.bindLong(37, entity.getLastProvisionTime());
        if (entity.getLastProvisionTimeStr() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getLastProvisionTimeStr());
        }
        // sbiPort is a primitive int bound directly and read back with getInt, so it can never be
        // stored as NULL from this path.
        statement.bindLong(39, entity.getSbiPort());
        if (entity.getSupportedDataModel() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getSupportedDataModel());
        }
        // Indexes 41 to 44, 46, 48 and 51 are all flags encoded by the same converter. A new
        // boolean column needs the same fromBoolean call here and in the update binding, and a
        // toBoolean read in each query method.
        statement.bindLong(41, __booleanIntTypeConverter.fromBoolean(entity.getTaskLocked()));
        statement.bindLong(42, __booleanIntTypeConverter.fromBoolean(entity.getCafSpeedTestCpe()));
        statement.bindLong(43, __booleanIntTypeConverter.fromBoolean(entity.getCafLatencyTestCpe()));
        statement.bindLong(44, __booleanIntTypeConverter.fromBoolean(entity.getStunEnable()));
        if (entity.getStunUsername() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getStunUsername());
        }
        statement.bindLong(46, __booleanIntTypeConverter.fromBoolean(entity.getXmppEnabled()));
        if (entity.getUdpConnReqAddress() == null) {
          statement.bindNull(47);
        } else {
          statement.bindString(47, entity.getUdpConnReqAddress());
        }
        statement.bindLong(48, __booleanIntTypeConverter.fromBoolean(entity.getNatDetected()));
        if (entity.getDomainName() == null) {
          statement.bindNull(49);
        } else {
          statement.bindString(49, entity.getDomainName());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, entity.getStatus());
        }
        statement.bindLong(51, __booleanIntTypeConverter.fromBoolean(entity.getEntitled()));
        // Index 52, sub_id, is the last column and the one getCpeBySubscriber filters on. The
        // INSERT has exactly 52 placeholders, so there is nothing further to bind.
        if (entity.getSubId() == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, entity.getSubId());
        }
      }
    };
    // handle and handleMultiple run this DELETE once per entity and add up the affected rows. The
    // DAO methods throw that count away.
    this.__deletionAdapterOfCpe = new EntityDeletionOrUpdateAdapter<Cpe>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `wifi_cpes` WHERE `cpe_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Cpe entity) {
        // A Cpe with a null id binds NULL. cpe_id = NULL is never true in SQLite, so such an
        // entity deletes nothing.
        if (entity.getCpeId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCpeId());
        }
      }
    };
    this.__updateAdapterOfCpe = new EntityDeletionOrUpdateAdapter<Cpe>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT undoes just this statement and throws on a constraint violation; the
        // surrounding transaction then rolls back, because setTransactionSuccessful is never
        // reached. cpe_id is set from the same getter it is matched by, so a row keeps its id. An
        // entity with no stored row changes nothing and is not inserted.
        return "UPDATE OR ABORT `wifi_cpes` SET `cpe_id` = ?,`name` = ?,`deviceId` = ?,`oui` = ?,`productClass` = ?,`serialNumber` = ?,`macAddress` = ?,`lanMacAddress` = ?,`extIpAddress` = ?,`publicIpAddress` = ?,`softwareVersion` = ?,`hardwareVersion` = ?,`vendorName` = ?,`equipmentType` = ?,`secret` = ?,`connectionUsername` = ?,`userField1` = ?,`userField2` = ?,`userField3` = ?,`userField4` = ?,`cacheParams` = ?,`trendParams` = ?,`trendNumDays` = ?,`provCode` = ?,`createTime` = ?,`createTimeStr` = ?,`lastInformTime` = ?,`lastInformTimeStr` = ?,`lastUpdateTime` = ?,`lastUpdateTimeStr` = ?,`lastDiagTime` = ?,`lastDiagTimeStr` = ?,`lastMapperTime` = ?,`lastMapperTimeStr` = ?,`lastBootTime` = ?,`lastBootTimeStr` = ?,`lastProvisionTime` = ?,`lastProvisionTimeStr` = ?,`sbiPort` = ?,`supportedDataModel` = ?,`taskLocked` = ?,`cafSpeedTestCpe` = ?,`cafLatencyTestCpe` = ?,`stunEnable` = ?,`stunUsername` = ?,`xmppEnabled` = ?,`udpConnReqAddress` = ?,`natDetected` = ?,`domainName` = ?,`status` = ?,`entitled` = ?,`sub_id` = ? WHERE `cpe_id` = ?";
      }

      // Placeholders 1 to 52 follow the SET list, which mirrors the insert column order. This body
      // therefore repeats the insert binding index for index, then adds the WHERE parameter.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Cpe entity) {
        if (entity.getCpeId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCpeId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getDeviceId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDeviceId());
        }
        if (entity.getOui() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOui());
        }
        if (entity.getProductClass() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getProductClass());
        }
        if (entity.getSerialNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSerialNumber());
        }
        if (entity.getMacAddress() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMacAddress());
        }
        if (entity.getLanMacAddress() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLanMacAddress());
        }
        if (entity.getExtIpAddress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getExtIpAddress());
        }
        if (entity.getPublicIpAddress() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPublicIpAddress());
        }
        if (entity.getSoftwareVersion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSoftwareVersion());
        }
        if (entity.getHardwareVersion() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getHardwareVersion());
        }
        if (entity.getVendorName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getVendorName());
        }
        if (entity.getEquipmentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getEquipmentType());
        }
        if (entity.getSecret() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSecret());
        }
        if (entity.getConnectionUsername() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getConnectionUsername());
        }
        if (entity.getUserField1() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getUserField1());
        }
        if (entity.getUserField2() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getUserField2());
        }
        if (entity.getUserField3() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUserField3());
        }
        if (entity.getUserField4() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getUserField4());
        }
        // Same converter as the insert path, so a flag written by update reads back exactly like
        // one written by insert.
        statement.bindLong(21, __booleanIntTypeConverter.fromBoolean(entity.getCacheParams()));
        statement.bindLong(22, __booleanIntTypeConverter.fromBoolean(entity.getTrendParams()));
        statement.bindLong(23, entity.getTrendNumDays());
        if (entity.getProvCode() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getProvCode());
        }
        statement.bindLong(25, entity.getCreateTime());
        if (entity.getCreateTimeStr() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCreateTimeStr());
        }
        statement.bindLong(27, entity.getLastInformTime());
        if (entity.getLastInformTimeStr() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getLastInformTimeStr());
        }
        statement.bindLong(29, entity.getLastUpdateTime());
        if (entity.getLastUpdateTimeStr() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getLastUpdateTimeStr());
        }
        statement.bindLong(31, entity.getLastDiagTime());
        if (entity.getLastDiagTimeStr() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getLastDiagTimeStr());
        }
        statement.bindLong(33, entity.getLastMapperTime());
        if (entity.getLastMapperTimeStr() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getLastMapperTimeStr());
        }
        statement.bindLong(35, entity.getLastBootTime());
        if (entity.getLastBootTimeStr() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getLastBootTimeStr());
        }
        statement.bindLong(37, entity.getLastProvisionTime());
        if (entity.getLastProvisionTimeStr() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getLastProvisionTimeStr());
        }
        statement.bindLong(39, entity.getSbiPort());
        if (entity.getSupportedDataModel() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getSupportedDataModel());
        }
        statement.bindLong(41, __booleanIntTypeConverter.fromBoolean(entity.getTaskLocked()));
        statement.bindLong(42, __booleanIntTypeConverter.fromBoolean(entity.getCafSpeedTestCpe()));
        statement.bindLong(43, __booleanIntTypeConverter.fromBoolean(entity.getCafLatencyTestCpe()));
        statement.bindLong(44, __booleanIntTypeConverter.fromBoolean(entity.getStunEnable()));
        if (entity.getStunUsername() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getStunUsername());
        }
        statement.bindLong(46, __booleanIntTypeConverter.fromBoolean(entity.getXmppEnabled()));
        if (entity.getUdpConnReqAddress() == null) {
          statement.bindNull(47);
        } else {
          statement.bindString(47, entity.getUdpConnReqAddress());
        }
        statement.bindLong(48, __booleanIntTypeConverter.fromBoolean(entity.getNatDetected()));
        if (entity.getDomainName() == null) {
          statement.bindNull(49);
        } else {
          statement.bindString(49, entity.getDomainName());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, entity.getStatus());
        }
        statement.bindLong(51, __booleanIntTypeConverter.fromBoolean(entity.getEntitled()));
        if (entity.getSubId() == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, entity.getSubId());
        }
        // Index 53 is the WHERE cpe_id = ? parameter and reads getCpeId as index 1 does. With a
        // null id the update, like the delete, matches no row.
        if (entity.getCpeId() == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, entity.getCpeId());
        }
      }
    };
    // Built once and reused by clear(). It has no parameters, so nothing is bound between acquire
    // and execute.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM wifi_cpes";
        return _query;
      }
    };
  }

  @Override
  public long insertCpe(final Cpe cpe) {
    // A Room check, first in every public method, that throws when called from the coroutine
    // context of a suspending transaction, where this blocking transaction must not start.
    __db.assertNotSuspendingTransaction();
    // The transaction begins only after the check, so a rejected call leaves no transaction open.
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the new row, or -1 when OR IGNORE skipped the Cpe because a
      // constraint rejected it. Callers can use -1 to tell that nothing was written.
      final long _result = __insertionAdapterOfCpe.insertAndReturnId(cpe);
      // Success is marked only after the insert returns. If the insert throws, this line is
      // skipped and endTransaction in finally rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path, and commits only when success was marked; otherwise it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertCpes(final List<Cpe> cpes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts every list item inside one transaction. An exception on any item rolls back the
      // items already written, but rows skipped by OR IGNORE are not errors, so the rest still
      // commit. An empty list commits nothing.
      __insertionAdapterOfCpe.insert(cpes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCpe(final Cpe cpe) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once for this entity. Matching zero rows is not an error, so updating a
      // Cpe that was never inserted returns normally and stores nothing.
      __updateAdapterOfCpe.handle(cpe);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCpes(final List<Cpe> cpes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each item in list order within the one transaction. If any item throws, such as on
      // an OR ABORT constraint failure, every earlier update in the same call is rolled back too.
      __updateAdapterOfCpe.handleMultiple(cpes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCpe(final Cpe cpe) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the single row whose cpe_id equals the entity's. A missing row is not an error and
      // leaves the table unchanged.
      __deletionAdapterOfCpe.handle(cpe);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCpes(final List<Cpe> cpes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each item by id in one transaction. Duplicates in the list do no harm, because a
      // second delete of the same id finds no row.
      __deletionAdapterOfCpe.handleMultiple(cpes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  @NonNull
  public List<Cpe> getAllCpes() {
    // Reads the whole table with no WHERE or ORDER BY and no explicit transaction, so the rows
    // come in whatever order SQLite returns.
    final String _sql = "SELECT * FROM wifi_cpes";
    // Takes a pooled query object with room for zero parameters. It must be given back with
    // release, which the finally below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor without copying it, and null means the query cannot be cancelled.
    // This method owns the cursor and closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name once, before the loop, so each row reads by index.
      // getColumnIndexOrThrow throws if a named column is missing from the result, so a table
      // lacking a column fails here and not on a later read.
      final int _cursorIndexOfCpeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpe_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfOui = CursorUtil.getColumnIndexOrThrow(_cursor, "oui");
      final int _cursorIndexOfProductClass = CursorUtil.getColumnIndexOrThrow(_cursor, "productClass");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfLanMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "lanMacAddress");
      final int _cursorIndexOfExtIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "extIpAddress");
      final int _cursorIndexOfPublicIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "publicIpAddress");
      final int _cursorIndexOfSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "softwareVersion");
      final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
      final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorName");
      final int _cursorIndexOfEquipmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentType");
      final int _cursorIndexOfSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "secret");
      final int _cursorIndexOfConnectionUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionUsername");
      final int _cursorIndexOfUserField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField1");
      final int _cursorIndexOfUserField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField2");
      final int _cursorIndexOfUserField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField3");
      final int _cursorIndexOfUserField4 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField4");
      final int _cursorIndexOfCacheParams = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheParams");
      final int _cursorIndexOfTrendParams = CursorUtil.getColumnIndexOrThrow(_cursor, "trendParams");
      final int _cursorIndexOfTrendNumDays = CursorUtil.getColumnIndexOrThrow(_cursor, "trendNumDays");
      final int _cursorIndexOfProvCode = CursorUtil.getColumnIndexOrThrow(_cursor, "provCode");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeStr");
      final int _cursorIndexOfLastInformTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastInformTime");
      final int _cursorIndexOfLastInformTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastInformTimeStr");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfLastUpdateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTimeStr");
      final int _cursorIndexOfLastDiagTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDiagTime");
      final int _cursorIndexOfLastDiagTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDiagTimeStr");
      final int _cursorIndexOfLastMapperTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMapperTime");
      final int _cursorIndexOfLastMapperTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMapperTimeStr");
      final int _cursorIndexOfLastBootTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBootTime");
      final int _cursorIndexOfLastBootTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBootTimeStr");
      final int _cursorIndexOfLastProvisionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProvisionTime");
      final int _cursorIndexOfLastProvisionTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProvisionTimeStr");
      final int _cursorIndexOfSbiPort = CursorUtil.getColumnIndexOrThrow(_cursor, "sbiPort");
      final int _cursorIndexOfSupportedDataModel = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedDataModel");
      final int _cursorIndexOfTaskLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "taskLocked");
      final int _cursorIndexOfCafSpeedTestCpe = CursorUtil.getColumnIndexOrThrow(_cursor, "cafSpeedTestCpe");
      final int _cursorIndexOfCafLatencyTestCpe = CursorUtil.getColumnIndexOrThrow(_cursor, "cafLatencyTestCpe");
      final int _cursorIndexOfStunEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "stunEnable");
      final int _cursorIndexOfStunUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "stunUsername");
      final int _cursorIndexOfXmppEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "xmppEnabled");
      final int _cursorIndexOfUdpConnReqAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "udpConnReqAddress");
      final int _cursorIndexOfNatDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "natDetected");
      final int _cursorIndexOfDomainName = CursorUtil.getColumnIndexOrThrow(_cursor, "domainName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
      final int _cursorIndexOfSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_id");
      // Capacity comes from getCount, so the list never has to grow. An empty table gives an empty
      // list, never null.
      final List<Cpe> _result = new ArrayList<Cpe>(_cursor.getCount());
      // The cursor starts before the first row: the first moveToNext lands on row 0, and the loop
      // ends when moveToNext returns false.
      while (_cursor.moveToNext()) {
        final Cpe _item;
        // A fresh Cpe per row, filled only through setters. A column added to the table shows up
        // here only once a matching index lookup and setter call are added.
        _item = new Cpe();
        final String _tmpCpeId;
        // isNull is tested before getString so that a stored NULL reaches the setter as null.
        // Every String column repeats this branch.
        if (_cursor.isNull(_cursorIndexOfCpeId)) {
          _tmpCpeId = null;
        } else {
          _tmpCpeId = _cursor.getString(_cursorIndexOfCpeId);
        }
        _item.setCpeId(_tmpCpeId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpOui;
        if (_cursor.isNull(_cursorIndexOfOui)) {
          _tmpOui = null;
        } else {
          _tmpOui = _cursor.getString(_cursorIndexOfOui);
        }
        _item.setOui(_tmpOui);
        final String _tmpProductClass;
        if (_cursor.isNull(_cursorIndexOfProductClass)) {
          _tmpProductClass = null;
        } else {
          _tmpProductClass = _cursor.getString(_cursorIndexOfProductClass);
        }
        _item.setProductClass(_tmpProductClass);
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        _item.setSerialNumber(_tmpSerialNumber);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        _item.setMacAddress(_tmpMacAddress);
        final String _tmpLanMacAddress;
        if (_cursor.isNull(_cursorIndexOfLanMacAddress)) {
          _tmpLanMacAddress = null;
        } else {
          _tmpLanMacAddress = _cursor.getString(_cursorIndexOfLanMacAddress);
        }
        _item.setLanMacAddress(_tmpLanMacAddress);
        final String _tmpExtIpAddress;
        if (_cursor.isNull(_cursorIndexOfExtIpAddress)) {
          _tmpExtIpAddress = null;
        } else {
          _tmpExtIpAddress = _cursor.getString(_cursorIndexOfExtIpAddress);
        }
        _item.setExtIpAddress(_tmpExtIpAddress);
        final String _tmpPublicIpAddress;
        if (_cursor.isNull(_cursorIndexOfPublicIpAddress)) {
          _tmpPublicIpAddress = null;
        } else {
          _tmpPublicIpAddress = _cursor.getString(_cursorIndexOfPublicIpAddress);
        }
        _item.setPublicIpAddress(_tmpPublicIpAddress);
        final String _tmpSoftwareVersion;
        if (_cursor.isNull(_cursorIndexOfSoftwareVersion)) {
          _tmpSoftwareVersion = null;
        } else {
          _tmpSoftwareVersion = _cursor.getString(_cursorIndexOfSoftwareVersion);
        }
        _item.setSoftwareVersion(_tmpSoftwareVersion);
        final String _tmpHardwareVersion;
        if (_cursor.isNull(_cursorIndexOfHardwareVersion)) {
          _tmpHardwareVersion = null;
        } else {
          _tmpHardwareVersion = _cursor.getString(_cursorIndexOfHardwareVersion);
        }
        _item.setHardwareVersion(_tmpHardwareVersion);
        final String _tmpVendorName;
        if (_cursor.isNull(_cursorIndexOfVendorName)) {
          _tmpVendorName = null;
        } else {
          _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
        }
        _item.setVendorName(_tmpVendorName);
        final String _tmpEquipmentType;
        if (_cursor.isNull(_cursorIndexOfEquipmentType)) {
          _tmpEquipmentType = null;
        } else {
          _tmpEquipmentType = _cursor.getString(_cursorIndexOfEquipmentType);
        }
        _item.setEquipmentType(_tmpEquipmentType);
        final String _tmpSecret;
        if (_cursor.isNull(_cursorIndexOfSecret)) {
          _tmpSecret = null;
        } else {
          _tmpSecret = _cursor.getString(_cursorIndexOfSecret);
        }
        _item.setSecret(_tmpSecret);
        final String _tmpConnectionUsername;
        if (_cursor.isNull(_cursorIndexOfConnectionUsername)) {
          _tmpConnectionUsername = null;
        } else {
          _tmpConnectionUsername = _cursor.getString(_cursorIndexOfConnectionUsername);
        }
        _item.setConnectionUsername(_tmpConnectionUsername);
        final String _tmpUserField1;
        if (_cursor.isNull(_cursorIndexOfUserField1)) {
          _tmpUserField1 = null;
        } else {
          _tmpUserField1 = _cursor.getString(_cursorIndexOfUserField1);
        }
        _item.setUserField1(_tmpUserField1);
        final String _tmpUserField2;
        if (_cursor.isNull(_cursorIndexOfUserField2)) {
          _tmpUserField2 = null;
        } else {
          _tmpUserField2 = _cursor.getString(_cursorIndexOfUserField2);
        }
        _item.setUserField2(_tmpUserField2);
        final String _tmpUserField3;
        if (_cursor.isNull(_cursorIndexOfUserField3)) {
          _tmpUserField3 = null;
        } else {
          _tmpUserField3 = _cursor.getString(_cursorIndexOfUserField3);
        }
        _item.setUserField3(_tmpUserField3);
        final String _tmpUserField4;
        if (_cursor.isNull(_cursorIndexOfUserField4)) {
          _tmpUserField4 = null;
        } else {
          _tmpUserField4 = _cursor.getString(_cursorIndexOfUserField4);
        }
        _item.setUserField4(_tmpUserField4);
        // Flags are read with getInt and decoded by toBoolean. There is no isNull test, and
        // Android's SQLite cursor returns 0 for a NULL, so a NULL flag decodes as whatever
        // toBoolean(0) gives.
        final boolean _tmpCacheParams;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCacheParams);
        _tmpCacheParams = __booleanIntTypeConverter.toBoolean(_tmp);
        _item.setCacheParams(_tmpCacheParams);
        final boolean _tmpTrendParams;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTrendParams);
        _tmpTrendParams = __booleanIntTypeConverter.toBoolean(_tmp_1);
        _item.setTrendParams(_tmpTrendParams);
        final int _tmpTrendNumDays;
        // Primitive numeric columns such as trendNumDays skip the isNull test, so a NULL stored
        // there reads as 0.
        _tmpTrendNumDays = _cursor.getInt(_cursorIndexOfTrendNumDays);
        _item.setTrendNumDays(_tmpTrendNumDays);
        final String _tmpProvCode;
        if (_cursor.isNull(_cursorIndexOfProvCode)) {
          _tmpProvCode = null;
        } else {
          _tmpProvCode = _cursor.getString(_cursorIndexOfProvCode);
        }
        _item.setProvCode(_tmpProvCode);
        final long _tmpCreateTime;
        // Times are read with getLong, matching bindLong on write, so values past the int range
        // come back unchanged; 3,000,000,000 stays 3,000,000,000 instead of wrapping.
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpCreateTimeStr;
        if (_cursor.isNull(_cursorIndexOfCreateTimeStr)) {
          _tmpCreateTimeStr = null;
        } else {
          _tmpCreateTimeStr = _cursor.getString(_cursorIndexOfCreateTimeStr);
        }
        _item.setCreateTimeStr(_tmpCreateTimeStr);
        final long _tmpLastInformTime;
        _tmpLastInformTime = _cursor.getLong(_cursorIndexOfLastInformTime);
        _item.setLastInformTime(_tmpLastInformTime);
        final String _tmpLastInformTimeStr;
        if (_cursor.isNull(_cursorIndexOfLastInformTimeStr)) {
          _tmpLastInformTimeStr = null;
        } else {
          _tmpLastInformTimeStr = _cursor.getString(_cursorIndexOfLastInformTimeStr);
        }
        _item.setLastInformTimeStr(_tmpLastInformTimeStr);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _item.setLastUpdateTime(_tmpLastUpdateTime);
        final String _tmpLastUpdateTimeStr;
        if (_cursor.isNull(_cursorIndexOfLastUpdateTimeStr)) {
          _tmpLastUpdateTimeStr = null;
        } else {
          _tmpLastUpdateTimeStr = _cursor.getString(_cursorIndexOfLastUpdateTimeStr);
        }
        _item.setLastUpdateTimeStr(_tmpLastUpdateTimeStr);
        final long _tmpLastDiagTime;
        _tmpLastDiagTime = _cursor.getLong(_cursorIndexOfLastDiagTime);
        _item.setLastDiagTime(_tmpLastDiagTime);
        final String _tmpLastDiagTimeStr;
        if (_cursor.isNull(_cursorIndexOfLastDiagTimeStr)) {
          _tmpLastDiagTimeStr = null;
        } else {
          _tmpLastDiagTimeStr = _cursor.getString(_cursorIndexOfLastDiagTimeStr);
        }
        _item.setLastDiagTimeStr(_tmpLastDiagTimeStr);
        final long _tmpLastMapperTime;
        _tmpLastMapperTime = _cursor.getLong(_cursorIndexOfLastMapperTime);
        _item.setLastMapperTime(_tmpLastMapperTime);
        final String _tmpLastMapperTimeStr;
        if (_cursor.isNull(_cursorIndexOfLastMapperTimeStr)) {
          _tmpLastMapperTimeStr = null;
        } else {
          _tmpLastMapperTimeStr = _cursor.getString(_cursorIndexOfLastMapperTimeStr);
        }
        _item.setLastMapperTimeStr(_tmpLastMapperTimeStr);
        final long _tmpLastBootTime;
        _tmpLastBootTime = _cursor.getLong(_cursorIndexOfLastBootTime);
        _item.setLastBootTime(_tmpLastBootTime);
        final String _tmpLastBootTimeStr;
        if (_cursor.isNull(_cursorIndexOfLastBootTimeStr)) {
          _tmpLastBootTimeStr = null;
        } else {
          _tmpLastBootTimeStr = _cursor.getString(_cursorIndexOfLastBootTimeStr);
        }
        _item.setLastBootTimeStr(_tmpLastBootTimeStr);
        final long _tmpLastProvisionTime;
        _tmpLastProvisionTime = _cursor.getLong(_cursorIndexOfLastProvisionTime);
        _item.setLastProvisionTime(_tmpLastProvisionTime);
        final String _tmpLastProvisionTimeStr;
        if (_cursor.isNull(_cursorIndexOfLastProvisionTimeStr)) {
          _tmpLastProvisionTimeStr = null;
        } else {
          _tmpLastProvisionTimeStr = _cursor.getString(_cursorIndexOfLastProvisionTimeStr);
        }
        _item.setLastProvisionTimeStr(_tmpLastProvisionTimeStr);
        final int _tmpSbiPort;
        _tmpSbiPort = _cursor.getInt(_cursorIndexOfSbiPort);
        _item.setSbiPort(_tmpSbiPort);
        final String _tmpSupportedDataModel;
        if (_cursor.isNull(_cursorIndexOfSupportedDataModel)) {
          _tmpSupportedDataModel = null;
        } else {
          _tmpSupportedDataModel = _cursor.getString(_cursorIndexOfSupportedDataModel);
        }
        _item.setSupportedDataModel(_tmpSupportedDataModel);
        final boolean _tmpTaskLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTaskLocked);
        _tmpTaskLocked = __booleanIntTypeConverter.toBoolean(_tmp_2);
        _item.setTaskLocked(_tmpTaskLocked);
        final boolean _tmpCafSpeedTestCpe;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCafSpeedTestCpe);
        _tmpCafSpeedTestCpe = __booleanIntTypeConverter.toBoolean(_tmp_3);
        _item.setCafSpeedTestCpe(_tmpCafSpeedTestCpe);
        final boolean _tmpCafLatencyTestCpe;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfCafLatencyTestCpe);
        _tmpCafLatencyTestCpe = __booleanIntTypeConverter.toBoolean(_tmp_4);
        _item.setCafLatencyTestCpe(_tmpCafLatencyTestCpe);
        final boolean _tmpStunEnable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStunEnable);
        _tmpStunEnable = __booleanIntTypeConverter.toBoolean(_tmp_5);
        _item.setStunEnable(_tmpStunEnable);
        final String _tmpStunUsername;
        if (_cursor.isNull(_cursorIndexOfStunUsername)) {
          _tmpStunUsername = null;
        } else {
          _tmpStunUsername = _cursor.getString(_cursorIndexOfStunUsername);
        }
        _item.setStunUsername(_tmpStunUsername);
        final boolean _tmpXmppEnabled;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfXmppEnabled);
        _tmpXmppEnabled = __booleanIntTypeConverter.toBoolean(_tmp_6);
        _item.setXmppEnabled(_tmpXmppEnabled);
        final String _tmpUdpConnReqAddress;
        if (_cursor.isNull(_cursorIndexOfUdpConnReqAddress)) {
          _tmpUdpConnReqAddress = null;
        } else {
          _tmpUdpConnReqAddress = _cursor.getString(_cursorIndexOfUdpConnReqAddress);
        }
        _item.setUdpConnReqAddress(_tmpUdpConnReqAddress);
        final boolean _tmpNatDetected;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNatDetected);
        _tmpNatDetected = __booleanIntTypeConverter.toBoolean(_tmp_7);
        _item.setNatDetected(_tmpNatDetected);
        final String _tmpDomainName;
        if (_cursor.isNull(_cursorIndexOfDomainName)) {
          _tmpDomainName = null;
        } else {
          _tmpDomainName = _cursor.getString(_cursorIndexOfDomainName);
        }
        _item.setDomainName(_tmpDomainName);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final boolean _tmpEntitled;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfEntitled);
        _tmpEntitled = __booleanIntTypeConverter.toBoolean(_tmp_8);
        _item.setEntitled(_tmpEntitled);
        final String _tmpSubId;
        if (_cursor.isNull(_cursorIndexOfSubId)) {
          _tmpSubId = null;
        } else {
          _tmpSubId = _cursor.getString(_cursorIndexOfSubId);
        }
        _item.setSubId(_tmpSubId);
        // Rows are appended in cursor order. Without ORDER BY that order is up to SQLite, so
        // callers should not rely on it.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor close and the query release run even when a column lookup or setter throws.
      // release returns the RoomSQLiteQuery to the pool that acquire draws from.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<Cpe> getCpeBySubscriber(final String subId) {
    // Same per-row mapping as getAllCpes, limited to one sub_id. No match gives an empty list.
    final String _sql = "SELECT * FROM wifi_cpes WHERE sub_id = ?";
    // A query with one parameter slot. The slot is filled below before the query runs, and the
    // object goes back to the pool in the finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null subId binds NULL, and sub_id = NULL is never true in SQLite. The result is then empty
    // even when rows with a NULL sub_id exist.
    if (subId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subId);
    }
    // The check runs after binding but before any SQL reaches the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are found by name, so the physical column order of wifi_cpes does not matter for
      // reads; only the names do.
      final int _cursorIndexOfCpeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpe_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfOui = CursorUtil.getColumnIndexOrThrow(_cursor, "oui");
      final int _cursorIndexOfProductClass = CursorUtil.getColumnIndexOrThrow(_cursor, "productClass");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfLanMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "lanMacAddress");
      final int _cursorIndexOfExtIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "extIpAddress");
      final int _cursorIndexOfPublicIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "publicIpAddress");
      final int _cursorIndexOfSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "softwareVersion");
      final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
      final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorName");
      final int _cursorIndexOfEquipmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentType");
      final int _cursorIndexOfSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "secret");
      final int _cursorIndexOfConnectionUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionUsername");
      final int _cursorIndexOfUserField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField1");
      final int _cursorIndexOfUserField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField2");
      final int _cursorIndexOfUserField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField3");
      final int _cursorIndexOfUserField4 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField4");
      final int _cursorIndexOfCacheParams = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheParams");
      final int _cursorIndexOfTrendParams = CursorUtil.getColumnIndexOrThrow(_cursor, "trendParams");
      final int _cursorIndexOfTrendNumDays = CursorUtil.getColumnIndexOrThrow(_cursor, "trendNumDays");
      final int _cursorIndexOfProvCode = CursorUtil.getColumnIndexOrThrow(_cursor, "provCode");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeStr");
      final int _cursorIndexOfLastInformTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastInformTime");
      final int _cursorIndexOfLastInformTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastInformTimeStr");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfLastUpdateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTimeStr");
      final int _cursorIndexOfLastDiagTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDiagTime");
      final int _cursorIndexOfLastDiagTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDiagTimeStr");
      final int _cursorIndexOfLastMapperTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMapperTime");
      final int _cursorIndexOfLastMapperTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMapperTimeStr");
      final int _cursorIndexOfLastBootTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBootTime");
      final int _cursorIndexOfLastBootTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBootTimeStr");
      final int _cursorIndexOfLastProvisionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProvisionTime");
      final int _cursorIndexOfLastProvisionTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProvisionTimeStr");
      final int _cursorIndexOfSbiPort = CursorUtil.getColumnIndexOrThrow(_cursor, "sbiPort");
      final int _cursorIndexOfSupportedDataModel = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedDataModel");
      final int _cursorIndexOfTaskLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "taskLocked");
      final int _cursorIndexOfCafSpeedTestCpe = CursorUtil.getColumnIndexOrThrow(_cursor, "cafSpeedTestCpe");
      final int _cursorIndexOfCafLatencyTestCpe = CursorUtil.getColumnIndexOrThrow(_cursor, "cafLatencyTestCpe");
      final int _cursorIndexOfStunEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "stunEnable");
      final int _cursorIndexOfStunUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "stunUsername");
      final int _cursorIndexOfXmppEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "xmppEnabled");
      final int _cursorIndexOfUdpConnReqAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "udpConnReqAddress");
      final int _cursorIndexOfNatDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "natDetected");
      final int _cursorIndexOfDomainName = CursorUtil.getColumnIndexOrThrow(_cursor, "domainName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
      final int _cursorIndexOfSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_id");
      // Capacity is taken from the filtered count: 3 matching rows give a list with exactly 3
      // slots, filled in cursor order.
      final List<Cpe> _result = new ArrayList<Cpe>(_cursor.getCount());
      // Each step builds one Cpe from the current matching row. moveToNext returns false after the
      // last row, which ends the loop at once on an empty result.
      while (_cursor.moveToNext()) {
        final Cpe _item;
        _item = new Cpe();
        final String _tmpCpeId;
        if (_cursor.isNull(_cursorIndexOfCpeId)) {
          _tmpCpeId = null;
        } else {
          _tmpCpeId = _cursor.getString(_cursorIndexOfCpeId);
        }
        _item.setCpeId(_tmpCpeId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpOui;
        if (_cursor.isNull(_cursorIndexOfOui)) {
          _tmpOui = null;
        } else {
          _tmpOui = _cursor.getString(_cursorIndexOfOui);
        }
        _item.setOui(_tmpOui);
        final String _tmpProductClass;
        if (_cursor.isNull(_cursorIndexOfProductClass)) {
          _tmpProductClass = null;
        } else {
          _tmpProductClass = _cursor.getString(_cursorIndexOfProductClass);
        }
        _item.setProductClass(_tmpProductClass);
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        _item.setSerialNumber(_tmpSerialNumber);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        _item.setMacAddress(_tmpMacAddress);
        final String _tmpLanMacAddress;
        if (_cursor.isNull(_cursorIndexOfLanMacAddress)) {
          _tmpLanMacAddress = null;
        } else {
          _tmpLanMacAddress = _cursor.getString(_cursorIndexOfLanMacAddress);
        }
        _item.setLanMacAddress(_tmpLanMacAddress);
        final String _tmpExtIpAddress;
        if (_cursor.isNull(_cursorIndexOfExtIpAddress)) {
          _tmpExtIpAddress = null;
        } else {
          _tmpExtIpAddress = _cursor.getString(_cursorIndexOfExtIpAddress);
        }
        _item.setExtIpAddress(_tmpExtIpAddress);
        final String _tmpPublicIpAddress;
        if (_cursor.isNull(_cursorIndexOfPublicIpAddress)) {
          _tmpPublicIpAddress = null;
        } else {
          _tmpPublicIpAddress = _cursor.getString(_cursorIndexOfPublicIpAddress);
        }
        _item.setPublicIpAddress(_tmpPublicIpAddress);
        final String _tmpSoftwareVersion;
        if (_cursor.isNull(_cursorIndexOfSoftwareVersion)) {
          _tmpSoftwareVersion = null;
        } else {
          _tmpSoftwareVersion = _cursor.getString(_cursorIndexOfSoftwareVersion);
        }
        _item.setSoftwareVersion(_tmpSoftwareVersion);
        final String _tmpHardwareVersion;
        if (_cursor.isNull(_cursorIndexOfHardwareVersion)) {
          _tmpHardwareVersion = null;
        } else {
          _tmpHardwareVersion = _cursor.getString(_cursorIndexOfHardwareVersion);
        }
        _item.setHardwareVersion(_tmpHardwareVersion);
        final String _tmpVendorName;
        if (_cursor.isNull(_cursorIndexOfVendorName)) {
          _tmpVendorName = null;
        } else {
          _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
        }
        _item.setVendorName(_tmpVendorName);
        final String _tmpEquipmentType;
        if (_cursor.isNull(_cursorIndexOfEquipmentType)) {
          _tmpEquipmentType = null;
        } else {
          _tmpEquipmentType = _cursor.getString(_cursorIndexOfEquipmentType);
        }
        _item.setEquipmentType(_tmpEquipmentType);
        final String _tmpSecret;
        if (_cursor.isNull(_cursorIndexOfSecret)) {
          _tmpSecret = null;
        } else {
          _tmpSecret = _cursor.getString(_cursorIndexOfSecret);
        }
        _item.setSecret(_tmpSecret);
        final String _tmpConnectionUsername;
        if (_cursor.isNull(_cursorIndexOfConnectionUsername)) {
          _tmpConnectionUsername = null;
        } else {
          _tmpConnectionUsername = _cursor.getString(_cursorIndexOfConnectionUsername);
        }
        _item.setConnectionUsername(_tmpConnectionUsername);
        final String _tmpUserField1;
        if (_cursor.isNull(_cursorIndexOfUserField1)) {
          _tmpUserField1 = null;
        } else {
          _tmpUserField1 = _cursor.getString(_cursorIndexOfUserField1);
        }
        _item.setUserField1(_tmpUserField1);
        final String _tmpUserField2;
        if (_cursor.isNull(_cursorIndexOfUserField2)) {
          _tmpUserField2 = null;
        } else {
          _tmpUserField2 = _cursor.getString(_cursorIndexOfUserField2);
        }
        _item.setUserField2(_tmpUserField2);
        final String _tmpUserField3;
        if (_cursor.isNull(_cursorIndexOfUserField3)) {
          _tmpUserField3 = null;
        } else {
          _tmpUserField3 = _cursor.getString(_cursorIndexOfUserField3);
        }
        _item.setUserField3(_tmpUserField3);
        final String _tmpUserField4;
        if (_cursor.isNull(_cursorIndexOfUserField4)) {
          _tmpUserField4 = null;
        } else {
          _tmpUserField4 = _cursor.getString(_cursorIndexOfUserField4);
        }
        _item.setUserField4(_tmpUserField4);
        final boolean _tmpCacheParams;
        final int _tmp;
        // A row whose cacheParams holds the value fromBoolean(true) wrote reads back as true here,
        // as long as the two converter methods stay inverse.
        _tmp = _cursor.getInt(_cursorIndexOfCacheParams);
        _tmpCacheParams = __booleanIntTypeConverter.toBoolean(_tmp);
        _item.setCacheParams(_tmpCacheParams);
        final boolean _tmpTrendParams;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTrendParams);
        _tmpTrendParams = __booleanIntTypeConverter.toBoolean(_tmp_1);
        _item.setTrendParams(_tmpTrendParams);
        final int _tmpTrendNumDays;
        _tmpTrendNumDays = _cursor.getInt(_cursorIndexOfTrendNumDays);
        _item.setTrendNumDays(_tmpTrendNumDays);
        final String _tmpProvCode;
        if (_cursor.isNull(_cursorIndexOfProvCode)) {
          _tmpProvCode = null;
        } else {
          _tmpProvCode = _cursor.getString(_cursorIndexOfProvCode);
        }
        _item.setProvCode(_tmpProvCode);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpCreateTimeStr;
        if (_cursor.isNull(_cursorIndexOfCreateTimeStr)) {
          _tmpCreateTimeStr = null;
        } else {
          _tmpCreateTimeStr = _cursor.getString(_cursorIndexOfCreateTimeStr);
        }
        _item.setCreateTimeStr(_tmpCreateTimeStr);
        final long _tmpLastInformTime;
        _tmpLastInformTime = _cursor.getLong(_cursorIndexOfLastInformTime);
        _item.setLastInformTime(_tmpLastInformTime);
        final String _tmpLastInformTimeStr;
        if (_cursor.isNull(_cursorIndexOfLastInformTimeStr)) {
          _tmpLastInformTimeStr = null;
        } else {
          _tmpLastInformTimeStr = _cursor.getString(_cursorIndexOfLastInformTimeStr);
        }
        _item.setLastInformTimeStr(_tmpLastInformTimeStr);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _item.setLastUpdateTime(_tmpLastUpdateTime);
        final String _tmpLastUpdateTimeStr;
        if (_cursor.isNull(_cursorIndexOfLastUpdateTimeStr)) {
          _tmpLastUpdateTimeStr = null;
        } else {
          _tmpLastUpdateTimeStr = _cursor.getString(_cursorIndexOfLastUpdateTimeStr);
        }
        _item.setLastUpdateTimeStr(_tmpLastUpdateTimeStr);
        final long _tmpLastDiagTime;
        _tmpLastDiagTime = _cursor.getLong(_cursorIndexOfLastDiagTime);
        _item.setLastDiagTime(_tmpLastDiagTime);
        final String _tmpLastDiagTimeStr;
        if (_cursor.isNull(_cursorIndexOfLastDiagTimeStr)) {
          _tmpLastDiagTimeStr = null;
        } else {
          _tmpLastDiagTimeStr = _cursor.getString(_cursorIndexOfLastDiagTimeStr);
        }
        _item.setLastDiagTimeStr(_tmpLastDiagTimeStr);
        final long _tmpLastMapperTime;
        _tmpLastMapperTime = _cursor.getLong(_cursorIndexOfLastMapperTime);
        _item.setLastMapperTime(_tmpLastMapperTime);
        final String _tmpLastMapperTimeStr;
        if (_cursor.isNull(_cursorIndexOfLastMapperTimeStr)) {
          _tmpLastMapperTimeStr = null;
        } else {
          _tmpLastMapperTimeStr = _cursor.getString(_cursorIndexOfLastMapperTimeStr);
        }
        _item.setLastMapperTimeStr(_tmpLastMapperTimeStr);
        final long _tmpLastBootTime;
        _tmpLastBootTime = _cursor.getLong(_cursorIndexOfLastBootTime);
        _item.setLastBootTime(_tmpLastBootTime);
        final String _tmpLastBootTimeStr;
        if (_cursor.isNull(_cursorIndexOfLastBootTimeStr)) {
          _tmpLastBootTimeStr = null;
        } else {
          _tmpLastBootTimeStr = _cursor.getString(_cursorIndexOfLastBootTimeStr);
        }
        _item.setLastBootTimeStr(_tmpLastBootTimeStr);
        final long _tmpLastProvisionTime;
        _tmpLastProvisionTime = _cursor.getLong(_cursorIndexOfLastProvisionTime);
        _item.setLastProvisionTime(_tmpLastProvisionTime);
        final String _tmpLastProvisionTimeStr;
        if (_cursor.isNull(_cursorIndexOfLastProvisionTimeStr)) {
          _tmpLastProvisionTimeStr = null;
        } else {
          _tmpLastProvisionTimeStr = _cursor.getString(_cursorIndexOfLastProvisionTimeStr);
        }
        _item.setLastProvisionTimeStr(_tmpLastProvisionTimeStr);
        final int _tmpSbiPort;
        _tmpSbiPort = _cursor.getInt(_cursorIndexOfSbiPort);
        _item.setSbiPort(_tmpSbiPort);
        final String _tmpSupportedDataModel;
        if (_cursor.isNull(_cursorIndexOfSupportedDataModel)) {
          _tmpSupportedDataModel = null;
        } else {
          _tmpSupportedDataModel = _cursor.getString(_cursorIndexOfSupportedDataModel);
        }
        _item.setSupportedDataModel(_tmpSupportedDataModel);
        final boolean _tmpTaskLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTaskLocked);
        _tmpTaskLocked = __booleanIntTypeConverter.toBoolean(_tmp_2);
        _item.setTaskLocked(_tmpTaskLocked);
        final boolean _tmpCafSpeedTestCpe;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCafSpeedTestCpe);
        _tmpCafSpeedTestCpe = __booleanIntTypeConverter.toBoolean(_tmp_3);
        _item.setCafSpeedTestCpe(_tmpCafSpeedTestCpe);
        final boolean _tmpCafLatencyTestCpe;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfCafLatencyTestCpe);
        _tmpCafLatencyTestCpe = __booleanIntTypeConverter.toBoolean(_tmp_4);
        _item.setCafLatencyTestCpe(_tmpCafLatencyTestCpe);
        final boolean _tmpStunEnable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStunEnable);
        _tmpStunEnable = __booleanIntTypeConverter.toBoolean(_tmp_5);
        _item.setStunEnable(_tmpStunEnable);
        final String _tmpStunUsername;
        if (_cursor.isNull(_cursorIndexOfStunUsername)) {
          _tmpStunUsername = null;
        } else {
          _tmpStunUsername = _cursor.getString(_cursorIndexOfStunUsername);
        }
        _item.setStunUsername(_tmpStunUsername);
        final boolean _tmpXmppEnabled;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfXmppEnabled);
        _tmpXmppEnabled = __booleanIntTypeConverter.toBoolean(_tmp_6);
        _item.setXmppEnabled(_tmpXmppEnabled);
        final String _tmpUdpConnReqAddress;
        if (_cursor.isNull(_cursorIndexOfUdpConnReqAddress)) {
          _tmpUdpConnReqAddress = null;
        } else {
          _tmpUdpConnReqAddress = _cursor.getString(_cursorIndexOfUdpConnReqAddress);
        }
        _item.setUdpConnReqAddress(_tmpUdpConnReqAddress);
        final boolean _tmpNatDetected;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNatDetected);
        _tmpNatDetected = __booleanIntTypeConverter.toBoolean(_tmp_7);
        _item.setNatDetected(_tmpNatDetected);
        final String _tmpDomainName;
        if (_cursor.isNull(_cursorIndexOfDomainName)) {
          _tmpDomainName = null;
        } else {
          _tmpDomainName = _cursor.getString(_cursorIndexOfDomainName);
        }
        _item.setDomainName(_tmpDomainName);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final boolean _tmpEntitled;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfEntitled);
        _tmpEntitled = __booleanIntTypeConverter.toBoolean(_tmp_8);
        _item.setEntitled(_tmpEntitled);
        final String _tmpSubId;
        if (_cursor.isNull(_cursorIndexOfSubId)) {
          _tmpSubId = null;
        } else {
          _tmpSubId = _cursor.getString(_cursorIndexOfSubId);
        }
        _item.setSubId(_tmpSubId);
        // Each Cpe is added as soon as its last column is set. Unlike getCpeWithConnectedDevices,
        // this method never attaches devices.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup order matches getAllCpes: the cursor first, then the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  // Loads the CPE and, through wifi_cpe_and_connected_devices, the devices linked to it; null when
  // no CPE has the id.
  @Override
  public CpeWithConnectedDevices getCpeWithConnectedDevices(final String cpeId) {
    final String _sql = "SELECT * FROM wifi_cpes WHERE cpe_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, so no row matches. The key map then stays empty, the device fetch
    // returns without running a query, and the method returns null.
    if (cpeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cpeId);
    }
    __db.assertNotSuspendingTransaction();
    // The CPE read and the relation read run inside one transaction, so the device lists come from
    // the same database state as the CPE row.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Indices are found once and serve both passes over the cursor.
        final int _cursorIndexOfCpeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpe_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
        final int _cursorIndexOfOui = CursorUtil.getColumnIndexOrThrow(_cursor, "oui");
        final int _cursorIndexOfProductClass = CursorUtil.getColumnIndexOrThrow(_cursor, "productClass");
        final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
        final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
        final int _cursorIndexOfLanMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "lanMacAddress");
        final int _cursorIndexOfExtIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "extIpAddress");
        final int _cursorIndexOfPublicIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "publicIpAddress");
        final int _cursorIndexOfSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "softwareVersion");
        final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
        final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorName");
        final int _cursorIndexOfEquipmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentType");
        final int _cursorIndexOfSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "secret");
        final int _cursorIndexOfConnectionUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionUsername");
        final int _cursorIndexOfUserField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField1");
        final int _cursorIndexOfUserField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField2");
        final int _cursorIndexOfUserField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField3");
        final int _cursorIndexOfUserField4 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField4");
        final int _cursorIndexOfCacheParams = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheParams");
        final int _cursorIndexOfTrendParams = CursorUtil.getColumnIndexOrThrow(_cursor, "trendParams");
        final int _cursorIndexOfTrendNumDays = CursorUtil.getColumnIndexOrThrow(_cursor, "trendNumDays");
        final int _cursorIndexOfProvCode = CursorUtil.getColumnIndexOrThrow(_cursor, "provCode");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
        final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeStr");
        final int _cursorIndexOfLastInformTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastInformTime");
        final int _cursorIndexOfLastInformTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastInformTimeStr");
        final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
        final int _cursorIndexOfLastUpdateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTimeStr");
        final int _cursorIndexOfLastDiagTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDiagTime");
        final int _cursorIndexOfLastDiagTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDiagTimeStr");
        final int _cursorIndexOfLastMapperTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMapperTime");
        final int _cursorIndexOfLastMapperTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMapperTimeStr");
        final int _cursorIndexOfLastBootTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBootTime");
        final int _cursorIndexOfLastBootTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBootTimeStr");
        final int _cursorIndexOfLastProvisionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProvisionTime");
        final int _cursorIndexOfLastProvisionTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProvisionTimeStr");
        final int _cursorIndexOfSbiPort = CursorUtil.getColumnIndexOrThrow(_cursor, "sbiPort");
        final int _cursorIndexOfSupportedDataModel = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedDataModel");
        final int _cursorIndexOfTaskLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "taskLocked");
        final int _cursorIndexOfCafSpeedTestCpe = CursorUtil.getColumnIndexOrThrow(_cursor, "cafSpeedTestCpe");
        final int _cursorIndexOfCafLatencyTestCpe = CursorUtil.getColumnIndexOrThrow(_cursor, "cafLatencyTestCpe");
        final int _cursorIndexOfStunEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "stunEnable");
        final int _cursorIndexOfStunUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "stunUsername");
        final int _cursorIndexOfXmppEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "xmppEnabled");
        final int _cursorIndexOfUdpConnReqAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "udpConnReqAddress");
        final int _cursorIndexOfNatDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "natDetected");
        final int _cursorIndexOfDomainName = CursorUtil.getColumnIndexOrThrow(_cursor, "domainName");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
        final int _cursorIndexOfSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_id");
        // Key map for the relation: one entry per distinct cpe_id seen, each starting as an empty
        // list that the fetch fills in place.
        final HashMap<String, ArrayList<ConnectedDevice>> _collectionConnectedDevices = new HashMap<String, ArrayList<ConnectedDevice>>();
        // The first pass only collects keys. containsKey stops a repeated id from replacing a list
        // that already exists.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          // Read without isNull. A NULL cpe_id becomes a null key, which HashMap accepts; the
          // fetch binds it as NULL, so that key never gains devices.
          _tmpKey = _cursor.getString(_cursorIndexOfCpeId);
          if (!_collectionConnectedDevices.containsKey(_tmpKey)) {
            _collectionConnectedDevices.put(_tmpKey, new ArrayList<ConnectedDevice>());
          }
        }
        // Puts the cursor back before the first row after the key pass. The second pass starts
        // with moveToFirst.
        _cursor.moveToPosition(-1);
        // Fills every list before any Cpe is built, so the lists are complete when attached. For
        // an id A that the junction table links to two devices, the map goes in as {A=[]} and
        // comes out as {A=[d1, d2]}.
        __fetchRelationshipwifiConnectedDevicesAscoopNiscAndroidCoreSmarthubwifiPojoConnectedDevice(_collectionConnectedDevices);
        final CpeWithConnectedDevices _result;
        // Only the first row becomes the result. An empty cursor leaves _result null, and the
        // transaction still commits.
        if (_cursor.moveToFirst()) {
          final Cpe _tmpCpe;
          // Same setter-by-setter mapping as the list queries, applied to that single row.
          _tmpCpe = new Cpe();
          final String _tmpCpeId;
          if (_cursor.isNull(_cursorIndexOfCpeId)) {
            _tmpCpeId = null;
          } else {
            _tmpCpeId = _cursor.getString(_cursorIndexOfCpeId);
          }
          _tmpCpe.setCpeId(_tmpCpeId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpCpe.setName(_tmpName);
          final String _tmpDeviceId;
          if (_cursor.isNull(_cursorIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
          }
          _tmpCpe.setDeviceId(_tmpDeviceId);
          final String _tmpOui;
          if (_cursor.isNull(_cursorIndexOfOui)) {
            _tmpOui = null;
          } else {
            _tmpOui = _cursor.getString(_cursorIndexOfOui);
          }
          _tmpCpe.setOui(_tmpOui);
          final String _tmpProductClass;
          if (_cursor.isNull(_cursorIndexOfProductClass)) {
            _tmpProductClass = null;
          } else {
            _tmpProductClass = _cursor.getString(_cursorIndexOfProductClass);
          }
          _tmpCpe.setProductClass(_tmpProductClass);
          final String _tmpSerialNumber;
          if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
            _tmpSerialNumber = null;
          } else {
            _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
          }
          _tmpCpe.setSerialNumber(_tmpSerialNumber);
          final String _tmpMacAddress;
          if (_cursor.isNull(_cursorIndexOfMacAddress)) {
            _tmpMacAddress = null;
          } else {
            _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
          }
          _tmpCpe.setMacAddress(_tmpMacAddress);
          final String _tmpLanMacAddress;
          if (_cursor.isNull(_cursorIndexOfLanMacAddress)) {
            _tmpLanMacAddress = null;
          } else {
            _tmpLanMacAddress = _cursor.getString(_cursorIndexOfLanMacAddress);
          }
          _tmpCpe.setLanMacAddress(_tmpLanMacAddress);
          final String _tmpExtIpAddress;
          if (_cursor.isNull(_cursorIndexOfExtIpAddress)) {
            _tmpExtIpAddress = null;
          } else {
            _tmpExtIpAddress = _cursor.getString(_cursorIndexOfExtIpAddress);
          }
          _tmpCpe.setExtIpAddress(_tmpExtIpAddress);
          final String _tmpPublicIpAddress;
          if (_cursor.isNull(_cursorIndexOfPublicIpAddress)) {
            _tmpPublicIpAddress = null;
          } else {
            _tmpPublicIpAddress = _cursor.getString(_cursorIndexOfPublicIpAddress);
          }
          _tmpCpe.setPublicIpAddress(_tmpPublicIpAddress);
          final String _tmpSoftwareVersion;
          if (_cursor.isNull(_cursorIndexOfSoftwareVersion)) {
            _tmpSoftwareVersion = null;
          } else {
            _tmpSoftwareVersion = _cursor.getString(_cursorIndexOfSoftwareVersion);
          }
          _tmpCpe.setSoftwareVersion(_tmpSoftwareVersion);
          final String _tmpHardwareVersion;
          if (_cursor.isNull(_cursorIndexOfHardwareVersion)) {
            _tmpHardwareVersion = null;
          } else {
            _tmpHardwareVersion = _cursor.getString(_cursorIndexOfHardwareVersion);
          }
          _tmpCpe.setHardwareVersion(_tmpHardwareVersion);
          final String _tmpVendorName;
          if (_cursor.isNull(_cursorIndexOfVendorName)) {
            _tmpVendorName = null;
          } else {
            _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
          }
          _tmpCpe.setVendorName(_tmpVendorName);
          final String _tmpEquipmentType;
          if (_cursor.isNull(_cursorIndexOfEquipmentType)) {
            _tmpEquipmentType = null;
          } else {
            _tmpEquipmentType = _cursor.getString(_cursorIndexOfEquipmentType);
          }
          _tmpCpe.setEquipmentType(_tmpEquipmentType);
          final String _tmpSecret;
          if (_cursor.isNull(_cursorIndexOfSecret)) {
            _tmpSecret = null;
          } else {
            _tmpSecret = _cursor.getString(_cursorIndexOfSecret);
          }
          _tmpCpe.setSecret(_tmpSecret);
          final String _tmpConnectionUsername;
          if (_cursor.isNull(_cursorIndexOfConnectionUsername)) {
            _tmpConnectionUsername = null;
          } else {
            _tmpConnectionUsername = _cursor.getString(_cursorIndexOfConnectionUsername);
          }
          _tmpCpe.setConnectionUsername(_tmpConnectionUsername);
          final String _tmpUserField1;
          if (_cursor.isNull(_cursorIndexOfUserField1)) {
            _tmpUserField1 = null;
          } else {
            _tmpUserField1 = _cursor.getString(_cursorIndexOfUserField1);
          }
          _tmpCpe.setUserField1(_tmpUserField1);
          final String _tmpUserField2;
          if (_cursor.isNull(_cursorIndexOfUserField2)) {
            _tmpUserField2 = null;
          } else {
            _tmpUserField2 = _cursor.getString(_cursorIndexOfUserField2);
          }
          _tmpCpe.setUserField2(_tmpUserField2);
          final String _tmpUserField3;
          if (_cursor.isNull(_cursorIndexOfUserField3)) {
            _tmpUserField3 = null;
          } else {
            _tmpUserField3 = _cursor.getString(_cursorIndexOfUserField3);
          }
          _tmpCpe.setUserField3(_tmpUserField3);
          final String _tmpUserField4;
          if (_cursor.isNull(_cursorIndexOfUserField4)) {
            _tmpUserField4 = null;
          } else {
            _tmpUserField4 = _cursor.getString(_cursorIndexOfUserField4);
          }
          _tmpCpe.setUserField4(_tmpUserField4);
          final boolean _tmpCacheParams;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfCacheParams);
          _tmpCacheParams = __booleanIntTypeConverter.toBoolean(_tmp);
          _tmpCpe.setCacheParams(_tmpCacheParams);
          final boolean _tmpTrendParams;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfTrendParams);
          _tmpTrendParams = __booleanIntTypeConverter.toBoolean(_tmp_1);
          _tmpCpe.setTrendParams(_tmpTrendParams);
          final int _tmpTrendNumDays;
          _tmpTrendNumDays = _cursor.getInt(_cursorIndexOfTrendNumDays);
          _tmpCpe.setTrendNumDays(_tmpTrendNumDays);
          final String _tmpProvCode;
          if (_cursor.isNull(_cursorIndexOfProvCode)) {
            _tmpProvCode = null;
          } else {
            _tmpProvCode = _cursor.getString(_cursorIndexOfProvCode);
          }
          _tmpCpe.setProvCode(_tmpProvCode);
          final long _tmpCreateTime;
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
          _tmpCpe.setCreateTime(_tmpCreateTime);
          final String _tmpCreateTimeStr;
          if (_cursor.isNull(_cursorIndexOfCreateTimeStr)) {
            _tmpCreateTimeStr = null;
          } else {
            _tmpCreateTimeStr = _cursor.getString(_cursorIndexOfCreateTimeStr);
          }
          _tmpCpe.setCreateTimeStr(_tmpCreateTimeStr);
          final long _tmpLastInformTime;
          _tmpLastInformTime = _cursor.getLong(_cursorIndexOfLastInformTime);
          _tmpCpe.setLastInformTime(_tmpLastInformTime);
          final String _tmpLastInformTimeStr;
          if (_cursor.isNull(_cursorIndexOfLastInformTimeStr)) {
            _tmpLastInformTimeStr = null;
          } else {
            _tmpLastInformTimeStr = _cursor.getString(_cursorIndexOfLastInformTimeStr);
          }
          _tmpCpe.setLastInformTimeStr(_tmpLastInformTimeStr);
          final long _tmpLastUpdateTime;
          _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
          _tmpCpe.setLastUpdateTime(_tmpLastUpdateTime);
          final String _tmpLastUpdateTimeStr;
          if (_cursor.isNull(_cursorIndexOfLastUpdateTimeStr)) {
            _tmpLastUpdateTimeStr = null;
          } else {
            _tmpLastUpdateTimeStr = _cursor.getString(_cursorIndexOfLastUpdateTimeStr);
          }
          _tmpCpe.setLastUpdateTimeStr(_tmpLastUpdateTimeStr);
          final long _tmpLastDiagTime;
          _tmpLastDiagTime = _cursor.getLong(_cursorIndexOfLastDiagTime);
          _tmpCpe.setLastDiagTime(_tmpLastDiagTime);
          final String _tmpLastDiagTimeStr;
          if (_cursor.isNull(_cursorIndexOfLastDiagTimeStr)) {
            _tmpLastDiagTimeStr = null;
          } else {
            _tmpLastDiagTimeStr = _cursor.getString(_cursorIndexOfLastDiagTimeStr);
          }
          _tmpCpe.setLastDiagTimeStr(_tmpLastDiagTimeStr);
          final long _tmpLastMapperTime;
          _tmpLastMapperTime = _cursor.getLong(_cursorIndexOfLastMapperTime);
          _tmpCpe.setLastMapperTime(_tmpLastMapperTime);
          final String _tmpLastMapperTimeStr;
          if (_cursor.isNull(_cursorIndexOfLastMapperTimeStr)) {
            _tmpLastMapperTimeStr = null;
          } else {
            _tmpLastMapperTimeStr = _cursor.getString(_cursorIndexOfLastMapperTimeStr);
          }
          _tmpCpe.setLastMapperTimeStr(_tmpLastMapperTimeStr);
          final long _tmpLastBootTime;
          _tmpLastBootTime = _cursor.getLong(_cursorIndexOfLastBootTime);
          _tmpCpe.setLastBootTime(_tmpLastBootTime);
          final String _tmpLastBootTimeStr;
          if (_cursor.isNull(_cursorIndexOfLastBootTimeStr)) {
            _tmpLastBootTimeStr = null;
          } else {
            _tmpLastBootTimeStr = _cursor.getString(_cursorIndexOfLastBootTimeStr);
          }
          _tmpCpe.setLastBootTimeStr(_tmpLastBootTimeStr);
          final long _tmpLastProvisionTime;
          _tmpLastProvisionTime = _cursor.getLong(_cursorIndexOfLastProvisionTime);
          _tmpCpe.setLastProvisionTime(_tmpLastProvisionTime);
          final String _tmpLastProvisionTimeStr;
          if (_cursor.isNull(_cursorIndexOfLastProvisionTimeStr)) {
            _tmpLastProvisionTimeStr = null;
          } else {
            _tmpLastProvisionTimeStr = _cursor.getString(_cursorIndexOfLastProvisionTimeStr);
          }
          _tmpCpe.setLastProvisionTimeStr(_tmpLastProvisionTimeStr);
          final int _tmpSbiPort;
          _tmpSbiPort = _cursor.getInt(_cursorIndexOfSbiPort);
          _tmpCpe.setSbiPort(_tmpSbiPort);
          final String _tmpSupportedDataModel;
          if (_cursor.isNull(_cursorIndexOfSupportedDataModel)) {
            _tmpSupportedDataModel = null;
          } else {
            _tmpSupportedDataModel = _cursor.getString(_cursorIndexOfSupportedDataModel);
          }
          _tmpCpe.setSupportedDataModel(_tmpSupportedDataModel);
          final boolean _tmpTaskLocked;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfTaskLocked);
          _tmpTaskLocked = __booleanIntTypeConverter.toBoolean(_tmp_2);
          _tmpCpe.setTaskLocked(_tmpTaskLocked);
          final boolean _tmpCafSpeedTestCpe;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfCafSpeedTestCpe);
          _tmpCafSpeedTestCpe = __booleanIntTypeConverter.toBoolean(_tmp_3);
          _tmpCpe.setCafSpeedTestCpe(_tmpCafSpeedTestCpe);
          final boolean _tmpCafLatencyTestCpe;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfCafLatencyTestCpe);
          _tmpCafLatencyTestCpe = __booleanIntTypeConverter.toBoolean(_tmp_4);
          _tmpCpe.setCafLatencyTestCpe(_tmpCafLatencyTestCpe);
          final boolean _tmpStunEnable;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfStunEnable);
          _tmpStunEnable = __booleanIntTypeConverter.toBoolean(_tmp_5);
          _tmpCpe.setStunEnable(_tmpStunEnable);
          final String _tmpStunUsername;
          if (_cursor.isNull(_cursorIndexOfStunUsername)) {
            _tmpStunUsername = null;
          } else {
            _tmpStunUsername = _cursor.getString(_cursorIndexOfStunUsername);
          }
          _tmpCpe.setStunUsername(_tmpStunUsername);
          final boolean _tmpXmppEnabled;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfXmppEnabled);
          _tmpXmppEnabled = __booleanIntTypeConverter.toBoolean(_tmp_6);
          _tmpCpe.setXmppEnabled(_tmpXmppEnabled);
          final String _tmpUdpConnReqAddress;
          if (_cursor.isNull(_cursorIndexOfUdpConnReqAddress)) {
            _tmpUdpConnReqAddress = null;
          } else {
            _tmpUdpConnReqAddress = _cursor.getString(_cursorIndexOfUdpConnReqAddress);
          }
          _tmpCpe.setUdpConnReqAddress(_tmpUdpConnReqAddress);
          final boolean _tmpNatDetected;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfNatDetected);
          _tmpNatDetected = __booleanIntTypeConverter.toBoolean(_tmp_7);
          _tmpCpe.setNatDetected(_tmpNatDetected);
          final String _tmpDomainName;
          if (_cursor.isNull(_cursorIndexOfDomainName)) {
            _tmpDomainName = null;
          } else {
            _tmpDomainName = _cursor.getString(_cursorIndexOfDomainName);
          }
          _tmpCpe.setDomainName(_tmpDomainName);
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          _tmpCpe.setStatus(_tmpStatus);
          final boolean _tmpEntitled;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfEntitled);
          _tmpEntitled = __booleanIntTypeConverter.toBoolean(_tmp_8);
          _tmpCpe.setEntitled(_tmpEntitled);
          final String _tmpSubId;
          if (_cursor.isNull(_cursorIndexOfSubId)) {
            _tmpSubId = null;
          } else {
            _tmpSubId = _cursor.getString(_cursorIndexOfSubId);
          }
          _tmpCpe.setSubId(_tmpSubId);
          final ArrayList<ConnectedDevice> _tmpConnectedDevicesCollection;
          final String _tmpKey_1;
          // The key is read again exactly as in the first pass, without isNull, so it finds the
          // same map entry, the null key included.
          _tmpKey_1 = _cursor.getString(_cursorIndexOfCpeId);
          // Never null for a row that was read, because the first pass created the entry. A CPE
          // with no links gets an empty list.
          _tmpConnectedDevicesCollection = _collectionConnectedDevices.get(_tmpKey_1);
          _result = new CpeWithConnectedDevices(_tmpCpe,_tmpConnectedDevicesCollection);
        } else {
          _result = null;
        }
        // Success is marked only after the result is built. The read-only transaction is then
        // committed by the outer finally.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally closes the cursor and releases the query before the outer finally ends
        // the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Picks one CPE id; null when no CPE is stored.
  @Override
  public String getFirstCpeId() {
    // LIMIT 1 with no ORDER BY: when several CPEs are stored, SQLite decides which id comes back.
    final String _sql = "SELECT cpe_id FROM wifi_cpes LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Even this single read runs in its own transaction. It begins after the
    // suspending-transaction check and ends in the outer finally.
    __db.beginTransaction();
    try {
      // The cursor holds at most one row because of LIMIT 1. It is not copied and cannot be
      // cancelled.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final String _result;
        if (_cursor.moveToFirst()) {
          // Column 0 is cpe_id, the only column selected. A stored NULL id and an empty table both
          // return null, so a caller cannot tell them apart.
          if (_cursor.isNull(0)) {
            _result = null;
          } else {
            _result = _cursor.getString(0);
          }
        } else {
          // An empty table has no first row, so null is returned and the transaction still
          // commits.
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the read-only transaction on every path, after the inner finally has closed the
      // cursor.
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and returned in the outer
    // finally. It goes back for reuse even if beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every wifi_cpes row in one statement. The returned row count is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        // Commits the DELETE if success was marked and rolls it back otherwise. The statement is
        // released afterwards by the outer finally.
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Fills the lists in _map in place with ConnectedDevice rows reached through
  // wifi_cpe_and_connected_devices. The keys are cpe ids, and nothing is returned. It opens no
  // transaction of its own, relying on the one getCpeWithConnectedDevices holds.
  private void __fetchRelationshipwifiConnectedDevicesAscoopNiscAndroidCoreSmarthubwifiPojoConnectedDevice(@NonNull final HashMap<String, ArrayList<ConnectedDevice>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no query, so an empty IN () list is never built.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above RoomDatabase.MAX_BIND_PARAMETER_CNT keys (999), a single IN list would pass too many
    // bind parameters. RelationUtil therefore splits the map into chunks of that size and calls
    // this method on each: 2,500 keys run queries with 999, 999 and 502 parameters.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // true marks the values as collections, so each chunk holds the caller's own list objects,
      // and rows added while handling a chunk land in _map.
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipwifiConnectedDevicesAscoopNiscAndroidCoreSmarthubwifiPojoConnectedDevice(map);
        return Unit.INSTANCE;
      });
      // Returns once every chunk has run. The single-query path below is only for maps within the
      // limit.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the 32 device columns by name in a fixed order, then _junction.cpe_id; the
    // index-based reads below depend on that exact order. The INNER JOIN on mac_address drops
    // junction rows that have no device row.
    _stringBuilder.append("SELECT `wifi_connected_devices`.`instanceId` AS `instanceId`,`wifi_connected_devices`.`active` AS `active`,`wifi_connected_devices`.`ipAddr` AS `ipAddr`,`wifi_connected_devices`.`addrSource` AS `addrSource`,`wifi_connected_devices`.`interfaceType` AS `interfaceType`,`wifi_connected_devices`.`mac_address` AS `mac_address`,`wifi_connected_devices`.`apMacAddr` AS `apMacAddr`,`wifi_connected_devices`.`lanCpeId` AS `lanCpeId`,`wifi_connected_devices`.`vendor` AS `vendor`,`wifi_connected_devices`.`hostName` AS `hostName`,`wifi_connected_devices`.`leaseTime` AS `leaseTime`,`wifi_connected_devices`.`nickName` AS `nickName`,`wifi_connected_devices`.`deviceType` AS `deviceType`,`wifi_connected_devices`.`typeSetByUser` AS `typeSetByUser`,`wifi_connected_devices`.`orderNum` AS `orderNum`,`wifi_connected_devices`.`hideDevice` AS `hideDevice`,`wifi_connected_devices`.`isPaused` AS `isPaused`,`wifi_connected_devices`.`downlinkRate` AS `downlinkRate`,`wifi_connected_devices`.`uplinkRate` AS `uplinkRate`,`wifi_connected_devices`.`signalStrength` AS `signalStrength`,`wifi_connected_devices`.`band` AS `band`,`wifi_connected_devices`.`standard` AS `standard`,`wifi_connected_devices`.`channel` AS `channel`,`wifi_connected_devices`.`autoChannel` AS `autoChannel`,`wifi_connected_devices`.`maxRate` AS `maxRate`,`wifi_connected_devices`.`reservedIp` AS `reservedIp`,`wifi_connected_devices`.`bytesReceived` AS `bytesReceived`,`wifi_connected_devices`.`bytesSent` AS `bytesSent`,`wifi_connected_devices`.`packetsDropped` AS `packetsDropped`,`wifi_connected_devices`.`packetsRetransmitted` AS `packetsRetransmitted`,`wifi_connected_devices`.`lastUpdateMs` AS `lastUpdateMs`,`wifi_connected_devices`.`createTimeMs` AS `createTimeMs`,_junction.`cpe_id` FROM `wifi_cpe_and_connected_devices` AS _junction INNER JOIN `wifi_connected_devices` ON (_junction.`mac_address` = `wifi_connected_devices`.`mac_address`) WHERE _junction.`cpe_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one ? per key, separated by commas, so 3 keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The parameter count equals the key count; the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    // The SQL text changes with the key count, so each call acquires a query sized to it.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in keySet iteration order. Inside IN the order of values has no effect on which
    // rows match. A null key binds NULL, which matches nothing.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // One cursor covers the junction rows for all requested keys at once, instead of one query per
    // CPE.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Zero-based position of _junction.cpe_id. The 32 device columns sit at 0 to 31, so the key
      // is column 32.
      final int _itemKeyIndex = 32; // _junction.cpe_id
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Routes each joined row to its CPE's list. A device linked to two requested CPEs is read
        // twice and added to both lists as separate objects.
        final ArrayList<ConnectedDevice> _tmpRelation = _map.get(_tmpKey);
        // Rows whose key has no list in this map are passed over. In a chunked fetch, _map is the
        // chunk.
        if (_tmpRelation != null) {
          final ConnectedDevice _item_1;
          // A new ConnectedDevice per joined row, filled only through setters.
          _item_1 = new ConnectedDevice();
          final String _tmpInstanceId;
          // Device columns are read at fixed positions 0 to 31 because the aliased SELECT fixes
          // their order. Reordering the SELECT means renumbering each read and the key index.
          if (_cursor.isNull(0)) {
            _tmpInstanceId = null;
          } else {
            _tmpInstanceId = _cursor.getString(0);
          }
          _item_1.setInstanceId(_tmpInstanceId);
          final boolean _tmpActive;
          final int _tmp;
          // active, hideDevice and isPaused are primitive flags. Each is read with getInt (a NULL
          // reads as 0) and decoded by the shared converter.
          _tmp = _cursor.getInt(1);
          _tmpActive = __booleanIntTypeConverter.toBoolean(_tmp);
          _item_1.setActive(_tmpActive);
          final String _tmpIpAddr;
          if (_cursor.isNull(2)) {
            _tmpIpAddr = null;
          } else {
            _tmpIpAddr = _cursor.getString(2);
          }
          _item_1.setIpAddr(_tmpIpAddr);
          final String _tmpAddrSource;
          if (_cursor.isNull(3)) {
            _tmpAddrSource = null;
          } else {
            _tmpAddrSource = _cursor.getString(3);
          }
          _item_1.setAddrSource(_tmpAddrSource);
          final String _tmpInterfaceType;
          if (_cursor.isNull(4)) {
            _tmpInterfaceType = null;
          } else {
            _tmpInterfaceType = _cursor.getString(4);
          }
          _item_1.setInterfaceType(_tmpInterfaceType);
          final String _tmpMacAddr;
          if (_cursor.isNull(5)) {
            _tmpMacAddr = null;
          } else {
            _tmpMacAddr = _cursor.getString(5);
          }
          // Column 5 is mac_address, the same column the join matched on, stored here through
          // setMacAddr.
          _item_1.setMacAddr(_tmpMacAddr);
          final String _tmpApMacAddr;
          if (_cursor.isNull(6)) {
            _tmpApMacAddr = null;
          } else {
            _tmpApMacAddr = _cursor.getString(6);
          }
          _item_1.setApMacAddr(_tmpApMacAddr);
          final String _tmpLanCpeId;
          if (_cursor.isNull(7)) {
            _tmpLanCpeId = null;
          } else {
            _tmpLanCpeId = _cursor.getString(7);
          }
          _item_1.setLanCpeId(_tmpLanCpeId);
          final String _tmpVendor;
          if (_cursor.isNull(8)) {
            _tmpVendor = null;
          } else {
            _tmpVendor = _cursor.getString(8);
          }
          _item_1.setVendor(_tmpVendor);
          final String _tmpHostName;
          if (_cursor.isNull(9)) {
            _tmpHostName = null;
          } else {
            _tmpHostName = _cursor.getString(9);
          }
          _item_1.setHostName(_tmpHostName);
          // Nullable numbers test isNull and box the value, so a missing lease time stays null
          // instead of turning into 0.
          final Long _tmpLeaseTime;
          if (_cursor.isNull(10)) {
            _tmpLeaseTime = null;
          } else {
            _tmpLeaseTime = _cursor.getLong(10);
          }
          _item_1.setLeaseTime(_tmpLeaseTime);
          final String _tmpNickName;
          if (_cursor.isNull(11)) {
            _tmpNickName = null;
          } else {
            _tmpNickName = _cursor.getString(11);
          }
          _item_1.setNickName(_tmpNickName);
          final int _tmpDeviceType;
          // deviceType and orderNum are primitive ints read without isNull, so a NULL there gives
          // 0.
          _tmpDeviceType = _cursor.getInt(12);
          _item_1.setDeviceType(_tmpDeviceType);
          final Boolean _tmpTypeSetByUser;
          final Integer _tmp_1;
          if (_cursor.isNull(13)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(13);
          }
          // typeSetByUser keeps three states and is decoded inline, not through the converter.
          // NULL stays null, 0 is false and any other integer is true, so 2 gives true.
          if (_tmp_1 == null) {
            _tmpTypeSetByUser = null;
          } else {
            _tmpTypeSetByUser = _tmp_1 != 0;
          }
          _item_1.setTypeSetByUser(_tmpTypeSetByUser);
          final int _tmpOrderNum;
          _tmpOrderNum = _cursor.getInt(14);
          _item_1.setOrderNum(_tmpOrderNum);
          final boolean _tmpHideDevice;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(15);
          _tmpHideDevice = __booleanIntTypeConverter.toBoolean(_tmp_2);
          _item_1.setHideDevice(_tmpHideDevice);
          final boolean _tmpIsPaused;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(16);
          _tmpIsPaused = __booleanIntTypeConverter.toBoolean(_tmp_3);
          _item_1.setPaused(_tmpIsPaused);
          final String _tmpDownlinkRate;
          if (_cursor.isNull(17)) {
            _tmpDownlinkRate = null;
          } else {
            _tmpDownlinkRate = _cursor.getString(17);
          }
          _item_1.setDownlinkRate(_tmpDownlinkRate);
          final String _tmpUplinkRate;
          if (_cursor.isNull(18)) {
            _tmpUplinkRate = null;
          } else {
            _tmpUplinkRate = _cursor.getString(18);
          }
          _item_1.setUplinkRate(_tmpUplinkRate);
          final String _tmpSignalStrength;
          if (_cursor.isNull(19)) {
            _tmpSignalStrength = null;
          } else {
            _tmpSignalStrength = _cursor.getString(19);
          }
          _item_1.setSignalStrength(_tmpSignalStrength);
          final String _tmpBand;
          if (_cursor.isNull(20)) {
            _tmpBand = null;
          } else {
            _tmpBand = _cursor.getString(20);
          }
          _item_1.setBand(_tmpBand);
          final String _tmpStandard;
          if (_cursor.isNull(21)) {
            _tmpStandard = null;
          } else {
            _tmpStandard = _cursor.getString(21);
          }
          _item_1.setStandard(_tmpStandard);
          final Integer _tmpChannel;
          if (_cursor.isNull(22)) {
            _tmpChannel = null;
          } else {
            _tmpChannel = _cursor.getInt(22);
          }
          // The channel is a boxed Integer, so a row with no channel keeps null.
          _item_1.setChannel(_tmpChannel);
          final Boolean _tmpAutoChannel;
          final Integer _tmp_4;
          if (_cursor.isNull(23)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(23);
          }
          // autoChannel, like reservedIp below, follows the same three-state rule as
          // typeSetByUser.
          if (_tmp_4 == null) {
            _tmpAutoChannel = null;
          } else {
            _tmpAutoChannel = _tmp_4 != 0;
          }
          _item_1.setAutoChannel(_tmpAutoChannel);
          final String _tmpMaxRate;
          if (_cursor.isNull(24)) {
            _tmpMaxRate = null;
          } else {
            _tmpMaxRate = _cursor.getString(24);
          }
          _item_1.setMaxRate(_tmpMaxRate);
          final Boolean _tmpReservedIp;
          final Integer _tmp_5;
          if (_cursor.isNull(25)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getInt(25);
          }
          if (_tmp_5 == null) {
            _tmpReservedIp = null;
          } else {
            _tmpReservedIp = _tmp_5 != 0;
          }
          _item_1.setReservedIp(_tmpReservedIp);
          // Byte counters use getLong, so totals past the int range come back unchanged;
          // 5,000,000,000 stays 5,000,000,000.
          final Long _tmpBytesReceived;
          if (_cursor.isNull(26)) {
            _tmpBytesReceived = null;
          } else {
            _tmpBytesReceived = _cursor.getLong(26);
          }
          _item_1.setBytesReceived(_tmpBytesReceived);
          final Long _tmpBytesSent;
          if (_cursor.isNull(27)) {
            _tmpBytesSent = null;
          } else {
            _tmpBytesSent = _cursor.getLong(27);
          }
          _item_1.setBytesSent(_tmpBytesSent);
          final Integer _tmpPacketsDropped;
          if (_cursor.isNull(28)) {
            _tmpPacketsDropped = null;
          } else {
            _tmpPacketsDropped = _cursor.getInt(28);
          }
          _item_1.setPacketsDropped(_tmpPacketsDropped);
          final Integer _tmpPacketsRetransmitted;
          if (_cursor.isNull(29)) {
            _tmpPacketsRetransmitted = null;
          } else {
            _tmpPacketsRetransmitted = _cursor.getInt(29);
          }
          _item_1.setPacketsRetransmitted(_tmpPacketsRetransmitted);
          final Long _tmpLastUpdateMs;
          if (_cursor.isNull(30)) {
            _tmpLastUpdateMs = null;
          } else {
            _tmpLastUpdateMs = _cursor.getLong(30);
          }
          // lastUpdateMs and createTimeMs are nullable Longs, so a device row without a timestamp
          // keeps null.
          _item_1.setLastUpdateMs(_tmpLastUpdateMs);
          final Long _tmpCreateTimeMs;
          if (_cursor.isNull(31)) {
            _tmpCreateTimeMs = null;
          } else {
            _tmpCreateTimeMs = _cursor.getLong(31);
          }
          _item_1.setCreateTimeMs(_tmpCreateTimeMs);
          // Each row is appended, so a list's order follows the join's row order, which the query
          // does not sort.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed even if a read throws. The lists keep whatever rows were added before
      // that point.
      _cursor.close();
    }
  }

  // Reports no converter classes for the database to supply. The boolean converter this DAO uses
  // is created directly in a field instead.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
