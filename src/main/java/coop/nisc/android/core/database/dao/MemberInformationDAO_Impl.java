/*
 * Stores MemberInformation rows in the member_information table and reads them back, using a Room
 * database handle that the caller supplies. Both insert overloads share one insertion adapter, and
 * each write runs in its own transaction, which commits only if the statement returns without
 * throwing. Reads rebuild every row through the three-argument constructor, and clear empties the
 * table with one reused delete statement.
 */
package coop.nisc.android.core.database.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.pojo.userprofile.MemberInformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MemberInformationDAO_Impl implements MemberInformationDAO {
  private final RoomDatabase __db;

  // Created once in the constructor and shared by both insert overloads.
  private final EntityInsertionAdapter<MemberInformation> __insertionAdapterOfMemberInformation;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public MemberInformationDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMemberInformation = new EntityInsertionAdapter<MemberInformation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity whose id is still 0 does not have 0
        // written as its key, while an id of 7 is written as 7. OR ABORT makes a constraint clash
        // throw, which leaves the enclosing transaction unmarked and so rolled back.
        return "INSERT OR ABORT INTO `member_information` (`memberId`,`provider`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MemberInformation entity) {
        // bindString only ever receives non-null strings, so the two optional text fields bind
        // NULL when they are absent; the id is a primitive long and is always bound.
        if (entity.getMemberId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMemberId());
        }
        if (entity.getProvider() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProvider());
        }
        statement.bindLong(3, entity.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM member_information";
        return _query;
      }
    };
  }

  @Override
  public long insertMemberInformation(final MemberInformation memberInformation) {
    // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in finally
    // rolls the row back. On success the value returned is the row id that the adapter reports for
    // the new row.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMemberInformation.insertAndReturnId(memberInformation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertMemberInformation(final List<MemberInformation> memberInformation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are inserted in one transaction, so if the third of five fails, the first two
      // are undone as well. On success the list holds one id per entity, in input order.
      final List<Long> _result = __insertionAdapterOfMemberInformation.insertAndReturnIdsList(memberInformation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  @NonNull
  public List<MemberInformation> getAllMemberInformation() {
    final String _sql = "SELECT * FROM member_information";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied first, and null means there is no cancellation signal.
    // The cursor and the pooled query are both given back in finally, even when mapping a row
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so their order in the table does not matter, but a missing
      // column throws before any row is read.
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<MemberInformation> _result = new ArrayList<MemberInformation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MemberInformation _item;
        final String _tmpMemberId;
        if (_cursor.isNull(_cursorIndexOfMemberId)) {
          _tmpMemberId = null;
        } else {
          _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
        }
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        final long _tmpId;
        // Unlike the two strings, id is read without a null check.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new MemberInformation(_tmpMemberId,_tmpProvider,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired outside the transaction and released in the outer finally,
    // so it is returned for reuse even when the delete fails.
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, so no converter instance has to be supplied from outside for this DAO.
    return Collections.emptyList();
  }
}
