/*
 * Bundles everything a manage-notifications screen needs: registered contacts, event categories by
 * id, notification definitions, per-account invoice settings, current subscriptions and enabled
 * account types per category or event. It holds no logic. Three subscription collections are var,
 * so callers can replace them after construction while the other fields stay fixed.
 */
package coop.nisc.android.core.pojo.messenger.notification

import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact

class MobileManageNotificationsData (
	val isCondensedMode: Boolean?,
	val registeredContacts: List<RegisteredContact>,
	val eventCategoriesById: Map<String, EventCategory>,
	val complexNotifications: Map<String, NotificationDefinition>,
	val accountToInvoiceSettings: Map<String, Collection<AccountInvoiceSettings>>,
	var complexEventSubscriptions: HashSet<EventSubscription>,
	val eventCategoryIdToEnabledAccountTypesMap: Map<String, Collection<String>>,
	var eventCategorySubscriptions: Set<EventCategorySubscription>,
	val eventCategorySettings: Map<String, CategorySubscriptionSettings>,
	val eventEnabledAccountTypesMap: Map<String, Collection<String>>,
	var mobileNotifcationsToSubscriptionsMap: Map<String, Collection<SmarthubAdvancedSubscription>>,
	val categoryIdToNotificationDefinition: Map<String, Collection<NotificationDefinition>>,

	val mobileSupportedNotifications: Set<NotificationDefinition>


)
