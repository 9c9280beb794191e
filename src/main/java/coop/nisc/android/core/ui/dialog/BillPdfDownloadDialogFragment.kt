/*
 * Shows a dialog for one billing-history entry with its bill date and the actions for the bill
 * PDF, its insert and its adjustments. newInstance puts the overview and a flag into the
 * arguments, and onCreateView reads them back, binds the views, wires the clicks and then shows or
 * hides each action. Visibility depends on whether a bill or insert exists and whether its file is
 * already on the device. Download, view and re-download clicks must first pass validatePdfAction,
 * while delete and adjustment clicks skip it. After most actions the dialog dismisses itself and
 * reports the click to a parent BillHistoryFragment, if there is one.
 */
package coop.nisc.android.core.ui.dialog

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.event.generic.GenericBusEvent
import coop.nisc.android.core.pojo.bill.BillingHistoryOverview
import coop.nisc.android.core.server.service.BillPDFDownloadService
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.ui.fragment.BillHistoryFragment
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.util.UtilBillHistory
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilPermission

class BillPdfDownloadDialogFragment : BaseDialogFragment() {

    /**
     * Set only when arguments exist. Without arguments, setupInitialState reads this lateinit
     * field and throws UninitializedPropertyAccessException.
     */
    lateinit var overview: BillingHistoryOverview

    lateinit var date: TextView
    lateinit var insertIncluded: TextView
    lateinit var downloadBillView: TextView
    lateinit var viewBillView: TextView
    lateinit var reDownloadBillView: TextView
    lateinit var deleteBillView: TextView
    lateinit var downloadInsertView: TextView
    lateinit var viewInsertView: TextView
    lateinit var reDownloadInsertView: TextView
    lateinit var deleteInsertView: TextView
    lateinit var viewAdjustmentsView: TextView

    /**
     * Passed to UtilBillHistory.billAvailable and stays false when no arguments were supplied.
     */
    var alwaysShowPdfAvailable = false

    companion object {
        val ALWAYS_SHOW_PDF = "alwaysShowPdf"
        /**
         * The "billingHistoryOverview" key must match the key that onCreateView reads back.
         */
        fun newInstance(overview: BillingHistoryOverview, alwaysShowPdfAvailable: Boolean): BillPdfDownloadDialogFragment {
            val fragment = BillPdfDownloadDialogFragment()

            val args = Bundle()
            args.putParcelable("billingHistoryOverview", overview)
            args.putBoolean(ALWAYS_SHOW_PDF, alwaysShowPdfAvailable)
            fragment.arguments = args

            return fragment
        }

        /**
         * Posted after downloads and re-downloads of both the bill and the insert, so a listener
         * cannot tell which file was requested. View and delete clicks do not post it.
         */
        val DOWNLOADING_INSERT_OR_BILL = "downloadingInsertOrBill"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // STYLE_NO_TITLE drops the dialog's title bar, and the date view serves as the heading.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_bill_pdf_download, container)

        date = view.findViewById(R.id.date)
        insertIncluded = view.findViewById(R.id.insert_included)
        downloadBillView = view.findViewById(R.id.download_bill)
        viewBillView = view.findViewById(R.id.view_bill)
        reDownloadBillView = view.findViewById(R.id.re_download_bill)
        deleteBillView = view.findViewById(R.id.delete_bill)
        downloadInsertView = view.findViewById(R.id.download_insert)
        viewInsertView = view.findViewById(R.id.view_insert)
        reDownloadInsertView = view.findViewById(R.id.re_download_insert)
        deleteInsertView = view.findViewById(R.id.delete_insert)
        viewAdjustmentsView = view.findViewById(R.id.view_adjustments)

        val args = arguments
        if (args != null) {
            // The !! throws if the arguments bundle lacks the overview parcelable.
            overview = args.getParcelable<BillingHistoryOverview>("billingHistoryOverview")!!
            alwaysShowPdfAvailable = args.getBoolean(ALWAYS_SHOW_PDF)
        }

        // Both calls read overview and the bound views, so they must run after the argument
        // parsing and findViewById calls above.
        setupListeners()
        setupInitialState()

        return view
    }

