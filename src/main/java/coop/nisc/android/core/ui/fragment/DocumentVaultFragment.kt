/*
 * Shows vault documents for either the company or the account passed in the activity intent, lets
 * the user filter them by document type, and opens a document, downloading it first when it is not
 * yet on the device. setupObservers picks the company or account source, and its observer puts
 * each result into vaultDocuments, which bindList copies into filteredVaultDocuments, the list the
 * adapter shows. Taps arrive as Otto bus events, and listenerEnabled blocks further taps until the
 * dialog, the permission result or a download broadcast re-enables them. The download receiver is
 * registered in onCreate and unregistered in onDestroy, so it lives longer than the view.
 */
package coop.nisc.android.core.ui.fragment

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import coop.nisc.android.core.R
import coop.nisc.android.core.event.docvault.VaultDocumentEvent
import coop.nisc.android.core.event.generic.GenericBusEvent
import coop.nisc.android.core.extensions.activity.compatRegisterReceiver
import coop.nisc.android.core.pojo.VaultDocument
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.server.service.DocumentDownloadService
import coop.nisc.android.core.ui.adapter.DocVaultAdapter
import coop.nisc.android.core.ui.dialog.DocumentDownloadDialogFragment
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilDocVault
import coop.nisc.android.core.util.UtilPermission
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.viewmodel.DocVaultViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

class DocumentVaultFragment : BaseFragment() {

    /**
     * Bundle keys shared by onSaveInstanceState and onCreateView, so both must use the same
     * constants.
     */
    private val FILTERED_VAULT_DOCUMENTS = "filteredVaultDocuments"
    private val DOCUMENT_LOADING = "documentLoading"

    private var adapter: DocVaultAdapter? = null
    /**
     * True from the start of a download until a result broadcast arrives; it is saved across
     * recreation so that a list reload does not hide the loading view while a download is still
     * running.
     */
    private var documentLoading: Boolean = false
    private lateinit var docVaultViewModel: DocVaultViewModel
    /**
     * Set false on each accepted tap and set back to true only on the dialog path, a denied
     * permission or a received download broadcast, so one document is handled at a time.
     */
    private var listenerEnabled: Boolean = true

    private var selectedVaultDocument: VaultDocument? = null

    //account specific
    private var selectedAccount: Account? = null
    /**
     * Cleared in onCreate when an account extra is present, which switches both the data source
     * and the adapter mode.
     */
    private var companyDocuments: Boolean = true

    //main data
    private var vaultDocuments = ArrayList<VaultDocument>()
    /**
     * The adapter keeps this same list object, so filtering clears and refills it in place rather
     * than assigning a new list.
     */
    private var filteredVaultDocuments = ArrayList<VaultDocument>()

    //ui
    private lateinit var documentRecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no "selectedAccount" extra, companyDocuments stays true and company documents are
        // loaded.
        selectedAccount = activity?.intent?.getParcelableExtra("selectedAccount")
        selectedAccount?.let {
            this.companyDocuments = false
        }
        // The receiver compares intent actions with these exact strings, so any change here must
        // also be made in onReceive.
        val fileDownloadIntentFilter = IntentFilter().apply{
            addAction("coop.nisc.android.core.intent.action. ACTION_DOCUMENT_DOWNLOADED")
            addAction("coop.nisc.android.core.intent.action. ACTION_DOCUMENT_DOWNLOAD_ERROR")
            addAction("coop.nisc.android.core.intent.action. ACTION_DOCUMENT_DOWNLOAD_CANCEL")
        }
        // Registered on the activity because onDestroy unregisters it there.
        activity?.compatRegisterReceiver(documentDownloadedReceiver, fileDownloadIntentFilter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_company_document_list, container, false)
        documentRecyclerView = root.findViewById(R.id.company_document_list)

        // The restored filtered list survives a reload because bindList only refills it when it is
        // empty.
        if (savedInstanceState != null) {
            selectedVaultDocument = savedInstanceState.getParcelable("vaultDocument")
            filteredVaultDocuments = savedInstanceState.getParcelableArrayList(FILTERED_VAULT_DOCUMENTS) ?: ArrayList()
            documentLoading = savedInstanceState.getBoolean(DOCUMENT_LOADING)
        }

