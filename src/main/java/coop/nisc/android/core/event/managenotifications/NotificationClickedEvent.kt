package coop.nisc.android.core.event.managenotifications

import android.os.Bundle

/**
 * Posted when a notification setting row is tapped; the bundle names the tab to open under
 * "currentTab" and carries that row's settings.
 */
class NotificationClickedEvent(val bundle: Bundle)
