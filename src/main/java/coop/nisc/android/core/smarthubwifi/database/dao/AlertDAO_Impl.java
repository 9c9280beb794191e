/*
 * Stores Alert objects in the wifi_alerts SQLite table through Room and reads them back,
 * implementing AlertDAO. The constructor builds five statement objects once per instance, all tied
 * to the RoomDatabase kept in __db: an insert adapter, a delete adapter, an update adapter and two
 * shared DELETE statements. Each write method first checks that the thread is not inside a
 * suspending transaction, then runs its statement in a database transaction that commits only if
 * the statement returns normally. The two query methods read a cursor column by column into new
 * Alert objects. The acked flag passes through one BooleanIntTypeConverter instance on both the
 * write and the read side, and the placeholder order in each bind method must match the column
 * list in its SQL string.
 */
package coop.nisc.android.core.smarthubwifi.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.database.type_converter.BooleanIntTypeConverter;
import coop.nisc.android.core.smarthubwifi.pojo.Alert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlertDAO_Impl implements AlertDAO {
    // Database that every adapter, shared statement and query here runs against; it also supplies
    // the transaction calls that wrap each write.
    private final RoomDatabase __db;
    // Binds and runs the INSERT OR REPLACE statement for both insertAlert and insertAlerts.
    private final EntityInsertionAdapter<Alert> __insertionAdapterOfAlert;
    // Turns the acked flag into a number when binding slot 16 of the insert and update statements,
    // and turns it back when reading cursors; the same instance serves all of these paths.
    private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();
    // Deletes a single row matched by _id and serves both deleteAlert and deleteAlerts.
    private final EntityDeletionOrUpdateAdapter<Alert> __deletionAdapterOfAlert;
    // Rewrites all 23 columns of a row matched by _id and serves both updateAlert and
    // updateAlerts.
    private final EntityDeletionOrUpdateAdapter<Alert> __updateAdapterOfAlert;
    // Reusable statement that empties the whole table; clear acquires it and releases it.
    private final SharedSQLiteStatement __preparedStmtOfClear;
    // Reusable statement that deletes rows by cpe_id; deleteAlertsForCpeId binds its single
    // placeholder on each call.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAlertsForCpeId;

    // Only stores the database and creates the adapter and statement objects, each of which hands
    // its SQL over through a createQuery override.
    public AlertDAO_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAlert = new EntityInsertionAdapter<Alert>(__db) {
            @Override
            protected String createQuery() {
                // 23 columns and 23 placeholders, which bind fills in this same order. OR REPLACE
                // means an insert that collides on a primary or unique key removes the old row and
                // writes this one, instead of failing.
                return "INSERT OR REPLACE INTO `wifi_alerts` (`_id`,`alarmedObj`,`severity`,`severityStr`,`title`,`description`,`category`,`categoryStr`,`reason`,`paramName`,`createTimeStr`,`createTime`,`lastTimeStr`,`lastTime`,`count`,`acked`,`ackedTimeStr`,`ackedTime`,`ackByUsername`,`domain`,`vendorFullName`,`hwVersion`,`cpe_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final Alert value) {
                // Android's bindString rejects null, so every String column gets this null check
                // and a bindNull branch.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getAlarmedObj() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAlarmedObj());
                }
                // Values bound with bindLong, such as severity here and category, createTime,
                // lastTime, count and ackedTime below, have no null branch.
                stmt.bindLong(3, value.getSeverity());
                if (value.getSeverityStr() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSeverityStr());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTitle());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDescription());
                }
                // Slot 7 takes category as a number, and slot 8 takes its string form in the next
                // step.
                stmt.bindLong(7, value.getCategory());
                if (value.getCategoryStr() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCategoryStr());
                }
                if (value.getReason() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getReason());
                }
                if (value.getParamName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getParamName());
                }
                if (value.getCreateTimeStr() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCreateTimeStr());
                }
                stmt.bindLong(12, value.getCreateTime());
                if (value.getLastTimeStr() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getLastTimeStr());
                }
                stmt.bindLong(14, value.getLastTime());
                stmt.bindLong(15, value.getCount());
                // Slot 16 holds whatever number fromBoolean returns for acked. The query methods
                // map it back with toBoolean, so both directions depend on this converter.
                stmt.bindLong(16, __booleanIntTypeConverter.fromBoolean(value.getAcked()));
                if (value.getAckedTimeStr() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getAckedTimeStr());
                }
                stmt.bindLong(18, value.getAckedTime());
                if (value.getAckByUsername() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getAckByUsername());
                }
                if (value.getDomain() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getDomain());
                }
                if (value.getVendorFullName() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getVendorFullName());
                }
                if (value.getHwVersion() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getHwVersion());
                }
                // cpe_id fills the last slot and is the column that deleteAlertsForCpeId and
                // getAlertsByCpe filter on. A row stored with NULL here is matched by neither,
                // because `cpe_id = ?` never matches NULL.
                if (value.getCpeId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getCpeId());
                }
            }
        };
        // handle and handleMultiple bind one Alert at a time to this statement.
        this.__deletionAdapterOfAlert = new EntityDeletionOrUpdateAdapter<Alert>(__db) {
            @Override
            protected String createQuery() {
                // Matches on _id only, so the other fields of the passed Alert play no part. An
                // Alert with a null id binds NULL, and `_id = NULL` matches no row, so nothing is
                // deleted.
                return "DELETE FROM `wifi_alerts` WHERE `_id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final Alert value) {
                // Placeholder 1 is the only one in the DELETE, so only the id is read from the
                // Alert.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        // OR ABORT makes a constraint violation stop the statement and raise an error.
        // setTransactionSuccessful in updateAlert or updateAlerts is then never reached, and the
        // whole transaction rolls back.
        this.__updateAdapterOfAlert = new EntityDeletionOrUpdateAdapter<Alert>(__db) {
            @Override
            protected String createQuery() {
                // 23 SET placeholders plus a 24th in the WHERE clause. An id with no matching row
                // changes nothing and raises no error.
                return "UPDATE OR ABORT `wifi_alerts` SET `_id` = ?,`alarmedObj` = ?,`severity` = ?,`severityStr` = ?,`title` = ?,`description` = ?,`category` = ?,`categoryStr` = ?,`reason` = ?,`paramName` = ?,`createTimeStr` = ?,`createTime` = ?,`lastTimeStr` = ?,`lastTime` = ?,`count` = ?,`acked` = ?,`ackedTimeStr` = ?,`ackedTime` = ?,`ackByUsername` = ?,`domain` = ?,`vendorFullName` = ?,`hwVersion` = ?,`cpe_id` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final Alert value) {
                // Slots 1 to 23 are bound exactly as in the insert adapter; only slot 24 is extra.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getAlarmedObj() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAlarmedObj());
                }
                stmt.bindLong(3, value.getSeverity());
                if (value.getSeverityStr() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSeverityStr());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTitle());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDescription());
                }
                stmt.bindLong(7, value.getCategory());
                if (value.getCategoryStr() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCategoryStr());
                }
                if (value.getReason() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getReason());
                }
                if (value.getParamName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getParamName());
                }
                if (value.getCreateTimeStr() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCreateTimeStr());
                }
                stmt.bindLong(12, value.getCreateTime());
                if (value.getLastTimeStr() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getLastTimeStr());
                }
                stmt.bindLong(14, value.getLastTime());
                stmt.bindLong(15, value.getCount());
                // The same converter as the insert path writes acked, so inserted and updated rows
                // store the flag the same way.
                stmt.bindLong(16, __booleanIntTypeConverter.fromBoolean(value.getAcked()));
                if (value.getAckedTimeStr() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getAckedTimeStr());
                }
                stmt.bindLong(18, value.getAckedTime());
                if (value.getAckByUsername() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getAckByUsername());
                }
                if (value.getDomain() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getDomain());
                }
                if (value.getVendorFullName() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getVendorFullName());
                }
                if (value.getHwVersion() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getHwVersion());
                }
                if (value.getCpeId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getCpeId());
                }
                // Slot 24 repeats the id for the WHERE clause, so the row is found by its current
                // id and _id is set to that same value. A null id matches no row.
                if (value.getId() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getId());
                }
            }
        };
        // Has no placeholders. acquire hands back the cached compiled statement when it is free,
        // which is why clear must release it.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so it removes the alerts of every cpe_id.
                final String _query = "DELETE FROM wifi_alerts";
                return _query;
            }
        };
        // Placeholder 1 of this statement takes the cpe_id on each call.
        this.__preparedStmtOfDeleteAlertsForCpeId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes only rows whose cpe_id equals the bound value; a bound NULL removes
                // nothing.
                final String _query = "DELETE FROM wifi_alerts WHERE cpe_id = ?";
                return _query;
            }
        };
    }

    // Inserts or replaces one alert and returns the rowid that insertAndReturnId reports for the
    // written row.
    @Override
    public long insertAlert(final Alert alert) {
        // Throws if the thread is inside a suspending Room transaction, where this blocking path
        // is not allowed; the same check opens every method that touches the database.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // With OR REPLACE, a stored row with the same key is replaced, and the returned rowid
            // refers to the newly written row.
            final long _result = this.__insertionAdapterOfAlert.insertAndReturnId(alert);
            // Marking success before returning lets endTransaction commit. If the insert throws,
            // this step is skipped and endTransaction rolls the transaction back.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs whether the insert succeeded or threw, so the transaction is always closed.
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertAlerts(final List<Alert> alerts) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Binds and runs the shared insert statement once per element, in list order.
            this.__insertionAdapterOfAlert.insert(alerts);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAlert(final Alert alert) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of affected rows, which this method discards.
            this.__deletionAdapterOfAlert.handle(alert);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAlerts(final List<Alert> alerts) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the delete once per element; duplicates in the list only delete the same row
            // once.
            this.__deletionAdapterOfAlert.handleMultiple(alerts);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateAlert(final Alert alert) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // A constraint violation here throws past setTransactionSuccessful, so nothing of this
            // update is kept.
            this.__updateAdapterOfAlert.handle(alert);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateAlerts(final List<Alert> alerts) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfAlert.handleMultiple(alerts);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
        try {
            this.__db.beginTransaction();
            try {
                // executeUpdateDelete returns the number of removed rows, which this method
                // discards.
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            // Releasing the statement lets the next clear reuse the compiled DELETE instead of
            // preparing a new one.
            this.__preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public void deleteAlertsForCpeId(final String cpeId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAlertsForCpeId.acquire();
        // Binding happens right after acquire and before the transaction opens, so the statement
        // already carries this call's value when it runs.
        if (cpeId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, cpeId);
        }
        try {
            this.__db.beginTransaction();
            try {
                // Runs inside the transaction, so a failure here leaves the table as it was before
                // the call.
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            // Runs after endTransaction and also on failure, which frees the shared statement for
            // the next call.
            this.__preparedStmtOfDeleteAlertsForCpeId.release(_stmt);
        }
    }

    @Override
    public List<Alert> getAllAlerts() {
        final String _sql = "SELECT * FROM wifi_alerts";
        // Takes a pooled query object with zero bind arguments; the finally block below releases
        // it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // The false argument asks DBUtil not to copy the result into memory first, and null passes
        // no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if a column is missing, so a renamed column fails here before any row is
            // read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfAlarmedObj = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmedObj");
            final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
            final int _cursorIndexOfSeverityStr = CursorUtil.getColumnIndexOrThrow(_cursor, "severityStr");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfCategoryStr = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryStr");
            final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            final int _cursorIndexOfParamName = CursorUtil.getColumnIndexOrThrow(_cursor, "paramName");
            final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeStr");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfLastTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTimeStr");
            final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfAcked = CursorUtil.getColumnIndexOrThrow(_cursor, "acked");
            final int _cursorIndexOfAckedTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "ackedTimeStr");
            final int _cursorIndexOfAckedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ackedTime");
            final int _cursorIndexOfAckByUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "ackByUsername");
            final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
            final int _cursorIndexOfVendorFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorFullName");
            final int _cursorIndexOfHwVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hwVersion");
            final int _cursorIndexOfCpeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpe_id");
            // The list is sized to the row count, so it does not grow while it fills.
            final List<Alert> _result = new ArrayList<Alert>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Alert _item;
                _item = new Alert();
                final String _tmpId;
                // String columns are checked with isNull and stored as null when they hold SQL
                // NULL; the numeric columns below are read without such a check.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpAlarmedObj;
                if (_cursor.isNull(_cursorIndexOfAlarmedObj)) {
                    _tmpAlarmedObj = null;
                } else {
                    _tmpAlarmedObj = _cursor.getString(_cursorIndexOfAlarmedObj);
                }
                _item.setAlarmedObj(_tmpAlarmedObj);
                final int _tmpSeverity;
                _tmpSeverity = _cursor.getInt(_cursorIndexOfSeverity);
                _item.setSeverity(_tmpSeverity);
                final String _tmpSeverityStr;
                if (_cursor.isNull(_cursorIndexOfSeverityStr)) {
                    _tmpSeverityStr = null;
                } else {
                    _tmpSeverityStr = _cursor.getString(_cursorIndexOfSeverityStr);
                }
                _item.setSeverityStr(_tmpSeverityStr);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final int _tmpCategory;
                _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                _item.setCategory(_tmpCategory);
                final String _tmpCategoryStr;
                if (_cursor.isNull(_cursorIndexOfCategoryStr)) {
                    _tmpCategoryStr = null;
                } else {
                    _tmpCategoryStr = _cursor.getString(_cursorIndexOfCategoryStr);
                }
                _item.setCategoryStr(_tmpCategoryStr);
                final String _tmpReason;
                if (_cursor.isNull(_cursorIndexOfReason)) {
                    _tmpReason = null;
                } else {
                    _tmpReason = _cursor.getString(_cursorIndexOfReason);
                }
                _item.setReason(_tmpReason);
                final String _tmpParamName;
                if (_cursor.isNull(_cursorIndexOfParamName)) {
                    _tmpParamName = null;
                } else {
                    _tmpParamName = _cursor.getString(_cursorIndexOfParamName);
                }
                _item.setParamName(_tmpParamName);
                final String _tmpCreateTimeStr;
                if (_cursor.isNull(_cursorIndexOfCreateTimeStr)) {
                    _tmpCreateTimeStr = null;
                } else {
                    _tmpCreateTimeStr = _cursor.getString(_cursorIndexOfCreateTimeStr);
                }
                _item.setCreateTimeStr(_tmpCreateTimeStr);
                final long _tmpCreateTime;
                // createTime and lastTime are read as longs, matching the bindLong calls that
                // wrote them.
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final String _tmpLastTimeStr;
                if (_cursor.isNull(_cursorIndexOfLastTimeStr)) {
                    _tmpLastTimeStr = null;
                } else {
                    _tmpLastTimeStr = _cursor.getString(_cursorIndexOfLastTimeStr);
                }
                _item.setLastTimeStr(_tmpLastTimeStr);
                final long _tmpLastTime;
                _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
                _item.setLastTime(_tmpLastTime);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _item.setCount(_tmpCount);
                final boolean _tmpAcked;
                final int _tmp;
                // acked is read as an int and mapped back through the same converter the adapters
                // used when writing.
                _tmp = _cursor.getInt(_cursorIndexOfAcked);
                _tmpAcked = __booleanIntTypeConverter.toBoolean(_tmp);
                _item.setAcked(_tmpAcked);
                final String _tmpAckedTimeStr;
                if (_cursor.isNull(_cursorIndexOfAckedTimeStr)) {
                    _tmpAckedTimeStr = null;
                } else {
                    _tmpAckedTimeStr = _cursor.getString(_cursorIndexOfAckedTimeStr);
                }
                _item.setAckedTimeStr(_tmpAckedTimeStr);
                final int _tmpAckedTime;
                _tmpAckedTime = _cursor.getInt(_cursorIndexOfAckedTime);
                _item.setAckedTime(_tmpAckedTime);
                final String _tmpAckByUsername;
                if (_cursor.isNull(_cursorIndexOfAckByUsername)) {
                    _tmpAckByUsername = null;
                } else {
                    _tmpAckByUsername = _cursor.getString(_cursorIndexOfAckByUsername);
                }
                _item.setAckByUsername(_tmpAckByUsername);
                final String _tmpDomain;
                if (_cursor.isNull(_cursorIndexOfDomain)) {
                    _tmpDomain = null;
                } else {
                    _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                }
                _item.setDomain(_tmpDomain);
                final String _tmpVendorFullName;
                if (_cursor.isNull(_cursorIndexOfVendorFullName)) {
                    _tmpVendorFullName = null;
                } else {
                    _tmpVendorFullName = _cursor.getString(_cursorIndexOfVendorFullName);
                }
                _item.setVendorFullName(_tmpVendorFullName);
                final String _tmpHwVersion;
                if (_cursor.isNull(_cursorIndexOfHwVersion)) {
                    _tmpHwVersion = null;
                } else {
                    _tmpHwVersion = _cursor.getString(_cursorIndexOfHwVersion);
                }
                _item.setHwVersion(_tmpHwVersion);
                final String _tmpCpeId;
                if (_cursor.isNull(_cursorIndexOfCpeId)) {
                    _tmpCpeId = null;
                } else {
                    _tmpCpeId = _cursor.getString(_cursorIndexOfCpeId);
                }
                _item.setCpeId(_tmpCpeId);
                // Each row yields its own new Alert object, so changing a returned object does not
                // change the stored row until it is passed to an update method.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when a column lookup or a
            // getter throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Alert> getAlertsByCpe(final String cpeId) {
        final String _sql = "SELECT * FROM wifi_alerts WHERE cpe_id = ?";
        // Reserves one bind argument, which is filled at index 1 below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Starts at 1 because SQLite placeholders are numbered from 1.
        int _argIndex = 1;
        if (cpeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cpeId);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Uses the same name-based index lookup as getAllAlerts, so a column change must be
            // reflected in both methods.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfAlarmedObj = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmedObj");
            final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
            final int _cursorIndexOfSeverityStr = CursorUtil.getColumnIndexOrThrow(_cursor, "severityStr");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfCategoryStr = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryStr");
            final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            final int _cursorIndexOfParamName = CursorUtil.getColumnIndexOrThrow(_cursor, "paramName");
            final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeStr");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfLastTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTimeStr");
            final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfAcked = CursorUtil.getColumnIndexOrThrow(_cursor, "acked");
            final int _cursorIndexOfAckedTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "ackedTimeStr");
            final int _cursorIndexOfAckedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ackedTime");
            final int _cursorIndexOfAckByUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "ackByUsername");
            final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
            final int _cursorIndexOfVendorFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorFullName");
            final int _cursorIndexOfHwVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hwVersion");
            final int _cursorIndexOfCpeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpe_id");
            // Sized to the number of matching rows before the loop fills it.
            final List<Alert> _result = new ArrayList<Alert>(_cursor.getCount());
            // Copies each matching row into a new Alert field by field, in the same order as
            // getAllAlerts.
            while(_cursor.moveToNext()) {
                final Alert _item;
                _item = new Alert();
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpAlarmedObj;
                if (_cursor.isNull(_cursorIndexOfAlarmedObj)) {
                    _tmpAlarmedObj = null;
                } else {
                    _tmpAlarmedObj = _cursor.getString(_cursorIndexOfAlarmedObj);
                }
                _item.setAlarmedObj(_tmpAlarmedObj);
                final int _tmpSeverity;
                _tmpSeverity = _cursor.getInt(_cursorIndexOfSeverity);
                _item.setSeverity(_tmpSeverity);
                final String _tmpSeverityStr;
                if (_cursor.isNull(_cursorIndexOfSeverityStr)) {
                    _tmpSeverityStr = null;
                } else {
                    _tmpSeverityStr = _cursor.getString(_cursorIndexOfSeverityStr);
                }
                _item.setSeverityStr(_tmpSeverityStr);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final int _tmpCategory;
                _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                _item.setCategory(_tmpCategory);
                final String _tmpCategoryStr;
                if (_cursor.isNull(_cursorIndexOfCategoryStr)) {
                    _tmpCategoryStr = null;
                } else {
                    _tmpCategoryStr = _cursor.getString(_cursorIndexOfCategoryStr);
                }
                _item.setCategoryStr(_tmpCategoryStr);
                final String _tmpReason;
                if (_cursor.isNull(_cursorIndexOfReason)) {
                    _tmpReason = null;
                } else {
                    _tmpReason = _cursor.getString(_cursorIndexOfReason);
                }
                _item.setReason(_tmpReason);
                final String _tmpParamName;
                if (_cursor.isNull(_cursorIndexOfParamName)) {
                    _tmpParamName = null;
                } else {
                    _tmpParamName = _cursor.getString(_cursorIndexOfParamName);
                }
                _item.setParamName(_tmpParamName);
                final String _tmpCreateTimeStr;
                if (_cursor.isNull(_cursorIndexOfCreateTimeStr)) {
                    _tmpCreateTimeStr = null;
                } else {
                    _tmpCreateTimeStr = _cursor.getString(_cursorIndexOfCreateTimeStr);
                }
                _item.setCreateTimeStr(_tmpCreateTimeStr);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final String _tmpLastTimeStr;
                if (_cursor.isNull(_cursorIndexOfLastTimeStr)) {
                    _tmpLastTimeStr = null;
                } else {
                    _tmpLastTimeStr = _cursor.getString(_cursorIndexOfLastTimeStr);
                }
                _item.setLastTimeStr(_tmpLastTimeStr);
                final long _tmpLastTime;
                _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
                _item.setLastTime(_tmpLastTime);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _item.setCount(_tmpCount);
                final boolean _tmpAcked;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAcked);
                // Turns the stored number back into the acked boolean with the converter shared by
                // every path.
                _tmpAcked = __booleanIntTypeConverter.toBoolean(_tmp);
                _item.setAcked(_tmpAcked);
                final String _tmpAckedTimeStr;
                if (_cursor.isNull(_cursorIndexOfAckedTimeStr)) {
                    _tmpAckedTimeStr = null;
                } else {
                    _tmpAckedTimeStr = _cursor.getString(_cursorIndexOfAckedTimeStr);
                }
                _item.setAckedTimeStr(_tmpAckedTimeStr);
                final int _tmpAckedTime;
                _tmpAckedTime = _cursor.getInt(_cursorIndexOfAckedTime);
                _item.setAckedTime(_tmpAckedTime);
                final String _tmpAckByUsername;
                if (_cursor.isNull(_cursorIndexOfAckByUsername)) {
                    _tmpAckByUsername = null;
                } else {
                    _tmpAckByUsername = _cursor.getString(_cursorIndexOfAckByUsername);
                }
                _item.setAckByUsername(_tmpAckByUsername);
                final String _tmpDomain;
                if (_cursor.isNull(_cursorIndexOfDomain)) {
                    _tmpDomain = null;
                } else {
                    _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                }
                _item.setDomain(_tmpDomain);
                final String _tmpVendorFullName;
                if (_cursor.isNull(_cursorIndexOfVendorFullName)) {
                    _tmpVendorFullName = null;
                } else {
                    _tmpVendorFullName = _cursor.getString(_cursorIndexOfVendorFullName);
                }
                _item.setVendorFullName(_tmpVendorFullName);
                final String _tmpHwVersion;
                if (_cursor.isNull(_cursorIndexOfHwVersion)) {
                    _tmpHwVersion = null;
                } else {
                    _tmpHwVersion = _cursor.getString(_cursorIndexOfHwVersion);
                }
                _item.setHwVersion(_tmpHwVersion);
                final String _tmpCpeId;
                if (_cursor.isNull(_cursorIndexOfCpeId)) {
                    _tmpCpeId = null;
                } else {
                    _tmpCpeId = _cursor.getString(_cursorIndexOfCpeId);
                }
                _item.setCpeId(_tmpCpeId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs whether the mapping succeeded or threw, so neither the cursor nor the pooled
            // query is left open.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an immutable empty list from Collections.emptyList, so a caller that tries to add to
    // it gets UnsupportedOperationException.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
