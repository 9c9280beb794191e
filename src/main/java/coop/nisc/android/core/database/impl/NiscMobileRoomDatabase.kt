/*
 * Room database definition that lists every entity table, exposes one DAO per area, and keeps one
 * instance per service provider. getInstance builds through buildDatabase, which names the file
 * from the current provider and registers the hand-written migrations from 45 up to 65. Any file
 * from version 45 onward can therefore reach version 65 by chaining steps. Main-thread queries are
 * allowed, which lets the synchronous DAOs be called from any thread, and opening a file whose
 * version is newer than this code wipes and recreates it. When the provider's name changes, the
 * next getInstance call opens a separate file for the new provider.
 */
package coop.nisc.android.core.database.impl

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.database.dao.AccountDAO
import coop.nisc.android.core.database.dao.AccountTimeStampDAO
import coop.nisc.android.core.database.dao.AddressDAO
import coop.nisc.android.core.database.dao.ConsumerReadMeterSummaryDAO
import coop.nisc.android.core.database.dao.CustomerDAO
import coop.nisc.android.core.database.dao.HomeScreenUsageDAO
import coop.nisc.android.core.database.dao.IntervalReadingDAO
import coop.nisc.android.core.database.dao.InvoiceDAO
import coop.nisc.android.core.database.dao.MemberInformationDAO
import coop.nisc.android.core.database.dao.MeterDAO
import coop.nisc.android.core.database.dao.MeterNumberToBaseIdDAO
import coop.nisc.android.core.database.dao.MiscellaneousReceivableAccountDAO
import coop.nisc.android.core.database.dao.NiscNotificationDAO
import coop.nisc.android.core.database.dao.PaymentDAO
import coop.nisc.android.core.database.dao.PaymentExtensionDAO
import coop.nisc.android.core.database.dao.PaymentExtensionInstallmentDAO
import coop.nisc.android.core.database.dao.PrepaidHistoryDAO
import coop.nisc.android.core.database.dao.PrepaidHistoryDetailDAO
import coop.nisc.android.core.database.dao.PresentmentProfileDAO
import coop.nisc.android.core.database.dao.ScheduledPaymentDAO
import coop.nisc.android.core.database.dao.ServiceLocationDAO
import coop.nisc.android.core.database.dao.ServicePointDAO
import coop.nisc.android.core.database.dao.SystemIdDAO
import coop.nisc.android.core.database.dao.TemperatureSummaryDAO
import coop.nisc.android.core.database.dao.UsageMonthDAO
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_45_46
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_46_47
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_47_48
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_48_49
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_49_50
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_50_51
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_51_52
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_52_53
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_53_54
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_54_55
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_55_56
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_56_57
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_57_58
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_58_59
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_59_60
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_60_61
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_61_62
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_62_63
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_63_64
import coop.nisc.android.core.database.impl.DatabaseMigrations.Companion.MIGRATION_64_65
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountTimeStamp
import coop.nisc.android.core.pojo.location.Address
import coop.nisc.android.core.pojo.meter.IntervalReading
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice
import coop.nisc.android.core.pojo.miscellaneousreceivable.MiscellaneousReceivableAccount
import coop.nisc.android.core.pojo.payment.Payment
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.pojo.payment.PaymentExtensionInstallment
import coop.nisc.android.core.pojo.prepaid.PrepaidHistory
import coop.nisc.android.core.pojo.prepaid.PrepaidHistoryDetail
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary
import coop.nisc.android.core.pojo.reading.PresentmentProfile
import coop.nisc.android.core.pojo.servicelocation.MeterNumberToBaseId
import coop.nisc.android.core.pojo.usage.HomeScreenUsage
import coop.nisc.android.core.pojo.userprofile.MemberInformation
import coop.nisc.android.core.pojo.account.SystemId
import coop.nisc.android.core.pojo.payment.ScheduledPaymentDetailEntity
import coop.nisc.android.core.pojo.payment.ScheduledPaymentEntity
import coop.nisc.android.core.pojo.service.ServicePoint
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.pojo.usage.UsageMonth
import coop.nisc.android.core.pojo.weather.TemperatureSummary
import coop.nisc.android.core.smarthubwifi.database.dao.AlertDAO
import coop.nisc.android.core.smarthubwifi.database.dao.BedtimePcDAO
import coop.nisc.android.core.smarthubwifi.database.dao.ConnectedDeviceDAO
import coop.nisc.android.core.smarthubwifi.database.dao.CpeConfigurationDAO
import coop.nisc.android.core.smarthubwifi.database.dao.CpeConnectedDeviceCrossRefDAO
import coop.nisc.android.core.smarthubwifi.database.dao.CpeDAO
import coop.nisc.android.core.smarthubwifi.database.dao.DeviceProfileDAO
import coop.nisc.android.core.smarthubwifi.database.dao.SelfCareAlertActionDAO
import coop.nisc.android.core.smarthubwifi.database.dao.SubscriberDAO
import coop.nisc.android.core.smarthubwifi.database.dao.WifiSettingsDAO
import coop.nisc.android.core.smarthubwifi.pojo.Alert
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice
import coop.nisc.android.core.smarthubwifi.pojo.Cpe
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.pojo.CpeConnectedDeviceCrossRef
import coop.nisc.android.core.smarthubwifi.pojo.DeviceProfile
import coop.nisc.android.core.smarthubwifi.pojo.SelfCareAlertAction
import coop.nisc.android.core.smarthubwifi.pojo.Subscriber
import coop.nisc.android.core.smarthubwifi.pojo.WifiSettingsData as WifiSettings