        // The ViewModel is looked up again each time the view is created, and the LiveData
        // redelivers its current value to the new observer.
        setupObservers()

        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.unregisterReceiver(documentDownloadedReceiver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("vaultDocument", selectedVaultDocument)
        outState.putParcelableArrayList(FILTERED_VAULT_DOCUMENTS, filteredVaultDocuments)
        outState.putBoolean(DOCUMENT_LOADING, documentLoading)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.doc_vault_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val menuItemFilter = menu.findItem(R.id.options_menu_filter)
        // The filter icon only opens a menu when there are at least two document types; with one
        // type, for example, filtering would change nothing, so the icon is hidden.
        menuItemFilter?.actionView?.findViewById<ImageView>(R.id.filter_image)?.let {
            val docTypes = UtilDocVault.getDocTypes(vaultDocuments)
            if (docTypes.size > 1) {
                it.setOnClickListener {
                    context?.let { context ->
                        val popupMenu = PopupMenu(context, it)
                        popupMenu.menu.add(getString(R.string.doc_vault_all_documents))
                        for (string in docTypes) {
                            popupMenu.menu.add(string)
                        }

                        // Popup items carry no ids, so each click goes to onOptionsItemSelected,
                        // which matches the item by its title text.
                        popupMenu.setOnMenuItemClickListener {
                            onOptionsItemSelected(it)
                        }
                        popupMenu.show()
                    }
                }
            } else {
                it.visibility = View.GONE
            }
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any title other than the "all documents" string is treated as a document type; for
        // example, a title of "Bills" keeps only the documents whose type
        // filterVaultDocumentsByDocType matches to "Bills".
        if (item.toString() == getString(R.string.doc_vault_all_documents)) {
            filteredVaultDocuments.clear()
            filteredVaultDocuments.addAll(vaultDocuments)
        } else {
            filteredVaultDocuments.clear()
            filteredVaultDocuments.addAll(UtilDocVault.filterVaultDocumentsByDocType(vaultDocuments, item.toString()))
        }
        // This is enough to refresh the list because the adapter holds filteredVaultDocuments
        // itself.
        adapter?.notifyDataSetChanged()
        return super.onOptionsItemSelected(item)
    }

    //Receives event when document is selected in the recycler view
    @Subscribe
    fun documentClicked(event: VaultDocumentEvent) {
        // Taps that arrive while a download or permission request is pending are ignored.
        if (listenerEnabled) {
            listenerEnabled = false
            selectedVaultDocument = event.vaultDocument
            // Below Android 10, READ_EXTERNAL_STORAGE is requested first; the launcher callback
            // then resumes using selectedVaultDocument.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (UtilPermission.hasPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    openDocument(event.vaultDocument)
                } else {
                    readExternalStorageRequestLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            } else {
                openDocument(event.vaultDocument)
            }
        }
    }

    fun openDocument(vaultDocument: VaultDocument) {
        // A document already on the device opens its dialog at once and re-enables taps; otherwise
        // taps stay disabled until the download receiver gets a result.
        if (DocumentDownloadService.isDocumentDownloaded(requireContext(), vaultDocument)) {
            showDownloadDialog(vaultDocument)
            listenerEnabled = true
        } else {
            //kick off download service
            DocumentDownloadService.downloadDocument(requireContext(), vaultDocument)
            showLoadingView()
            documentLoading = true
        }
    }

    //Receives event when a document starts downloading
    @Subscribe
    fun documentDownloading(event: GenericBusEvent) {
        // Only the DOCUMENT_DOWNLOADING task is handled; other generic events are ignored.
        if (event.task == DocumentDownloadDialogFragment.DOCUMENT_DOWNLOADING) {
            documentLoading = true
            showLoadingView()
        }
    }

    /**
     * Receives the download result broadcasts
     */
    private val documentDownloadedReceiver = object : BroadcastReceiver() {
        // Every registered action, cancel included, clears the loading state and re-enables taps;
        // only the downloaded and error actions go on to show something.
        override fun onReceive(context: Context, intent: Intent) {
            removeLoadingView()
            documentLoading = false
            listenerEnabled = true
            //If download service was successful, then show confirmation dialog
            if (intent.action == "coop.nisc.android.core.intent.action. ACTION_DOCUMENT_DOWNLOADED") {
                // A success broadcast without a "vaultDocument" extra clears the loading state but
                // shows no dialog.
                val vaultDocument: VaultDocument? = intent.getParcelableExtra("vaultDocument")
                vaultDocument?.let {
                    showDownloadDialog(it)
                }
            } else if (intent.action == "coop.nisc.android.core.intent.action. ACTION_DOCUMENT_DOWNLOAD_ERROR") {
                showMessageView(
                    getString(R.string.generic_dialog_title_error),
                    getString(R.string.doc_vault_vault_documents_error),
                    false,
                    "DocumentVaultFragment"
                )
            }
        }
    }

