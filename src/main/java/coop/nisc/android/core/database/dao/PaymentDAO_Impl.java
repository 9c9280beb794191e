/*
 * Stores payments and their transaction records in two SQLite tables, and reads them back as
 * transactions grouped with their payments. Writes use two insertion adapters built once in the
 * constructor. Each write runs in its own blocking transaction, which is marked successful only
 * after every row is inserted. The read is a suspending call with two passes. It selects the
 * requested transactions and seeds a map keyed by tran_id. A second query fills that map with the
 * matching payment rows. Then one result object is built per transaction row from the same cursor.
 * A single converter turns money values to and from strings for both tables.
 */
package coop.nisc.android.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.database.type_converter.StringBigDecimalRoundTo2PlacesConverter;
import coop.nisc.android.core.pojo.payment.Payment;
import coop.nisc.android.core.pojo.payment.TransactionInfo;
import coop.nisc.android.core.pojo.payment.TransactionWithPayments;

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
public final class PaymentDAO_Impl implements PaymentDAO {
  // Every adapter, shared statement and query in this class runs against this database, which also
  // supplies the begin, mark-successful and end transaction calls.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Payment> __insertionAdapterOfPayment;

  private final EntityInsertionAdapter<TransactionInfo> __insertionAdapterOfTransactionInfo;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  // One instance serves both binders and both readers, so payment and transaction amounts are
  // written and parsed by the same rules.
  private final StringBigDecimalRoundTo2PlacesConverter __stringBigDecimalRoundTo2PlacesConverter = new StringBigDecimalRoundTo2PlacesConverter();

