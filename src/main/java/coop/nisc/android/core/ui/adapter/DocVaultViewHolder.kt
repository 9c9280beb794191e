/*
 * Caches the views of one vault document row. root is the item view itself, which the adapter pads
 * and makes clickable. imageLoading switches between a progress view and the thumbnail while the
 * thumbnail loads.
 */
package coop.nisc.android.core.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView

class DocVaultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
	val thumbnail: ImageView
	val name: TextView
	val date: TextView
	val allAccounts: TextView
	val root: View
	val imageLoading: ContentEmptyProgressView

	init {
		thumbnail = view.findViewById(R.id.thumbnail)
		name = view.findViewById(R.id.name)
		date = view.findViewById(R.id.date)
		allAccounts = view.findViewById(R.id.all_accounts)
		root = view
		imageLoading = view.findViewById(R.id.image_loading)
	}
}
