/*
 * Builds, checks and empties the app's local SQLite database through Room, and hands each caller
 * one shared data-access object per interface. createOpenHelper wraps the delegate in a
 * RoomOpenHelper. Its createAllTables lays out every table and index on a fresh file,
 * onValidateSchema compares the live tables against the expected shapes, and onOpen turns on
 * foreign keys before invalidation tracking starts. createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables each name the same tables. A
 * table added in one of them must therefore be added in all five. Each DAO implementation receives
 * this database object in its constructor.
 */
package coop.nisc.android.core.database.impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import coop.nisc.android.core.database.dao.AccountDAO;
import coop.nisc.android.core.database.dao.AccountTimeStampDAO;
import coop.nisc.android.core.database.dao.AddressDAO;
import coop.nisc.android.core.database.dao.ConsumerReadMeterSummaryDAO;
import coop.nisc.android.core.database.dao.CustomerDAO;
import coop.nisc.android.core.database.dao.HomeScreenUsageDAO;
import coop.nisc.android.core.database.dao.IntervalReadingDAO;
import coop.nisc.android.core.database.dao.InvoiceDAO;
import coop.nisc.android.core.database.dao.MemberInformationDAO;
import coop.nisc.android.core.database.dao.MeterDAO;
import coop.nisc.android.core.database.dao.MeterNumberToBaseIdDAO;
import coop.nisc.android.core.database.dao.MiscellaneousReceivableAccountDAO;
import coop.nisc.android.core.database.dao.NiscNotificationDAO;
import coop.nisc.android.core.database.dao.PaymentDAO;
import coop.nisc.android.core.database.dao.PaymentExtensionDAO;
import coop.nisc.android.core.database.dao.PaymentExtensionInstallmentDAO;
import coop.nisc.android.core.database.dao.PrepaidHistoryDAO;
import coop.nisc.android.core.database.dao.PrepaidHistoryDetailDAO;
import coop.nisc.android.core.database.dao.PresentmentProfileDAO;
import coop.nisc.android.core.database.dao.ScheduledPaymentDAO;
import coop.nisc.android.core.database.dao.ServiceLocationDAO;
import coop.nisc.android.core.database.dao.ServicePointDAO;
import coop.nisc.android.core.database.dao.SystemIdDAO;
import coop.nisc.android.core.database.dao.TemperatureSummaryDAO;
import coop.nisc.android.core.database.dao.UsageMonthDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.AlertDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.BedtimePcDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.ConnectedDeviceDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.CpeConfigurationDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.CpeConnectedDeviceCrossRefDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.CpeDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.DeviceProfileDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.SelfCareAlertActionDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.SubscriberDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.WifiSettingsDAO;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import coop.nisc.android.core.database.dao.AccountDAO_Impl;
import coop.nisc.android.core.database.dao.AccountTimeStampDAO_Impl;
import coop.nisc.android.core.database.dao.AddressDAO_Impl;
import coop.nisc.android.core.database.dao.ConsumerReadMeterSummaryDAO_Impl;
import coop.nisc.android.core.database.dao.CustomerDAO_Impl;
import coop.nisc.android.core.database.dao.HomeScreenUsageDAO_Impl;
import coop.nisc.android.core.database.dao.IntervalReadingDAO_Impl;
import coop.nisc.android.core.database.dao.InvoiceDAO_Impl;
import coop.nisc.android.core.database.dao.MemberInformationDAO_Impl;
import coop.nisc.android.core.database.dao.MeterDAO_Impl;
import coop.nisc.android.core.database.dao.MeterNumberToBaseIdDAO_Impl;
import coop.nisc.android.core.database.dao.MiscellaneousReceivableAccountDAO_Impl;
import coop.nisc.android.core.database.dao.NiscNotificationDAO_Impl;
import coop.nisc.android.core.database.dao.PaymentDAO_Impl;
import coop.nisc.android.core.database.dao.PaymentExtensionDAO_Impl;
import coop.nisc.android.core.database.dao.PaymentExtensionInstallmentDAO_Impl;
import coop.nisc.android.core.database.dao.PrepaidHistoryDAO_Impl;
import coop.nisc.android.core.database.dao.PrepaidHistoryDetailDAO_Impl;
import coop.nisc.android.core.database.dao.PresentmentProfileDAO_Impl;
import coop.nisc.android.core.database.dao.ScheduledPaymentDAO_Impl;
import coop.nisc.android.core.database.dao.ServiceLocationDAO_Impl;
import coop.nisc.android.core.database.dao.ServicePointDAO_Impl;
import coop.nisc.android.core.database.dao.SystemIdDAO_Impl;
import coop.nisc.android.core.database.dao.TemperatureSummaryDAO_Impl;
import coop.nisc.android.core.database.dao.UsageMonthDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.AlertDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.BedtimePcDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.ConnectedDeviceDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.CpeConfigurationDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.CpeConnectedDeviceCrossRefDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.CpeDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.DeviceProfileDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.SelfCareAlertActionDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.SubscriberDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.WifiSettingsDAO_Impl;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is the concrete database class. It holds one lazily created DAO per getter shown here, and
 * it lists every table for invalidation and clearing.
 *
 * <p>Subclass of NiscMobileRoomDatabase that hands out one DAO instance per DAO type, created on
 * first request and reused for the life of this database object. Every accessor below follows the
 * same double-checked locking pattern, so a change to one should be made to all of them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NiscMobileRoomDatabase_Impl extends NiscMobileRoomDatabase {
  // Each DAO field is volatile so that an instance assigned on one thread is visible to readers on
  // other threads without holding a lock.
  // Each DAO field is created lazily by its getter. The fields are volatile so the unlocked first
  // null check in the getters sees a fully built instance published by another thread.
  private volatile HomeScreenUsageDAO _homeScreenUsageDAO;

  // Only prepaidHistoryDAO() assigns this private field; it stays null until that getter first
  // runs.
  private volatile PrepaidHistoryDAO _prepaidHistoryDAO;

  // Only niscNotificationDAO() assigns this field, inside the lock on this database object.
  private volatile NiscNotificationDAO _niscNotificationDAO;

  // Set once by consumerReadMeterSummaryDAO() and never cleared afterwards by any code in this
  // class.
  private volatile ConsumerReadMeterSummaryDAO _consumerReadMeterSummaryDAO;

  // Filled lazily by paymentExtensionDAO(); null means that getter has not yet completed a call.
  private volatile PaymentExtensionDAO _paymentExtensionDAO;

  // Only meterDAO() writes this field; later calls reuse the stored instance.
  private volatile MeterDAO _meterDAO;

  // Assigned by intervalReadingDAO() under the shared lock, then read without locking.
  private volatile IntervalReadingDAO _intervalReadingDAO;

  // Set once by serviceLocationDAO(); no code in this class resets it to null.
  private volatile ServiceLocationDAO _serviceLocationDAO;

  // Only servicePointDAO() assigns this field, on its first successful call.
  private volatile ServicePointDAO _servicePointDAO;

  // Filled by systemIdDAO(); it stays null until then.
  private volatile SystemIdDAO _systemIdDAO;

  // Only customerDAO() writes this field, and it does so at most once.
  private volatile CustomerDAO _customerDAO;

  // Set by addressDAO() under the lock on this database object.
  private volatile AddressDAO _addressDAO;

  // Filled lazily by miscellaneousReceivableAccountDAO(); after that, unlocked reads return it.
  private volatile MiscellaneousReceivableAccountDAO _miscellaneousReceivableAccountDAO;

  // Only meterNumberToBaseIdDAO() assigns this field.
  private volatile MeterNumberToBaseIdDAO _meterNumberToBaseIdDAO;

  // Set once by usageMonthDAO(); it stays null before that getter's first call.
  private volatile UsageMonthDAO _usageMonthDAO;

  // Filled by prepaidHistoryDetailDAO() and kept for the life of this object.
  private volatile PrepaidHistoryDetailDAO _prepaidHistoryDetailDAO;

  // Only paymentExtensionInstallmentDAO() writes this field, inside its synchronized block.
  private volatile PaymentExtensionInstallmentDAO _paymentExtensionInstallmentDAO;

  // Set once by presentmentProfileDAO(); no code in this class resets it.
  private volatile PresentmentProfileDAO _presentmentProfileDAO;

  // Filled lazily by invoiceDAO().
  private volatile InvoiceDAO _invoiceDAO;

  // Only accountDAO() assigns this field, the first time that getter finds it null under the lock.
  private volatile AccountDAO _accountDAO;

  // Set by temperatureSummaryDAO() and reused by every later call.
  private volatile TemperatureSummaryDAO _temperatureSummaryDAO;

  // Filled once by accountTimeStampDAO().
  private volatile AccountTimeStampDAO _accountTimeStampDAO;

  // Only subscriberDAO() writes this field.
  private volatile SubscriberDAO _subscriberDAO;

  // Set lazily by deviceProfileDAO() under the shared lock.
  private volatile DeviceProfileDAO _deviceProfileDAO;

  // Filled by cpeDAO(); it stays null until that getter runs.
  private volatile CpeDAO _cpeDAO;

  // Only connectedDeviceDAO() assigns this field.
  private volatile ConnectedDeviceDAO _connectedDeviceDAO;

  // Written by the getter bedTimePcDAO(), whose name differs in letter case from this field's
  // name.
  private volatile BedtimePcDAO _bedtimePcDAO;

  // Set once by wifiSettingsDAO().
  private volatile WifiSettingsDAO _wifiSettingsDAO;

  // Only alertDAO() assigns this field, under the lock on this database object.
  private volatile AlertDAO _alertDAO;

  // Filled lazily by selfCareAlertActionDAO().
  private volatile SelfCareAlertActionDAO _selfCareAlertActionDAO;

  // Set once by cpeConfigurationDAO() and kept afterwards.
  private volatile CpeConfigurationDAO _cpeConfigurationDAO;

  // Only cpeConnectedDeviceCrossRefDAO() writes this field.
  private volatile CpeConnectedDeviceCrossRefDAO _cpeConnectedDeviceCrossRefDAO;

  // Filled by memberInformationDAO() on its first call.
  private volatile MemberInformationDAO _memberInformationDAO;

  // Set once by paymentDAO(); no code in this class clears it.
  private volatile PaymentDAO _paymentDAO;

  // Only scheduledPaymentDAO() assigns this field, under the shared lock.
  private volatile ScheduledPaymentDAO _scheduledPaymentDAO;

  // Called by the base class during setup. It builds a RoomOpenHelper around the delegate below
  // and hands it, as the callback, to an open helper made by the configured factory. Nothing is
  // opened here. The file is first touched when a writable or readable database is requested, and
  // only then do create, migration, validation and open run through the delegate.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The value 65 passed to the delegate is the schema version these statements describe; the
    // open helper compares it with the version stored in the file to choose between creating and
    // upgrading. The first string after the delegate is the identity hash, which must equal the
    // value inserted into room_master_table below. The second string is another hash that
    // RoomOpenHelper also accepts when it checks a file's identity.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(65) {
      // Runs on a brand-new file before onCreate, and again after dropAllTables when Room rebuilds
      // the file. Every statement uses IF NOT EXISTS, so a table that already exists is left
      // untouched, rows and shape alike, even if its shape differs from the one written here.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every data column may be NULL; only _id is required. AUTOINCREMENT makes SQLite record
        // the highest issued id in sqlite_sequence, so an id freed by a delete is never handed out
        // again. usage_month rows point at this _id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_screen_usage` (`customer_id` TEXT, `account_id` TEXT, `service_location` TEXT, `provider` TEXT, `service` TEXT, `display_mode` TEXT, `percent_change` REAL, `industry` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // home_screen_usage_id is NOT NULL and references home_screen_usage(_id) with ON DELETE
        // CASCADE. Deleting the home_screen_usage row with _id 7 also deletes every usage_month
        // row whose home_screen_usage_id is 7. Inserting a row whose parent id does not exist
        // fails, but only while foreign keys are enabled, which onOpen does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `usage_month` (`month` INTEGER, `year` INTEGER, `usage` INTEGER, `cost` REAL, `type` TEXT, `units_of_measure` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `home_screen_usage_id` INTEGER NOT NULL, FOREIGN KEY(`home_screen_usage_id`) REFERENCES `home_screen_usage`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // account_id is the only required data column. The dates are INTEGER, but balances and
        // amounts are TEXT, so SQL ordering or comparison on the amount columns works on strings:
        // '10.00' sorts before '9.50'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prepaid_history` (`account_id` TEXT NOT NULL, `provider` TEXT, `bill_date_time` INTEGER, `current_balance` TEXT, `average_daily_amount` TEXT, `daily_bill_amount` TEXT, `average_daily_kilo_watt_hour` TEXT, `daily_kilo_watt_hour_usage` TEXT, `amount_used_last_month` TEXT, `arrangement_percentage` TEXT, `last_payment_date_time` INTEGER, `last_payment_amount` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Child of prepaid_history through prepaid_history_id with ON DELETE CASCADE, so removing
        // one prepaid_history row removes all of its detail rows in the same statement.
        // interval_reading_date_time is TEXT here, whereas bill_date_time is INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prepaid_history_detail` (`bill_date_time` INTEGER, `daily_kilo_watt_hour_usage` TEXT, `current_balance` TEXT, `total_accounts_receivables` TEXT, `cumulative_kilo_watt_hour_usage` TEXT, `revenue` TEXT, `demand_charge` TEXT, `power_cost_adjustment_charge` TEXT, `device_charge` TEXT, `tax_charge` TEXT, `other_charge` TEXT, `daily_bill_amount` TEXT, `cumulative_bill_amount` TEXT, `average_daily_amount` TEXT, `amount_used_last_month` TEXT, `days_remaining` INTEGER, `present_reading_code` TEXT, `present_meter_reading` TEXT, `interval_reading_date_time` TEXT, `payment_applied` TEXT, `arrangement_amount` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prepaid_history_id` INTEGER NOT NULL, FOREIGN KEY(`prepaid_history_id`) REFERENCES `prepaid_history`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Keyed by the TEXT column notificationId rather than by an integer rowid alias. A second
        // row with an existing notificationId violates the primary key unless the insert uses a
        // replace strategy. title and icon_url may be NULL; every other column is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`title` TEXT, `notificationId` TEXT NOT NULL, `detail` TEXT NOT NULL, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `icon_url` TEXT, PRIMARY KEY(`notificationId`))");
        // Declares no foreign keys and no indexes beyond the _id key, so lookups by
        // account_number, meter or service_location scan the whole table. Most columns are NOT
        // NULL with no default, so an insert that leaves one of them NULL fails with a constraint
        // error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `consumer_read_meter` (`account_number` INTEGER NOT NULL, `provider` TEXT NOT NULL, `meter` TEXT NOT NULL, `meter_position` INTEGER NOT NULL, `register_set` INTEGER NOT NULL, `reading_number` INTEGER NOT NULL, `present_reading_date` INTEGER, `present_reading_code` TEXT NOT NULL, `present_meter_reading` INTEGER, `previous_reading_date` INTEGER, `previous_reading_code` TEXT NOT NULL, `previous_meter_reading` INTEGER NOT NULL, `unprocessed_meter_reading` INTEGER, `unprocessed_reading_date` INTEGER, `transaction_id` INTEGER, `meter_dials` INTEGER NOT NULL, `meter_dial_limit` INTEGER NOT NULL, `meter_multiplier` TEXT NOT NULL, `perform_hi_low_check` INTEGER, `high_percentage` TEXT NOT NULL, `low_percentage` TEXT NOT NULL, `min_usage` TEXT NOT NULL, `average_usage` TEXT, `usage_three_months_ago` TEXT, `usage_twelve_months_ago` TEXT, `service_location` INTEGER NOT NULL, `service_location_address` TEXT NOT NULL, `service_location_description` TEXT, `provider_description` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // account_number is required TEXT; creation_date, created_by, status and comments may all
        // be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `payment_extensions` (`account_number` TEXT NOT NULL, `creation_date` INTEGER, `created_by` TEXT, `status` TEXT, `comments` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // payment_extension_id is a plain NOT NULL INTEGER with no FOREIGN KEY clause. SQLite
        // therefore neither checks that it names an existing payment_extensions row nor removes
        // installments when that row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `payment_extensions_installment` (`type_service` TEXT NOT NULL, `due_date` INTEGER NOT NULL, `extension_amount` TEXT NOT NULL, `billed_amount` TEXT NOT NULL, `paid_amount` TEXT NOT NULL, `amount_due` TEXT NOT NULL, `payment_extension_id` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The primary key is ami_meter_id, declared last. is_net and is_tou default to 0, and
        // parent_meter_number defaults to the empty string, whenever an insert omits them.
        // onValidateSchema expects these exact DEFAULT texts, so changing one here needs the
        // matching change there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `meters` (`meter_channel` INTEGER NOT NULL, `units_of_measure` TEXT NOT NULL, `industry` TEXT NOT NULL, `service_location_number` TEXT NOT NULL, `external_base_id` TEXT NOT NULL, `meter_sub_type` TEXT, `is_net` INTEGER NOT NULL DEFAULT 0, `is_tou` INTEGER NOT NULL DEFAULT 0, `last_read_dt` INTEGER NOT NULL, `parent_meter_number` TEXT NOT NULL DEFAULT '', `ami_meter_id` TEXT NOT NULL, PRIMARY KEY(`ami_meter_id`))");
        // ami_meter_id references meters(ami_meter_id) with ON DELETE CASCADE, so deleting meter
        // 'M1' deletes its presentment profiles. A profile whose ami_meter_id has no meters row
        // cannot be inserted while foreign keys are on, so the meters row must be written first.
        // The key column here is spelled _ID.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `presentment_profiles` (`ami_meter_id` TEXT NOT NULL, `serv_loc_nbr` TEXT NOT NULL, `substitute_cumulative_interpolated_for_missing_intervals` INTEGER NOT NULL, `use_raw_interval_if_vee_interval_missing` INTEGER NOT NULL, `has_cumulative` INTEGER NOT NULL, `monthly` INTEGER, `daily` INTEGER, `actual` INTEGER, `_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`ami_meter_id`) REFERENCES `meters`(`ami_meter_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // No foreign key ties ami_meter_id to meters, so interval rows stay when a meter is
        // deleted. parent_meter_id defaults to the empty string. All the REAL reading and price
        // columns are required, while revenue_month and the rate schedule columns may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `interval_reading_storage` (`flow_direction` TEXT NOT NULL, `meter_location` TEXT NOT NULL, `ami_meter_id` TEXT NOT NULL, `meter_channel` INTEGER NOT NULL, `service_location` TEXT NOT NULL, `start_tm` INTEGER NOT NULL, `end_tm` INTEGER NOT NULL, `veekwh` REAL NOT NULL, `min_read` REAL NOT NULL, `max_read` REAL NOT NULL, `avg_read` REAL NOT NULL, `total_price` REAL NOT NULL, `num_readings` INTEGER NOT NULL, `view_type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `unit_of_measure` TEXT NOT NULL, `revenue_month` INTEGER, `industry` TEXT NOT NULL, `is_estimated` INTEGER NOT NULL, `is_edited` INTEGER NOT NULL, `rate_schedule_ref_type` TEXT, `rate_schedule_name` TEXT, `color` TEXT, `parent_meter_id` TEXT NOT NULL DEFAULT '', `meter_sub_type` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // A non-unique index ordered by service_location, then timestamp. A query filtering on
        // service_location, or on service_location plus a timestamp range, can seek through it. A
        // filter on timestamp alone cannot use it, because SQLite needs the leading column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `interval_reading_storage_idx_1` ON `interval_reading_storage` (`service_location`, `timestamp`)");
        // _ID is the rowid key, but it is the unique index created next that rejects duplicate
        // locations. account_number is INTEGER here, while payment_extensions stores
        // account_number as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `service_locations` (`location` TEXT, `status` TEXT NOT NULL, `active_rate_schedules` TEXT NOT NULL, `service_type` TEXT NOT NULL, `account_number` INTEGER NOT NULL, `emergency_address` TEXT, `_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `service_location_number` TEXT NOT NULL, `address` TEXT NOT NULL, `address_2` TEXT, `city` TEXT, `state` TEXT NOT NULL, `zip` TEXT NOT NULL, `description` TEXT)");
        // Unique over (service_location_number, account_number, service_type), all three NOT NULL.
        // A second row with the same three values, such as ('100', 42, 'E') twice, is rejected or
        // replaced depending on the insert's conflict strategy. Rows that differ in any one of the
        // three are allowed.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_service_locations_service_location_number_account_number_service_type` ON `service_locations` (`service_location_number`, `account_number`, `service_type`)");
        // Has no key besides _id and no index, so the schema allows any number of rows with
        // identical service_point and service_location_number values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `service_points` (`service_type` TEXT NOT NULL, `service_point` TEXT NOT NULL, `agreement` INTEGER, `account_number` INTEGER, `service_location_number` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // References customers(customer_id), which is created on the next line. SQLite looks up a
        // parent table only when rows are written, so creating the child table first works.
        // Deleting a customers row cascades to its system_ids rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `system_ids` (`system_of_record` INTEGER NOT NULL, `enterprise_id` TEXT NOT NULL, `company_id` TEXT NOT NULL, `customer_id` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`customer_id`) REFERENCES `customers`(`customer_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Parent of system_ids, addresses and miscellaneous_receivable_accounts, all with ON
        // DELETE CASCADE, and through miscellaneous_receivable_accounts also of invoices. Deleting
        // customer 'C1' therefore removes C1's system ids, its addresses, its receivable accounts
        // and the invoices on those accounts, all in one statement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customers` (`customer_id` TEXT NOT NULL, `last_name` TEXT NOT NULL, `display_name` TEXT NOT NULL, `gateway_location_id` TEXT, `check_payment_allowed` INTEGER NOT NULL, `credit_card_payment_allowed` INTEGER NOT NULL, PRIMARY KEY(`customer_id`))");
        // line_2, zip4 and description are required, so an address without those parts must still
        // store a non-NULL value such as an empty string. Rows cascade away with their customer
        // through customer_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `addresses` (`line_1` TEXT NOT NULL, `line_2` TEXT NOT NULL, `line_3` TEXT, `city` TEXT NOT NULL, `state` TEXT NOT NULL, `zip` TEXT NOT NULL, `zip4` TEXT NOT NULL, `plus2` TEXT, `country` TEXT, `county` TEXT, `description` TEXT NOT NULL, `address_format` INTEGER, `customer_id` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`customer_id`) REFERENCES `customers`(`customer_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Keyed by abs_account_id, which invoices reference. The row itself is removed with its
        // customer and takes its invoices with it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `miscellaneous_receivable_accounts` (`abs_account_id` TEXT NOT NULL, `customer_id` TEXT NOT NULL, PRIMARY KEY(`abs_account_id`), FOREIGN KEY(`customer_id`) REFERENCES `customers`(`customer_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // account_id references miscellaneous_receivable_accounts(abs_account_id), not accounts,
        // so the chain runs customers to receivable accounts to invoices. While foreign keys are
        // on, an invoice whose account_id has no receivable account row cannot be inserted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `invoices` (`invoice_id` TEXT NOT NULL, `account_id` TEXT NOT NULL, `service_location_id` TEXT NOT NULL, `description` TEXT NOT NULL, `due_on` INTEGER, `balance_due` TEXT, `original_balance` TEXT NOT NULL, `status` INTEGER, `autopay_enabled` INTEGER NOT NULL, `created_on` INTEGER, PRIMARY KEY(`invoice_id`), FOREIGN KEY(`account_id`) REFERENCES `miscellaneous_receivable_accounts`(`abs_account_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A two-column table keyed by an explicit INTEGER id without AUTOINCREMENT, so the writer
        // chooses the id. Writing the same id twice collides on the primary key unless the insert
        // replaces.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_cache_timestamp` (`timestamp` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The column name service_ocation_id must be written exactly this way in onValidateSchema
        // and in any query, because SQLite matches column names by spelling. Nothing beyond _ID is
        // unique, so the same meter_number can be stored repeatedly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `meter_numbers_base_ids` (`service_ocation_id` TEXT NOT NULL, `provider` TEXT NOT NULL, `meter_number` TEXT NOT NULL, `base_id` TEXT NOT NULL, `_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Column names mix snake_case and camelCase, and queries must use them exactly as
        // declared. cust_nbr, account_number and provider may be NULL even though the unique index
        // below covers them, while amounts such as accountBalance and past_due_amount are required
        // TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `defaultCustomer` INTEGER NOT NULL, `accountBalance` TEXT NOT NULL, `total_amount_due` TEXT NOT NULL, `due_date` INTEGER, `cons_class_cd` TEXT NOT NULL, `uncollectible` INTEGER NOT NULL, `agreement_status` INTEGER NOT NULL, `primarySrvLocNbr` TEXT NOT NULL, `service_type` TEXT NOT NULL, `service_desc` TEXT NOT NULL, `providerDesc` TEXT NOT NULL, `dnp_sw` TEXT NOT NULL, `bankDrfDt` INTEGER NOT NULL, `number_returned_checks` INTEGER NOT NULL, `reconnect_fee` TEXT NOT NULL, `reconnect_min_due` TEXT NOT NULL, `prepaid_avg_daily_amt` TEXT NOT NULL, `prepaidNoticeBalance` TEXT NOT NULL, `prepaid_mtr_days_remaining` TEXT NOT NULL, `agreementAmount` TEXT NOT NULL, `agreementPercent` TEXT NOT NULL, `accountMessage` TEXT, `accountMessageMap` TEXT NOT NULL, `pers_acct_nbr` INTEGER NOT NULL, `printed_bills_on` INTEGER NOT NULL, `gatewayLocation` TEXT, `cust_nbr` INTEGER, `account_number` INTEGER, `provider` TEXT, `system_of_record` INTEGER, `enterprise_id` TEXT, `company_id` TEXT, `cust_name` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `addr1` TEXT NOT NULL, `city` TEXT NOT NULL, `state` TEXT NOT NULL, `zip` TEXT NOT NULL, `allow_chk_pymnt` INTEGER NOT NULL, `allow_cc_pymnt` INTEGER NOT NULL, `past_due_amount` TEXT NOT NULL, `current_due_timestamp` INTEGER, `past_due_date` INTEGER, `providers` TEXT NOT NULL)");
        // Unique over (cust_nbr, account_number, provider). SQLite treats NULLs as distinct in a
        // unique index, so two rows (NULL, 5, 'X') both insert, while two rows (1, 5, 'X')
        // collide.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_accounts_cust_nbr_account_number_provider` ON `accounts` (`cust_nbr`, `account_number`, `provider`)");
        // Nothing makes zip_code, date_time and view_type unique together, so the same combination
        // can appear in many rows. request_date_time is a separate required INTEGER next to
        // date_time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `temperature_summaries` (`date_time` INTEGER NOT NULL, `avg_tmp` REAL, `low_tmp` REAL, `high_tmp` REAL, `zip_code` TEXT NOT NULL, `view_type` INTEGER NOT NULL, `request_date_time` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Root of the wifi tables. wifi_device_profiles and wifi_cpes reference sub_id with ON
        // DELETE CASCADE, and wifi_cpes is in turn the parent of wifi_settings, wifi_alerts and
        // wifi_cpe_configurations. Deleting one subscriber therefore clears its profiles, its
        // wifi_cpes rows and every row hanging off them, down to the self-care actions under its
        // alerts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_subscribers` (`sub_id` TEXT NOT NULL, `emailAddress` TEXT NOT NULL, `customerId` TEXT NOT NULL, `ispUserId` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `address` TEXT NOT NULL, `address2` TEXT NOT NULL, `city` TEXT NOT NULL, `state` TEXT NOT NULL, `postalCode` TEXT NOT NULL, `country` TEXT NOT NULL, `regionalCode` INTEGER NOT NULL, `userField1` TEXT NOT NULL, `userField2` TEXT NOT NULL, `userField3` TEXT NOT NULL, `userField4` TEXT NOT NULL, `themeType` TEXT NOT NULL, `portalType` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `downloadSpeed` REAL, `uploadSpeed` REAL, `geoLatitude` REAL, `geoLongitude` REAL, `cafTestLocation` INTEGER NOT NULL, `fccReportingLocation` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `lastUpdateTimeStr` TEXT NOT NULL, `contactEmailAddress` TEXT NOT NULL, `wlanPassword` TEXT NOT NULL, `wlanSsid` TEXT NOT NULL, `wlanSsidBroadCastUit` TEXT NOT NULL, `wlanChannel` TEXT NOT NULL, `firewallLevel` TEXT NOT NULL, `domainSpecified` INTEGER NOT NULL, `customerManageableDevices` INTEGER NOT NULL, PRIMARY KEY(`sub_id`))");
        // cpe_id is a plain TEXT column here with no foreign key; only sub_id is enforced. A
        // profile row is therefore removed with its subscriber, not with the wifi_cpes row that
        // has the same cpe_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_device_profiles` (`device_profile_id` TEXT NOT NULL, `cpe_id` TEXT NOT NULL, `cpeName` TEXT NOT NULL, `sub_id` TEXT NOT NULL, `oui` TEXT NOT NULL, `productClass` TEXT NOT NULL, `serialNumber` TEXT NOT NULL, `macAddress` TEXT NOT NULL, PRIMARY KEY(`device_profile_id`), FOREIGN KEY(`sub_id`) REFERENCES `wifi_subscribers`(`sub_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Every column in this table is NOT NULL, so a row needs a value for each, including the
        // TEXT columns ending in Str that sit beside the INTEGER time columns. sub_id cascades
        // from wifi_subscribers. cpe_id is the key that three child tables point at.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_cpes` (`cpe_id` TEXT NOT NULL, `name` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `oui` TEXT NOT NULL, `productClass` TEXT NOT NULL, `serialNumber` TEXT NOT NULL, `macAddress` TEXT NOT NULL, `lanMacAddress` TEXT NOT NULL, `extIpAddress` TEXT NOT NULL, `publicIpAddress` TEXT NOT NULL, `softwareVersion` TEXT NOT NULL, `hardwareVersion` TEXT NOT NULL, `vendorName` TEXT NOT NULL, `equipmentType` TEXT NOT NULL, `secret` TEXT NOT NULL, `connectionUsername` TEXT NOT NULL, `userField1` TEXT NOT NULL, `userField2` TEXT NOT NULL, `userField3` TEXT NOT NULL, `userField4` TEXT NOT NULL, `cacheParams` INTEGER NOT NULL, `trendParams` INTEGER NOT NULL, `trendNumDays` INTEGER NOT NULL, `provCode` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `createTimeStr` TEXT NOT NULL, `lastInformTime` INTEGER NOT NULL, `lastInformTimeStr` TEXT NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `lastUpdateTimeStr` TEXT NOT NULL, `lastDiagTime` INTEGER NOT NULL, `lastDiagTimeStr` TEXT NOT NULL, `lastMapperTime` INTEGER NOT NULL, `lastMapperTimeStr` TEXT NOT NULL, `lastBootTime` INTEGER NOT NULL, `lastBootTimeStr` TEXT NOT NULL, `lastProvisionTime` INTEGER NOT NULL, `lastProvisionTimeStr` TEXT NOT NULL, `sbiPort` INTEGER NOT NULL, `supportedDataModel` TEXT NOT NULL, `taskLocked` INTEGER NOT NULL, `cafSpeedTestCpe` INTEGER NOT NULL, `cafLatencyTestCpe` INTEGER NOT NULL, `stunEnable` INTEGER NOT NULL, `stunUsername` TEXT NOT NULL, `xmppEnabled` INTEGER NOT NULL, `udpConnReqAddress` TEXT NOT NULL, `natDetected` INTEGER NOT NULL, `domainName` TEXT NOT NULL, `status` TEXT NOT NULL, `entitled` INTEGER NOT NULL, `sub_id` TEXT NOT NULL, PRIMARY KEY(`cpe_id`), FOREIGN KEY(`sub_id`) REFERENCES `wifi_subscribers`(`sub_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Keyed by mac_address alone, so there is a single row per MAC address whichever CPE the
        // device is seen on. The link to CPEs lives in wifi_cpe_and_connected_devices. Inserting
        // an existing mac_address again collides with the primary key unless the insert replaces.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_connected_devices` (`instanceId` TEXT NOT NULL, `active` INTEGER NOT NULL, `ipAddr` TEXT NOT NULL, `addrSource` TEXT NOT NULL, `interfaceType` TEXT NOT NULL, `mac_address` TEXT NOT NULL, `apMacAddr` TEXT NOT NULL, `lanCpeId` TEXT NOT NULL, `vendor` TEXT NOT NULL, `hostName` TEXT, `leaseTime` INTEGER, `nickName` TEXT, `deviceType` INTEGER NOT NULL, `typeSetByUser` INTEGER, `orderNum` INTEGER NOT NULL, `hideDevice` INTEGER NOT NULL, `isPaused` INTEGER NOT NULL, `downlinkRate` TEXT, `uplinkRate` TEXT, `signalStrength` TEXT NOT NULL, `band` TEXT, `standard` TEXT NOT NULL, `channel` INTEGER, `autoChannel` INTEGER, `maxRate` TEXT, `reservedIp` INTEGER, `bytesReceived` INTEGER, `bytesSent` INTEGER, `packetsDropped` INTEGER, `packetsRetransmitted` INTEGER, `lastUpdateMs` INTEGER, `createTimeMs` INTEGER, PRIMARY KEY(`mac_address`))");
        // mac_address references wifi_connected_devices(mac_address) with ON DELETE CASCADE, so
        // deleting a device drops its schedule rows. Hours and minutes are separate required
        // INTEGERs, and the schema places no range check on them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_bedtime_pcs` (`instanceId` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `mac_address` TEXT NOT NULL, `sleepHour` INTEGER NOT NULL, `sleepMin` INTEGER NOT NULL, `wakeHour` INTEGER NOT NULL, `wakeMin` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`mac_address`) REFERENCES `wifi_connected_devices`(`mac_address`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Child of wifi_cpes through cpe_id with cascade delete. Nothing makes cpe_id and wifiBand
        // unique together, so one CPE can hold several settings rows. passphrase may be NULL,
        // while passphraseUnknown is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_settings` (`bssid` TEXT NOT NULL, `ssid` TEXT NOT NULL, `passphrase` TEXT, `passphraseUnknown` INTEGER NOT NULL, `securityType` TEXT NOT NULL, `ssidEnabled` INTEGER NOT NULL, `hideSsid` INTEGER, `radioEnabled` INTEGER NOT NULL, `channel` INTEGER NOT NULL, `autoChannel` INTEGER, `standard` TEXT NOT NULL, `maxRate` TEXT, `numConnectedDevices` INTEGER NOT NULL, `wifiAnalyzerEnabled` INTEGER NOT NULL, `channelUtilization` INTEGER NOT NULL, `channelInterferenceTime` INTEGER NOT NULL, `channelFreeTime` INTEGER NOT NULL, `wifiBand` TEXT NOT NULL, `cpe_id` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`cpe_id`) REFERENCES `wifi_cpes`(`cpe_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The primary key is a TEXT column named _id, unlike the INTEGER _id keys elsewhere;
        // wifi_self_care_alert_actions references it. Rows cascade from wifi_cpes on cpe_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_alerts` (`_id` TEXT NOT NULL, `alarmedObj` TEXT NOT NULL, `severity` INTEGER NOT NULL, `severityStr` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `category` INTEGER NOT NULL, `categoryStr` TEXT NOT NULL, `reason` TEXT NOT NULL, `paramName` TEXT NOT NULL, `createTimeStr` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `lastTimeStr` TEXT NOT NULL, `lastTime` INTEGER NOT NULL, `count` INTEGER NOT NULL, `acked` INTEGER NOT NULL, `ackedTimeStr` TEXT NOT NULL, `ackedTime` INTEGER NOT NULL, `ackByUsername` TEXT NOT NULL, `domain` TEXT NOT NULL, `vendorFullName` TEXT NOT NULL, `hwVersion` TEXT NOT NULL, `cpe_id` TEXT NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`cpe_id`) REFERENCES `wifi_cpes`(`cpe_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This table keeps its own TEXT column _id, which is not the key. The key is the
        // autoincrement selfCareAlertActionId, and the link to wifi_alerts is alert_id. Deleting
        // alert 'A1' removes every action whose alert_id is 'A1', and deleting that alert's CPE
        // reaches these rows through two cascades.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_self_care_alert_actions` (`_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `severity` INTEGER NOT NULL, `alertTitle` TEXT, `alertDescription` TEXT, `solutionStatement` TEXT, `solutionLinkLabel` TEXT, `solutionLink` TEXT, `solutionActionLabel` TEXT, `solutionActionGroovyScriptName` TEXT, `selfCareAlertActionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alert_id` TEXT NOT NULL, FOREIGN KEY(`alert_id`) REFERENCES `wifi_alerts`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Rows cascade away with their wifi_cpes row. Every flag, the minute interval and
        // cpeNickName are required. cpe_id is not unique, so one CPE can have several rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_cpe_configurations` (`speedTestDownloadEnabled` INTEGER NOT NULL, `speedTestUploadEnabled` INTEGER NOT NULL, `rebootEnabled` INTEGER NOT NULL, `meshWifiEnabled` INTEGER NOT NULL, `parentalControlsEnabled` INTEGER NOT NULL, `parentalControlMinuteInterval` INTEGER NOT NULL, `pauseDeviceEnabled` INTEGER NOT NULL, `signalStrengthEnabled` INTEGER NOT NULL, `cpe_id` TEXT NOT NULL, `cpeNickName` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`cpe_id`) REFERENCES `wifi_cpes`(`cpe_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A join table with the composite primary key (mac_address, cpe_id). A device may link to
        // several CPEs, but each pair appears only once. It declares no foreign keys, so deleting
        // a device or a CPE leaves its link rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_cpe_and_connected_devices` (`mac_address` TEXT NOT NULL, `cpe_id` TEXT NOT NULL, PRIMARY KEY(`mac_address`, `cpe_id`))");
        // Autoincrement id key; memberId and provider are required but not unique together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `member_information` (`memberId` TEXT NOT NULL, `provider` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // tran_id is an INTEGER primary key supplied by the writer, without AUTOINCREMENT, so it
        // acts as the rowid alias that payment rows point at.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_info` (`tran_id` INTEGER NOT NULL, `processor_id` TEXT NOT NULL, `auth_code` TEXT NOT NULL, `total_payment_amt` TEXT NOT NULL, `tran_date` INTEGER NOT NULL, `convenience_fee` TEXT NOT NULL, `reconnect_fee` TEXT NOT NULL, PRIMARY KEY(`tran_id`))");
        // tran_id references transaction_info with both ON UPDATE CASCADE and ON DELETE CASCADE.
        // Changing a transaction's tran_id from 100 to 101 rewrites its payment rows to 101, and
        // deleting the transaction deletes them. A payment cannot be inserted before its
        // transaction_info row exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `payment` (`customer_nbr` TEXT NOT NULL, `account_nbr` TEXT NOT NULL, `type_service` TEXT, `type_serv_group` TEXT, `payment_amt` TEXT NOT NULL, `description` TEXT, `invoice_nbr` INTEGER, `tran_id` INTEGER NOT NULL, `company_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`tran_id`) REFERENCES `transaction_info`(`tran_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Lets SQLite find the payment rows for one tran_id through the index, instead of scanning
        // the whole table, when a transaction_info row is deleted or its key changes.
        // onValidateSchema expects this exact index name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_payment_tran_id` ON `payment` (`tran_id`)");
        // Parent of scheduled_payment_detail through _id. scheduled_date is TEXT while
        // payment_setup_date is INTEGER. SQLite orders every INTEGER before every TEXT, so
        // comparing these two columns in SQL does not compare dates.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_payment` (`total_payment_amt` TEXT NOT NULL, `scheduled_date` TEXT NOT NULL, `payment_setup_date` INTEGER NOT NULL, `convenience_fee` TEXT NOT NULL, `is_card_payment` INTEGER NOT NULL, `masked_number` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // payment_id follows scheduled_payment(_id) on both update and delete, the same pairing
        // that payment uses with transaction_info. Deleting a scheduled payment deletes its detail
        // lines.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_payment_detail` (`customer_nbr` TEXT NOT NULL, `account_nbr` TEXT NOT NULL, `type_service` TEXT, `type_serv_group` TEXT, `payment_amt` TEXT NOT NULL, `description` TEXT, `invoice_nbr` INTEGER, `payment_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`payment_id`) REFERENCES `scheduled_payment`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Indexes the child key used by that cascade, in the same way index_payment_tran_id serves
        // payment.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_scheduled_payment_detail_payment_id` ON `scheduled_payment_detail` (`payment_id`)");
        // room_master_table holds Room's record of the schema identity. It belongs to no entity
        // and is not checked by onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash under the fixed row id 42, and INSERT OR REPLACE keeps it to a
        // single row if this method runs again. On later opens, RoomOpenHelper reads this value
        // and stops if it matches neither hash given to its constructor. This literal and the
        // first constructor string must therefore change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aac0788177f1f6413c1c1f37d19ab7e2')");
      }

      // Room runs this when it rebuilds the file without a migration path; RoomOpenHelper then
      // calls createAllTables again, so every row is lost. room_master_table is not dropped here,
      // and its row is replaced when the tables are created again.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS turns each drop into a no-op for a table that an older schema never had, so
        // this list works against a file at any earlier version.
        _db.execSQL("DROP TABLE IF EXISTS `home_screen_usage`");
        _db.execSQL("DROP TABLE IF EXISTS `usage_month`");
        _db.execSQL("DROP TABLE IF EXISTS `prepaid_history`");
        _db.execSQL("DROP TABLE IF EXISTS `prepaid_history_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `consumer_read_meter`");
        _db.execSQL("DROP TABLE IF EXISTS `payment_extensions`");
        _db.execSQL("DROP TABLE IF EXISTS `payment_extensions_installment`");
        // meters is dropped before presentment_profiles, which references it. Both are dropped in
        // this same pass, so no table outlives the one it points to.
        _db.execSQL("DROP TABLE IF EXISTS `meters`");
        _db.execSQL("DROP TABLE IF EXISTS `presentment_profiles`");
        _db.execSQL("DROP TABLE IF EXISTS `interval_reading_storage`");
        _db.execSQL("DROP TABLE IF EXISTS `service_locations`");
        _db.execSQL("DROP TABLE IF EXISTS `service_points`");
        _db.execSQL("DROP TABLE IF EXISTS `system_ids`");
        _db.execSQL("DROP TABLE IF EXISTS `customers`");
        _db.execSQL("DROP TABLE IF EXISTS `addresses`");
        _db.execSQL("DROP TABLE IF EXISTS `miscellaneous_receivable_accounts`");
        _db.execSQL("DROP TABLE IF EXISTS `invoices`");
        _db.execSQL("DROP TABLE IF EXISTS `account_cache_timestamp`");
        _db.execSQL("DROP TABLE IF EXISTS `meter_numbers_base_ids`");
        _db.execSQL("DROP TABLE IF EXISTS `accounts`");
        _db.execSQL("DROP TABLE IF EXISTS `temperature_summaries`");
        // The wifi tables follow the same pattern: wifi_subscribers is dropped first and its
        // descendants after it.
        _db.execSQL("DROP TABLE IF EXISTS `wifi_subscribers`");
        _db.execSQL("DROP TABLE IF EXISTS `wifi_device_profiles`");
        _db.execSQL("DROP TABLE IF EXISTS `wifi_cpes`");
        _db.execSQL("DROP TABLE IF EXISTS `wifi_connected_devices`");
        _db.execSQL("DROP TABLE IF EXISTS `wifi_bedtime_pcs`");
        _db.execSQL("DROP TABLE IF EXISTS `wifi_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `wifi_alerts`");
        _db.execSQL("DROP TABLE IF EXISTS `wifi_self_care_alert_actions`");
        _db.execSQL("DROP TABLE IF EXISTS `wifi_cpe_configurations`");
        _db.execSQL("DROP TABLE IF EXISTS `wifi_cpe_and_connected_devices`");
        _db.execSQL("DROP TABLE IF EXISTS `member_information`");
        // transaction_info and then payment go next, followed by scheduled_payment and
        // scheduled_payment_detail, which leaves the schema with only room_master_table.
        _db.execSQL("DROP TABLE IF EXISTS `transaction_info`");
        _db.execSQL("DROP TABLE IF EXISTS `payment`");
        _db.execSQL("DROP TABLE IF EXISTS `scheduled_payment`");
        _db.execSQL("DROP TABLE IF EXISTS `scheduled_payment_detail`");
        // After all drops and before the tables are rebuilt, callbacks registered on the builder
        // get onDestructiveMigration. mCallbacks is null when none were added, hence the check.
        if (mCallbacks != null) {
          // The size is read once before the loop, and callbacks are called by index in list
          // order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once for a new file after createAllTables. It only forwards to the builder callbacks,
      // which can seed rows because the tables already exist by then.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Skips the dispatch entirely when no callback was registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, once any create or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection in the base class first, so code reached from the steps below
        // already finds an open database.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares invalidation tracking on this connection before the user callbacks run, so
        // tracking is already in place when they start.
        internalInitInvalidationTracker(_db);
        // Builder callbacks see the database last, after foreign keys and tracking are set up.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run. DBUtil.dropFtsSyncTriggers removes Room's full-text sync
      // triggers; none of the tables created above are full-text tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // For each table in turn, builds the expected TableInfo, reads the live one with
      // TableInfo.read, and returns at the first mismatch. The message names the table and entity
      // class and prints both shapes. Equality covers columns, foreign keys and indices, so a
      // missing index or a changed default fails just as a missing column does. RoomOpenHelper
      // treats a false result as a failed open.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial map capacity of 9 equals the number of columns put below. Column keys must
        // match the names in the CREATE statement exactly.
        final HashMap<String, TableInfo.Column> _columnsHomeScreenUsage = new HashMap<String, TableInfo.Column>(9);
        // Column arguments are name, declared type, NOT NULL flag, position in the primary key (0
        // when not part of it, 1 for the first key column), default value text, and where the
        // definition came from.
        _columnsHomeScreenUsage.put("customer_id", new TableInfo.Column("customer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeScreenUsage.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeScreenUsage.put("service_location", new TableInfo.Column("service_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeScreenUsage.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeScreenUsage.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeScreenUsage.put("display_mode", new TableInfo.Column("display_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeScreenUsage.put("percent_change", new TableInfo.Column("percent_change", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeScreenUsage.put("industry", new TableInfo.Column("industry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 marks _id as the whole primary key. The NOT NULL flag is true, matching
        // PRIMARY KEY AUTOINCREMENT NOT NULL.
        _columnsHomeScreenUsage.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set here must match a live table that has no foreign keys; a stray constraint
        // would fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeScreenUsage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeScreenUsage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeScreenUsage = new TableInfo("home_screen_usage", _columnsHomeScreenUsage, _foreignKeysHomeScreenUsage, _indicesHomeScreenUsage);
        // TableInfo.read queries the live file. For a table that does not exist it finds no
        // columns, so a missing table fails the equals check just as a changed one does.
        final TableInfo _existingHomeScreenUsage = TableInfo.read(_db, "home_screen_usage");
        // Any difference in a column's type, nullability, key position or default makes this
        // false.
        if (!_infoHomeScreenUsage.equals(_existingHomeScreenUsage)) {
          // The text in parentheses is the entity class the table maps to. The remaining tables
          // are not checked once one fails.
          return new RoomOpenHelper.ValidationResult(false, "home_screen_usage(coop.nisc.android.core.pojo.usage.HomeScreenUsage).\n"
                  + " Expected:\n" + _infoHomeScreenUsage + "\n"
                  + " Found:\n" + _existingHomeScreenUsage);
        }
        // Eight columns, with home_screen_usage_id required and not part of the key.
        final HashMap<String, TableInfo.Column> _columnsUsageMonth = new HashMap<String, TableInfo.Column>(8);
        _columnsUsageMonth.put("month", new TableInfo.Column("month", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageMonth.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageMonth.put("usage", new TableInfo.Column("usage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageMonth.put("cost", new TableInfo.Column("cost", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageMonth.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageMonth.put("units_of_measure", new TableInfo.Column("units_of_measure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageMonth.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageMonth.put("home_screen_usage_id", new TableInfo.Column("home_screen_usage_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsageMonth = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are parent table, ON DELETE action, ON UPDATE action, child columns
        // and parent columns. CASCADE and NO ACTION must match the CREATE clause for usage_month.
        _foreignKeysUsageMonth.add(new TableInfo.ForeignKey("home_screen_usage", "CASCADE", "NO ACTION", Arrays.asList("home_screen_usage_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesUsageMonth = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsageMonth = new TableInfo("usage_month", _columnsUsageMonth, _foreignKeysUsageMonth, _indicesUsageMonth);
        final TableInfo _existingUsageMonth = TableInfo.read(_db, "usage_month");
        if (!_infoUsageMonth.equals(_existingUsageMonth)) {
          return new RoomOpenHelper.ValidationResult(false, "usage_month(coop.nisc.android.core.pojo.usage.UsageMonth).\n"
                  + " Expected:\n" + _infoUsageMonth + "\n"
                  + " Found:\n" + _existingUsageMonth);
        }
        // Thirteen columns. account_id is the one required data column, matching its NOT NULL in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsPrepaidHistory = new HashMap<String, TableInfo.Column>(13);
        _columnsPrepaidHistory.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistory.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistory.put("bill_date_time", new TableInfo.Column("bill_date_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistory.put("current_balance", new TableInfo.Column("current_balance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistory.put("average_daily_amount", new TableInfo.Column("average_daily_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistory.put("daily_bill_amount", new TableInfo.Column("daily_bill_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistory.put("average_daily_kilo_watt_hour", new TableInfo.Column("average_daily_kilo_watt_hour", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistory.put("daily_kilo_watt_hour_usage", new TableInfo.Column("daily_kilo_watt_hour_usage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistory.put("amount_used_last_month", new TableInfo.Column("amount_used_last_month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistory.put("arrangement_percentage", new TableInfo.Column("arrangement_percentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistory.put("last_payment_date_time", new TableInfo.Column("last_payment_date_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistory.put("last_payment_amount", new TableInfo.Column("last_payment_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrepaidHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrepaidHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrepaidHistory = new TableInfo("prepaid_history", _columnsPrepaidHistory, _foreignKeysPrepaidHistory, _indicesPrepaidHistory);
        final TableInfo _existingPrepaidHistory = TableInfo.read(_db, "prepaid_history");
        if (!_infoPrepaidHistory.equals(_existingPrepaidHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "prepaid_history(coop.nisc.android.core.pojo.prepaid.PrepaidHistory).\n"
                  + " Expected:\n" + _infoPrepaidHistory + "\n"
                  + " Found:\n" + _existingPrepaidHistory);
        }
        // Twenty-three columns, every data column nullable; only _id and prepaid_history_id are
        // required.
        final HashMap<String, TableInfo.Column> _columnsPrepaidHistoryDetail = new HashMap<String, TableInfo.Column>(23);
        _columnsPrepaidHistoryDetail.put("bill_date_time", new TableInfo.Column("bill_date_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("daily_kilo_watt_hour_usage", new TableInfo.Column("daily_kilo_watt_hour_usage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("current_balance", new TableInfo.Column("current_balance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("total_accounts_receivables", new TableInfo.Column("total_accounts_receivables", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("cumulative_kilo_watt_hour_usage", new TableInfo.Column("cumulative_kilo_watt_hour_usage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("revenue", new TableInfo.Column("revenue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("demand_charge", new TableInfo.Column("demand_charge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("power_cost_adjustment_charge", new TableInfo.Column("power_cost_adjustment_charge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("device_charge", new TableInfo.Column("device_charge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("tax_charge", new TableInfo.Column("tax_charge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("other_charge", new TableInfo.Column("other_charge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("daily_bill_amount", new TableInfo.Column("daily_bill_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("cumulative_bill_amount", new TableInfo.Column("cumulative_bill_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("average_daily_amount", new TableInfo.Column("average_daily_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("amount_used_last_month", new TableInfo.Column("amount_used_last_month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("days_remaining", new TableInfo.Column("days_remaining", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("present_reading_code", new TableInfo.Column("present_reading_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("present_meter_reading", new TableInfo.Column("present_meter_reading", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("interval_reading_date_time", new TableInfo.Column("interval_reading_date_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("payment_applied", new TableInfo.Column("payment_applied", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("arrangement_amount", new TableInfo.Column("arrangement_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrepaidHistoryDetail.put("prepaid_history_id", new TableInfo.Column("prepaid_history_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrepaidHistoryDetail = new HashSet<TableInfo.ForeignKey>(1);
        // Mirrors the cascade from prepaid_history(_id) declared in the CREATE statement.
        _foreignKeysPrepaidHistoryDetail.add(new TableInfo.ForeignKey("prepaid_history", "CASCADE", "NO ACTION", Arrays.asList("prepaid_history_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesPrepaidHistoryDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrepaidHistoryDetail = new TableInfo("prepaid_history_detail", _columnsPrepaidHistoryDetail, _foreignKeysPrepaidHistoryDetail, _indicesPrepaidHistoryDetail);
        final TableInfo _existingPrepaidHistoryDetail = TableInfo.read(_db, "prepaid_history_detail");
        if (!_infoPrepaidHistoryDetail.equals(_existingPrepaidHistoryDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "prepaid_history_detail(coop.nisc.android.core.pojo.prepaid.PrepaidHistoryDetail).\n"
                  + " Expected:\n" + _infoPrepaidHistoryDetail + "\n"
                  + " Found:\n" + _existingPrepaidHistoryDetail);
        }
        // The key here is notificationId, a TEXT column, at key position 1.
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(8);
        _columnsNotifications.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A TEXT primary key gets no rowid alias, so position 1 here describes a key SQLite
        // enforces through its own unique index.
        _columnsNotifications.put("notificationId", new TableInfo.Column("notificationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("detail", new TableInfo.Column("detail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
        if (!_infoNotifications.equals(_existingNotifications)) {
          return new RoomOpenHelper.ValidationResult(false, "notifications(coop.nisc.android.core.notification.NiscNotification).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        // Thirty columns, matching the widest of the reading tables created above; validation
        // fails if any one of their NOT NULL flags drifts.
        final HashMap<String, TableInfo.Column> _columnsConsumerReadMeter = new HashMap<String, TableInfo.Column>(30);
        _columnsConsumerReadMeter.put("account_number", new TableInfo.Column("account_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("meter", new TableInfo.Column("meter", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("meter_position", new TableInfo.Column("meter_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("register_set", new TableInfo.Column("register_set", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("reading_number", new TableInfo.Column("reading_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("present_reading_date", new TableInfo.Column("present_reading_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("present_reading_code", new TableInfo.Column("present_reading_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("present_meter_reading", new TableInfo.Column("present_meter_reading", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("previous_reading_date", new TableInfo.Column("previous_reading_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("previous_reading_code", new TableInfo.Column("previous_reading_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("previous_meter_reading", new TableInfo.Column("previous_meter_reading", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("unprocessed_meter_reading", new TableInfo.Column("unprocessed_meter_reading", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("unprocessed_reading_date", new TableInfo.Column("unprocessed_reading_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("transaction_id", new TableInfo.Column("transaction_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("meter_dials", new TableInfo.Column("meter_dials", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("meter_dial_limit", new TableInfo.Column("meter_dial_limit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("meter_multiplier", new TableInfo.Column("meter_multiplier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("perform_hi_low_check", new TableInfo.Column("perform_hi_low_check", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("high_percentage", new TableInfo.Column("high_percentage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("low_percentage", new TableInfo.Column("low_percentage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("min_usage", new TableInfo.Column("min_usage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("average_usage", new TableInfo.Column("average_usage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("usage_three_months_ago", new TableInfo.Column("usage_three_months_ago", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("usage_twelve_months_ago", new TableInfo.Column("usage_twelve_months_ago", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("service_location", new TableInfo.Column("service_location", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("service_location_address", new TableInfo.Column("service_location_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("service_location_description", new TableInfo.Column("service_location_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("provider_description", new TableInfo.Column("provider_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumerReadMeter.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConsumerReadMeter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConsumerReadMeter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConsumerReadMeter = new TableInfo("consumer_read_meter", _columnsConsumerReadMeter, _foreignKeysConsumerReadMeter, _indicesConsumerReadMeter);
        final TableInfo _existingConsumerReadMeter = TableInfo.read(_db, "consumer_read_meter");
        if (!_infoConsumerReadMeter.equals(_existingConsumerReadMeter)) {
          return new RoomOpenHelper.ValidationResult(false, "consumer_read_meter(coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary).\n"
                  + " Expected:\n" + _infoConsumerReadMeter + "\n"
                  + " Found:\n" + _existingConsumerReadMeter);
        }
        // Six columns, none of them part of a foreign key.
        final HashMap<String, TableInfo.Column> _columnsPaymentExtensions = new HashMap<String, TableInfo.Column>(6);
        _columnsPaymentExtensions.put("account_number", new TableInfo.Column("account_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentExtensions.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentExtensions.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentExtensions.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentExtensions.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentExtensions.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaymentExtensions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaymentExtensions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaymentExtensions = new TableInfo("payment_extensions", _columnsPaymentExtensions, _foreignKeysPaymentExtensions, _indicesPaymentExtensions);
        final TableInfo _existingPaymentExtensions = TableInfo.read(_db, "payment_extensions");
        if (!_infoPaymentExtensions.equals(_existingPaymentExtensions)) {
          return new RoomOpenHelper.ValidationResult(false, "payment_extensions(coop.nisc.android.core.pojo.payment.PaymentExtension).\n"
                  + " Expected:\n" + _infoPaymentExtensions + "\n"
                  + " Found:\n" + _existingPaymentExtensions);
        }
        // Eight columns, with the empty foreign key set checked just below.
        final HashMap<String, TableInfo.Column> _columnsPaymentExtensionsInstallment = new HashMap<String, TableInfo.Column>(8);
        _columnsPaymentExtensionsInstallment.put("type_service", new TableInfo.Column("type_service", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentExtensionsInstallment.put("due_date", new TableInfo.Column("due_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentExtensionsInstallment.put("extension_amount", new TableInfo.Column("extension_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentExtensionsInstallment.put("billed_amount", new TableInfo.Column("billed_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentExtensionsInstallment.put("paid_amount", new TableInfo.Column("paid_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentExtensionsInstallment.put("amount_due", new TableInfo.Column("amount_due", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentExtensionsInstallment.put("payment_extension_id", new TableInfo.Column("payment_extension_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentExtensionsInstallment.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty because the CREATE statement declares no foreign key on payment_extension_id;
        // adding one there would need an entry here too.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaymentExtensionsInstallment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaymentExtensionsInstallment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaymentExtensionsInstallment = new TableInfo("payment_extensions_installment", _columnsPaymentExtensionsInstallment, _foreignKeysPaymentExtensionsInstallment, _indicesPaymentExtensionsInstallment);
        final TableInfo _existingPaymentExtensionsInstallment = TableInfo.read(_db, "payment_extensions_installment");
        if (!_infoPaymentExtensionsInstallment.equals(_existingPaymentExtensionsInstallment)) {
          return new RoomOpenHelper.ValidationResult(false, "payment_extensions_installment(coop.nisc.android.core.pojo.payment.PaymentExtensionInstallment).\n"
                  + " Expected:\n" + _infoPaymentExtensionsInstallment + "\n"
                  + " Found:\n" + _existingPaymentExtensionsInstallment);
        }
        // Eleven columns, three of which carry defaults that must match the CREATE text.
        final HashMap<String, TableInfo.Column> _columnsMeters = new HashMap<String, TableInfo.Column>(11);
        _columnsMeters.put("meter_channel", new TableInfo.Column("meter_channel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeters.put("units_of_measure", new TableInfo.Column("units_of_measure", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeters.put("industry", new TableInfo.Column("industry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeters.put("service_location_number", new TableInfo.Column("service_location_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeters.put("external_base_id", new TableInfo.Column("external_base_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeters.put("meter_sub_type", new TableInfo.Column("meter_sub_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "0" is compared as text with the DEFAULT clause, so writing DEFAULT (0) in
        // SQL would not match.
        _columnsMeters.put("is_net", new TableInfo.Column("is_net", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMeters.put("is_tou", new TableInfo.Column("is_tou", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMeters.put("last_read_dt", new TableInfo.Column("last_read_dt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is given as the SQL literal '' including its quotes, which is how
        // TableInfo.read reports an empty string default.
        _columnsMeters.put("parent_meter_number", new TableInfo.Column("parent_meter_number", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        // ami_meter_id is the key even though it is listed last.
        _columnsMeters.put("ami_meter_id", new TableInfo.Column("ami_meter_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeters = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeters = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeters = new TableInfo("meters", _columnsMeters, _foreignKeysMeters, _indicesMeters);
        final TableInfo _existingMeters = TableInfo.read(_db, "meters");
        if (!_infoMeters.equals(_existingMeters)) {
          return new RoomOpenHelper.ValidationResult(false, "meters(coop.nisc.android.core.pojo.meter.Meter).\n"
                  + " Expected:\n" + _infoMeters + "\n"
                  + " Found:\n" + _existingMeters);
        }
        // Nine columns; the key column is named _ID, in upper case.
        final HashMap<String, TableInfo.Column> _columnsPresentmentProfiles = new HashMap<String, TableInfo.Column>(9);
        _columnsPresentmentProfiles.put("ami_meter_id", new TableInfo.Column("ami_meter_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPresentmentProfiles.put("serv_loc_nbr", new TableInfo.Column("serv_loc_nbr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPresentmentProfiles.put("substitute_cumulative_interpolated_for_missing_intervals", new TableInfo.Column("substitute_cumulative_interpolated_for_missing_intervals", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPresentmentProfiles.put("use_raw_interval_if_vee_interval_missing", new TableInfo.Column("use_raw_interval_if_vee_interval_missing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPresentmentProfiles.put("has_cumulative", new TableInfo.Column("has_cumulative", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPresentmentProfiles.put("monthly", new TableInfo.Column("monthly", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPresentmentProfiles.put("daily", new TableInfo.Column("daily", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPresentmentProfiles.put("actual", new TableInfo.Column("actual", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPresentmentProfiles.put("_ID", new TableInfo.Column("_ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPresentmentProfiles = new HashSet<TableInfo.ForeignKey>(1);
        // The profile's ami_meter_id points at the meters key of the same name, with cascade on
        // delete.
        _foreignKeysPresentmentProfiles.add(new TableInfo.ForeignKey("meters", "CASCADE", "NO ACTION", Arrays.asList("ami_meter_id"), Arrays.asList("ami_meter_id")));
        final HashSet<TableInfo.Index> _indicesPresentmentProfiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPresentmentProfiles = new TableInfo("presentment_profiles", _columnsPresentmentProfiles, _foreignKeysPresentmentProfiles, _indicesPresentmentProfiles);
        final TableInfo _existingPresentmentProfiles = TableInfo.read(_db, "presentment_profiles");
        if (!_infoPresentmentProfiles.equals(_existingPresentmentProfiles)) {
          return new RoomOpenHelper.ValidationResult(false, "presentment_profiles(coop.nisc.android.core.pojo.reading.PresentmentProfile).\n"
                  + " Expected:\n" + _infoPresentmentProfiles + "\n"
                  + " Found:\n" + _existingPresentmentProfiles);
        }
        // Twenty-six columns, with parent_meter_id the only one carrying a default.
        final HashMap<String, TableInfo.Column> _columnsIntervalReadingStorage = new HashMap<String, TableInfo.Column>(26);
        _columnsIntervalReadingStorage.put("flow_direction", new TableInfo.Column("flow_direction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("meter_location", new TableInfo.Column("meter_location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("ami_meter_id", new TableInfo.Column("ami_meter_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("meter_channel", new TableInfo.Column("meter_channel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("service_location", new TableInfo.Column("service_location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("start_tm", new TableInfo.Column("start_tm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("end_tm", new TableInfo.Column("end_tm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("veekwh", new TableInfo.Column("veekwh", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("min_read", new TableInfo.Column("min_read", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("max_read", new TableInfo.Column("max_read", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("avg_read", new TableInfo.Column("avg_read", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("total_price", new TableInfo.Column("total_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("num_readings", new TableInfo.Column("num_readings", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("view_type", new TableInfo.Column("view_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("unit_of_measure", new TableInfo.Column("unit_of_measure", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("revenue_month", new TableInfo.Column("revenue_month", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("industry", new TableInfo.Column("industry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("is_estimated", new TableInfo.Column("is_estimated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("is_edited", new TableInfo.Column("is_edited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("rate_schedule_ref_type", new TableInfo.Column("rate_schedule_ref_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("rate_schedule_name", new TableInfo.Column("rate_schedule_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty-string default must match DEFAULT '' in the CREATE statement.
        _columnsIntervalReadingStorage.put("parent_meter_id", new TableInfo.Column("parent_meter_id", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("meter_sub_type", new TableInfo.Column("meter_sub_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntervalReadingStorage.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIntervalReadingStorage = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1 for the single composite index checked next.
        final HashSet<TableInfo.Index> _indicesIntervalReadingStorage = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, columns and sort orders. Here the index is not
        // unique and both columns sort ascending, in the same order as the CREATE INDEX statement.
        _indicesIntervalReadingStorage.add(new TableInfo.Index("interval_reading_storage_idx_1", false, Arrays.asList("service_location", "timestamp"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoIntervalReadingStorage = new TableInfo("interval_reading_storage", _columnsIntervalReadingStorage, _foreignKeysIntervalReadingStorage, _indicesIntervalReadingStorage);
        final TableInfo _existingIntervalReadingStorage = TableInfo.read(_db, "interval_reading_storage");
        if (!_infoIntervalReadingStorage.equals(_existingIntervalReadingStorage)) {
          return new RoomOpenHelper.ValidationResult(false, "interval_reading_storage(coop.nisc.android.core.pojo.meter.IntervalReading).\n"
                  + " Expected:\n" + _infoIntervalReadingStorage + "\n"
                  + " Found:\n" + _existingIntervalReadingStorage);
        }
        // Fourteen columns, with the key named _ID.
        final HashMap<String, TableInfo.Column> _columnsServiceLocations = new HashMap<String, TableInfo.Column>(14);
        _columnsServiceLocations.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocations.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocations.put("active_rate_schedules", new TableInfo.Column("active_rate_schedules", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocations.put("service_type", new TableInfo.Column("service_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocations.put("account_number", new TableInfo.Column("account_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocations.put("emergency_address", new TableInfo.Column("emergency_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocations.put("_ID", new TableInfo.Column("_ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocations.put("service_location_number", new TableInfo.Column("service_location_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocations.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocations.put("address_2", new TableInfo.Column("address_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocations.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocations.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocations.put("zip", new TableInfo.Column("zip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLocations.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceLocations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceLocations = new HashSet<TableInfo.Index>(1);
        // Unique flag true. The three columns, in this order, must match the CREATE UNIQUE INDEX
        // statement exactly; a reordered index counts as a mismatch.
        _indicesServiceLocations.add(new TableInfo.Index("index_service_locations_service_location_number_account_number_service_type", true, Arrays.asList("service_location_number", "account_number", "service_type"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoServiceLocations = new TableInfo("service_locations", _columnsServiceLocations, _foreignKeysServiceLocations, _indicesServiceLocations);
        final TableInfo _existingServiceLocations = TableInfo.read(_db, "service_locations");
        if (!_infoServiceLocations.equals(_existingServiceLocations)) {
          return new RoomOpenHelper.ValidationResult(false, "service_locations(coop.nisc.android.core.pojo.servicelocation.ServiceLocation).\n"
                  + " Expected:\n" + _infoServiceLocations + "\n"
                  + " Found:\n" + _existingServiceLocations);
        }
        // Six columns; agreement and account_number are the only nullable ones.
        final HashMap<String, TableInfo.Column> _columnsServicePoints = new HashMap<String, TableInfo.Column>(6);
        _columnsServicePoints.put("service_type", new TableInfo.Column("service_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePoints.put("service_point", new TableInfo.Column("service_point", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePoints.put("agreement", new TableInfo.Column("agreement", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePoints.put("account_number", new TableInfo.Column("account_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePoints.put("service_location_number", new TableInfo.Column("service_location_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicePoints.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServicePoints = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServicePoints = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServicePoints = new TableInfo("service_points", _columnsServicePoints, _foreignKeysServicePoints, _indicesServicePoints);
        final TableInfo _existingServicePoints = TableInfo.read(_db, "service_points");
        if (!_infoServicePoints.equals(_existingServicePoints)) {
          return new RoomOpenHelper.ValidationResult(false, "service_points(coop.nisc.android.core.pojo.service.ServicePoint).\n"
                  + " Expected:\n" + _infoServicePoints + "\n"
                  + " Found:\n" + _existingServicePoints);
        }
        // Five columns, with customer_id linking to customers.
        final HashMap<String, TableInfo.Column> _columnsSystemIds = new HashMap<String, TableInfo.Column>(5);
        _columnsSystemIds.put("system_of_record", new TableInfo.Column("system_of_record", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystemIds.put("enterprise_id", new TableInfo.Column("enterprise_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystemIds.put("company_id", new TableInfo.Column("company_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystemIds.put("customer_id", new TableInfo.Column("customer_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystemIds.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSystemIds = new HashSet<TableInfo.ForeignKey>(1);
        // Cascade on delete from customers; updates of customer_id take no action.
        _foreignKeysSystemIds.add(new TableInfo.ForeignKey("customers", "CASCADE", "NO ACTION", Arrays.asList("customer_id"), Arrays.asList("customer_id")));
        final HashSet<TableInfo.Index> _indicesSystemIds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSystemIds = new TableInfo("system_ids", _columnsSystemIds, _foreignKeysSystemIds, _indicesSystemIds);
        final TableInfo _existingSystemIds = TableInfo.read(_db, "system_ids");
        if (!_infoSystemIds.equals(_existingSystemIds)) {
          return new RoomOpenHelper.ValidationResult(false, "system_ids(coop.nisc.android.core.pojo.account.SystemId).\n"
                  + " Expected:\n" + _infoSystemIds + "\n"
                  + " Found:\n" + _existingSystemIds);
        }
        // The key is the TEXT column customer_id, which three child tables reference.
        final HashMap<String, TableInfo.Column> _columnsCustomers = new HashMap<String, TableInfo.Column>(6);
        // Position 1 on a TEXT column makes customer_id the whole key, without a rowid alias.
        _columnsCustomers.put("customer_id", new TableInfo.Column("customer_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomers.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomers.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomers.put("gateway_location_id", new TableInfo.Column("gateway_location_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomers.put("check_payment_allowed", new TableInfo.Column("check_payment_allowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomers.put("credit_card_payment_allowed", new TableInfo.Column("credit_card_payment_allowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomers = new TableInfo("customers", _columnsCustomers, _foreignKeysCustomers, _indicesCustomers);
        final TableInfo _existingCustomers = TableInfo.read(_db, "customers");
        if (!_infoCustomers.equals(_existingCustomers)) {
          return new RoomOpenHelper.ValidationResult(false, "customers(coop.nisc.android.core.pojo.miscellaneousreceivable.Customer).\n"
                  + " Expected:\n" + _infoCustomers + "\n"
                  + " Found:\n" + _existingCustomers);
        }
        // Fourteen columns; line_3, plus2, country, county and address_format are the nullable
        // ones.
        final HashMap<String, TableInfo.Column> _columnsAddresses = new HashMap<String, TableInfo.Column>(14);
        _columnsAddresses.put("line_1", new TableInfo.Column("line_1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddresses.put("line_2", new TableInfo.Column("line_2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddresses.put("line_3", new TableInfo.Column("line_3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddresses.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddresses.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddresses.put("zip", new TableInfo.Column("zip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddresses.put("zip4", new TableInfo.Column("zip4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddresses.put("plus2", new TableInfo.Column("plus2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddresses.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddresses.put("county", new TableInfo.Column("county", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddresses.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddresses.put("address_format", new TableInfo.Column("address_format", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddresses.put("customer_id", new TableInfo.Column("customer_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddresses.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddresses = new HashSet<TableInfo.ForeignKey>(1);
        // The same cascade from customers that system_ids uses.
        _foreignKeysAddresses.add(new TableInfo.ForeignKey("customers", "CASCADE", "NO ACTION", Arrays.asList("customer_id"), Arrays.asList("customer_id")));
        final HashSet<TableInfo.Index> _indicesAddresses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddresses = new TableInfo("addresses", _columnsAddresses, _foreignKeysAddresses, _indicesAddresses);
        final TableInfo _existingAddresses = TableInfo.read(_db, "addresses");
        if (!_infoAddresses.equals(_existingAddresses)) {
          return new RoomOpenHelper.ValidationResult(false, "addresses(coop.nisc.android.core.pojo.location.Address).\n"
                  + " Expected:\n" + _infoAddresses + "\n"
                  + " Found:\n" + _existingAddresses);
        }
        // Two columns, abs_account_id as the key and customer_id as the link to customers.
        final HashMap<String, TableInfo.Column> _columnsMiscellaneousReceivableAccounts = new HashMap<String, TableInfo.Column>(2);
        _columnsMiscellaneousReceivableAccounts.put("abs_account_id", new TableInfo.Column("abs_account_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMiscellaneousReceivableAccounts.put("customer_id", new TableInfo.Column("customer_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMiscellaneousReceivableAccounts = new HashSet<TableInfo.ForeignKey>(1);
        // Deleting a customer removes these rows, and through the invoices foreign key their
        // invoices too.
        _foreignKeysMiscellaneousReceivableAccounts.add(new TableInfo.ForeignKey("customers", "CASCADE", "NO ACTION", Arrays.asList("customer_id"), Arrays.asList("customer_id")));
        final HashSet<TableInfo.Index> _indicesMiscellaneousReceivableAccounts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMiscellaneousReceivableAccounts = new TableInfo("miscellaneous_receivable_accounts", _columnsMiscellaneousReceivableAccounts, _foreignKeysMiscellaneousReceivableAccounts, _indicesMiscellaneousReceivableAccounts);
        final TableInfo _existingMiscellaneousReceivableAccounts = TableInfo.read(_db, "miscellaneous_receivable_accounts");
        if (!_infoMiscellaneousReceivableAccounts.equals(_existingMiscellaneousReceivableAccounts)) {
          return new RoomOpenHelper.ValidationResult(false, "miscellaneous_receivable_accounts(coop.nisc.android.core.pojo.miscellaneousreceivable.MiscellaneousReceivableAccount).\n"
                  + " Expected:\n" + _infoMiscellaneousReceivableAccounts + "\n"
                  + " Found:\n" + _existingMiscellaneousReceivableAccounts);
        }
        // Ten columns, keyed by the TEXT invoice_id.
        final HashMap<String, TableInfo.Column> _columnsInvoices = new HashMap<String, TableInfo.Column>(10);
        _columnsInvoices.put("invoice_id", new TableInfo.Column("invoice_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("service_location_id", new TableInfo.Column("service_location_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("due_on", new TableInfo.Column("due_on", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("balance_due", new TableInfo.Column("balance_due", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("original_balance", new TableInfo.Column("original_balance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("autopay_enabled", new TableInfo.Column("autopay_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoices.put("created_on", new TableInfo.Column("created_on", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvoices = new HashSet<TableInfo.ForeignKey>(1);
        // The child column account_id maps to the parent column abs_account_id; the names differ,
        // but the order of the two lists pairs them.
        _foreignKeysInvoices.add(new TableInfo.ForeignKey("miscellaneous_receivable_accounts", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("abs_account_id")));
        final HashSet<TableInfo.Index> _indicesInvoices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInvoices = new TableInfo("invoices", _columnsInvoices, _foreignKeysInvoices, _indicesInvoices);
        final TableInfo _existingInvoices = TableInfo.read(_db, "invoices");
        if (!_infoInvoices.equals(_existingInvoices)) {
          return new RoomOpenHelper.ValidationResult(false, "invoices(coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice).\n"
                  + " Expected:\n" + _infoInvoices + "\n"
                  + " Found:\n" + _existingInvoices);
        }
        // Two columns; id is the key and timestamp is required.
        final HashMap<String, TableInfo.Column> _columnsAccountCacheTimestamp = new HashMap<String, TableInfo.Column>(2);
        _columnsAccountCacheTimestamp.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 with no AUTOINCREMENT in the CREATE statement. TableInfo does not compare
        // AUTOINCREMENT, so only the key position is checked.
        _columnsAccountCacheTimestamp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountCacheTimestamp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountCacheTimestamp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountCacheTimestamp = new TableInfo("account_cache_timestamp", _columnsAccountCacheTimestamp, _foreignKeysAccountCacheTimestamp, _indicesAccountCacheTimestamp);
        final TableInfo _existingAccountCacheTimestamp = TableInfo.read(_db, "account_cache_timestamp");
        if (!_infoAccountCacheTimestamp.equals(_existingAccountCacheTimestamp)) {
          return new RoomOpenHelper.ValidationResult(false, "account_cache_timestamp(coop.nisc.android.core.pojo.account.AccountTimeStamp).\n"
                  + " Expected:\n" + _infoAccountCacheTimestamp + "\n"
                  + " Found:\n" + _existingAccountCacheTimestamp);
        }
        // Five columns, with _ID as the key.
        final HashMap<String, TableInfo.Column> _columnsMeterNumbersBaseIds = new HashMap<String, TableInfo.Column>(5);
        // The name service_ocation_id is checked as written, so it must match the CREATE statement
        // character for character.
        _columnsMeterNumbersBaseIds.put("service_ocation_id", new TableInfo.Column("service_ocation_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeterNumbersBaseIds.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeterNumbersBaseIds.put("meter_number", new TableInfo.Column("meter_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeterNumbersBaseIds.put("base_id", new TableInfo.Column("base_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeterNumbersBaseIds.put("_ID", new TableInfo.Column("_ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeterNumbersBaseIds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeterNumbersBaseIds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeterNumbersBaseIds = new TableInfo("meter_numbers_base_ids", _columnsMeterNumbersBaseIds, _foreignKeysMeterNumbersBaseIds, _indicesMeterNumbersBaseIds);
        final TableInfo _existingMeterNumbersBaseIds = TableInfo.read(_db, "meter_numbers_base_ids");
        if (!_infoMeterNumbersBaseIds.equals(_existingMeterNumbersBaseIds)) {
          return new RoomOpenHelper.ValidationResult(false, "meter_numbers_base_ids(coop.nisc.android.core.pojo.servicelocation.MeterNumberToBaseId).\n"
                  + " Expected:\n" + _infoMeterNumbersBaseIds + "\n"
                  + " Found:\n" + _existingMeterNumbersBaseIds);
        }
        // Forty-six columns, the map capacity matching the count put below.
        final HashMap<String, TableInfo.Column> _columnsAccounts = new HashMap<String, TableInfo.Column>(46);
        // Listed first here because it is declared first in the CREATE statement; the order of
        // puts into a map does not affect equality.
        _columnsAccounts.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("defaultCustomer", new TableInfo.Column("defaultCustomer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("accountBalance", new TableInfo.Column("accountBalance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("total_amount_due", new TableInfo.Column("total_amount_due", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("due_date", new TableInfo.Column("due_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("cons_class_cd", new TableInfo.Column("cons_class_cd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("uncollectible", new TableInfo.Column("uncollectible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("agreement_status", new TableInfo.Column("agreement_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("primarySrvLocNbr", new TableInfo.Column("primarySrvLocNbr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("service_type", new TableInfo.Column("service_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("service_desc", new TableInfo.Column("service_desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("providerDesc", new TableInfo.Column("providerDesc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("dnp_sw", new TableInfo.Column("dnp_sw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("bankDrfDt", new TableInfo.Column("bankDrfDt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("number_returned_checks", new TableInfo.Column("number_returned_checks", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("reconnect_fee", new TableInfo.Column("reconnect_fee", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("reconnect_min_due", new TableInfo.Column("reconnect_min_due", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("prepaid_avg_daily_amt", new TableInfo.Column("prepaid_avg_daily_amt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("prepaidNoticeBalance", new TableInfo.Column("prepaidNoticeBalance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("prepaid_mtr_days_remaining", new TableInfo.Column("prepaid_mtr_days_remaining", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("agreementAmount", new TableInfo.Column("agreementAmount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("agreementPercent", new TableInfo.Column("agreementPercent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("accountMessage", new TableInfo.Column("accountMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("accountMessageMap", new TableInfo.Column("accountMessageMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("pers_acct_nbr", new TableInfo.Column("pers_acct_nbr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("printed_bills_on", new TableInfo.Column("printed_bills_on", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("gatewayLocation", new TableInfo.Column("gatewayLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("cust_nbr", new TableInfo.Column("cust_nbr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("account_number", new TableInfo.Column("account_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("system_of_record", new TableInfo.Column("system_of_record", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("enterprise_id", new TableInfo.Column("enterprise_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("company_id", new TableInfo.Column("company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("cust_name", new TableInfo.Column("cust_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("addr1", new TableInfo.Column("addr1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("zip", new TableInfo.Column("zip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("allow_chk_pymnt", new TableInfo.Column("allow_chk_pymnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("allow_cc_pymnt", new TableInfo.Column("allow_cc_pymnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("past_due_amount", new TableInfo.Column("past_due_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("current_due_timestamp", new TableInfo.Column("current_due_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("past_due_date", new TableInfo.Column("past_due_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccounts.put("providers", new TableInfo.Column("providers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccounts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccounts = new HashSet<TableInfo.Index>(1);
        // Unique over the three nullable columns cust_nbr, account_number and provider, in that
        // order.
        _indicesAccounts.add(new TableInfo.Index("index_accounts_cust_nbr_account_number_provider", true, Arrays.asList("cust_nbr", "account_number", "provider"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoAccounts = new TableInfo("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
        final TableInfo _existingAccounts = TableInfo.read(_db, "accounts");
        if (!_infoAccounts.equals(_existingAccounts)) {
          return new RoomOpenHelper.ValidationResult(false, "accounts(coop.nisc.android.core.pojo.account.Account).\n"
                  + " Expected:\n" + _infoAccounts + "\n"
                  + " Found:\n" + _existingAccounts);
        }
        // Eight columns; the three temperature columns are nullable REALs.
        final HashMap<String, TableInfo.Column> _columnsTemperatureSummaries = new HashMap<String, TableInfo.Column>(8);
        _columnsTemperatureSummaries.put("date_time", new TableInfo.Column("date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureSummaries.put("avg_tmp", new TableInfo.Column("avg_tmp", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureSummaries.put("low_tmp", new TableInfo.Column("low_tmp", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureSummaries.put("high_tmp", new TableInfo.Column("high_tmp", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureSummaries.put("zip_code", new TableInfo.Column("zip_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureSummaries.put("view_type", new TableInfo.Column("view_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureSummaries.put("request_date_time", new TableInfo.Column("request_date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureSummaries.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemperatureSummaries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemperatureSummaries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemperatureSummaries = new TableInfo("temperature_summaries", _columnsTemperatureSummaries, _foreignKeysTemperatureSummaries, _indicesTemperatureSummaries);
        final TableInfo _existingTemperatureSummaries = TableInfo.read(_db, "temperature_summaries");
        if (!_infoTemperatureSummaries.equals(_existingTemperatureSummaries)) {
          return new RoomOpenHelper.ValidationResult(false, "temperature_summaries(coop.nisc.android.core.pojo.weather.TemperatureSummary).\n"
                  + " Expected:\n" + _infoTemperatureSummaries + "\n"
                  + " Found:\n" + _existingTemperatureSummaries);
        }
        // Thirty-six columns keyed by sub_id. The REAL speed and coordinate columns are the
        // nullable ones.
        final HashMap<String, TableInfo.Column> _columnsWifiSubscribers = new HashMap<String, TableInfo.Column>(36);
        // sub_id is the TEXT key that wifi_device_profiles and wifi_cpes reference.
        _columnsWifiSubscribers.put("sub_id", new TableInfo.Column("sub_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("emailAddress", new TableInfo.Column("emailAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("customerId", new TableInfo.Column("customerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("ispUserId", new TableInfo.Column("ispUserId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("address2", new TableInfo.Column("address2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("postalCode", new TableInfo.Column("postalCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("regionalCode", new TableInfo.Column("regionalCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("userField1", new TableInfo.Column("userField1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("userField2", new TableInfo.Column("userField2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("userField3", new TableInfo.Column("userField3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("userField4", new TableInfo.Column("userField4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("themeType", new TableInfo.Column("themeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("portalType", new TableInfo.Column("portalType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("downloadSpeed", new TableInfo.Column("downloadSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("uploadSpeed", new TableInfo.Column("uploadSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("geoLatitude", new TableInfo.Column("geoLatitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("geoLongitude", new TableInfo.Column("geoLongitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("cafTestLocation", new TableInfo.Column("cafTestLocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("fccReportingLocation", new TableInfo.Column("fccReportingLocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("lastUpdateTimeStr", new TableInfo.Column("lastUpdateTimeStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("contactEmailAddress", new TableInfo.Column("contactEmailAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("wlanPassword", new TableInfo.Column("wlanPassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("wlanSsid", new TableInfo.Column("wlanSsid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("wlanSsidBroadCastUit", new TableInfo.Column("wlanSsidBroadCastUit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("wlanChannel", new TableInfo.Column("wlanChannel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("firewallLevel", new TableInfo.Column("firewallLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("domainSpecified", new TableInfo.Column("domainSpecified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSubscribers.put("customerManageableDevices", new TableInfo.Column("customerManageableDevices", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiSubscribers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWifiSubscribers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiSubscribers = new TableInfo("wifi_subscribers", _columnsWifiSubscribers, _foreignKeysWifiSubscribers, _indicesWifiSubscribers);
        final TableInfo _existingWifiSubscribers = TableInfo.read(_db, "wifi_subscribers");
        if (!_infoWifiSubscribers.equals(_existingWifiSubscribers)) {
          return new RoomOpenHelper.ValidationResult(false, "wifi_subscribers(coop.nisc.android.core.smarthubwifi.pojo.Subscriber).\n"
                  + " Expected:\n" + _infoWifiSubscribers + "\n"
                  + " Found:\n" + _existingWifiSubscribers);
        }
        // Eight columns, all required.
        final HashMap<String, TableInfo.Column> _columnsWifiDeviceProfiles = new HashMap<String, TableInfo.Column>(8);
        _columnsWifiDeviceProfiles.put("device_profile_id", new TableInfo.Column("device_profile_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDeviceProfiles.put("cpe_id", new TableInfo.Column("cpe_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDeviceProfiles.put("cpeName", new TableInfo.Column("cpeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDeviceProfiles.put("sub_id", new TableInfo.Column("sub_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDeviceProfiles.put("oui", new TableInfo.Column("oui", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDeviceProfiles.put("productClass", new TableInfo.Column("productClass", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDeviceProfiles.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiDeviceProfiles.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiDeviceProfiles = new HashSet<TableInfo.ForeignKey>(1);
        // Cascade from wifi_subscribers on sub_id; the cpe_id column has no entry in this set.
        _foreignKeysWifiDeviceProfiles.add(new TableInfo.ForeignKey("wifi_subscribers", "CASCADE", "NO ACTION", Arrays.asList("sub_id"), Arrays.asList("sub_id")));
        final HashSet<TableInfo.Index> _indicesWifiDeviceProfiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiDeviceProfiles = new TableInfo("wifi_device_profiles", _columnsWifiDeviceProfiles, _foreignKeysWifiDeviceProfiles, _indicesWifiDeviceProfiles);
        final TableInfo _existingWifiDeviceProfiles = TableInfo.read(_db, "wifi_device_profiles");
        if (!_infoWifiDeviceProfiles.equals(_existingWifiDeviceProfiles)) {
          return new RoomOpenHelper.ValidationResult(false, "wifi_device_profiles(coop.nisc.android.core.smarthubwifi.pojo.DeviceProfile).\n"
                  + " Expected:\n" + _infoWifiDeviceProfiles + "\n"
                  + " Found:\n" + _existingWifiDeviceProfiles);
        }
        // Fifty-two columns, every one NOT NULL, keyed by cpe_id.
        final HashMap<String, TableInfo.Column> _columnsWifiCpes = new HashMap<String, TableInfo.Column>(52);
        _columnsWifiCpes.put("cpe_id", new TableInfo.Column("cpe_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("oui", new TableInfo.Column("oui", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("productClass", new TableInfo.Column("productClass", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("lanMacAddress", new TableInfo.Column("lanMacAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("extIpAddress", new TableInfo.Column("extIpAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("publicIpAddress", new TableInfo.Column("publicIpAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("softwareVersion", new TableInfo.Column("softwareVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("hardwareVersion", new TableInfo.Column("hardwareVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("vendorName", new TableInfo.Column("vendorName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("equipmentType", new TableInfo.Column("equipmentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("secret", new TableInfo.Column("secret", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("connectionUsername", new TableInfo.Column("connectionUsername", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("userField1", new TableInfo.Column("userField1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("userField2", new TableInfo.Column("userField2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("userField3", new TableInfo.Column("userField3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("userField4", new TableInfo.Column("userField4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("cacheParams", new TableInfo.Column("cacheParams", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("trendParams", new TableInfo.Column("trendParams", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("trendNumDays", new TableInfo.Column("trendNumDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("provCode", new TableInfo.Column("provCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("createTimeStr", new TableInfo.Column("createTimeStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("lastInformTime", new TableInfo.Column("lastInformTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("lastInformTimeStr", new TableInfo.Column("lastInformTimeStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("lastUpdateTimeStr", new TableInfo.Column("lastUpdateTimeStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("lastDiagTime", new TableInfo.Column("lastDiagTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("lastDiagTimeStr", new TableInfo.Column("lastDiagTimeStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("lastMapperTime", new TableInfo.Column("lastMapperTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("lastMapperTimeStr", new TableInfo.Column("lastMapperTimeStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("lastBootTime", new TableInfo.Column("lastBootTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("lastBootTimeStr", new TableInfo.Column("lastBootTimeStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("lastProvisionTime", new TableInfo.Column("lastProvisionTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("lastProvisionTimeStr", new TableInfo.Column("lastProvisionTimeStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("sbiPort", new TableInfo.Column("sbiPort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("supportedDataModel", new TableInfo.Column("supportedDataModel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("taskLocked", new TableInfo.Column("taskLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("cafSpeedTestCpe", new TableInfo.Column("cafSpeedTestCpe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("cafLatencyTestCpe", new TableInfo.Column("cafLatencyTestCpe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("stunEnable", new TableInfo.Column("stunEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("stunUsername", new TableInfo.Column("stunUsername", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("xmppEnabled", new TableInfo.Column("xmppEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("udpConnReqAddress", new TableInfo.Column("udpConnReqAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("natDetected", new TableInfo.Column("natDetected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("domainName", new TableInfo.Column("domainName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpes.put("sub_id", new TableInfo.Column("sub_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiCpes = new HashSet<TableInfo.ForeignKey>(1);
        // Deleting a subscriber removes its wifi_cpes rows, which in turn cascade to settings,
        // alerts and configurations.
        _foreignKeysWifiCpes.add(new TableInfo.ForeignKey("wifi_subscribers", "CASCADE", "NO ACTION", Arrays.asList("sub_id"), Arrays.asList("sub_id")));
        final HashSet<TableInfo.Index> _indicesWifiCpes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiCpes = new TableInfo("wifi_cpes", _columnsWifiCpes, _foreignKeysWifiCpes, _indicesWifiCpes);
        final TableInfo _existingWifiCpes = TableInfo.read(_db, "wifi_cpes");
        if (!_infoWifiCpes.equals(_existingWifiCpes)) {
          return new RoomOpenHelper.ValidationResult(false, "wifi_cpes(coop.nisc.android.core.smarthubwifi.pojo.Cpe).\n"
                  + " Expected:\n" + _infoWifiCpes + "\n"
                  + " Found:\n" + _existingWifiCpes);
        }
        // Thirty-two columns keyed by mac_address; many usage counters are nullable INTEGERs.
        final HashMap<String, TableInfo.Column> _columnsWifiConnectedDevices = new HashMap<String, TableInfo.Column>(32);
        _columnsWifiConnectedDevices.put("instanceId", new TableInfo.Column("instanceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("ipAddr", new TableInfo.Column("ipAddr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("addrSource", new TableInfo.Column("addrSource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("interfaceType", new TableInfo.Column("interfaceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // mac_address is the key and is referenced by wifi_bedtime_pcs.
        _columnsWifiConnectedDevices.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("apMacAddr", new TableInfo.Column("apMacAddr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("lanCpeId", new TableInfo.Column("lanCpeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("vendor", new TableInfo.Column("vendor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("hostName", new TableInfo.Column("hostName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("leaseTime", new TableInfo.Column("leaseTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("deviceType", new TableInfo.Column("deviceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("typeSetByUser", new TableInfo.Column("typeSetByUser", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("orderNum", new TableInfo.Column("orderNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("hideDevice", new TableInfo.Column("hideDevice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("isPaused", new TableInfo.Column("isPaused", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("downlinkRate", new TableInfo.Column("downlinkRate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("uplinkRate", new TableInfo.Column("uplinkRate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("signalStrength", new TableInfo.Column("signalStrength", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("band", new TableInfo.Column("band", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("standard", new TableInfo.Column("standard", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("channel", new TableInfo.Column("channel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("autoChannel", new TableInfo.Column("autoChannel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("maxRate", new TableInfo.Column("maxRate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("reservedIp", new TableInfo.Column("reservedIp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("bytesReceived", new TableInfo.Column("bytesReceived", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("bytesSent", new TableInfo.Column("bytesSent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("packetsDropped", new TableInfo.Column("packetsDropped", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("packetsRetransmitted", new TableInfo.Column("packetsRetransmitted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("lastUpdateMs", new TableInfo.Column("lastUpdateMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiConnectedDevices.put("createTimeMs", new TableInfo.Column("createTimeMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiConnectedDevices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWifiConnectedDevices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiConnectedDevices = new TableInfo("wifi_connected_devices", _columnsWifiConnectedDevices, _foreignKeysWifiConnectedDevices, _indicesWifiConnectedDevices);
        final TableInfo _existingWifiConnectedDevices = TableInfo.read(_db, "wifi_connected_devices");
        if (!_infoWifiConnectedDevices.equals(_existingWifiConnectedDevices)) {
          return new RoomOpenHelper.ValidationResult(false, "wifi_connected_devices(coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice).\n"
                  + " Expected:\n" + _infoWifiConnectedDevices + "\n"
                  + " Found:\n" + _existingWifiConnectedDevices);
        }
        // Eight columns with an autoincrement _id key.
        final HashMap<String, TableInfo.Column> _columnsWifiBedtimePcs = new HashMap<String, TableInfo.Column>(8);
        _columnsWifiBedtimePcs.put("instanceId", new TableInfo.Column("instanceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiBedtimePcs.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiBedtimePcs.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiBedtimePcs.put("sleepHour", new TableInfo.Column("sleepHour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiBedtimePcs.put("sleepMin", new TableInfo.Column("sleepMin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiBedtimePcs.put("wakeHour", new TableInfo.Column("wakeHour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiBedtimePcs.put("wakeMin", new TableInfo.Column("wakeMin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiBedtimePcs.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiBedtimePcs = new HashSet<TableInfo.ForeignKey>(1);
        // Cascade from wifi_connected_devices, matching child and parent on mac_address.
        _foreignKeysWifiBedtimePcs.add(new TableInfo.ForeignKey("wifi_connected_devices", "CASCADE", "NO ACTION", Arrays.asList("mac_address"), Arrays.asList("mac_address")));
        final HashSet<TableInfo.Index> _indicesWifiBedtimePcs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiBedtimePcs = new TableInfo("wifi_bedtime_pcs", _columnsWifiBedtimePcs, _foreignKeysWifiBedtimePcs, _indicesWifiBedtimePcs);
        final TableInfo _existingWifiBedtimePcs = TableInfo.read(_db, "wifi_bedtime_pcs");
        if (!_infoWifiBedtimePcs.equals(_existingWifiBedtimePcs)) {
          return new RoomOpenHelper.ValidationResult(false, "wifi_bedtime_pcs(coop.nisc.android.core.smarthubwifi.pojo.BedtimePCListItem).\n"
                  + " Expected:\n" + _infoWifiBedtimePcs + "\n"
                  + " Found:\n" + _existingWifiBedtimePcs);
        }
        // Twenty columns keyed by _id, linked to wifi_cpes by cpe_id.
        final HashMap<String, TableInfo.Column> _columnsWifiSettings = new HashMap<String, TableInfo.Column>(20);
        _columnsWifiSettings.put("bssid", new TableInfo.Column("bssid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("ssid", new TableInfo.Column("ssid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("passphrase", new TableInfo.Column("passphrase", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("passphraseUnknown", new TableInfo.Column("passphraseUnknown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("securityType", new TableInfo.Column("securityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("ssidEnabled", new TableInfo.Column("ssidEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("hideSsid", new TableInfo.Column("hideSsid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("radioEnabled", new TableInfo.Column("radioEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("channel", new TableInfo.Column("channel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("autoChannel", new TableInfo.Column("autoChannel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("standard", new TableInfo.Column("standard", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("maxRate", new TableInfo.Column("maxRate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("numConnectedDevices", new TableInfo.Column("numConnectedDevices", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("wifiAnalyzerEnabled", new TableInfo.Column("wifiAnalyzerEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("channelUtilization", new TableInfo.Column("channelUtilization", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("channelInterferenceTime", new TableInfo.Column("channelInterferenceTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("channelFreeTime", new TableInfo.Column("channelFreeTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("wifiBand", new TableInfo.Column("wifiBand", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("cpe_id", new TableInfo.Column("cpe_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSettings.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiSettings = new HashSet<TableInfo.ForeignKey>(1);
        // Settings rows are removed when their wifi_cpes row is deleted.
        _foreignKeysWifiSettings.add(new TableInfo.ForeignKey("wifi_cpes", "CASCADE", "NO ACTION", Arrays.asList("cpe_id"), Arrays.asList("cpe_id")));
        final HashSet<TableInfo.Index> _indicesWifiSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiSettings = new TableInfo("wifi_settings", _columnsWifiSettings, _foreignKeysWifiSettings, _indicesWifiSettings);
        final TableInfo _existingWifiSettings = TableInfo.read(_db, "wifi_settings");
        if (!_infoWifiSettings.equals(_existingWifiSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "wifi_settings(coop.nisc.android.core.smarthubwifi.pojo.WifiSettingsData).\n"
                  + " Expected:\n" + _infoWifiSettings + "\n"
                  + " Found:\n" + _existingWifiSettings);
        }
        // Twenty-three columns keyed by a TEXT _id, all required.
        final HashMap<String, TableInfo.Column> _columnsWifiAlerts = new HashMap<String, TableInfo.Column>(23);
        // A TEXT column at key position 1, unlike the INTEGER _id keys of most tables here.
        _columnsWifiAlerts.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("alarmedObj", new TableInfo.Column("alarmedObj", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("severity", new TableInfo.Column("severity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("severityStr", new TableInfo.Column("severityStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("categoryStr", new TableInfo.Column("categoryStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("paramName", new TableInfo.Column("paramName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("createTimeStr", new TableInfo.Column("createTimeStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("lastTimeStr", new TableInfo.Column("lastTimeStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("lastTime", new TableInfo.Column("lastTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("acked", new TableInfo.Column("acked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("ackedTimeStr", new TableInfo.Column("ackedTimeStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("ackedTime", new TableInfo.Column("ackedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("ackByUsername", new TableInfo.Column("ackByUsername", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("domain", new TableInfo.Column("domain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("vendorFullName", new TableInfo.Column("vendorFullName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("hwVersion", new TableInfo.Column("hwVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiAlerts.put("cpe_id", new TableInfo.Column("cpe_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiAlerts = new HashSet<TableInfo.ForeignKey>(1);
        // Alerts cascade away with their wifi_cpes row.
        _foreignKeysWifiAlerts.add(new TableInfo.ForeignKey("wifi_cpes", "CASCADE", "NO ACTION", Arrays.asList("cpe_id"), Arrays.asList("cpe_id")));
        final HashSet<TableInfo.Index> _indicesWifiAlerts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiAlerts = new TableInfo("wifi_alerts", _columnsWifiAlerts, _foreignKeysWifiAlerts, _indicesWifiAlerts);
        final TableInfo _existingWifiAlerts = TableInfo.read(_db, "wifi_alerts");
        if (!_infoWifiAlerts.equals(_existingWifiAlerts)) {
          return new RoomOpenHelper.ValidationResult(false, "wifi_alerts(coop.nisc.android.core.smarthubwifi.pojo.Alert).\n"
                  + " Expected:\n" + _infoWifiAlerts + "\n"
                  + " Found:\n" + _existingWifiAlerts);
        }
        // Twelve columns; the seven alert and solution TEXT columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsWifiSelfCareAlertActions = new HashMap<String, TableInfo.Column>(12);
        // Key position 0: this _id is an ordinary required TEXT column, not the key.
        _columnsWifiSelfCareAlertActions.put("_id", new TableInfo.Column("_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSelfCareAlertActions.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSelfCareAlertActions.put("severity", new TableInfo.Column("severity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSelfCareAlertActions.put("alertTitle", new TableInfo.Column("alertTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSelfCareAlertActions.put("alertDescription", new TableInfo.Column("alertDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSelfCareAlertActions.put("solutionStatement", new TableInfo.Column("solutionStatement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSelfCareAlertActions.put("solutionLinkLabel", new TableInfo.Column("solutionLinkLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSelfCareAlertActions.put("solutionLink", new TableInfo.Column("solutionLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSelfCareAlertActions.put("solutionActionLabel", new TableInfo.Column("solutionActionLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSelfCareAlertActions.put("solutionActionGroovyScriptName", new TableInfo.Column("solutionActionGroovyScriptName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The autoincrement key of this table.
        _columnsWifiSelfCareAlertActions.put("selfCareAlertActionId", new TableInfo.Column("selfCareAlertActionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiSelfCareAlertActions.put("alert_id", new TableInfo.Column("alert_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiSelfCareAlertActions = new HashSet<TableInfo.ForeignKey>(1);
        // alert_id in this table maps to _id in wifi_alerts, with cascade on delete.
        _foreignKeysWifiSelfCareAlertActions.add(new TableInfo.ForeignKey("wifi_alerts", "CASCADE", "NO ACTION", Arrays.asList("alert_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesWifiSelfCareAlertActions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiSelfCareAlertActions = new TableInfo("wifi_self_care_alert_actions", _columnsWifiSelfCareAlertActions, _foreignKeysWifiSelfCareAlertActions, _indicesWifiSelfCareAlertActions);
        final TableInfo _existingWifiSelfCareAlertActions = TableInfo.read(_db, "wifi_self_care_alert_actions");
        if (!_infoWifiSelfCareAlertActions.equals(_existingWifiSelfCareAlertActions)) {
          return new RoomOpenHelper.ValidationResult(false, "wifi_self_care_alert_actions(coop.nisc.android.core.smarthubwifi.pojo.SelfCareAlertAction).\n"
                  + " Expected:\n" + _infoWifiSelfCareAlertActions + "\n"
                  + " Found:\n" + _existingWifiSelfCareAlertActions);
        }
        // Eleven columns, all required, keyed by _id.
        final HashMap<String, TableInfo.Column> _columnsWifiCpeConfigurations = new HashMap<String, TableInfo.Column>(11);
        _columnsWifiCpeConfigurations.put("speedTestDownloadEnabled", new TableInfo.Column("speedTestDownloadEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpeConfigurations.put("speedTestUploadEnabled", new TableInfo.Column("speedTestUploadEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpeConfigurations.put("rebootEnabled", new TableInfo.Column("rebootEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpeConfigurations.put("meshWifiEnabled", new TableInfo.Column("meshWifiEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpeConfigurations.put("parentalControlsEnabled", new TableInfo.Column("parentalControlsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpeConfigurations.put("parentalControlMinuteInterval", new TableInfo.Column("parentalControlMinuteInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpeConfigurations.put("pauseDeviceEnabled", new TableInfo.Column("pauseDeviceEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpeConfigurations.put("signalStrengthEnabled", new TableInfo.Column("signalStrengthEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpeConfigurations.put("cpe_id", new TableInfo.Column("cpe_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpeConfigurations.put("cpeNickName", new TableInfo.Column("cpeNickName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpeConfigurations.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiCpeConfigurations = new HashSet<TableInfo.ForeignKey>(1);
        // Configurations cascade away with their wifi_cpes row.
        _foreignKeysWifiCpeConfigurations.add(new TableInfo.ForeignKey("wifi_cpes", "CASCADE", "NO ACTION", Arrays.asList("cpe_id"), Arrays.asList("cpe_id")));
        final HashSet<TableInfo.Index> _indicesWifiCpeConfigurations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiCpeConfigurations = new TableInfo("wifi_cpe_configurations", _columnsWifiCpeConfigurations, _foreignKeysWifiCpeConfigurations, _indicesWifiCpeConfigurations);
        final TableInfo _existingWifiCpeConfigurations = TableInfo.read(_db, "wifi_cpe_configurations");
        if (!_infoWifiCpeConfigurations.equals(_existingWifiCpeConfigurations)) {
          return new RoomOpenHelper.ValidationResult(false, "wifi_cpe_configurations(coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration).\n"
                  + " Expected:\n" + _infoWifiCpeConfigurations + "\n"
                  + " Found:\n" + _existingWifiCpeConfigurations);
        }
        // Two columns that together form the key.
        final HashMap<String, TableInfo.Column> _columnsWifiCpeAndConnectedDevices = new HashMap<String, TableInfo.Column>(2);
        // Positions 1 and 2 make (mac_address, cpe_id) a composite key, in that order; swapping
        // the positions would fail validation.
        _columnsWifiCpeAndConnectedDevices.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiCpeAndConnectedDevices.put("cpe_id", new TableInfo.Column("cpe_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty because the join table declares no foreign keys.
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiCpeAndConnectedDevices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWifiCpeAndConnectedDevices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiCpeAndConnectedDevices = new TableInfo("wifi_cpe_and_connected_devices", _columnsWifiCpeAndConnectedDevices, _foreignKeysWifiCpeAndConnectedDevices, _indicesWifiCpeAndConnectedDevices);
        final TableInfo _existingWifiCpeAndConnectedDevices = TableInfo.read(_db, "wifi_cpe_and_connected_devices");
        if (!_infoWifiCpeAndConnectedDevices.equals(_existingWifiCpeAndConnectedDevices)) {
          return new RoomOpenHelper.ValidationResult(false, "wifi_cpe_and_connected_devices(coop.nisc.android.core.smarthubwifi.pojo.CpeConnectedDeviceCrossRef).\n"
                  + " Expected:\n" + _infoWifiCpeAndConnectedDevices + "\n"
                  + " Found:\n" + _existingWifiCpeAndConnectedDevices);
        }
        // Three columns with an autoincrement id key.
        final HashMap<String, TableInfo.Column> _columnsMemberInformation = new HashMap<String, TableInfo.Column>(3);
        _columnsMemberInformation.put("memberId", new TableInfo.Column("memberId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberInformation.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberInformation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberInformation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberInformation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberInformation = new TableInfo("member_information", _columnsMemberInformation, _foreignKeysMemberInformation, _indicesMemberInformation);
        final TableInfo _existingMemberInformation = TableInfo.read(_db, "member_information");
        if (!_infoMemberInformation.equals(_existingMemberInformation)) {
          return new RoomOpenHelper.ValidationResult(false, "member_information(coop.nisc.android.core.pojo.userprofile.MemberInformation).\n"
                  + " Expected:\n" + _infoMemberInformation + "\n"
                  + " Found:\n" + _existingMemberInformation);
        }
        // Seven columns, all required; tran_id is the key.
        final HashMap<String, TableInfo.Column> _columnsTransactionInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsTransactionInfo.put("tran_id", new TableInfo.Column("tran_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionInfo.put("processor_id", new TableInfo.Column("processor_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionInfo.put("auth_code", new TableInfo.Column("auth_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionInfo.put("total_payment_amt", new TableInfo.Column("total_payment_amt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionInfo.put("tran_date", new TableInfo.Column("tran_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionInfo.put("convenience_fee", new TableInfo.Column("convenience_fee", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionInfo.put("reconnect_fee", new TableInfo.Column("reconnect_fee", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactionInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactionInfo = new TableInfo("transaction_info", _columnsTransactionInfo, _foreignKeysTransactionInfo, _indicesTransactionInfo);
        final TableInfo _existingTransactionInfo = TableInfo.read(_db, "transaction_info");
        if (!_infoTransactionInfo.equals(_existingTransactionInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_info(coop.nisc.android.core.pojo.payment.TransactionInfo).\n"
                  + " Expected:\n" + _infoTransactionInfo + "\n"
                  + " Found:\n" + _existingTransactionInfo);
        }
        // Ten columns; id is the key and tran_id is the link to transaction_info.
        final HashMap<String, TableInfo.Column> _columnsPayment = new HashMap<String, TableInfo.Column>(10);
        _columnsPayment.put("customer_nbr", new TableInfo.Column("customer_nbr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayment.put("account_nbr", new TableInfo.Column("account_nbr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayment.put("type_service", new TableInfo.Column("type_service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayment.put("type_serv_group", new TableInfo.Column("type_serv_group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayment.put("payment_amt", new TableInfo.Column("payment_amt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayment.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayment.put("invoice_nbr", new TableInfo.Column("invoice_nbr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayment.put("tran_id", new TableInfo.Column("tran_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayment.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPayment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPayment = new HashSet<TableInfo.ForeignKey>(1);
        // Both actions are CASCADE, matching ON UPDATE CASCADE ON DELETE CASCADE; this table and
        // scheduled_payment_detail are the only ones here that cascade on update.
        _foreignKeysPayment.add(new TableInfo.ForeignKey("transaction_info", "CASCADE", "CASCADE", Arrays.asList("tran_id"), Arrays.asList("tran_id")));
        final HashSet<TableInfo.Index> _indicesPayment = new HashSet<TableInfo.Index>(1);
        // The single-column, non-unique index on tran_id.
        _indicesPayment.add(new TableInfo.Index("index_payment_tran_id", false, Arrays.asList("tran_id"), Arrays.asList("ASC")));
        final TableInfo _infoPayment = new TableInfo("payment", _columnsPayment, _foreignKeysPayment, _indicesPayment);
        final TableInfo _existingPayment = TableInfo.read(_db, "payment");
        if (!_infoPayment.equals(_existingPayment)) {
          return new RoomOpenHelper.ValidationResult(false, "payment(coop.nisc.android.core.pojo.payment.Payment).\n"
                  + " Expected:\n" + _infoPayment + "\n"
                  + " Found:\n" + _existingPayment);
        }
        // Seven columns, all required, keyed by _id.
        final HashMap<String, TableInfo.Column> _columnsScheduledPayment = new HashMap<String, TableInfo.Column>(7);
        _columnsScheduledPayment.put("total_payment_amt", new TableInfo.Column("total_payment_amt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledPayment.put("scheduled_date", new TableInfo.Column("scheduled_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledPayment.put("payment_setup_date", new TableInfo.Column("payment_setup_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledPayment.put("convenience_fee", new TableInfo.Column("convenience_fee", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledPayment.put("is_card_payment", new TableInfo.Column("is_card_payment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledPayment.put("masked_number", new TableInfo.Column("masked_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledPayment.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduledPayment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduledPayment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduledPayment = new TableInfo("scheduled_payment", _columnsScheduledPayment, _foreignKeysScheduledPayment, _indicesScheduledPayment);
        final TableInfo _existingScheduledPayment = TableInfo.read(_db, "scheduled_payment");
        if (!_infoScheduledPayment.equals(_existingScheduledPayment)) {
          return new RoomOpenHelper.ValidationResult(false, "scheduled_payment(coop.nisc.android.core.pojo.payment.ScheduledPaymentEntity).\n"
                  + " Expected:\n" + _infoScheduledPayment + "\n"
                  + " Found:\n" + _existingScheduledPayment);
        }
        // Nine columns; payment_id links to scheduled_payment.
        final HashMap<String, TableInfo.Column> _columnsScheduledPaymentDetail = new HashMap<String, TableInfo.Column>(9);
        _columnsScheduledPaymentDetail.put("customer_nbr", new TableInfo.Column("customer_nbr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledPaymentDetail.put("account_nbr", new TableInfo.Column("account_nbr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledPaymentDetail.put("type_service", new TableInfo.Column("type_service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledPaymentDetail.put("type_serv_group", new TableInfo.Column("type_serv_group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledPaymentDetail.put("payment_amt", new TableInfo.Column("payment_amt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledPaymentDetail.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledPaymentDetail.put("invoice_nbr", new TableInfo.Column("invoice_nbr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledPaymentDetail.put("payment_id", new TableInfo.Column("payment_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledPaymentDetail.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduledPaymentDetail = new HashSet<TableInfo.ForeignKey>(1);
        // Cascade on both update and delete, with payment_id mapped to scheduled_payment's _id.
        _foreignKeysScheduledPaymentDetail.add(new TableInfo.ForeignKey("scheduled_payment", "CASCADE", "CASCADE", Arrays.asList("payment_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesScheduledPaymentDetail = new HashSet<TableInfo.Index>(1);
        // The single-column, non-unique index on payment_id.
        _indicesScheduledPaymentDetail.add(new TableInfo.Index("index_scheduled_payment_detail_payment_id", false, Arrays.asList("payment_id"), Arrays.asList("ASC")));
        final TableInfo _infoScheduledPaymentDetail = new TableInfo("scheduled_payment_detail", _columnsScheduledPaymentDetail, _foreignKeysScheduledPaymentDetail, _indicesScheduledPaymentDetail);
        final TableInfo _existingScheduledPaymentDetail = TableInfo.read(_db, "scheduled_payment_detail");
        if (!_infoScheduledPaymentDetail.equals(_existingScheduledPaymentDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "scheduled_payment_detail(coop.nisc.android.core.pojo.payment.ScheduledPaymentDetailEntity).\n"
                  + " Expected:\n" + _infoScheduledPaymentDetail + "\n"
                  + " Found:\n" + _existingScheduledPaymentDetail);
        }
        // Reached only when every table matched; the message is null because nothing failed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after migrations.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "aac0788177f1f6413c1c1f37d19ab7e2", "05153f940415ca276828c941d40e4e01");
    // config.name may be null, which SupportSQLiteOpenHelper treats as an in-memory database. The
    // callback is the RoomOpenHelper, so every create, upgrade and open passes through the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder configuration, so a different SQLite backend can be
    // supplied there without changing this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that lets observers learn which tables changed. The table names here must
  // cover every table, because a write to a table left off this list would notify no one.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no full-text tables need shadow-table mapping.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema defines no views.
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same tables, in the same order, as createAllTables.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "home_screen_usage","usage_month","prepaid_history","prepaid_history_detail","notifications","consumer_read_meter","payment_extensions","payment_extensions_installment","meters","presentment_profiles","interval_reading_storage","service_locations","service_points","system_ids","customers","addresses","miscellaneous_receivable_accounts","invoices","account_cache_timestamp","meter_numbers_base_ids","accounts","temperature_summaries","wifi_subscribers","wifi_device_profiles","wifi_cpes","wifi_connected_devices","wifi_bedtime_pcs","wifi_settings","wifi_alerts","wifi_self_care_alert_actions","wifi_cpe_configurations","wifi_cpe_and_connected_devices","member_information","transaction_info","payment","scheduled_payment","scheduled_payment_detail");
  }

  // Deletes every row from every table but keeps the tables, the indexes and room_master_table.
  // AUTOINCREMENT counters in sqlite_sequence are not reset, so a table whose last _id was 500
  // hands out 501 next.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and the VACUUM below can take a long time.
    super.assertNotMainThread();
    // Getting the writable database may open the file first, which can run create or migration
    // before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through the base class so Room's transaction handling applies. Every DELETE below
      // then commits or rolls back together.
      super.beginTransaction();
      // Defers foreign key checks until commit, so no statement fails a check part way through,
      // whatever order the tables are listed in. SQLite switches this setting off again when the
      // transaction ends.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // While foreign keys are on, deleting home_screen_usage first also empties usage_month
      // through its cascade. The later DELETE on the child then finds nothing to remove.
      _db.execSQL("DELETE FROM `home_screen_usage`");
      _db.execSQL("DELETE FROM `usage_month`");
      _db.execSQL("DELETE FROM `prepaid_history`");
      _db.execSQL("DELETE FROM `prepaid_history_detail`");
      _db.execSQL("DELETE FROM `notifications`");
      _db.execSQL("DELETE FROM `consumer_read_meter`");
      _db.execSQL("DELETE FROM `payment_extensions`");
      _db.execSQL("DELETE FROM `payment_extensions_installment`");
      _db.execSQL("DELETE FROM `meters`");
      _db.execSQL("DELETE FROM `presentment_profiles`");
      _db.execSQL("DELETE FROM `interval_reading_storage`");
      _db.execSQL("DELETE FROM `service_locations`");
      _db.execSQL("DELETE FROM `service_points`");
      _db.execSQL("DELETE FROM `system_ids`");
      // Clearing customers cascades to system_ids, addresses, miscellaneous_receivable_accounts
      // and invoices, so their own DELETEs below run on tables that may already be empty.
      _db.execSQL("DELETE FROM `customers`");
      _db.execSQL("DELETE FROM `addresses`");
      _db.execSQL("DELETE FROM `miscellaneous_receivable_accounts`");
      _db.execSQL("DELETE FROM `invoices`");
      _db.execSQL("DELETE FROM `account_cache_timestamp`");
      _db.execSQL("DELETE FROM `meter_numbers_base_ids`");
      _db.execSQL("DELETE FROM `accounts`");
      _db.execSQL("DELETE FROM `temperature_summaries`");
      // Emptying wifi_subscribers cascades through the wifi tables linked to it;
      // wifi_connected_devices and the join table have no such link and are cleared by their own
      // statements.
      _db.execSQL("DELETE FROM `wifi_subscribers`");
      _db.execSQL("DELETE FROM `wifi_device_profiles`");
      _db.execSQL("DELETE FROM `wifi_cpes`");
      _db.execSQL("DELETE FROM `wifi_connected_devices`");
      _db.execSQL("DELETE FROM `wifi_bedtime_pcs`");
      _db.execSQL("DELETE FROM `wifi_settings`");
      _db.execSQL("DELETE FROM `wifi_alerts`");
      _db.execSQL("DELETE FROM `wifi_self_care_alert_actions`");
      _db.execSQL("DELETE FROM `wifi_cpe_configurations`");
      _db.execSQL("DELETE FROM `wifi_cpe_and_connected_devices`");
      _db.execSQL("DELETE FROM `member_information`");
      // Deleting transaction_info cascades to payment before payment's own DELETE runs.
      _db.execSQL("DELETE FROM `transaction_info`");
      _db.execSQL("DELETE FROM `payment`");
      _db.execSQL("DELETE FROM `scheduled_payment`");
      _db.execSQL("DELETE FROM `scheduled_payment_detail`");
      // Reached only if every DELETE succeeded. An exception skips it, and endTransaction in the
      // finally block then rolls the whole clear back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not it was marked successful.
      super.endTransaction();
      // Runs a full WAL checkpoint so the changes are written back to the main file before VACUUM.
      // The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When the caller held an outer transaction,
      // endTransaction closed only the inner level, so the vacuum is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file so pages freed by the deletes are given back.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation reports through its
  // static getRequiredConverters. Room checks this map against the converters supplied to the
  // builder.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are DAO interfaces and values are lists of converter classes; an entry whose list is
    // empty needs no converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each new DAO needs an entry here as well as a field and a getter, or its converter needs go
    // unchecked.
    _typeConvertersMap.put(HomeScreenUsageDAO.class, HomeScreenUsageDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(UsageMonthDAO.class, UsageMonthDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(PrepaidHistoryDAO.class, PrepaidHistoryDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(PrepaidHistoryDetailDAO.class, PrepaidHistoryDetailDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConsumerReadMeterSummaryDAO.class, ConsumerReadMeterSummaryDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(NiscNotificationDAO.class, NiscNotificationDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(PaymentExtensionDAO.class, PaymentExtensionDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(PaymentExtensionInstallmentDAO.class, PaymentExtensionInstallmentDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServiceLocationDAO.class, ServiceLocationDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServicePointDAO.class, ServicePointDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomerDAO.class, CustomerDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(SystemIdDAO.class, SystemIdDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(AddressDAO.class, AddressDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(MiscellaneousReceivableAccountDAO.class, MiscellaneousReceivableAccountDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(InvoiceDAO.class, InvoiceDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(AccountTimeStampDAO.class, AccountTimeStampDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeterNumberToBaseIdDAO.class, MeterNumberToBaseIdDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(AccountDAO.class, AccountDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemperatureSummaryDAO.class, TemperatureSummaryDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(MemberInformationDAO.class, MemberInformationDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(PaymentDAO.class, PaymentDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScheduledPaymentDAO.class, ScheduledPaymentDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeterDAO.class, MeterDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(PresentmentProfileDAO.class, PresentmentProfileDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(IntervalReadingDAO.class, IntervalReadingDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubscriberDAO.class, SubscriberDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceProfileDAO.class, DeviceProfileDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(CpeDAO.class, CpeDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConnectedDeviceDAO.class, ConnectedDeviceDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(BedtimePcDAO.class, BedtimePcDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(WifiSettingsDAO.class, WifiSettingsDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlertDAO.class, AlertDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(SelfCareAlertActionDAO.class, SelfCareAlertActionDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(CpeConfigurationDAO.class, CpeConfigurationDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(CpeConnectedDeviceCrossRefDAO.class, CpeConnectedDeviceCrossRefDAO_Impl.getRequiredConverters());
    // The map is freshly built on each call, so callers may keep or change it without affecting
    // this class.
    return _typeConvertersMap;
  }

  // Returns an empty set, so Room expects no auto-migration spec instances from the builder.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns no automatic migrations. Upgrades to schema version 65 therefore rely on migrations
  // registered on the builder, or on the destructive path that calls dropAllTables.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Implements the accessor declared by the base class. The unlocked read is enough once the field
  // is set, because no code in this class sets it back to null.
  @Override
  public HomeScreenUsageDAO homeScreenUsageDAO() {
    // The field is read twice on this path, but once it is non-null it stays non-null, so both
    // reads see the same object.
    if (_homeScreenUsageDAO != null) {
      return _homeScreenUsageDAO;
    } else {
      // Locks on this database object, the same monitor every getter here uses, so two threads
      // creating different DAOs for the first time wait on each other.
      synchronized(this) {
        // Re-checking under the lock stops a second thread, which also saw null before locking,
        // from building a second instance.
        if(_homeScreenUsageDAO == null) {
          // The implementation receives this database, so the DAO works only through this object's
          // connection.
          _homeScreenUsageDAO = new HomeScreenUsageDAO_Impl(this);
        }
        // Returns from inside the lock, so the caller gets the instance this thread or an earlier
        // one stored.
        return _homeScreenUsageDAO;
      }
    }
  }

  // Returns the same UsageMonthDAO_Impl on every call for the life of this object.
  @Override
  public UsageMonthDAO usageMonthDAO() {
    if (_usageMonthDAO != null) {
      return _usageMonthDAO;
    } else {
      // If the constructor below throws, the field stays null and the next call tries again.
      synchronized(this) {
        if(_usageMonthDAO == null) {
          _usageMonthDAO = new UsageMonthDAO_Impl(this);
        }
        return _usageMonthDAO;
      }
    }
  }

  // The same lazy pattern, applied to PrepaidHistoryDAO.
  @Override
  public PrepaidHistoryDAO prepaidHistoryDAO() {
    if (_prepaidHistoryDAO != null) {
      return _prepaidHistoryDAO;
    } else {
      // The lock is held only while the instance is first created; later calls return on the fast
      // path without locking.
      synchronized(this) {
        if(_prepaidHistoryDAO == null) {
          _prepaidHistoryDAO = new PrepaidHistoryDAO_Impl(this);
        }
        return _prepaidHistoryDAO;
      }
    }
  }

  // Provides the single PrepaidHistoryDetailDAO instance, created on first demand.
  @Override
  public PrepaidHistoryDetailDAO prepaidHistoryDetailDAO() {
    if (_prepaidHistoryDetailDAO != null) {
      return _prepaidHistoryDetailDAO;
    } else {
      synchronized(this) {
        if(_prepaidHistoryDetailDAO == null) {
          _prepaidHistoryDetailDAO = new PrepaidHistoryDetailDAO_Impl(this);
        }
        return _prepaidHistoryDetailDAO;
      }
    }
  }

  // Builds ConsumerReadMeterSummaryDAO_Impl once and reuses it.
  @Override
  public ConsumerReadMeterSummaryDAO consumerReadMeterSummaryDAO() {
    if (_consumerReadMeterSummaryDAO != null) {
      return _consumerReadMeterSummaryDAO;
    } else {
      synchronized(this) {
        if(_consumerReadMeterSummaryDAO == null) {
          _consumerReadMeterSummaryDAO = new ConsumerReadMeterSummaryDAO_Impl(this);
        }
        return _consumerReadMeterSummaryDAO;
      }
    }
  }

  // Returns the shared NiscNotificationDAO, built on the first call.
  @Override
  public NiscNotificationDAO niscNotificationDAO() {
    if (_niscNotificationDAO != null) {
      return _niscNotificationDAO;
    } else {
      synchronized(this) {
        if(_niscNotificationDAO == null) {
          _niscNotificationDAO = new NiscNotificationDAO_Impl(this);
        }
        return _niscNotificationDAO;
      }
    }
  }

  // Lazily creates PaymentExtensionDAO_Impl with this database as its argument.
  @Override
  public PaymentExtensionDAO paymentExtensionDAO() {
    if (_paymentExtensionDAO != null) {
      return _paymentExtensionDAO;
    } else {
      synchronized(this) {
        if(_paymentExtensionDAO == null) {
          _paymentExtensionDAO = new PaymentExtensionDAO_Impl(this);
        }
        return _paymentExtensionDAO;
      }
    }
  }

  // The installment DAO is created and cached like the others. clearAllTables removes rows but
  // does not drop this instance.
  @Override
  public PaymentExtensionInstallmentDAO paymentExtensionInstallmentDAO() {
    if (_paymentExtensionInstallmentDAO != null) {
      return _paymentExtensionInstallmentDAO;
    } else {
      synchronized(this) {
        if(_paymentExtensionInstallmentDAO == null) {
          _paymentExtensionInstallmentDAO = new PaymentExtensionInstallmentDAO_Impl(this);
        }
        return _paymentExtensionInstallmentDAO;
      }
    }
  }

  // Returns the single ServiceLocationDAO, built under the shared lock the first time.
  @Override
  public ServiceLocationDAO serviceLocationDAO() {
    if (_serviceLocationDAO != null) {
      return _serviceLocationDAO;
    } else {
      synchronized(this) {
        if(_serviceLocationDAO == null) {
          _serviceLocationDAO = new ServiceLocationDAO_Impl(this);
        }
        return _serviceLocationDAO;
      }
    }
  }

  // ServicePointDAO_Impl is created once and then returned without locking.
  @Override
  public ServicePointDAO servicePointDAO() {
    if (_servicePointDAO != null) {
      return _servicePointDAO;
    } else {
      synchronized(this) {
        if(_servicePointDAO == null) {
          _servicePointDAO = new ServicePointDAO_Impl(this);
        }
        return _servicePointDAO;
      }
    }
  }

  // Provides the cached CustomerDAO and creates it if no thread has yet.
  @Override
  public CustomerDAO customerDAO() {
    if (_customerDAO != null) {
      return _customerDAO;
    } else {
      synchronized(this) {
        if(_customerDAO == null) {
          _customerDAO = new CustomerDAO_Impl(this);
        }
        return _customerDAO;
      }
    }
  }

  // Returns the single SystemIdDAO instance tied to this database.
  @Override
  public SystemIdDAO systemIdDAO() {
    if (_systemIdDAO != null) {
      return _systemIdDAO;
    } else {
      synchronized(this) {
        if(_systemIdDAO == null) {
          _systemIdDAO = new SystemIdDAO_Impl(this);
        }
        return _systemIdDAO;
      }
    }
  }

  // Lazily builds AddressDAO_Impl and returns the same object afterwards.
  @Override
  public AddressDAO addressDAO() {
    if (_addressDAO != null) {
      return _addressDAO;
    } else {
      synchronized(this) {
        if(_addressDAO == null) {
          _addressDAO = new AddressDAO_Impl(this);
        }
        return _addressDAO;
      }
    }
  }

  // Returns the cached MiscellaneousReceivableAccountDAO, created under the lock on first use.
  @Override
  public MiscellaneousReceivableAccountDAO miscellaneousReceivableAccountDAO() {
    if (_miscellaneousReceivableAccountDAO != null) {
      return _miscellaneousReceivableAccountDAO;
    } else {
      synchronized(this) {
        if(_miscellaneousReceivableAccountDAO == null) {
          _miscellaneousReceivableAccountDAO = new MiscellaneousReceivableAccountDAO_Impl(this);
        }
        return _miscellaneousReceivableAccountDAO;
      }
    }
  }

  // InvoiceDAO_Impl is constructed at most once per database object.
  @Override
  public InvoiceDAO invoiceDAO() {
    if (_invoiceDAO != null) {
      return _invoiceDAO;
    } else {
      synchronized(this) {
        if(_invoiceDAO == null) {
          _invoiceDAO = new InvoiceDAO_Impl(this);
        }
        return _invoiceDAO;
      }
    }
  }

  // Returns the shared AccountTimeStampDAO, creating it on the first call.
  @Override
  public AccountTimeStampDAO accountTimeStampDAO() {
    if (_accountTimeStampDAO != null) {
      return _accountTimeStampDAO;
    } else {
      synchronized(this) {
        if(_accountTimeStampDAO == null) {
          _accountTimeStampDAO = new AccountTimeStampDAO_Impl(this);
        }
        return _accountTimeStampDAO;
      }
    }
  }

  // MeterNumberToBaseIdDAO is built lazily like the rest; the null check inside the lock stops a
  // duplicate.
  @Override
  public MeterNumberToBaseIdDAO meterNumberToBaseIdDAO() {
    if (_meterNumberToBaseIdDAO != null) {
      return _meterNumberToBaseIdDAO;
    } else {
      synchronized(this) {
        if(_meterNumberToBaseIdDAO == null) {
          _meterNumberToBaseIdDAO = new MeterNumberToBaseIdDAO_Impl(this);
        }
        return _meterNumberToBaseIdDAO;
      }
    }
  }

  // Returns the single AccountDAO instance, created on first demand.
  @Override
  public AccountDAO accountDAO() {
    if (_accountDAO != null) {
      return _accountDAO;
    } else {
      synchronized(this) {
        if(_accountDAO == null) {
          _accountDAO = new AccountDAO_Impl(this);
        }
        return _accountDAO;
      }
    }
  }

  // TemperatureSummaryDAO_Impl is created once and reused.
  @Override
  public TemperatureSummaryDAO temperatureSummaryDAO() {
    if (_temperatureSummaryDAO != null) {
      return _temperatureSummaryDAO;
    } else {
      synchronized(this) {
        if(_temperatureSummaryDAO == null) {
          _temperatureSummaryDAO = new TemperatureSummaryDAO_Impl(this);
        }
        return _temperatureSummaryDAO;
      }
    }
  }

  // Provides the cached MemberInformationDAO, building it when the field is still null.
  @Override
  public MemberInformationDAO memberInformationDAO() {
    if (_memberInformationDAO != null) {
      return _memberInformationDAO;
    } else {
      synchronized(this) {
        if(_memberInformationDAO == null) {
          _memberInformationDAO = new MemberInformationDAO_Impl(this);
        }
        return _memberInformationDAO;
      }
    }
  }

  // Returns the shared PaymentDAO, created under the lock on first use.
  @Override
  public PaymentDAO paymentDAO() {
    if (_paymentDAO != null) {
      return _paymentDAO;
    } else {
      synchronized(this) {
        if(_paymentDAO == null) {
          _paymentDAO = new PaymentDAO_Impl(this);
        }
        return _paymentDAO;
      }
    }
  }

  // ScheduledPaymentDAO_Impl is constructed at most once and returned on every later call.
  @Override
  public ScheduledPaymentDAO scheduledPaymentDAO() {
    if (_scheduledPaymentDAO != null) {
      return _scheduledPaymentDAO;
    } else {
      synchronized(this) {
        if(_scheduledPaymentDAO == null) {
          _scheduledPaymentDAO = new ScheduledPaymentDAO_Impl(this);
        }
        return _scheduledPaymentDAO;
      }
    }
  }

  // Returns the single MeterDAO, built with this database as its argument.
  @Override
  public MeterDAO meterDAO() {
    if (_meterDAO != null) {
      return _meterDAO;
    } else {
      synchronized(this) {
        if(_meterDAO == null) {
          _meterDAO = new MeterDAO_Impl(this);
        }
        return _meterDAO;
      }
    }
  }

  // PresentmentProfileDAO is created lazily and then reused without locking.
  @Override
  public PresentmentProfileDAO presentmentProfileDAO() {
    if (_presentmentProfileDAO != null) {
      return _presentmentProfileDAO;
    } else {
      synchronized(this) {
        if(_presentmentProfileDAO == null) {
          _presentmentProfileDAO = new PresentmentProfileDAO_Impl(this);
        }
        return _presentmentProfileDAO;
      }
    }
  }

  // Returns the cached IntervalReadingDAO, creating it on the first call.
  @Override
  public IntervalReadingDAO intervalReadingDAO() {
    if (_intervalReadingDAO != null) {
      return _intervalReadingDAO;
    } else {
      synchronized(this) {
        if(_intervalReadingDAO == null) {
          _intervalReadingDAO = new IntervalReadingDAO_Impl(this);
        }
        return _intervalReadingDAO;
      }
    }
  }

  // SubscriberDAO_Impl is built once under the shared lock.
  @Override
  public SubscriberDAO subscriberDAO() {
    if (_subscriberDAO != null) {
      return _subscriberDAO;
    } else {
      synchronized(this) {
        if(_subscriberDAO == null) {
          _subscriberDAO = new SubscriberDAO_Impl(this);
        }
        return _subscriberDAO;
      }
    }
  }

  // Returns the single DeviceProfileDAO instance for this database.
  @Override
  public DeviceProfileDAO deviceProfileDAO() {
    if (_deviceProfileDAO != null) {
      return _deviceProfileDAO;
    } else {
      synchronized(this) {
        if(_deviceProfileDAO == null) {
          _deviceProfileDAO = new DeviceProfileDAO_Impl(this);
        }
        return _deviceProfileDAO;
      }
    }
  }

  // CpeDAO is created on first demand and cached in _cpeDAO.
  @Override
  public CpeDAO cpeDAO() {
    if (_cpeDAO != null) {
      return _cpeDAO;
    } else {
      synchronized(this) {
        if(_cpeDAO == null) {
          _cpeDAO = new CpeDAO_Impl(this);
        }
        return _cpeDAO;
      }
    }
  }

  // Returns the shared ConnectedDeviceDAO, created under the lock the first time.
  @Override
  public ConnectedDeviceDAO connectedDeviceDAO() {
    if (_connectedDeviceDAO != null) {
      return _connectedDeviceDAO;
    } else {
      synchronized(this) {
        if(_connectedDeviceDAO == null) {
          _connectedDeviceDAO = new ConnectedDeviceDAO_Impl(this);
        }
        return _connectedDeviceDAO;
      }
    }
  }

  // Named bedTimePcDAO while its field is _bedtimePcDAO; callers must use this spelling, since the
  // method overrides the base class accessor of the same name.
  @Override
  public BedtimePcDAO bedTimePcDAO() {
    if (_bedtimePcDAO != null) {
      return _bedtimePcDAO;
    } else {
      synchronized(this) {
        if(_bedtimePcDAO == null) {
          _bedtimePcDAO = new BedtimePcDAO_Impl(this);
        }
        return _bedtimePcDAO;
      }
    }
  }

  // WifiSettingsDAO_Impl is constructed once and then returned on the fast path.
  @Override
  public WifiSettingsDAO wifiSettingsDAO() {
    if (_wifiSettingsDAO != null) {
      return _wifiSettingsDAO;
    } else {
      synchronized(this) {
        if(_wifiSettingsDAO == null) {
          _wifiSettingsDAO = new WifiSettingsDAO_Impl(this);
        }
        return _wifiSettingsDAO;
      }
    }
  }

  // Returns the single AlertDAO, created lazily with this database as its argument.
  @Override
  public AlertDAO alertDAO() {
    if (_alertDAO != null) {
      return _alertDAO;
    } else {
      synchronized(this) {
        if(_alertDAO == null) {
          _alertDAO = new AlertDAO_Impl(this);
        }
        return _alertDAO;
      }
    }
  }

  // SelfCareAlertActionDAO is built on first use and reused after that.
  @Override
  public SelfCareAlertActionDAO selfCareAlertActionDAO() {
    if (_selfCareAlertActionDAO != null) {
      return _selfCareAlertActionDAO;
    } else {
      synchronized(this) {
        if(_selfCareAlertActionDAO == null) {
          _selfCareAlertActionDAO = new SelfCareAlertActionDAO_Impl(this);
        }
        return _selfCareAlertActionDAO;
      }
    }
  }

  // Returns the cached CpeConfigurationDAO, creating it when the field is still null.
  @Override
  public CpeConfigurationDAO cpeConfigurationDAO() {
    if (_cpeConfigurationDAO != null) {
      return _cpeConfigurationDAO;
    } else {
      synchronized(this) {
        if(_cpeConfigurationDAO == null) {
          _cpeConfigurationDAO = new CpeConfigurationDAO_Impl(this);
        }
        return _cpeConfigurationDAO;
      }
    }
  }

  // Returns the single CpeConnectedDeviceCrossRefDAO, created once under the same lock that every
  // other getter uses.
  @Override
  public CpeConnectedDeviceCrossRefDAO cpeConnectedDeviceCrossRefDAO() {
    if (_cpeConnectedDeviceCrossRefDAO != null) {
      return _cpeConnectedDeviceCrossRefDAO;
    } else {
      synchronized(this) {
        if(_cpeConnectedDeviceCrossRefDAO == null) {
          _cpeConnectedDeviceCrossRefDAO = new CpeConnectedDeviceCrossRefDAO_Impl(this);
        }
        return _cpeConnectedDeviceCrossRefDAO;
      }
    }
  }
}
