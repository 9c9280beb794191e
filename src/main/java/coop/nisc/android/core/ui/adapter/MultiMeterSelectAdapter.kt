/*
 * Lists meters with checkboxes through an ArrayAdapter, keeping each row's checked state in its
 * MeterAndCheckedStatus wrapper. Rows come from the meters list passed in, because getCount and
 * getItem read that list instead of ArrayAdapter's own storage. getView reuses rows through a
 * ViewHolder stored in the view's tag, sets the meter label and syncs the checkbox. The wrapper
 * parcels the optional meter behind a presence flag, followed by the meter number and the checked
 * flag.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.ui.widget.CustomCheckBox

class MultiMeterSelectAdapter(
        context: Context,
        val meters: ArrayList<MeterAndCheckedStatus>,
        val showIndustry: Boolean
    ) :
        ArrayAdapter<MultiMeterSelectAdapter.MeterAndCheckedStatus>(context, R.layout.multi_select_meter_item) {

    /**
     * ArrayAdapter's internal list is never filled, so these two overrides are what give the
     * adapter its rows.
     */
    override fun getCount(): Int = meters.size

    override fun getItem(position: Int): MeterAndCheckedStatus = meters[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View? = convertView

        // A new row stores its ViewHolder in view.tag, and a reused row reads it back, so any
        // convertView must be a row inflated here.
        val viewHolder: ViewHolder = if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.multi_select_meter_item, parent, false)
            ViewHolder(view).apply { view.tag = this }
        } else {
            view?.tag as ViewHolder
        }

        val wrappedMeter: MeterAndCheckedStatus? = getItem(position)
        if (wrappedMeter != null) {
            viewHolder.meterNumber.text = when {
                // With showIndustry on and a meter present, the label becomes the number followed
                // by the industry label in parentheses. A null meterId or industry prints as
                // "null" inside the parentheses.
                showIndustry && wrappedMeter.meter != null -> { "${wrappedMeter.meterNumber} (${wrappedMeter.meter.meterId?.industry?.label})" }
                else -> { wrappedMeter.meterNumber }
            }
            // The listener is cleared first so that restoring isChecked does not write into the
            // wrapper this reused row showed before.
            viewHolder.copyCheckBox.setOnCheckedChangeListener(null)
            viewHolder.copyCheckBox.isChecked = wrappedMeter.isChecked
            viewHolder.copyCheckBox.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                wrappedMeter.isChecked = isChecked
            }
        }
        return view!!
    }

    class ViewHolder(view: View) {

        var copyCheckBox: CustomCheckBox = view.findViewById(R.id.copy_checkbox)
        var meterNumber: TextView = view.findViewById(R.id.meter_number)

    }

    /**
     * Meters start out checked unless another value is passed.
     */
    class MeterAndCheckedStatus(
        val meter: Meter?,
        val meterNumber: String,
        var isChecked: Boolean = true
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The 0 or 1 marker tells createFromParcel whether a Meter follows, so the write order
            // here must match the read order there.
            if (meter == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                meter.writeToParcel(dest, flags)
            }
            dest.writeString(meterNumber)
            dest.writeInt(if (isChecked) 1 else 0)
        }

        class Creator : Parcelable.Creator<MeterAndCheckedStatus> {
            /**
             * The fields are read in the order they were written, and the !! throws if the meter
             * number is missing.
             */
            override fun createFromParcel(parcel: Parcel): MeterAndCheckedStatus =
                MeterAndCheckedStatus(if (parcel.readInt() == 0) null else Meter.CREATOR.createFromParcel(parcel), parcel.readString()!!, parcel.readInt() != 0)

            override fun newArray(size: Int): Array<MeterAndCheckedStatus?> =
                arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<MeterAndCheckedStatus> = Creator()

        }

    }
}
