package coop.nisc.android.core.database.impl;
import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import coop.nisc.android.core.database.dao.AccountDAO;
import coop.nisc.android.core.database.dao.AccountDAO_Impl;
import coop.nisc.android.core.database.dao.AccountTimeStampDAO;
import coop.nisc.android.core.database.dao.AccountTimeStampDAO_Impl;
import coop.nisc.android.core.database.dao.AddressDAO;
import coop.nisc.android.core.database.dao.AddressDAO_Impl;
import coop.nisc.android.core.database.dao.ConsumerReadMeterSummaryDAO;
import coop.nisc.android.core.database.dao.ConsumerReadMeterSummaryDAO_Impl;
import coop.nisc.android.core.database.dao.CustomerDAO;
import coop.nisc.android.core.database.dao.CustomerDAO_Impl;
import coop.nisc.android.core.database.dao.HomeScreenUsageDAO;
import coop.nisc.android.core.database.dao.HomeScreenUsageDAO_Impl;
import coop.nisc.android.core.database.dao.IntervalReadingDAO;
import coop.nisc.android.core.database.dao.IntervalReadingDAO_Impl;
import coop.nisc.android.core.database.dao.InvoiceDAO;
import coop.nisc.android.core.database.dao.InvoiceDAO_Impl;
import coop.nisc.android.core.database.dao.MemberInformationDAO;
import coop.nisc.android.core.database.dao.MemberInformationDAO_Impl;
import coop.nisc.android.core.database.dao.MeterDAO;
import coop.nisc.android.core.database.dao.MeterDAO_Impl;
import coop.nisc.android.core.database.dao.MeterNumberToBaseIdDAO;
import coop.nisc.android.core.database.dao.MeterNumberToBaseIdDAO_Impl;
import coop.nisc.android.core.database.dao.MiscellaneousReceivableAccountDAO;
import coop.nisc.android.core.database.dao.MiscellaneousReceivableAccountDAO_Impl;
import coop.nisc.android.core.database.dao.NiscNotificationDAO;
import coop.nisc.android.core.database.dao.NiscNotificationDAO_Impl;
import coop.nisc.android.core.database.dao.PaymentDAO;
import coop.nisc.android.core.database.dao.PaymentDAO_Impl;
import coop.nisc.android.core.database.dao.PaymentExtensionDAO;
import coop.nisc.android.core.database.dao.PaymentExtensionDAO_Impl;
import coop.nisc.android.core.database.dao.PaymentExtensionInstallmentDAO;
import coop.nisc.android.core.database.dao.PaymentExtensionInstallmentDAO_Impl;
import coop.nisc.android.core.database.dao.PrepaidHistoryDAO;
import coop.nisc.android.core.database.dao.PrepaidHistoryDAO_Impl;
import coop.nisc.android.core.database.dao.PrepaidHistoryDetailDAO;
import coop.nisc.android.core.database.dao.PrepaidHistoryDetailDAO_Impl;
import coop.nisc.android.core.database.dao.PresentmentProfileDAO;
import coop.nisc.android.core.database.dao.PresentmentProfileDAO_Impl;
import coop.nisc.android.core.database.dao.ScheduledPaymentDAO;
import coop.nisc.android.core.database.dao.ScheduledPaymentDAO_Impl;
import coop.nisc.android.core.database.dao.ServiceLocationDAO;
import coop.nisc.android.core.database.dao.ServiceLocationDAO_Impl;
import coop.nisc.android.core.database.dao.ServicePointDAO;
import coop.nisc.android.core.database.dao.ServicePointDAO_Impl;
import coop.nisc.android.core.database.dao.SystemIdDAO;
import coop.nisc.android.core.database.dao.SystemIdDAO_Impl;
import coop.nisc.android.core.database.dao.TemperatureSummaryDAO;
import coop.nisc.android.core.database.dao.TemperatureSummaryDAO_Impl;
import coop.nisc.android.core.database.dao.UsageMonthDAO;
import coop.nisc.android.core.database.dao.UsageMonthDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.AlertDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.AlertDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.BedtimePcDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.BedtimePcDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.ConnectedDeviceDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.ConnectedDeviceDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.CpeConfigurationDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.CpeConfigurationDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.CpeConnectedDeviceCrossRefDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.CpeConnectedDeviceCrossRefDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.CpeDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.CpeDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.DeviceProfileDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.DeviceProfileDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.SelfCareAlertActionDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.SelfCareAlertActionDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.SubscriberDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.SubscriberDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.WifiSettingsDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.WifiSettingsDAO_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is the concrete database class. It holds one lazily created DAO per getter shown here, and
 * it lists every table for invalidation and clearing.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NiscMobileRoomDatabase_Impl extends NiscMobileRoomDatabase {
  // Each DAO field is created lazily by its getter. The fields are volatile so the unlocked first
  // null check in the getters sees a fully built instance published by another thread.
  private volatile ConsumerReadMeterSummaryDAO _consumerReadMeterSummaryDAO;

  private volatile HomeScreenUsageDAO _homeScreenUsageDAO;

  private volatile NiscNotificationDAO _niscNotificationDAO;

  private volatile PrepaidHistoryDAO _prepaidHistoryDAO;

  private volatile PrepaidHistoryDetailDAO _prepaidHistoryDetailDAO;

  private volatile UsageMonthDAO _usageMonthDAO;

  // This tracker is built once and records which tables may fire change notifications for queries
  // observing them.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Every table name here can be watched for changes by observers. A table missing from this
    // list would not notify observers when written. Both maps are empty because this schema
    // declares no shadow tables and no views.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "home_screen_usage","usage_month","prepaid_history","prepaid_history_detail","notifications","consumer_read_meter","payment_extensions","payment_extensions_installment","meters","presentment_profiles","interval_reading_storage","service_locations","service_points","system_ids","customers","addresses","miscellaneous_receivable_accounts","invoices","account_cache_timestamp","meter_numbers_base_ids","accounts","temperature_summaries","wifi_subscribers","wifi_device_profiles","wifi_cpes","wifi_connected_devices","wifi_bedtime_pcs","wifi_settings","wifi_alerts","wifi_self_care_alert_actions","wifi_cpe_configurations","wifi_cpe_and_connected_devices","member_information","transaction_info","payment","scheduled_payment","scheduled_payment_detail");
  }

  @Override
  public void clearAllTables() {
    // Clearing runs the deletes and a VACUUM synchronously, so it is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so either every table is emptied or, on any failure,
      // none is.
      super.beginTransaction();
      // Deferring foreign key checks to commit lets the tables be emptied in any order. Without
      // it, deleting a parent table before its child rows could fail mid-way on a constraint.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Every table listed for the invalidation tracker is emptied here. Keep this list and that
      // one in step when a table is added or removed, or a table will keep its rows after a clear.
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
      _db.execSQL("DELETE FROM `customers`");
      _db.execSQL("DELETE FROM `addresses`");
      _db.execSQL("DELETE FROM `miscellaneous_receivable_accounts`");
      _db.execSQL("DELETE FROM `invoices`");
      _db.execSQL("DELETE FROM `account_cache_timestamp`");
      _db.execSQL("DELETE FROM `meter_numbers_base_ids`");
      _db.execSQL("DELETE FROM `accounts`");
      _db.execSQL("DELETE FROM `temperature_summaries`");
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
      _db.execSQL("DELETE FROM `transaction_info`");
      _db.execSQL("DELETE FROM `payment`");
      _db.execSQL("DELETE FROM `scheduled_payment`");
      _db.execSQL("DELETE FROM `scheduled_payment_detail`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction must come before the checkpoint and VACUUM below, because SQLite
      // refuses VACUUM inside an open transaction. It runs in finally so a failed DELETE still
      // releases the transaction and the other statements are rolled back together.
      super.endTransaction();
      // A full WAL checkpoint copies the logged deletes into the main database file, so the VACUUM
      // that follows can shrink that file. The cursor from query is closed at once because only
      // the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it runs only when no outer transaction is still open
      // on this connection. When a caller already holds one, the rows are still deleted but the
      // file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // This maps each DAO type to the type converter classes its implementation needs, so the
    // converters can be supplied before any DAO is built. Every DAO of the database is listed,
    // including those whose getters are not defined in this file.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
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
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty because this schema declares no auto-migration specs.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // The list is empty because no auto-migrations are declared, so any schema upgrade relies on
    // migrations registered elsewhere.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // This getter uses double-checked locking: the fast path reads the volatile field without taking
  // a lock. Only the first caller or callers race into the synchronized block, and the re-check
  // there ensures one instance per database. The getters below follow the same pattern and share
  // the same lock on this object.
  @Override
  public HomeScreenUsageDAO homeScreenUsageDAO() {
    if (_homeScreenUsageDAO != null) {
      return _homeScreenUsageDAO;
    } else {
      synchronized(this) {
        // This re-check is needed because another thread may have created the instance while this
        // one waited for the lock.
        if(_homeScreenUsageDAO == null) {
          _homeScreenUsageDAO = new HomeScreenUsageDAO_Impl(this);
        }
        return _homeScreenUsageDAO;
      }
    }
  }

  @Override
  public UsageMonthDAO usageMonthDAO() {
    if (_usageMonthDAO != null) {
      return _usageMonthDAO;
    } else {
      synchronized(this) {
        if(_usageMonthDAO == null) {
          _usageMonthDAO = new UsageMonthDAO_Impl(this);
        }
        return _usageMonthDAO;
      }
    }
  }

  @Override
  public PrepaidHistoryDAO prepaidHistoryDAO() {
    if (_prepaidHistoryDAO != null) {
      return _prepaidHistoryDAO;
    } else {
      synchronized(this) {
        if(_prepaidHistoryDAO == null) {
          _prepaidHistoryDAO = new PrepaidHistoryDAO_Impl(this);
        }
        return _prepaidHistoryDAO;
      }
    }
  }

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
}
