/*
 * Shows one account's budget-billing details and hands the user's cancel or enroll/unenroll choice
 * back to the hosting activity. onCreate binds the activity as the listener and reads the
 * enrollment flag and account from its intent. onCreateView inflates the layout and looks up the
 * views, which onViewCreated then fills and wires. The buttons only report to the listener; the
 * fragment changes no enrollment state itself.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilHtml

/**
 * Provides an interface to view details and enroll or unenroll from budget
 * billing.
 */
class BudgetBillingEnrollmentDetailsFragment : BaseFragment() {


	private lateinit var customerName: TextView
	private lateinit var accountNameNumber: TextView
	private lateinit var address: TextView
	private lateinit var budgetBillingDescription: TextView
	private lateinit var cancelButton: CustomButton
	private lateinit var enrollmentButton: CustomButton

	/**
	 * Bound in onCreate from the hosting activity; both button handlers call it.
	 */
	private lateinit var enrollmentListener: EnrollmentListener

	private var selectedAccount: Account? = null
	/**
	 * Read from the intent extra, defaulting to false; when true the enrollment button shows the
	 * unenroll text.
	 */
	private var userEnrolled = false

	/**
	 * Provides a callback interface to communicate with the activity
	 */
	interface EnrollmentListener {
		fun cancel()
		fun updateEnrollment(account: Account?, userEnrolled: Boolean)
	}

	override fun getPageName(): Nothing? {
		return null
	}

	override fun onCreate(savedInstanceState: Bundle?) {

		try {
			// A host that doesn't implement EnrollmentListener fails here in onCreate, with a
			// message naming the activity, instead of at a later button click.
			enrollmentListener = activity as EnrollmentListener
		} catch (e: ClassCastException) {
			throw ClassCastException("${activity} must implement EnrollmentListener")
		}

		// The enrollment state and account are passed in through the hosting activity's intent
		activity?.intent?.let {
			userEnrolled = it.getBooleanExtra("budgetBillingUserEnrolled", false)
			// Stays null when the extra is absent; the account views are then left unfilled and
			// updateEnrollment receives null.
			selectedAccount = it.getParcelableExtra<Account>("coop.nisc.android.core.Account")
		}

		super.onCreate(savedInstanceState)
	}


	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val rootView = inflater.inflate(
			R.layout.budget_billing_enrollment_details, container, false
		)

		customerName = rootView.findViewById(R.id.customer_name_number)
		accountNameNumber = rootView.findViewById(R.id.account_name_number)
		address = rootView.findViewById(R.id.address)
		budgetBillingDescription = rootView.findViewById(R.id.budget_billing_description)
		cancelButton = rootView.findViewById(R.id.cancel_button)
		enrollmentButton = rootView.findViewById(R.id.enrollment_button)
		return rootView
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		selectedAccount?.let {
			customerName.text = it.detail.custName
			accountNameNumber.text = getString(
				R.string.budget_billing_account,
				it.summary.id.acctNbr.toString()
			)

			if (coopConfiguration.settings.displayServiceLocationInfo) {
				address.text = UtilAccount.buildAddress(it)
			} else {
				// GONE removes the view from the layout instead of leaving a blank line.
				address.visibility = View.GONE
			}
		}

		budgetBillingDescription.text = UtilHtml.spanHtmlComfy(
			coopConfiguration?.settings?.budgetBillingScreenDescription ?: "")


		if (userEnrolled) {
			enrollmentButton.text = getString(R.string.budget_billing_unenroll)
		}

		cancelButton.setOnClickListener {
			enrollmentListener.cancel()
		}
		enrollmentButton.setOnClickListener {
			// Passes the state as read on entry, so true means the user pressed the unenroll
			// button.
			enrollmentListener.updateEnrollment(selectedAccount, userEnrolled)
		}

		super.onViewCreated(view, savedInstanceState)
	}
}
