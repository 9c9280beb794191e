package coop.nisc.android.core.database.impl;

import coop.nisc.android.core.database.dao.AccountDAO;
import coop.nisc.android.core.database.dao.AccountDAO_Impl;
import coop.nisc.android.core.database.dao.AccountTimeStampDAO;
import coop.nisc.android.core.database.dao.AccountTimeStampDAO_Impl;
import coop.nisc.android.core.database.dao.AddressDAO;
import coop.nisc.android.core.database.dao.AddressDAO_Impl;
import coop.nisc.android.core.database.dao.CustomerDAO;
import coop.nisc.android.core.database.dao.CustomerDAO_Impl;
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
import coop.nisc.android.core.database.dao.PaymentDAO;
import coop.nisc.android.core.database.dao.PaymentDAO_Impl;
import coop.nisc.android.core.database.dao.PaymentExtensionDAO;
import coop.nisc.android.core.database.dao.PaymentExtensionDAO_Impl;
import coop.nisc.android.core.database.dao.PaymentExtensionInstallmentDAO;
import coop.nisc.android.core.database.dao.PaymentExtensionInstallmentDAO_Impl;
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

/**
 * Subclass of NiscMobileRoomDatabase that hands out one DAO instance per DAO type, created on
 * first request and reused for the life of this database object. Every accessor below follows the
 * same double-checked locking pattern, so a change to one should be made to all of them.
 */
public final class NiscMobileRoomDatabase_Impl extends NiscMobileRoomDatabase {
  /**
   * Every DAO field is volatile because the unlocked null check in each accessor reads it without
   * holding the monitor. Without volatile, a thread could see a non-null reference before the
   * DAO's constructor writes are visible and use a half-built object.
   */
  private volatile AccountDAO _accountDAO;

  private volatile AccountTimeStampDAO _accountTimeStampDAO;

  private volatile AddressDAO _addressDAO;

  private volatile AlertDAO _alertDAO;

  private volatile BedtimePcDAO _bedtimePcDAO;

  private volatile ConnectedDeviceDAO _connectedDeviceDAO;

  private volatile CpeConfigurationDAO _cpeConfigurationDAO;

  private volatile CpeConnectedDeviceCrossRefDAO _cpeConnectedDeviceCrossRefDAO;

  private volatile CpeDAO _cpeDAO;

  private volatile CustomerDAO _customerDAO;

  private volatile DeviceProfileDAO _deviceProfileDAO;

  private volatile IntervalReadingDAO _intervalReadingDAO;

  private volatile InvoiceDAO _invoiceDAO;

  private volatile MemberInformationDAO _memberInformationDAO;

  private volatile MeterDAO _meterDAO;

  private volatile MeterNumberToBaseIdDAO _meterNumberToBaseIdDAO;

  private volatile MiscellaneousReceivableAccountDAO _miscellaneousReceivableAccountDAO;

  private volatile PaymentDAO _paymentDAO;

  private volatile PaymentExtensionDAO _paymentExtensionDAO;

  private volatile PaymentExtensionInstallmentDAO _paymentExtensionInstallmentDAO;

  private volatile PresentmentProfileDAO _presentmentProfileDAO;

  private volatile ScheduledPaymentDAO _scheduledPaymentDAO;

  private volatile SelfCareAlertActionDAO _selfCareAlertActionDAO;

  private volatile ServiceLocationDAO _serviceLocationDAO;

  private volatile ServicePointDAO _servicePointDAO;

  private volatile SubscriberDAO _subscriberDAO;

  private volatile SystemIdDAO _systemIdDAO;

  private volatile TemperatureSummaryDAO _temperatureSummaryDAO;

  private volatile WifiSettingsDAO _wifiSettingsDAO;

  /**
   * Never returns null. Concurrent first calls yield the same instance, because creation happens
   * only inside the lock after a second null check.
   */
  @Override
  public PaymentExtensionDAO paymentExtensionDAO() {
    // Fast path with no locking. Once the field is set it is never cleared in this class, so a
    // non-null read can be returned directly.
    if (_paymentExtensionDAO != null) {
      return _paymentExtensionDAO;
    } else {
      // The lock is this database object, shared by every accessor here. The first creation of any
      // DAO therefore blocks the first creation of any other DAO, but never blocks the lock-free
      // fast path above.
      synchronized(this) {
        // Second check under the lock. Two threads may both have seen null above. Without this
        // check, the second thread to enter would build another instance and overwrite the first,
        // leaving callers holding different DAOs.
        if(_paymentExtensionDAO == null) {
          // The DAO is handed this database, so it is tied to this instance and must not be shared
          // with another database object.
          _paymentExtensionDAO = new PaymentExtensionDAO_Impl(this);
        }
        // Reading the field inside the lock returns whichever instance won the race, including one
        // stored by another thread just before this one entered.
        return _paymentExtensionDAO;
      }
    }
  }