    private fun setupListeners() {
        downloadBillView.setOnClickListener {
            // When validation fails, the dialog stays open and nothing is tracked. A missing
            // storage permission fails without any message.
            if (validatePdfAction(activity as BaseActivity)) {
                BillPDFDownloadService.downloadBillPdf(context, overview)
                bus.post(GenericBusEvent(DOWNLOADING_INSERT_OR_BILL))
                dismiss()
                parentTrackingFragment?.trackButtonClickWithPageData("Download PDF")
            }
        }
        viewBillView.setOnClickListener {
            if (validatePdfAction(activity as BaseActivity)) {
                // A missing PDF viewer is reported through the same message as a failed
                // validation. The dialog is still dismissed and the click still tracked.
                try {
                    BillPDFDownloadService.viewBill(context, overview.acctNbr, overview.billingDateTimestamp)
                } catch (e: ActivityNotFoundException) {
                    showNoApplicationMessage()
                }

                dismiss()
                parentTrackingFragment?.trackButtonClickWithPageData("View PDF")
            }
        }
        reDownloadBillView.setOnClickListener {
            if (validatePdfAction(activity as BaseActivity)) {
                BillPDFDownloadService.redownloadBillPdf(context, overview)
                bus.post(GenericBusEvent(DOWNLOADING_INSERT_OR_BILL))
                dismiss()
                parentTrackingFragment?.trackButtonClickWithPageData("Re-Download PDF")
            }
        }
        // Delete works on the local file only and needs no viewer or permission, so no validation
        // runs.
        deleteBillView.setOnClickListener {
            BillPDFDownloadService.deleteBillPdf(overview.acctNbr, overview.billingDateTimestamp, context)
            dismiss()
            parentTrackingFragment?.trackButtonClickWithPageData("Delete PDF")
        }
        downloadInsertView.setOnClickListener {
            if (validatePdfAction(activity as BaseActivity)) {
                BillPDFDownloadService.downloadInsert(context, overview)
                bus.post(GenericBusEvent(DOWNLOADING_INSERT_OR_BILL))
                dismiss()
                parentTrackingFragment?.trackButtonClickWithPageData("Download Insert")
            }
        }
        viewInsertView.setOnClickListener {
            if (validatePdfAction(activity as BaseActivity)) {
                try {
                    BillPDFDownloadService.viewInsert(context, overview.acctNbr, overview.billingDateTimestamp)
                } catch (e: ActivityNotFoundException) {
                    showNoApplicationMessage()
                }

                dismiss()
                parentTrackingFragment?.trackButtonClickWithPageData("View Insert")
            }
        }
        reDownloadInsertView.setOnClickListener {
            if (validatePdfAction(activity as BaseActivity)) {
                BillPDFDownloadService.redownloadInsert(context, overview)
                bus.post(GenericBusEvent(DOWNLOADING_INSERT_OR_BILL))
                dismiss()
                parentTrackingFragment?.trackButtonClickWithPageData("Re-Download Insert")
            }
        }
        deleteInsertView.setOnClickListener {
            // Like the bill delete, this takes the account number and timestamp rather than the
            // whole overview.
            BillPDFDownloadService.deleteInsert(overview.acctNbr, overview.billingDateTimestamp, context)
            dismiss()
            parentTrackingFragment?.trackButtonClickWithPageData("Delete Insert")
        }
        viewAdjustmentsView.setOnClickListener {
            // This opens a separate dialog and does not dismiss this one, so this dialog stays
            // open underneath.
            UtilBillHistory.showAdjustmentsDialog(fragmentManager, overview)
            parentTrackingFragment?.trackButtonClickWithPageData("View Adjustment")
        }
    }

