/*
 * SQLiteOpenHelper over the pre-Room database file that exists to move old data into the Room
 * database. Opening the file runs onUpgrade for any older version. upgrade reads each legacy table
 * that exists into model objects on the calling thread, hands each batch to dbExecutor for
 * insertion through the Room DAOs, and then drops every legacy table, after which onUpgrade
 * deletes the file. getInstance and getExecutor keep one shared helper and one single-threaded
 * executor, while create and insertDataForMigrationTest seed fixed legacy rows for versions 45 to
 * 47.
 */
package coop.nisc.android.core.database.impl

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.LongSparseArray

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.application.NiscMobileApplication
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.notification.NiscNotification
import coop.nisc.android.core.pojo.meter.IntervalReading
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.prepaid.PrepaidHistory
import coop.nisc.android.core.pojo.prepaid.PrepaidHistoryDetail
import coop.nisc.android.core.pojo.reading.PresentmentProfile
import coop.nisc.android.core.pojo.usage.HomeScreenUsage
import coop.nisc.android.core.pojo.usage.UsageMonth
import coop.nisc.android.core.pojo.utility.ServiceProvider
import coop.nisc.android.core.pojo.weather.TemperatureSummary
import coop.nisc.android.core.util.UtilSQLite

import java.util.Calendar
import java.util.concurrent.Executor
import java.util.concurrent.Executors

import kotlinx.coroutines.runBlocking

/**
 * This file-level constant is private and separate from the private version of 65 used by the
 * Room database.
 */
private const val CURRENT_DB_VERSION = 48

/**
 * This database helper class is used to migrate an existing pre-Room database over to a new Room
 * database.
 *
 * This database should be considered a "final" snapshot of the pre-Room database, it should never
 * grow or add new table/column definitions.
 */
class NiscMobileDatabase
/**
 * The constructor is private, so helpers come only from getInstance, which passes the caller's
 * databaseName through as the file this helper opens.
 */
