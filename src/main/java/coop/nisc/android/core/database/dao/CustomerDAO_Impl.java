/*
 * Implements CustomerDAO with Room over the customers table, keyed by the text customer_id the
 * caller supplies. Booleans pass through BooleanIntTypeConverter on the way in and on the way out.
 * Writes run inside a transaction that rolls back unless the adapter call returns normally.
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

import coop.nisc.android.core.database.type_converter.BooleanIntTypeConverter;
import coop.nisc.android.core.pojo.account.SystemId;
import coop.nisc.android.core.pojo.location.Address;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerDAO_Impl implements CustomerDAO {
  // Every adapter, shared statement and query in this class runs against this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Customer> __insertionAdapterOfCustomer;

  private final EntityDeletionOrUpdateAdapter<Customer> __deletionAdapterOfCustomer;

  private final EntityDeletionOrUpdateAdapter<Customer> __updateAdapterOfCustomer;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  // A single converter instance, used by both bind methods and by the read to turn the two payment
  // flags into integers and back.
  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  public CustomerDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomer = new EntityInsertionAdapter<Customer>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // There is no nullif wrapper, so customer_id is stored exactly as given; inserting an id
        // that is already present aborts with a constraint error.
        return "INSERT OR ABORT INTO `customers` (`customer_id`,`last_name`,`display_name`,`gateway_location_id`,`check_payment_allowed`,`credit_card_payment_allowed`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Customer entity) {
        // A null id is bound as NULL rather than being handed to bindString.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLastName());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDisplayName());
        }
        if (entity.getGatewayLocationId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getGatewayLocationId());
        }
        // Each flag is stored as the converter's integer, bound as a long.
        statement.bindLong(5, __booleanIntTypeConverter.fromBoolean(entity.getCheckPaymentAllowed()));
        statement.bindLong(6, __booleanIntTypeConverter.fromBoolean(entity.getCreditCardPaymentAllowed()));
      }
    };
    this.__deletionAdapterOfCustomer = new EntityDeletionOrUpdateAdapter<Customer>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rows are found by customer_id only; the other fields of the Customer are not compared.
        return "DELETE FROM `customers` WHERE `customer_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Customer entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfCustomer = new EntityDeletionOrUpdateAdapter<Customer>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // customer_id is rewritten with its own value and bound again in slot 7 for the WHERE
        // clause, so an update cannot change the key.
        return "UPDATE OR ABORT `customers` SET `customer_id` = ?,`last_name` = ?,`display_name` = ?,`gateway_location_id` = ?,`check_payment_allowed` = ?,`credit_card_payment_allowed` = ? WHERE `customer_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Customer entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLastName());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDisplayName());
        }
        if (entity.getGatewayLocationId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getGatewayLocationId());
        }
        statement.bindLong(5, __booleanIntTypeConverter.fromBoolean(entity.getCheckPaymentAllowed()));
        statement.bindLong(6, __booleanIntTypeConverter.fromBoolean(entity.getCreditCardPaymentAllowed()));
        // A null id here binds NULL to the WHERE clause, which matches no row, so the update does
        // nothing.
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM customers";
        return _query;
      }
    };
  }

  @Override
  public long insertCustomer(final Customer customer) {
    // The assert rejects calls from inside a Room coroutine transaction before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns SQLite's internal rowid, not customer_id, because the key is
      // text.
      final long _result = __insertionAdapterOfCustomer.insertAndReturnId(customer);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCustomers(final List<Customer> customers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list: a duplicate customer_id aborts the batch and rolls
      // back the customers already inserted from it.
      __insertionAdapterOfCustomer.insert(customers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCustomer(final Customer customer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A Customer whose id is not stored updates nothing, and no row is added.
      __updateAdapterOfCustomer.handle(customer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCustomer(final Customer customer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes at most one row, the one with this customer_id.
      __deletionAdapterOfCustomer.handle(customer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Only the stored columns are read; account ids, invoices, system id and address keep their
  // empty defaults.
  @Override
  @NonNull
  public List<Customer> getAllCustomers() {
    // There is no ORDER BY, so customers come back in whatever order SQLite yields.
    final String _sql = "SELECT * FROM customers";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is closed and the pooled query released in finally, even if a column lookup
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking the columns up by name means a table that lacks one of them throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfGatewayLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "gateway_location_id");
      final int _cursorIndexOfCheckPaymentAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "check_payment_allowed");
      final int _cursorIndexOfCreditCardPaymentAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "credit_card_payment_allowed");
      // Pre-sized from the cursor's row count, so an empty table returns an empty list.
      final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Customer _item;
        final String _tmpId;
        // Text columns are null-checked, so a NULL customer_id or name arrives as null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpGatewayLocationId;
        if (_cursor.isNull(_cursorIndexOfGatewayLocationId)) {
          _tmpGatewayLocationId = null;
        } else {
          _tmpGatewayLocationId = _cursor.getString(_cursorIndexOfGatewayLocationId);
        }
        final boolean _tmpCheckPaymentAllowed;
        final int _tmp;
        // The flags are read with getInt and no isNull check, so the converter always receives an
        // int, never null.
        _tmp = _cursor.getInt(_cursorIndexOfCheckPaymentAllowed);
        _tmpCheckPaymentAllowed = __booleanIntTypeConverter.toBoolean(_tmp);
        final boolean _tmpCreditCardPaymentAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCreditCardPaymentAllowed);
        _tmpCreditCardPaymentAllowed = __booleanIntTypeConverter.toBoolean(_tmp_1);
        // Each row gets its own fresh lists, SystemId and Address, so changing one customer's
        // defaults does not touch another's.
        _item = new Customer(_tmpId,_tmpLastName,_tmpDisplayName,new ArrayList<String>(),new ArrayList<Invoice>(),new SystemId(),_tmpGatewayLocationId,new Address(),_tmpCheckPaymentAllowed,_tmpCreditCardPaymentAllowed);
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
    // Acquired before the transaction and released after it, so the shared delete statement is
    // handed back even if the delete throws.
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
    // BooleanIntTypeConverter is created by this class, so the database builder supplies no
    // converter.
    return Collections.emptyList();
  }
}