/**
 * Raising this needs a path from the previous version, either another AutoMigration entry or a
 * migration added in buildDatabase. Without one, Room refuses to open existing files at the old
 * version, because destructive fallback is enabled only for downgrades.
 */
private const val CURRENT_DB_VERSION = 65

/**
 * Every listed class becomes a table that Room checks against the stored schema when it opens the
 * file, so adding, removing or changing one needs a version bump. exportSchema writes the schema
 * of each version, and auto migrations are derived from those exports. buildDatabase also
 * registers hand-written migrations for the same 62 to 65 steps.
 */
@Database(
    entities = [
        Account::class,
        AccountTimeStamp::class,
        Address::class,
        Alert::class,
        BedtimePc::class,
        ConnectedDevice::class,
        ConsumerReadMeterSummary::class,
        Cpe::class,
        CpeConfiguration::class,
        CpeConnectedDeviceCrossRef::class,
        Customer::class,
        DeviceProfile::class,
        Invoice::class,
        HomeScreenUsage::class,
        IntervalReading::class,
        MemberInformation::class,
        Meter::class,
        MeterNumberToBaseId::class,
        MiscellaneousReceivableAccount::class,
        ConsumerNotification::class,
        Payment::class,
        PaymentExtension::class,
        PaymentExtensionInstallment::class,
        PrepaidHistory::class,
        PrepaidHistoryDetail::class,
        PresentmentProfile::class,
        ScheduledPaymentEntity::class,
        ScheduledPaymentDetailEntity::class,
        SelfCareAlertAction::class,
        ServiceLocation::class,
        ServicePoint::class,
        Subscriber::class,
        SystemId::class,
        TemperatureSummary::class,
        Temperature::class,
        TemperatureRequest::class,
        UsageMonth::class,
        WifiSettings::class,
    ],
    version = CURRENT_DB_VERSION,
    autoMigrations = [
        AutoMigration(from = 62, to = 63),
        AutoMigration(from = 63, to = 64),
        AutoMigration(from = 64, to = 65)],
    exportSchema = true

)
/**
 * Registered on the database itself, so its conversions apply to every entity and DAO declared
 * here.
 */
@TypeConverters(TypeFieldConverters::class)
abstract class NiscMobileRoomDatabase : RoomDatabase() {

    // Room generates each of these accessors, returning a DAO bound to this database instance;
    // callers reach them through getInstance, e.g. getInstance(context).usageMonthDAO().
    abstract fun accountDAO(): AccountDAO

    abstract fun accountTimeStampDAO(): AccountTimeStampDAO

    abstract fun addressDAO(): AddressDAO

    abstract fun alertDAO(): AlertDAO

    abstract fun bedTimePcDAO(): BedtimePcDAO

    abstract fun connectedDeviceDAO(): ConnectedDeviceDAO

    abstract fun consumerReadMeterSummaryDAO(): ConsumerReadMeterSummaryDAO

    abstract fun cpeConfigurationDAO(): CpeConfigurationDAO

    abstract fun cpeConnectedDeviceCrossRefDAO(): CpeConnectedDeviceCrossRefDAO

    abstract fun cpeDAO(): CpeDAO

    abstract fun customerDAO(): CustomerDAO

    abstract fun deviceProfileDAO(): DeviceProfileDAO

    abstract fun homeScreenUsageDAO(): HomeScreenUsageDAO

    abstract fun intervalReadingDAO(): IntervalReadingDAO

    abstract fun invoiceDAO(): InvoiceDAO

    abstract fun memberInformationDAO(): MemberInformationDAO

    abstract fun meterDAO(): MeterDAO

    abstract fun meterNumberToBaseIdDAO(): MeterNumberToBaseIdDAO

