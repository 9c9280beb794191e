/*
 * Shows a small menu dialog for one VaultDocument, read from the arguments that newInstance
 * builds. onCreateView binds the name label and the three action views, loads the document, then
 * wires the click handlers. Each handler passes the document and the current context to
 * DocumentDownloadService to view, re-download or delete it. It then records the button on a
 * parent DocumentVaultFragment when there is one, and dismisses the dialog. Viewing first checks
 * that some installed app can open the file's type, and shows an error message when none can.
 */
package coop.nisc.android.core.ui.dialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.event.generic.GenericBusEvent
import coop.nisc.android.core.pojo.VaultDocument
import coop.nisc.android.core.server.service.DocumentDownloadService
import coop.nisc.android.core.ui.fragment.DocumentVaultFragment
import coop.nisc.android.core.util.UtilIntent

/**
 * Display a short menu allowing the user to either view, re-download, or
 * delete a file from the phone. Selecting any will dismiss the dialog.
 *
 * This is similar to the old Android 'Context Menu', so opens over any
 * window/frame.
 */

class DocumentDownloadDialogFragment : BaseDialogFragment() {

    private lateinit var  documentName: TextView
    private lateinit var  viewView: TextView
    private lateinit var reDownloadView: TextView
    private lateinit var deleteView: TextView

    private lateinit var  vaultDocument: VaultDocument

    /**
     * The style is set here because DialogFragment applies it later, when the dialog is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_document_download, container)

        documentName = view.findViewById(R.id.document_name)

        viewView = view.findViewById(R.id.view)
        reDownloadView = view.findViewById(R.id.re_download)
        deleteView = view.findViewById(R.id.delete)

        // Requires arguments from newInstance; without them vaultDocument stays unset and
        // setupInitialState fails when it reads it, and a bundle lacking the document throws at
        // the !!.
        arguments?.let {
            vaultDocument = it.getParcelable(VAULT_DOCUMENT)!!
        }

        // Runs only after the views and vaultDocument are set, since both the listeners and the
        // name label read them.
        setupListeners()

        setupInitialState()

        return view
    }

    private fun canViewFile(vaultDocument: VaultDocument, context: Context): Boolean {
        val filePath = vaultDocument.name.substringAfter(".")

        val intent = Intent()
        val type = UtilIntent.getIntentTypeForFileExtension(filePath)
        intent.type = type
        val manager = context.packageManager
        val info = intent.resolveActivity(manager)

        return (info != null || type == "*/*")
    }

    private fun setupInitialState() {
        documentName.text = vaultDocument.name
    }

    private fun setupListeners() {

        viewView.setOnClickListener {
            context?.run {
                if (canViewFile(vaultDocument, this)) {
                    try {
                        DocumentDownloadService.viewDocument(vaultDocument, this)
                        getParentTrackingFragment()?.trackButtonClickWithPageData("View Document")
                    } catch (e: ActivityNotFoundException) {
                        showNoApplicationMessage()
                    }
                } else {
                    showNoApplicationMessage()
                }

                dismiss()
            }
        }

        reDownloadView.setOnClickListener {
            context?.run {
                DocumentDownloadService.redownloadDocument(vaultDocument, this)
                getParentTrackingFragment()?.trackButtonClickWithPageData("Re-Download Document")
                // Tells bus subscribers that a download started, with the event carrying
                // DOCUMENT_DOWNLOADING.
                bus.post(GenericBusEvent(DOCUMENT_DOWNLOADING))
                dismiss()
            }
        }

        deleteView.setOnClickListener {
            context?.run {
                DocumentDownloadService.deleteDocument(this, vaultDocument)
                getParentTrackingFragment()?.trackButtonClickWithPageData("Delete Document")
                dismiss()
            }
        }
    }

    private fun showNoApplicationMessage() {
        showMessageView(getString(R.string.generic_dialog_title_error),
            getString(R.string.doc_vault_download_no_application),
            false,
            "DocumentDownloadDialogFragment")
    }
    /**
     * @return the parent handler if the parent is either the [DocumentVaultFragment]
     * or one of its children
     */
    private fun getParentTrackingFragment(): DocumentVaultFragment?  {
        // Only the direct parent fragment is checked; any other parent gives null, so the tracking
        // calls above are skipped.
        return if (parentFragment is DocumentVaultFragment) {
            parentFragment as DocumentVaultFragment?
        } else {
            null
        }
    }

    override fun getPageName(): String? = null

    companion object {

        val VAULT_DOCUMENT = "vaultDocument"
        val CLICKED_DOCUMENT = "clickedDocument"
        val DOCUMENT_DOWNLOADING = "documentDownloading"

        /**
         * Stores the document under VAULT_DOCUMENT, which onCreateView requires, so create the
         * dialog here rather than with the bare constructor.
         */
        fun newInstance(vaultDocument: VaultDocument): DocumentDownloadDialogFragment {
            val dialogFragment = DocumentDownloadDialogFragment()
            val arguments = Bundle()
            arguments.putParcelable(VAULT_DOCUMENT, vaultDocument)
            dialogFragment.arguments = arguments

            return dialogFragment
        }
    }
}