    private fun setupInitialState() {

        // The bill timestamp is formatted with the server date format, not the device locale.
        date.text = (UtilDate.getServerDateFormatInstance()).format(overview.billingDateTimestamp)

        /* BILL */
        if (UtilBillHistory.billAvailable(alwaysShowPdfAvailable, overview)) {

            // Each section shows either the download action alone or the trio of view, re-download
            // and delete. The device state picks which one, so a file already on disk is never
            // offered for first download.
            if (BillPDFDownloadService.billPdfDownloaded(context, overview.acctNbr, overview.billingDateTimestamp)) {
                downloadBillView.visibility = View.GONE
                viewBillView.visibility = View.VISIBLE
                reDownloadBillView.visibility = View.VISIBLE
                deleteBillView.visibility = View.VISIBLE
            } else {
                downloadBillView.visibility = View.VISIBLE
                viewBillView.visibility = View.GONE
                reDownloadBillView.visibility = View.GONE
                deleteBillView.visibility = View.GONE
            }
        } else {
            // With no bill available, every bill action is hidden, whatever files are on disk.
            downloadBillView.visibility = View.GONE
            viewBillView.visibility = View.GONE
            reDownloadBillView.visibility = View.GONE
            deleteBillView.visibility = View.GONE
        }

        /* INSERT */
        if (overview.billInsertsExist) {
            // This mirrors the bill logic, but it is gated on billInsertsExist instead of
            // billAvailable, so alwaysShowPdfAvailable does not affect inserts.
            if (BillPDFDownloadService.insertDownloaded(context, overview.acctNbr, overview.billingDateTimestamp)) {
                downloadInsertView.visibility = View.GONE
                viewInsertView.visibility = View.VISIBLE
                reDownloadInsertView.visibility = View.VISIBLE
                deleteInsertView.visibility = View.VISIBLE
            } else {
                downloadInsertView.visibility = View.VISIBLE
                viewInsertView.visibility = View.GONE
                reDownloadInsertView.visibility = View.GONE
                deleteInsertView.visibility = View.GONE
            }

            // The insert-included label follows only whether inserts exist, not whether one has
            // been downloaded.
            insertIncluded.visibility = View.VISIBLE
        } else {
            downloadInsertView.visibility = View.GONE
            viewInsertView.visibility = View.GONE
            reDownloadInsertView.visibility = View.GONE
            deleteInsertView.visibility = View.GONE
            insertIncluded.visibility = View.GONE
        }

        /* MISC */
        if (!UtilBillHistory.adjustmentsExist(overview)) {
            // The adjustments action is the only one here whose visibility depends on
            // adjustmentsExist alone.
            viewAdjustmentsView.visibility = View.GONE
        } else {
            viewAdjustmentsView.visibility = View.VISIBLE
        }
    }

    private fun validatePdfAction(activity: BaseActivity): Boolean {

        // A missing PDF viewer blocks the action before permissions are checked, because the
        // downloaded file could not be opened anyway.
        if (!canViewPdf(activity)) {
            showNoApplicationMessage()
            return false
        }

        // On Android 10 (Q) and later, the write-storage permission is not checked. On earlier
        // versions, a missing permission makes this return false, and this method does not request
        // it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || UtilPermission.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun canViewPdf(context: Context): Boolean {
        // The intent is a view of a content URI with the application/pdf type, so any activity
        // that can view such a PDF counts. An empty result means no viewer, and every download,
        // view and re-download action is blocked.
        val target = Intent(Intent.ACTION_VIEW)
        target.setDataAndType(Uri.parse("content://"), "application/pdf")

        val resolveInfos = context.packageManager.queryIntentActivities(target, 0)
        // Any activity that resolves the intent, even a single one, makes viewing possible.
        return !resolveInfos.isEmpty()
    }

    private fun showNoApplicationMessage() {
        // The cast throws ClassCastException if the hosting activity is not a BaseActivity. The
        // same cast is made in every validated click.
        val activity = activity as BaseActivity
        activity.showConfirmationDialog(activity.getString(R.string.bill_pay_dialog_title_no_application_available), activity.getString(R.string.bill_pay_dialog_msg_no_pdf_application), false, FragmentTags.NO_APPLICATIONS)
    }

    /**
     * The safe cast yields null when this dialog is not shown from a BillHistoryFragment. Tracking
     * calls are then skipped rather than failing.
     */
    private val parentTrackingFragment: BillHistoryFragment?
        get() = parentFragment as? BillHistoryFragment

    /**
     * Returns null for the page name that BaseDialogFragment asks for.
     */
    override fun getPageName() = null
}
