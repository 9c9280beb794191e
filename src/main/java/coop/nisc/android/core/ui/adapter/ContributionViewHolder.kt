/*
 * Holds the four TextViews of a contribution row. They are looked up once at construction, so
 * binding code does not search the view tree again.
 */
package coop.nisc.android.core.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R

class ContributionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
	val date: TextView
	val originalBillAmount: TextView
	val contribution: TextView
	val totalBillAmount: TextView

	init {
		date = view.findViewById(R.id.contribution_date)
		originalBillAmount = view.findViewById(R.id.original_value)
		contribution = view.findViewById(R.id.contribution_value)
		totalBillAmount = view.findViewById(R.id.total_value)
	}
}
