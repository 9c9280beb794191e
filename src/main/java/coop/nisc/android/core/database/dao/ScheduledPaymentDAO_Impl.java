/*
 * Reads and writes scheduled payments and their detail rows in the scheduled_payment and
 * scheduled_payment_detail tables through Room. Inserts go through two insertion adapters built
 * once in the constructor, each binding an entity's fields to a prepared INSERT. Along the way,
 * money passes through the two-decimal text converter, the scheduled date through its own
 * converter and the card flag through the boolean-int converter. The read path selects payments by
 * id and collects their ids into a map. A second query fills that map with detail rows, and each
 * payment is then paired with its list. The suspend methods run on Room's coroutine executor
 * inside a transaction, while clear blocks on the calling thread and must not be called from
 * inside a suspending transaction.
 */
package coop.nisc.android.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.database.type_converter.BooleanIntTypeConverter;
import coop.nisc.android.core.database.type_converter.ScheduledDateTypeConverter;
import coop.nisc.android.core.database.type_converter.StringBigDecimalRoundTo2PlacesConverter;
import coop.nisc.android.core.pojo.payment.ScheduledDate;
import coop.nisc.android.core.pojo.payment.ScheduledPaymentDetailEntity;
import coop.nisc.android.core.pojo.payment.ScheduledPaymentEntity;
import coop.nisc.android.core.pojo.payment.ScheduledPaymentWithDetails;