private constructor(
        private val dbExecutor: Executor,
        databaseName: String,
        private val niscMobileRoomDatabase: NiscMobileRoomDatabase,
        private val context: Context
) : SQLiteOpenHelper(context, databaseName, null, CURRENT_DB_VERSION) {

    // SQLiteOpenHelper calls this only when the file does not exist yet. create then runs with its
    // default version 48, which matches none of the seeded versions, so a brand-new file gets no
    // tables.
    override fun onCreate(db: SQLiteDatabase) {
        Companion.create(db)
    }

    // SQLiteOpenHelper calls this when the stored version is below 48. upgrade reads all legacy
    // rows into memory before returning, and only the Room writes run later on dbExecutor.
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Companion.upgrade(dbExecutor, db, this.niscMobileRoomDatabase, oldVersion, newVersion)

        // Once migration is done cleanup the pre-Room database file.
        if (oldVersion <= Companion.PRE_ROOM_DB_VERSION_3) {
            // databaseName is the helper's own file name, inherited from SQLiteOpenHelper, and not
            // the provider-based name from the companion.
            context.deleteDatabase(databaseName)
        }
    }

    // create and upgrade take the database and the versions as parameters, so they run without a
    // helper instance.
    companion object {
        // It represents a database version.
        val PRE_ROOM_DB_VERSION = 45
        /**
         * 46 and 47 are the other legacy versions for which create seeds rows; neither one builds
         * the usage tables.
         */
        val PRE_ROOM_DB_VERSION_2 = 46
        val PRE_ROOM_DB_VERSION_3 = 47

        @Volatile
        private var instance: NiscMobileDatabase? = null

        /**
         * Created lazily by getExecutor. Its single thread runs the queued Room inserts one at a
         * time, in the order they were submitted.
         */
        @Volatile
        private var executorInstance: Executor? = null

        /**
         * Provider-based name recorded when instance was built, compared on each getInstance call
         * to detect a switch of service provider.
         */
        @Volatile
        private var cachedDatabaseName: String? = null

        fun getInstance(
                dbExecutor: Executor,
                databaseName: String,
                niscMobileRoomDatabase: NiscMobileRoomDatabase,
                applicationContext: Context
        ): NiscMobileDatabase {
            val dbName = cachedDatabaseName
            // A new helper is built when there is none, when no name is recorded, or when the
            // current provider name differs from the recorded one. E.g. a recorded name ending
            // _A.sqlite and a current provider giving _B.sqlite forces a rebuild.
            if (instance == null || dbName == null || !dbName.equals(getDatabaseName())) {
                synchronized(this) {
                    instance =
                            NiscMobileDatabase(
                                    dbExecutor,
                                    databaseName,
                                    niscMobileRoomDatabase,
                                    applicationContext
                            )
                    // Records the name from getDatabaseName, not the databaseName argument,
                    // because that is the value the next comparison uses.
                    cachedDatabaseName = getDatabaseName()
                }
            }
            var database = instance
            if (database == null) {
                synchronized(this) {
                    database =
                            NiscMobileDatabase(
                                    dbExecutor,
                                    databaseName,
                                    niscMobileRoomDatabase,
                                    applicationContext
                            )
                    instance = database
                    cachedDatabaseName = getDatabaseName()
                }
            }
            return database as NiscMobileDatabase
        }

        /**
         * Double-checked creation. The field is read again inside the lock, so a thread that
         * waited on the lock reuses the executor the first thread made instead of starting a
         * second thread.
         */
        fun getExecutor(): Executor {
            var executor = executorInstance
            if (executor == null) {
                synchronized(this) {
                    executor = executorInstance
                    if (executor == null) {
                        executor = Executors.newSingleThreadExecutor()
                        executorInstance = executor
                    }
                }
            }
            return executor as Executor
        }

        /**
         * Builds domain + "_" + environment name + ".sqlite" from the current service provider;
         * e.g. domain d and environment E give d_E.sqlite. A missing provider, domain or
         * environment logs a warning and returns unknown.sqlite. The Room database adds _room
         * before the extension, so a configured provider's two files have different names.
         */
        fun getDatabaseName(): String {
            val current: ServiceProvider? =
                    SmartHubToothpick.getInjector()
                            .getInstance(ServiceProviderContext::class.java)
                            .current
            return if (current == null
                            || current.domain == null
                            || current.cloudEnvironment == null) {
                Logger.w(
                        NiscMobileRoomDatabase::class.java,
                        "Database call performed without service provider"
                )
                "unknown.sqlite"
            } else
                    current.domain +
                            "_" +
                            current.cloudEnvironment.name +
                            ".sqlite"
        }

        /**
         * Seeds legacy tables only for the seeded versions. Version 45 gets the two usage tables
         * with one home screen usage and three linked months, then the shared tables; 46 and 47
         * get only the shared tables; any other version, including the default 48, creates
         * nothing. A null database is ignored.
         */
        internal fun create(db: SQLiteDatabase?, version: Int = CURRENT_DB_VERSION) {
            if (db == null) {
                return
            }
            if (version == Companion.PRE_ROOM_DB_VERSION) {
                db.execSQL(
                        "CREATE TABLE IF NOT EXISTS home_screen_usage (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, customer_id TEXT NOT NULL, account_id TEXT NOT NULL, service_location TEXT NOT NULL, provider TEXT NOT NULL, service TEXT NOT NULL, display_mode TEXT NOT NULL, percent_change NUMERIC NOT NULL, industry TEXT NOT NULL)"
                )
                db.execSQL(
                        "CREATE TABLE IF NOT EXISTS usage_month (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, month INTEGER NOT NULL, year INTEGER NOT NULL, usage INTEGER NOT NULL, cost NUMERIC NOT NULL, type TEXT NOT NULL, units_of_measure TEXT NOT NULL, home_screen_usage_id INTEGER NOT NULL, FOREIGN KEY(home_screen_usage_id) REFERENCES home_screen_usage(_id) ON DELETE CASCADE)"
                )

                val insert =
                        "INSERT INTO home_screen_usage VALUES (1, \'0\', \'1\', \'2\', \'ELEC\', \'ELEC\', \'USAGE\', 20.1, \'Electric\')\nINSERT INTO usage_month VALUES (1, 1, 2019, 25, 25.10, \'CURRENT\', \'kWh\', 1)\nINSERT INTO usage_month VALUES (2, 0, 2019, 25, 25.10, \'LAST_MONTH\', \'kWh\', 1)\nINSERT INTO usage_month VALUES (3, 1, 2018, 25, 25.10, \'LAST_YEAR\', \'kWh\', 1)"
                // The statements are stored joined by newlines and split back apart because
                // SQLiteDatabase.execSQL runs a single statement per call.
                insert.split("\n").forEach { e -> db.execSQL(e) }
                insertDataForMigrationTest(db)
                return
            }
            if (version == Companion.PRE_ROOM_DB_VERSION_2 ||
                            version == Companion.PRE_ROOM_DB_VERSION_3
            ) {
                insertDataForMigrationTest(db)
            }
        }

        /*
            Copies the pre-Room tables into Room, then drops all tables
        */
        internal fun upgrade(
                dbExecutor: Executor,
                db: SQLiteDatabase?,
                niscMobileRoomDatabase: NiscMobileRoomDatabase,
                oldVersion: Int,
                newVersion: Int,
                calendar: Calendar? = null
        ) {
            // Versions below 45 skip the copy entirely, so e.g. oldVersion 44 drops every table
            // and moves no rows into Room.
            if (oldVersion < Companion.PRE_ROOM_DB_VERSION) {
                UtilSQLite.dropAllTables(db)
                return
            }

            // With no database there is nothing to read, so this takes the same drop-and-return
            // path.
            if (db == null) {
                UtilSQLite.dropAllTables(db)
                return
            }

            // Each table block follows the same pattern. It skips an absent table, reads every row
            // into a list while the cursor is open, and queues one batch insert on dbExecutor. An
            // empty table queues nothing because moveToFirst returns false.
            if (checkTableExists(db, "home_screen_usage")) {
                val cursor = query(db, "home_screen_usage")
                // use closes the cursor when the block ends, including when a fromCursor
                // conversion throws.
                cursor.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val insertList = ArrayList<HomeScreenUsage>()
                        do {
                            insertList.add(HomeScreenUsage.fromCursor(cursor))
                        } while (cursor.moveToNext())
                        // The list is complete before the task is queued, so the task never
                        // touches the cursor, which is closed as soon as use returns.
                        dbExecutor.execute {
                            niscMobileRoomDatabase.homeScreenUsageDAO().insertHomeScreenUsage(insertList)
                        }
                    }
                }
            }

            if (checkTableExists(db, "home_screen_usage")) {
                val cursor = Companion.query(db, "usage_month")
                cursor.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val insertList = ArrayList<UsageMonth>()
                        do {
                            insertList.add(UsageMonth.fromCursor(cursor))
                        } while (cursor.moveToNext())
                        dbExecutor.execute {
                            niscMobileRoomDatabase.usageMonthDAO().insertUsageMonth(insertList)
                        }
                    }
                }
            }

            // Details are read only inside the non-empty history branch, so a file with details
            // but no history rows copies no details.
            if (checkTableExists(db, "prepaid_history")) {
                val cursor = Companion.query(db, "prepaid_history")
                cursor.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val prepaidHistoryList = ArrayList<PrepaidHistory>()
                        do {
                            prepaidHistoryList.add(PrepaidHistory.fromCursor(cursor))
                        } while (cursor.moveToNext())
                        dbExecutor.execute {
                            niscMobileRoomDatabase.prepaidHistoryDAO().insertPrepaidHistory(prepaidHistoryList)
                        }
                        if (checkTableExists(db, "prepaid_history_detail")) {
                            val detailCursor = Companion.query(db, "prepaid_history_detail")
                            detailCursor.use { cursor ->
                                if (cursor.moveToFirst()) {
                                    val detailList = ArrayList<PrepaidHistoryDetail>()
                                    // Holds the ids of the copied history rows for quick lookup. A
                                    // detail whose prepaidHistoryId has no match is dropped; e.g.
                                    // a detail pointing at id 9 when only id 1 was copied is
                                    // skipped.
                                    val prepaidHistoryIds = LongSparseArray<Boolean>()
                                    for (prepaidHistory in prepaidHistoryList) {
                                        prepaidHistoryIds.put(prepaidHistory.id, true)
                                    }
                                    do {
                                        // Make sure that the prepaid_history_id in
                                        // prepaid_history_detail matches a prepaid_history_id from
                                        // the prepaid_history table
                                        if (prepaidHistoryIds.get(
                                                        PrepaidHistoryDetail.fromCursor(cursor).prepaidHistoryId,
                                                        false
                                                )
                                        ) {
                                            detailList.add(PrepaidHistoryDetail.fromCursor(cursor))
                                        }
                                    } while (cursor.moveToNext())
                                    // Queued after the history batch. On a single-thread executor
                                    // such as the one from getExecutor, parent rows are written
                                    // before the details that reference them.
                                    dbExecutor.execute {
                                        niscMobileRoomDatabase.prepaidHistoryDetailDAO()
                                                .insertPrepaidHistoryDetail(detailList)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (checkTableExists(db, "notifications")) {
                val cursor = query(db, "notifications")
                cursor.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val insertList = ArrayList<NiscNotification>()
                        do {
                            insertList.add(NiscNotification.fromCursor(cursor))
                        } while (cursor.moveToNext())
                        dbExecutor.execute {
                            niscMobileRoomDatabase.niscNotificationDAO().insertNotifications(insertList)
                        }
                    }
                }
            }

            if (checkTableExists(db, "meters")) {
                val cursor = query(db, "meters")
                cursor.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val insertList = ArrayList<Meter>()
                        do {
                            // Meters use the dedicated pre-Room conversion rather than the plain
                            // fromCursor used by the other tables.
                            insertList.add(Meter.fromPreRoomCursor(cursor))
                        } while (cursor.moveToNext())
                        dbExecutor.execute {
                            // runBlocking lets the DAO call run inside the executor's plain
                            // Runnable, holding that executor thread until the insert finishes.
                            runBlocking { niscMobileRoomDatabase.meterDAO().insertMeters(insertList) }
                        }
                    }
                }
            }

            if (checkTableExists(db, "presentment_profiles")) {
                val cursor = query(db, "presentment_profiles")
                cursor.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val insertList = ArrayList<PresentmentProfile>()
                        do {
                            insertList.add(PresentmentProfile.fromCursor(cursor))
                        } while (cursor.moveToNext())
                        dbExecutor.execute {
                            runBlocking {
                                niscMobileRoomDatabase.presentmentProfileDAO()
                                    .insertPresentmentProfiles(insertList)
                            }
                        }
                    }
                }
            }

            if (checkTableExists(db, "interval_reading_storage")) {
                val cursor = query(db, "interval_reading_storage")
                cursor.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val insertList = ArrayList<IntervalReading>()
                        do {
                            // The optional calendar passed to upgrade is handed to every reading's
                            // conversion and is null unless the caller supplies one.
                            insertList.add(IntervalReading.fromCursor(cursor, calendar))
                        } while (cursor.moveToNext())
                        dbExecutor.execute {
                            runBlocking {
                                niscMobileRoomDatabase.intervalReadingDAO()
                                    .insertIntervalReadings(insertList)
                            }
                        }
                    }
                }
            }

            if (checkTableExists(db, "temperature_summaries")) {
                val cursor = Companion.query(db, "temperature_summaries")
                cursor.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val insertList = ArrayList<TemperatureSummary>()
                        do {
                            insertList.add(TemperatureSummary.fromCursor(cursor))
                        } while (cursor.moveToNext())
                        dbExecutor.execute {
                            // insertTemperatureSummaries is a suspend function, so it can only be
                            // called from the Runnable through runBlocking.
                            runBlocking {
                                niscMobileRoomDatabase.temperatureSummaryDAO()
                                    .insertTemperatureSummaries(insertList)
                            }
                        }
                    }
                }
            }

            // Runs after every read has finished. The queued inserts use only the in-memory lists,
            // so dropping the tables does not affect them.
            UtilSQLite.dropAllTables(db)
        }

        private fun recreateAllTables(database: SQLiteDatabase) {
            NiscMobileApplication.setShouldLogout(true)
            UtilSQLite.dropAllTables(database)
            create(database)
        }

        /**
         * Creates the legacy tables other than the usage pair and fills them with fixed rows for
         * upgrade to copy. The rows include two details linked to history 1, two meters, several
         * interval readings (two of them identical, one with zero start and end), one presentment
         * profile and two temperature summaries.
         */
        private fun insertDataForMigrationTest(db: SQLiteDatabase) {
            // The CREATE statements lack IF NOT EXISTS, so running this twice on the same database
            // throws on the first one.
            db.execSQL(
                    "CREATE TABLE prepaid_history (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, account_id TEXT NOT NULL, provider TEXT NOT NULL, bill_date_time NUMERIC, current_balance TEXT, average_daily_amount TEXT, daily_bill_amount TEXT, average_daily_kilo_watt_hour TEXT, daily_kilo_watt_hour_usage TEXT, amount_used_last_month TEXT, arrangement_percentage TEXT, last_payment_date_time NUMERIC, last_payment_amount NUMERIC)"
            )
            db.execSQL(
                    "CREATE TABLE prepaid_history_detail (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, bill_date_time NUMERIC, daily_kilo_watt_hour_usage TEXT, current_balance TEXT, total_accounts_receivables TEXT, cumulative_kilo_watt_hour_usage TEXT, revenue TEXT, demand_charge TEXT, power_cost_adjustment_charge TEXT, device_charge TEXT, tax_charge TEXT, other_charge TEXT, daily_bill_amount TEXT, cumulative_bill_amount TEXT, average_daily_amount TEXT, amount_used_last_month TEXT, days_remaining INTEGER, present_reading_code TEXT, present_meter_reading TEXT, interval_reading_date_time TEXT, payment_applied TEXT, arrangement_amount TEXT, prepaid_history_id INTEGER NOT NULL, FOREIGN KEY(prepaid_history_id) REFERENCES prepaid_history(_id) ON DELETE CASCADE)"
            )
            db.execSQL(
                    "CREATE TABLE notifications (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, not_id TEXT NOT NULL, icon_url TEXT, title TEXT, detail TEXT NOT NULL, type TEXT NOT NULL, created INTEGER NOT NULL, modified INTEGER NOT NULL, status TEXT, UNIQUE (not_id))"
            )
            db.execSQL(
                    "CREATE TABLE meters (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, service_location_number INTEGER NOT NULL, ami_meter_id TEXT NOT NULL, meter_channel INTEGER NOT NULL DEFAULT 1, units_of_measure TEXT NOT NULL, industry TEXT NOT NULL, external_base_id TEXT DEFAULT \'\', is_net INTEGER NOT NULL, last_read_dt INTEGER NOT NULL DEFAULT 0)"
            )
            db.execSQL(
                    "CREATE TABLE interval_reading_storage (flow_direction TEXT NOT NULL, meter_location TEXT NOT NULL, ami_meter_id TEXT NOT NULL, meter_channel INTEGER NOT NULL DEFAULT 1, service_location TEXT NOT NULL, start_tm INTEGER NOT NULL, end_tm INTEGER NOT NULL, veekwh REAL NOT NULL, min_read REAL NOT NULL, max_read REAL NOT NULL, avg_read REAL NOT NULL, total_price REAL NOT NULL, num_readings INTEGER NOT NULL, view_type TEXT NOT NULL, timestamp INTEGER NOT NULL, unit_of_measure TEXT NOT NULL, revenue_month INTEGER NOT NULL, industry TEXT NOT NULL, is_estimated INTEGER NOT NULL, is_edited INTEGER NOT NULL)"
            )
            db.execSQL(
                    "CREATE TABLE presentment_profiles (_ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, serv_loc_nbr INTEGER NOT NULL DEFAULT 0, ami_meter_id TEXT NOT NULL, substitute_cumulative_interpolated_for_missing_intervals INTEGER NOT NULL DEFAULT 0, use_raw_interval_if_vee_interval_missing INTEGER NOT NULL DEFAULT 0, has_cumulative INTEGER NOT NULL DEFAULT 0, monthly INTEGER NOT NULL DEFAULT 0, daily INTEGER NOT NULL DEFAULT 0, actual INTEGER NOT NULL DEFAULT 0, UNIQUE (ami_meter_id))"
            )
            db.execSQL(
                    "CREATE TABLE temperature_summaries (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, zip_code TEXT NOT NULL, view_type INTEGER NOT NULL, date_time INTEGER NOT NULL, request_date_time INTEGER NOT NULL, avg_tmp REAL, low_tmp REAL, high_tmp REAL)"
            )

            val insert =
                    "INSERT INTO prepaid_history VALUES (1, \'0\', \'1\', 123, \'23.23\', \'2.00\', \'3.00\', \'2.56\', \'2.43\', \'3.1\', \'20.01\', 2134, 20.56)\nINSERT INTO prepaid_history_detail VALUES (1, 123, \'1.0\', \'1.1\', \'1.2\', \'1.3\', \'1.4\', \'1.5\', \'2.10\', \'2.11\', \'1.12\', \'1.123\', \'1.23\', \'1.21\', \'1.24\', \'1.22\', 1, \'as\', \'1233\', \'1222\', \'2.345\', \'20.1\', 1)\nINSERT INTO prepaid_history_detail VALUES (2, 123, \'1.0\', \'1.1\', \'1.2\', \'1.3\', \'1.4\', \'1.5\', \'2.10\', \'2.11\', \'1.12\', \'1.123\', \'1.23\', \'1.21\', \'1.24\', \'1.22\', 1, \'as\', \'1233\', \'1222\', \'2.345\', \'20.1\', 1)"
            // The same one-statement-per-call split is used as in create.
            insert.split("\n").forEach { e -> db.execSQL(e) }

            val notificationInsert =
                    "INSERT INTO notifications VALUES (1, \'m1+coco+LOGIN_CREDENTIALS_CHANGE+3+b0be3df0-3258-11ea-a234-c185e464ec00\', \'\', \'SmartHub Login Credentials Changed\', \'You have successfully changed your SmartHub login credentials for Coco.\', \'info\', 1578516709287, 0 ,\'UNREAD\')"
            db.execSQL(notificationInsert)

            val meterInsert =
                    "INSERT INTO meters VALUES (1, 23360003, \'65307620\', 1, \'KWH\', \'ELECTRIC\', \'23360003+1\', 0, 1556683200000)\nINSERT INTO meters VALUES (2, 23360003, \'6530762\', 1, \'KWH\', \'ELECTRIC\', \'23360003+1\', 0, 1556683200000)\nINSERT INTO interval_reading_storage VALUES (\'FORWARD\', \'23360003+1\', \'65307620\', 1, \'23360003\', 1517461200000, 1519880400000, \'1009.0\', \'1009.1\', \'1009.2\', \'1009.3\', \'0.0\', 1, 3, 1576860334861, \'KWH\', 1519880400000, \'ELECTRIC\', 0, 1)\nINSERT INTO interval_reading_storage VALUES (\'FORWARD\', \'23360003+1\', \'65307621\', 1, \'23360003\', 0, 0, \'10090.0\', \'10090.1\', \'10090.2\', \'10090.3\', \'0.0\', 1, 3, 1576860334862, \'KWH\', 1519880400000, \'ELECTRIC\', 0, 1)\nINSERT INTO interval_reading_storage VALUES (\'REVERSE\', \'23360003+1\', \'65307622\', 1, \'23360003\', 1517461200000, 1519880400000, \'1009.0\', \'1009.1\', \'1009.2\', \'1009.3\', \'0.0\', 1, 3, 1576860334863, \'KWH\', 1519880400000, \'ELECTRIC\', 0, 1)\nINSERT INTO interval_reading_storage VALUES (\'FORWARD\', \'23360003+1\', \'65307623\', 2, \'23360003\', 1517461200000, 1519880400000, \'1009.0\', \'1009.1\', \'1009.2\', \'1009.3\', \'0.0\', 1, 3, 1576860334864, \'KWH\', 1519880400000, \'ELECTRIC\', 0, 1)\nINSERT INTO interval_reading_storage VALUES (\'FORWARD\', \'23360003+1\', \'65307623\', 2, \'23360003\', 1517461200000, 1519880400000, \'1009.0\', \'1009.1\', \'1009.2\', \'1009.3\', \'0.0\', 1, 3, 1576860334864, \'KWH\', 1519880400000, \'ELECTRIC\', 0, 1)\nINSERT INTO presentment_profiles VALUES (3, 23360003, \'65307620\', 0, 1, 0, 1, 2, 3)"
            meterInsert.split("\n").forEach { e -> db.execSQL(e) }

            val temperatureInsert =
                    "INSERT INTO temperature_summaries VALUES (1, \'63367\', 3, 1556683200000, 1556683200000, \'19.258331\', \'16.7\', \'23.3\')\nINSERT INTO temperature_summaries VALUES (2, \'63367\', 2, 1555214400000, 1555214400000, \'4.929167\', \'2.8\', \'7.8\')"
            temperatureInsert.split("\n").forEach { e -> db.execSQL(e) }
        }

        private fun query(db: SQLiteDatabase, tableName: String): Cursor {
            // Selects every column of every row, with no filter, grouping or ordering.
            return db.query(tableName, null, null, null, null, null, null)
        }

        /**
         * There needs to be a way to check if a table exists. If there is at least one row back from the
         * query, it exists in the DB.
         *
         * @return true if table exists, false otherwise
         */
        private fun checkTableExists(db: SQLiteDatabase, tableName: String): Boolean {
            // sqlite_master also lists indexes and triggers under their table's tbl_name, so
            // DISTINCT collapses those rows to one. The count is therefore 1 for an existing table
            // and 0 otherwise. The name is bound as an argument, so it needs no quoting.
            db.rawQuery(
                            "SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = ?",
                            arrayOf(tableName)
                    )
                    .use { return it.count > 0 }
        }
    }
}
