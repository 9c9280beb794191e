/*
 * Lists the three states a notification can be in: read, unread or expired.
 */
package coop.nisc.android.core.notification

enum class NotificationStatus {
    READ,
    UNREAD,
    EXPIRED
}
