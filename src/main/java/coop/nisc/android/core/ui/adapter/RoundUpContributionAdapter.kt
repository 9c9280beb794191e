/*
 * Builds a RecyclerView list for Round Up: a single account header row followed by one row per
 * past contribution. Row 0 shows the customer, account number, optional service address, an enroll
 * or unenroll button and, when history is shown, a message for missing or empty history. Every
 * later row shows one contribution's bill date and amounts. Tapping the header button posts an
 * enroll or unenroll event on the Otto bus for another component to handle.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Bus

import coop.nisc.android.core.R
import coop.nisc.android.core.event.generic.GenericBusEvent
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.roundUp.RoundUp
import coop.nisc.android.core.pojo.roundUp.RoundUpContribution
import coop.nisc.android.core.pojo.roundUp.RoundUpStatus
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.ui.fragment.RoundUpEnrollmentDetailsFragment
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilDate

/**
 * Only position 0 gets this type, because getItemViewType returns the position itself.
 */
private const val ACCOUNT_VIEW_TYPE = 0

/**
 * A null contributions list means history failed to load, while an empty list means none exist;
 * the header shows a different message for each.
 */
class RoundUpContributionAdapter(
        val context: Context,
        val accountInScope: Account?,
        val roundUp: RoundUp?,
        val contributions: ArrayList<RoundUpContribution>?,
        val showHistory: Boolean,
        val eligible: Boolean,
        val coopSettings: CoopSettings,
        val bus: Bus?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dateFormat = UtilDate.getDateTimeFormatInstance()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every nonzero view type gets the contribution layout, since each row position is its own
        // view type.
        return if (viewType == ACCOUNT_VIEW_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.round_up_account_details, parent, false)
            AccountHeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.round_up_past_contribution, parent, false)
            ContributionViewHolder(view)
        }
    }

    /**
     * The header always adds one row, so 3 contributions give 4 rows and a null list gives the
     * header alone.
     */
    override fun getItemCount(): Int = if (contributions == null) 1 else contributions.size.plus(1)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            ACCOUNT_VIEW_TYPE -> {
                val accountHeaderViewHolder = holder as AccountHeaderViewHolder

                accountHeaderViewHolder.customerName.text = accountInScope?.detail?.custName
                accountHeaderViewHolder.accountNameNumber.text = UtilAccount.buildAccountNumber(accountInScope)

                // When the coop hides service location info, the address view is removed from the
                // layout rather than left blank.
                if (coopSettings.displayServiceLocationInfo) {
                    accountHeaderViewHolder.address.text = UtilAccount.buildAddress(accountInScope)
                } else {
                    accountHeaderViewHolder.address.visibility = View.GONE
                }

                // Any status except INACTIVE shows red unenroll text. INACTIVE shows black enroll
                // text, visible only if the account is eligible. A RoundUp with a null status
                // still shows the button.
                roundUp?.let {
                    it.status?.let {
                        if (it != RoundUpStatus.INACTIVE) {
                            accountHeaderViewHolder.updateEnrollmentStatus.text = context.getString(R.string.round_up_unenroll)
                            accountHeaderViewHolder.updateEnrollmentStatus.setTextColor(context.resources.getColor(R.color.red))
                            accountHeaderViewHolder.updateEnrollmentStatus.visibility = View.VISIBLE
                        } else {
                            accountHeaderViewHolder.updateEnrollmentStatus.text = context.getString(R.string.round_up_enroll)
                            accountHeaderViewHolder.updateEnrollmentStatus.setTextColor(context.resources.getColor(android.R.color.black))
                            if (eligible) {
                                accountHeaderViewHolder.updateEnrollmentStatus.visibility = View.VISIBLE
                            } else {
                                accountHeaderViewHolder.updateEnrollmentStatus.visibility = View.GONE
                            }
                        }
                    } ?: run {
                        accountHeaderViewHolder.updateEnrollmentStatus.visibility = View.VISIBLE
                    }
                } ?: if (eligible) {
                    accountHeaderViewHolder.updateEnrollmentStatus.visibility = View.VISIBLE
                } else {
                    accountHeaderViewHolder.updateEnrollmentStatus.visibility = View.GONE
                }

                // The event posted mirrors the label: ENROLL for a missing record that is eligible
                // or for an INACTIVE status, otherwise UNENROLL. If the status is null, no event
                // is posted.
                accountHeaderViewHolder.updateEnrollmentStatus.setOnClickListener {
                    if (roundUp == null && eligible) {
                        bus?.post(GenericBusEvent(RoundUpEnrollmentDetailsFragment.ENROLL))
                    } else {
                        roundUp?.status?.let {
                            if (it == RoundUpStatus.INACTIVE) {
                                bus?.post(GenericBusEvent(RoundUpEnrollmentDetailsFragment.ENROLL))
                            } else {
                                bus?.post(GenericBusEvent(RoundUpEnrollmentDetailsFragment.UNENROLL))
                            }
                        }
                    }
                }

                // A null list gets the load-error text. An empty list gets the not-enrolled text
                // only when there is no RoundUp or it is INACTIVE; otherwise the container shows
                // its layout's default text.
                if (showHistory) {
                    if (contributions == null) {
                        accountHeaderViewHolder.noContributionsContainer.visibility = View.VISIBLE
                        val textView = accountHeaderViewHolder.noContributionsContainer.findViewById<View>(R.id.no_data_text) as TextView

                        textView.text = context.getString(R.string.round_up_error_loading_history_message)
                    } else if (contributions.isEmpty()) {
                        accountHeaderViewHolder.noContributionsContainer.visibility = View.VISIBLE
                        if (roundUp == null || roundUp.status == RoundUpStatus.INACTIVE) {
                            val textView = accountHeaderViewHolder.noContributionsContainer.findViewById<View>(R.id.no_data_text) as TextView
                            textView.text = context.getString(R.string.round_up_no_data_not_enrolled)
                        }
                    }
                }
            }
            else -> {
                // Position 0 is the account header, so contributions are offset by one
                contributions?.let {
                    val contributionViewHolder = holder as ContributionViewHolder
                    // Row 3, for example, reads contributions[2]; the bill date is formatted with
                    // dateFormat and inserted into the header string.
                    contributionViewHolder.date.text = context.getString(R.string.round_up_contribution_header, dateFormat.format(contributions[position - 1].billDateTime))
                    contributionViewHolder.originalBillAmount.text = UtilCurrency.formatCurrency(contributions[position - 1].originalBillAmount)
                    contributionViewHolder.contribution.text = UtilCurrency.formatCurrency(contributions[position - 1].contributionAmount)
                    contributionViewHolder.totalBillAmount.text = UtilCurrency.formatCurrency(contributions[position - 1].totalBillAmount)
                }
            }
        }
    }

    /**
     * Returning the position gives each row its own view type, so only position 0 takes the header
     * branch in onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
