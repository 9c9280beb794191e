/*
 * Runs the contextual action bar for multi-selected notifications: creating the mode inflates the
 * menu and applies the primary colors, and a menu click posts a NotificationActionItemClickedEvent
 * with the clicked item id and the selected notifications. It then ends the mode. The adapter is
 * shared state, so ending the mode clears its selection.
 */
package coop.nisc.android.core.listener.notification;

import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.squareup.otto.Bus;

import coop.nisc.android.core.R;
import coop.nisc.android.core.event.notification.NotificationActionItemClickedEvent;
import coop.nisc.android.core.notification.NiscNotification;
import coop.nisc.android.core.ui.widget.NotificationList;
import coop.nisc.android.core.util.UtilPrimaryColors;

import java.util.HashSet;
import java.util.Set;

public class NotificationActionModeCallback implements ActionMode.Callback {

    private final Bus bus;
    private final NotificationList.NotificationAdapter adapter;

    public NotificationActionModeCallback(Bus bus, NotificationList.NotificationAdapter adapter) {
        this.bus = bus;
        this.adapter = adapter;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        // The menu items come from notification_menu, so their ids are what subscribers receive in
        // the event.
        inflater.inflate(R.menu.notification_menu, menu);
        UtilPrimaryColors.Companion.setActionMode(mode);
        // Returning true lets the action mode start.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning true tells the framework the mode was prepared and the menu can be shown.
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // The selection is read before finish, because finishing calls onDestroyActionMode, which
        // clears the adapter's selected items.
        bus.post(new NotificationActionItemClickedEvent(item.getItemId(), getSelectedNotifications()));
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing here also covers leaving the mode by back or the done button, not only after an
        // item click.
        adapter.clearSelectedItems();
    }

    /**
     * Builds a set of the notifications at selected positions; it is empty when nothing is
     * selected.
     */
    private Set<NiscNotification> getSelectedNotifications() {
        Set<NiscNotification> selectedNotifications = new HashSet<>();
        if (adapter.getSelectedCount() > 0) {
            // get the selected items as a SparseBooleanArray where:
            //   key is the position from that item in the adapter
            //   value is a Boolean representing whether the item is selected or not
            SparseBooleanArray selectedItems = adapter.getSelectedItems();
            // Entries may hold false for items that were toggled off, so each value is checked
            // rather than taking every key.
            for (int i = 0; i < selectedItems.size(); i++) {
                int position = selectedItems.keyAt(i);
                Boolean isSelected = selectedItems.get(position);
                if (isSelected) {
                    try {
                        // A position whose item cannot be cast to NiscNotification throws
                        // ClassCastException and is skipped, so the set holds only notifications.
                        NiscNotification selectedNotification = adapter.getItem(position);
                        selectedNotifications.add(selectedNotification);
                    } catch (ClassCastException ex) {
                        // nothing to do since we just want to ignore this item and move on
                    }
                }
            }
        }
        return selectedNotifications;
    }
}
