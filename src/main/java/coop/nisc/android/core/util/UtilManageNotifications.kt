/*
 * Turns the server's notification data into a list of notification cells for a settings screen,
 * one cell per category or complex notification type. addNotifications runs the normal pass and
 * then the complex pass, and both append to the caller's list without clearing it, so normal cells
 * come before complex ones. Each candidate is built from the shared MobileManageNotificationsData
 * and then goes through addNotificationCell. That method drops cells whose subscription types are
 * all disabled or whose account types don't fit the selected account. The account filter helpers
 * are separate and only read their inputs.
 */
package coop.nisc.android.core.util

import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.messenger.notification.BudgetAlertNotification
import coop.nisc.android.core.pojo.messenger.notification.CategorySubscriptionSettings
import coop.nisc.android.core.pojo.messenger.notification.ComplexNotificationType
import coop.nisc.android.core.pojo.messenger.notification.EventCategory
import coop.nisc.android.core.pojo.messenger.notification.EventCategorySubscription
import coop.nisc.android.core.pojo.messenger.notification.EventSubscription
import coop.nisc.android.core.pojo.messenger.notification.MobileManageNotificationsData
import coop.nisc.android.core.pojo.messenger.notification.NormalNotification
import coop.nisc.android.core.pojo.messenger.notification.Notification
import coop.nisc.android.core.pojo.messenger.notification.NotificationDefinition
import coop.nisc.android.core.pojo.messenger.notification.PaymentReminderNotification
import coop.nisc.android.core.pojo.messenger.notification.PowerUsageNotification
import coop.nisc.android.core.pojo.messenger.notification.PrepaidNotification
import coop.nisc.android.core.pojo.usage.BidgelyEligibleAccountInfo
import coop.nisc.android.core.pojo.utility.CoopSettings

