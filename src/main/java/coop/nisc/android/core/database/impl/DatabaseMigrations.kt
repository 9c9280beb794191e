/*
 * Holds the Room Migration objects that carry this app's SQLite schema forward one version at a
 * time, from 45 up to 65. Each object covers one pair of adjacent versions. When they are
 * registered with the database builder, Room runs the needed ones in ascending order on the
 * database being upgraded, so a device at 52 runs 52→53 and each later step through 64→65. The
 * steps create tables and indexes, add columns with ALTER TABLE, or drop and rebuild a table. Only
 * 58→59 copies rows into its rebuilt table; the other rebuilds start empty.
 */
package coop.nisc.android.core.database.impl

import android.database.sqlite.SQLiteException
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Serves only as a holder for its companion object. The class has no state or members of its own,
 * so callers reach the migrations as DatabaseMigrations.MIGRATION_x_y.
 */
class DatabaseMigrations {
    /**
     * Each val below is built once, when the companion is first used. None of them keeps state
     * between calls, so the same Migration instance can be passed to more than one database
     * builder.
     */
    companion object {
        /**
         * Builds an unquoted DROP TABLE IF EXISTS statement. Because of IF EXISTS, dropping a
         * table that is already gone is not an error. The name is pasted in unchanged, so it must
         * be a plain identifier; dropTableSQL("meters") yields DROP TABLE IF EXISTS meters.
         */
        private fun dropTableSQL(tableName: String): String = "DROP TABLE IF EXISTS $tableName"

        /**
         * Even with an empty body, this object gives Room a path from 45 to 46. After migrate
         * returns, Room still checks the unchanged tables against what it expects for version 46.
         */
        val MIGRATION_45_46: Migration = object : Migration(45, 46) {
            /**
             * There is no change in the schema.
             * This will do an "empty migration" to prevent Room from dropping all the tables
             */
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        /**
         * Has the same shape as the 45→46 step. Room needs a Migration for every adjacent pair it
         * crosses, so a device on 45 passes through both empty steps before 47→48 creates any
         * tables.
         */
        val MIGRATION_46_47: Migration = object : Migration(46, 47) {
            /**
             * There is no change in the schema.
             * This will do an "empty migration" to prevent Room from dropping all the tables
             */
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        /**
         * Every CREATE here uses IF NOT EXISTS, so a table that is already present is left as it
         * is, rows included. If such a table had a different layout, IF NOT EXISTS would skip it
         * rather than change it, and Room's schema check for version 48 would then see the old
         * layout.
         */
        val MIGRATION_47_48: Migration = object : Migration(47, 48) {
            /**
             * Add prepaid_history and the other cached tables
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                // _id is an AUTOINCREMENT rowid, so the ids of deleted rows are not handed out
                // again. Amounts and kilowatt-hour figures are TEXT columns, so SQLite stores the
                // strings as written and does no floating-point rounding on them. The two
                // date-times are nullable INTEGER columns.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `prepaid_history` (" +
                            "`account_id` TEXT NOT NULL, " +
                            "`provider` TEXT, " +
                            "`bill_date_time` INTEGER, " +
                            "`current_balance` TEXT, " +
                            "`average_daily_amount` TEXT, " +
                            "`daily_bill_amount` TEXT, " +
                            "`average_daily_kilo_watt_hour` TEXT, " +
                            "`daily_kilo_watt_hour_usage` TEXT, " +
                            "`amount_used_last_month` TEXT, " +
                            "`arrangement_percentage` TEXT, " +
                            "`last_payment_date_time` INTEGER, " +
                            "`last_payment_amount` TEXT, " +
                            "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                            ")"
                )

                // Each detail row points at a prepaid_history row through prepaid_history_id. With
                // foreign keys enforced, deleting history row 7 also deletes every detail whose
                // prepaid_history_id is 7, and inserting a detail for a history id that does not
                // exist fails.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `prepaid_history_detail` (" +
                            "`bill_date_time` INTEGER, " +
                            "`daily_kilo_watt_hour_usage` TEXT, " +
                            "`current_balance` TEXT, " +
                            "`total_accounts_receivables` TEXT, " +
                            "`cumulative_kilo_watt_hour_usage` TEXT, " +
                            "`revenue` TEXT, " +
                            "`demand_charge` TEXT, " +
                            "`power_cost_adjustment_charge` TEXT, " +
                            "`device_charge` TEXT, " +
                            "`tax_charge` TEXT, " +
                            "`other_charge` TEXT, " +
                            "`daily_bill_amount` TEXT, " +
                            "`cumulative_bill_amount` TEXT, " +
                            "`average_daily_amount` TEXT, " +
                            "`amount_used_last_month` TEXT, " +
                            "`days_remaining` INTEGER, " +
                            "`present_reading_code` TEXT, " +
                            "`present_meter_reading` TEXT, " +
                            "`interval_reading_date_time` TEXT, " +
                            "`payment_applied` TEXT, " +
                            "`arrangement_amount` TEXT, " +
                            "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`prepaid_history_id` INTEGER NOT NULL, " +
                            "FOREIGN KEY(`prepaid_history_id`) REFERENCES `prepaid_history`(`_id`) " +
                            "ON UPDATE NO ACTION ON DELETE CASCADE " +
                            ")"
                )

                // notificationId is a TEXT primary key, so a second row with the same id conflicts
                // instead of adding a duplicate. created, modified, type and status are required,
                // while title and icon_url may be null.
                database.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (" +
                        "`title` TEXT, " +
                        "`notificationId` TEXT NOT NULL, " +
                        "`detail` TEXT NOT NULL, " +
                        "`created` INTEGER NOT NULL, " +
                        "`modified` INTEGER NOT NULL, " +
                        "`type` TEXT NOT NULL, " +
                        "`status` TEXT NOT NULL, " +
                        "`icon_url` TEXT, " +
                        "PRIMARY KEY(`notificationId`)" +
                        ")"
                )

                // Rows are keyed only by an AUTOINCREMENT _id, so nothing in the schema stops two
                // rows with the same account_number, meter and reading_number. Percentages, the
                // multiplier and usage figures are TEXT, while readings and dates are INTEGER.
                database.execSQL("CREATE TABLE IF NOT EXISTS `consumer_read_meter` (" +
                        "`account_number` INTEGER NOT NULL, " +
                        "`provider` TEXT NOT NULL, " +
                        "`meter` TEXT NOT NULL, " +
                        "`meter_position` INTEGER NOT NULL, " +
                        "`register_set` INTEGER NOT NULL, " +
                        "`reading_number` INTEGER NOT NULL, " +
                        "`present_reading_date` INTEGER, " +
                        "`present_reading_code` TEXT NOT NULL, " +
                        "`present_meter_reading` INTEGER, " +
                        "`previous_reading_date` INTEGER, " +
                        "`previous_reading_code` TEXT NOT NULL, " +
                        "`previous_meter_reading` INTEGER NOT NULL, " +
                        "`unprocessed_meter_reading` INTEGER, " +
                        "`unprocessed_reading_date` INTEGER, " +
                        "`transaction_id` INTEGER, " +
                        "`meter_dials` INTEGER NOT NULL, " +
                        "`meter_dial_limit` INTEGER NOT NULL, " +
                        "`meter_multiplier` TEXT NOT NULL, " +
                        "`perform_hi_low_check` INTEGER, " +
                        "`high_percentage` TEXT NOT NULL, " +
                        "`low_percentage` TEXT NOT NULL, " +
                        "`min_usage` TEXT NOT NULL, " +
                        "`average_usage` TEXT, " +
                        "`usage_three_months_ago` TEXT, " +
                        "`usage_twelve_months_ago` TEXT, " +
                        "`service_location` INTEGER NOT NULL, " +
                        "`service_location_address` TEXT NOT NULL, " +
                        "`service_location_description` TEXT, " +
                        "`provider_description` TEXT NOT NULL, " +
                        "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
                )

                // Parent of the installment rows below. Only account_number is required;
                // creation_date, created_by, status and comments may all be null.
                database.execSQL("CREATE TABLE IF NOT EXISTS `payment_extensions` (" +
                        "`account_number` TEXT NOT NULL, " +
                        "`creation_date` INTEGER, " +
                        "`created_by` TEXT, " +
                        "`status` TEXT, " +
                        "`comments` TEXT, " +
                        "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
                )

                // payment_extension_id holds a payment_extensions _id, but no FOREIGN KEY clause
                // declares the link. SQLite therefore neither checks the value nor cascades
                // deletes, and removing an extension leaves its installments in place.
                database.execSQL("CREATE TABLE IF NOT EXISTS `payment_extensions_installment` (" +
                        "`type_service` TEXT NOT NULL, " +
                        "`due_date` INTEGER NOT NULL, " +
                        "`extension_amount` TEXT NOT NULL, " +
                        "`billed_amount` TEXT NOT NULL, " +
                        "`paid_amount` TEXT NOT NULL, " +
                        "`amount_due` TEXT NOT NULL, " +
                        "`payment_extension_id` INTEGER NOT NULL, " +
                        "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
                )

                // ami_meter_id is the TEXT primary key that presentment_profiles refers to. In
                // this version meter_channel and the descriptive columns are nullable; 58→59 makes
                // them NOT NULL when it rebuilds the table.
                database.execSQL("CREATE TABLE IF NOT EXISTS `meters` (" +
                        "`meter_channel` INTEGER, " +
                        "`units_of_measure` TEXT, " +
                        "`industry` TEXT, " +
                        "`service_location_number` TEXT, " +
                        "`external_base_id` TEXT, " +
                        "`is_net` INTEGER NOT NULL, " +
                        "`last_read_dt` INTEGER NOT NULL, " +
                        "`ami_meter_id` TEXT NOT NULL, " +
                        "PRIMARY KEY(`ami_meter_id`)" +
                        ")"
                )

                // Each profile row references meters by ami_meter_id and is removed along with its
                // meter when cascades are enforced. The three leading flags are required INTEGER
                // columns, while monthly, daily and actual may be null. SQLite treats _ID and _id
                // as the same name, since identifiers are case-insensitive.
                database.execSQL("CREATE TABLE IF NOT EXISTS `presentment_profiles` (" +
                        "`ami_meter_id` TEXT NOT NULL, " +
                        "`serv_loc_nbr` TEXT NOT NULL, " +
                        "`substitute_cumulative_interpolated_for_missing_intervals` INTEGER NOT NULL, " +
                        "`use_raw_interval_if_vee_interval_missing` INTEGER NOT NULL, " +
                        "`has_cumulative` INTEGER NOT NULL, " +
                        "`monthly` INTEGER, " +
                        "`daily` INTEGER, " +
                        "`actual` INTEGER, " +
                        "`_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "FOREIGN KEY(`ami_meter_id`) REFERENCES `meters`(`ami_meter_id`) " +
                        "ON UPDATE NO ACTION ON DELETE CASCADE " +
                        ")"
                )

                // One row per stored interval, bounded by start_tm and end_tm, with readings and
                // price held as REAL. There is no unique constraint, so inserting the same
                // interval twice stores two rows.
                database.execSQL("CREATE TABLE IF NOT EXISTS `interval_reading_storage` (" +
                        "`flow_direction` TEXT NOT NULL, " +
                        "`meter_location` TEXT NOT NULL, " +
                        "`ami_meter_id` TEXT NOT NULL, " +
                        "`meter_channel` INTEGER NOT NULL, " +
                        "`service_location` TEXT NOT NULL, " +
                        "`start_tm` INTEGER NOT NULL, " +
                        "`end_tm` INTEGER NOT NULL, " +
                        "`veekwh` REAL NOT NULL, " +
                        "`min_read` REAL NOT NULL, " +
                        "`max_read` REAL NOT NULL, " +
                        "`avg_read` REAL NOT NULL, " +
                        "`total_price` REAL NOT NULL, " +
                        "`num_readings` INTEGER NOT NULL, " +
                        "`view_type` INTEGER NOT NULL, " +
                        "`timestamp` INTEGER NOT NULL, " +
                        "`unit_of_measure` TEXT NOT NULL, " +
                        "`revenue_month` INTEGER, " +
                        "`industry` TEXT NOT NULL, " +
                        "`is_estimated` INTEGER NOT NULL, " +
                        "`is_edited` INTEGER NOT NULL, " +
                        "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
                )

                // The composite index on (service_location, timestamp) lets SQLite find rows by
                // service_location alone, or by service_location together with a timestamp range.
                // For example, it serves "location X between time A and time B". It does not help
                // a lookup by timestamp alone, because the leading column must be constrained for
                // the index to be used.
                database.execSQL("CREATE INDEX IF NOT EXISTS `interval_reading_storage_idx_1` " +
                        "ON `interval_reading_storage` (`service_location`, `timestamp`)"
                )

                // In this version address_2 and city are NOT NULL. 49→50 rebuilds this table so
                // that both may be null.
                database.execSQL("CREATE TABLE IF NOT EXISTS `service_locations` (" +
                        "`location` TEXT, " +
                        "`status` TEXT NOT NULL, " +
                        "`active_rate_schedules` TEXT NOT NULL, " +
                        "`service_type` TEXT NOT NULL, " +
                        "`account_number` INTEGER NOT NULL, " +
                        "`_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`service_location_number` TEXT NOT NULL, " +
                        "`address` TEXT NOT NULL, " +
                        "`address_2` TEXT NOT NULL, " +
                        "`city` TEXT NOT NULL, " +
                        "`state` TEXT NOT NULL, " +
                        "`zip` TEXT NOT NULL, " +
                        "`description` TEXT" +
                        ")"
                )

                // Makes the triple (service_location_number, account_number, service_type) unique.
                // With location 100 and account 5, a second row with type E is rejected, while a
                // row with type W is accepted. The index name follows Room's
                // index_<table>_<columns> naming.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                        "`index_service_locations_service_location_number_account_number_service_type` " +
                        "ON `service_locations` (`service_location_number`, `account_number`, `service_type`)"
                )

                // Not tied to service_locations by any foreign key; service_location_number here
                // is just a text value. agreement and account_number may be null.
                database.execSQL("CREATE TABLE IF NOT EXISTS `service_points` (" +
                        "`service_type` TEXT NOT NULL, " +
                        "`service_point` TEXT NOT NULL, " +
                        "`agreement` INTEGER, " +
                        "`account_number` INTEGER, " +
                        "`service_location_number` TEXT NOT NULL, " +
                        "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
                )

                // This table references customers, which is only created two statements later.
                // SQLite accepts this because a foreign-key target is looked up when rows are
                // written, not when the child table is defined.
                database.execSQL("CREATE TABLE IF NOT EXISTS `system_ids` (" +
                        "`system_of_record` INTEGER NOT NULL, " +
                        "`enterprise_id` TEXT NOT NULL, " +
                        "`company_id` TEXT NOT NULL, " +
                        "`customer_id` TEXT NOT NULL, " +
                        "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "FOREIGN KEY(`customer_id`) REFERENCES `customers`(`customer_id`) " +
                        "ON UPDATE NO ACTION ON DELETE CASCADE " +
                        ")"
                )

                // customer_id is the TEXT primary key that system_ids, addresses and
                // miscellaneous_receivable_accounts all point at. With cascades enforced, deleting
                // one customer removes those child rows, and through
                // miscellaneous_receivable_accounts it also removes their invoices.
                database.execSQL("CREATE TABLE IF NOT EXISTS `customers` (" +
                        "`customer_id` TEXT NOT NULL, " +
                        "`last_name` TEXT NOT NULL, " +
                        "`display_name` TEXT NOT NULL, " +
                        "`gateway_location_id` TEXT, " +
                        "`check_payment_allowed` INTEGER NOT NULL, " +
                        "`credit_card_payment_allowed` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`customer_id`)" +
                        ")"
                )

                // A customer may have many addresses, each with its own AUTOINCREMENT _id. zip4
                // and description are required, while line_3, plus2, country, county and
                // address_format may be null.
                database.execSQL("CREATE TABLE IF NOT EXISTS `addresses` (" +
                        "`line_1` TEXT NOT NULL, " +
                        "`line_2` TEXT NOT NULL, " +
                        "`line_3` TEXT, " +
                        "`city` TEXT NOT NULL, " +
                        "`state` TEXT NOT NULL, " +
                        "`zip` TEXT NOT NULL, " +
                        "`zip4` TEXT NOT NULL, " +
                        "`plus2` TEXT, " +
                        "`country` TEXT, " +
                        "`county` TEXT, " +
                        "`description` TEXT NOT NULL, " +
                        "`address_format` INTEGER, " +
                        "`customer_id` TEXT NOT NULL, " +
                        "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "FOREIGN KEY(`customer_id`) REFERENCES `customers`(`customer_id`) " +
                        "ON UPDATE NO ACTION ON DELETE CASCADE " +
                        ")"
                )

                // Sits between customers and invoices. abs_account_id is both this table's key and
                // the target of invoices.account_id, so removing a customer cascades one level
                // further, into invoices.
                database.execSQL("CREATE TABLE IF NOT EXISTS `miscellaneous_receivable_accounts` (" +
                        "`abs_account_id` TEXT NOT NULL, " +
                        "`customer_id` TEXT NOT NULL, " +
                        "PRIMARY KEY(`abs_account_id`), " +
                        "FOREIGN KEY(`customer_id`) REFERENCES `customers`(`customer_id`) " +
                        "ON UPDATE NO ACTION ON DELETE CASCADE " +
                        ")"
                )

                // When foreign keys are enforced, each invoice must name an existing
                // miscellaneous_receivable_accounts row. balance_due may be null but
                // original_balance may not, and status is a nullable INTEGER.
                database.execSQL("CREATE TABLE IF NOT EXISTS `invoices` (" +
                        "`invoice_id` TEXT NOT NULL, " +
                        "`account_id` TEXT NOT NULL, " +
                        "`service_location_id` TEXT NOT NULL, " +
                        "`description` TEXT NOT NULL, " +
                        "`due_on` INTEGER, " +
                        "`balance_due` TEXT, " +
                        "`original_balance` TEXT NOT NULL, " +
                        "`status` INTEGER, " +
                        "`autopay_enabled` INTEGER NOT NULL, " +
                        "`created_on` INTEGER, " +
                        "PRIMARY KEY(`invoice_id`), " +
                        "FOREIGN KEY(`account_id`) REFERENCES `miscellaneous_receivable_accounts`(`abs_account_id`) " +
                        "ON UPDATE NO ACTION ON DELETE CASCADE " +
                        ")"
                )

                // Keyed by an explicit integer id with no AUTOINCREMENT, so a second insert with
                // the same id conflicts with the first. The table only pairs an id with a
                // timestamp.
                database.execSQL("CREATE TABLE IF NOT EXISTS `account_cache_timestamp` (" +
                        "`timestamp` INTEGER NOT NULL, " +
                        "`id` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`)" +
                        ")"
                )

                // Maps an account_number and provider to a meter_number and base_id. 50→51
                // recreates this table with a TEXT column in place of account_number.
                database.execSQL("CREATE TABLE IF NOT EXISTS `meter_numbers_base_ids` (" +
                        "`account_number` INTEGER NOT NULL, " +
                        "`provider` TEXT NOT NULL, " +
                        "`meter_number` TEXT NOT NULL, " +
                        "`base_id` TEXT NOT NULL, " +
                        "`_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
                )

                // Only _id is a key, so identical account rows can exist side by side until 62→63
                // clears the table and adds a unique index. Amounts are TEXT and dates are
                // INTEGER. The columns that identify an account (cust_nbr, account_number and
                // provider) are all nullable.
                database.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (" +
                        "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`defaultCustomer` INTEGER NOT NULL, " +
                        "`accountBalance` TEXT NOT NULL, " +
                        "`total_amount_due` TEXT NOT NULL, " +
                        "`due_date` INTEGER, " +
                        "`cons_class_cd` TEXT NOT NULL, " +
                        "`uncollectible` INTEGER NOT NULL, " +
                        "`agreement_status` INTEGER NOT NULL, " +
                        "`primarySrvLocNbr` TEXT NOT NULL, " +
                        "`service_type` TEXT NOT NULL, " +
                        "`service_desc` TEXT NOT NULL, " +
                        "`providerDesc` TEXT NOT NULL, " +
                        "`dnp_sw` TEXT NOT NULL, " +
                        "`bankDrfDt` INTEGER NOT NULL, " +
                        "`number_returned_checks` INTEGER NOT NULL, " +
                        "`reconnect_fee` TEXT NOT NULL, " +
                        "`reconnect_min_due` TEXT NOT NULL, " +
                        "`prepaid_avg_daily_amt` TEXT NOT NULL, " +
                        "`prepaidNoticeBalance` TEXT NOT NULL, " +
                        "`prepaid_mtr_days_remaining` TEXT NOT NULL, " +
                        "`agreementAmount` TEXT NOT NULL, " +
                        "`agreementPercent` TEXT NOT NULL, " +
                        "`accountMessage` TEXT, " +
                        "`pers_acct_nbr` INTEGER NOT NULL, " +
                        "`printed_bills_on` INTEGER NOT NULL, " +
                        "`gatewayLocation` TEXT, " +
                        "`cust_nbr` INTEGER, " +
                        "`account_number` INTEGER, " +
                        "`provider` TEXT, " +
                        "`system_of_record` INTEGER, " +
                        "`enterprise_id` TEXT, " +
                        "`company_id` TEXT, " +
                        "`cust_name` TEXT NOT NULL, " +
                        "`firstName` TEXT, " +
                        "`lastName` TEXT, " +
                        "`addr1` TEXT NOT NULL, " +
                        "`city` TEXT NOT NULL, " +
                        "`state` TEXT NOT NULL, " +
                        "`zip` TEXT NOT NULL, " +
                        "`allow_chk_pymnt` INTEGER NOT NULL, " +
                        "`allow_cc_pymnt` INTEGER NOT NULL, " +
                        "`past_due_amount` TEXT NOT NULL, " +
                        "`past_due_date` INTEGER" +
                        ")"
                )

                // Each row pairs a zip_code and view_type with two required INTEGER times,
                // date_time and request_date_time. The average, low and high temperatures are
                // nullable REAL columns.
                database.execSQL("CREATE TABLE IF NOT EXISTS `temperature_summaries` (" +
                        "`date_time` INTEGER NOT NULL, " +
                        "`avg_tmp` REAL, " +
                        "`low_tmp` REAL, " +
                        "`high_tmp` REAL, " +
                        "`zip_code` TEXT NOT NULL, " +
                        "`view_type` INTEGER NOT NULL, " +
                        "`request_date_time` INTEGER NOT NULL, " +
                        "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
                )
            }
        }

        /**
         * Creates the tables so that every parent comes before the tables that reference it:
         * wifi_subscribers first, then wifi_cpes, then tables keyed to CPEs, devices and alerts.
         * With cascades enforced, deleting a subscriber removes its device profiles and CPEs.
         * Through the CPEs it also removes their devices, bedtime rows, settings, alerts, alert
         * actions and configurations.
         */
        val MIGRATION_48_49: Migration = object : Migration(48, 49) {
            /**
             * Add wifi_subscribers, wifi_device_profiles, wifi_cpes, wifi_connected_devices,
             * wifi_bedtime_pcs, wifi_settings, wifi_alerts, wifi_self_care_alert_actions, and wifi_cpe_configurations
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                // sub_id is the TEXT primary key. Nearly every column is NOT NULL, so an insert
                // must give each one a value. Only the speed and geographic coordinate columns may
                // be null.
                database.execSQL("CREATE TABLE IF NOT EXISTS `wifi_subscribers` (" +
                    "`sub_id` TEXT NOT NULL, " +
                    "`emailAddress` TEXT NOT NULL, " +
                    "`customerId` TEXT NOT NULL, " +
                    "`ispUserId` TEXT NOT NULL, " +
                    "`firstName` TEXT NOT NULL, " +
                    "`lastName` TEXT NOT NULL, " +
                    "`address` TEXT NOT NULL, " +
                    "`address2` TEXT NOT NULL, " +
                    "`city` TEXT NOT NULL, " +
                    "`state` TEXT NOT NULL, " +
                    "`postalCode` TEXT NOT NULL, " +
                    "`country` TEXT NOT NULL, " +
                    "`regionalCode` INTEGER NOT NULL, " +
                    "`userField1` TEXT NOT NULL, " +
                    "`userField2` TEXT NOT NULL, " +
                    "`userField3` TEXT NOT NULL, " +
                    "`userField4` TEXT NOT NULL, " +
                    "`themeType` TEXT NOT NULL, " +
                    "`portalType` TEXT NOT NULL, " +
                    "`phoneNumber` TEXT NOT NULL, " +
                    "`downloadSpeed` REAL, " +
                    "`uploadSpeed` REAL, " +
                    "`geoLatitude` REAL, " +
                    "`geoLongitude` REAL, " +
                    "`cafTestLocation` INTEGER NOT NULL, " +
                    "`fccReportingLocation` INTEGER NOT NULL, " +
                    "`lastUpdateTime` INTEGER NOT NULL, " +
                    "`lastUpdateTimeStr` TEXT NOT NULL, " +
                    "`contactEmailAddress` TEXT NOT NULL, " +
                    "`wlanPassword` TEXT NOT NULL, " +
                    "`wlanSsid` TEXT NOT NULL, " +
                    "`wlanSsidBroadCastUit` TEXT NOT NULL, " +
                    "`wlanChannel` TEXT NOT NULL, " +
                    "`firewallLevel` TEXT NOT NULL, " +
                    "`domainSpecified` INTEGER NOT NULL, " +
                    "`customerManageableDevices` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`sub_id`)" +
                    ")"
                )

                // Ties a profile to a subscriber through sub_id. cpe_id is stored here as plain
                // text and is not declared as a foreign key to wifi_cpes.
                database.execSQL("CREATE TABLE IF NOT EXISTS `wifi_device_profiles` (" +
                    "`device_profile_id` TEXT NOT NULL, " +
                    "`cpe_id` TEXT NOT NULL, " +
                    "`cpeName` TEXT NOT NULL, " +
                    "`sub_id` TEXT NOT NULL, " +
                    "`oui` TEXT NOT NULL, " +
                    "`productClass` TEXT NOT NULL, " +
                    "`serialNumber` TEXT NOT NULL, " +
                    "`macAddress` TEXT NOT NULL, " +
                    "PRIMARY KEY(`device_profile_id`), " +
                    "FOREIGN KEY(`sub_id`) REFERENCES `wifi_subscribers`(`sub_id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")"
                )

                // cpe_id is the primary key that connected devices, settings, alerts and
                // configurations reference. Most times appear twice, as an INTEGER column and a
                // matching *Str TEXT column, and both are required. 56→57 later drops and replaces
                // this whole layout.
                database.execSQL("CREATE TABLE IF NOT EXISTS `wifi_cpes` (" +
                    "`cpe_id` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`deviceId` TEXT NOT NULL, " +
                    "`oui` TEXT NOT NULL, " +
                    "`productClass` TEXT NOT NULL, " +
                    "`serialNumber` TEXT NOT NULL, " +
                    "`macAddress` TEXT NOT NULL, " +
                    "`lanMacAddress` TEXT NOT NULL, " +
                    "`extIpAddress` TEXT NOT NULL, " +
                    "`publicIpAddress` TEXT NOT NULL, " +
                    "`softwareVersion` TEXT NOT NULL, " +
                    "`hardwareVersion` TEXT NOT NULL, " +
                    "`vendorName` TEXT NOT NULL, " +
                    "`equipmentType` TEXT NOT NULL, " +
                    "`secret` TEXT NOT NULL, " +
                    "`connectionUsername` TEXT NOT NULL, " +
                    "`connectionPassword` TEXT NOT NULL, " +
                    "`userField1` TEXT NOT NULL, " +
                    "`userField2` TEXT NOT NULL, " +
                    "`userField3` TEXT NOT NULL, " +
                    "`userField4` TEXT NOT NULL, " +
                    "`cacheParams` INTEGER NOT NULL, " +
                    "`trendParams` INTEGER NOT NULL, " +
                    "`trendNumDays` INTEGER NOT NULL, " +
                    "`provCode` TEXT NOT NULL, " +
                    "`createTime` INTEGER NOT NULL, " +
                    "`createTimeStr` TEXT NOT NULL, " +
                    "`lastInformTime` INTEGER NOT NULL, " +
                    "`lastInformTimeStr` TEXT NOT NULL, " +
                    "`lastUpdateTime` INTEGER NOT NULL, " +
                    "`lastUpdateTimeStr` TEXT NOT NULL, " +
                    "`lastDiagTime` INTEGER NOT NULL, " +
                    "`lastDiagTimeStr` TEXT NOT NULL, " +
                    "`lastMapperTime` INTEGER NOT NULL, " +
                    "`lastMapperTimeStr` TEXT NOT NULL, " +
                    "`lastBootTime` INTEGER NOT NULL, " +
                    "`lastBootTimeStr` TEXT NOT NULL, " +
                    "`lastProvisionTime` INTEGER NOT NULL, " +
                    "`lastProvisionTimeStr` TEXT NOT NULL, " +
                    "`sbiPort` INTEGER NOT NULL, " +
                    "`supportedDataModel` TEXT NOT NULL, " +
                    "`taskLocked` INTEGER NOT NULL, " +
                    "`cafSpeedTestCpe` INTEGER NOT NULL, " +
                    "`cafLatencyTestCpe` INTEGER NOT NULL, " +
                    "`stunEnable` INTEGER NOT NULL, " +
                    "`stunUsername` TEXT NOT NULL, " +
                    "`stunPassword` TEXT NOT NULL, " +
                    "`xmppEnabled` INTEGER NOT NULL, " +
                    "`udpConnReqAddress` TEXT NOT NULL, " +
                    "`natDetected` INTEGER NOT NULL, " +
                    "`domainName` TEXT NOT NULL, " +
                    "`status` TEXT NOT NULL, " +
                    "`sub_id` TEXT NOT NULL, " +
                    "PRIMARY KEY(`cpe_id`), " +
                    "FOREIGN KEY(`sub_id`) REFERENCES `wifi_subscribers`(`sub_id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")"
                )

                // mac_address is the primary key, so the table holds at most one row per MAC
                // address. In this version each device belongs to exactly one CPE through cpe_id;
                // 52→53 moves that link into a separate join table.
                database.execSQL("CREATE TABLE IF NOT EXISTS `wifi_connected_devices` (" +
                    "`instanceId` TEXT NOT NULL, " +
                    "`active` INTEGER NOT NULL, " +
                    "`ipAddr` TEXT NOT NULL, " +
                    "`addrSource` TEXT NOT NULL, " +
                    "`interfaceType` TEXT NOT NULL, " +
                    "`mac_address` TEXT NOT NULL, " +
                    "`apMacAddr` TEXT NOT NULL, " +
                    "`lanCpeId` TEXT NOT NULL, " +
                    "`vendor` TEXT NOT NULL, " +
                    "`hostName` TEXT NOT NULL, " +
                    "`leaseTime` INTEGER, " +
                    "`nickName` TEXT NOT NULL, " +
                    "`deviceType` INTEGER NOT NULL, " +
                    "`typeSetByUser` INTEGER, " +
                    "`orderNum` INTEGER NOT NULL, " +
                    "`hideDevice` INTEGER NOT NULL, " +
                    "`isPaused` INTEGER NOT NULL, " +
                    "`downlinkRate` TEXT, " +
                    "`uplinkRate` TEXT, " +
                    "`signalStrength` TEXT NOT NULL, " +
                    "`band` TEXT, " +
                    "`standard` TEXT NOT NULL, " +
                    "`channel` INTEGER, " +
                    "`autoChannel` INTEGER, " +
                    "`maxRate` TEXT, " +
                    "`reservedIp` INTEGER, " +
                    "`bytesReceived` INTEGER, " +
                    "`bytesSent` INTEGER, " +
                    "`packetsDropped` INTEGER, " +
                    "`packetsRetransmitted` INTEGER, " +
                    "`lastUpdateMs` INTEGER, " +
                    "`createTimeMs` INTEGER, " +
                    "`cpe_id` TEXT NOT NULL, " +
                    "PRIMARY KEY(`mac_address`), " +
                    "FOREIGN KEY(`cpe_id`) REFERENCES `wifi_cpes`(`cpe_id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")"
                )

                // Sleep and wake times are each split into an hour column and a minute column, for
                // example sleepHour 21 with sleepMin 30. The row hangs off a connected device by
                // mac_address and is deleted with it when cascades are enforced.
                database.execSQL("CREATE TABLE IF NOT EXISTS `wifi_bedtime_pcs` (" +
                    "`instanceId` TEXT NOT NULL, " +
                    "`enabled` INTEGER NOT NULL, " +
                    "`mac_address` TEXT NOT NULL, " +
                    "`sleepHour` INTEGER NOT NULL, " +
                    "`sleepMin` INTEGER NOT NULL, " +
                    "`wakeHour` INTEGER NOT NULL, " +
                    "`wakeMin` INTEGER NOT NULL, " +
                    "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "FOREIGN KEY(`mac_address`) REFERENCES `wifi_connected_devices`(`mac_address`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")"
                )

                // Each row has its own AUTOINCREMENT _id and belongs to a CPE through cpe_id.
                // bssid is required but not unique, and passphrase, hideSsid, autoChannel and
                // maxRate may be null.
                database.execSQL("CREATE TABLE IF NOT EXISTS `wifi_settings` (" +
                    "`bssid` TEXT NOT NULL, " +
                    "`ssid` TEXT NOT NULL, " +
                    "`passphrase` TEXT, " +
                    "`passphraseUnknown` INTEGER NOT NULL, " +
                    "`securityType` TEXT NOT NULL, " +
                    "`ssidEnabled` INTEGER NOT NULL, " +
                    "`hideSsid` INTEGER, " +
                    "`radioEnabled` INTEGER NOT NULL, " +
                    "`channel` INTEGER NOT NULL, " +
                    "`autoChannel` INTEGER, " +
                    "`standard` TEXT NOT NULL, " +
                    "`maxRate` TEXT, " +
                    "`numConnectedDevices` INTEGER NOT NULL, " +
                    "`wifiAnalyzerEnabled` INTEGER NOT NULL, " +
                    "`channelUtilization` INTEGER NOT NULL, " +
                    "`channelInterferenceTime` INTEGER NOT NULL, " +
                    "`channelFreeTime` INTEGER NOT NULL, " +
                    "`wifiBand` TEXT NOT NULL, " +
                    "`cpe_id` TEXT NOT NULL, " +
                    "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "FOREIGN KEY(`cpe_id`) REFERENCES `wifi_cpes`(`cpe_id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")"
                )

                // Here _id is a TEXT primary key, so each insert must supply the id rather than
                // SQLite generating one. wifi_self_care_alert_actions points back at this key
                // through alert_id.
                database.execSQL("CREATE TABLE IF NOT EXISTS `wifi_alerts` (" +
                    "`_id` TEXT NOT NULL, " +
                    "`alarmedObj` TEXT NOT NULL, " +
                    "`severity` INTEGER NOT NULL, " +
                    "`severityStr` TEXT NOT NULL, " +
                    "`title` TEXT NOT NULL, " +
                    "`description` TEXT NOT NULL, " +
                    "`category` INTEGER NOT NULL, " +
                    "`categoryStr` TEXT NOT NULL, " +
                    "`reason` TEXT NOT NULL, " +
                    "`paramName` TEXT NOT NULL, " +
                    "`createTimeStr` TEXT NOT NULL, " +
                    "`createTime` INTEGER NOT NULL, " +
                    "`lastTimeStr` TEXT NOT NULL, " +
                    "`lastTime` INTEGER NOT NULL, " +
                    "`count` INTEGER NOT NULL, " +
                    "`acked` INTEGER NOT NULL, " +
                    "`ackedTimeStr` TEXT NOT NULL, " +
                    "`ackedTime` INTEGER NOT NULL, " +
                    "`ackByUsername` TEXT NOT NULL, " +
                    "`domain` TEXT NOT NULL, " +
                    "`vendorFullName` TEXT NOT NULL, " +
                    "`hwVersion` TEXT NOT NULL, " +
                    "`cpe_id` TEXT NOT NULL, " +
                    "PRIMARY KEY(`_id`), " +
                    "FOREIGN KEY(`cpe_id`) REFERENCES `wifi_cpes`(`cpe_id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")"
                )

                // In this table _id is an ordinary TEXT column, and the generated key is
                // selfCareAlertActionId. Each row is tied to an alert through alert_id and is
                // deleted with that alert under cascades.
                database.execSQL("CREATE TABLE IF NOT EXISTS `wifi_self_care_alert_actions` (" +
                    "`_id` TEXT NOT NULL, " +
                    "`type` INTEGER NOT NULL, " +
                    "`severity` INTEGER NOT NULL, " +
                    "`alertTitle` TEXT, " +
                    "`alertDescription` TEXT, " +
                    "`solutionStatement` TEXT, " +
                    "`solutionLinkLabel` TEXT, " +
                    "`solutionLink` TEXT, " +
                    "`solutionActionLabel` TEXT, " +
                    "`solutionActionGroovyScriptName` TEXT, " +
                    "`selfCareAlertActionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`alert_id` TEXT NOT NULL, " +
                    "FOREIGN KEY(`alert_id`) REFERENCES `wifi_alerts`(`_id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")"
                )

                // Holds a CPE's feature switches as required integers, along with
                // parentalControlMinuteInterval and cpeNickName. 51→52 later adds
                // signalStrengthEnabled to this table.
                database.execSQL("CREATE TABLE IF NOT EXISTS `wifi_cpe_configurations` (" +
                    "`speedTestDownloadEnabled` INTEGER NOT NULL, " +
                    "`speedTestUploadEnabled` INTEGER NOT NULL, " +
                    "`rebootEnabled` INTEGER NOT NULL, " +
                    "`meshWifiEnabled` INTEGER NOT NULL, " +
                    "`parentalControlsEnabled` INTEGER NOT NULL, " +
                    "`parentalControlMinuteInterval` INTEGER NOT NULL, " +
                    "`pauseDeviceEnabled` INTEGER NOT NULL, " +
                    "`cpe_id` TEXT NOT NULL, " +
                    "`cpeNickName` TEXT NOT NULL, " +
                    "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "FOREIGN KEY(`cpe_id`) REFERENCES `wifi_cpes`(`cpe_id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")"
                )
            }
        }

        /**
         * Rebuilds service_locations so that address_2 and city accept null. SQLite cannot remove
         * NOT NULL from an existing column, so the table is dropped and created again. Its stored
         * rows are not carried over.
         */
        val MIGRATION_49_50: Migration = object : Migration(49, 50) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `service_locations`")
                // A plain CREATE TABLE, without IF NOT EXISTS, works here because the statement
                // before it leaves no table by this name.
                database.execSQL("CREATE TABLE `service_locations` (" +
                        "`location` TEXT, " +
                        "`status` TEXT NOT NULL, " +
                        "`active_rate_schedules` TEXT NOT NULL, " +
                        "`service_type` TEXT NOT NULL, " +
                        "`account_number` INTEGER NOT NULL, " +
                        "`_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`service_location_number` TEXT NOT NULL, " +
                        "`address` TEXT NOT NULL, " +
                        "`address_2` TEXT, " +
                        "`city` TEXT, " +
                        "`state` TEXT NOT NULL, " +
                        "`zip` TEXT NOT NULL, " +
                        "`description` TEXT" +
                        ")")
                // The DROP above removed the old unique index together with its table, so the same
                // index is created again. Without it, Room's schema check for version 50 would not
                // find the index it expects.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                        "`index_service_locations_service_location_number_account_number_service_type` " +
                        "ON `service_locations` (`service_location_number`, `account_number`, `service_type`)"
                )
            }
        }

        /**
         * Swaps the INTEGER account_number column for the TEXT column service_ocation_id by
         * dropping and recreating the table. Existing rows are discarded.
         */
        val MIGRATION_50_51: Migration = object : Migration(50, 51) {
            /**
             * Recreate meter_numbers_base_ids
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                // The table name here is in single quotes; SQLite accepts a quoted string as a
                // table name in this position.
                database.execSQL("DROP TABLE IF EXISTS 'meter_numbers_base_ids'")
                database.execSQL("CREATE TABLE `meter_numbers_base_ids` (" +
                        "`service_ocation_id` TEXT NOT NULL, " +
                        "`provider` TEXT NOT NULL, " +
                        "`meter_number` TEXT NOT NULL, " +
                        "`base_id` TEXT NOT NULL, " +
                        "`_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
                )
            }
        }

        /**
         * Adds signalStrengthEnabled to wifi_cpe_configurations and still completes if that column
         * is already there.
         */
        val MIGRATION_51_52: Migration = object : Migration(51, 52) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // ADD COLUMN throws an SQLiteException when the column already exists, so the
                // statement is wrapped in order to tell that case apart from other failures.
                try {
                    // DEFAULT 0 must go with NOT NULL: SQLite refuses to add a NOT NULL column
                    // without a non-null default. After this statement every existing row reads 0.
                    database.execSQL("ALTER TABLE `wifi_cpe_configurations` ADD COLUMN " +
                            "`signalStrengthEnabled` INTEGER DEFAULT 0 NOT NULL")
                } catch (e: SQLiteException) {
                    // A column that already exists is ignored
                    val message = e.message
                    // An exception whose message contains the word "duplicate", such as a
                    // duplicate column name error, is swallowed. An exception with any other
                    // message is rethrown, and Room then aborts the upgrade.
                    if (message != null && !message.contains("duplicate")) {
                        throw e
                    }
                }
            }
        }

        /**
         * Moves the link between connected devices and CPEs out of wifi_connected_devices and into
         * a join table, so one MAC address can be linked to several CPEs.
         */
        val MIGRATION_52_53: Migration = object : Migration(52, 53) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Stored devices are lost here. The recreated table keeps mac_address as its
                // primary key, so the foreign key in wifi_bedtime_pcs still names a valid key.
                database.execSQL("DROP TABLE IF EXISTS `wifi_connected_devices`")

                // Has the same columns as in 48→49 except cpe_id and its foreign key, so deleting
                // a CPE no longer cascades to its devices.
                database.execSQL("CREATE TABLE IF NOT EXISTS `wifi_connected_devices` (" +
                    "`instanceId` TEXT NOT NULL, " +
                    "`active` INTEGER NOT NULL, " +
                    "`ipAddr` TEXT NOT NULL, " +
                    "`addrSource` TEXT NOT NULL, " +
                    "`interfaceType` TEXT NOT NULL, " +
                    "`mac_address` TEXT NOT NULL, " +
                    "`apMacAddr` TEXT NOT NULL, " +
                    "`lanCpeId` TEXT NOT NULL, " +
                    "`vendor` TEXT NOT NULL, " +
                    "`hostName` TEXT NOT NULL, " +
                    "`leaseTime` INTEGER, " +
                    "`nickName` TEXT NOT NULL, " +
                    "`deviceType` INTEGER NOT NULL, " +
                    "`typeSetByUser` INTEGER, " +
                    "`orderNum` INTEGER NOT NULL, " +
                    "`hideDevice` INTEGER NOT NULL, " +
                    "`isPaused` INTEGER NOT NULL, " +
                    "`downlinkRate` TEXT, " +
                    "`uplinkRate` TEXT, " +
                    "`signalStrength` TEXT NOT NULL, " +
                    "`band` TEXT, " +
                    "`standard` TEXT NOT NULL, " +
                    "`channel` INTEGER, " +
                    "`autoChannel` INTEGER, " +
                    "`maxRate` TEXT, " +
                    "`reservedIp` INTEGER, " +
                    "`bytesReceived` INTEGER, " +
                    "`bytesSent` INTEGER, " +
                    "`packetsDropped` INTEGER, " +
                    "`packetsRetransmitted` INTEGER, " +
                    "`lastUpdateMs` INTEGER, " +
                    "`createTimeMs` INTEGER, " +
                    "PRIMARY KEY(`mac_address`)" +
                    ")"
                )

                // The composite key (mac_address, cpe_id) allows MAC aa to be paired with CPE 1
                // and with CPE 2, but rejects a second aa–1 pair. Neither column is declared as a
                // foreign key, so deleting a device or a CPE leaves its pairs in place.
                database.execSQL("CREATE TABLE IF NOT EXISTS `wifi_cpe_and_connected_devices` (" +
                        "`mac_address` TEXT NOT NULL, " +
                        "`cpe_id` TEXT NOT NULL, " +
                        "PRIMARY KEY(`mac_address`, `cpe_id`)" +
                        ")"
                )
            }
        }

        /**
         * entitled is added as DEFAULT 0 NOT NULL, so every CPE row already stored reads 0 after
         * this step.
         */
        val MIGRATION_53_54: Migration = object : Migration(53, 54) {
            /**
             * Add entitled to wifi_cpes
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `wifi_cpes` ADD COLUMN `entitled` INTEGER DEFAULT 0 NOT NULL")
            }
        }

        /**
         * Creates member_information with an AUTOINCREMENT key column named id. memberId and
         * provider are both required, and nothing makes the pair unique.
         */
        val MIGRATION_54_55: Migration = object : Migration(54, 55) {
            /**
             * Add member_information
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `member_information` (" +
                    "`memberId` TEXT NOT NULL, " +
                    "`provider` TEXT NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                    ")"
                )
            }
        }

        /**
         * The columns are added one ALTER statement at a time because SQLite's ALTER TABLE adds
         * only one column per statement.
         */
        val MIGRATION_55_56: Migration = object : Migration(55, 56) {
            /**
             * Updated interval_reading_storage and meters
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                // The three TEXT columns added here are nullable and need no default; rows already
                // stored read NULL in each of them.
                database.execSQL("ALTER TABLE `interval_reading_storage` ADD COLUMN `rate_schedule_ref_type` TEXT")
                database.execSQL("ALTER TABLE `interval_reading_storage` ADD COLUMN `rate_schedule_name` TEXT")
                database.execSQL("ALTER TABLE `interval_reading_storage` ADD COLUMN `color` TEXT")
                // is_tou is NOT NULL, so it needs DEFAULT 0, and all existing meters start at 0.
                // 58→59 copies this column forward when it rebuilds meters.
                database.execSQL("ALTER TABLE `meters` ADD COLUMN `is_tou` INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Rebuilds wifi_cpes from scratch, and every stored CPE row is lost.
         */
        val MIGRATION_56_57: Migration = object : Migration(56, 57) {
            /**
             * Recreate wifi_cpes with entitled and without connectionPassword and stunPassword
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                // When foreign keys are enforced, SQLite deletes a table's rows before dropping
                // it. That delete cascades to the wifi_connected_devices-free children still keyed
                // to wifi_cpes: wifi_settings, wifi_alerts (and their alert actions) and
                // wifi_cpe_configurations.
                database.execSQL("DROP TABLE IF EXISTS `wifi_cpes`")

                // Uses the 48→49 layout without connectionPassword and stunPassword, and with
                // entitled declared NOT NULL. It has no DEFAULT here, unlike the 53→54 column, so
                // every insert must supply entitled.
                database.execSQL("CREATE TABLE IF NOT EXISTS `wifi_cpes` (" +
                    "`cpe_id` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`deviceId` TEXT NOT NULL, " +
                    "`oui` TEXT NOT NULL, " +
                    "`productClass` TEXT NOT NULL, " +
                    "`serialNumber` TEXT NOT NULL, " +
                    "`macAddress` TEXT NOT NULL, " +
                    "`lanMacAddress` TEXT NOT NULL, " +
                    "`extIpAddress` TEXT NOT NULL, " +
                    "`publicIpAddress` TEXT NOT NULL, " +
                    "`softwareVersion` TEXT NOT NULL, " +
                    "`hardwareVersion` TEXT NOT NULL, " +
                    "`vendorName` TEXT NOT NULL, " +
                    "`equipmentType` TEXT NOT NULL, " +
                    "`secret` TEXT NOT NULL, " +
                    "`connectionUsername` TEXT NOT NULL, " +
                    "`userField1` TEXT NOT NULL, " +
                    "`userField2` TEXT NOT NULL, " +
                    "`userField3` TEXT NOT NULL, " +
                    "`userField4` TEXT NOT NULL, " +
                    "`cacheParams` INTEGER NOT NULL, " +
                    "`trendParams` INTEGER NOT NULL, " +
                    "`trendNumDays` INTEGER NOT NULL, " +
                    "`provCode` TEXT NOT NULL, " +
                    "`createTime` INTEGER NOT NULL, " +
                    "`createTimeStr` TEXT NOT NULL, " +
                    "`lastInformTime` INTEGER NOT NULL, " +
                    "`lastInformTimeStr` TEXT NOT NULL, " +
                    "`lastUpdateTime` INTEGER NOT NULL, " +
                    "`lastUpdateTimeStr` TEXT NOT NULL, " +
                    "`lastDiagTime` INTEGER NOT NULL, " +
                    "`lastDiagTimeStr` TEXT NOT NULL, " +
                    "`lastMapperTime` INTEGER NOT NULL, " +
                    "`lastMapperTimeStr` TEXT NOT NULL, " +
                    "`lastBootTime` INTEGER NOT NULL, " +
                    "`lastBootTimeStr` TEXT NOT NULL, " +
                    "`lastProvisionTime` INTEGER NOT NULL, " +
                    "`lastProvisionTimeStr` TEXT NOT NULL, " +
                    "`sbiPort` INTEGER NOT NULL, " +
                    "`supportedDataModel` TEXT NOT NULL, " +
                    "`taskLocked` INTEGER NOT NULL, " +
                    "`cafSpeedTestCpe` INTEGER NOT NULL, " +
                    "`cafLatencyTestCpe` INTEGER NOT NULL, " +
                    "`stunEnable` INTEGER NOT NULL, " +
                    "`stunUsername` TEXT NOT NULL, " +
                    "`xmppEnabled` INTEGER NOT NULL, " +
                    "`udpConnReqAddress` TEXT NOT NULL, " +
                    "`natDetected` INTEGER NOT NULL, " +
                    "`domainName` TEXT NOT NULL, " +
                    "`status` TEXT NOT NULL, " +
                    "`entitled` INTEGER NOT NULL, " +
                    "`sub_id` TEXT NOT NULL, " +
                    "PRIMARY KEY(`cpe_id`), " +
                    "FOREIGN KEY(`sub_id`) REFERENCES `wifi_subscribers`(`sub_id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")"
                )
            }
        }

        /**
         * The new column is nullable TEXT with no default, so every existing service location
         * reads NULL for emergency_address. Both names are single-quoted, which SQLite accepts as
         * identifiers in this statement.
         */
        val MIGRATION_57_58: Migration = object : Migration(57, 58) {
            /**
             * Add emergency_address to service_locations table
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE 'service_locations' ADD COLUMN 'emergency_address' TEXT")
            }
        }

        /**
         * Adds two columns to interval_reading_storage in place, and rebuilds meters by copying
         * its rows. SQLite's ALTER TABLE cannot change an existing column's constraints, which is
         * why meters needs the copy.
         */
        val MIGRATION_58_59: Migration = object : Migration(58, 59) {
            /**
             * Modify the interval_reading_storage and meters tables
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add new columns
                database.execSQL("ALTER TABLE `interval_reading_storage` ADD COLUMN `parent_meter_id` TEXT NOT NULL DEFAULT ''")
                // meter_sub_type is nullable and has no default. The parent_meter_id column added
                // just before it is NOT NULL, so it needs a default to fill the rows that already
                // exist.
                database.execSQL("ALTER TABLE `interval_reading_storage` ADD COLUMN `meter_sub_type` TEXT")

                // meters_new makes the descriptive columns NOT NULL and adds meter_sub_type and
                // parent_meter_number. The old meters table stays in place until its rows have
                // been copied across.
                database.execSQL("CREATE TABLE IF NOT EXISTS `meters_new` (" +
                        "`meter_channel` INTEGER NOT NULL, " +
                        "`units_of_measure` TEXT NOT NULL, " +
                        "`industry` TEXT NOT NULL, " +
                        "`service_location_number` TEXT NOT NULL, " +
                        "`external_base_id` TEXT NOT NULL, " +
                        "`meter_sub_type` TEXT, " +
                        "`is_net` INTEGER NOT NULL DEFAULT 0, " +
                        "`is_tou` INTEGER NOT NULL DEFAULT 0, " +
                        "`last_read_dt` INTEGER NOT NULL, " +
                        "`parent_meter_number` TEXT NOT NULL DEFAULT '', " +
                        "`ami_meter_id` TEXT NOT NULL, " +
                        "PRIMARY KEY(`ami_meter_id`)" +
                        ")")

                // Copy the existing columns from meters into the new table
                database.execSQL("INSERT INTO meters_new (`meter_channel`, `units_of_measure`, " +
                        "`industry`, `service_location_number`, `external_base_id`, `is_net`, `is_tou`, " +
                        "`last_read_dt`, `ami_meter_id`) SELECT `meter_channel`, `units_of_measure`, " +
                        "`industry`, `service_location_number`, `external_base_id`, `is_net`, " +
                        "`is_tou`, `last_read_dt`, `ami_meter_id` FROM `meters`")

                // Drop the old table and rename the new one
                database.execSQL(dropTableSQL("meters"))
                // Order matters: meters must be dropped before the rename, because renaming
                // meters_new to meters would otherwise collide with the existing name. The INSERT
                // lists only the nine old columns, so every copied row gets NULL in meter_sub_type
                // and the column default in parent_meter_number.
                database.execSQL("ALTER TABLE meters_new RENAME TO meters")
            }
        }

        /**
         * Rebuilds wifi_connected_devices again with the 52→53 columns, except that hostName and
         * nickName lose NOT NULL. Stored devices are discarded. Rows in
         * wifi_cpe_and_connected_devices are left alone, because no foreign key ties them to this
         * table.
         */
        val MIGRATION_59_60: Migration = object : Migration(59, 60) {
            /**
             * Make hostName and nickName nullable in wifi_connected_devices
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                // dropTableSQL produces DROP TABLE IF EXISTS, so this statement also succeeds when
                // the table is already gone.
                database.execSQL(dropTableSQL("wifi_connected_devices"))

                // IF NOT EXISTS does not skip anything here, because the table was dropped by the
                // statement before.
                database.execSQL("CREATE TABLE IF NOT EXISTS `wifi_connected_devices` (" +
                    "`instanceId` TEXT NOT NULL, " +
                    "`active` INTEGER NOT NULL, " +
                    "`ipAddr` TEXT NOT NULL, " +
                    "`addrSource` TEXT NOT NULL, " +
                    "`interfaceType` TEXT NOT NULL, " +
                    "`mac_address` TEXT NOT NULL, " +
                    "`apMacAddr` TEXT NOT NULL, " +
                    "`lanCpeId` TEXT NOT NULL, " +
                    "`vendor` TEXT NOT NULL, " +
                    "`hostName` TEXT, " +
                    "`leaseTime` INTEGER, " +
                    "`nickName` TEXT, " +
                    "`deviceType` INTEGER NOT NULL, " +
                    "`typeSetByUser` INTEGER, " +
                    "`orderNum` INTEGER NOT NULL, " +
                    "`hideDevice` INTEGER NOT NULL, " +
                    "`isPaused` INTEGER NOT NULL, " +
                    "`downlinkRate` TEXT, " +
                    "`uplinkRate` TEXT, " +
                    "`signalStrength` TEXT NOT NULL, " +
                    "`band` TEXT, " +
                    "`standard` TEXT NOT NULL, " +
                    "`channel` INTEGER, " +
                    "`autoChannel` INTEGER, " +
                    "`maxRate` TEXT, " +
                    "`reservedIp` INTEGER, " +
                    "`bytesReceived` INTEGER, " +
                    "`bytesSent` INTEGER, " +
                    "`packetsDropped` INTEGER, " +
                    "`packetsRetransmitted` INTEGER, " +
                    "`lastUpdateMs` INTEGER, " +
                    "`createTimeMs` INTEGER, " +
                    "PRIMARY KEY(`mac_address`)" +
                    ")"
                )
            }
        }

        /**
         * providers is added as NOT NULL with a default, so existing account rows get the default
         * value rather than NULL.
         */
        val MIGRATION_60_61: Migration = object : Migration(60, 61) {
            /**
             * Add providers to accounts
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `accounts` ADD COLUMN `providers` TEXT DEFAULT '' NOT NULL")
            }
        }

        val MIGRATION_61_62: Migration = object : Migration(61, 62) {
            /**
             * Add accountMessageMap and current_due_timestamp to accounts
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                // accountMessageMap needs its default because it is NOT NULL.
                // current_due_timestamp, added on the next line, is nullable, so existing rows
                // read NULL there.
                database.execSQL("ALTER TABLE `accounts` ADD COLUMN `accountMessageMap` TEXT DEFAULT '' NOT NULL")
                database.execSQL("ALTER TABLE `accounts` ADD COLUMN `current_due_timestamp` INTEGER")
            }
        }

        val MIGRATION_62_63: Migration = object : Migration(62, 63) {
            /**
             * Clear accounts and add a unique index on cust_nbr, account_number and provider
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                // The DELETE must run first. Creating a unique index fails if any two existing
                // rows share cust_nbr, account_number and provider, and emptying the table
                // guarantees that no two do.
                database.execSQL("DELETE FROM `accounts`")
                // SQLite treats NULLs as distinct in a unique index. Two rows 7, 12, NULL
                // therefore do not collide, while two rows 7, 12, E are rejected.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_accounts_cust_nbr_account_number_provider` ON `accounts`(`cust_nbr`, `account_number`, `provider`)")
            }
        }

        /**
         * Creates transaction_info before payment, because payment rows reference it.
         */
        val MIGRATION_63_64: Migration = object : Migration(63, 64) {
            /**
             * Create transaction_info and payment tables
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                // tran_id is the single INTEGER primary key. Each transaction is identified by it,
                // and a second insert with the same tran_id conflicts with the first.
                database.execSQL("CREATE TABLE IF NOT EXISTS `transaction_info` (" +
                    "`tran_id` INTEGER NOT NULL, " +
                    "`processor_id` TEXT NOT NULL, " +
                    "`auth_code` TEXT NOT NULL, " +
                    "`total_payment_amt` TEXT NOT NULL, " +
                    "`tran_date` INTEGER NOT NULL, " +
                    "`convenience_fee` TEXT NOT NULL, " +
                    "`reconnect_fee` TEXT NOT NULL, " +
                    "PRIMARY KEY(`tran_id`)" +
                    ")"
                )

                // Each payment line references a transaction through tran_id. With foreign keys
                // enforced, ON UPDATE CASCADE means that changing a transaction's tran_id from 10
                // to 11 rewrites its payments to 11. Deleting the transaction deletes its
                // payments.
                database.execSQL("CREATE TABLE IF NOT EXISTS `payment` (" +
                    "`customer_nbr` TEXT NOT NULL, " +
                    "`account_nbr` TEXT NOT NULL, " +
                    "`type_service` TEXT, " +
                    "`type_serv_group` TEXT, " +
                    "`payment_amt` TEXT NOT NULL, " +
                    "`description` TEXT, " +
                    "`invoice_nbr` INTEGER, " +
                    "`tran_id` INTEGER NOT NULL, " +
                    "`company_id` INTEGER NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "FOREIGN KEY(`tran_id`) REFERENCES `transaction_info`(`tran_id`) " +
                    "ON UPDATE CASCADE ON DELETE CASCADE " +
                    ")"
                )

                // Indexing the child key tran_id lets SQLite find a transaction's payments without
                // scanning the whole payment table. This covers both queries and the cascades
                // above.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_payment_tran_id` " +
                        "ON `payment` (`tran_id`)"
                )
            }
        }

        val MIGRATION_64_65: Migration = object : Migration(64, 65) {
            /**
             * Create scheduled_payment and scheduled_payment_detail tables
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                // scheduled_date is TEXT while payment_setup_date is INTEGER, so the two dates are
                // stored in different forms. masked_number and is_card_payment are both required.
                database.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_payment` (" +
                    "`total_payment_amt` TEXT NOT NULL, " +
                    "`scheduled_date` TEXT NOT NULL, " +
                    "`payment_setup_date` INTEGER NOT NULL, " +
                    "`convenience_fee` TEXT NOT NULL, " +
                    "`is_card_payment` INTEGER NOT NULL, " +
                    "`masked_number` TEXT NOT NULL, " +
                    "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                    ")"
                )

                // Follows the payment table's line layout, but payment_id points at
                // scheduled_payment._id. Updates and deletes of a scheduled payment cascade to its
                // detail rows.
                database.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_payment_detail` (" +
                    "`customer_nbr` TEXT NOT NULL, " +
                    "`account_nbr` TEXT NOT NULL, " +
                    "`type_service` TEXT, " +
                    "`type_serv_group` TEXT, " +
                    "`payment_amt` TEXT NOT NULL, " +
                    "`description` TEXT, " +
                    "`invoice_nbr` INTEGER, " +
                    "`payment_id` INTEGER NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "FOREIGN KEY(`payment_id`) REFERENCES `scheduled_payment`(`_id`) " +
                    "ON UPDATE CASCADE ON DELETE CASCADE " +
                    ")"
                )

                // Indexes the child key payment_id, matching index_payment_tran_id from 63→64.
                // Lookups and cascades by scheduled payment then avoid a full scan of the detail
                // table.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_scheduled_payment_payment_id` " +
                        "ON `scheduled_payment_detail` (`payment_id`)"
                )
            }
        }
    }
}
