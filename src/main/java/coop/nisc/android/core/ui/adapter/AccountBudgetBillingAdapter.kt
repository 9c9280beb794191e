/*
 * Shows accounts for budget billing, enabling each row and choosing its status tags from three
 * lists of account numbers: enrolled, eligible to enroll and eligible to unenroll. Every check
 * matches an account by acctNbr.toString() against one of these lists. getDataView sets the row
 * container's enabled state on a view it inflates or reuses, then passes that view to the
 * superclass to fill in, while setTags and getDescription replace its tag and label choices.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.ui.widget.TagPanel

/**
 * An adapter for Budget Billing account
 * @param context The context in which this AccountAdapter will be used.
 */
class AccountBudgetBillingAdapter(
    context: Context,
    private val coopSettings: CoopSettings,
    private val eligibleToEnrollAccounts: ArrayList<String>,
    private val eligibleToUnenrollAccounts: ArrayList<String>,
    private val enrolledAccounts: ArrayList<String>,
) : AccountAdapter(
    context,
    coopSettings,
    ArrayList(),
    false,
    false,
    true,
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
        val account = data as Account
        // A row is disabled when its state cannot change: enrolled but not in the unenroll list,
        // or not enrolled and not in the enroll list. For example, account 123 present only in
        // enrolledAccounts is disabled; adding it to eligibleToUnenrollAccounts enables it.
        if ((isEnrolled(account) && !eligibleToUnenroll(account)) || (!isEnrolled(account) && !eligibleToEnroll(account))) {
            holder.accountItemCont.isEnabled = false
        } else {
            holder.accountItemCont.isEnabled = true
        }
        return super.getDataView(data, convertView, parent)
    }

    /**
     * Old tags are cleared first because panels are reused; each account gets one gray enrolled or
     * not-enrolled tag, plus a red tag when the matching change is not allowed.
     */
    override fun setTags(account: Account, status: Int, tagPanel: TagPanel, parent: ViewGroup) {
        tagPanel.setWidthFromParent(parent)
        tagPanel.clearTags()

        if (isEnrolled(account)) {
            addTag(
                R.string.account_tag_enrolled,
                ContextCompat.getColor(context, R.color.chip_gray),
                BUDGET_BILLING_ENROLLED_TAG,
                tagPanel
            )
            if (!eligibleToUnenroll(account)) {
                addTag(
                    R.string.account_tag_budget_billing_not_eligible_unenroll,
                    ContextCompat.getColor(context, R.color.chip_red),
                    BUDGET_BILLING_NOT_ELIGIBLE_UNENROLL_TAG,
                    tagPanel
                )
            }
        } else {
            addTag(
                R.string.account_tag_not_enrolled,
                ContextCompat.getColor(context, R.color.chip_gray),
                BUDGET_BILLING_NOT_ENROLLED_TAG,
                tagPanel
            )
            if (!eligibleToEnroll(account)) {
                addTag(
                    R.string.account_tag_budget_billing_not_eligible_enroll,
                    ContextCompat.getColor(context, R.color.chip_red),
                    BUDGET_BILLING_NOT_ELIGIBLE_ENROLL_TAG,
                    tagPanel
                )
            }
        }
    }

    /**
     * These are linear scans of string lists, so numbers must be stored in exactly the text form
     * acctNbr.toString() produces.
     */
    private fun isEnrolled(account: Account): Boolean {
        return enrolledAccounts.contains(account.summary.id.acctNbr.toString())
    }

    private fun eligibleToEnroll(account: Account): Boolean {
        return eligibleToEnrollAccounts.contains(account.summary.id.acctNbr.toString())
    }

    private fun eligibleToUnenroll(account: Account): Boolean {
        return eligibleToUnenrollAccounts.contains(account.summary.id.acctNbr.toString())
    }

    /**
     * The label is the account number formatted into the payment_extension_account_label string.
     */
    override fun getDescription(account: Account): String {
        return context.getString(R.string.payment_extension_account_label, account.summary.id.acctNbr)
    }
}