  public PaymentDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPayment = new EntityInsertionAdapter<Payment>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next rowid, while any
        // other id is stored as given: a Payment with id 0 gets a new id, one with id 7 keeps 7.
        // OR ABORT makes a conflicting row throw, and insertPayments then rolls back the whole
        // list.
        return "INSERT OR ABORT INTO `payment` (`customer_nbr`,`account_nbr`,`type_service`,`type_serv_group`,`payment_amt`,`description`,`invoice_nbr`,`tran_id`,`company_id`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Payment entity) {
        // Each ? index follows the column order in createQuery, and a null field is bound as SQL
        // NULL instead of a value.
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
        // The amount is turned into a string by the shared converter, and a null result is stored
        // as NULL.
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
        // The invoice number is a boxed Long, so it can be null, unlike the three primitive ids
        // bound after it.
        if (entity.getInvoiceNbr() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getInvoiceNbr());
        }
        // tran_id, company_id and id are primitives and are always bound as numbers. tran_id is
        // the key that getTransactionsWithPayments later uses to attach this payment to its
        // transaction.
        statement.bindLong(8, entity.getTranID());
        statement.bindLong(9, entity.getCompanyId());
        statement.bindLong(10, entity.getId());
      }
    };
    this.__insertionAdapterOfTransactionInfo = new EntityInsertionAdapter<TransactionInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // There is no nullif here: tran_id is bound exactly as given, so an id of 0 is stored as 0
        // rather than being assigned.
        return "INSERT OR ABORT INTO `transaction_info` (`tran_id`,`processor_id`,`auth_code`,`total_payment_amt`,`tran_date`,`convenience_fee`,`reconnect_fee`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TransactionInfo entity) {
        statement.bindLong(1, entity.getTranID());
        if (entity.getProcessorID() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProcessorID());
        }
        if (entity.getAuthCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAuthCode());
        }
        // All three money columns go through the same converter, and each is stored as NULL when
        // the converter returns null.
        final String _tmp = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(entity.getTotalPaymentAmt());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        statement.bindLong(5, entity.getTranDate());
        final String _tmp_1 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(entity.getConvenienceFee());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_1);
        }
        final String _tmp_2 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(entity.getReconnectFee());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
      }
    };
    // clear() compiles this statement once and reuses it, acquiring it and releasing it around
    // each call.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM transaction_info";
        return _query;
      }
    };
  }

  @Override
  public void insertPayments(final List<Payment> payments) {
    // This is a blocking write. The check rejects calls made while a suspending transaction is
    // open. The whole list is then inserted in one transaction, so one failing row leaves none of
    // them stored.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPayment.insert(payments);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached. An exception skips
      // that call, and the rows are rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertTransactionInfos(final List<TransactionInfo> transactionInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransactionInfo.insert(transactionInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getTransactionsWithPayments(final List<Long> tranIDs,
      final Continuation<? super List<TransactionWithPayments>> $completion) {
    // The SQL is built per call with one ? per id. For example, three ids give "tran_id IN
    // (?,?,?)" and three bound values. A null id is bound as NULL, which matches no row.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM transaction_info WHERE tran_id IN (");
    final int _inputSize = tranIDs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : tranIDs) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true flag runs the callable inside a transaction. The caller suspends until the result
    // is ready, and the cancellation signal lets the query be cancelled.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<TransactionWithPayments>>() {
      @Override
      @NonNull
      public List<TransactionWithPayments> call() throws Exception {
        // The transaction spans both the transaction query and the payment query, so the payments
        // read belong to the same state of the tables as the transactions.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfTranID = CursorUtil.getColumnIndexOrThrow(_cursor, "tran_id");
            final int _cursorIndexOfProcessorID = CursorUtil.getColumnIndexOrThrow(_cursor, "processor_id");
            final int _cursorIndexOfAuthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_code");
            final int _cursorIndexOfTotalPaymentAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "total_payment_amt");
            final int _cursorIndexOfTranDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tran_date");
            final int _cursorIndexOfConvenienceFee = CursorUtil.getColumnIndexOrThrow(_cursor, "convenience_fee");
            final int _cursorIndexOfReconnectFee = CursorUtil.getColumnIndexOrThrow(_cursor, "reconnect_fee");
            // The first pass creates one empty list per distinct tran_id, so the relation fetch
            // knows which ids to load. Repeated ids share a single list.
            final HashMap<Long, ArrayList<Payment>> _collectionPaymentItems = new HashMap<Long, ArrayList<Payment>>();
            while (_cursor.moveToNext()) {
              final Long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfTranID);
              if (!_collectionPaymentItems.containsKey(_tmpKey)) {
                _collectionPaymentItems.put(_tmpKey, new ArrayList<Payment>());
              }
            }
            // This rewinds to before the first row so that the second pass reads every transaction
            // row again.
            _cursor.moveToPosition(-1);
            __fetchRelationshippaymentAscoopNiscAndroidCorePojoPaymentPayment(_collectionPaymentItems);
            // The second pass builds one TransactionWithPayments per cursor row, in cursor order.
            final List<TransactionWithPayments> _result = new ArrayList<TransactionWithPayments>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final TransactionWithPayments _item_1;
              final TransactionInfo _tmpTransactionInfo;
              final long _tmpTranID;
              _tmpTranID = _cursor.getLong(_cursorIndexOfTranID);
              final String _tmpProcessorID;
              if (_cursor.isNull(_cursorIndexOfProcessorID)) {
                _tmpProcessorID = null;
              } else {
                _tmpProcessorID = _cursor.getString(_cursorIndexOfProcessorID);
              }
              final String _tmpAuthCode;
              if (_cursor.isNull(_cursorIndexOfAuthCode)) {
                _tmpAuthCode = null;
              } else {
                _tmpAuthCode = _cursor.getString(_cursorIndexOfAuthCode);
              }
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfTotalPaymentAmt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfTotalPaymentAmt);
              }
              final BigDecimal _tmpTotalPaymentAmt;
              _tmpTotalPaymentAmt = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp);
              final long _tmpTranDate;
              _tmpTranDate = _cursor.getLong(_cursorIndexOfTranDate);
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfConvenienceFee)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfConvenienceFee);
              }
              final BigDecimal _tmpConvenienceFee;
              _tmpConvenienceFee = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_1);
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfReconnectFee)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfReconnectFee);
              }
              final BigDecimal _tmpReconnectFee;
              _tmpReconnectFee = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_2);
              _tmpTransactionInfo = new TransactionInfo(_tmpTranID,_tmpProcessorID,_tmpAuthCode,_tmpTotalPaymentAmt,_tmpTranDate,_tmpConvenienceFee,_tmpReconnectFee);
              final ArrayList<Payment> _tmpPaymentItemsCollection;
              final Long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfTranID);
              // Every key was seeded in the first pass, so a transaction with no payments gets an
              // empty list, never null.
              _tmpPaymentItemsCollection = _collectionPaymentItems.get(_tmpKey_1);
              _item_1 = new TransactionWithPayments(_tmpTransactionInfo,_tmpPaymentItemsCollection);
              _result.add(_item_1);
            }
            // The transaction is marked successful before returning. The finally blocks then close
            // the cursor, release the statement and end the transaction.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Payment rows go with their transaction through the foreign key cascade.
  @Override
  public void clear() {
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
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // The lists in the map are filled in place. An empty map returns at once without querying.
  private void __fetchRelationshippaymentAscoopNiscAndroidCorePojoPaymentPayment(@NonNull final HashMap<Long, ArrayList<Payment>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // A map with more keys than the bind-parameter limit is split by RelationUtil into smaller
    // maps, each passed back into this method, so no single IN list goes over the limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshippaymentAscoopNiscAndroidCorePojoPaymentPayment(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are named in a fixed order, so the fixed cursor indexes 0 to 9 below line up
    // with them.
    _stringBuilder.append("SELECT `customer_nbr`,`account_nbr`,`type_service`,`type_serv_group`,`payment_amt`,`description`,`invoice_nbr`,`tran_id`,`company_id`,`id` FROM `payment` WHERE `tran_id` IN (");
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
    // This runs without its own transaction or cancellation signal, inside the transaction already
    // opened by getTransactionsWithPayments.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "tran_id");
      // If there is no tran_id column, the method returns and every list stays empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<Payment> _tmpRelation = _map.get(_tmpKey);
        // A payment whose tran_id is not a requested key is skipped.
        if (_tmpRelation != null) {
          final Payment _item_1;
          final String _tmpCustomerNbr;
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
          final long _tmpTranID;
          _tmpTranID = _cursor.getLong(7);
          final long _tmpCompanyId;
          _tmpCompanyId = _cursor.getLong(8);
          final long _tmpId;
          _tmpId = _cursor.getLong(9);
          // The arguments follow the SELECT column order, with the amount passed through the
          // shared converter.
          _item_1 = new Payment(_tmpCustomerNbr,_tmpAccountNbr,_tmpTypeService,_tmpTypeServGroup,_tmpPaymentAmt,_tmpDescription,_tmpInvoiceNbr,_tmpTranID,_tmpCompanyId,_tmpId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Returns an empty list because the class creates its own converter instance in a field and
  // needs none supplied from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
