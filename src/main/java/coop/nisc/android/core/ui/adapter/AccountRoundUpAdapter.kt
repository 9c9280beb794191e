/*
 * Shows accounts in a round-up enrollment list, reusing the AccountAdapter row layout but hiding
 * its amount-due and due-date fields. Each row gets one status tag from setTags: enrolled, not
 * enrolled but eligible, or not eligible. Enrollment means membership in enrolledAccounts, and
 * eligibility is decided by UtilAccount2 from eligibleAccounts and roundUpSettings. For enrolled
 * accounts, the round-up message from the account summary is written into the row before
 * super.getDataView fills it. Its visibility is set afterwards, on the view that call returns.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.MessageType
import coop.nisc.android.core.pojo.bill.ClassCode
import coop.nisc.android.core.pojo.bill.RoundUpSettings
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.ui.widget.TagPanel
import coop.nisc.android.core.util.UtilAccount2

class AccountRoundUpAdapter(
    context: Context,
    coopSettings: CoopSettings,
    private val eligibleAccounts: List<ClassCode>,
    private val enrolledAccounts: List<Account>,
    private val roundUpSettings: RoundUpSettings
) : AccountAdapter(context, coopSettings, ArrayList(), false, false, true) {

    override fun getDataView(data: Any, convertView: View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: AccountAdapter.ViewHolder
        if (convertView != null && convertView.getTag() is AccountAdapter.ViewHolder) {
            // recycled view exists and is a ViewHolder
            view = convertView
            // A fresh ViewHolder is built over the recycled view instead of reading its tag, and
            // the existing tag is left in place.
            viewHolder = AccountAdapter.ViewHolder(convertView)
        } else {
            // make new view
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.account_item_billing, parent, false)
            viewHolder = AccountAdapter.ViewHolder(view)
            view.setTag(viewHolder)
        }

        // These are hidden on every bind, recycled rows included, so they stay hidden whatever the
        // row showed before; the center guideline is pushed to 100% of the row.
        viewHolder.amountDueLbl.visibility = View.GONE
        viewHolder.amountDue.visibility = View.GONE
        viewHolder.dueDate.visibility = View.GONE
        viewHolder.dueDateLabel.visibility = View.GONE
        viewHolder.center.setGuidelinePercent(1.0f)

        val account = data as Account
        // This becomes true only when a non-empty round-up message exists, so an enrolled account
        // with no ROUND_UP entry, or an empty one, still ends with the message hidden.
        var enrolled = false
        val message =
            if (isEnrolled(account)) account.summary.accountMessageMap[MessageType.ROUND_UP]
            else null

        if (!message.isNullOrEmpty()) {
            enrolled = true
            viewHolder.message.text = message
            viewHolder.message.setTypeface(null, Typeface.NORMAL)
        }

        // some items are recycled in the get data view of super so we use the tag
        val returned = super.getDataView(data, view, parent)
        val originalHolder: AccountAdapter.ViewHolder = returned.tag as AccountAdapter.ViewHolder
        originalHolder.message.visibility = if (enrolled) View.VISIBLE else View.GONE
        return returned
    }

    /**
     * The panel is cleared first because a recycled row still holds the previous account's tag;
     * after that, exactly one tag is added.
     */
    override fun setTags(account: Account, status: Int, tagPanel: TagPanel, parent: ViewGroup) {
        tagPanel.setWidthFromParent(parent)
        tagPanel.clearTags()

        val enrolled = isEnrolled(account)
        if (enrolled) {
            addTag(
                R.string.account_tag_enrolled,
                ContextCompat.getColor(context, R.color.chip_gray),
                AccountAdapter.ROUND_UP_ENROLLED_TAG,
                tagPanel
            )
        } else {
            // Eligibility is checked only for accounts not already enrolled, so an enrolled
            // account shows the enrolled tag whatever its eligibility.
            val eligible = UtilAccount2.isEligibleForRoundUp(
                account,
                eligibleAccounts,
                roundUpSettings
            )

            if (eligible) {
                addTag(
                    R.string.account_tag_not_enrolled,
                    ContextCompat.getColor(context, R.color.chip_gray),
                    AccountAdapter.ROUND_UP_NOT_ENROLLED_TAG,
                    tagPanel
                )
            } else {
                // A red chip, instead of gray, marks accounts that cannot be enrolled.
                addTag(
                    R.string.account_tag_round_up_not_eligible,
                    ContextCompat.getColor(context, R.color.chip_red),
                    AccountAdapter.ROUND_UP_NOT_ELIGIBLE_TAG,
                    tagPanel
                )
            }
        }
    }

    /**
     * The row is labelled with the account number from the summary id, placed into the
     * payment_extension_account_label string.
     */
    override fun getDescription(account: Account): String {
        return context.getString(
            R.string.payment_extension_account_label,
            account.summary.id.acctNbr
        )
    }

    /**
     * This uses List.contains, so it needs an Account equal to this one in enrolledAccounts; with
     * an empty list, every account counts as not enrolled.
     */
    private fun isEnrolled(account: Account): Boolean {
        return enrolledAccounts.contains(account)
    }
}
