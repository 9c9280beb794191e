/*
 * Shows the payment extension installments for one account. newInstance stores the account and the
 * extension list in the fragment arguments, and onCreateView reads them back under the same keys.
 * The header shows the customer name and the address. Then one inflated row per installment,
 * across all extensions in list order, is appended to the installments container.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilMath
import java.math.BigDecimal

class PaymentExtensionDetailFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_payment_extension_detail, container, false)
        val installmentsContainer = view.findViewById<LinearLayout>(R.id.installments_container)
        val customerNameView = view.findViewById<TextView>(R.id.customer_name_number)
        val accountNameView = view.findViewById<TextView>(R.id.account_name_number)
        val addressView = view.findViewById<TextView>(R.id.address)

        // Missing arguments fall back to an empty list, which adds no rows, and to a default
        // Account.
        val paymentExtensions = arguments?.getParcelableArrayList<PaymentExtension>(PAYMENT_EXTENSIONS) ?: arrayListOf()
        val account: Account = arguments?.getParcelable(ACCOUNT) ?: Account()

        customerNameView.text = account.detail.custName
        // The account name row is hidden on every render, whatever the account holds.
        accountNameView.visibility = View.GONE
        addressView.text = UtilAccount.buildAddress(account)

        paymentExtensions.forEach { extension ->
            extension.installments.forEach { installment ->
                val itemView = inflater.inflate(R.layout.installment_list_item, container, false)
                // A row labelled with the localized all-services string keeps that label. Any
                // other service type, for example a single service code, is replaced by the
                // account's provider description.
                val serviceLabel =
                    if (allService == installment.typeService) installment.typeService
                    else account.summary.providerDesc

                itemView.findViewById<TextView>(R.id.due_date).text = formatDate(installment.dueDate)
                itemView.findViewById<TextView>(R.id.extension_amount).text = formatCurrency(installment.extensionAmount)
                itemView.findViewById<TextView>(R.id.billed_amount).text = formatCurrency(installment.billedAmount)
                itemView.findViewById<TextView>(R.id.amount_paid).text = formatCurrency(installment.paidAmount)
                itemView.findViewById<TextView>(R.id.amount_due).text = formatCurrency(installment.amountDue)
                itemView.findViewById<TextView>(R.id.installment_label).text =
                    "$serviceLabel — ${account.summary.id.acctNbr}"

                installmentsContainer.addView(itemView)
            }
        }

        return view
    }

    private fun formatDate(timestamp: Long): String =
        UtilDate.getServerDateFormatInstance().format(timestamp)

    /**
     * Null and zero amounts both show the no-value placeholder, so an installment with nothing
     * paid shows the placeholder instead of a formatted 0.00.
     */
    private fun formatCurrency(amount: BigDecimal?): String =
        if (amount == null || UtilMath.isEqualToZero(amount)) {
            // The literal "--" is used only when the fragment has no context to resolve the string
            // resource.
            context?.getString(R.string.payment_extension_no_value) ?: "--"
        } else {
            UtilCurrency.formatCurrency(amount)
        }

    /**
     * This is re-resolved from resources on every access, once per installment row.
     */
    private val allService: String
        get() = context?.getString(R.string.payment_extension_all_services_label) ?: ""

    override fun getPageName(): String? = null

    companion object {
        const val PAYMENT_EXTENSIONS = "payment_extensions"
        const val ACCOUNT = "account"

        /**
         * Use this factory so that onCreateView finds both argument keys populated.
         */
        fun newInstance(account: Account, paymentExtensions: ArrayList<PaymentExtension>): PaymentExtensionDetailFragment =
            PaymentExtensionDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ACCOUNT, account)
                    putParcelableArrayList(PAYMENT_EXTENSIONS, paymentExtensions)
                }
            }
    }
}
