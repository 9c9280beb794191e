/*
 * Fills a list of past bills, one row per BillingHistoryOverview, showing the billing date, the
 * adjusted bill amount and status tags. setup decides whether the row offers the bill. For prepaid
 * accounts with disableBillForPrepaid it never does; otherwise UtilBillHistory.billAvailable
 * decides, and an offered bill shows an attachment icon and a link-colored date. setTags then adds
 * an insert tag, downloaded or available, and an adjustments tag. Count and items come from
 * overviews, not from the ArrayAdapter's own storage.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.bill.BillingHistoryOverview
import coop.nisc.android.core.server.service.BillPDFDownloadService
import coop.nisc.android.core.ui.widget.TagPanel
import coop.nisc.android.core.util.UtilBillHistory
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilDate

class BillHistoryOverviewAdapter(
    context: Context,
    private val overviews: List<BillingHistoryOverview>,
    private val isPrepaid: Boolean,
    private val disableBillForPrepaid: Boolean,
    private val alwaysShowPdfAvailable: Boolean
) : ArrayAdapter<BillingHistoryOverview>(context, R.layout.bill_history_overview) {

    /**
     * These are the ids given to the chips this adapter adds to a TagPanel, one per tag kind.
     */
    val TAG_ADJUSTMENTS: Int = 1
    val TAG_INSERT_AVAILABLE: Int = 2
    val TAG_INSERT_DOWNLOADED: Int = 3

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        // recycle view if possible
        if (convertView != null) {
            view = convertView
        } else {
            val inflater = LayoutInflater.from(context)
            // Because the view is inflated with no parent, layout_ attributes on the root element
            // of the layout are not applied here.
            view = inflater.inflate(R.layout.bill_history_overview, null, false)
        }

        // Recycled views carry no stored holder, so a new ViewHolder looks up the child views on
        // every call.
        holder = ViewHolder(view)
        // The last row gets 30dp of bottom padding converted to pixels, for example 60px at a
        // density of 2.0; other rows are reset to zero so a recycled last row loses it.
        if (position == count - 1) {
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 30f,
                context.resources.displayMetrics
            )
                .toInt()
            holder.container.setPadding(0, 0, 0, px)
        } else {
            holder.container.setPadding(0, 0, 0, 0)
        }


        val overview = getItem(position)

        if (overview != null) {
            val dateFormat = UtilDate.getServerDateFormatInstance()
            holder.billingDate.text = dateFormat.format(overview.billingDateTimestamp)
            holder.totalDue.text = UtilCurrency.formatCurrency(overview.adjustedBillAmount)
            setup(holder, overview)
            setTags(holder, overview)
        }
        return view
    }

    /**
     * Overridden together with getItem because overviews is never passed to the ArrayAdapter
     * constructor, whose own storage stays empty.
     */
    override fun getCount(): Int {
        return overviews.size
    }

    override fun getItem(position: Int): BillingHistoryOverview? {
        return overviews[position]
    }

    private fun setup(holder: ViewHolder, overview: BillingHistoryOverview) {
        // Every outcome sets the icon visibility and date color explicitly, since a recycled row
        // may still show the previous bill's state.
        if (isPrepaid && disableBillForPrepaid) {
            hideBill(holder)
        } else {
            val billAvailable = UtilBillHistory.billAvailable(alwaysShowPdfAvailable, overview)
            if (billAvailable) {
                holder.attachment.visibility = View.VISIBLE
                holder.billingDate.setTextColor(ContextCompat.getColor(context, R.color.link_color))
            } else {
                hideBill(holder)
            }
        }
    }

    private fun setTags(holder: ViewHolder, overview: BillingHistoryOverview) {
        // The panel is cleared first since a recycled row still holds earlier tags; at most two
        // tags follow, one insert tag and the adjustments tag.
        holder.tagPanel.clearTags()

        if (overview.billInsertsExist) {
            val acctNbr = overview.acctNbr
            val billingDateTimestamp = overview.billingDateTimestamp;
            // Whether the insert was downloaded is looked up by account number and billing
            // timestamp, which chooses between the downloaded and available tags.
            if (BillPDFDownloadService.insertDownloaded(context, acctNbr, billingDateTimestamp)) {
                val tagText = context.getString(R.string.bill_pay_tag_insert_downloaded)
                val tagTextColor = ContextCompat.getColor(context, R.color.chip_gray)
                val insertDownloadedTag = TagPanel.Tag(tagText, tagTextColor, TAG_INSERT_DOWNLOADED)
                holder.tagPanel.addTag(insertDownloadedTag)
            } else {
                val tagText = context.getString(R.string.bill_pay_tag_insert_available)
                val tagTextColor = ContextCompat.getColor(context, R.color.chip_gray)
                val insertAvailableTag = TagPanel.Tag(tagText, tagTextColor, TAG_INSERT_AVAILABLE)
                holder.tagPanel.addTag(insertAvailableTag)
            }

        }

        // adjustment tag
        if (UtilBillHistory.adjustmentsExist(overview)) {
            val tagText = context.getString(R.string.bill_pay_tag_adjustments)
            val tagTextColor = ContextCompat.getColor(context, R.color.chip_gray)
            val adjustmentsTag = TagPanel.Tag(tagText, tagTextColor, TAG_ADJUSTMENTS)
            holder.tagPanel.addTag(adjustmentsTag)
        }
    }

    /**
     * This resets the date to the default text color as well as hiding the icon, undoing what the
     * available branch of setup sets.
     */
    private fun hideBill(holder: ViewHolder) {
        holder.attachment.visibility = View.GONE
        holder.billingDate.setTextColor(ContextCompat.getColor(context, R.color.default_text))
    }

    class ViewHolder(view: View) {
        var billingDate: TextView = view.findViewById(R.id.billing_date)
        var totalDue: TextView = view.findViewById(R.id.total_due)
        var tagPanel: TagPanel = view.findViewById(R.id.tag_panel)
        var attachment: ImageView = view.findViewById(R.id.attachment)
        var container: LinearLayout = view.findViewById(R.id.container)
    }
}
