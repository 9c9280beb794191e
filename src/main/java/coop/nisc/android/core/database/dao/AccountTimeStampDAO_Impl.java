/*
 * Implements AccountTimeStampDAO with Room adapters over the account_cache_timestamp table, keyed
 * by id. The constructor builds one adapter or shared statement for each operation. Every write
 * first asserts that it is not inside a suspending transaction, then opens a transaction, runs its
 * statement and marks success; an exception skips the mark, so endTransaction rolls back.
 * getAccountTimeStamp reads through a pooled query and builds at most one AccountTimeStamp.
 */
package coop.nisc.android.core.database.dao;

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

import coop.nisc.android.core.pojo.account.AccountTimeStamp;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountTimeStampDAO_Impl implements AccountTimeStampDAO {
  // Supplies the transactions and compiled statements; every adapter below shares it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AccountTimeStamp> __insertionAdapterOfAccountTimeStamp;

  private final EntityDeletionOrUpdateAdapter<AccountTimeStamp> __deletionAdapterOfAccountTimeStamp;

  private final EntityDeletionOrUpdateAdapter<AccountTimeStamp> __updateAdapterOfAccountTimeStamp;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public AccountTimeStampDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Because of OR ABORT, inserting an id that is already stored raises a constraint error, and
    // insertAccountTimeStamp's transaction rolls back; updateAccountTimeStamp is the way to change
    // a stored timestamp.
    this.__insertionAdapterOfAccountTimeStamp = new EntityInsertionAdapter<AccountTimeStamp>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `account_cache_timestamp` (`timestamp`,`id`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountTimeStamp entity) {
        // Slots are 1-based and follow the column list: timestamp first, then id.
        statement.bindLong(1, entity.getTimeStamp());
        statement.bindLong(2, entity.getId());
      }
    };
    this.__deletionAdapterOfAccountTimeStamp = new EntityDeletionOrUpdateAdapter<AccountTimeStamp>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `account_cache_timestamp` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountTimeStamp entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfAccountTimeStamp = new EntityDeletionOrUpdateAdapter<AccountTimeStamp>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // id is set to the same value it is matched by, so an update never changes a row's key.
        return "UPDATE OR ABORT `account_cache_timestamp` SET `timestamp` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccountTimeStamp entity) {
        statement.bindLong(1, entity.getTimeStamp());
        statement.bindLong(2, entity.getId());
        statement.bindLong(3, entity.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM account_cache_timestamp";
        return _query;
      }
    };
  }

  @Override
  public void insertAccountTimeStamp(final AccountTimeStamp accountTimeStamp) {
    // Throws if called inside a Room coroutine transaction, which these blocking calls must not
    // run in.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountTimeStamp.insert(accountTimeStamp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAccountTimeStamp(final AccountTimeStamp accountTimeStamp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected row count from handle is dropped, so a caller cannot tell whether the row
      // existed.
      __updateAdapterOfAccountTimeStamp.handle(accountTimeStamp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAccountTimeStamp(final AccountTimeStamp accountTimeStamp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting an id that is not stored changes nothing and throws nothing.
      __deletionAdapterOfAccountTimeStamp.handle(accountTimeStamp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in the outer finally, so it
    // goes back to the shared slot even when beginTransaction or the delete throws.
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

  // Only the first row is read; null when the table is empty.
  @Override
  public AccountTimeStamp getAccountTimeStamp() {
    final String _sql = "SELECT * FROM account_cache_timestamp";
    // A pooled query object with no bound arguments, released after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means Room hands back the cursor directly instead of a copy, and no cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking the columns up by name throws if the table lacks one, so a schema mismatch fails
      // here instead of reading the wrong column.
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final AccountTimeStamp _result;
      // With several rows, which one comes first is up to SQLite, because the query has no ORDER
      // BY.
      if (_cursor.moveToFirst()) {
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new AccountTimeStamp(_tmpTimeStamp,_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The builder does not have to supply any converter for this DAO.
    return Collections.emptyList();
  }
}