    private fun showDownloadDialog(vaultDocument: VaultDocument) {
        val newFragment = DocumentDownloadDialogFragment.newInstance(vaultDocument)
        showDialogFragment(newFragment, FragmentTags.DOCUMENT_DOWNLOAD_DIALOG)
    }

    private fun setupObservers() {
        // Scoped to this fragment, so the loaded documents are kept across configuration changes.
        docVaultViewModel = ViewModelProvider(this)[DocVaultViewModel::class.java]
        val onSuccess: (res: ArrayList<VaultDocument>?) -> Unit =  { result ->
            if (!documentLoading) {
                removeLoadingView()
            }
            vaultDocuments = result ?: ArrayList()
            activity?.invalidateOptionsMenu()
            bindList()
        }
        val onStarted: () -> Unit =  {
            showLoadingView()
        }
        // The middle lambda is the failure handler: it hides the loading view and shows the error
        // message.
        val observer = LoadableResourceObserver(onSuccess, {
            removeLoadingView()
            showMessageView(
                getString(R.string.generic_dialog_title_error),
                getString(R.string.doc_vault_vault_documents_error),
                true,
                "DocumentVaultFragment"
            )
        }, onStarted)
        if (!companyDocuments) {
            // Each number turns into an empty string if the account, summary, id or field is null.
            val custNbr: String = selectedAccount?.summary?.id?.custNbr?.toString() ?: ""
            val acctNbr: String = selectedAccount?.summary?.id?.acctNbr?.toString() ?: ""
            // If either number is missing, nothing is observed, so no loading view, list or error
            // is shown.
            if (!UtilString.isNullOrEmpty(custNbr) && !UtilString.isNullOrEmpty(acctNbr)) {
                val onCompanyVaultDocumentsChange = docVaultViewModel.getAccountDocuments(
                    custNbr, acctNbr,
                    false
                )
                onCompanyVaultDocumentsChange.observe(this, observer)
            }
        } else {
            val companyVaultDocuments = docVaultViewModel.getCompanyDocuments(
                false
            )
            companyVaultDocuments.observe(this, observer)
        }
    }

    private fun bindList() {
        context?.let { context ->
            if (vaultDocuments.isNotEmpty()) {
                // An empty filtered list is filled with every document; a list that is not empty
                // keeps the current filter or the restored one.
                if (filteredVaultDocuments.isEmpty()) {
                    filteredVaultDocuments.addAll(vaultDocuments)
                }
                // A new adapter is created for each successful result, wrapping the same filtered
                // list object.
                adapter = DocVaultAdapter(
                    context,
                    filteredVaultDocuments,
                    companyDocuments,
                    bus
                )
                documentRecyclerView.itemAnimator = DefaultItemAnimator()
                documentRecyclerView.addItemDecoration(DividerItemDecoration(context, 0))
                documentRecyclerView.adapter = adapter
            } else {
                // An empty or null result leaves the adapter as it was and shows the empty-list
                // message.
                showErrorView(this.getString(R.string.doc_vault_empty_list))
            }
        }
    }

    override fun getPageName(): String {
        // Uses the same intent extra as onCreate, so the page name agrees with the data source
        // chosen.
        return UtilAnalytics.buildPageView("documentVault",
            if (activity?.intent?.getParcelableExtra<Account>("selectedAccount") == null)
                "companyDocuments" else "customerDocuments")
    }

    /**
     * Registered as a field initializer so that registration happens before the fragment is
     * started, which the Activity Result API requires.
     */
    private val readExternalStorageRequestLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted){
            selectedVaultDocument?.let {
                openDocument(it)
            }
        } else {
            // If permission is denied, no document is opened, and taps are re-enabled so the user
            // can try again.
            listenerEnabled = true
        }
    }
}
