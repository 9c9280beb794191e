package coop.nisc.android.core.database.impl

import coop.nisc.android.core.notification.NiscNotification

/**
 * The entity stored in notifications, named as the database's entity list names it.
 */
internal typealias ConsumerNotification = NiscNotification
