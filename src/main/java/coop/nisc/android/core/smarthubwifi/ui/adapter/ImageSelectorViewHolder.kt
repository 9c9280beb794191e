/*
 * Keeps the inflated row view, together with its CircleBackgroundImageView with ID device_image,
 * so callers can update the image without looking it up again.
 */
package coop.nisc.android.core.smarthubwifi.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R
import coop.nisc.android.core.smarthubwifi.ui.widget.CircleBackgroundImageView

class ImageSelectorViewHolder constructor(val view: View) : RecyclerView.ViewHolder(view) {
    val deviceImage: CircleBackgroundImageView = view.findViewById(R.id.device_image)
}