  /**
   * Same lazy, once-only creation as paymentExtensionDAO(): a lock-free read, then a recheck and
   * construction under the shared lock.
   */
  @Override
  public PaymentExtensionInstallmentDAO paymentExtensionInstallmentDAO() {
    if (_paymentExtensionInstallmentDAO != null) {
      return _paymentExtensionInstallmentDAO;
    } else {
      synchronized(this) {
        // Recheck under the lock so that racing first callers end up with a single instance.
        if(_paymentExtensionInstallmentDAO == null) {
          _paymentExtensionInstallmentDAO = new PaymentExtensionInstallmentDAO_Impl(this);
        }
        return _paymentExtensionInstallmentDAO;
      }
    }
  }

  /**
   * Lazily creates one ServiceLocationDAO for this database and returns that same instance on
   * every later call.
   */
  @Override
  public ServiceLocationDAO serviceLocationDAO() {
    if (_serviceLocationDAO != null) {
      return _serviceLocationDAO;
    } else {
      synchronized(this) {
        // Recheck under the lock so that racing first callers end up with a single instance.
        if(_serviceLocationDAO == null) {
          _serviceLocationDAO = new ServiceLocationDAO_Impl(this);
        }
        return _serviceLocationDAO;
      }
    }
  }

  /**
   * Lazily creates one ServicePointDAO for this database and returns that same instance on every
   * later call.
   */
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

  /**
   * Lazily creates one CustomerDAO for this database and returns that same instance on every later
   * call.
   */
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

  /**
   * Lazily creates one SystemIdDAO for this database and returns that same instance on every later
   * call.
   */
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

  /**
   * Lazily creates one AddressDAO for this database and returns that same instance on every later
   * call.
   */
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

  /**
   * Lazily creates one MiscellaneousReceivableAccountDAO for this database and returns that same
   * instance on every later call.
   */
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

  /**
   * Lazily creates one InvoiceDAO for this database and returns that same instance on every later
   * call.
   */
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

  /**
   * Lazily creates one AccountTimeStampDAO for this database and returns that same instance on
   * every later call.
   */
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

  /**
   * Lazily creates one MeterNumberToBaseIdDAO for this database and returns that same instance on
   * every later call.
   */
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

  /**
   * Lazily creates one AccountDAO for this database and returns that same instance on every later
   * call.
   */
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

  /**
   * Lazily creates one TemperatureSummaryDAO for this database and returns that same instance on
   * every later call.
   */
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

  /**
   * Lazily creates one MemberInformationDAO for this database and returns that same instance on
   * every later call.
   */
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

  /**
   * Lazily creates one PaymentDAO for this database and returns that same instance on every later
   * call.
   */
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

  /**
   * Lazily creates one ScheduledPaymentDAO for this database and returns that same instance on
   * every later call.
   */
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

  /**
   * Lazily creates one MeterDAO for this database and returns that same instance on every later
   * call.
   */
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

  /**
   * Lazily creates one PresentmentProfileDAO for this database and returns that same instance on
   * every later call.
   */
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

  /**
   * Lazily creates one IntervalReadingDAO for this database and returns that same instance on
   * every later call.
   */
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

  /**
   * Lazily creates one SubscriberDAO for this database and returns that same instance on every
   * later call.
   */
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

  /**
   * Lazily creates one DeviceProfileDAO for this database and returns that same instance on every
   * later call.
   */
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

  /**
   * Lazily creates one CpeDAO for this database and returns that same instance on every later
   * call.
   */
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

  /**
   * Lazily creates one ConnectedDeviceDAO for this database and returns that same instance on
   * every later call.
   */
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

  /**
   * The method is named bedTimePcDAO while the field and type use "Bedtime". The method name must
   * match the overridden declaration in NiscMobileRoomDatabase, so it cannot be renamed here
   * alone.
   */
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

  /**
   * Lazily creates one WifiSettingsDAO for this database and returns that same instance on every
   * later call.
   */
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

  /**
   * Lazily creates one AlertDAO for this database and returns that same instance on every later
   * call.
   */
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

  /**
   * Lazily creates one SelfCareAlertActionDAO for this database and returns that same instance on
   * every later call.
   */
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

  /**
   * Lazily creates one CpeConfigurationDAO for this database and returns that same instance on
   * every later call.
   */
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

  /**
   * Lazily creates one CpeConnectedDeviceCrossRefDAO for this database and returns that same
   * instance on every later call.
   */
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
