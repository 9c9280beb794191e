/*
 * An immutable holder that pairs an int item id with a set of selected notifications. The
 * constructor stores both, and the getters return them unchanged.
 */
package coop.nisc.android.core.event.notification;

import coop.nisc.android.core.notification.NiscNotification;

import java.util.Set;

public class NotificationActionItemClickedEvent {

    private final int itemId;
    /**
     * The set is stored by reference, not copied, so later changes the caller makes to it show
     * through the getter.
     */
    private final Set<NiscNotification> selectedNotifications;

    public NotificationActionItemClickedEvent(int itemId, Set<NiscNotification> selectedNotifications) {
        super();
        this.itemId = itemId;
        this.selectedNotifications = selectedNotifications;
    }

    public int getItemId() {
        return itemId;
    }

    public Set<NiscNotification> getSelectedNotifications() {
        return selectedNotifications;
    }
}
