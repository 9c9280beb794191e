/*
 * Maintains the wifi_cpe_and_connected_devices link table, where each row pairs a device
 * mac_address with a cpe_id. Inserting skips a row that would break a uniqueness rule instead of
 * failing. Deleting needs both values to match. Each write runs in its own transaction that
 * commits only when the statement finishes without throwing.
 */
package coop.nisc.android.core.smarthubwifi.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.smarthubwifi.pojo.CpeConnectedDeviceCrossRef;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CpeConnectedDeviceCrossRefDAO_Impl implements CpeConnectedDeviceCrossRefDAO {
  private final RoomDatabase __db;

  // Its INSERT OR IGNORE means a conflicting pair is silently skipped rather than replacing the
  // existing row or throwing.
  private final EntityInsertionAdapter<CpeConnectedDeviceCrossRef> __insertionAdapterOfCpeConnectedDeviceCrossRef;

  private final EntityDeletionOrUpdateAdapter<CpeConnectedDeviceCrossRef> __deletionAdapterOfCpeConnectedDeviceCrossRef;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public CpeConnectedDeviceCrossRefDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Both placeholders may receive NULL, since either getter can return null.
    this.__insertionAdapterOfCpeConnectedDeviceCrossRef = new EntityInsertionAdapter<CpeConnectedDeviceCrossRef>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `wifi_cpe_and_connected_devices` (`mac_address`,`cpe_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CpeConnectedDeviceCrossRef value) {
        if (value.getMacAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMacAddress());
        }
        if (value.getCpeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCpeId());
        }
      }
    };
    // Deletes by the full pair. A link is removed only if both mac_address and cpe_id equal the
    // object's values, and a null in either never matches under SQL `=`.
    this.__deletionAdapterOfCpeConnectedDeviceCrossRef = new EntityDeletionOrUpdateAdapter<CpeConnectedDeviceCrossRef>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `wifi_cpe_and_connected_devices` WHERE `mac_address` = ? AND `cpe_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CpeConnectedDeviceCrossRef value) {
        if (value.getMacAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMacAddress());
        }
        if (value.getCpeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCpeId());
        }
      }
    };
    // Removes every link row. It is reused through acquire and release in clear.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wifi_cpe_and_connected_devices";
        return _query;
      }
    };
  }

  // On Android's SQLite binding, an insert skipped by IGNORE reports -1 instead of a row id, so
  // callers can tell a new link from an existing one.
  @Override
  public long insertCpeDeviceCrossRef(final CpeConnectedDeviceCrossRef crossRef) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCpeConnectedDeviceCrossRef.insertAndReturnId(crossRef);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // If no row matches the pair, nothing is deleted and no error is raised.
  @Override
  public void deleteCpeDeviceCrossRef(final CpeConnectedDeviceCrossRef crossRef) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCpeConnectedDeviceCrossRef.handle(crossRef);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally so it returns for reuse even if the delete
    // throws.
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

  // Returns an empty list, because this class uses no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
