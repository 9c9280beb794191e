/*
 * Stores and reads rows of the miscellaneous_receivable_accounts table, each pairing an
 * abs_account_id with a customer_id, through Room. The constructor sets up insertion, deletion and
 * update adapters plus a shared clear statement, all tied to one RoomDatabase. Write methods wrap
 * their adapter or statement in a transaction that commits only when setTransactionSuccessful is
 * reached, so a thrown exception rolls the change back. Deletion and update find their row by
 * abs_account_id. The two read methods map each cursor row into a MiscellaneousReceivableAccount
 * and close the cursor and release the query in a finally block.
 */
package coop.nisc.android.core.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.pojo.miscellaneousreceivable.MiscellaneousReceivableAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MiscellaneousReceivableAccountDAO_Impl implements MiscellaneousReceivableAccountDAO {
  // The database that all adapters, the clear statement and both queries run against, and on which
  // each transaction begins and ends.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MiscellaneousReceivableAccount> __insertionAdapterOfMiscellaneousReceivableAccount;

  private final EntityDeletionOrUpdateAdapter<MiscellaneousReceivableAccount> __deletionAdapterOfMiscellaneousReceivableAccount;

  private final EntityDeletionOrUpdateAdapter<MiscellaneousReceivableAccount> __updateAdapterOfMiscellaneousReceivableAccount;

  // A single compiled DELETE reused across calls to clear(), acquired and released around each
  // use.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public MiscellaneousReceivableAccountDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMiscellaneousReceivableAccount = new EntityInsertionAdapter<MiscellaneousReceivableAccount>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT means inserting an existing abs_account_id fails instead of overwriting that
        // row's customer_id.
        return "INSERT OR ABORT INTO `miscellaneous_receivable_accounts` (`abs_account_id`,`customer_id`) VALUES (?,?)";
      }

      // Binds abs_account_id to position 1 and customer_id to position 2, using NULL for a null
      // getter value; the order must match the INSERT column list.
      @Override
      protected void bind(SupportSQLiteStatement stmt, MiscellaneousReceivableAccount value) {
        if (value.getAbsAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAbsAccountId());
        }
        if (value.getCustomerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomerId());
        }
      }
    };
    // Deletes the row whose abs_account_id equals the entity's; a null abs_account_id binds NULL,
    // which matches no row, so nothing is deleted.
    this.__deletionAdapterOfMiscellaneousReceivableAccount = new EntityDeletionOrUpdateAdapter<MiscellaneousReceivableAccount>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `miscellaneous_receivable_accounts` WHERE `abs_account_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MiscellaneousReceivableAccount value) {
        if (value.getAbsAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAbsAccountId());
        }
      }
    };
    // Finds the row by abs_account_id and rewrites both columns; since the same id is bound as the
    // new value and in the WHERE clause, only customer_id can actually change.
    this.__updateAdapterOfMiscellaneousReceivableAccount = new EntityDeletionOrUpdateAdapter<MiscellaneousReceivableAccount>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `miscellaneous_receivable_accounts` SET `abs_account_id` = ?,`customer_id` = ? WHERE `abs_account_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MiscellaneousReceivableAccount value) {
        if (value.getAbsAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAbsAccountId());
        }
        if (value.getCustomerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomerId());
        }
        // Position 3 is the WHERE value and reads the same getter as position 1.
        if (value.getAbsAccountId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAbsAccountId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM miscellaneous_receivable_accounts";
        return _query;
      }
    };
  }

  // If the insert is rejected, the exception skips setTransactionSuccessful, so endTransaction
  // rolls back and no id is returned.
  @Override
  public long insertMiscellaneousReceivableAccount(MiscellaneousReceivableAccount entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the inserted row, not abs_account_id.
      long _result = __insertionAdapterOfMiscellaneousReceivableAccount.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list goes in under one transaction, so a rejected row undoes every row inserted
  // before it in the same call.
  @Override
  public void insertMiscellaneousReceivableAccounts(List<MiscellaneousReceivableAccount> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMiscellaneousReceivableAccount.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes inside a transaction; an abs_account_id that is not stored leaves the table unchanged.
  @Override
  public void deleteMiscellaneousReceivableAccount(MiscellaneousReceivableAccount entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMiscellaneousReceivableAccount.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the update adapter in a transaction; an abs_account_id that is not stored updates no row.
  @Override
  public void updateMiscellaneousReceivableAccount(MiscellaneousReceivableAccount entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMiscellaneousReceivableAccount.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquiring outside the transaction and releasing in the outer finally returns the statement
    // for reuse even when the delete or the commit throws.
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

  // Returns every stored account; an empty table yields an empty list, not null.
  @Override
  public List<MiscellaneousReceivableAccount> getAllMiscellaneousReceivableAccounts() {
    final String _sql = "SELECT * FROM miscellaneous_receivable_accounts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAbsAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "abs_account_id");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      // The list is sized from the cursor's row count, so it holds every row without growing.
      final List<MiscellaneousReceivableAccount> _result = new ArrayList<MiscellaneousReceivableAccount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MiscellaneousReceivableAccount _item;
        final String _tmpAbsAccountId;
        if (_cursor.isNull(_cursorIndexOfAbsAccountId)) {
          _tmpAbsAccountId = null;
        } else {
          _tmpAbsAccountId = _cursor.getString(_cursorIndexOfAbsAccountId);
        }
        final String _tmpCustomerId;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomerId = null;
        } else {
          _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        }
        _item = new MiscellaneousReceivableAccount(_tmpAbsAccountId,_tmpCustomerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns accounts whose customer_id equals customerNumber; a null customerNumber binds NULL,
  // and customer_id = NULL is never true in SQL, so the list comes back empty.
  @Override
  public List<MiscellaneousReceivableAccount> getMiscellaneousReceivableAccountsForCustomerNumber(
      String customerNumber) {
    final String _sql = "SELECT * FROM miscellaneous_receivable_accounts WHERE customer_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (customerNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are found by name once, before the loop; a missing column throws rather
      // than mapping the wrong value.
      final int _cursorIndexOfAbsAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "abs_account_id");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final List<MiscellaneousReceivableAccount> _result = new ArrayList<MiscellaneousReceivableAccount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MiscellaneousReceivableAccount _item;
        final String _tmpAbsAccountId;
        if (_cursor.isNull(_cursorIndexOfAbsAccountId)) {
          _tmpAbsAccountId = null;
        } else {
          _tmpAbsAccountId = _cursor.getString(_cursorIndexOfAbsAccountId);
        }
        final String _tmpCustomerId;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomerId = null;
        } else {
          _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        }
        _item = new MiscellaneousReceivableAccount(_tmpAbsAccountId,_tmpCustomerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because both columns are plain strings and need no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
