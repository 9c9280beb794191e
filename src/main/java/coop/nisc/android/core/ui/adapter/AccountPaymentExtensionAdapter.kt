/*
 * Shows accounts for payment extensions; a row is enabled when its account number is in
 * eligibleAccounts or matches the accountNumber of a PaymentExtension. getDataView inflates or
 * reuses the billing item layout, hides its amount, due-date and message views, then passes the
 * view to the superclass, while setTags picks one status tag per account. Every match compares a
 * string with acctNbr.toString().
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.ui.widget.TagPanel

/**
 * An adapter for Payment Extension account
 * @param context The context in which this AccountAdapter will be used.
 */
class AccountPaymentExtensionAdapter(
    context: Context,
    private val coopSettings: CoopSettings,
    private val paymentExtensions: List<PaymentExtension>,
    private val showPaymentExtensions: Boolean,
    private val eligibleAccounts: List<String>,
) : AccountAdapter(
    context,
    coopSettings,
    paymentExtensions,
    false,
    showPaymentExtensions,
    false,
    false,
    false,
    false,
    false,
) {
    /**
     * Get a view for a list item given a data object.
     * @param convertView The convert view for re-use.
     * @param parent The parent view, used to inflate the convert view if it is null.
     * @return The view for the list item.
     */
    override fun getDataView(data: Any, convertView: View?, parent: ViewGroup): View {
        var convertView: View? = convertView
        val holder: ViewHolder
        // A view already tagged with a ViewHolder is reused; otherwise account_item_billing is
        // inflated and tagged, so the next recycle of it takes this branch.
        if (convertView != null && convertView.tag is ViewHolder) {
            holder = ViewHolder(convertView)
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.account_item_billing, parent, false)
            holder = ViewHolder(convertView)
            convertView.tag = holder
        }
        // Amount and due-date columns of the billing layout do not apply to extensions, so they
        // are hidden and the center guideline is moved to the far end of the parent.
        holder.amountDueLbl.visibility = View.GONE
        holder.amountDue.visibility = View.GONE
        holder.dueDate.visibility = View.GONE
        holder.dueDateLabel.visibility = View.GONE
        holder.message.visibility = View.GONE
        holder.center.setGuidelinePercent(1f)
        val account = data as Account
        // Row and container are enabled for eligible accounts and for accounts that already have
        // an extension, so an existing extension stays selectable even when the account is missing
        // from eligibleAccounts.
        convertView.isEnabled = isEligible(account) || hasExtension(account)
        holder.accountItemCont.isEnabled = isEligible(account) || hasExtension(account)

        return super.getDataView(data, convertView, parent)
    }

    override fun setTags(account: Account, status: Int, tagPanel: TagPanel, parent: ViewGroup) {
        tagPanel.setWidthFromParent(parent)
        tagPanel.clearTags()

        // Only the first extension with this account number is used, and its delinquent flag picks
        // between the delinquent and current tags.
        val extension = paymentExtensions.firstOrNull { paymentExtension ->
            paymentExtension.accountNumber == account.summary.id.acctNbr.toString()
        }

        // An existing extension takes priority over eligibility, so an eligible account with an
        // extension shows only the extension tag.
        if (extension != null) {
            if (extension.isDelinquent()) {
                addTag(
                    R.string.account_tag_payment_extension_delinquent,
                    ContextCompat.getColor(context, R.color.chip_gray),
                    PAYMENT_EXTENSION_DELINQUENT_TAG,
                    tagPanel
                )
            } else  {
                addTag(
                    R.string.account_tag_payment_extension_current,
                    ContextCompat.getColor(context, R.color.chip_gray),
                    PAYMENT_EXTENSION_CURRENT_TAG,
                    tagPanel
                )
            }
        } else if (isEligible(account)) {
            addTag(
                R.string.account_tag_payment_extension_eligible,
                ContextCompat.getColor(context, R.color.chip_gray),
                PAYMENT_EXTENSION_ELIGIBLE_TAG,
                tagPanel
            )
        } else {
            addTag(
                R.string.account_tag_payment_extension_ineligible,
                ContextCompat.getColor(context, R.color.chip_gray),
                PAYMENT_EXTENSION_INELIGIBLE_TAG,
                tagPanel
            )
        }

        // Hides the panel when no tag ended up in it.
        if (tagPanel.tagCount == 0) {
            tagPanel.visibility = View.GONE
        }
    }

    fun isEligible(account: Account): Boolean {
        return eligibleAccounts.contains(account.summary.id.acctNbr.toString())
    }

    /**
     * Uses the same account-number match as setTags, so any row enabled for having an extension
     * shows a delinquent or current tag.
     */
    private fun hasExtension(account: Account): Boolean {
        return paymentExtensions.any { paymentExtension ->
            paymentExtension.accountNumber == account.summary.id.acctNbr.toString()
        }
    }

    override fun getDescription(account: Account): String {
        return context.getString(R.string.payment_extension_account_label, account.summary.id.acctNbr)
    }
}