    abstract fun miscellaneousReceivableAccountDAO(): MiscellaneousReceivableAccountDAO

    abstract fun niscNotificationDAO(): NiscNotificationDAO

    abstract fun paymentDAO(): PaymentDAO

    abstract fun paymentExtensionDAO(): PaymentExtensionDAO

    abstract fun paymentExtensionInstallmentDAO(): PaymentExtensionInstallmentDAO

    abstract fun prepaidHistoryDAO(): PrepaidHistoryDAO

    abstract fun prepaidHistoryDetailDAO(): PrepaidHistoryDetailDAO

    abstract fun presentmentProfileDAO(): PresentmentProfileDAO

    abstract fun scheduledPaymentDAO(): ScheduledPaymentDAO

    abstract fun selfCareAlertActionDAO(): SelfCareAlertActionDAO

    abstract fun serviceLocationDAO(): ServiceLocationDAO

    abstract fun servicePointDAO(): ServicePointDAO

    abstract fun subscriberDAO(): SubscriberDAO

    abstract fun systemIdDAO(): SystemIdDAO

    abstract fun temperatureSummaryDAO(): TemperatureSummaryDAO

    abstract fun usageMonthDAO(): UsageMonthDAO

    abstract fun wifiSettingsDAO(): WifiSettingsDAO

    companion object {

        @Volatile
        private var INSTANCE: NiscMobileRoomDatabase? = null

        /**
         * File name recorded when INSTANCE was built, so each call can tell whether the provider
         * has switched since then.
         */
        @Volatile
        private var DATABASE_NAME: String? = null

        /**
         * There are two paths. If an instance exists and its recorded name differs from the
         * current provider name, a new database is built under the lock and replaces it. Otherwise
         * the existing instance is returned, or the first one is built. E.g. a switch from
         * provider file d_E_room.sqlite to f_G_room.sqlite makes the next call open
         * f_G_room.sqlite.
         */
        fun getInstance(context: Context) =
            if (INSTANCE != null && DATABASE_NAME.equals(getDatabaseName()).not()) {
                synchronized(this) {
                    INSTANCE = buildDatabase(context)
                    DATABASE_NAME = getDatabaseName()
                    INSTANCE
                }!!
            } else {
                // The elvis returns the cached instance without locking; the lock is taken only
                // when nothing has been built yet.
                INSTANCE ?: synchronized(this) {
                    INSTANCE = buildDatabase(context)
                    DATABASE_NAME = getDatabaseName()
                    INSTANCE
                }!!
            }

        /**
         * Builds domain, "_", environment name and "_room.sqlite" from the current provider, e.g.
         * domain d and environment E give d_E_room.sqlite. A provider with a null domain or
         * environment takes the warning branch below.
         */
        fun getDatabaseName(): String {
            val serviceProvider =
                SmartHubToothpick.injector.getInstance(ServiceProviderContext::class.java).current

            return buildString {
                if (serviceProvider != null) {
                    // Both fields must be present; if either is null, the name falls back rather
                    // than containing the text null.
                    if (serviceProvider.domain != null && serviceProvider.cloudEnvironment != null) {
                        append(serviceProvider.domain)
                        append("_")
                        append(serviceProvider.cloudEnvironment.name)
                        append("_room.sqlite")
                    } else {
                        Logger.w(
                            NiscMobileRoomDatabase::class.java,
                            "Database call performed without service provider"
                        )
                        append("unknown.sqlite")
                    }
                } else {
                    Logger.w(
                        NiscMobileRoomDatabase::class.java,
                        "Database call performed without service provider"
                    )
                    // The null-provider case logs the same warning and uses the same
                    // unknown.sqlite name as a provider that lacks fields, so every unconfigured
                    // case shares one file.
                    append("unknown.sqlite")
                }
            }
        }

        // Builds the database file for the current service provider
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context.applicationContext, NiscMobileRoomDatabase::class.java, getDatabaseName())
                .addMigrations(
                    MIGRATION_45_46,
                    MIGRATION_46_47,
                    MIGRATION_47_48,
                    MIGRATION_48_49,
                    MIGRATION_49_50,
                    MIGRATION_50_51,
                    MIGRATION_51_52,
                    MIGRATION_52_53,
                    MIGRATION_53_54,
                    MIGRATION_54_55,
                    MIGRATION_55_56,
                    MIGRATION_56_57,
                    MIGRATION_57_58,
                    MIGRATION_58_59,
                    MIGRATION_59_60,
                    MIGRATION_60_61,
                    MIGRATION_61_62,
                    MIGRATION_62_63,
                    MIGRATION_63_64,
                    MIGRATION_64_65,

                    )
                .allowMainThreadQueries()
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()
    }
}