import java.lang.StringBuilder;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduledPaymentDAO_Impl implements ScheduledPaymentDAO {
  // Database that every query, transaction, adapter and shared statement here runs against; all
  // methods share this one instance.
  private final RoomDatabase __db;

  // Prepared INSERT for payment rows, built once and rebound for every insertScheduledPayment
  // call.
  private final EntityInsertionAdapter<ScheduledPaymentEntity> __insertionAdapterOfScheduledPaymentEntity;

  // Prepared INSERT for detail rows, rebound once per entity when insertPaymentDetails passes a
  // list.
  private final EntityInsertionAdapter<ScheduledPaymentDetailEntity> __insertionAdapterOfScheduledPaymentDetailEntity;

  // Holds the DELETE used by clear so one compiled statement is reused; every acquire must be
  // matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Converter instances are created once per DAO and shared by both insert binders, the payment
  // read and the detail read.
  private final StringBigDecimalRoundTo2PlacesConverter __stringBigDecimalRoundTo2PlacesConverter = new StringBigDecimalRoundTo2PlacesConverter();

  private final ScheduledDateTypeConverter __scheduledDateTypeConverter = new ScheduledDateTypeConverter();

  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  public ScheduledPaymentDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduledPaymentEntity = new EntityInsertionAdapter<ScheduledPaymentEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR ABORT makes a constraint clash, such as a repeated _id, fail the statement
        // rather than replace the row. nullif(?, 0) binds NULL instead of 0 for the key, so an
        // entity built with id 0 is never stored with the literal key 0, while id 5 is stored as
        // 5.
        return "INSERT OR ABORT INTO `scheduled_payment` (`total_payment_amt`,`scheduled_date`,`payment_setup_date`,`convenience_fee`,`is_card_payment`,`masked_number`,`_id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      // Placeholders are 1-based and follow the column list in createQuery, so reordering one
      // without the other would store values in the wrong columns.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScheduledPaymentEntity entity) {
        // The amount is written as text rounded half up to two places, so 10.005 is stored as
        // "10.01"; a null amount binds NULL.
        final String _tmp = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(entity.getTotalPaymentAmount());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final String _tmp_1 = __scheduledDateTypeConverter.fromScheduledDate(entity.getScheduledDate());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        // The setup date has no null branch and always binds as an integer.
        statement.bindLong(3, entity.getPaymentSetupDate());
        final String _tmp_2 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(entity.getConvenienceFee());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_2);
        }
        // The flag is stored as an integer produced by the boolean-int converter, so the column
        // never holds a SQL boolean.
        statement.bindLong(5, __booleanIntTypeConverter.fromBoolean(entity.isCardPayment()));
        if (entity.getMaskedNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMaskedNumber());
        }
        // An id of 0 bound here becomes NULL through the nullif in the query.
        statement.bindLong(7, entity.getId());
      }
    };
    this.__insertionAdapterOfScheduledPaymentDetailEntity = new EntityInsertionAdapter<ScheduledPaymentDetailEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Uses the same OR ABORT and nullif(?, 0) handling as the payment insert, but keyed on id
        // rather than _id; payment_id links each detail to its payment row.
        return "INSERT OR ABORT INTO `scheduled_payment_detail` (`customer_nbr`,`account_nbr`,`type_service`,`type_serv_group`,`payment_amt`,`description`,`invoice_nbr`,`payment_id`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScheduledPaymentDetailEntity entity) {
        if (entity.getCustomerNbr() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCustomerNbr());
        }
        if (entity.getAccountNbr() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAccountNbr());
        }
        if (entity.getTypeService() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTypeService());
        }
        if (entity.getTypeServGroup() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTypeServGroup());
        }
        final String _tmp = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(entity.getPaymentAmt());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        if (entity.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDescription());
        }
        if (entity.getInvoiceNbr() == null) {
          statement.bindNull(7);
        } else {
          // The invoice number is nullable, and when present it is stored as an integer, not as
          // text like the other identifiers.
          statement.bindLong(7, entity.getInvoiceNbr());
        }
        // The detail is only read back by getScheduledPaymentsWithDetails when this payment_id
        // equals a requested payment's _id.
        statement.bindLong(8, entity.getPaymentId());
        statement.bindLong(9, entity.getId());
      }
    };
    // Statement shared by clear: acquire hands out the compiled DELETE and release returns it for
    // the next call.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM scheduled_payment";
        return _query;
      }
    };
  }

  // Loads the payments whose _id is in ids, each paired with its detail rows. The IN list gets one
  // placeholder per id, so three ids give "_id IN (?,?,?)" with three bound arguments. Ids that
  // match no row are simply absent from the result, and rows are not necessarily returned in the
  // order of ids.
  @Override
  public Object getScheduledPaymentsWithDetails(final List<Long> ids,
      final Continuation<? super List<ScheduledPaymentWithDetails>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM scheduled_payment WHERE _id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row because NULL never compares equal in an IN list.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Ties the query to the coroutine, so cancelling the caller can cancel a running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true argument marks this work as transactional, so it runs on Room's transaction
    // executor.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ScheduledPaymentWithDetails>>() {
      @Override
      @NonNull
      public List<ScheduledPaymentWithDetails> call() throws Exception {
        // Running both queries in one transaction keeps the payments and their details consistent,
        // so a write in between can't pair a payment with details from a later state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfTotalPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_payment_amt");
            final int _cursorIndexOfScheduledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_date");
            final int _cursorIndexOfPaymentSetupDate = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_setup_date");
            final int _cursorIndexOfConvenienceFee = CursorUtil.getColumnIndexOrThrow(_cursor, "convenience_fee");
            final int _cursorIndexOfIsCardPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "is_card_payment");
            final int _cursorIndexOfMaskedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "masked_number");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // First pass over the cursor: one empty list per distinct payment id, which the
            // relation fetch below fills in place.
            final HashMap<Long, ArrayList<ScheduledPaymentDetailEntity>> _collectionPaymentItems = new HashMap<Long, ArrayList<ScheduledPaymentDetailEntity>>();
            while (_cursor.moveToNext()) {
              final Long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionPaymentItems.containsKey(_tmpKey)) {
                _collectionPaymentItems.put(_tmpKey, new ArrayList<ScheduledPaymentDetailEntity>());
              }
            }
            // Rewinds the cursor so the second pass sees every row again; without this the second
            // loop would read nothing.
            _cursor.moveToPosition(-1);
            // Must run before the second pass, which hands these same list objects to the results.
            __fetchRelationshipscheduledPaymentDetailAscoopNiscAndroidCorePojoPaymentScheduledPaymentDetailEntity(_collectionPaymentItems);
            final List<ScheduledPaymentWithDetails> _result = new ArrayList<ScheduledPaymentWithDetails>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ScheduledPaymentWithDetails _item_1;
              final ScheduledPaymentEntity _tmpScheduledPayment;
              final String _tmp;
              // Money is read back through the converter at scale 2, so a stored "7" reads as 7.00
              // and a NULL stays null.
              if (_cursor.isNull(_cursorIndexOfTotalPaymentAmount)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfTotalPaymentAmount);
              }
              final BigDecimal _tmpTotalPaymentAmount;
              _tmpTotalPaymentAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp);
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfScheduledDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfScheduledDate);
              }
              final ScheduledDate _tmpScheduledDate;
              _tmpScheduledDate = __scheduledDateTypeConverter.toScheduledDate(_tmp_1);
              final long _tmpPaymentSetupDate;
              _tmpPaymentSetupDate = _cursor.getLong(_cursorIndexOfPaymentSetupDate);
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfConvenienceFee)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfConvenienceFee);
              }
              final BigDecimal _tmpConvenienceFee;
              _tmpConvenienceFee = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_2);
              final boolean _tmpIsCardPayment;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsCardPayment);
              _tmpIsCardPayment = __booleanIntTypeConverter.toBoolean(_tmp_3);
              final String _tmpMaskedNumber;
              if (_cursor.isNull(_cursorIndexOfMaskedNumber)) {
                _tmpMaskedNumber = null;
              } else {
                _tmpMaskedNumber = _cursor.getString(_cursorIndexOfMaskedNumber);
              }
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _tmpScheduledPayment = new ScheduledPaymentEntity(_tmpTotalPaymentAmount,_tmpScheduledDate,_tmpPaymentSetupDate,_tmpConvenienceFee,_tmpIsCardPayment,_tmpMaskedNumber,_tmpId);
              final ArrayList<ScheduledPaymentDetailEntity> _tmpPaymentItemsCollection;
              final Long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              // Every payment id was put in the map during the first pass, so this list is never
              // null; a payment with no details gets an empty list.
              _tmpPaymentItemsCollection = _collectionPaymentItems.get(_tmpKey_1);
              _item_1 = new ScheduledPaymentWithDetails(_tmpScheduledPayment,_tmpPaymentItemsCollection);
              _result.add(_item_1);
            }
            // Success is marked only after every row has been built; an exception before this
            // point leaves endTransaction to roll the read transaction back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the query released back to Room whether or not building the
            // results throws.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts only the payment row, with no details, and returns the row id that insertAndReturnId
  // reports. A clashing _id aborts the insert, and the exception reaches the caller.
  @Override
  public Object insertScheduledPayment(final ScheduledPaymentEntity scheduledPaymentWithDetails,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfScheduledPaymentEntity.insertAndReturnId(scheduledPaymentWithDetails);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts every detail in one transaction. If any row fails, setTransactionSuccessful is skipped
  // and endTransaction rolls back, so none of the list is kept.
  @Override
  public Object insertPaymentDetails(final List<ScheduledPaymentDetailEntity> payments,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfScheduledPaymentDetailEntity.insert(payments);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Detail rows go with their payment through the foreign key cascade.
  @Override
  public void clear() {
    // Throws if called while a suspending transaction is open, because this method opens its own
    // blocking transaction on the calling thread.
    __db.assertNotSuspendingTransaction();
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
      // Returns the shared statement even when the delete throws, so the next clear can acquire
      // it.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Runs the interface's default implementation inside withTransaction, so whatever writes it
  // performs commit or roll back together.
  @Override
  public Object insertScheduledPaymentWithDetails(
      final ScheduledPaymentWithDetails scheduledPaymentWithDetails,
      final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ScheduledPaymentDAO.super.insertScheduledPaymentWithDetails(scheduledPaymentWithDetails, __cont), $completion);
  }

  // Same as the single-item version: the default implementation for the whole list runs inside one
  // transaction, so a failure on any item undoes them all.
  @Override
  public Object insertScheduledPaymentsWithDetails(
      final List<ScheduledPaymentWithDetails> scheduledPaymentsWithDetails,
      final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ScheduledPaymentDAO.super.insertScheduledPaymentsWithDetails(scheduledPaymentsWithDetails, __cont), $completion);
  }

  // Fills each list in _map with the detail rows whose payment_id equals its key, adding to those
  // lists in place. An empty map returns without a query. When the map holds more keys than Room's
  // bind-parameter limit, recursiveFetchHashMap splits it into smaller maps and calls this method
  // again for each, so no single IN list exceeds the limit.
  private void __fetchRelationshipscheduledPaymentDetailAscoopNiscAndroidCorePojoPaymentScheduledPaymentDetailEntity(@NonNull final HashMap<Long, ArrayList<ScheduledPaymentDetailEntity>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipscheduledPaymentDetailAscoopNiscAndroidCorePojoPaymentScheduledPaymentDetailEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `customer_nbr`,`account_nbr`,`type_service`,`type_serv_group`,`payment_amt`,`description`,`invoice_nbr`,`payment_id`,`id` FROM `scheduled_payment_detail` WHERE `payment_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no payment_id column, nothing is attached and every list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "payment_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ScheduledPaymentDetailEntity> _tmpRelation = _map.get(_tmpKey);
        // A detail whose payment_id has no list in the map is skipped.
        if (_tmpRelation != null) {
          final ScheduledPaymentDetailEntity _item_1;
          final String _tmpCustomerNbr;
          // Columns are read by position, matching the SELECT list above: 0 is customer_nbr
          // through 8, which is id. Changing that list means changing these indexes too.
          if (_cursor.isNull(0)) {
            _tmpCustomerNbr = null;
          } else {
            _tmpCustomerNbr = _cursor.getString(0);
          }
          final String _tmpAccountNbr;
          if (_cursor.isNull(1)) {
            _tmpAccountNbr = null;
          } else {
            _tmpAccountNbr = _cursor.getString(1);
          }
          final String _tmpTypeService;
          if (_cursor.isNull(2)) {
            _tmpTypeService = null;
          } else {
            _tmpTypeService = _cursor.getString(2);
          }
          final String _tmpTypeServGroup;
          if (_cursor.isNull(3)) {
            _tmpTypeServGroup = null;
          } else {
            _tmpTypeServGroup = _cursor.getString(3);
          }
          final String _tmp;
          if (_cursor.isNull(4)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(4);
          }
          final BigDecimal _tmpPaymentAmt;
          // Detail amounts get the same two-place conversion as payment amounts, so "3.1" reads as
          // 3.10.
          _tmpPaymentAmt = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp);
          final String _tmpDescription;
          if (_cursor.isNull(5)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(5);
          }
          final Long _tmpInvoiceNbr;
          if (_cursor.isNull(6)) {
            _tmpInvoiceNbr = null;
          } else {
            _tmpInvoiceNbr = _cursor.getLong(6);
          }
          final long _tmpPaymentId;
          _tmpPaymentId = _cursor.getLong(7);
          final long _tmpId;
          _tmpId = _cursor.getLong(8);
          _item_1 = new ScheduledPaymentDetailEntity(_tmpCustomerNbr,_tmpAccountNbr,_tmpTypeService,_tmpTypeServGroup,_tmpPaymentAmt,_tmpDescription,_tmpInvoiceNbr,_tmpPaymentId,_tmpId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Empty, because the database builder doesn't have to supply any of the three converters; each
  // one is constructed here with new.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
