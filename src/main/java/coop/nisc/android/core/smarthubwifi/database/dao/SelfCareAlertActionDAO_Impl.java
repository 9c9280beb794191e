/*
 * Stores and reads SelfCareAlertAction rows in wifi_self_care_alert_actions through Room. Update
 * and delete find a row by its long selfCareAlertActionId, while the lookup by alert uses
 * alert_id. Inserts pass that id through nullif, so an action still holding 0 is stored with NULL
 * in that column, while update and delete bind the id as given. Each write method wraps one
 * adapter call in its own transaction that commits only when the call returns, and clear wipes the
 * table through a shared statement. Reads look up columns by name, keep NULL strings as null and
 * read the three numeric columns directly.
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

import coop.nisc.android.core.smarthubwifi.pojo.SelfCareAlertAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SelfCareAlertActionDAO_Impl implements SelfCareAlertActionDAO {
  // All adapters and the shared clear statement run their statements and transactions on this
  // database.
  private final RoomDatabase __db;

  // INSERT OR IGNORE: a row that breaks a table constraint is skipped with no error, and the
  // stored row stays unchanged.
  private final EntityInsertionAdapter<SelfCareAlertAction> __insertionAdapterOfSelfCareAlertAction;

  // Matches rows only on selfCareAlertActionId; the string _id and alert_id of the passed action
  // are not consulted.
  private final EntityDeletionOrUpdateAdapter<SelfCareAlertAction> __deletionAdapterOfSelfCareAlertAction;

  private final EntityDeletionOrUpdateAdapter<SelfCareAlertAction> __updateAdapterOfSelfCareAlertAction;

  // Compiled once and reused by clear(); each acquire is paired with a release in that method.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SelfCareAlertActionDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelfCareAlertAction = new EntityInsertionAdapter<SelfCareAlertAction>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Bind position 11 is wrapped in nullif(?, 0): an id of 0 is written as NULL, while any
        // other value, say 42, is written as 42. The other eleven positions follow the column list
        // in order.
        return "INSERT OR IGNORE INTO `wifi_self_care_alert_actions` (`_id`,`type`,`severity`,`alertTitle`,`alertDescription`,`solutionStatement`,`solutionLinkLabel`,`solutionLink`,`solutionActionLabel`,`solutionActionGroovyScriptName`,`selfCareAlertActionId`,`alert_id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SelfCareAlertAction entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // type and severity are primitive ints, so they have no null case and are bound directly
        // as longs.
        statement.bindLong(2, entity.getType());
        statement.bindLong(3, entity.getSeverity());
        if (entity.getAlertTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAlertTitle());
        }
        if (entity.getAlertDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAlertDescription());
        }
        if (entity.getSolutionStatement() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSolutionStatement());
        }
        if (entity.getSolutionLinkLabel() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSolutionLinkLabel());
        }
        if (entity.getSolutionLink() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSolutionLink());
        }
        if (entity.getSolutionActionLabel() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSolutionActionLabel());
        }
        if (entity.getSolutionActionGroovyScriptName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSolutionActionGroovyScriptName());
        }
        // Bound as the raw long; the conversion of 0 to NULL happens in the SQL, not here.
        statement.bindLong(11, entity.getSelfCareAlertActionId());
        if (entity.getAlertId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getAlertId());
        }
      }
    };
    this.__deletionAdapterOfSelfCareAlertAction = new EntityDeletionOrUpdateAdapter<SelfCareAlertAction>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Insert sends an id of 0 as NULL, so an action that still holds 0 afterwards does not
        // carry the key its row was stored under. Delete and update look only at the value the
        // object holds.
        return "DELETE FROM `wifi_self_care_alert_actions` WHERE `selfCareAlertActionId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SelfCareAlertAction entity) {
        // The only parameter; an id of 0 is bound as 0 here, not passed through nullif as on
        // insert.
        statement.bindLong(1, entity.getSelfCareAlertActionId());
      }
    };
    this.__updateAdapterOfSelfCareAlertAction = new EntityDeletionOrUpdateAdapter<SelfCareAlertAction>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT turns a constraint violation into an exception, which leaves the calling
        // method's transaction unmarked so that it rolls back.
        return "UPDATE OR ABORT `wifi_self_care_alert_actions` SET `_id` = ?,`type` = ?,`severity` = ?,`alertTitle` = ?,`alertDescription` = ?,`solutionStatement` = ?,`solutionLinkLabel` = ?,`solutionLink` = ?,`solutionActionLabel` = ?,`solutionActionGroovyScriptName` = ?,`selfCareAlertActionId` = ?,`alert_id` = ? WHERE `selfCareAlertActionId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SelfCareAlertAction entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getType());
        statement.bindLong(3, entity.getSeverity());
        if (entity.getAlertTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAlertTitle());
        }
        if (entity.getAlertDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAlertDescription());
        }
        if (entity.getSolutionStatement() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSolutionStatement());
        }
        if (entity.getSolutionLinkLabel() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSolutionLinkLabel());
        }
        if (entity.getSolutionLink() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSolutionLink());
        }
        if (entity.getSolutionActionLabel() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSolutionActionLabel());
        }
        if (entity.getSolutionActionGroovyScriptName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSolutionActionGroovyScriptName());
        }
        // Position 11 sets the column to the same value that position 13 uses to find the row, so
        // update never changes an action's key.
        statement.bindLong(11, entity.getSelfCareAlertActionId());
        if (entity.getAlertId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getAlertId());
        }
        // The WHERE key: an action with id 7 rewrites the row stored under 7, and one whose id is
        // not stored changes nothing without error.
        statement.bindLong(13, entity.getSelfCareAlertActionId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM wifi_self_care_alert_actions";
        return _query;
      }
    };
  }

  // Returns the inserted row id, or -1 when OR IGNORE skipped the row.
  @Override
  public long insertSelfCareAlertAction(final SelfCareAlertAction selfCareAlertAction) {
    // Throws if a Room suspending transaction is active, since a blocking call like this one is
    // disallowed there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSelfCareAlertAction.insertAndReturnId(selfCareAlertAction);
      // Reached only when the insert did not throw; otherwise endTransaction in the finally block
      // rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSelfCareAlertActions(final List<SelfCareAlertAction> selfCareAlertActions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction: ignored rows are dropped silently, but an exception
      // undoes every insert from this call.
      __insertionAdapterOfSelfCareAlertAction.insert(selfCareAlertActions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSelfCareAlertAction(final SelfCareAlertAction selfCareAlertAction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of updated rows is discarded, so updating an action that is not stored looks
      // the same as a successful update.
      __updateAdapterOfSelfCareAlertAction.handle(selfCareAlertAction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSelfCareAlertActions(final List<SelfCareAlertAction> selfCareAlertActions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per action within one transaction, so an abort on any of them rolls
      // back all.
      __updateAdapterOfSelfCareAlertAction.handleMultiple(selfCareAlertActions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSelfCareAlertAction(final SelfCareAlertAction selfCareAlertAction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting an action that is not stored is a silent no-op, because the affected count is
      // dropped.
      __deletionAdapterOfSelfCareAlertAction.handle(selfCareAlertAction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSelfCareAlertActions(final List<SelfCareAlertAction> selfCareAlertActions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each action is deleted by its own id; a failure on one rolls back the deletes already made
      // in this call.
      __deletionAdapterOfSelfCareAlertAction.handleMultiple(selfCareAlertActions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every stored action and never null. No ORDER BY is given, so the order is whatever
  // SQLite returns.
  @Override
  @NonNull
  public List<SelfCareAlertAction> getAllSelfCareAlertActions() {
    final String _sql = "SELECT * FROM wifi_self_care_alert_actions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied, and null supplies no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looked up by name before the loop; a missing column throws instead of shifting every later
      // field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
      final int _cursorIndexOfAlertTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "alertTitle");
      final int _cursorIndexOfAlertDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "alertDescription");
      final int _cursorIndexOfSolutionStatement = CursorUtil.getColumnIndexOrThrow(_cursor, "solutionStatement");
      final int _cursorIndexOfSolutionLinkLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "solutionLinkLabel");
      final int _cursorIndexOfSolutionLink = CursorUtil.getColumnIndexOrThrow(_cursor, "solutionLink");
      final int _cursorIndexOfSolutionActionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "solutionActionLabel");
      final int _cursorIndexOfSolutionActionGroovyScriptName = CursorUtil.getColumnIndexOrThrow(_cursor, "solutionActionGroovyScriptName");
      final int _cursorIndexOfSelfCareAlertActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "selfCareAlertActionId");
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_id");
      final List<SelfCareAlertAction> _result = new ArrayList<SelfCareAlertAction>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SelfCareAlertAction _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        // type, severity and selfCareAlertActionId are read without an isNull check, so a NULL
        // stored in one of them comes back from Android's SQLite cursor as 0.
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpSeverity;
        _tmpSeverity = _cursor.getInt(_cursorIndexOfSeverity);
        final String _tmpAlertTitle;
        if (_cursor.isNull(_cursorIndexOfAlertTitle)) {
          _tmpAlertTitle = null;
        } else {
          _tmpAlertTitle = _cursor.getString(_cursorIndexOfAlertTitle);
        }
        final String _tmpAlertDescription;
        if (_cursor.isNull(_cursorIndexOfAlertDescription)) {
          _tmpAlertDescription = null;
        } else {
          _tmpAlertDescription = _cursor.getString(_cursorIndexOfAlertDescription);
        }
        final String _tmpSolutionStatement;
        if (_cursor.isNull(_cursorIndexOfSolutionStatement)) {
          _tmpSolutionStatement = null;
        } else {
          _tmpSolutionStatement = _cursor.getString(_cursorIndexOfSolutionStatement);
        }
        final String _tmpSolutionLinkLabel;
        if (_cursor.isNull(_cursorIndexOfSolutionLinkLabel)) {
          _tmpSolutionLinkLabel = null;
        } else {
          _tmpSolutionLinkLabel = _cursor.getString(_cursorIndexOfSolutionLinkLabel);
        }
        final String _tmpSolutionLink;
        if (_cursor.isNull(_cursorIndexOfSolutionLink)) {
          _tmpSolutionLink = null;
        } else {
          _tmpSolutionLink = _cursor.getString(_cursorIndexOfSolutionLink);
        }
        final String _tmpSolutionActionLabel;
        if (_cursor.isNull(_cursorIndexOfSolutionActionLabel)) {
          _tmpSolutionActionLabel = null;
        } else {
          _tmpSolutionActionLabel = _cursor.getString(_cursorIndexOfSolutionActionLabel);
        }
        final String _tmpSolutionActionGroovyScriptName;
        if (_cursor.isNull(_cursorIndexOfSolutionActionGroovyScriptName)) {
          _tmpSolutionActionGroovyScriptName = null;
        } else {
          _tmpSolutionActionGroovyScriptName = _cursor.getString(_cursorIndexOfSolutionActionGroovyScriptName);
        }
        final long _tmpSelfCareAlertActionId;
        // Read as a long to match the entity's key type; reading it with getInt would cut off ids
        // above Integer.MAX_VALUE.
        _tmpSelfCareAlertActionId = _cursor.getLong(_cursorIndexOfSelfCareAlertActionId);
        final String _tmpAlertId;
        if (_cursor.isNull(_cursorIndexOfAlertId)) {
          _tmpAlertId = null;
        } else {
          _tmpAlertId = _cursor.getString(_cursorIndexOfAlertId);
        }
        // Constructor order matches the insert's column list, _id first and alert_id last; a swap
        // between neighbours of the same type would compile and silently misfile data.
        _item = new SelfCareAlertAction(_tmpId,_tmpType,_tmpSeverity,_tmpAlertTitle,_tmpAlertDescription,_tmpSolutionStatement,_tmpSolutionLinkLabel,_tmpSolutionLink,_tmpSolutionActionLabel,_tmpSolutionActionGroovyScriptName,_tmpSelfCareAlertActionId,_tmpAlertId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the pooled query is returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Null when the alert has no self-care action.
  @Override
  public SelfCareAlertAction getSelfCareAlertActionByAlert(final String alertId) {
    // If several actions share the alert_id, only the first row the cursor yields is returned and
    // the rest are ignored; with no ORDER BY, which row comes first is not fixed. A null alertId
    // binds NULL, matches nothing and so gives null.
    final String _sql = "SELECT * FROM wifi_self_care_alert_actions WHERE alert_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (alertId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alertId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
      final int _cursorIndexOfAlertTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "alertTitle");
      final int _cursorIndexOfAlertDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "alertDescription");
      final int _cursorIndexOfSolutionStatement = CursorUtil.getColumnIndexOrThrow(_cursor, "solutionStatement");
      final int _cursorIndexOfSolutionLinkLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "solutionLinkLabel");
      final int _cursorIndexOfSolutionLink = CursorUtil.getColumnIndexOrThrow(_cursor, "solutionLink");
      final int _cursorIndexOfSolutionActionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "solutionActionLabel");
      final int _cursorIndexOfSolutionActionGroovyScriptName = CursorUtil.getColumnIndexOrThrow(_cursor, "solutionActionGroovyScriptName");
      final int _cursorIndexOfSelfCareAlertActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "selfCareAlertActionId");
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_id");
      final SelfCareAlertAction _result;
      // moveToFirst is false only for an empty result, which is the only path to a null return.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpSeverity;
        _tmpSeverity = _cursor.getInt(_cursorIndexOfSeverity);
        final String _tmpAlertTitle;
        if (_cursor.isNull(_cursorIndexOfAlertTitle)) {
          _tmpAlertTitle = null;
        } else {
          _tmpAlertTitle = _cursor.getString(_cursorIndexOfAlertTitle);
        }
        final String _tmpAlertDescription;
        if (_cursor.isNull(_cursorIndexOfAlertDescription)) {
          _tmpAlertDescription = null;
        } else {
          _tmpAlertDescription = _cursor.getString(_cursorIndexOfAlertDescription);
        }
        final String _tmpSolutionStatement;
        if (_cursor.isNull(_cursorIndexOfSolutionStatement)) {
          _tmpSolutionStatement = null;
        } else {
          _tmpSolutionStatement = _cursor.getString(_cursorIndexOfSolutionStatement);
        }
        final String _tmpSolutionLinkLabel;
        if (_cursor.isNull(_cursorIndexOfSolutionLinkLabel)) {
          _tmpSolutionLinkLabel = null;
        } else {
          _tmpSolutionLinkLabel = _cursor.getString(_cursorIndexOfSolutionLinkLabel);
        }
        final String _tmpSolutionLink;
        if (_cursor.isNull(_cursorIndexOfSolutionLink)) {
          _tmpSolutionLink = null;
        } else {
          _tmpSolutionLink = _cursor.getString(_cursorIndexOfSolutionLink);
        }
        final String _tmpSolutionActionLabel;
        if (_cursor.isNull(_cursorIndexOfSolutionActionLabel)) {
          _tmpSolutionActionLabel = null;
        } else {
          _tmpSolutionActionLabel = _cursor.getString(_cursorIndexOfSolutionActionLabel);
        }
        final String _tmpSolutionActionGroovyScriptName;
        if (_cursor.isNull(_cursorIndexOfSolutionActionGroovyScriptName)) {
          _tmpSolutionActionGroovyScriptName = null;
        } else {
          _tmpSolutionActionGroovyScriptName = _cursor.getString(_cursorIndexOfSolutionActionGroovyScriptName);
        }
        final long _tmpSelfCareAlertActionId;
        _tmpSelfCareAlertActionId = _cursor.getLong(_cursorIndexOfSelfCareAlertActionId);
        final String _tmpAlertId;
        if (_cursor.isNull(_cursorIndexOfAlertId)) {
          _tmpAlertId = null;
        } else {
          _tmpAlertId = _cursor.getString(_cursorIndexOfAlertId);
        }
        _result = new SelfCareAlertAction(_tmpId,_tmpType,_tmpSeverity,_tmpAlertTitle,_tmpAlertDescription,_tmpSolutionStatement,_tmpSolutionLinkLabel,_tmpSolutionLink,_tmpSolutionActionLabel,_tmpSolutionActionGroovyScriptName,_tmpSelfCareAlertActionId,_tmpAlertId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes every row in one transaction; the shared statement is released in the outer finally
  // even when the delete or the commit throws.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // The removed-row count is ignored, so clearing an empty table simply succeeds.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Empty: the columns are strings, ints and one long, none of which needs a type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
