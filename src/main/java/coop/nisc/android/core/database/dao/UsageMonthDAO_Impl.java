/*
 * Stores and loads UsageMonth rows in the usage_month table through a RoomDatabase. The
 * constructor builds three statement adapters: insert, delete by _id, and update by _id. Their
 * bind methods copy entity fields into numbered SQL parameters, and each write method wraps one
 * adapter call in its own transaction. The two read methods run a SELECT, look up column positions
 * by name and rebuild UsageMonth objects row by row. One StringListConverter is shared by the
 * write binders and the read loops, turning the units-of-measure list into one text column and
 * back.
 */
package coop.nisc.android.core.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.database.type_converter.StringListConverter;
import coop.nisc.android.core.pojo.usage.UsageMonth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class UsageMonthDAO_Impl implements UsageMonthDAO {
  /**
   * Database that the adapters compile their statements against, and that opens, commits and ends
   * every transaction in this class.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both the single-entity and list insert methods.
   */
  private final EntityInsertionAdapter<UsageMonth> __insertionAdapterOfUsageMonth;

  /**
   * Shared by both binders and both read loops, so text written by its toString must be readable
   * by its fromString or stored units of measure will not come back as written.
   */
  private final StringListConverter __stringListConverter = new StringListConverter();

  private final EntityDeletionOrUpdateAdapter<UsageMonth> __deletionAdapterOfUsageMonth;

  private final EntityDeletionOrUpdateAdapter<UsageMonth> __updateAdapterOfUsageMonth;

  public UsageMonthDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUsageMonth = new EntityInsertionAdapter<UsageMonth>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Parameter 7 goes through nullif, so an id of 0 is written as NULL while any other id,
        // e.g. 5, is written as given; with OR REPLACE, a row clashing on a unique key such as an
        // existing _id 5 is removed and the new one written in its place.
        return "INSERT OR REPLACE INTO `usage_month` (`month`,`year`,`usage`,`cost`,`type`,`units_of_measure`,`_id`,`home_screen_usage_id`) VALUES (?,?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UsageMonth entity) {
        // Each boxed field binds NULL when absent instead of being unboxed; positions 1 to 8 must
        // stay in the same order as the column list in the query above.
        if (entity.getMonth() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getMonth());
        }
        if (entity.getYear() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getYear());
        }
        if (entity.getUsage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getUsage());
        }
        if (entity.getCost() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getCost());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getType());
        }
        // The list is flattened to one string by the shared converter, and a null result is stored
        // as NULL.
        final String _tmp = __stringListConverter.toString(entity.getUnitsOfMeasure());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        // Id and home-screen link are bound directly with no NULL branch; the id then passes
        // through nullif in the query.
        statement.bindLong(7, entity.getId());
        statement.bindLong(8, entity.getHomeScreenUsageId());
      }
    };
    this.__deletionAdapterOfUsageMonth = new EntityDeletionOrUpdateAdapter<UsageMonth>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only _id is matched, so the other fields of the passed entity do not affect which row is
        // removed.
        return "DELETE FROM `usage_month` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UsageMonth entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfUsageMonth = new EntityDeletionOrUpdateAdapter<UsageMonth>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint failure stop this statement with an error instead of
        // replacing rows; an entity whose _id matches no row changes nothing.
        return "UPDATE OR ABORT `usage_month` SET `month` = ?,`year` = ?,`usage` = ?,`cost` = ?,`type` = ?,`units_of_measure` = ?,`_id` = ?,`home_screen_usage_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UsageMonth entity) {
        if (entity.getMonth() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getMonth());
        }
        if (entity.getYear() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getYear());
        }
        if (entity.getUsage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getUsage());
        }
        if (entity.getCost() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getCost());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getType());
        }
        final String _tmp = __stringListConverter.toString(entity.getUnitsOfMeasure());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        statement.bindLong(7, entity.getId());
        statement.bindLong(8, entity.getHomeScreenUsageId());
        // Parameter 9 feeds the WHERE clause with the same id as parameter 7, so the row is found
        // by its current _id and that id is written back unchanged.
        statement.bindLong(9, entity.getId());
      }
    };
  }

  @Override
  public void insertUsageMonth(final UsageMonth usageMonth) {
    // Room's check that this blocking call is not made inside a suspending transaction, run before
    // opening its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUsageMonth.insert(usageMonth);
      // Reached only if the insert returns, so an exception leaves the transaction unmarked and
      // endTransaction in the finally block rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUsageMonth(final List<UsageMonth> usageMonths) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows share one transaction, so if any row fails none of the list is kept.
      __insertionAdapterOfUsageMonth.insert(usageMonths);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUsageMonth(final UsageMonth usageMonth) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count that handle returns is discarded, so deleting a row that does not
      // exist is silent.
      __deletionAdapterOfUsageMonth.handle(usageMonth);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUsageMonth(final UsageMonth usageMonth) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the row count is dropped, so an update that matched nothing is not
      // reported to the caller.
      __updateAdapterOfUsageMonth.handle(usageMonth);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UsageMonth> getAllUsageMonths() {
    // No filter or ORDER BY, so row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM usage_month";
    // Pooled query object sized for zero arguments; release in the finally block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a column missing from the
      // result throws an IllegalArgumentException.
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "units_of_measure");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfHomeScreenUsageId = CursorUtil.getColumnIndexOrThrow(_cursor, "home_screen_usage_id");
      // Presized to the row count; an empty table yields an empty list, not null.
      final List<UsageMonth> _result = new ArrayList<UsageMonth>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _tmpMonth;
        if (_cursor.isNull(_cursorIndexOfMonth)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        }
        final Integer _tmpYear;
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _tmpYear = null;
        } else {
          _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        }
        final Integer _tmpUsage;
        if (_cursor.isNull(_cursorIndexOfUsage)) {
          _tmpUsage = null;
        } else {
          _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
        }
        final Double _tmpCost;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmpCost = null;
        } else {
          _tmpCost = _cursor.getDouble(_cursorIndexOfCost);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUnitsOfMeasure)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        }
        final List<String> _tmpUnitsOfMeasure;
        // The converter is given null when the column is NULL, so how a missing list reads back
        // depends on fromString.
        _tmpUnitsOfMeasure = __stringListConverter.fromString(_tmp);
        final long _tmpId;
        // _id and the home-screen link are read as primitives with no NULL check, unlike the boxed
        // fields above.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpHomeScreenUsageId;
        _tmpHomeScreenUsageId = _cursor.getLong(_cursorIndexOfHomeScreenUsageId);
        _result.add(new UsageMonth(_tmpMonth, _tmpYear, _tmpUsage, _tmpCost, _tmpType, _tmpUnitsOfMeasure, _tmpId, _tmpHomeScreenUsageId));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement happen even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UsageMonth> getUsageMonthForHomeScreenUsage(final long id) {
    // Returns the twelve most recent month rows linked to the given home-screen usage id, newest
    // first; an unmatched id gives an empty list.
    final String _sql = "SELECT * FROM usage_month WHERE home_screen_usage_id = ? ORDER BY year DESC, month DESC LIMIT 12";
    // Sized for one placeholder, which is bound at index 1 because SQL parameters count from 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "units_of_measure");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfHomeScreenUsageId = CursorUtil.getColumnIndexOrThrow(_cursor, "home_screen_usage_id");
      // LIMIT 12 in the query means this capacity never exceeds 12.
      final List<UsageMonth> _result = new ArrayList<UsageMonth>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _tmpMonth;
        if (_cursor.isNull(_cursorIndexOfMonth)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        }
        final Integer _tmpYear;
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _tmpYear = null;
        } else {
          _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        }
        final Integer _tmpUsage;
        if (_cursor.isNull(_cursorIndexOfUsage)) {
          _tmpUsage = null;
        } else {
          _tmpUsage = _cursor.getInt(_cursorIndexOfUsage);
        }
        final Double _tmpCost;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmpCost = null;
        } else {
          _tmpCost = _cursor.getDouble(_cursorIndexOfCost);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUnitsOfMeasure)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUnitsOfMeasure);
        }
        final List<String> _tmpUnitsOfMeasure;
        _tmpUnitsOfMeasure = __stringListConverter.fromString(_tmp);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpHomeScreenUsageId;
        _tmpHomeScreenUsageId = _cursor.getLong(_cursorIndexOfHomeScreenUsageId);
        _result.add(new UsageMonth(_tmpMonth, _tmpYear, _tmpUsage, _tmpCost, _tmpType, _tmpUnitsOfMeasure, _tmpId, _tmpHomeScreenUsageId));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because the only converter is created in this class's own field rather than supplied by
   * the database.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
