/*
 * Keeps references to the views of one store row so StoreAdapter can fill them without looking
 * them up again on each bind. root is the parent ViewGroup passed in at creation, not a view
 * inside the row's own layout.
 */
package coop.nisc.android.core.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R

class StoreViewHolder(view: View, parent: ViewGroup) : RecyclerView.ViewHolder(view) {
    val name: TextView = view.findViewById(R.id.store_name)
    val distance: TextView = view.findViewById(R.id.distance)
    val address: TextView = view.findViewById(R.id.address)
    val phone: TextView = view.findViewById(R.id.phone)
    val directions: ImageView = view.findViewById(R.id.directions)
    val root: ViewGroup = parent
    val storeCont: ViewGroup = view.findViewById(R.id.store_cont)
}
