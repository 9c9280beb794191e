/*
 * Implements AddressDAO with Room over the addresses table, keyed by an auto-assigned _id. The
 * constructor builds an insert, a delete and an update adapter plus a shared clear statement, all
 * tied to the same database. Writes wrap them in a transaction that commits only when
 * setTransactionSuccessful is reached. Reads run a pooled query, look each column up by name once,
 * and build Address objects field by field. address_format goes through the shared
 * AddressFormatIntTypeConverter in both directions.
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

import coop.nisc.android.core.database.type_converter.AddressFormatIntTypeConverter;
import coop.nisc.android.core.pojo.location.Address;
import coop.nisc.android.core.pojo.location.AddressFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AddressDAO_Impl implements AddressDAO {
  // Every adapter and query in this class runs against this database.
  private final RoomDatabase __db;

  // Compiles the INSERT once and rebinds it for each address inserted.
  private final EntityInsertionAdapter<Address> __insertionAdapterOfAddress;

  // The delete and update adapters find rows by _id alone; the other fields of the passed Address
  // play no part in choosing the row.
  private final EntityDeletionOrUpdateAdapter<Address> __deletionAdapterOfAddress;

  private final EntityDeletionOrUpdateAdapter<Address> __updateAdapterOfAddress;

  // A table-wide delete statement, reused by every clear call.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Created here rather than passed in; both bind methods and both reads use it to turn an
  // AddressFormat into a nullable Integer and back.
  private final AddressFormatIntTypeConverter __addressFormatIntTypeConverter = new AddressFormatIntTypeConverter();

  // Only stores the database and builds the adapters; each statement is compiled when it is first
  // acquired.
  public AddressDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAddress = new EntityInsertionAdapter<Address>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid. An Address
        // with id 0 gets a fresh key, while one with id 7 is stored as 7, and the insert aborts if
        // 7 already exists.
        return "INSERT OR ABORT INTO `addresses` (`line_1`,`line_2`,`line_3`,`city`,`state`,`zip`,`zip4`,`plus2`,`country`,`county`,`description`,`address_format`,`customer_id`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Address entity) {
        // Each nullable text field binds NULL explicitly rather than passing null to bindString,
        // so an absent field is stored as SQL NULL.
        if (entity.getLineOne() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLineOne());
        }
        if (entity.getLineTwo() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLineTwo());
        }
        if (entity.getLineThree() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLineThree());
        }
        if (entity.getCity() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCity());
        }
        if (entity.getState() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getState());
        }
        if (entity.getZipCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getZipCode());
        }
        if (entity.getZip4() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getZip4());
        }
        if (entity.getPlus2() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPlus2());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCountry());
        }
        if (entity.getCounty() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCounty());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getDescription());
        }
        // A null from the converter stores NULL in address_format; the reads turn NULL back into a
        // null Integer before the converter sees it.
        final Integer _tmp = __addressFormatIntTypeConverter.fromAddressFormat(entity.getAddressFormat());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp);
        }
        if (entity.getCustomerId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCustomerId());
        }
        // The id is bound last, matching the nullif slot at the end of the column list.
        statement.bindLong(14, entity.getId());
      }
    };
    this.__deletionAdapterOfAddress = new EntityDeletionOrUpdateAdapter<Address>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An Address that still holds id 0 matches no row inserted here, because nullif never
        // stores 0.
        return "DELETE FROM `addresses` WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Address entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfAddress = new EntityDeletionOrUpdateAdapter<Address>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column is rewritten, including _id with its own value; slot 15 repeats the id for
        // the WHERE clause.
        return "UPDATE OR ABORT `addresses` SET `line_1` = ?,`line_2` = ?,`line_3` = ?,`city` = ?,`state` = ?,`zip` = ?,`zip4` = ?,`plus2` = ?,`country` = ?,`county` = ?,`description` = ?,`address_format` = ?,`customer_id` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Address entity) {
        // Uses the same binding rules as the insert, so a field set to null on the Address clears
        // that column.
        if (entity.getLineOne() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLineOne());
        }
        if (entity.getLineTwo() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLineTwo());
        }
        if (entity.getLineThree() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLineThree());
        }
        if (entity.getCity() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCity());
        }
        if (entity.getState() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getState());
        }
        if (entity.getZipCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getZipCode());
        }
        if (entity.getZip4() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getZip4());
        }
        if (entity.getPlus2() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPlus2());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCountry());
        }
        if (entity.getCounty() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCounty());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getDescription());
        }
        // The update converts address_format the same way as the insert, so a null result clears
        // the stored format.
        final Integer _tmp = __addressFormatIntTypeConverter.fromAddressFormat(entity.getAddressFormat());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp);
        }
        if (entity.getCustomerId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCustomerId());
        }
        statement.bindLong(14, entity.getId());
        // If no row has this _id, the update changes nothing; it never inserts.
        statement.bindLong(15, entity.getId());
      }
    };
    // Shared by every clear call; clear acquires it and releases it after the transaction.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM addresses";
        return _query;
      }
    };
  }

  @Override
  public long insertAddress(final Address address) {
    // Every write has the same shape: assert, begin, work, mark success, end. If the work throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite gives the new row, which is the assigned _id when the Address had
      // id 0; callers need it for later update and delete calls, which match on _id.
      final long _result = __insertionAdapterOfAddress.insertAndReturnId(address);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAddresses(final List<Address> addresses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All addresses go in one transaction: if one aborts on a duplicate _id, the rows already
      // inserted from the list roll back too. An empty list commits an empty transaction.
      __insertionAdapterOfAddress.insert(addresses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAddress(final Address address) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows changed, but this method discards that count.
      __updateAdapterOfAddress.handle(address);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAddress(final Address address) {
    // Deleting an Address whose _id is not stored changes nothing and does not throw.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAddress.handle(address);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  @NonNull
  public List<Address> getAllAddresss() {
    // There is no ORDER BY, so the list comes back in whatever order SQLite yields and callers
    // cannot rely on any order.
    final String _sql = "SELECT * FROM addresses";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly without a copy and is closed in the finally block on every path.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are found by column name once, before the loop; a missing column throws here
      // rather than reading the wrong field.
      final int _cursorIndexOfLineOne = CursorUtil.getColumnIndexOrThrow(_cursor, "line_1");
      final int _cursorIndexOfLineTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "line_2");
      final int _cursorIndexOfLineThree = CursorUtil.getColumnIndexOrThrow(_cursor, "line_3");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfZip4 = CursorUtil.getColumnIndexOrThrow(_cursor, "zip4");
      final int _cursorIndexOfPlus2 = CursorUtil.getColumnIndexOrThrow(_cursor, "plus2");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAddressFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "address_format");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // Sized from the row count up front, so an empty table gives an empty list, never null.
      final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Address _item;
        final String _tmpLineOne;
        // Every text column is checked with isNull first, so NULL columns become null fields.
        if (_cursor.isNull(_cursorIndexOfLineOne)) {
          _tmpLineOne = null;
        } else {
          _tmpLineOne = _cursor.getString(_cursorIndexOfLineOne);
        }
        final String _tmpLineTwo;
        if (_cursor.isNull(_cursorIndexOfLineTwo)) {
          _tmpLineTwo = null;
        } else {
          _tmpLineTwo = _cursor.getString(_cursorIndexOfLineTwo);
        }
        final String _tmpLineThree;
        if (_cursor.isNull(_cursorIndexOfLineThree)) {
          _tmpLineThree = null;
        } else {
          _tmpLineThree = _cursor.getString(_cursorIndexOfLineThree);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpZipCode;
        if (_cursor.isNull(_cursorIndexOfZipCode)) {
          _tmpZipCode = null;
        } else {
          _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
        }
        final String _tmpZip4;
        if (_cursor.isNull(_cursorIndexOfZip4)) {
          _tmpZip4 = null;
        } else {
          _tmpZip4 = _cursor.getString(_cursorIndexOfZip4);
        }
        final String _tmpPlus2;
        if (_cursor.isNull(_cursorIndexOfPlus2)) {
          _tmpPlus2 = null;
        } else {
          _tmpPlus2 = _cursor.getString(_cursorIndexOfPlus2);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpCounty;
        if (_cursor.isNull(_cursorIndexOfCounty)) {
          _tmpCounty = null;
        } else {
          _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmp;
        // The check keeps a NULL format distinct from a stored 0, which getInt alone could not do
        // because it returns a primitive.
        if (_cursor.isNull(_cursorIndexOfAddressFormat)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAddressFormat);
        }
        final AddressFormat _tmpAddressFormat;
        // The converter receives null for a NULL column and decides which AddressFormat that
        // becomes.
        _tmpAddressFormat = __addressFormatIntTypeConverter.toAddressFormat(_tmp);
        final String _tmpCustomerId;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomerId = null;
        } else {
          _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        }
        final long _tmpId;
        // _id is the key, so it is read without a null check.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The constructor takes the fields in the table's column order, ending with _id; a new
        // column needs a matching argument here and in getAddressForCustomerNumber.
        _item = new Address(_tmpLineOne,_tmpLineTwo,_tmpLineThree,_tmpCity,_tmpState,_tmpZipCode,_tmpZip4,_tmpPlus2,_tmpCountry,_tmpCounty,_tmpDescription,_tmpAddressFormat,_tmpCustomerId,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, including when a column lookup throws, so neither the cursor nor the
      // pooled query leaks.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first address of the customer, or null when it has none.
  @Override
  public Address getAddressForCustomerNumber(final String customerNumber) {
    // Unlike getAllAddresss, this query takes one argument, so the pooled query is acquired with
    // room for one binding.
    final String _sql = "SELECT * FROM addresses WHERE customer_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null customerNumber binds NULL, and customer_id = NULL is never true in SQL, so the result
    // is null even when some addresses have no customer.
    if (customerNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLineOne = CursorUtil.getColumnIndexOrThrow(_cursor, "line_1");
      final int _cursorIndexOfLineTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "line_2");
      final int _cursorIndexOfLineThree = CursorUtil.getColumnIndexOrThrow(_cursor, "line_3");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfZip4 = CursorUtil.getColumnIndexOrThrow(_cursor, "zip4");
      final int _cursorIndexOfPlus2 = CursorUtil.getColumnIndexOrThrow(_cursor, "plus2");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAddressFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "address_format");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final Address _result;
      // When several addresses share the customer, the one returned depends on SQLite's row order,
      // because the query has no ORDER BY.
      if (_cursor.moveToFirst()) {
        final String _tmpLineOne;
        if (_cursor.isNull(_cursorIndexOfLineOne)) {
          _tmpLineOne = null;
        } else {
          _tmpLineOne = _cursor.getString(_cursorIndexOfLineOne);
        }
        final String _tmpLineTwo;
        if (_cursor.isNull(_cursorIndexOfLineTwo)) {
          _tmpLineTwo = null;
        } else {
          _tmpLineTwo = _cursor.getString(_cursorIndexOfLineTwo);
        }
        final String _tmpLineThree;
        if (_cursor.isNull(_cursorIndexOfLineThree)) {
          _tmpLineThree = null;
        } else {
          _tmpLineThree = _cursor.getString(_cursorIndexOfLineThree);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpZipCode;
        if (_cursor.isNull(_cursorIndexOfZipCode)) {
          _tmpZipCode = null;
        } else {
          _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
        }
        final String _tmpZip4;
        if (_cursor.isNull(_cursorIndexOfZip4)) {
          _tmpZip4 = null;
        } else {
          _tmpZip4 = _cursor.getString(_cursorIndexOfZip4);
        }
        final String _tmpPlus2;
        if (_cursor.isNull(_cursorIndexOfPlus2)) {
          _tmpPlus2 = null;
        } else {
          _tmpPlus2 = _cursor.getString(_cursorIndexOfPlus2);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpCounty;
        if (_cursor.isNull(_cursorIndexOfCounty)) {
          _tmpCounty = null;
        } else {
          _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAddressFormat)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAddressFormat);
        }
        final AddressFormat _tmpAddressFormat;
        _tmpAddressFormat = __addressFormatIntTypeConverter.toAddressFormat(_tmp);
        final String _tmpCustomerId;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomerId = null;
        } else {
          _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        }
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // Built the same way as each row in getAllAddresss.
        _result = new Address(_tmpLineOne,_tmpLineTwo,_tmpLineThree,_tmpCity,_tmpState,_tmpZipCode,_tmpZip4,_tmpPlus2,_tmpCountry,_tmpCounty,_tmpDescription,_tmpAddressFormat,_tmpCustomerId,_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first, and release then hands the query object back to Room's pool
      // once nothing reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction and released in the outer finally, so the shared statement
    // is handed back even when the delete fails; the delete itself commits or rolls back as a
    // whole.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every address row, for all customers, in one statement.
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
    // The builder supplies no converter instance here, because this class creates its address
    // format converter itself.
    return Collections.emptyList();
  }
}
