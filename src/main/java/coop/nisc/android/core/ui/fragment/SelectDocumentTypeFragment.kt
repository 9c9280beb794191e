/*
 * Shows two entries, company documents and customer documents. Each one is shown or hidden, and
 * may be retitled, from coopConfiguration.settings. Tapping company documents opens
 * DocumentVaultActivity with the configured title as an extra. Tapping customer documents opens
 * SelectAccountForDocumentsActivity. Both TextViews are looked up in onCreateView, which must run
 * before onViewCreated reads these lateinit fields.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.gadget.HomeGadgets
import coop.nisc.android.core.ui.activity.DocumentVaultActivity
import coop.nisc.android.core.ui.activity.SelectAccountForDocumentsActivity
import coop.nisc.android.core.util.UtilString

class SelectDocumentTypeFragment : BaseFragment() {

    private lateinit var companyDocuments: TextView
    private lateinit var customerDocuments: TextView

    public override fun getPageName(): String? {
        return HomeGadgets.DOCUMENTS.gadgetName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.activity_select_document_type, container, false)
        companyDocuments = rootView.findViewById(R.id.company_documents)
        customerDocuments = rootView.findViewById(R.id.customer_documents)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        companyDocuments.visibility =
            if (coopConfiguration.settings.showCompanyDocuments) View.VISIBLE else View.GONE
        // When the configured title is null or empty, the text from the layout is kept.
        companyDocuments.takeIf { !UtilString.isNullOrEmpty(coopConfiguration.settings.companyDocumentsTitle) }
            ?.let { it.text = coopConfiguration.settings.companyDocumentsTitle }
        customerDocuments.visibility =
            if (coopConfiguration.settings.showCustomerDocuments) View.VISIBLE else View.GONE
        customerDocuments.takeIf { !UtilString.isNullOrEmpty(coopConfiguration.settings.customerDocumentsTitle) }
            ?.let { it.text = coopConfiguration.settings.customerDocumentsTitle }

        companyDocuments.setOnClickListener {
            val intent = Intent(activity, DocumentVaultActivity::class.java)
            // The title is sent even when it is null or empty, unlike the label check above.
            intent.putExtra("coop.nisc.android.core.Title", coopConfiguration.settings.companyDocumentsTitle)
            // If the fragment is no longer attached, activity is null and nothing is started.
            activity?.startActivity(intent)
        }

        customerDocuments.setOnClickListener {
            // The intent is only built and started while an activity is attached.
            activity?.let {
                val intent = Intent(context, SelectAccountForDocumentsActivity::class.java)
                it.startActivity(intent)
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }
}
