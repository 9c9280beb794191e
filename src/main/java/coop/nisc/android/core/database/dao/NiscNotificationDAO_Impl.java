/*
 * Keeps NiscNotification entities in the notifications table and reads them back, with
 * notificationId as the key for lookup, update, delete and single-row status changes. The enum
 * fields type and status go through two string converters on every write and every read, so stored
 * text matches the enums only while each converter's two directions agree. Each write runs in its
 * own transaction, using one insertion adapter, one update adapter, one delete adapter and five
 * shared statements for bulk status changes and clearing. Each read acquires a pooled query, walks
 * the cursor, rebuilds entities with the eight-argument constructor, and releases both in finally.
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

import coop.nisc.android.core.database.type_converter.NotificationStatusStringTypeConverter;
import coop.nisc.android.core.database.type_converter.NotificationTypeStringTypeConverter;
import coop.nisc.android.core.notification.NiscNotification;
import coop.nisc.android.core.notification.NotificationStatus;
import coop.nisc.android.core.notification.NotificationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NiscNotificationDAO_Impl implements NiscNotificationDAO {
  private final RoomDatabase __db;

  // Binds all eight columns. insertNotification and insertNotifications both use it.
  private final EntityInsertionAdapter<NiscNotification> __insertionAdapterOfNiscNotification;

  // Matches rows by notificationId alone; every other field of the entity passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<NiscNotification> __deletionAdapterOfNiscNotification;

  // Rewrites every column of the row whose notificationId equals the entity's own.
  private final EntityDeletionOrUpdateAdapter<NiscNotification> __updateAdapterOfNiscNotification;

  // Uses the same SQL text as the unread statement below, but each keeps its own cached statement,
  // so the two methods never share one.
  private final SharedSQLiteStatement __preparedStmtOfMarkNotificationRead;

  private final SharedSQLiteStatement __preparedStmtOfMarkNotificationUnread;

  // Has the same SQL as markAllUnread's statement; the two differ only in which status strings get
  // bound.
  private final SharedSQLiteStatement __preparedStmtOfMarkAllRead;

  private final SharedSQLiteStatement __preparedStmtOfMarkAllUnread;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Both converters are created once per DAO, and every bind and every read in this class goes
  // through the same two instances.
  private final NotificationTypeStringTypeConverter __notificationTypeStringTypeConverter = new NotificationTypeStringTypeConverter();

  private final NotificationStatusStringTypeConverter __notificationStatusStringTypeConverter = new NotificationStatusStringTypeConverter();

  public NiscNotificationDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNiscNotification = new EntityInsertionAdapter<NiscNotification>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Bind positions 1 to 8 in bind() follow the column order written here. Reordering one
        // without the other would put, for example, detail into the title column.
        return "INSERT OR ABORT INTO `notifications` (`title`,`notificationId`,`detail`,`created`,`modified`,`type`,`status`,`icon_url`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NiscNotification entity) {
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTitle());
        }
        if (entity.getNotificationId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getNotificationId());
        }
        if (entity.getDetail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDetail());
        }
        // created and modified are primitive longs, so they are always bound and never NULL.
        statement.bindLong(4, entity.getCreatedDateTime());
        statement.bindLong(5, entity.getModifiedDateTime());
        // Whatever string the converter returns is stored as it is, and a null result is stored as
        // NULL.
        final String _tmp = __notificationTypeStringTypeConverter.fromNotificationType(entity.getNotificationType());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        final String _tmp_1 = __notificationStatusStringTypeConverter.fromNotificationStatus(entity.getStatus());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        if (entity.getIconUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getIconUrl());
        }
      }
    };
    this.__deletionAdapterOfNiscNotification = new EntityDeletionOrUpdateAdapter<NiscNotification>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the key is bound. A null notificationId gives the test notificationId = NULL, which
        // SQL never treats as true, so nothing is deleted.
        return "DELETE FROM `notifications` WHERE `notificationId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NiscNotification entity) {
        if (entity.getNotificationId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getNotificationId());
        }
      }
    };
    this.__updateAdapterOfNiscNotification = new EntityDeletionOrUpdateAdapter<NiscNotification>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // notificationId is both set (position 2) and matched (position 9) from the same entity,
        // so an update never changes a row's key. An entity with a null id matches no row.
        return "UPDATE OR ABORT `notifications` SET `title` = ?,`notificationId` = ?,`detail` = ?,`created` = ?,`modified` = ?,`type` = ?,`status` = ?,`icon_url` = ? WHERE `notificationId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NiscNotification entity) {
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTitle());
        }
        if (entity.getNotificationId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getNotificationId());
        }
        if (entity.getDetail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDetail());
        }
        statement.bindLong(4, entity.getCreatedDateTime());
        statement.bindLong(5, entity.getModifiedDateTime());
        final String _tmp = __notificationTypeStringTypeConverter.fromNotificationType(entity.getNotificationType());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        final String _tmp_1 = __notificationStatusStringTypeConverter.fromNotificationStatus(entity.getStatus());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        if (entity.getIconUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getIconUrl());
        }
        // This ninth binding fills the WHERE placeholder; it stays last because the placeholder
        // order in the query text fixes its position.
        if (entity.getNotificationId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getNotificationId());
        }
      }
    };
    this.__preparedStmtOfMarkNotificationRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The placeholders are filled in this order: new status, notificationId, and the status
        // the row must have now. The third one makes the change conditional, so repeating a call
        // changes nothing.
        final String _query = "UPDATE notifications SET status = ? WHERE notificationId = ? AND status = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkNotificationUnread = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE notifications SET status = ? WHERE notificationId = ? AND status = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAllRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The first placeholder is the new status and the second is the status a row must have
        // now, to be changed; this applies to every row.
        final String _query = "UPDATE notifications SET status = ? WHERE status = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAllUnread = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE notifications SET status = ? WHERE status = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so every row goes, whatever its status.
        final String _query = "DELETE FROM notifications";
        return _query;
      }
    };
  }

  @Override
  public void insertNotification(final NiscNotification niscNotification) {
    // An insert that breaks a constraint throws under OR ABORT. Because setTransactionSuccessful
    // is then skipped, endTransaction rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNiscNotification.insert(niscNotification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertNotifications(final List<NiscNotification> niscNotifications) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so if the fourth of ten fails, none of the
      // ten remain.
      __insertionAdapterOfNiscNotification.insert(niscNotifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNotification(final NiscNotification niscNotification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows changed, and that count is discarded here. Updating a
      // notification whose id has no row changes nothing and raises no error.
      __updateAdapterOfNiscNotification.handle(niscNotification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNotification(final NiscNotification niscNotification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of rows deleted is discarded, so deleting a notification that is not stored
      // passes silently.
      __deletionAdapterOfNiscNotification.handle(niscNotification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Only an unread notification becomes read; an expired one stays expired.
  @Override
  public void markNotificationRead(final String notificationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkNotificationRead.acquire();
    int _argIndex = 1;
    // If the converter returned null for UNREAD, the third placeholder would bind NULL, and status
    // = NULL would match no row.
    final String _tmp = __notificationStatusStringTypeConverter.fromNotificationStatus(NotificationStatus.READ);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // A null id binds NULL, which matches no row, so the call then has no effect.
    if (notificationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, notificationId);
    }
    _argIndex = 3;
    final String _tmp_1 = __notificationStatusStringTypeConverter.fromNotificationStatus(NotificationStatus.UNREAD);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    // All three values are bound before the transaction starts. The statement is released in the
    // outer finally, so it goes back to the shared slot even when the update throws.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkNotificationRead.release(_stmt);
    }
  }

  @Override
  public void markNotificationUnread(final String notificationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkNotificationUnread.acquire();
    int _argIndex = 1;
    // This is the reverse of markNotificationRead: only a READ row becomes UNREAD. An UNREAD or
    // EXPIRED row with that id is left as it is.
    final String _tmp = __notificationStatusStringTypeConverter.fromNotificationStatus(NotificationStatus.UNREAD);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (notificationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, notificationId);
    }
    _argIndex = 3;
    final String _tmp_1 = __notificationStatusStringTypeConverter.fromNotificationStatus(NotificationStatus.READ);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkNotificationUnread.release(_stmt);
    }
  }

  @Override
  public void markAllRead() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllRead.acquire();
    int _argIndex = 1;
    // Example: rows whose statuses are UNREAD, READ, EXPIRED end up as READ, READ, EXPIRED,
    // because only rows still UNREAD match.
    final String _tmp = __notificationStatusStringTypeConverter.fromNotificationStatus(NotificationStatus.READ);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = __notificationStatusStringTypeConverter.fromNotificationStatus(NotificationStatus.UNREAD);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkAllRead.release(_stmt);
    }
  }

  @Override
  public void markAllUnread() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllUnread.acquire();
    int _argIndex = 1;
    // Only READ rows flip. Example: READ, UNREAD, EXPIRED becomes UNREAD, UNREAD, EXPIRED, and
    // expired rows stay excluded.
    final String _tmp = __notificationStatusStringTypeConverter.fromNotificationStatus(NotificationStatus.UNREAD);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = __notificationStatusStringTypeConverter.fromNotificationStatus(NotificationStatus.READ);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkAllUnread.release(_stmt);
    }
  }

  @Override
  @NonNull
  public List<NiscNotification> getAllNiscNotifications() {
    final String _sql = "SELECT * FROM notifications";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor, and null means no cancellation. Both the cursor and the
    // pooled query are given back in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All eight indexes are found by name once, before the loop. A renamed or missing column
      // throws here, before any row is built.
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModifiedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      // The list is sized from the row count, and an empty table yields an empty list, never null.
      final List<NiscNotification> _result = new ArrayList<NiscNotification>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NiscNotification _item;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpNotificationId;
        if (_cursor.isNull(_cursorIndexOfNotificationId)) {
          _tmpNotificationId = null;
        } else {
          _tmpNotificationId = _cursor.getString(_cursorIndexOfNotificationId);
        }
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        final long _tmpCreatedDateTime;
        // The two timestamps are read without the isNull check that the text columns get.
        _tmpCreatedDateTime = _cursor.getLong(_cursorIndexOfCreatedDateTime);
        final long _tmpModifiedDateTime;
        _tmpModifiedDateTime = _cursor.getLong(_cursorIndexOfModifiedDateTime);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfNotificationType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNotificationType);
        }
        final NotificationType _tmpNotificationType;
        // The raw string, which is null when the column is NULL, goes to the converter, and its
        // result is passed on unchanged.
        _tmpNotificationType = __notificationTypeStringTypeConverter.toNotificationType(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        final NotificationStatus _tmpStatus;
        _tmpStatus = __notificationStatusStringTypeConverter.toNotificationStatus(_tmp_1);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        // The argument order must match the constructor: title, notificationId, detail, created,
        // modified, type, status, iconUrl.
        _item = new NiscNotification(_tmpTitle,_tmpNotificationId,_tmpDetail,_tmpCreatedDateTime,_tmpModifiedDateTime,_tmpNotificationType,_tmpStatus,_tmpIconUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NiscNotification getNotification(final String notificationId) {
    final String _sql = "SELECT * FROM notifications WHERE notificationId = ?";
    // The query takes one argument, which is filled by the notificationId bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (notificationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, notificationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModifiedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final NiscNotification _result;
      // Only the first matching row is mapped, and any further rows with the same id are ignored.
      // If no row matches, the result is null, so callers must check it.
      if (_cursor.moveToFirst()) {
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpNotificationId;
        if (_cursor.isNull(_cursorIndexOfNotificationId)) {
          _tmpNotificationId = null;
        } else {
          _tmpNotificationId = _cursor.getString(_cursorIndexOfNotificationId);
        }
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        final long _tmpCreatedDateTime;
        _tmpCreatedDateTime = _cursor.getLong(_cursorIndexOfCreatedDateTime);
        final long _tmpModifiedDateTime;
        _tmpModifiedDateTime = _cursor.getLong(_cursorIndexOfModifiedDateTime);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfNotificationType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNotificationType);
        }
        final NotificationType _tmpNotificationType;
        _tmpNotificationType = __notificationTypeStringTypeConverter.toNotificationType(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        final NotificationStatus _tmpStatus;
        _tmpStatus = __notificationStatusStringTypeConverter.toNotificationStatus(_tmp_1);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        _result = new NiscNotification(_tmpTitle,_tmpNotificationId,_tmpDetail,_tmpCreatedDateTime,_tmpModifiedDateTime,_tmpNotificationType,_tmpStatus,_tmpIconUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<NiscNotification> getUnreadNotifications() {
    final String _sql = "SELECT * FROM notifications WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The UNREAD string is bound here, so rows with any other status, and rows whose status is
    // NULL, are left out.
    final String _tmp = __notificationStatusStringTypeConverter.fromNotificationStatus(NotificationStatus.UNREAD);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModifiedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final List<NiscNotification> _result = new ArrayList<NiscNotification>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NiscNotification _item;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpNotificationId;
        if (_cursor.isNull(_cursorIndexOfNotificationId)) {
          _tmpNotificationId = null;
        } else {
          _tmpNotificationId = _cursor.getString(_cursorIndexOfNotificationId);
        }
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        final long _tmpCreatedDateTime;
        _tmpCreatedDateTime = _cursor.getLong(_cursorIndexOfCreatedDateTime);
        final long _tmpModifiedDateTime;
        _tmpModifiedDateTime = _cursor.getLong(_cursorIndexOfModifiedDateTime);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfNotificationType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfNotificationType);
        }
        final NotificationType _tmpNotificationType;
        _tmpNotificationType = __notificationTypeStringTypeConverter.toNotificationType(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
        }
        final NotificationStatus _tmpStatus;
        _tmpStatus = __notificationStatusStringTypeConverter.toNotificationStatus(_tmp_2);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        _item = new NiscNotification(_tmpTitle,_tmpNotificationId,_tmpDetail,_tmpCreatedDateTime,_tmpModifiedDateTime,_tmpNotificationType,_tmpStatus,_tmpIconUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getUnreadCount() {
    // Counts the same rows that getUnreadNotifications returns, without building the entities.
    final String _sql = "SELECT COUNT(*) FROM notifications WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = __notificationStatusStringTypeConverter.fromNotificationStatus(NotificationStatus.UNREAD);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT always yields exactly one row, so with three unread rows this reads 3. The 0L branch
      // only covers a cursor that has no rows at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // An empty table gives NULL, which reads as 0.
  @Override
  public long getLatestTimeStamp() {
    // Example: modified values of 100 and 250 give 250. Only the modified column counts, not
    // created.
    final String _sql = "SELECT MAX(modified) FROM notifications";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<NiscNotification> getNonExpiredNotifications() {
    // A row whose status is NULL is left out too, because NULL != value is not true. Example:
    // UNREAD, READ, EXPIRED, NULL returns only the first two.
    final String _sql = "SELECT * FROM notifications WHERE status != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // If the converter returned null for EXPIRED, status != NULL would be true for no row, and the
    // list would come back empty.
    final String _tmp = __notificationStatusStringTypeConverter.fromNotificationStatus(NotificationStatus.EXPIRED);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModifiedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      // Rows are mapped in the same way as in getAllNiscNotifications, so any change to the column
      // set has to be made in all four readers.
      final List<NiscNotification> _result = new ArrayList<NiscNotification>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NiscNotification _item;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpNotificationId;
        if (_cursor.isNull(_cursorIndexOfNotificationId)) {
          _tmpNotificationId = null;
        } else {
          _tmpNotificationId = _cursor.getString(_cursorIndexOfNotificationId);
        }
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        final long _tmpCreatedDateTime;
        _tmpCreatedDateTime = _cursor.getLong(_cursorIndexOfCreatedDateTime);
        final long _tmpModifiedDateTime;
        _tmpModifiedDateTime = _cursor.getLong(_cursorIndexOfModifiedDateTime);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfNotificationType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfNotificationType);
        }
        final NotificationType _tmpNotificationType;
        _tmpNotificationType = __notificationTypeStringTypeConverter.toNotificationType(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
        }
        final NotificationStatus _tmpStatus;
        _tmpStatus = __notificationStatusStringTypeConverter.toNotificationStatus(_tmp_2);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        _item = new NiscNotification(_tmpTitle,_tmpNotificationId,_tmpDetail,_tmpCreatedDateTime,_tmpModifiedDateTime,_tmpNotificationType,_tmpStatus,_tmpIconUrl);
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
    // The shared statement is acquired before the transaction and released in the outer finally,
    // so it is returned for reuse even if the delete fails.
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
    // Empty, because both converters are created in place by field initializers, so none has to be
    // supplied from outside.
    return Collections.emptyList();
  }
}
