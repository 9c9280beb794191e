/*
 * Builds the list of notification categories for the advanced notification settings screen, one
 * row per Notification showing its display name and an optional description. Tapping a row opens
 * DisplayAdvancedSettingsActivity with that notification's id passed under the "category" extra.
 * Rows are recycled through a ViewHolder kept in each view's tag.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.messenger.notification.Notification
import coop.nisc.android.core.ui.activity.DisplayAdvancedSettingsActivity

class AdvancedModeNotificationAdapter(
    context: Context,
    internal val notificationCells: List<Notification>
) :
    ArrayAdapter<Notification>(context, R.layout.fragment_managed_notifications_advanced, notificationCells) {
    /**
     * This is the Intent extra key under which the clicked notification's id is sent.
     */
    private val CATEGORY = "category"

    class ViewHolder(val eventCategory: TextView, val eventDescription: TextView)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        var viewHolder: ViewHolder
        /**
         * A row is inflated only when there is nothing to recycle; otherwise the holder in the tag
         * is reused, which assumes every recycled view was built here.
         */
        if (view == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(
                R.layout.manage_notifications_advanced_cell,
                parent, false
            )
            val eventCategory =
                view.findViewById<TextView>(R.id.notification_title)
            val eventDescription =
                view.findViewById<TextView>(R.id.notification_description)
            viewHolder = ViewHolder(eventCategory, eventDescription)
            view.setTag(viewHolder)
        } else {
            viewHolder = view.tag as ViewHolder
        }

        val category = notificationCells[position]
        viewHolder.eventCategory.text = category.display
        /**
         * A null description becomes an empty string, which the check below treats as no
         * description.
         */
        viewHolder.eventDescription.text = category.description ?: ""
        // hide if no description
        if (viewHolder.eventDescription.text.isEmpty()) {
            viewHolder.eventDescription.visibility = View.GONE
        } else {
            viewHolder.eventDescription.visibility = View.VISIBLE
        }

        /**
         * The listener is set again on every call, so a recycled view opens the notification at
         * its current position rather than the one it was first built for.
         */
        view.setOnClickListener {
            val clickedNotification: Notification = notificationCells[position]
            val categoryId = clickedNotification.id
            val intent = Intent(context, DisplayAdvancedSettingsActivity::class.java)
            intent.putExtra(CATEGORY, categoryId)
            context.startActivity(intent)
        }

        return view
    }
}
