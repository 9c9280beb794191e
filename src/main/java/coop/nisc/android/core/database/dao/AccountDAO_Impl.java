/*
 * Persists Account objects in the SQLite table accounts through Room, flattening each Account's
 * summary, the summary's AccountId and the detail into one 46-column row, and rebuilding all three
 * nested objects when rows are read back. Writes use three entity adapters (insert-or-replace,
 * delete by _id, full update by _id) and four reusable shared statements for targeted column
 * updates and for emptying the table. Every write method wraps its statement in a database
 * transaction that commits only when the statement finishes without throwing. Every read method
 * builds a RoomSQLiteQuery, walks the cursor, and closes the cursor and releases the query in a
 * finally block. The insert binder, the update binder and getAllAccounts must agree on the same
 * column names and order, and the five converter fields translate values in both directions.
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

import coop.nisc.android.core.database.type_converter.AccountMessageMapTypeConverter;
import coop.nisc.android.core.database.type_converter.BooleanIntTypeConverter;
import coop.nisc.android.core.database.type_converter.StringBigDecimalRoundTo2PlacesConverter;
import coop.nisc.android.core.database.type_converter.StringListConverter;
import coop.nisc.android.core.database.type_converter.SystemOfRecordIntTypeConverter;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountDetail;
import coop.nisc.android.core.pojo.account.AccountId;
import coop.nisc.android.core.pojo.account.AccountSummary;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Silences unchecked and deprecation warnings for the whole class; it has no effect on what the
 * code does at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDAO_Impl implements AccountDAO {
  // The single Room database that every adapter, shared statement and query in this class is built
  // against; transactions are begun and ended on it, so each method's work follows that database's
  // transaction and threading rules.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE text and the 46-parameter binder; insertAccount and insertAccounts
  // both go through it, so a change to the binder affects single and batch inserts alike.
  private final EntityInsertionAdapter<Account> __insertionAdapterOfAccount;

  // Deletes by _id alone; only the id of the passed Account is read, and every other field is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<Account> __deletionAdapterOfAccount;

  // Rewrites all 46 columns of the row whose _id matches the Account's id; updateAccount is its
  // only caller here.
  private final EntityDeletionOrUpdateAdapter<Account> __updateAdapterOfAccount;

  // Reusable compiled statement that changes bankDrfDt for every row carrying one account_number;
  // acquired and released around each updateBankDraftDate call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBankDraftDate;

  // Reusable compiled statement that sets printed_bills_on for every row carrying one
  // account_number.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePrintedBillsOn;

  // Reusable compiled statement with no parameters that clears printed_bills_on on every row of
  // the table.
  private final SharedSQLiteStatement __preparedStmtOfTurnPrintedBillsOffForEveryAccount;

  // Reusable compiled statement that deletes every row of the table.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Each converter is created once per DAO instance and shared by the entity binders, the
  // shared-statement parameters and cursor reading, so a value written with one of its methods is
  // read back with the matching method on the same instance.
  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  // Translates money-like BigDecimal fields to and from the text stored in the table; the binders
  // and getAllAccounts call it for eleven separate columns.
  private final StringBigDecimalRoundTo2PlacesConverter __stringBigDecimalRoundTo2PlacesConverter = new StringBigDecimalRoundTo2PlacesConverter();

  // Serializes the account message map into a single text column and parses it back on read.
  private final AccountMessageMapTypeConverter __accountMessageMapTypeConverter = new AccountMessageMapTypeConverter();

  // Translates the system-of-record value to and from the integer stored in system_of_record.
  private final SystemOfRecordIntTypeConverter __systemOfRecordIntTypeConverter = new SystemOfRecordIntTypeConverter();

  // Flattens the providers list into one text column and splits it back on read.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Builds the three entity adapters and four shared statements once, against the given database;
  // none of them runs any SQL here, they are only stored for the DAO methods to use later.
  public AccountDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery and the bind order below must line up one to one: parameter n
    // fills the nth listed column, so inserting a column anywhere shifts every later parameter
    // index.
    this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an Account with id 0 leaves the key for
        // SQLite to assign when _id is the integer primary key, while an id such as 12 is written
        // as 12. OR REPLACE deletes any row that conflicts on a unique constraint and writes the
        // new one in its place, so re-inserting an existing id overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `accounts` (`_id`,`defaultCustomer`,`accountBalance`,`total_amount_due`,`due_date`,`cons_class_cd`,`uncollectible`,`agreement_status`,`primarySrvLocNbr`,`service_type`,`service_desc`,`providerDesc`,`dnp_sw`,`bankDrfDt`,`number_returned_checks`,`reconnect_fee`,`reconnect_min_due`,`prepaid_avg_daily_amt`,`prepaidNoticeBalance`,`prepaid_mtr_days_remaining`,`agreementAmount`,`agreementPercent`,`accountMessage`,`accountMessageMap`,`pers_acct_nbr`,`printed_bills_on`,`gatewayLocation`,`cust_nbr`,`account_number`,`provider`,`system_of_record`,`enterprise_id`,`company_id`,`cust_name`,`firstName`,`lastName`,`addr1`,`city`,`state`,`zip`,`allow_chk_pymnt`,`allow_cc_pymnt`,`past_due_amount`,`current_due_timestamp`,`past_due_date`,`providers`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Account value) {
        // This id feeds the nullif in the SQL above; the value itself is bound unchanged.
        stmt.bindLong(1, value.getId());
        // The summary, its AccountId and the detail are all dereferenced without null checks, so
        // each must be non-null or the bind throws NullPointerException before the row is written.
        final AccountSummary _tmpSummary = value.getSummary();
        // Boolean fields are turned into integers by the converter and bound as longs; parameters
        // 2, 7, 26, 41 and 42 all follow this path, and getAllAccounts reverses it with toBoolean.
        final Integer _tmp = __booleanIntTypeConverter.fromBoolean(_tmpSummary.isDefaultCostomer());
        stmt.bindLong(2, _tmp);
        // Money-like values become strings through the converter and are stored as text; a null
        // result is bound as SQL NULL. Parameters 3, 4, 16 to 19, 21, 22 and 43 use this same
        // pattern.
        final String _tmp_1 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpSummary.getAccountBalance());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpSummary.getTotalAmtDue());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        // Nullable Long timestamps are bound as NULL when absent rather than as 0, so the reader
        // can tell a missing date from a zero one; parameters 44 and 45 do the same.
        final Long _tmp_3 = _tmpSummary.getTotalDueTimestamp();
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_3);
        }
        // Plain string fields take the same null-or-string branch; the getter is called twice,
        // once for the check and once for the value.
        if (_tmpSummary.getConsClassCd() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpSummary.getConsClassCd());
        }
        final Integer _tmp_4 = __booleanIntTypeConverter.fromBoolean(_tmpSummary.isUncollectible());
        stmt.bindLong(7, _tmp_4);
        // agreement_status is bound directly with no null branch, as are bankDrfDt,
        // number_returned_checks and pers_acct_nbr below; getAllAccounts likewise reads these four
        // without null checks.
        stmt.bindLong(8, _tmpSummary.getAgreementStatus());
        if (_tmpSummary.getPrimaryServiceLocation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmpSummary.getPrimaryServiceLocation());
        }
        if (_tmpSummary.getService() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmpSummary.getService());
        }
        if (_tmpSummary.getServiceDesc() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmpSummary.getServiceDesc());
        }
        if (_tmpSummary.getProviderDesc() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmpSummary.getProviderDesc());
        }
        if (_tmpSummary.getDnpSw() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmpSummary.getDnpSw());
        }
        // bankDrfDt is the same column updateBankDraftDate later overwrites for a whole account
        // number.
        stmt.bindLong(14, _tmpSummary.getBankDraftTimestamp());
        stmt.bindLong(15, _tmpSummary.getNumberReturnedChecks());
        final String _tmp_5 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpSummary.getReconnectFee());
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_5);
        }
        final String _tmp_6 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpSummary.getReconnectMinDue());
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_6);
        }
        final String _tmp_7 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpSummary.getPrepaidAvgDailyAmt());
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_7);
        }
        final String _tmp_8 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpSummary.getPrepaidNoticeBalance());
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_8);
        }
        if (_tmpSummary.getPrepaidMtrDaysRemaining() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmpSummary.getPrepaidMtrDaysRemaining());
        }
        final String _tmp_9 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpSummary.getPrepaidArrangementAmount());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
        final String _tmp_10 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpSummary.getPrepaidArrangementPercent());
        if (_tmp_10 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_10);
        }
        if (_tmpSummary.getAccountMessage() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmpSummary.getAccountMessage());
        }
        // The message map is stored as one string produced by its converter; toAccountMessageMap
        // must accept whatever this produces, and a null result is stored as SQL NULL.
        final String _tmp_11 = __accountMessageMapTypeConverter.fromAccountMessageMap(_tmpSummary.getAccountMessageMap());
        if (_tmp_11 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_11);
        }
        // pers_acct_nbr is a separate column from account_number (parameter 29); the targeted
        // updates and getProviderDescriptions filter on account_number, not on this one.
        stmt.bindLong(25, _tmpSummary.getPersAcctNbr());
        final Integer _tmp_12 = __booleanIntTypeConverter.fromBoolean(_tmpSummary.isPrintedBillOn());
        stmt.bindLong(26, _tmp_12);
        if (_tmpSummary.getGatewayLocationId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmpSummary.getGatewayLocationId());
        }
        // The AccountId's fields are stored flat in this same row as parameters 28 to 33, not in a
        // table of their own; getAllAccounts builds a fresh AccountId from them for every row.
        final AccountId _tmp_13 = _tmpSummary.getId();
        if (_tmp_13.getCustNbr() == null) {
          stmt.bindNull(28);
        } else {
          // account_number, bound two lines below, is what updateBankDraftDate,
          // updatePrintedBillsOn and getProviderDescriptions match on; a null account number is
          // stored as NULL and never matches their equality filters.
          stmt.bindLong(28, _tmp_13.getCustNbr());
        }
        if (_tmp_13.getAcctNbr() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp_13.getAcctNbr());
        }
        if (_tmp_13.getProvider() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_13.getProvider());
        }
        // The converter's int result is bound with no null branch, so system_of_record always
        // receives a number.
        final int _tmp_14 = __systemOfRecordIntTypeConverter.fromSystemOfRecord(_tmp_13.getSystemOfRecord());
        stmt.bindLong(31, _tmp_14);
        if (_tmp_13.getEnterpriseId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_13.getEnterpriseId());
        }
        if (_tmp_13.getCompanyId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_13.getCompanyId());
        }
        // Detail columns fill parameters 34 to 46, after every summary and id column, matching the
        // tail of the column list.
        final AccountDetail _tmpDetail = value.getDetail();
        if (_tmpDetail.getCustName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmpDetail.getCustName());
        }
        if (_tmpDetail.getFirstName() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmpDetail.getFirstName());
        }
        if (_tmpDetail.getLastName() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmpDetail.getLastName());
        }
        if (_tmpDetail.getAddr1() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmpDetail.getAddr1());
        }
        if (_tmpDetail.getCity() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, _tmpDetail.getCity());
        }
        if (_tmpDetail.getState() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, _tmpDetail.getState());
        }
        if (_tmpDetail.getZip() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, _tmpDetail.getZip());
        }
        // The two payment-permission flags go through the same boolean converter as the summary
        // flags.
        final Integer _tmp_15 = __booleanIntTypeConverter.fromBoolean(_tmpDetail.getAllowChkPymnt());
        stmt.bindLong(41, _tmp_15);
        final Integer _tmp_16 = __booleanIntTypeConverter.fromBoolean(_tmpDetail.getAllowCcPymnt());
        stmt.bindLong(42, _tmp_16);
        final String _tmp_17 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpDetail.getPastAmtDue());
        if (_tmp_17 == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, _tmp_17);
        }
        final Long _tmp_18 = _tmpDetail.getCurrentDueTimestamp();
        if (_tmp_18 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, _tmp_18);
        }
        final Long _tmp_19 = _tmpDetail.getPastDueTimestamp();
        if (_tmp_19 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindLong(45, _tmp_19);
        }
        // The providers list is joined into a single string; fromString in getAllAccounts splits
        // it back into a list.
        final String _tmp_20 = __stringListConverter.toString(_tmpDetail.getProviders());
        if (_tmp_20 == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, _tmp_20);
        }
      }
    };
    // The delete adapter needs only the key, so its binder touches nothing but the id.
    this.__deletionAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      protected String createQuery() {
        // Removes the row whose _id equals the bound id; an id that matches no row deletes nothing
        // and raises no error.
        return "DELETE FROM `accounts` WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Account value) {
        // Unlike the insert, no nullif is applied, so an Account with id 0 targets a row whose _id
        // is literally 0.
        stmt.bindLong(1, value.getId());
      }
    };
    // The update adapter reuses the insert's column order for its SET list and appends the key as
    // a 47th parameter.
    this.__updateAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT means a constraint violation cancels this one statement and throws; the
        // exception leaves updateAccount before setTransactionSuccessful, so its transaction rolls
        // back.
        return "UPDATE OR ABORT `accounts` SET `_id` = ?,`defaultCustomer` = ?,`accountBalance` = ?,`total_amount_due` = ?,`due_date` = ?,`cons_class_cd` = ?,`uncollectible` = ?,`agreement_status` = ?,`primarySrvLocNbr` = ?,`service_type` = ?,`service_desc` = ?,`providerDesc` = ?,`dnp_sw` = ?,`bankDrfDt` = ?,`number_returned_checks` = ?,`reconnect_fee` = ?,`reconnect_min_due` = ?,`prepaid_avg_daily_amt` = ?,`prepaidNoticeBalance` = ?,`prepaid_mtr_days_remaining` = ?,`agreementAmount` = ?,`agreementPercent` = ?,`accountMessage` = ?,`accountMessageMap` = ?,`pers_acct_nbr` = ?,`printed_bills_on` = ?,`gatewayLocation` = ?,`cust_nbr` = ?,`account_number` = ?,`provider` = ?,`system_of_record` = ?,`enterprise_id` = ?,`company_id` = ?,`cust_name` = ?,`firstName` = ?,`lastName` = ?,`addr1` = ?,`city` = ?,`state` = ?,`zip` = ?,`allow_chk_pymnt` = ?,`allow_cc_pymnt` = ?,`past_due_amount` = ?,`current_due_timestamp` = ?,`past_due_date` = ?,`providers` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Account value) {
        // _id is set to the same id that the WHERE clause uses in parameter 47, so the key never
        // changes; for an Account with id 7, parameters 1 and 47 are both 7.
        stmt.bindLong(1, value.getId());
        final AccountSummary _tmpSummary = value.getSummary();
        final Integer _tmp = __booleanIntTypeConverter.fromBoolean(_tmpSummary.isDefaultCostomer());
        // Parameters 2 to 46 are bound exactly as in the insert binder; a column change must be
        // made in both binders and in getAllAccounts so that written and read positions still
        // agree.
        stmt.bindLong(2, _tmp);
        final String _tmp_1 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpSummary.getAccountBalance());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpSummary.getTotalAmtDue());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final Long _tmp_3 = _tmpSummary.getTotalDueTimestamp();
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_3);
        }
        if (_tmpSummary.getConsClassCd() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpSummary.getConsClassCd());
        }
        final Integer _tmp_4 = __booleanIntTypeConverter.fromBoolean(_tmpSummary.isUncollectible());
        stmt.bindLong(7, _tmp_4);
        stmt.bindLong(8, _tmpSummary.getAgreementStatus());
        if (_tmpSummary.getPrimaryServiceLocation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmpSummary.getPrimaryServiceLocation());
        }
        if (_tmpSummary.getService() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmpSummary.getService());
        }
        if (_tmpSummary.getServiceDesc() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmpSummary.getServiceDesc());
        }
        if (_tmpSummary.getProviderDesc() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmpSummary.getProviderDesc());
        }
        if (_tmpSummary.getDnpSw() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmpSummary.getDnpSw());
        }
        stmt.bindLong(14, _tmpSummary.getBankDraftTimestamp());
        stmt.bindLong(15, _tmpSummary.getNumberReturnedChecks());
        final String _tmp_5 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpSummary.getReconnectFee());
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_5);
        }
        final String _tmp_6 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpSummary.getReconnectMinDue());
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_6);
        }
        final String _tmp_7 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpSummary.getPrepaidAvgDailyAmt());
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_7);
        }
        final String _tmp_8 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpSummary.getPrepaidNoticeBalance());
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_8);
        }
        if (_tmpSummary.getPrepaidMtrDaysRemaining() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmpSummary.getPrepaidMtrDaysRemaining());
        }
        final String _tmp_9 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpSummary.getPrepaidArrangementAmount());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
        final String _tmp_10 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpSummary.getPrepaidArrangementPercent());
        if (_tmp_10 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_10);
        }
        if (_tmpSummary.getAccountMessage() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmpSummary.getAccountMessage());
        }
        final String _tmp_11 = __accountMessageMapTypeConverter.fromAccountMessageMap(_tmpSummary.getAccountMessageMap());
        if (_tmp_11 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_11);
        }
        stmt.bindLong(25, _tmpSummary.getPersAcctNbr());
        final Integer _tmp_12 = __booleanIntTypeConverter.fromBoolean(_tmpSummary.isPrintedBillOn());
        stmt.bindLong(26, _tmp_12);
        if (_tmpSummary.getGatewayLocationId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmpSummary.getGatewayLocationId());
        }
        final AccountId _tmp_13 = _tmpSummary.getId();
        if (_tmp_13.getCustNbr() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, _tmp_13.getCustNbr());
        }
        if (_tmp_13.getAcctNbr() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp_13.getAcctNbr());
        }
        if (_tmp_13.getProvider() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_13.getProvider());
        }
        // As in the insert, the system-of-record int is always bound, never NULL.
        final int _tmp_14 = __systemOfRecordIntTypeConverter.fromSystemOfRecord(_tmp_13.getSystemOfRecord());
        stmt.bindLong(31, _tmp_14);
        if (_tmp_13.getEnterpriseId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_13.getEnterpriseId());
        }
        if (_tmp_13.getCompanyId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_13.getCompanyId());
        }
        // Detail values again occupy parameters 34 to 46 in the same order as the insert.
        final AccountDetail _tmpDetail = value.getDetail();
        if (_tmpDetail.getCustName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmpDetail.getCustName());
        }
        if (_tmpDetail.getFirstName() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmpDetail.getFirstName());
        }
        if (_tmpDetail.getLastName() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmpDetail.getLastName());
        }
        if (_tmpDetail.getAddr1() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmpDetail.getAddr1());
        }
        if (_tmpDetail.getCity() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, _tmpDetail.getCity());
        }
        if (_tmpDetail.getState() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, _tmpDetail.getState());
        }
        if (_tmpDetail.getZip() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, _tmpDetail.getZip());
        }
        final Integer _tmp_15 = __booleanIntTypeConverter.fromBoolean(_tmpDetail.getAllowChkPymnt());
        stmt.bindLong(41, _tmp_15);
        final Integer _tmp_16 = __booleanIntTypeConverter.fromBoolean(_tmpDetail.getAllowCcPymnt());
        stmt.bindLong(42, _tmp_16);
        final String _tmp_17 = __stringBigDecimalRoundTo2PlacesConverter.fromBigDecimal(_tmpDetail.getPastAmtDue());
        if (_tmp_17 == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, _tmp_17);
        }
        final Long _tmp_18 = _tmpDetail.getCurrentDueTimestamp();
        if (_tmp_18 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, _tmp_18);
        }
        final Long _tmp_19 = _tmpDetail.getPastDueTimestamp();
        if (_tmp_19 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindLong(45, _tmp_19);
        }
        // Providers list is flattened with the same converter used by the insert, so both paths
        // store identical text for the same list.
        final String _tmp_20 = __stringListConverter.toString(_tmpDetail.getProviders());
        if (_tmp_20 == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, _tmp_20);
        }
        // The WHERE key; if it were left unbound SQLite would treat it as NULL, and _id = NULL
        // matches no row, so the update would silently do nothing.
        stmt.bindLong(47, value.getId());
      }
    };
    // Shared statements compile their SQL for reuse; each DAO method acquires one before binding
    // and must release it afterwards so the next call can take it.
    this.__preparedStmtOfUpdateBankDraftDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row whose account_number equals the bound value is changed, which can be more than
        // one row when the same account number is stored under several _id values.
        final String _query = "UPDATE accounts SET bankDrfDt = ? WHERE account_number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePrintedBillsOn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 receives the converter's integer for the boolean, parameter 2 the account
        // number, matching SET then WHERE order.
        final String _query = "UPDATE accounts SET printed_bills_on = ? WHERE account_number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfTurnPrintedBillsOffForEveryAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The literal 0 is written without passing through the boolean converter, so these rows
        // read back as false only when that converter maps 0 to false.
        final String _query = "UPDATE accounts SET printed_bills_on = 0";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so a single execution removes every account row.
        final String _query = "DELETE FROM accounts";
        return _query;
      }
    };
  }

  // Inserts one Account in its own transaction; because the adapter uses INSERT OR REPLACE, an
  // Account whose id already exists overwrites that row instead of adding a second one.
  @Override
  public void insertAccount(final Account account) {
    // Room's guard against calling this blocking method inside a suspending transaction; it runs
    // before any transaction is started, so a rejected call leaves the database untouched.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only when insert returns normally; if insert throws, the
    // finally block still calls endTransaction, which then rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccount.insert(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction, so a failure on any element rolls back every
  // earlier element of the same call; an empty list starts and commits a transaction that writes
  // nothing.
  @Override
  public void insertAccounts(final List<? extends Account> accounts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element runs the same INSERT OR REPLACE in list order, so two entries sharing a
      // non-zero id leave only the later one stored.
      __insertionAdapterOfAccount.insert(accounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row keyed by the Account's id inside a transaction; a missing row is not an error.
  @Override
  public void deleteAccount(final Account account) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and executes the delete; the affected-row count it produces is
      // discarded here.
      __deletionAdapterOfAccount.handle(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every stored column of the row keyed by the Account's id; when no such row exists
  // nothing is changed and nothing is inserted.
  @Override
  public void updateAccount(final Account account) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure from the OR ABORT update throws out of handle, skipping
      // setTransactionSuccessful so the transaction rolls back.
      __updateAdapterOfAccount.handle(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets bankDrfDt for all rows carrying the given account number, using the shared statement
  // rather than loading and rewriting whole Accounts.
  @Override
  public void updateBankDraftDate(final long bankDraftDate, final long accountNumber) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the try; the outer finally releases it even when the
    // update throws, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBankDraftDate.acquire();
    int _argIndex = 1;
    // Index 1 is the new draft date and index 2 the account number, matching the order of the
    // placeholders in the SQL.
    _stmt.bindLong(_argIndex, bankDraftDate);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, accountNumber);
    // The transaction is nested inside the try so the statement is released after the transaction
    // has ended, whether it committed or rolled back.
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows changed, which is ignored; an account
        // number matching zero rows completes without error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateBankDraftDate.release(_stmt);
    }
  }

  // Sets printed_bills_on for every row carrying the given account number, in one transaction,
  // through the shared statement.
  @Override
  public void updatePrintedBillsOn(final boolean printedBillsOn, final long accountNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrintedBillsOn.acquire();
    int _argIndex = 1;
    // Unlike turnPrintedBillsOffForEveryAccount, the flag here goes through the boolean converter,
    // the same path the entity binders use for this column.
    final Integer _tmp = __booleanIntTypeConverter.fromBoolean(printedBillsOn);
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // The account number fills the WHERE placeholder; rows with NULL account_number are never
    // changed.
    _stmt.bindLong(_argIndex, accountNumber);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePrintedBillsOn.release(_stmt);
    }
  }

  // Clears printed_bills_on on every row in one transaction; with no parameters, nothing is bound
  // between acquire and execute.
  @Override
  public void turnPrintedBillsOffForEveryAccount() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfTurnPrintedBillsOffForEveryAccount.acquire();
    try {
      __db.beginTransaction();
      try {
        // All rows are changed by this single statement, so the transaction either applies to the
        // whole table or to none of it.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfTurnPrintedBillsOffForEveryAccount.release(_stmt);
    }
  }

  // Deletes every account row in one transaction; an empty table is not an error.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // The deleted-row count is ignored, so callers cannot learn from this method how many
        // accounts were removed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Loads every row of accounts and rebuilds each into an Account with freshly built AccountId,
  // AccountSummary and AccountDetail objects; row order is whatever SQLite returns, since the
  // query has no ORDER BY.
  @Override
  public List<Account> getAllAccounts() {
    final String _sql = "SELECT * FROM accounts";
    // The second argument is the number of bound arguments, zero here; the query object is
    // returned to Room's pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for no copy of the cursor and null passes no cancellation signal, so
    // rows are read straight from the live cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop; a column missing from the
      // result throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDefaultCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultCustomer");
      final int _cursorIndexOfAccountBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "accountBalance");
      final int _cursorIndexOfTotalAmountDue = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount_due");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
      final int _cursorIndexOfConsClassCd = CursorUtil.getColumnIndexOrThrow(_cursor, "cons_class_cd");
      final int _cursorIndexOfUncollectible = CursorUtil.getColumnIndexOrThrow(_cursor, "uncollectible");
      final int _cursorIndexOfAgreementStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "agreement_status");
      final int _cursorIndexOfPrimaryServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "primarySrvLocNbr");
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type");
      final int _cursorIndexOfServiceDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "service_desc");
      final int _cursorIndexOfProviderDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "providerDesc");
      final int _cursorIndexOfDnpSw = CursorUtil.getColumnIndexOrThrow(_cursor, "dnp_sw");
      final int _cursorIndexOfBankDraftTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "bankDrfDt");
      final int _cursorIndexOfNumberReturnedChecks = CursorUtil.getColumnIndexOrThrow(_cursor, "number_returned_checks");
      final int _cursorIndexOfReconnectFee = CursorUtil.getColumnIndexOrThrow(_cursor, "reconnect_fee");
      final int _cursorIndexOfReconnectMinDue = CursorUtil.getColumnIndexOrThrow(_cursor, "reconnect_min_due");
      final int _cursorIndexOfPrepaidAvgDailyAmt = CursorUtil.getColumnIndexOrThrow(_cursor, "prepaid_avg_daily_amt");
      final int _cursorIndexOfPrepaidNoticeBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "prepaidNoticeBalance");
      final int _cursorIndexOfPrepaidMtrDaysRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "prepaid_mtr_days_remaining");
      final int _cursorIndexOfPrepaidArrangementAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "agreementAmount");
      final int _cursorIndexOfPrepaidArrangementPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "agreementPercent");
      final int _cursorIndexOfAccountMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "accountMessage");
      final int _cursorIndexOfAccountMessageMap = CursorUtil.getColumnIndexOrThrow(_cursor, "accountMessageMap");
      final int _cursorIndexOfPersAcctNbr = CursorUtil.getColumnIndexOrThrow(_cursor, "pers_acct_nbr");
      final int _cursorIndexOfPrintedBillOn = CursorUtil.getColumnIndexOrThrow(_cursor, "printed_bills_on");
      final int _cursorIndexOfGatewayLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayLocation");
      final int _cursorIndexOfCustNbr = CursorUtil.getColumnIndexOrThrow(_cursor, "cust_nbr");
      final int _cursorIndexOfAcctNbr = CursorUtil.getColumnIndexOrThrow(_cursor, "account_number");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfSystemOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "system_of_record");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfCustName = CursorUtil.getColumnIndexOrThrow(_cursor, "cust_name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfAddr1 = CursorUtil.getColumnIndexOrThrow(_cursor, "addr1");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfAllowChkPymnt = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_chk_pymnt");
      final int _cursorIndexOfAllowCcPymnt = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_cc_pymnt");
      final int _cursorIndexOfPastAmtDue = CursorUtil.getColumnIndexOrThrow(_cursor, "past_due_amount");
      final int _cursorIndexOfCurrentDueTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "current_due_timestamp");
      final int _cursorIndexOfPastDueTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "past_due_date");
      final int _cursorIndexOfProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "providers");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
      // Each pass reads one row; moveToNext returns false after the last row, ending the loop.
      while(_cursor.moveToNext()) {
        final Account _item;
        final long _tmpId;
        // The row key is read without a null check and becomes the third Account constructor
        // argument.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final AccountId _tmpId_1;
        // A new AccountId is built for every row, so returned Accounts share no nested objects and
        // can be changed independently.
        _tmpId_1 = new AccountId();
        final Long _tmpCustNbr;
        // Nullable columns are tested with isNull first so SQL NULL becomes Java null rather than
        // a default number.
        if (_cursor.isNull(_cursorIndexOfCustNbr)) {
          _tmpCustNbr = null;
        } else {
          _tmpCustNbr = _cursor.getLong(_cursorIndexOfCustNbr);
        }
        _tmpId_1.setCustNbr(_tmpCustNbr);
        final Long _tmpAcctNbr;
        if (_cursor.isNull(_cursorIndexOfAcctNbr)) {
          _tmpAcctNbr = null;
        } else {
          _tmpAcctNbr = _cursor.getLong(_cursorIndexOfAcctNbr);
        }
        _tmpId_1.setAcctNbr(_tmpAcctNbr);
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        _tmpId_1.setProvider(_tmpProvider);
        final int _tmp;
        // system_of_record is read with getInt without a null check and handed straight to the
        // converter, mirroring the binder that always stores a number there.
        _tmp = _cursor.getInt(_cursorIndexOfSystemOfRecord);
        _tmpId_1.setSystemOfRecord(__systemOfRecordIntTypeConverter.toSystemOfRecord(_tmp));
        final String _tmpEnterpriseId;
        if (_cursor.isNull(_cursorIndexOfEnterpriseId)) {
          _tmpEnterpriseId = null;
        } else {
          _tmpEnterpriseId = _cursor.getString(_cursorIndexOfEnterpriseId);
        }
        _tmpId_1.setEnterpriseId(_tmpEnterpriseId);
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        _tmpId_1.setCompanyId(_tmpCompanyId);
        final AccountSummary _tmpSummary;
        // A new AccountSummary is filled field by field through setters; the AccountId built above
        // is attached only after all of its own fields are set.
        _tmpSummary = new AccountSummary();
        final boolean _tmpDefaultCostomer;
        final int _tmp_1;
        // Boolean columns are read as ints and turned back with toBoolean, reversing fromBoolean
        // in the binders.
        _tmp_1 = _cursor.getInt(_cursorIndexOfDefaultCustomer);
        _tmpDefaultCostomer = __booleanIntTypeConverter.toBoolean(_tmp_1);
        _tmpSummary.setDefaultCostomer(_tmpDefaultCostomer);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAccountBalance)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAccountBalance);
        }
        final BigDecimal _tmpAccountBalance;
        // The converter receives null for a NULL column, so it decides what a missing amount
        // becomes.
        _tmpAccountBalance = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_2);
        _tmpSummary.setAccountBalance(_tmpAccountBalance);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTotalAmountDue)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfTotalAmountDue);
        }
        final BigDecimal _tmpTotalAmtDue;
        _tmpTotalAmtDue = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_3);
        _tmpSummary.setTotalAmtDue(_tmpTotalAmtDue);
        final Long _tmpTotalDueTimestamp;
        if (_cursor.isNull(_cursorIndexOfDueDate)) {
          _tmpTotalDueTimestamp = null;
        } else {
          _tmpTotalDueTimestamp = _cursor.getLong(_cursorIndexOfDueDate);
        }
        _tmpSummary.setTotalDueTimestamp(_tmpTotalDueTimestamp);
        final String _tmpConsClassCd;
        if (_cursor.isNull(_cursorIndexOfConsClassCd)) {
          _tmpConsClassCd = null;
        } else {
          _tmpConsClassCd = _cursor.getString(_cursorIndexOfConsClassCd);
        }
        _tmpSummary.setConsClassCd(_tmpConsClassCd);
        final boolean _tmpUncollectible;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfUncollectible);
        _tmpUncollectible = __booleanIntTypeConverter.toBoolean(_tmp_4);
        _tmpSummary.setUncollectible(_tmpUncollectible);
        final long _tmpAgreementStatus;
        // agreement_status, bankDrfDt, number_returned_checks and pers_acct_nbr are read without
        // null checks, matching the binders, which always store numbers in them.
        _tmpAgreementStatus = _cursor.getLong(_cursorIndexOfAgreementStatus);
        _tmpSummary.setAgreementStatus(_tmpAgreementStatus);
        final String _tmpPrimaryServiceLocation;
        if (_cursor.isNull(_cursorIndexOfPrimaryServiceLocation)) {
          _tmpPrimaryServiceLocation = null;
        } else {
          _tmpPrimaryServiceLocation = _cursor.getString(_cursorIndexOfPrimaryServiceLocation);
        }
        _tmpSummary.setPrimaryServiceLocation(_tmpPrimaryServiceLocation);
        final String _tmpService;
        if (_cursor.isNull(_cursorIndexOfService)) {
          _tmpService = null;
        } else {
          _tmpService = _cursor.getString(_cursorIndexOfService);
        }
        _tmpSummary.setService(_tmpService);
        final String _tmpServiceDesc;
        if (_cursor.isNull(_cursorIndexOfServiceDesc)) {
          _tmpServiceDesc = null;
        } else {
          _tmpServiceDesc = _cursor.getString(_cursorIndexOfServiceDesc);
        }
        _tmpSummary.setServiceDesc(_tmpServiceDesc);
        final String _tmpProviderDesc;
        if (_cursor.isNull(_cursorIndexOfProviderDesc)) {
          _tmpProviderDesc = null;
        } else {
          _tmpProviderDesc = _cursor.getString(_cursorIndexOfProviderDesc);
        }
        _tmpSummary.setProviderDesc(_tmpProviderDesc);
        final String _tmpDnpSw;
        if (_cursor.isNull(_cursorIndexOfDnpSw)) {
          _tmpDnpSw = null;
        } else {
          _tmpDnpSw = _cursor.getString(_cursorIndexOfDnpSw);
        }
        _tmpSummary.setDnpSw(_tmpDnpSw);
        final long _tmpBankDraftTimestamp;
        // This is the same column that updateBankDraftDate can change after insertion, so the
        // value read here reflects the latest targeted update.
        _tmpBankDraftTimestamp = _cursor.getLong(_cursorIndexOfBankDraftTimestamp);
        _tmpSummary.setBankDraftTimestamp(_tmpBankDraftTimestamp);
        final long _tmpNumberReturnedChecks;
        _tmpNumberReturnedChecks = _cursor.getLong(_cursorIndexOfNumberReturnedChecks);
        _tmpSummary.setNumberReturnedChecks(_tmpNumberReturnedChecks);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfReconnectFee)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfReconnectFee);
        }
        final BigDecimal _tmpReconnectFee;
        _tmpReconnectFee = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_5);
        _tmpSummary.setReconnectFee(_tmpReconnectFee);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfReconnectMinDue)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfReconnectMinDue);
        }
        final BigDecimal _tmpReconnectMinDue;
        _tmpReconnectMinDue = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_6);
        _tmpSummary.setReconnectMinDue(_tmpReconnectMinDue);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfPrepaidAvgDailyAmt)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfPrepaidAvgDailyAmt);
        }
        final BigDecimal _tmpPrepaidAvgDailyAmt;
        _tmpPrepaidAvgDailyAmt = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_7);
        _tmpSummary.setPrepaidAvgDailyAmt(_tmpPrepaidAvgDailyAmt);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfPrepaidNoticeBalance)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfPrepaidNoticeBalance);
        }
        final BigDecimal _tmpPrepaidNoticeBalance;
        _tmpPrepaidNoticeBalance = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_8);
        _tmpSummary.setPrepaidNoticeBalance(_tmpPrepaidNoticeBalance);
        final String _tmpPrepaidMtrDaysRemaining;
        if (_cursor.isNull(_cursorIndexOfPrepaidMtrDaysRemaining)) {
          _tmpPrepaidMtrDaysRemaining = null;
        } else {
          _tmpPrepaidMtrDaysRemaining = _cursor.getString(_cursorIndexOfPrepaidMtrDaysRemaining);
        }
        _tmpSummary.setPrepaidMtrDaysRemaining(_tmpPrepaidMtrDaysRemaining);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPrepaidArrangementAmount)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfPrepaidArrangementAmount);
        }
        final BigDecimal _tmpPrepaidArrangementAmount;
        _tmpPrepaidArrangementAmount = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_9);
        _tmpSummary.setPrepaidArrangementAmount(_tmpPrepaidArrangementAmount);
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfPrepaidArrangementPercent)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfPrepaidArrangementPercent);
        }
        final BigDecimal _tmpPrepaidArrangementPercent;
        _tmpPrepaidArrangementPercent = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_10);
        _tmpSummary.setPrepaidArrangementPercent(_tmpPrepaidArrangementPercent);
        final String _tmpAccountMessage;
        if (_cursor.isNull(_cursorIndexOfAccountMessage)) {
          _tmpAccountMessage = null;
        } else {
          _tmpAccountMessage = _cursor.getString(_cursorIndexOfAccountMessage);
        }
        _tmpSummary.setAccountMessage(_tmpAccountMessage);
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfAccountMessageMap)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfAccountMessageMap);
        }
        // toAccountMessageMap is called even when the column is NULL, so that converter decides
        // what an absent map turns into.
        _tmpSummary.setAccountMessageMap(__accountMessageMapTypeConverter.toAccountMessageMap(_tmp_11));
        final long _tmpPersAcctNbr;
        _tmpPersAcctNbr = _cursor.getLong(_cursorIndexOfPersAcctNbr);
        _tmpSummary.setPersAcctNbr(_tmpPersAcctNbr);
        final boolean _tmpPrintedBillOn;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfPrintedBillOn);
        _tmpPrintedBillOn = __booleanIntTypeConverter.toBoolean(_tmp_12);
        _tmpSummary.setPrintedBillOn(_tmpPrintedBillOn);
        final String _tmpGatewayLocationId;
        if (_cursor.isNull(_cursorIndexOfGatewayLocationId)) {
          _tmpGatewayLocationId = null;
        } else {
          _tmpGatewayLocationId = _cursor.getString(_cursorIndexOfGatewayLocationId);
        }
        _tmpSummary.setGatewayLocationId(_tmpGatewayLocationId);
        // Attaching the id last means the summary is complete, including its AccountId, before it
        // reaches the Account constructor.
        _tmpSummary.setId(_tmpId_1);
        final AccountDetail _tmpDetail;
        // AccountDetail is filled from columns 34 to 46 of the insert order, independently of the
        // summary.
        _tmpDetail = new AccountDetail();
        final String _tmpCustName;
        if (_cursor.isNull(_cursorIndexOfCustName)) {
          _tmpCustName = null;
        } else {
          _tmpCustName = _cursor.getString(_cursorIndexOfCustName);
        }
        _tmpDetail.setCustName(_tmpCustName);
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        _tmpDetail.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        _tmpDetail.setLastName(_tmpLastName);
        final String _tmpAddr1;
        if (_cursor.isNull(_cursorIndexOfAddr1)) {
          _tmpAddr1 = null;
        } else {
          _tmpAddr1 = _cursor.getString(_cursorIndexOfAddr1);
        }
        _tmpDetail.setAddr1(_tmpAddr1);
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        _tmpDetail.setCity(_tmpCity);
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        _tmpDetail.setState(_tmpState);
        final String _tmpZip;
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _tmpZip = null;
        } else {
          _tmpZip = _cursor.getString(_cursorIndexOfZip);
        }
        _tmpDetail.setZip(_tmpZip);
        final boolean _tmpAllowChkPymnt;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfAllowChkPymnt);
        _tmpAllowChkPymnt = __booleanIntTypeConverter.toBoolean(_tmp_13);
        _tmpDetail.setAllowChkPymnt(_tmpAllowChkPymnt);
        final boolean _tmpAllowCcPymnt;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfAllowCcPymnt);
        _tmpAllowCcPymnt = __booleanIntTypeConverter.toBoolean(_tmp_14);
        _tmpDetail.setAllowCcPymnt(_tmpAllowCcPymnt);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfPastAmtDue)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfPastAmtDue);
        }
        final BigDecimal _tmpPastAmtDue;
        _tmpPastAmtDue = __stringBigDecimalRoundTo2PlacesConverter.toBigDecimal(_tmp_15);
        _tmpDetail.setPastAmtDue(_tmpPastAmtDue);
        final Long _tmpCurrentDueTimestamp;
        if (_cursor.isNull(_cursorIndexOfCurrentDueTimestamp)) {
          _tmpCurrentDueTimestamp = null;
        } else {
          _tmpCurrentDueTimestamp = _cursor.getLong(_cursorIndexOfCurrentDueTimestamp);
        }
        _tmpDetail.setCurrentDueTimestamp(_tmpCurrentDueTimestamp);
        final Long _tmpPastDueTimestamp;
        if (_cursor.isNull(_cursorIndexOfPastDueTimestamp)) {
          _tmpPastDueTimestamp = null;
        } else {
          _tmpPastDueTimestamp = _cursor.getLong(_cursorIndexOfPastDueTimestamp);
        }
        _tmpDetail.setPastDueTimestamp(_tmpPastDueTimestamp);
        final List<String> _tmpProviders;
        final String _tmp_16;
        if (_cursor.isNull(_cursorIndexOfProviders)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getString(_cursorIndexOfProviders);
        }
        // fromString receives null when the providers column is NULL, so the converter determines
        // whether the field becomes null or an empty list.
        _tmpProviders = __stringListConverter.fromString(_tmp_16);
        _tmpDetail.setProviders(_tmpProviders);
        // The constructor takes summary, detail and then the _id key, in that order.
        _item = new Account(_tmpSummary,_tmpDetail,_tmpId);
        _result.add(_item);
      }
      // The list is returned before the finally block runs; the cursor is already fully consumed
      // at that point.
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even when a column lookup or a converter
      // throws part way through.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the distinct provider and description pairs stored for one account number; the list is
  // empty when no row carries that number.
  @Override
  public List<ProviderAndDescription> getProviderDescriptions(final long accountNumber) {
    // DISTINCT collapses repeated pairs, so rows (A, x), (A, x) and (B, NULL) for the same account
    // number produce two items.
    final String _sql = "SELECT DISTINCT provider , providerDesc FROM accounts WHERE account_number = ?";
    // One argument slot is reserved for the account-number placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding happens before the query runs; the statement is still released in finally if the
    // query fails.
    _statement.bindLong(_argIndex, accountNumber);
    __db.assertNotSuspendingTransaction();
    // No column-name lookup is done because the two columns are read by position.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count, so an account number with no rows yields an empty list.
      final List<ProviderAndDescription> _result = new ArrayList<ProviderAndDescription>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProviderAndDescription _item;
        final String _item_1;
        // Position 0 is provider and position 1 providerDesc, following the SELECT list; swapping
        // them there would swap the two constructor arguments.
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        final String _item_2;
        if (_cursor.isNull(1)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(1);
        }
        // Provider is passed first and description second; either can be null when the column is
        // NULL.
        _item = new ProviderAndDescription(_item_1,_item_2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns each distinct provider among rows whose agreement_status is below 40.
  @Override
  public List<String> getActiveAccountProviders() {
    // A status of 39 is included and 40 or higher excluded; a NULL status makes the comparison
    // unknown, so such rows are left out.
    final String _sql = "SELECT DISTINCT provider FROM accounts WHERE agreement_status < 40";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL provider becomes a null list element; DISTINCT treats NULLs as equal, so at most
        // one null appears.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        // Elements are added in the order SQLite returns them; there is no ORDER BY, so callers
        // get no guaranteed ordering.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports whether the accounts table has no rows, without counting or loading any of them.
  @Override
  public boolean isEmpty() {
    // NOT EXISTS yields 1 when the table has no rows and 0 otherwise, and this SELECT without FROM
    // always returns exactly one row.
    final String _sql = "SELECT NOT EXISTS (SELECT 1 FROM accounts)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // moveToFirst positions on that single result row before the value is read.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // The 0 or 1 from SQLite passes through the same boolean converter used for the stored
        // flags.
        _result = __booleanIntTypeConverter.toBoolean(_tmp);
      } else {
        // The false fallback applies only if the cursor has no row at all.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no converter instances have to be supplied to the database from outside; all five
  // converters used here are created as fields of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