class UtilManageNotifications {
    companion object {
        /**
         * Sentinel value for selectedAccount that turns off the per-account type check in
         * shouldDisplayBasedOnAccountType; any other string is treated as an account number.
         */
        val ALL_ACCOUNTS = "All Accounts"

        fun addNotifications(
            messengerData: MobileManageNotificationsData?,
            notificationCells: MutableList<Notification>,
            accounts: Collection<Account>,
            coopSettings: CoopSettings,
            selectedAccount: String
        ) {
            // Order matters for the display list: normal category cells are appended first, then
            // complex ones.
            addNormalNotifications(messengerData, notificationCells, accounts, coopSettings, selectedAccount)
            addComplexNotifications(messengerData, notificationCells, accounts, coopSettings, selectedAccount)
        }

        fun addComplexNotifications(
            messengerData: MobileManageNotificationsData?,
            notificationCells: MutableList<Notification>,
            accounts: Collection<Account>,
            coopSettings: CoopSettings,
            selectedAccount: String
        ) {
            if (messengerData == null)
                return

            val complexNotifications = messengerData.complexNotifications
            val complexEventSubscriptions = messengerData.complexEventSubscriptions
            val eventEnabledAccountTypesMap = messengerData.eventEnabledAccountTypesMap

            // Cells are appended in the iteration order of the complexNotifications map, so the
            // map's ordering decides on-screen order.
            val complexNotificationsIterator = complexNotifications.entries.iterator()

            while (complexNotificationsIterator.hasNext()) {
                val (_, notificationDefinition) = complexNotificationsIterator.next()
                // Definitions with no type or no display name are silently skipped, because a cell
                // can't be built without them.
                val notificationType = notificationDefinition.notificationType ?: continue
                val notificationDisplayName = notificationDefinition.notificationDisplayName ?: continue
                val notificationDescription = notificationDefinition.notificationDescription

                // Each recognised type gets its own subclass, and both prepaid low-balance
                // variants share PrepaidNotification; any other type string produces no cell.
                when {
                    notificationType == ComplexNotificationType.POWER_USAGE_ALERT.type -> {
                        val notification =
                            PowerUsageNotification(notificationType, notificationDisplayName, notificationDescription)
                        notification.buildComplexNotification(complexEventSubscriptions, notificationDefinition, coopSettings, accounts, eventEnabledAccountTypesMap)
                        addNotificationCell(notification, notificationCells, selectedAccount)
                    }
                    notificationType == ComplexNotificationType.PAYMENT_REMINDER.type -> {
                        val notification =
                            PaymentReminderNotification(notificationType, notificationDisplayName, notificationDescription)
                        notification.buildComplexNotification(complexEventSubscriptions, notificationDefinition, coopSettings, accounts, eventEnabledAccountTypesMap)
                        addNotificationCell(notification, notificationCells, selectedAccount)
                    }
                    notificationType == ComplexNotificationType.PREPAID_LOW_BALANCE_ABOVE_CUTOFF.type ||
                            notificationType == ComplexNotificationType.PREPAID_LOW_BALANCE_BELOW_CUTOFF.type -> {
                        val notification =
                            PrepaidNotification(notificationType, notificationDisplayName, notificationDescription)
                        notification.buildComplexNotification(complexEventSubscriptions, notificationDefinition, coopSettings, accounts, eventEnabledAccountTypesMap)
                        addNotificationCell(notification, notificationCells, selectedAccount)
                    }
                    notificationType == ComplexNotificationType.BUDGET_ALERT.type -> {
                        val notification =
                            BudgetAlertNotification(notificationType, notificationDisplayName, notificationDescription)
                        notification.buildComplexNotification(complexEventSubscriptions, notificationDefinition, coopSettings, accounts, eventEnabledAccountTypesMap)
                        addNotificationCell(notification, notificationCells, selectedAccount)
                    }
                    else -> continue
                }
            }
        }

        fun addNormalNotifications(
            messengerData: MobileManageNotificationsData?,
            notificationCells: MutableList<Notification>,
            accounts: Collection<Account>,
            coopSettings: CoopSettings,
            selectedAccount: String
        ) {
            if (messengerData == null)
                return

            // Only categories that appear as keys here can yield a cell; categories present only
            // in eventCategoriesById are ignored.
            val categoryIdToNotificationDefinition = messengerData.categoryIdToNotificationDefinition
            val eventCategorySubscriptions = messengerData.eventCategorySubscriptions
            val registeredContacts = messengerData.registeredContacts
            val eventCategorySettings = messengerData.eventCategorySettings
            val eventCategoryIdToEnabledAccountTypesMap = messengerData.eventCategoryIdToEnabledAccountTypesMap

            val categoryIdToNotificationDefinitionIterator = categoryIdToNotificationDefinition.entries.iterator()

            while (categoryIdToNotificationDefinitionIterator.hasNext()) {
                val (categoryId, notificationDefinitions) = categoryIdToNotificationDefinitionIterator.next()
                // The category must exist in eventCategoriesById and have both an id and a display
                // name, otherwise it is skipped.
                val eventCategory = messengerData.eventCategoriesById[categoryId] ?: continue
                val category = eventCategory.id ?: continue
                val categoryDisplay = eventCategory.display ?: continue
                val categoryDescription = eventCategory.description

                // A category whose definitions are all complex types is left to
                // addComplexNotifications, so it is not shown twice.
                if (categoryContainsNormalEvent(messengerData, notificationDefinitions)) {
                    // The cell is keyed by the category id, not by a notification type as complex
                    // cells are.
                    val notification = NormalNotification(category, categoryDisplay, categoryDescription)
                    notification.build(eventCategorySubscriptions, registeredContacts, eventCategorySettings,
                            coopSettings, accounts, eventCategoryIdToEnabledAccountTypesMap)
                    addNotificationCell(notification, notificationCells, selectedAccount)
                }
            }
        }

        fun addNotificationCell(notificationCell: Notification, notificationCells: MutableList<Notification>, selectedAccount: String) {
            // Both conditions must hold for the cell to be appended; a rejected cell is simply
            // dropped.
            if (!notificationCell.allSubscriptionTypesDisabled() &&
                    shouldDisplayBasedOnAccountType(notificationCell, selectedAccount)) {
                notificationCells.add(notificationCell)
            }
        }

        // we want to display this notification type if it has at least one eligible account for the
        // currently selected account, we will always display the notification if its for "All Accounts"
        fun shouldDisplayBasedOnAccountType(notificationCell: Notification, selectedAccount: String): Boolean {
            // For a specific account the selected number is mapped to its type, and that type must
            // be one of the cell's available types. An account missing from
            // accountNumbersToAccountTypes looks up as null and passes only if
            // availableAccountTypes contains null.
            if (selectedAccount != ALL_ACCOUNTS) {
                if (!notificationCell.availableAccountTypes.contains(notificationCell.accountNumbersToAccountTypes[selectedAccount])) {
                    return false
                }
            }
            return true
        }

        // a category is normal if at least one of its definitions is not a complex notification
        fun categoryContainsNormalEvent(messengerData: MobileManageNotificationsData?, notifications: Collection<NotificationDefinition>): Boolean {
            if (messengerData != null) {
                for (notification in notifications) {
                    // A definition counts as complex when its notificationType is a key in
                    // complexNotifications. For example, types "A" (complex) and "B" (not) give
                    // true at "B"; an empty collection or a null messengerData gives false.
                    val complexNotify = messengerData.complexNotifications[notification.notificationType]
                    if (complexNotify == null) {
                        return true
                    }
                }
                return false
            }
            return false
        }

        /**
         * Returns a new list and leaves the input untouched. An account qualifies only if its
         * class code is listed, it has a meter and it is active. An empty classCodes list
         * therefore yields an empty result.
         */
        fun filterAccountsForPowerUsage(accounts: ArrayList<Account>, classCodes: MutableList<String>): ArrayList<Account> {
            if (accounts.isEmpty()) {
                return ArrayList()
            }
            val eligibleAccounts = ArrayList<Account>()
            for (account in accounts) {
                if (classCodes.contains(account.summary.consClassCd) &&
                        UtilAccount.accountHasMeter(account) &&
                        UtilAccount.isAccountActive(account)) {
                    eligibleAccounts.add(account)
                }
            }
            return eligibleAccounts
        }

        /**
         * Like the power-usage filter but without the meter check. Instead, the account number
         * must appear in bidgelyEligibleAccountInfo, which is checked by a linear scan per
         * account.
         */
        fun filterAccountsForBudgetAlert(
            accounts: List<Account>,
            classCodes: List<String>,
            bidgelyEligibleAccountInfo: Set<BidgelyEligibleAccountInfo>
        ): ArrayList<Account> {
            if (accounts.isEmpty()) {
                return ArrayList()
            }
            val eligibleAccounts = ArrayList<Account>()
            for (account in accounts) {
                if (classCodes.contains(account.summary.consClassCd) &&
                    UtilAccount.isAccountActive(account) &&
                    accountIsBidgelyEligible(bidgelyEligibleAccountInfo, account)) {
                    eligibleAccounts.add(account)
                }
            }
            return eligibleAccounts
        }

        private fun accountIsBidgelyEligible(
            accountInfos: Set<BidgelyEligibleAccountInfo>,
            account: Account
        ): Boolean {
            // Matches the account's acctNbr against each info's accountId. A null acctNbr never
            // matches, so such accounts are always excluded.
            for (accountInfo in accountInfos) {
                if (account.summary.id.acctNbr != null &&
                    account.summary.id.acctNbr == accountInfo.accountId
                ) {
                    return true
                }
            }
            return false
        }
    }
}
